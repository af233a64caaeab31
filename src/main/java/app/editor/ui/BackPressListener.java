/*
 * Lets the photo editor's back press close the mirror tool. handleBack checks the activity's
 * current mode, and only when it is MIRROR does it log an analytics event, call closeTool and
 * return true to mark the press as consumed. In every other mode it returns false, so the caller
 * handles back itself.
 */
package app.editor.ui;

import android.os.Bundle;
import android.view.View;

import app.editor.handlers.BackPressHandler;
import analytics.EventLogger;
import app.editor.callback.EditorMode;
import strings.StringDecoder;

import com.belralin.app.editor.PhotoEditorActivity;

public final class BackPressListener implements BackPressHandler {
    /**
     * The mode is read from this activity on every back press, so mode changes made after
     * construction are seen.
     */
    public final PhotoEditorActivity editor;

    public BackPressListener(PhotoEditorActivity activity) {
        this.editor = activity;
    }

    public final boolean handleBack() {
        PhotoEditorActivity activity = this.editor;
        if (activity.currentMode == EditorMode.MIRROR) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.closeTool();
            return true;
        }
        return false;
    }

    /**
     * Clicks do nothing here; all behaviour sits in handleBack.
     */
    @Override
    public void onClick(View view) {
    }
}
