/*
 * Builds closed decorative border outlines inside a width-by-height area, and style picks the
 * shape. Style 0 gives a rectangle with quarter-circle scoops at its corners, 1 a border of
 * outward triangular teeth, 2 a border of outward elliptical lobes, and any other value a border
 * of outward square tabs. margin insets the outline from every edge, and spacing sets the nominal
 * size of each feature. Every style traces the left edge downward, then the bottom rightward, the
 * right edge upward and the top leftward.
 */
package app.path;

import android.graphics.Path;

import app.math.MathUtils;

import strings.StringDecoder;

public final class PatternPath implements PathFactory {
	public final int style;
	public float spacing;
	public float margin;

	/**
	 * Style 4 has no case of its own, so it takes the square-tab branch, with spacing and margin
	 * left at 0.
	 */
	public PatternPath() {
		this.style = 4;
	}

	/**
	 * Selects the tooth style; margin is offset plus half a spacing, so offset 4 and spacing 12
	 * give margin 10.
	 */
	public PatternPath(float spacing, float offset) {
		this.style = 1;
		this.spacing = spacing;
		this.margin = offset + spacing / 2;
	}

	public PatternPath(float spacing, int style, float margin) {
		this.style = style;
		this.spacing = spacing;
		this.margin = margin;
	}

	@Override
	public Path createPath(int width, int height) {
		Path path = new Path();
		switch(this.style) {
			// Each corner arc is a quarter circle of radius spacing, centred on that corner point
			// and swept inward, so the corners are cut away. arcTo joins each arc to the previous
			// point with a straight edge.
			case 0: {
				float right = (float)width - this.margin;
				float bottom = (float)height - this.margin;
				path.moveTo(this.margin, this.margin);
				path.arcTo(this.margin - this.spacing, this.margin - this.spacing, this.margin + this.spacing, this.margin + this.spacing, 0.0F, 90.0F, false);
				path.arcTo(this.margin - this.spacing, bottom - this.spacing, this.margin + this.spacing, bottom + this.spacing, 270.0F, 90.0F, false);
				path.arcTo(right - this.spacing, bottom - this.spacing, right + this.spacing, bottom + this.spacing, 180.0F, 90.0F, false);
				path.arcTo(right - this.spacing, this.margin - this.spacing, right + this.spacing, this.margin + this.spacing, 90.0F, 90.0F, false);
				path.close();
				return path;
			}
			case 1: {
				// Each side gets as many teeth as whole spacings fit, and the tooth size is the
				// smaller of the two per-side shares. For width 100, height 60, margin 10 and
				// spacing 15, the inner area is 80 by 40, with 5 columns and 2 rows, and the tooth
				// is min(16, 20) = 16.
				float inset = 2.0F * this.margin;
				float innerWidth = (float)width - inset;
				int columns = (int)(innerWidth / this.spacing);
				float innerHeight = (float)height - inset;
				int rows = (int)(innerHeight / this.spacing);
				float tooth = innerWidth / (float)columns;
				float rowTooth = innerHeight / (float)rows;
				if (!(tooth < rowTooth)) {
					tooth = rowTooth;
				}

				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				// Leftover length is spread between the teeth: in the example columnGap is (80 -
				// 80) / 4 = 0 and rowGap is (40 - 32) / 1 = 8.
				float columnGap = (innerWidth - (float)columns * tooth) / (float)(columns - 1);
				float rowGap = (innerHeight - (float)rows * tooth) / (float)(rows - 1);
				float right = (float)width - this.margin;
				float bottom = (float)height - this.margin;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				path.moveTo(this.margin, this.margin);

				float y = this.margin;
				for(int row = 0; row < rows; ++row) {
					// The tooth tip sits half a tooth outside the edge, here to the left.
					path.lineTo(this.margin - tooth / 2.0F, y + tooth / 2.0F);
					path.lineTo(this.margin, y + tooth);
					// A straight gap segment is drawn only when the gap is noticeable and more
					// teeth follow.
					if (rowGap > 0.01F && row != rows - 1) {
						path.lineTo(this.margin, y + tooth + rowGap);
					}

					y += tooth + rowGap;
				}

				float x = this.margin;
				for(int column = 0; column < columns; ++column) {
					path.lineTo(x + tooth / 2.0F, tooth / 2.0F + bottom);
					path.lineTo(x + tooth, bottom);
					if (columnGap > 0.01F && column != columns - 1) {
						path.lineTo(x + tooth + columnGap, bottom);
					}

					x += tooth + columnGap;
				}

				for(int row = 0; row < rows; ++row) {
					path.lineTo(right + tooth / 2.0F, bottom - tooth / 2.0F);
					path.lineTo(right, bottom - tooth);
					if (rowGap > 0.01F && row != rows - 1) {
						path.lineTo(right, bottom - tooth - rowGap);
					}

					// The right side is walked upward by shrinking bottom, and the top side
					// shrinks right in the same way, so neither local keeps its starting value
					// afterwards.
					bottom -= tooth + rowGap;
				}

				for(int column = 0; column < columns; ++column) {
					path.lineTo(right - tooth / 2.0F, this.margin - tooth / 2.0F);
					path.lineTo(right - tooth, this.margin);
					if (columnGap > 0.01F && column != columns - 1) {
						path.lineTo(right - tooth - columnGap, this.margin);
					}

					right -= tooth + columnGap;
				}

				path.close();
				return path;
			}
			case 2: {
				// Lobe ovals sit side by side, each one step wide and one step tall, where a step
				// is the inner length divided by count - 1. Width 100, margin 10 and spacing 15
				// give 5 columns and a columnStep of 80 / 4 = 20.
				int columns = (int)(((float)width - 2.0F * this.margin) / this.spacing);
				int rows = (int)MathUtils.fitRatio(2.0F, this.margin, (float)height, this.spacing);
				float columnStep = ((float)width - 2.0F * this.margin) / (float)(columns - 1);
				float rowStep = ((float)height - 2.0F * this.margin) / (float)(rows - 1);
				float right = (float)width - this.margin;
				float bottom = (float)height - this.margin;
				float firstRight = this.margin + columnStep;
				float firstBottom = this.margin + rowStep;
				// Corner lobes sweep 270 degrees counterclockwise so they wrap around the corner.
				// Edge lobes sweep 180 degrees and bulge outward; a left-edge lobe runs from top
				// through left to bottom.
				path.arcTo(this.margin, this.margin, firstRight, firstBottom, 0.0F, -270.0F, false);

				int innerRows = rows - 2;
				for(int row = 0; row < innerRows; ++row) {
					path.arcTo(this.margin, (float)(row + 1) * rowStep + this.margin, firstRight, (float)(row + 2) * rowStep + this.margin, 270.0F, -180.0F, false);
				}

				float lastTop = bottom - rowStep;
				path.arcTo(this.margin, lastTop, firstRight, bottom, 270.0F, -270.0F, false);

				int innerColumns = columns - 2;
				for(int column = 0; column < innerColumns; ++column) {
					path.arcTo((float)(column + 1) * columnStep + this.margin, lastTop, (float)(column + 2) * columnStep + this.margin, bottom, 180.0F, -180.0F, false);
				}

				float lastLeft = right - columnStep;
				path.arcTo(lastLeft, lastTop, right, bottom, 180.0F, -270.0F, false);

				for(int row = 0; row < innerRows; ++row) {
					path.arcTo(lastLeft, bottom - (float)(row + 2) * rowStep, right, bottom - (float)(row + 1) * rowStep, 90.0F, -180.0F, false);
				}

				path.arcTo(lastLeft, this.margin, right, firstBottom, 90.0F, -270.0F, false);

				for(int column = 0; column < innerColumns; ++column) {
					path.arcTo(right - (float)(column + 2) * columnStep, this.margin, right - (float)(column + 1) * columnStep, firstBottom, 0.0F, -180.0F, false);
				}

				path.close();
				return path;
			}
			default: {
				float inset = 2.0F * this.margin;
				float innerWidth = (float)width - inset;
				// Each tab needs two spacings, one for itself and one for a gap, and the notch is
				// the smaller side length divided by 2n + 1. Width 100, height 60, margin 10 and
				// spacing 15 give 2 columns, 0 rows and a notch of min(16, 40) = 16.
				int columns = (int)((innerWidth - this.spacing) / this.spacing) / 2;
				float innerHeight = (float)height - inset;
				int rows = (int)((innerHeight - this.spacing) / this.spacing) / 2;
				float notch = innerWidth / (float)(columns * 2 + 1);
				float rowNotch = innerHeight / (float)(rows * 2 + 1);
				if (!(notch < rowNotch)) {
					notch = rowNotch;
				}

				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				// A gap sits on each side of every tab, n + 1 gaps in all: (80 - 32) / 3 = 16 in
				// the example. With 0 rows the vertical sides stay straight.
				float columnGap = (innerWidth - (float)columns * notch) / (float)(columns + 1);
				float rowGap = (innerHeight - (float)rows * notch) / (float)(rows + 1);
				float right = (float)width - this.margin;
				float bottom = (float)height - this.margin;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				path.moveTo(this.margin, this.margin);

				float y = this.margin;
				for(int row = 0; row < rows; ++row) {
					// Each tab runs along the edge for one gap, steps out by half a notch, runs
					// one notch and then returns to the edge.
					float gapEnd = y + rowGap;
					path.lineTo(this.margin, gapEnd);
					float outer = this.margin - notch / 2.0F;
					path.lineTo(outer, gapEnd);
					float notchEnd = y + notch + rowGap;
					path.lineTo(outer, notchEnd);
					path.lineTo(this.margin, notchEnd);
					y += notch + rowGap;
				}

				path.lineTo(this.margin, bottom);

				float x = this.margin;
				for(int column = 0; column < columns; ++column) {
					float gapEnd = x + columnGap;
					path.lineTo(gapEnd, bottom);
					float outer = notch / 2.0F + bottom;
					path.lineTo(gapEnd, outer);
					float notchEnd = gapEnd + notch;
					path.lineTo(notchEnd, outer);
					path.lineTo(notchEnd, bottom);
					x += notch + columnGap;
				}

				path.lineTo(right, bottom);

				for(int row = 0; row < rows; ++row) {
					float gapEnd = bottom - rowGap;
					path.lineTo(right, gapEnd);
					float outer = notch / 2.0F + right;
					path.lineTo(outer, gapEnd);
					float notchEnd = gapEnd - notch;
					path.lineTo(outer, notchEnd);
					path.lineTo(right, notchEnd);
					bottom -= notch + rowGap;
				}

				path.lineTo(right, this.margin);

				for(int column = 0; column < columns; ++column) {
					float gapEnd = right - columnGap;
					path.lineTo(gapEnd, this.margin);
					float outer = this.margin - notch / 2.0F;
					path.lineTo(gapEnd, outer);
					float notchEnd = gapEnd - notch;
					path.lineTo(notchEnd, outer);
					path.lineTo(notchEnd, this.margin);
					right -= notch + columnGap;
				}

				path.close();
				return path;
			}
		}
	}
}
