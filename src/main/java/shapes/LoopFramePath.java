/*
 * Builds a closed outline whose straight sides lie edgeOffset in from the bitmap edges, each side
 * carrying a row of half-oval loops that bulge toward the centre. createPath fits a loop count per
 * axis, sizes the loops to fill each side between two corner gaps, then walks the left, bottom,
 * right and top sides in turn from the top-left corner.
 */
package shapes;

import android.graphics.Path;

import app.artwork.render.PathFactory;
import app.math.MathUtils;

/**
 * Loop Frame Path Generator
 * - Creates a loop-shaped frame with 90-degree corners
 * - Handles dynamic inset and gap-based corner cells
 */
public final class LoopFramePath implements PathFactory {

    public final float cell;
    public final float inset;
    public final float gap;
    public final float edgeOffset;

    /**
     * @param cellSize Size of each cell (arc loop segment)
     * @param inset    Outermost margin from bitmap edges
     */
    public LoopFramePath(float cellSize, float inset) {
        this.cell = cellSize;
        this.inset = inset;
        this.gap = 1.2f * cellSize;          // Fixed 1.2 × cell corner gap
        this.edgeOffset = inset + cellSize;  // Outer margin
    }

    @Override
    public Path createPath(int width, int height) {
        Path path = new Path();

        // Example with cell 10, inset 5 (gap 12, edgeOffset 15) and width 200: (200 − 12 − 30) /
        // 10 = 15.8 truncates to 15, halves to 7, and minus 1 gives 6 loops.
        int cols = (int) ((width  - gap - 2 * edgeOffset) / cell) / 2 - 1;
        int rows = (int) MathUtils.fitRatio(2, edgeOffset, height - gap, cell) / 2 - 1;

        // n loops take 3n − 1 units, 2 per loop diameter and 1 between neighbours, with none after
        // the last; the example gives (200 − 24 − 30) / 17 ≈ 8.59, so the last loop ends where the
        // closing gap starts.
        float arcWidth  = (width  - 2 * gap - 2 * edgeOffset) / (cols * 3 - 1);
        float arcHeight = (height - 2 * gap - 2 * edgeOffset) / (rows * 3 - 1);

        float left   = edgeOffset;
        float top    = edgeOffset;
        float right  = width  - edgeOffset;
        float bottom = height - edgeOffset;

        // === Top-Left Corner: 90° ===
        path.moveTo(left, top);
        path.lineTo(left, top + gap);

        // === Left Edge ===
        float y = top + gap;
        for (int i = 0; i < rows; i++) {
            float startY = y;
            float endY   = y + arcHeight * 2;
            // Sweeping 180° clockwise from 270° runs from the oval's top point through its
            // rightmost point, so the loop bulges inward; arcTo first adds a straight line from
            // the current point, which draws each one-unit spacing.
            path.arcTo(left - arcWidth, startY, left + arcWidth, endY, 270, 180, false);
            y += arcHeight * 3;
        }

        // === Bottom-Left Corner: 90° ===
        path.lineTo(left, bottom);
        path.lineTo(left + gap, bottom);

        // === Bottom Edge ===
        float x = left + gap;
        for (int i = 0; i < cols; i++) {
            float startX = x;
            float endX   = x + arcWidth * 2;
            path.arcTo(startX, bottom - arcHeight, endX, bottom + arcHeight, 180, 180, false);
            x += arcWidth * 3;
        }

        // === Bottom-Right Corner: 90° ===
        path.lineTo(right, bottom);
        path.lineTo(right, bottom - gap);

        // === Right Edge ===
        y = bottom - gap;
        for (int i = 0; i < rows; i++) {
            float startY = y;
            float endY   = y - arcHeight * 2;
            path.arcTo(right - arcWidth, endY, right + arcWidth, startY, 90, 180, false);
            y -= arcHeight * 3;
        }

        // === Top-Right Corner: 90° ===
        path.lineTo(right, top);
        path.lineTo(right - gap, top);

        // === Top Edge ===
        x = right - gap;
        for (int i = 0; i < cols; i++) {
            float startX = x;
            float endX   = x - arcWidth * 2;
            path.arcTo(endX, top - arcHeight, startX, top + arcHeight, 0, 180, false);
            x -= arcWidth * 3;
        }

        path.close();
        return path;
    }

}
