/*
 * Builds a rectangle set inset in from the bitmap edges whose four corners are cut inward by
 * quarter circles of the given radius centred on the corner points.
 */
package shapes;

import android.graphics.Path;

import app.artwork.render.PathFactory;

public final class RoundedRectPath implements PathFactory {
    public final float radius;
    public final float inset;

    public RoundedRectPath(float radius, float inset) {
        this.radius = radius;
        this.inset = inset;
    }

    @Override
    public Path createPath(int width, int height) {
        Path path = new Path();
        float left = inset;
        float top = inset;
        float right = width - inset;
        float bottom = height - inset;

        // Corners
        path.moveTo(left, top);
        // Each oval is a circle of radius centred on a corner, and each 90° sweep runs through the
        // inside of the rectangle; arcTo's automatic line to each arc start draws the straight
        // sides.
        path.arcTo(left - radius, top - radius, left + radius, top + radius, 0, 90, false);       // Top-left
        path.arcTo(left - radius, bottom - radius, left + radius, bottom + radius, 270, 90, false);// Bottom-left
        path.arcTo(right - radius, bottom - radius, right + radius, bottom + radius, 180, 90, false); // Bottom-right
        path.arcTo(right - radius, top - radius, right + radius, top + radius, 90, 90, false);    // Top-right

        path.close();
        return path;
    }
}
