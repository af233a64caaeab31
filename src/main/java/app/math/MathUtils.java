package app.math;

public final class MathUtils {
	private MathUtils() {
	}

	/** How many cells of {@code size} fit in {@code length} after {@code count} margins of {@code margin}: (length - count * margin) / size. */
	public static float fitRatio(float count, float margin, float length, float size) {
		// For example, count 3, margin 4, length 100 and size 22 give (100 - 12) / 22 = 4.
		return (length - count * margin) / size;
	}
}
