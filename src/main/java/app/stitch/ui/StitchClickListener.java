/*
 * Click handler for the stitch screen, chosen by actionMode: 0 acts like the back button, and any
 * other value starts saving and hands a WideImageTask with mode 1 to TaskRunner.
 */
package app.stitch.ui;

import android.view.View;

import com.belralin.app.stitch.StitchWideImageActivity;

import cynetix.TaskRunner;

public final class StitchClickListener implements View.OnClickListener {
    public final StitchWideImageActivity activity;
    public final int actionMode;

    public StitchClickListener(StitchWideImageActivity activity, int i) {
        this.actionMode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StitchWideImageActivity activity = this.activity;
        switch (this.actionMode) {
            case 0:
                String str = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                activity.onBackPressed();
                return;
            default:
                String str2 = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                // Same steps as ShareClickListener, without the analytics event.
                activity.startSaving();
                TaskRunner.execute(new WideImageTask(activity, 1));
                return;
        }
    }
}
