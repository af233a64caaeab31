package erasertools;

import android.app.ProgressDialog;

import com.belralin.app.editor.eraser.StickerEraseActivity;

/**
 * Runs off the UI thread while the sticker erase screen shows its progress dialog: takes the erased
 * picture from the canvas as the screen's result (mode 0 save, mode 1 next), then closes the dialog.
 */
public final class ProgressTaskRunnable implements Runnable {
    public final StickerEraseActivity activity;
    public final ProgressDialog dialog;
    public final int mode;

    public ProgressTaskRunnable(StickerEraseActivity activity, ProgressDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A static field, so the picture outlives this screen instance. It is written off the UI
        // thread before the dialog closes.
        StickerEraseActivity.resultBitmap = activity.eraseCanvas.getFinalBitmap();
        // Views may be touched only on the UI thread. The isShowing check skips a dialog that is
        // already gone.
        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
