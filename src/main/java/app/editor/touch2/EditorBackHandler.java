/*
 * Back-key handler for the photo editor that closes an open feature tool and logs an analytics
 * event when it does so.
 */
package app.editor.touch2;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.editor.PhotoEditorActivity;

import app.editor.handlers.BackPressHandler;
import analytics.EventLogger;
import app.editor.callback.EditorMode;
import strings.StringDecoder;

/**
 * Handle back key press.
 */
public final class EditorBackHandler implements BackPressHandler {

    public final PhotoEditorActivity activity;

    public EditorBackHandler(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns true after closing the tool in FEATURE mode; in any other mode returns false,
     * leaving the press to the caller.
     */
    public final boolean handleBack() {

        if (activity.currentMode == EditorMode.FEATURE) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.log(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.closeTool();
            return true;
        }
        else
            return false;
    }


}
