/*
 * Supplies a horizontal strip of selectable thumbnails to a RecyclerView in one of two modes,
 * fixed by which constructor runs. Mode 0 serves the FilterListener dialog with FilterItem entries
 * and FilterViewHolder rows, and mode 1 serves a MosaicDialogFragment with MosaicItem entries and
 * MosaicItemHolder rows. The item list is filled once in the constructor, and each bind loads the
 * entry's drawable with Glide. The entry at selectedPosition is drawn with a colored border, and
 * all the others get a transparent border.
 */
package filter.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.mosaic.MosaicDialogFragment;
import app.mosaic.MosaicItem;
import app.mosaic.MosaicItemHolder;
import mosaic.MosaicKind;
import app.util.CommonHelpers;
import app.util.collect.ThemeAttrs;
import androidx.core.content.ContextCompat;
import cynetix.TaskRunner;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Used for Glide loads and for resolving the highlight color while binding.
     */
    public final Context context;
    public final DialogFragment host;
    /**
     * Computed once per adapter by passing 4 and the context to TaskRunner.dpToPx, with the result
     * truncated to an int.
     */
    public final int borderWidth;
    /**
     * Starts at 0, so the first entry is highlighted on first display. Nothing in this class
     * changes it after construction, so the highlight follows whatever value it holds when each
     * row is bound.
     */
    public int selectedPosition = 0;
    /**
     * Raw list whose element type depends on mode: FilterItem in mode 0 and MosaicItem in mode 1.
     * The casts in onBindViewHolder rely on this pairing.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Selects the holder type and item type in the three adapter callbacks; 0 and 1 are the only
     * values the constructors set.
     */
    public final int mode;

    public FilterAdapter(Context context, FilterListener host) {
        // Mode 0 pairs with the FilterItem entries added below and with FilterViewHolder in
        // onCreateViewHolder.
        mode = 0;
        this.context = context;
        this.host = host;
        int flag = ThemeAttrs.DEFAULT_FLAG;
        this.borderWidth = (int) TaskRunner.dpToPx(context, 4);
        // Entries are added in display order, and the first entry is the same item the dialog
        // initially gives its canvas.
        items.add(new FilterItem(2131231367, FilterType.ERASE_1));
        items.add(new FilterItem(2131231374, FilterType.ERASE_2));
        items.add(new FilterItem(2131231375, FilterType.ERASE_3));
        items.add(new FilterItem(2131231376, FilterType.ERASE_4));
        items.add(new FilterItem(2131231377, FilterType.ERASE_5));
        items.add(new FilterItem(2131231378, FilterType.ERASE_6));
        items.add(new FilterItem(2131231379, FilterType.ERASE_7));
        items.add(new FilterItem(2131231380, FilterType.ERASE_8));
        items.add(new FilterItem(2131231381, FilterType.ERASE_9));
        items.add(new FilterItem(2131231368, FilterType.ERASE_10));
        items.add(new FilterItem(2131231369, FilterType.ERASE_11));
        items.add(new FilterItem(2131231370, FilterType.ERASE_12));
        items.add(new FilterItem(2131231371, FilterType.ERASE_13));
        items.add(new FilterItem(2131231372, FilterType.ERASE_14));
        items.add(new FilterItem(2131231373, FilterType.ERASE_15));
        items.add(new FilterItem(2131231373, FilterType.ERASE_16));
        items.add(new FilterItem(2131231373, FilterType.ERASE_17));
        items.add(new FilterItem(2131231373, FilterType.ERASE_18));
        items.add(new FilterItem(2131231373, FilterType.ERASE_19));
    }

    public FilterAdapter(Context context, MosaicDialogFragment host) {
        // Mode 1 pairs with the MosaicItem entries added below and with MosaicItemHolder in
        // onCreateViewHolder.
        mode = 1;
        this.context = context;
        this.host = host;
        int flag = ThemeAttrs.DEFAULT_FLAG;
        this.borderWidth = (int) TaskRunner.dpToPx(context, 4);
        // The first two entries pass 0 as the second argument and use KIND_1 and KIND_2. Every
        // later entry repeats its drawable id as the second argument and uses KIND_3.
        items.add(new MosaicItem(2131231578, 0, MosaicKind.KIND_1));
        items.add(new MosaicItem(2131231589, 0, MosaicKind.KIND_2));
        items.add(new MosaicItem(2131231600, 2131231600, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231606, 2131231606, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231607, 2131231607, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231608, 2131231608, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231609, 2131231609, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231610, 2131231610, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231611, 2131231611, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231579, 2131231579, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231580, 2131231580, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231581, 2131231581, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231582, 2131231582, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231583, 2131231583, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231584, 2131231584, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231585, 2131231585, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231586, 2131231586, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231587, 2131231587, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231588, 2131231588, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231590, 2131231590, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231591, 2131231591, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231592, 2131231592, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231593, 2131231593, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231594, 2131231594, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231595, 2131231595, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231596, 2131231596, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231597, 2131231597, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231598, 2131231598, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231599, 2131231599, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231601, 2131231601, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231602, 2131231602, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231603, 2131231603, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231604, 2131231604, MosaicKind.KIND_3));
        items.add(new MosaicItem(2131231605, 2131231605, MosaicKind.KIND_3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                // The holder receives this adapter so it can reach the adapter's state.
                return new FilterViewHolder(this, CommonHelpers.inflateView(parent, 2131558511, parent, false));
            default:
                return new MosaicItemHolder(this, CommonHelpers.inflateView(parent, 2131558526, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                FilterViewHolder vh = (FilterViewHolder) holder;
                Context ctx = context;
                Glide.with(ctx).load(((FilterItem) items.get(position)).index).into(vh.imageView);
                if (selectedPosition == position) {
                    vh.imageView.setBorderColor(ContextCompat.getColor(ctx, 2131099704));
                    vh.imageView.setBorderWidth(borderWidth);
                } else {
                    // A color of 0 is fully transparent, which hides the border while still
                    // reserving its width.
                    vh.imageView.setBorderColor(0);
                    vh.imageView.setBorderWidth(borderWidth);
                }
                break;
            }
            default: {
                MosaicItemHolder vh = (MosaicItemHolder) holder;
                Context ctx = context;
                // Mosaic entries load their resId field, while filter entries load their index
                // field.
                Glide.with(ctx).load(((MosaicItem) items.get(position)).resId).into(vh.image);
                if (selectedPosition == position) {
                    vh.image.setBorderColor(ContextCompat.getColor(ctx, 2131099704));
                    vh.image.setBorderWidth(borderWidth);
                } else {
                    vh.image.setBorderColor(0);
                    vh.image.setBorderWidth(borderWidth);
                }
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0: {
                return items.size();
            }
            default: {
                return items.size();
            }
        }
    }
}
