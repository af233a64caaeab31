/*
 * Builds a closed outline whose sides, set offset in from the bitmap edges, are rows of triangular
 * teeth pointing outward. createPath counts teeth per axis, gives every tooth the smaller fitted
 * size, spreads leftover length as straight gaps between teeth, then walks the left, bottom, right
 * and top sides in turn.
 */
package shapes;

import android.graphics.Path;

import app.artwork.render.PathFactory;
import strings.StringDecoder;

public final class ZigzagBorderPath implements PathFactory {
    public final float cell;
    public final float inset;
    public final float offset;

    public ZigzagBorderPath(float cell, float inset) {
        this.cell = cell;
        this.inset = inset;
        // Tooth tips reach cellSize / 2 past the straight sides, so half a cell is reserved beyond
        // inset.
        this.offset = inset + cell / 2;
    }

    @Override
    public Path createPath(int width, int height) {
        Path path = new Path();

        int cols = (int) ((width - 2 * offset) / cell);
        int rows = (int) ((height - 2 * offset) / cell);

        float cellW = (width  - 2 * offset) / cols;
        float cellH = (height - 2 * offset) / rows;
        float cellSize = cellW < cellH ? cellW : cellH;

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Leftover length is split into cols − 1 inner gaps so teeth and gaps fill the side
        // exactly. Example: cell 10, inset 5, width 205 gives span 185, cols 18, cellW ≈ 10.28;
        // with cellSize 10, gapX = 5 / 17 ≈ 0.29.
        float gapX = (width  - 2 * offset - cols * cellSize) / (cols - 1);
        float gapY = (height - 2 * offset - rows * cellSize) / (rows - 1);

        float leftX = offset;
        float topY = offset;
        float rightX = width - offset;
        float bottomY = height - offset;

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        float x = leftX;
        float y = topY;

        path.moveTo(x, y);

        // Left edge, downwards
        for (int i = 0; i < rows; i++) {
            // Each tooth runs diagonally out to a tip half a cell left of the edge, then back to
            // the edge one cell lower.
            path.lineTo(x - cellSize / 2, y + cellSize / 2);
            float nextY = y + cellSize;
            path.lineTo(x, nextY);

            // Only add gap if it's not the last row
            if (gapY > 0.01f && i != rows - 1) {
                path.lineTo(x, nextY + gapY);
            }
            // y advances by gapY even when a gap of 0.01 or less was not drawn, so the next
            // tooth's diagonal absorbs it.
            y += cellSize + gapY;
        }

        // Bottom edge, to the right
        y = bottomY;
        // x is still leftX, and the left side ended at (leftX, bottomY) because its teeth and gaps
        // span that side exactly.
        for (int i = 0; i < cols; i++) {
            path.lineTo(x + cellSize / 2, y + cellSize / 2);
            float nextX = x + cellSize;
            path.lineTo(nextX, y);

            // Only add gap if it's not the last column
            if (gapX > 0.01f && i != cols - 1) {
                path.lineTo(nextX + gapX, y);
            }
            x += cellSize + gapX;
        }

        // Right edge, upwards
        x = rightX;
        for (int i = 0; i < rows; i++) {
            path.lineTo(x + cellSize / 2, y - cellSize / 2);
            float nextY = y - cellSize;
            path.lineTo(x, nextY);

            // Only add gap if it's not the last row
            if (gapY > 0.01f && i != rows - 1) {
                path.lineTo(x, nextY - gapY);
            }
            y -= cellSize + gapY;
        }

        // Top edge, to the left
        y = topY;
        for (int i = 0; i < cols; i++) {
            path.lineTo(x - cellSize / 2, y - cellSize / 2);
            float nextX = x - cellSize;
            path.lineTo(nextX, y);

            // Only add gap if it's not the last column
            if (gapX > 0.01f && i != cols - 1) {
                path.lineTo(nextX - gapX, y);
            }
            x -= cellSize + gapX;
        }

        path.close();
        return path;
    }
}
