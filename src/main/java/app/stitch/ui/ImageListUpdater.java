/*
 * Rebuilds a screen's list after its data changes, with mode choosing the screen: 0 is the
 * long-image activity, 1 the wide-image activity and any other value the home screen. For the two
 * stitch screens it builds a pair of item adapters (view types 0 and 1) and lets the recycler
 * combine them. It then refreshes the list, optionally shows a message, and finishes the activity
 * when no items remain. For home it counts the stored works and posts a HomeUpdateTask with that
 * count.
 */
package app.stitch.ui;

import android.widget.Toast;

import com.belralin.app.R;
import com.belralin.app.basic.activity.HomeActivity;
import com.belralin.app.stitch.StitchLongImageActivity;
import com.belralin.app.stitch.StitchWideImageActivity;
import com.belralin.app.stitch.WideImageRecyclerView;

import java.util.ArrayList;

import app.common.DialogTask;
import app.ui.BaseBindingActivity;
import app.ui.HomeUpdateTask;
import app.stitch.binding.StickerBinding;
import app.stitch.binding.WideStickerBinding;
import analytics.EventLogger;
import app.data.WorkStore;

public final class ImageListUpdater implements Runnable {
    public final int mode;
    public final BaseBindingActivity target;
    public final boolean showMessage;

    public ImageListUpdater(BaseBindingActivity target, boolean showMessage, int mode) {
        this.mode = mode;
        this.target = target;
        this.showMessage = showMessage;
    }

    @Override
    public final void run() {
        BaseBindingActivity base = this.target;
        boolean showMessage = this.showMessage;
        // The cast in each branch must match mode, because an activity of another type throws
        // ClassCastException.
        switch (mode) {
            case 0: {
                String TAG = StitchLongImageActivity.TAG;
                StitchLongImageActivity longActivity = (StitchLongImageActivity) base;
                StitchItemAdapter primaryAdapter = new StitchItemAdapter(longActivity, 0);
                StickerBinding binding = ((StickerBinding) longActivity.binding);
                StitchItemAdapter secondaryAdapter = new StitchItemAdapter(longActivity, 1);
                ArrayList data = longActivity.items;
                // The recycler returns the adapter the activity keeps, so later notify calls from
                // the click handlers go through that returned object.
                longActivity.adapter = binding.recycler.bindAdapter(primaryAdapter, secondaryAdapter);
                longActivity.adapter.notifyDataSetChanged();
                if (showMessage) {
                    EventLogger.showToast(longActivity, longActivity.getString(R.string.label_pref_item_default), Toast.LENGTH_LONG);
                }
                // An empty list leaves nothing to stitch, so the activity finishes after any
                // message has been shown.
                if (data.size() == 0) {
                    longActivity.finish();
                    return;
                }
                return;
            }
            case 1: {
                String TAG = StitchWideImageActivity.TAG;
                StitchWideImageActivity wideActivity = (StitchWideImageActivity) base;
                StitchPageAdapter firstAdapter = new StitchPageAdapter(wideActivity, 0);
                WideStickerBinding wideBinding = (WideStickerBinding) wideActivity.binding;
                StitchPageAdapter secondAdapter = new StitchPageAdapter(wideActivity, 1);
                WideImageRecyclerView recycler = wideBinding.recycler;
                ArrayList list = wideActivity.items;
                wideActivity.adapter = recycler.attachAdapter(firstAdapter, secondAdapter);
                wideActivity.adapter.notifyDataSetChanged();
                // The dialog is posted to the UI thread and is skipped once the activity is
                // finishing.
                if (showMessage && !wideActivity.isFinishing()) {
                    wideActivity.runOnUiThread(new DialogTask(wideActivity, 1));
                }
                if (list.size() == 0) {
                    wideActivity.finish();
                }
                return;
            }
            default:
                // Reads every work from the DAO on the calling thread only to count them; the
                // count and showMessage are then posted to the UI thread.
                int count = WorkStore.INSTANCE.getWorkDao().getAll().size();

                HomeActivity base1 = (HomeActivity) base;
                base1.runOnUiThread(new HomeUpdateTask(base1, count, showMessage));
        }
    }
}
