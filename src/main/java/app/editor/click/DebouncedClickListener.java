/*
 * Debounces a click that runs an export from a bottom sheet. A handled click logs an analytics
 * event, dismisses the sheet's dialog, puts the editor into its loading state and submits an
 * ExportTask to TaskRunner. It then records the click time, so further clicks within a second are
 * ignored.
 */
package app.editor.click;

import app.editor.callback.BottomSheetAction;
import app.editor.callback.EditorLayoutRunnable;
import app.editor.callback.ExportResultHandler;
import app.files.ExportTask;
import cynetix.TaskRunner;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.editor.PhotoEditorActivity;

import strings.StringDecoder;

import analytics.EventLogger;

public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * Interval in milliseconds that must pass between handled clicks.
     */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    /**
     * Starts at zero, so the first click always passes the time check.
     */
    public long lastClickTime;

    @Override
    public final void onClick(View v) {
        // Clicks within a second of the last handled one are ignored.
        if (System.currentTimeMillis() - lastClickTime >= MIN_CLICK_INTERVAL) {
            // The cast expects every subclass to be a BottomSheetAction; any other subclass throws
            // ClassCastException here.
            BottomSheetAction action = (BottomSheetAction) this;
            Bundle ev = new Bundle();
            ev.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(ev,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            action.dialog.dismiss();
            String tag = PhotoEditorActivity.TAG;
            PhotoEditorActivity editor = action.activity;
            ExportResultHandler callback = new ExportResultHandler(editor);
            EditorLayoutRunnable resultHandler = new EditorLayoutRunnable(editor, 0);
            editor.showLoading(true);
            TaskRunner.execute(new ExportTask(editor, 1, resultHandler, callback));
            // The time is stored after the task is queued, and the test uses >=, so a click
            // exactly 1000 ms later is handled.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
