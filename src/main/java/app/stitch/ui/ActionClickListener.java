/*
 * Click handler that logs an analytics event and then begins saving the long stitched image. It
 * builds a bundle from a decoded key and value and logs it under a decoded event name. It then
 * calls startSaving on the activity and hands an ActivityTask in mode 2 to TaskRunner.
 */
package app.stitch.ui;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.stitch.StitchLongImageActivity;

import analytics.EventLogger;
import strings.StringDecoder;
import cynetix.TaskRunner;

public final class ActionClickListener implements View.OnClickListener {
    public final StitchLongImageActivity activity;

    public ActionClickListener(StitchLongImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        byte[] decodedKey = {};
        byte[] content = {};
        String paramKey = StringDecoder.decode(decodedKey, content);

        byte[] decodedValue = {};
        byte[] content2 = {};

        String paramValue = StringDecoder.decode(decodedValue, content2);

        bundle.putString(paramKey, paramValue);

        byte[] eventKey = {};
        byte[] eventContent = {};

        EventLogger.logEvent(bundle, StringDecoder.decode(eventKey, eventContent));

        String TAG = StitchLongImageActivity.TAG;
        StitchLongImageActivity base = activity;
        // startSaving is called on the click thread before the task is queued, so its effects come
        // before the background work starts.
        base.startSaving();
        TaskRunner.execute(new ActivityTask(base, 2));
    }
}
