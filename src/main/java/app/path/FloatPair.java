/*
 * Immutable pair of floats as a Value variant, with value equality and a text form built from
 * decoded pieces around the two numbers.
 */
package app.path;

import strings.StringDecoder;

public final class FloatPair extends Value {
	public final float horizontal;
	public final float vertical;

	public FloatPair(float horizontal, float vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof FloatPair)) {
			return false;
		} else {
			FloatPair pair = (FloatPair)other;
			// Float.compare treats NaN as equal to itself and keeps 0.0 and -0.0 apart, which
			// stays consistent with Float.hashCode.
			return Float.compare(this.horizontal, pair.horizontal) == 0 && Float.compare(this.vertical, pair.vertical) == 0;
		}
	}

	public final int hashCode() {
		return Float.hashCode(this.horizontal) * 31 + Float.hashCode(this.vertical);
	}

	public final String toString() {
		return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.horizontal + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.vertical + ')';
	}
}
