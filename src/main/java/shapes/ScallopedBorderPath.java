package shapes;

import android.graphics.Path;

import app.artwork.render.PathFactory;
import app.math.MathUtils;

/**
 * Scalloped border built from arcs along each edge.
 */
public final class ScallopedBorderPath implements PathFactory {

    public final float cell;
    public final float inset;

    public ScallopedBorderPath(float cell, float inset) {
        this.cell = cell;
        this.inset = inset;
    }

    @Override
    public Path createPath(int width, int height) {
        Path path = new Path();

        // 1. Determine grid size
        int cols = (int) ((width - 2 * inset) / cell);
        int rows = (int) MathUtils.fitRatio(2, inset, height, cell);

        // 2. Calculate arc width and height
        float arcWidth = (width - 2 * inset) / (cols - 1);
        float arcHeight = (height - 2 * inset) / (rows - 1);

        float left = inset;
        float top = inset;
        float right = width - inset;
        float bottom = height - inset;

        // === Start from Top-Left Corner ===
        path.arcTo(left, top,
                left + arcWidth, top + arcHeight,
                0, -270, false);  // Top-left corner: three-quarter arc

        // === Left Edge (Down) ===
        for (int i = 0; i < rows - 2; i++) {
            float startY = top + (i + 1) * arcHeight;
            float endY = top + (i + 2) * arcHeight;
            path.arcTo(left, startY, left + arcWidth, endY, 270, -180, false);
        }

        // === Bottom-Left Corner ===
        path.arcTo(left, bottom - arcHeight,
                left + arcWidth, bottom,
                270, -270, false);  // Bottom-left corner: three-quarter arc

        // === Bottom Edge (Right) ===
        for (int i = 0; i < cols - 2; i++) {
            float startX = left + (i + 1) * arcWidth;
            float endX = left + (i + 2) * arcWidth;
            path.arcTo(startX, bottom - arcHeight, endX, bottom, 180, -180, false);
        }

        // === Bottom-Right Corner ===
        path.arcTo(right - arcWidth, bottom - arcHeight,
                right, bottom,
                180, -270, false);  // Bottom-right corner: three-quarter arc

        // === Right Edge (Up) ===
        for (int i = 0; i < rows - 2; i++) {
            float startY = bottom - (i + 2) * arcHeight;
            float endY = bottom - (i + 1) * arcHeight;
            path.arcTo(right - arcWidth, startY, right, endY, 90, -180, false);
        }

        // === Top-Right Corner ===
        path.arcTo(right - arcWidth, top,
                right, top + arcHeight,
                90, -270, false);  // Top-right corner: three-quarter arc

        // === Top Edge (Left) ===
        for (int i = 0; i < cols - 2; i++) {
            float endX = right - (i + 1) * arcWidth;
            float startX = right - (i + 2) * arcWidth;
            path.arcTo(startX, top, endX, top + arcHeight, 0, -180, false);
        }

        path.close();
        return path;
    }
}
