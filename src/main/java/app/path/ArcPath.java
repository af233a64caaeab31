/*
 * Builds a closed outline inset from the edges of a width-by-height area. Each side is broken by
 * evenly spaced half-ellipse bites that curve into the shape. createPath traces the left side,
 * then the bottom, the right and the top, and links the arcs with straight lines.
 */
package app.path;

import android.graphics.Path;

import app.math.MathUtils;

public final class ArcPath implements PathFactory {
	public final float offset;
	public final float gap;
	public final float size;

	/**
	 * For size 10 and offset 5, gap becomes 12 and the stored offset becomes 15.
	 */
	public ArcPath(float size, float offset) {
		this.size = size;
		this.gap = 1.2F * size;
		this.offset = offset + size;
	}

	@Override
	public Path createPath(int width, int height) {
		Path path = new Path();
		float fullWidth = (float) width;
		float fullHeight = (float) height;
		// Width 200 with those values gives (200 - 42) / 10 = 15.8, truncated to 15, halved to 7,
		// then minus one: 6 arcs per horizontal side. A count of zero or less leaves that side
		// straight.
		int columns = (int) ((fullWidth - this.gap - 2 * this.offset) / this.size) / 2 - 1;
		int rows = (int) MathUtils.fitRatio(2.0F, this.offset, fullHeight - this.gap, this.size) / 2 - 1;
		// Each arc spans two radii followed by one radius of spacing, so a side of n arcs needs 3n
		// - 1 radii; 146 / 17 is about 8.59 in the example.
		float columnRadius = (fullWidth - 2 * this.gap - 2 * this.offset) / (float) (columns * 3 - 1);
		float rowRadius = (fullHeight - 2 * this.gap - 2 * this.offset) / (float) (rows * 3 - 1);
		float right = fullWidth - this.offset;
		float bottom = fullHeight - this.offset;
		path.moveTo(this.offset, this.offset);

		float y = this.offset + this.gap;
		path.lineTo(this.offset, y);
		for (int row = 0; row < rows; row++) {
			path.arcTo(this.offset - columnRadius, y, this.offset + columnRadius, 2 * rowRadius + y, 270.0F, 180.0F, false);
			y = 3 * rowRadius + y;
		}

		path.lineTo(this.offset, bottom);
		float x = this.offset + this.gap;
		path.lineTo(x, bottom);
		for (int column = 0; column < columns; column++) {
			path.arcTo(x, bottom - rowRadius, 2 * columnRadius + x, bottom + rowRadius, 180.0F, 180.0F, false);
			x = 3 * columnRadius + x;
		}

		path.lineTo(right, bottom);
		float backY = bottom - this.gap;
		path.lineTo(right, backY);
		for (int row = 0; row < rows; row++) {
			path.arcTo(right - columnRadius, backY - 2 * rowRadius, right + columnRadius, backY, 90.0F, 180.0F, false);
			backY -= 3 * rowRadius;
		}

		path.lineTo(right, this.offset);
		float backX = right - this.gap;
		path.lineTo(backX, this.offset);
		for (int column = 0; column < columns; column++) {
			path.arcTo(backX - 2 * columnRadius, this.offset - rowRadius, backX, this.offset + rowRadius, 0.0F, 180.0F, false);
			backX -= 3 * columnRadius;
		}

		path.close();
		return path;
	}
}
