/*
 * Holds either a path with its paint or a stamp bitmap centred at (x, y); each public constructor
 * sets exactly one of path and stamp, and draw chooses by whether path is null.
 */
package app.editor.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** One mark of the brush view: a painted path, or one stamp of a magic brush at (x, y). */
public final class DrawItem {
    public final Path path;
    public final Paint paint;
    public final Bitmap stamp;
    public final float x;
    public final float y;

    public DrawItem(Path path, Paint paint) {
        this(path, paint, null, 0.0f, 0.0f);
    }

    public DrawItem(Bitmap stamp, Paint paint, float x, float y) {
        this(null, paint, stamp, x, y);
    }

    private DrawItem(Path path, Paint paint, Bitmap stamp, float x, float y) {
        this.path = path;
        this.paint = paint;
        this.stamp = stamp;
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        if (path != null) {
            canvas.drawPath(path, paint);
        } else {
            // Subtracting half the bitmap size centres the stamp on (x, y): a 50-pixel stamp at
            // (100, 80) is drawn from (75, 55).
            canvas.drawBitmap(stamp, x - stamp.getWidth() / 2.0f, y - stamp.getHeight() / 2.0f, paint);
        }
    }
}
