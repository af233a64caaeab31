package app.sticker;

import android.graphics.Canvas;

import sticker.Sticker;

/**
 * A sticker of the photo editor's sticker layer (sticker.StickerView) made of bitmap layers: drawn
 * through its own matrix (move, scale, rotate, flip).
 */
public abstract class StickerDrawable extends Sticker {

    /** The opacity, 0 to 255, that the sticker is drawn with (the sticker panel's opacity bar sets it). */
    public int alpha = 255;

    /** Draws the sticker's layers through {@link #matrix}. */
    public abstract void drawLayers(Canvas canvas);

    public abstract StickerDrawable getLayer(int index);

    public abstract int getLayerCount();

    public abstract int getBitmapHeight();

    public abstract int getBitmapWidth();

    /** Lets go of the sticker's bitmaps; it draws nothing afterwards. */
    @Override
    public abstract void release();

    @Override
    public void draw(Canvas canvas) {
        drawLayers(canvas);
    }

    @Override
    public int getWidth() {
        return getBitmapWidth();
    }

    @Override
    public int getHeight() {
        return getBitmapHeight();
    }
}
