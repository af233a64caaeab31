/*
 * Runnable with two jobs for one long-image item. Mode 0 refreshes the list and then recycles the
 * item's bitmap if it is still live. Any other mode saves the bitmap to the cache and posts a
 * TaskRunnable in mode 5 with the resulting file to the UI thread.
 */
package app.stitch.ui;

import android.graphics.Bitmap;

import com.belralin.app.stitch.StitchLongImageActivity;

import java.io.File;

import app.dispatch.TaskRunnable;
import app.util2.BitmapFilters;

public final class StitchItemTask implements Runnable {
    public final int mode;
    public final StitchLongImageActivity activity;
    public final StitchImageItem item;

    public StitchItemTask(StitchLongImageActivity activity, StitchImageItem item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        StitchImageItem item = this.item;
        StitchLongImageActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.adapter.notifyDataSetChanged();

                Bitmap bitmap = item.bitmap;
                // The refresh is requested before recycling, and the null and recycled checks skip
                // a bitmap that is absent or already freed.
                if (bitmap != null && !bitmap.isRecycled()) {
                    item.bitmap.recycle();
                    return;
                } else {
                    return;
                }
            default:
                String TAG = StitchLongImageActivity.TAG;
                File file = BitmapFilters.saveBitmapToCache(activity, item.bitmap);
                activity.runOnUiThread((new TaskRunnable(5, activity, file)));
        }
    }
}
