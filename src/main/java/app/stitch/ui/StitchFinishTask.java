/*
 * Runnable with two uses of a StitchImage, chosen by actionMode: 0 refreshes the activity's
 * adapter and then recycles the holder's bitmap if it is still live; any other value writes that
 * bitmap to a cache file through BitmapFilters and sends the file to the UI thread inside a
 * TaskRunnable with mode 9.
 */
package app.stitch.ui;

import android.graphics.Bitmap;

import com.belralin.app.stitch.StitchWideImageActivity;

import app.dispatch.TaskRunnable;
import app.util2.BitmapFilters;

import java.io.File;

public final class StitchFinishTask implements Runnable {
    public final StitchWideImageActivity activity;
    public final StitchImage imageHolder;
    public final int actionMode;

    public StitchFinishTask(StitchWideImageActivity activity, StitchImage imageHolder, int i) {
        this.actionMode = i;
        this.activity = activity;
        this.imageHolder = imageHolder;
    }

    @Override
    public final void run() {
        StitchImage image = this.imageHolder;
        StitchWideImageActivity activity = this.activity;
        switch (this.actionMode) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                Bitmap bitmap = image.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    image.bitmap.recycle();
                    return;
                }
                return;
            default:
                String str = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                File save = BitmapFilters.saveBitmapToCache(activity, image.bitmap);
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                activity.runOnUiThread(new TaskRunnable(9, activity, save));
                return;
        }
    }
}
