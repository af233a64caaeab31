package app.common;

import com.belralin.app.editor.eraser.StickerEraseActivity;

/**
 * Refreshes a screen on its UI thread after its picture changed. Kind 1: the sticker erase screen, whose
 * next and save buttons start disabled, can use them once an erase step has been made.
 */
public final class ActivityRefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityRefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Whatever the kind, target must be a StickerEraseActivity, or the cast throws
        // ClassCastException.
        StickerEraseActivity activity = (StickerEraseActivity) target;
        // Both buttons are enabled together. These are view calls, so run this on the UI thread.
        activity.confirmButton.setEnabled(true);
        activity.saveButton.setEnabled(true);
    }
}
