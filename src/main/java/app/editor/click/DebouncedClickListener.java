package app.editor.click;

import actions.ActionResultHandler;
import callbacks.ActionCallback;
import app.editor.callback.BottomSheetAction;
import executors.BackgroundExecutor;
import jobs.EditorJob;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.editor.PhotoEditorActivity;

import strings.StringDecoder;

import analytics.EventLogger;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000L;
    public long lastClickTime;

    @Override
    public final void onClick(View v) {
        // Clicks within a second of the last handled one are ignored.
        if (System.currentTimeMillis() - lastClickTime >= MIN_CLICK_INTERVAL) {
            BottomSheetAction action = (BottomSheetAction) this;
            Bundle ev = new Bundle();
            ev.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(ev,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            action.dialog.dismiss();
            ActionCallback callback = new ActionCallback(action, 4);
            ActionResultHandler resultHandler = new ActionResultHandler(action, 4);
            String tag = PhotoEditorActivity.TAG;
            PhotoEditorActivity editor = action.activity;
            editor.showLoading(true);
            BackgroundExecutor.submit(new EditorJob(editor, 1, resultHandler, callback));
            lastClickTime = System.currentTimeMillis();
        }
    }
}
