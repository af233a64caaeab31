/*
 * Immutable single float on the AppContext type, compared by value.
 */
package app.artwork.render;

import frames.AppContext;
import strings.StringDecoder;

public final class FloatValue extends AppContext {
    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatValue)) {
            return false;
        }
        FloatValue floatValue = (FloatValue) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as distinct from -0.0f, consistent
        // with hashCode.
        return Float.compare(this.value, floatValue.value) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Prints a StringDecoder prefix, the value and a closing parenthesis.
        return StringDecoder.decode(new byte[0], new byte[0]) + this.value + ")";
    }
}
