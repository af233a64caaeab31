/*
 * Click handler that logs an analytics event with a one-entry bundle, then puts the activity into
 * its saving state and hands a WideImageTask with mode 1 to TaskRunner.
 */
package app.stitch.ui;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.stitch.StitchWideImageActivity;

import analytics.EventLogger;
import strings.StringDecoder;
import cynetix.TaskRunner;

public final class ShareClickListener implements View.OnClickListener {
    public final StitchWideImageActivity activity;

    public ShareClickListener(StitchWideImageActivity stitchWideImageActivity) {
        this.activity = stitchWideImageActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String str = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
        StitchWideImageActivity stitchWideImageActivity = this.activity;
        // startSaving runs on the click thread before the task is handed off, so the activity's
        // saving state is set before the task can run.
        stitchWideImageActivity.startSaving();
        TaskRunner.execute(new WideImageTask(stitchWideImageActivity, 1));
    }
}
