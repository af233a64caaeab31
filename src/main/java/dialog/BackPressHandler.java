/*
 * Back-press handler for the photo editor. It consumes the press only while a sub-panel is open,
 * logging an event and closing the tool. In any other mode it returns false and leaves the press
 * to the caller.
 */
package dialog;

import app.editor.callback.EditorMode;

import analytics.EventLogger;

import strings.StringDecoder;


import com.belralin.app.editor.PhotoEditorActivity;

import android.os.Bundle;
import android.view.View;

public final class BackPressHandler implements app.editor.handlers.BackPressHandler {
    public final PhotoEditorActivity activity;

    public BackPressHandler(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    public final boolean onBackPressed() {
        PhotoEditorActivity photoEditorActivity = this.activity;
        // Returning false in every mode except SUB_PANEL signals that the press was not handled
        // here.
        if (photoEditorActivity.currentMode != EditorMode.SUB_PANEL) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The tool is closed only after the event is logged, and true tells the caller the press
        // was consumed.
        photoEditorActivity.closeTool();
        return true;
    }

    @Override
    public void onClick(View view) {

    }
}
