/*
 * Item adapter for the long-image screen. It is created twice, with viewType 0 for image rows and
 * any other value for edit rows, and the recycler merges the pair. Both instances read the
 * activity's shared items list, so a row position indexes the same StitchImageItem in each. Image
 * rows show the bitmap shifted by negative margins so that only the crop stays visible, with a
 * seek bar laid over it. Edit rows wire ItemActionClickListener to their buttons and switch panels
 * by selection state.
 */
package app.stitch.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belralin.app.R;
import com.belralin.app.stitch.StitchLongImageActivity;
import com.belralin.app.stitch.StitchLongImageSeekBar;

import app.stitch.binding.StickerBinding;
import app.util.CommonHelpers;
import strings.StringDecoder;

public final class StitchItemAdapter {

    public final int viewType;
    public final StitchLongImageActivity activity;

    public StitchItemAdapter(StitchLongImageActivity activity, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
    }

    /**
     * Inflates the layout for this adapter's type and caches its child views in the holder, so
     * binding needs no view lookups.
     */
    public final BaseViewHolder createViewHolder(ViewGroup parent) {
        switch (viewType) {
            case 0:
                View seekBarLayout = CommonHelpers.inflateView(parent, R.layout.seekbar_layout, parent, false);
                ImageItemViewHolder holder = new ImageItemViewHolder(seekBarLayout);
                holder.seekBar = (StitchLongImageSeekBar) seekBarLayout.findViewById(R.id.seekBar);
                holder.imageView = (ImageView) seekBarLayout.findViewById(R.id.draggableImageView);
                holder.container = seekBarLayout.findViewById(R.id.containerLayout);

                return holder;
            default:
                View view = CommonHelpers.inflateView(parent, R.layout.item_image_edit, parent, false);
                EditItemViewHolder editHolder = new EditItemViewHolder(view);
                editHolder.stateView = view.findViewById(R.id.viewStateContainer);
                editHolder.selectButton = view.findViewById(R.id.btnSelect);
                editHolder.deleteButton = view.findViewById(R.id.btnDelete);
                editHolder.activeView = view.findViewById(R.id.viewActiveContainer);
                editHolder.confirmButton = view.findViewById(R.id.btnDone);
                editHolder.cancelButton = view.findViewById(R.id.btnCancel);

                return editHolder;
        }


    }

    /**
     * Both adapters report the same count, the size of the shared items list.
     */
    public int getItemCount() {
        return this.activity.items.size();
    }

    public final void bindViewHolder(BaseViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                ImageItemViewHolder holder = (ImageItemViewHolder) viewHolder;
                byte[] decodedKey = {};
                byte[] content = {};
                String paramKey = StringDecoder.decode(decodedKey, content);

                byte[] decodedValue = {};
                byte[] content2 = {};

                String paramValue = StringDecoder.decode(decodedValue, content2);
                StitchImageItem item = (StitchImageItem) this.activity.items.get(position);
                // A new SeekListener is attached on every bind so that it carries the current
                // position.
                holder.seekBar.setOnSeekBarChangeListener(new SeekListener(position, 2, this));
                ImageView imageView = holder.imageView;
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(item.bitmap);
                // Until the item is loaded and its height is known, layout is deferred to an
                // UpdateRunnable posted on the image view.
                if (item.loaded != 0 && item.originalHeight != 0) {
                    holder.seekBar.setScopeHeight(item.cropBottom - item.cropTop);
                    // Line positions are relative to the crop. Example: pending 40..480 with crop
                    // 10..500 places the lines at 30 and 470 within a scope height of 490.
                    holder.seekBar.setLinePositions(item.pendingStart - item.cropTop, item.pendingEnd - item.cropTop);
                    updateSliderVisibility(holder.seekBar, position);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    // Negative margins pull the image up by cropTop and cut off originalHeight -
                    // cropBottom below it. Example: height 800 with crop 10..500 gives margins -10
                    // and -300.
                    params.topMargin = -item.cropTop;
                    params.bottomMargin = -(item.originalHeight - item.cropBottom);
                    imageView.setLayoutParams(params);
                } else {
                    imageView.post(new UpdateRunnable(this, position, holder, item));
                }
                // Display mode 1 is left as it is; otherwise the activity's selected row gets mode
                // 2 and every other row gets 0.
                if (holder.seekBar.displayMode != 1) {
                    if (this.activity.selectedIndex == position) {
                        holder.seekBar.setDisplayMode(2);
                    } else {
                        holder.seekBar.setDisplayMode(0);
                    }
                }
                return;
            default:
                EditItemViewHolder holder1 = (EditItemViewHolder) viewHolder;

                // A fresh listener on each bind ties the buttons to this holder, whose position is
                // read at click time.
                ItemActionClickListener clickListener = new ItemActionClickListener(this.activity, holder1);
                holder1.selectButton.setOnClickListener(clickListener);
                holder1.deleteButton.setOnClickListener(clickListener);
                holder1.confirmButton.setOnClickListener(clickListener);
                holder1.cancelButton.setOnClickListener(clickListener);

                StitchImageItem item1 = (StitchImageItem) this.activity.items.get(position);
                // Visibility 0 is VISIBLE and 4 is INVISIBLE. State 0 shows the idle panel, with
                // the delete button shown only for confirmed items, and state 1 shows the active
                // panel. Any other state leaves visibility untouched.
                if (item1.selectionState == 0) {
                    holder1.stateView.setVisibility(0);
                    holder1.activeView.setVisibility(4);
                    if (item1.confirmed) {
                        holder1.deleteButton.setVisibility(0);
                    } else {
                        holder1.deleteButton.setVisibility(4);
                    }
                } else {
                    if (item1.selectionState == 1) {
                        holder1.stateView.setVisibility(4);
                        holder1.activeView.setVisibility(0);
                    }
                }
        }

    }

    /**
     * Turns the slider on when this item or the item above it is in selection state 1, and then
     * sets the hint view to GONE (8). Item 0 has no item above it, so only its own state counts.
     */
    public void updateSliderVisibility(StitchLongImageSeekBar seekBar, int index) {

        StitchLongImageActivity base = activity;

        StitchImageItem currentItem = (StitchImageItem) base.items.get(index);
        int prevIndex = index - 1;
        StitchImageItem prevItem = null;
        StickerBinding parentBinding;

        if (0 <= prevIndex) {
            prevItem = (StitchImageItem) base.items.get(prevIndex);
        }

        // The slider is only shown next to an item that is being cut
        if (currentItem.selectionState != 1 && (prevItem == null || prevItem.selectionState != 1)) {
            seekBar.setHasSlider(false);
        } else {
            parentBinding = (StickerBinding) base.binding;
            seekBar.setHasSlider(true);
            parentBinding.hintLayout.hintView.setVisibility(8);
        }
    }
}
