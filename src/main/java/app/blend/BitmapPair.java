/*
 * Draws a sticker from two bitmaps through one shared transform: the top bitmap is composited with
 * XOR, then the bottom one is painted over it normally. It reports itself as its single layer, and
 * it takes its width from the top bitmap but its height from the bottom one.
 */
package app.blend;

import app.sticker.StickerDrawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class BitmapPair extends StickerDrawable {
    public Bitmap bottomBitmap;
    public Paint srcOverPaint;
    public Bitmap topBitmap;
    public Paint xorPaint;

    public BitmapPair(Bitmap bitmap, Bitmap bitmap2) {
        Paint paint = new Paint();
        this.xorPaint = paint;
        paint.setDither(true);
        this.xorPaint.setAntiAlias(true);
        this.xorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        Paint paint2 = new Paint();
        this.srcOverPaint = paint2;
        paint2.setDither(true);
        this.srcOverPaint.setAntiAlias(true);
        this.srcOverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.topBitmap = bitmap;
        this.bottomBitmap = bitmap2;
    }

    @Override
    public final void drawLayers(Canvas canvas) {
        Bitmap bitmap = this.topBitmap;
        Matrix matrix = this.matrix;
        // Null or recycled bitmaps are skipped, since drawing a recycled Bitmap throws. The top
        // goes first so XOR acts on what the canvas already holds before the bottom is laid on.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(this.topBitmap, matrix, this.xorPaint);
        }
        Bitmap bitmap2 = this.bottomBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            canvas.drawBitmap(this.bottomBitmap, matrix, this.srcOverPaint);
        }
    }

    @Override
    public final StickerDrawable getLayer(int i) {
        return this;
    }

    @Override
    public final int getLayerCount() {
        return 1;
    }

    @Override
    public final int getBitmapHeight() {
        Bitmap bitmap = this.bottomBitmap;
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public final int getBitmapWidth() {
        Bitmap bitmap = this.topBitmap;
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public final void release() {
        // Drops references only, without recycling the bitmaps; any later drawLayers call draws
        // nothing because of the null checks.
        this.xorPaint = null;
        this.srcOverPaint = null;
        this.topBitmap = null;
        this.bottomBitmap = null;
    }
}
