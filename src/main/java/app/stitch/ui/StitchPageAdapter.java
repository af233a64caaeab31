/*
 * Creates and binds the rows of the wide stitch screen from the activity's item list. Each
 * instance serves one view type, fixed at construction. Type 0 shows a page's image with its seek
 * bar, and any other type shows the control buttons. Binding reads only StitchImage fields and the
 * activity's selectedIndex, so PageClickListener changes items and then asks for a rebind rather
 * than touching views.
 */
package app.stitch.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util.CommonHelpers;
import app.stitch.binding.WideStickerBinding;

import com.belralin.app.R;
import com.belralin.app.stitch.StitchWideImageActivity;
import com.belralin.app.stitch.StitchWideImageSeekBar;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the StitchWideImageActivity pages.
 *
 * View type 0 binds the seek bar strip of each page, any other view type
 * binds the control buttons between pages.
 */
public final class StitchPageAdapter {

    /**
     * 0 selects the image strip; every other value, including unknown ones, falls through to the
     * control row.
     */
    public final int viewType;
    public final StitchWideImageActivity activity;

    public StitchPageAdapter(StitchWideImageActivity ac, int viewType) {
        this.viewType = viewType;
        this.activity = ac;
    }

    /**
     * Inflates the layout for viewType and stores its child views in holder fields once, so
     * binding does not search the view tree again.
     */
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        switch (viewType) {
            default:
            case 1: {
                View itemView = CommonHelpers.inflateView(parent, R.layout.stitch_wide_image_page, parent, false);
                final ControlViewHolder holder = new ControlViewHolder(itemView);
                holder.hintView = itemView.findViewById(R.id.hint_text);
                holder.selectButton = itemView.findViewById(R.id.select_button);
                holder.deleteButton = itemView.findViewById(R.id.delete_button);
                holder.selectedView = itemView.findViewById(R.id.page_point_text);
                holder.restoreButton = itemView.findViewById(R.id.keep_button);
                holder.resetButton = itemView.findViewById(R.id.reset_button);
                return holder;
            }
            case 0: {
                View itemView = CommonHelpers.inflateView(parent, R.layout.stitch_wide_image_strip, parent, false);
                final WideImageViewHolder holder = new WideImageViewHolder(itemView);
                holder.seekBar = itemView.findViewById(R.id.seek_bar);
                holder.image = itemView.findViewById(R.id.bitmap_image);
                holder.extraView = itemView.findViewById(R.id.extra_view);
                return holder;
            }
        }
    }

    /**
     * Both view types produce one row per item.
     */
    public int getItemCount() {
        return activity.items.size();
    }

    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        switch (viewType) {
            default:
            case 1: {
                final ControlViewHolder holder = (ControlViewHolder) baseViewHolder;
                final StitchWideImageActivity ac = activity;

                // A new listener on each bind ties the buttons to this holder; it reads the
                // holder's position when clicked.
                final PageClickListener clickListener = new PageClickListener(ac, holder);
                holder.selectButton.setOnClickListener(clickListener);
                holder.deleteButton.setOnClickListener(clickListener);
                holder.restoreButton.setOnClickListener(clickListener);
                holder.resetButton.setOnClickListener(clickListener);

                final StitchImage item = ac.items.get(position);
                // In state 0 the hint shows and the selected marker hides, and the delete button
                // appears only on pages marked by keep. State 1 swaps the hint and the marker. Any
                // other state keeps whatever a reused holder last showed.
                switch (item.state) {
                    case 0: {
                        holder.hintView.setVisibility(View.VISIBLE);
                        holder.selectedView.setVisibility(View.INVISIBLE);
                        if (item.marked) {
                            holder.deleteButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.deleteButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                    case 1: {
                        holder.hintView.setVisibility(View.INVISIBLE);
                        holder.selectedView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            }
            case 0: {
                final WideImageViewHolder holder = (WideImageViewHolder) baseViewHolder;
                final ImageView imageView = holder.image;
                holder.seekBar.setOnSeekBarChangeListener(new SeekListener(position, 3, this));
                final StitchWideImageActivity ac = activity;
                final ArrayList<StitchImage> items = ac.items;

                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(items.get(position).bitmap);
                // Only pages with a known length and range get margins and seek bar values. For
                // cropStart 100, cropEnd 900, length 1000 and targets 150 to 800, the scope is
                // 800, the range is 50 to 700 and both margins are -100, so the trimmed parts
                // extend past the row edges.
                if (items.get(position).length != 0 && items.get(position).hasRange != 0) {
                    final StitchImage item = items.get(position);
                    holder.seekBar.setScopeWidth(item.cropEnd - item.cropStart);
                    holder.seekBar.setRange(item.targetStart - item.cropStart, item.targetEnd - item.cropStart);
                    // Dynamically show/hide slider based on state of current and previous view.
                    updateSliderVisibility(holder.seekBar, position);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    lp.leftMargin = -item.cropStart;
                    lp.rightMargin = -(item.length - item.cropEnd);
                    imageView.setLayoutParams(lp);
                } else {
                    // Otherwise, setup is deferred to a TaskRunnable posted on the image view
                    // instead of being done during binding.
                    imageView.post(new TaskRunnable(this, position, holder, 0));
                }
                // Mode 1 is left as set; otherwise the strip at selectedIndex gets mode 2 and the
                // rest get mode 0.
                if (holder.seekBar.displayMode != 1) {
                    if (ac.selectedIndex == position) {
                        holder.seekBar.setDisplayMode(2);
                    } else {
                        holder.seekBar.setDisplayMode(0);
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the slider when this page or the previous one is in state 1, so selecting a pair gives
     * both of its pages a slider; page 0 has no previous page.
     */
    public void updateSliderVisibility(StitchWideImageSeekBar seekBar, int position) {
        final StitchWideImageActivity ac = activity;
        final StitchImage curItem = ac.items.get(position);
        final int prevIdx = position - 1;
        final StitchImage prevItem;
        boolean showSlider = false;
        if (prevIdx >= 0) {
            prevItem = ac.items.get(prevIdx);
        } else {
            prevItem = null;
        }
        if (curItem.state == 1 ||
                (prevItem != null && prevItem.state == 1)) {
            showSlider = true;
        }
        seekBar.setHasSlider(showSlider);
        // Showing a slider hides the screen's hint layout, and nothing here shows it again.
        if (showSlider) {
            ((WideStickerBinding) ac.binding).hintLayout.hintView.setVisibility(View.GONE);
        }
    }
}
