/*
 * Toolbar click handler for the long-image screen. Mode 0 calls onBackPressed, and any other mode
 * starts saving and queues ActivityTask in mode 2 on TaskRunner, the same path ActionClickListener
 * takes but without its analytics event.
 */
package app.stitch.ui;

import android.view.View;

import com.belralin.app.stitch.StitchLongImageActivity;

import cynetix.TaskRunner;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final StitchLongImageActivity activity;

    public ToolbarClickListener(StitchLongImageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        StitchLongImageActivity base = this.activity;
        switch (mode) {
            case 0:
                String TAG = StitchLongImageActivity.TAG;
                base.onBackPressed();
                return;
            default:
                String TAG1 = StitchLongImageActivity.TAG;
                // startSaving runs before the task is queued.
                base.startSaving();
                TaskRunner.execute(new ActivityTask(base, 2));

        }
    }
}
