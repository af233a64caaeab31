/*
 * Immutable pair of floats on the AppContext type, compared by value.
 */
package app.artwork.render;

import frames.AppContext;
import strings.StringDecoder;

public final class FloatPoint extends AppContext {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatPoint)) {
            return false;
        }
        FloatPoint floatPoint = (FloatPoint) obj;
        // Float.compare makes NaN equal to NaN and keeps 0.0f apart from -0.0f. This matches
        // Float.hashCode, so equal points hash alike.
        if (Float.compare(this.x, floatPoint.x) != 0 || Float.compare(this.y, floatPoint.y) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same as 31 * hash(x) + hash(y), so swapped coordinates usually hash differently.
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        // The text is assembled from two StringDecoder results, x, y and a closing parenthesis.
        return StringDecoder.decode(new byte[0], new byte[0]) + this.x + StringDecoder.decode(new byte[0], new byte[0]) + this.y + ")";
    }
}
