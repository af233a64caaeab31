/*
 * On a tap, logs an analytics event and starts a ProcessTask for the art screen with mode 5,
 * passing an empty String array to execute.
 */
package art;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import app.editor.task.ProcessTask;
import strings.StringDecoder;

import com.belralin.app.editor.feature.effect.art.ArtLayout;

public final class ProcessClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    public ProcessClickListener(ArtLayout artLayout) {
        this.layout = artLayout;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each tap builds a new task object, so repeated taps start separate tasks.
        new ProcessTask(layout, 5).execute(new String[0]);
    }
}
