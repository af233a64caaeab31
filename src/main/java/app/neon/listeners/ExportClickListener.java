/*
 * Handles a click on the neon screen by logging an analytics event with two decoded key/value
 * pairs, then running a new ProcessTask built from the layout and the argument 7.
 */
package app.neon.listeners;

import android.os.Bundle;
import android.view.View;

import app.editor.task.ProcessTask;

import analytics.EventLogger;

import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import strings.StringDecoder;

public final class ExportClickListener implements View.OnClickListener {

    public final NeonLayout layout;

    public ExportClickListener(NeonLayout neonLayout) {
        this.layout = neonLayout;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each click builds its own task and runs it with an empty String array.
        new ProcessTask(this.layout, 7).execute(new String[0]);
    }
}
