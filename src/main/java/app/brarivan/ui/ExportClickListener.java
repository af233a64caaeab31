/*
 * Click handler that logs an analytics event and then starts a ProcessTask for the editor
 * activity, built with the value 9 and given no string arguments.
 */
package app.brarivan.ui;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity;
import analytics.EventLogger;
import app.editor.task.ProcessTask;
import strings.StringDecoder;

public final class ExportClickListener implements View.OnClickListener{

    public final BrariVanEditorActivity activity;

    public ExportClickListener(BrariVanEditorActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        var analytics=new Bundle();
        analytics.putString(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));
        analytics.putString(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));
        EventLogger.logEvent(analytics,StringDecoder.decode(new byte[]{},new byte[]{}));
        // A fresh ProcessTask is created on every click, and the empty String array supplies
        // execute with no parameters.
        new ProcessTask(activity,9).execute(new String[0]);
    }
}
