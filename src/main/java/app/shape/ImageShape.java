/*
 * Holds the size, border and paints of a shape that draws a bitmap, and works out how that bitmap
 * is cropped and placed. prepareBitmap takes the bitmap from a BitmapDrawable and builds the
 * matrix that centre-crops it inside the border. It then writes the visible bitmap region and a
 * corner radius in bitmap pixels onto the RoundedShape fields, so it requires this object to be a
 * RoundedShape.
 */
package app.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class ImageShape {
    public int borderColor = -16777216;
    public int borderWidth = 0;
    public int width;
    public int height;
    public float scale = 1.0f;
    public boolean shadowEnabled = false;
    public final Matrix matrix = new Matrix();
    public final Paint strokePaint;
    public final Paint fillPaint;
    public BitmapShader shader;
    public Drawable drawable;

    public ImageShape() {
        Paint p = new Paint();
        this.strokePaint = p;
        p.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);

        Paint fillPaint2 = new Paint();
        this.fillPaint = fillPaint2;
        fillPaint2.setAntiAlias(true);
    }

    // Scales and centres the drawable's bitmap to fill the area inside the border.
    public final Bitmap prepareBitmap() {
        Drawable d = this.drawable;
        Bitmap bitmap = null;
        if (d != null) {
            if (d instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) d).getBitmap();
            }
        }
        if (bitmap != null) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            if (bw > 0 && bh > 0) {
                float scale;
                float tx;
                float ty;
                // Inner area, rounded to whole pixels: width 120 with border 10 gives 100.
                float aw = (float) Math.round(((float) this.width) - (((float) this.borderWidth) * 2.0f));
                float ah = (float) Math.round(((float) this.height) - (((float) this.borderWidth) * 2.0f));
                // Compares aspect ratios by cross-multiplying. A bitmap relatively wider than the
                // area is scaled to the area's height and cropped at the sides; otherwise it is
                // scaled to the width and cropped top and bottom.
                if (((float) bw) * ah > aw * ((float) bh)) {
                    scale = ah / ((float) bh);
                    // Example: a 400x200 bitmap in a 100x100 area gives 400*100 > 100*200. So
                    // scale is 0.5 and tx = round((200 - 400) / 2) = -100.
                    tx = (float) Math.round(((aw / scale) - ((float) bw)) / 2.0f);
                    ty = 0.0f;
                } else {
                    scale = aw / ((float) bw);
                    tx = 0.0f;
                    ty = (float) Math.round(((ah / scale) - ((float) bh)) / 2.0f);
                }
                Matrix matrix2 = this.matrix;
                // setScale replaces the whole matrix, so repeated calls do not accumulate.
                // preTranslate then shifts in bitmap pixels before scaling, and postTranslate
                // moves the result past the border in view pixels.
                matrix2.setScale(scale, scale);

                matrix2.preTranslate(tx, ty);

                matrix2.postTranslate((float) this.borderWidth, (float) this.borderWidth);
                // The cast throws ClassCastException unless this object is a RoundedShape.
                RoundedShape roundedShape = (RoundedShape) this;
                // Visible region in bitmap pixels: for the example it is (100, 0, 300, 200). That
                // is 200 wide, which at scale 0.5 fills the 100 inner pixels.
                roundedShape.imageRect.set(-tx, -ty, ((float) bw) + tx, ((float) bh) + ty);
                // The radius is divided by scale so it is expressed in bitmap pixels: radius 20 at
                // scale 0.5 gives 40.
                roundedShape.scaledRadius = Math.round((float) roundedShape.radius / scale);
                return bitmap;
            }
        }
        // Reached when there is no drawable, the drawable is not a BitmapDrawable, or a side is
        // zero; the region and radius are zeroed and null is returned.
        RoundedShape roundedShape2 = (RoundedShape) this;
        roundedShape2.imageRect.set(0.0f, 0.0f, 0.0f, 0.0f);
        roundedShape2.scaledRadius = 0;
        return null;
    }

}
