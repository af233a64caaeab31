package app.callbacks;

import app.editor.eraser.EraseListener;

/** The eraser canvas's erase-step listener: holds the screen (StickerEraseActivity) to refresh after a step. */
public final class CallbackHolder implements EraseListener {
    public final Object target;

    public CallbackHolder(Object target) {
        // Held as a plain Object, so users must cast it to the screen they expect.
        this.target = target;
    }
}
