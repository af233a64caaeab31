/*
 * Immutable single-float Value with value equality and a text form that puts a decoded prefix
 * before the number.
 */
package app.path;

import strings.StringDecoder;

public final class FloatValue extends Value {
	public final float value;

	public FloatValue(float value) {
		this.value = value;
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof FloatValue)) {
			return false;
		} else {
			FloatValue floatValue = (FloatValue)other;
			// Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, consistent with
			// hashCode.
			return Float.compare(this.value, floatValue.value) == 0;
		}
	}

	public final int hashCode() {
		return Float.hashCode(this.value);
	}

	public final String toString() {
		return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.value + ')';
	}
}
