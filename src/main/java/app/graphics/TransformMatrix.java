package app.graphics;

import android.graphics.PointF;

/**
 * A 2D vector (the span between two touch pointers), kept between gesture events so that the
 * rotation between two spans can be measured.
 */
public class TransformMatrix extends PointF {

    public TransformMatrix() {
        super();
    }

    public TransformMatrix(float x, float y) {
        super(x, y);
    }

    public final void set(TransformMatrix other) {
        super.set(other.x, other.y);
    }

    // Scales the vector to unit length (a zero vector stays zero).
    public final void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        if (length != 0.0f) {
            x /= length;
            y /= length;
        }
    }

    // Signed angle in degrees that turns the first vector onto the second.
    public static float delta(TransformMatrix first, TransformMatrix second) {
        // Both vectors are normalized in place, so the caller's spans become unit length.
        first.normalize();
        second.normalize();
        // The difference of two atan2 values lies in (-360, 360) and is not wrapped; for example,
        // 170° to -170° gives -340.
        return (float) ((Math.atan2(second.y, second.x) - Math.atan2(first.y, first.x)) * 180.0d / Math.PI);
    }
}
