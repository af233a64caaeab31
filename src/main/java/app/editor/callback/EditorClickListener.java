/*
 * Handles the editor's toolbar buttons, and the action code fixed at construction picks the job: 0
 * undoes, 1 redoes, 2 acts like the back key and any other value starts an export. Undo and redo
 * move historyIndex through the sticker view's list of bitmap snapshots and display the selected
 * one. Export turns on the loading state and hands an ExportTask to TaskRunner, along with two
 * callbacks from this package.
 */
package app.editor.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.PhotoEditorStickerView;

import java.util.ArrayList;

import analytics.EventLogger;
import databinding.EditorBinding;
import app.files.ExportTask;
import strings.StringDecoder;
import cynetix.TaskRunner;

public final class EditorClickListener implements View.OnClickListener {
    public final int action;
    public final PhotoEditorActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                String str = PhotoEditorActivity.TAG;
                EventLogger.logEvent(StringDecoder.decode(new byte[]{-12, -111, -62, -100, 25, -23, 52, -29, -96, -106, -37, -56, 36, -90}, new byte[]{-28, -6, -87, -5, 113, -98, 81, -112}));
                PhotoEditorStickerView i2 = ((EditorBinding) this.activity.binding).photoEditorView;
                StringDecoder.decode(new byte[]{60, -54, 109, 53}, new byte[]{91, -87, 5, 87, 49, -127, 34, -94});
                StringDecoder.decode(new byte[]{93, 40, -103, -28}, new byte[]{63, 66, -16, -114, -95, -55, -100, 11});
                // With a history of size 3 and historyIndex 2, undo shows entry 1. At index 0
                // nothing changes, so the first snapshot is the floor.
                int i3 = i2.historyIndex;
                // Step back one entry in the undo history
                if (i3 > 0) {
                    i2.historyIndex = i3 - 1;
                    i2.setImageSourceUndoRedo((Bitmap) i2.history.get(i2.historyIndex));
                    return;
                }
                return;
            case 1:
                String str2 = PhotoEditorActivity.TAG;
                EventLogger.logEvent(StringDecoder.decode(new byte[]{19, -122, 28, -66, -73, 76, -67, 69, -18, -97, 86, -85, -110, 97}, new byte[]{113, -19, 126, -55, -5, 50, -38, 36}));
                PhotoEditorStickerView i4 = ((EditorBinding) this.activity.binding).photoEditorView;
                StringDecoder.decode(new byte[]{36, -6, -20, 17}, new byte[]{68, -39, -103, 97, -58, -91, 57, 123});
                StringDecoder.decode(new byte[]{-86, -60, -55, 98}, new byte[]{-101, -88, -89, 44, 23, -14, -109, 80});
                // Redo from index 1 in a list of 3 gives 2, which is below the size, so entry 2 is
                // shown. From index 2 the check 3 < 3 fails and the click does nothing.
                int i5 = i4.historyIndex + 1;
                ArrayList<Bitmap> arrayList = i4.history;
                // Step forward one entry in the undo history
                if (i5 < arrayList.size()) {
                    i4.historyIndex++;
                    i4.setImageSourceUndoRedo(arrayList.get(i4.historyIndex));
                    return;
                }
                return;
            case 2:
                String str3 = PhotoEditorActivity.TAG;
                EventLogger.logEvent(StringDecoder.decode(new byte[]{-69, 73, -59, -85, 56, 122, 60, 89, -94, 80, -88, -78, -24, -74, -80, 41, -19, 85, -82, -18, -90, -66, -89, 85, -23}, new byte[]{-115, 36, -18, -102, 69, 87, 72, 42}));
                // Goes through the activity's normal back handling instead of finishing it
                // directly.
                this.activity.onBackPressed();
                return;
            default:
                String str4 = PhotoEditorActivity.TAG;
                EventLogger.logEvent(StringDecoder.decode(new byte[]{25, -110, -3, 33, 57, 11, -92, -98, 10, -21, -39, 84, 88, 117}, new byte[]{46, 80, 74, 0, -70, -108, 7, 107}));
                PhotoEditorActivity context = this.activity;
                // ExportResultHandler receives the saved item's tag. Depending on the activity's
                // exportMode, it either shows an interstitial before going on or returns RESULT_OK
                // to the caller.
                ExportResultHandler listener = new ExportResultHandler(context);
                // Mode 0 of EditorLayoutRunnable only shows a long toast with a string resource,
                // and it is passed to the task as its other callback.
                EditorLayoutRunnable listErrors = new EditorLayoutRunnable(this.activity, 0);
                // Loading is turned on before the task is queued, and this method never turns it
                // off.
                this.activity.showLoading(true);
                TaskRunner.execute(new ExportTask(context, 1, listErrors, listener));
                return;
        }
    }

    /**
     * The action code selects the branch in onClick, and every value other than 0, 1 and 2 means
     * export.
     */
    public EditorClickListener(PhotoEditorActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }
}
