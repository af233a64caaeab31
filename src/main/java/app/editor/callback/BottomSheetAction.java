/*
 * Holds the photo editor activity and a bottom-sheet dialog for a click listener built on
 * DebouncedClickListener, and starts its inherited lastClickTime at zero.
 */
package app.editor.callback;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belralin.app.editor.PhotoEditorActivity;

import app.editor.click.DebouncedClickListener;

public final class BottomSheetAction extends DebouncedClickListener {
    public final PhotoEditorActivity activity;
    public final BottomSheetDialog dialog;

    public BottomSheetAction(PhotoEditorActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        lastClickTime = 0L;
    }
}
