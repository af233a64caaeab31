/*
 * Handles the select, delete, keep and reset buttons of one control row, acting on the page at the
 * holder's position and on the page after it. Select puts the page into state 1 and stores it as
 * pendingIndex, which makes the adapter show sliders on that pair. Keep commits the slider
 * targets, delete restores the full length, and reset drops the pending edit. Each path writes the
 * StitchImage fields before notifying the adapter.
 */
package app.stitch.ui;

import android.view.View;

import com.belralin.app.R;
import com.belralin.app.stitch.StitchWideImageActivity;

import java.util.ArrayList;

public final class PageClickListener implements View.OnClickListener {

    public final ControlViewHolder holder;
    public final StitchWideImageActivity activity;

    public PageClickListener(StitchWideImageActivity ac, ControlViewHolder holder) {
        this.activity = ac;
        this.holder = holder;
    }

    /**
     * Cancels the edit on the pair that starts at idx: the first page leaves state 1, and both
     * pages' targets snap back to the committed crop range. Each index is bounds-checked on its
     * own, so a last page with no successor is still reset.
     */
    public final void resetPages(int idx) {
        final StitchWideImageActivity ac = activity;
        if (idx >= 0 && idx <= ac.items.size() - 1) {
            final StitchImage item = ac.items.get(idx);
            item.state = 0;
            item.targetStart = item.cropStart;
            item.targetEnd = item.cropEnd;
            ac.adapter.notifyItemChanged(idx);
        }
        int nextIdx = idx + 1;
        if (nextIdx >= 0 && nextIdx <= ac.items.size() - 1) {
            final StitchImage item = ac.items.get(nextIdx);
            item.targetStart = item.cropStart;
            item.targetEnd = item.cropEnd;
            ac.adapter.notifyItemChanged(nextIdx);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        final StitchWideImageActivity ac = activity;
        final BaseViewHolder holder = this.holder;
        final ArrayList<StitchImage> items = ac.items;
        if (i == R.id.select_button) {
            int cur = holder.position;
            if (cur >= 0 && cur < items.size()) {
                int pendingIdx = ac.pendingIndex;
                // Only one pair is edited at a time, so a different pending pair is reset before
                // this one takes over.
                if (pendingIdx >= 0 && cur < items.size() && cur != pendingIdx) {
                    resetPages(ac.pendingIndex);
                }
                ac.pendingIndex = cur;
                StitchImage item = items.get(cur);
                item.state = 1;
                // Clearing selectedIndex makes every strip fall back to display mode 0 on the next
                // bind, unless the strip is in mode 1.
                ac.selectedIndex = -1;
                StitchImage item1 = items.get(cur);
                item1.targetEnd = item1.cropEnd;
                item1.targetStart = item1.cropStart;
                StitchImage item2 = items.get(cur + 1);
                item2.targetEnd = item2.cropEnd;
                item2.targetStart = item2.cropStart;

                // Two pages and possibly the old pending pair have changed, so the whole list is
                // rebound.
                ac.adapter.notifyDataSetChanged();
            }
        } else if (i == R.id.delete_button) {
            int cur = holder.position;
            int curNext = cur + 1;
            int pendingIdx = ac.pendingIndex;
            if (pendingIdx >= 0 && cur < items.size() && cur != pendingIdx) {
                resetPages(ac.pendingIndex);
                ac.pendingIndex = -1;
            }

            // Delete discards any trimming: crop and target both span 0 to length, and marked is
            // cleared so the delete button hides again.
            if (cur >= 0 && cur <= items.size() - 1) {
                StitchImage item = items.get(cur);
                item.state = 0;
                item.cropStart = 0;
                item.cropEnd = item.length;
                item.targetStart = 0;
                item.targetEnd = item.cropEnd;
                item.marked = false;
                ac.adapter.notifyItemChanged(cur);
            }
            if (curNext >= 0 && curNext <= items.size() - 1) {
                StitchImage item = items.get(curNext);
                item.cropStart = 0;
                item.cropEnd = item.length;
                item.targetStart = 0;
                item.targetEnd = item.cropEnd;
                ac.adapter.notifyItemChanged(curNext);
            }
        } else if (i == R.id.keep_button) {
            int cur = holder.position;
            int curNext = cur + 1;
            if (cur >= 0 && cur <= items.size() - 1) {
                StitchImage item1 = items.get(cur);
                item1.state = 0;
                // Keep commits the slider range: targets 150 to 800 become the crop range. Marking
                // the page makes its delete button visible.
                item1.cropStart = item1.targetStart;
                item1.cropEnd = item1.targetEnd;
                item1.marked = true;
                ac.adapter.notifyItemChanged(cur);
            }
            if (curNext >= 0 && curNext <= items.size() - 1) {
                StitchImage item1 = items.get(curNext);
                item1.cropStart = item1.targetStart;
                item1.cropEnd = item1.targetEnd;
                ac.adapter.notifyItemChanged(curNext);
                ac.adapter.notifyItemChanged(curNext);
            }
        } else if (i == R.id.reset_button) {
            resetPages(holder.position);
        }
    }

}
