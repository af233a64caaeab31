/*
 * Shows a prepared bitmap in a PhotoEditorStickerView's imageView when the update callback fires.
 * The editor view, the bitmap and the mode are fixed at construction.
 */
package app.editor.callback;

import android.graphics.Bitmap;

import com.belralin.app.editor.PhotoEditorStickerView;

public final class BitmapUpdater implements callback.UpdateCallback {
    public final int mode;

    public final PhotoEditorStickerView editorView;
    public final Bitmap bitmap;

    public BitmapUpdater(final PhotoEditorStickerView photoEditorStickerView, final Bitmap bitmap, final int mode) {
        this.mode = mode;

        this.editorView = photoEditorStickerView;
        this.bitmap = bitmap;
    }
    @Override
    public final void applyBitmap() {
        // Both cases set the same bitmap on the same view, so the outcome does not depend on mode.
        switch (mode) {
            case 0:
                editorView.imageView.setImageBitmap(bitmap);
                return;
            default:
                editorView.imageView.setImageBitmap(bitmap);
                return;
        }
    }
}
