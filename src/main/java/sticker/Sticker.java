package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One sticker of a StickerView: drawn in its own box (0, 0, width, height) through {@link #matrix}
 * (move, scale, rotate, flip).
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    /** Scratch space for reading {@link #matrix}'s values. */
    public final float[] matrixValues = new float[9];
    public boolean flipped;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /** Lets go of what the sticker holds; the default holds nothing. */
    public void release() {
    }

    public Sticker setMatrix(Matrix newMatrix) {
        matrix.set(newMatrix);
        return this;
    }

    /** The sticker's box as it stands on the view. */
    public RectF getMappedBound() {
        RectF bound = new RectF(0f, 0f, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    /** The centre of the sticker as it stands on the view. */
    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0f && point[1] >= 0f && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
