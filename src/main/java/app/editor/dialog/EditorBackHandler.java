/*
 * Handles a back press for the photo editor. When the activity's current mode is TOOL_PANEL, it
 * logs an analytics event, closes the open tool and returns true, so the press counts as consumed.
 * In any other mode it does nothing and returns false.
 */
package app.editor.dialog;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import app.editor.callback.EditorMode;
import app.editor.handlers.BackPressHandler;
import com.belralin.app.editor.PhotoEditorActivity;
import strings.StringDecoder;

public final class EditorBackHandler implements BackPressHandler {
    public final PhotoEditorActivity activity;

    public EditorBackHandler(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    public final boolean handleBack() {
        PhotoEditorActivity editorActivity = activity;
        if (editorActivity.currentMode == EditorMode.TOOL_PANEL) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            editorActivity.closeTool();
            return true;
        }
        // Returning false tells the caller this handler did not use the back press, leaving it to
        // other handling.
        return false;
    }

    @Override
    public void onClick(View view) {
    }
}
