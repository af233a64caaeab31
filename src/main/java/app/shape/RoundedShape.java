/*
 * Adds the rectangles and corner radii that ImageShape.prepareBitmap fills in.
 */
package app.shape;

import android.graphics.RectF;

public final class RoundedShape extends ImageShape {

    public final RectF borderRect = new RectF();
    public final RectF imageRect = new RectF();
    public int radius = 0;
    public int scaledRadius;
}
