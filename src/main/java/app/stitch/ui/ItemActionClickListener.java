/*
 * Handles the four buttons of an edit row in the long-image list, where each row edits the pair of
 * items at position and position+1. The pending range (pendingStart, pendingEnd) is a draft, while
 * cropTop and cropBottom hold the applied crop. Select opens a draft and closes any other open one
 * through activity.pendingIndex. Done copies the draft into the crop, Delete restores the full
 * height and Cancel drops the draft. Each change ends in an adapter notify so the rows rebind.
 */
package app.stitch.ui;

import android.view.View;

import com.belralin.app.R;
import com.belralin.app.stitch.StitchLongImageActivity;

import java.util.ArrayList;

public final class ItemActionClickListener implements View.OnClickListener {
    public final StitchLongImageActivity activity;
    public final EditItemViewHolder holder;

    public ItemActionClickListener(StitchLongImageActivity activity, EditItemViewHolder holder) {
        super();
        this.activity = activity;
        this.holder = holder;
    }

    /**
     * Drops the draft at index: index and index+1 get their pending range reset to the applied
     * crop, and index returns to selection state 0. Each index is bounds-checked on its own, so
     * index -1 touches only item 0 and the last index touches only itself. Example: crop 10..500
     * with pending 40..480 becomes pending 10..500.
     */
    public final void resetItemAt(int index) {
        StitchLongImageActivity base = this.activity;
        if (0 <= index && index <= base.items.size() - 1) {
            StitchImageItem item = (StitchImageItem) base.items.get(index);
            item.selectionState = 0;
            item.pendingStart = item.cropTop;
            item.pendingEnd = item.cropBottom;
            base.adapter.notifyItemChanged(index);
        }

        int nextIndex = index + 1;
        if (0 <= nextIndex && nextIndex <= base.items.size() - 1) {
            StitchImageItem nextItem = (StitchImageItem) base.items.get(nextIndex);
            nextItem.pendingStart = nextItem.cropTop;
            nextItem.pendingEnd = nextItem.cropBottom;
            base.adapter.notifyItemChanged(nextIndex);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        EditItemViewHolder holder = this.holder;
        StitchLongImageActivity base = this.activity;
        if (viewId == R.id.btnSelect) {
            int position = holder.position;
            if (position >= 0 && position < base.items.size()) {
                ArrayList items = base.items;
                // Only one row may be selected at a time, so an earlier, different selection is
                // reset first.
                if (base.pendingIndex >= 0 && position < items.size()) {
                    int selected = base.pendingIndex;
                    if (position != selected) {
                        resetItemAt(selected);
                    }
                }
                base.pendingIndex = position;
                ((StitchImageItem) items.get(position)).selectionState = 1;
                // Setting selectedIndex to -1 clears the image row that bindViewHolder would
                // otherwise draw in display mode 2.
                base.selectedIndex = -1;
                StitchImageItem item = (StitchImageItem) items.get(position);
                item.pendingEnd = item.cropBottom;
                item.pendingStart = item.cropTop;

                StitchImageItem nextItem = (StitchImageItem) items.get(position + 1);
                nextItem.pendingEnd = nextItem.cropBottom;
                nextItem.pendingStart = nextItem.cropTop;

                base.adapter.notifyDataSetChanged();
            }
        } else if (viewId == R.id.btnDelete) {
            int position = holder.position;
            int nextPos = position + 1;
            ArrayList items = base.items;
            // Deleting at another row also closes the open draft there; deleting at the selected
            // row itself leaves pendingIndex unchanged.
            if (base.pendingIndex >= 0 && position < items.size()) {
                int selected = base.pendingIndex;
                if (position != selected) {
                    resetItemAt(selected);
                    base.pendingIndex = -1;
                }
            }

            if (position >= 0 && position <= items.size() - 1) {
                StitchImageItem item = (StitchImageItem) items.get(position);
                item.selectionState = 0;
                // The crop goes back to the whole image, 0..originalHeight, and with confirmed
                // false this row's delete button turns invisible on rebind.
                item.cropTop = 0;
                item.cropBottom = item.originalHeight;
                item.pendingStart = 0;
                item.pendingEnd = item.cropBottom;
                item.confirmed = false;
                base.adapter.notifyItemChanged(position);
            }
            if (nextPos >= 0 && nextPos <= items.size() - 1) {
                StitchImageItem nextItem = (StitchImageItem) items.get(nextPos);
                // The lower item of the pair loses its crop as well, matching the two items that
                // Done applies to.
                nextItem.cropTop = 0;
                nextItem.cropBottom = nextItem.originalHeight;
                nextItem.pendingStart = 0;
                nextItem.pendingEnd = nextItem.cropBottom;
                base.adapter.notifyItemChanged(nextPos);
            }
        } else if (viewId == R.id.btnDone) {
            int position = holder.position;
            int nextPos = position + 1;

            if (position >= 0 && position <= base.items.size() - 1) {
                StitchImageItem item = (StitchImageItem) base.items.get(position);
                item.selectionState = 0;
                // The draft becomes the crop, and confirmed true makes the delete button visible
                // once the row rebinds in state 0.
                item.cropTop = item.pendingStart;
                item.cropBottom = item.pendingEnd;
                item.confirmed = true;
                base.adapter.notifyItemChanged(position);
            }

            if (nextPos >= 0 && nextPos <= base.items.size() - 1) {
                StitchImageItem nextItem = (StitchImageItem) base.items.get(nextPos);
                nextItem.cropTop = nextItem.pendingStart;
                nextItem.cropBottom = nextItem.pendingEnd;
                base.adapter.notifyItemChanged(nextPos);
                base.adapter.notifyItemChanged(nextPos);
            }
        } else if (viewId == R.id.btnCancel) {
            resetItemAt(holder.position);
        }
    }
}
