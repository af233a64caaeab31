package app.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker of one picture (a photo the user added from the sticker panel): drawn through the sticker's
 * own matrix, and its own only layer whatever index is asked for.
 */
public final class BitmapSticker extends StickerDrawable {
    public Drawable drawable;

    public BitmapSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    public void drawLayers(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public StickerDrawable getLayer(int index) {
        return this;
    }

    @Override
    public int getLayerCount() {
        return 1;
    }

    @Override
    public int getBitmapHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    @Override
    public int getBitmapWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public void release() {
        drawable = null;
    }
}
