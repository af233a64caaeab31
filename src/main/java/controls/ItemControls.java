package controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.Random;

import app.artwork.render.ArtworkRenderer;
import app.artwork.render.FloatPoint;
import app.artwork.render.FloatValue;
import app.artwork.render.ItemRef;
import app.maps.overlay.RouteOverlayRenderer;
import frames.AppContext;

/**
 * The handles of an artwork item (kind 11): the four corners of its bounds after its matrix, where the editor
 * draws the move/scale/rotate/delete controls; or (kind 12) the frame of an artwork overlay renderer: the bitmap
 * of the frame drawn over the artwork (the renderer's frame style cut out of a band of the artwork's frame
 * width) and the matrix that fits the artwork's items inside that band.
 */
public final class ItemControls {
    public final int kind;
    /**
     * The corners stay null until the caller sets them, and the handle getters return them as they
     * are.
     */
    public PointF topLeft;
    public PointF topRight;
    public PointF bottomRight;
    public PointF bottomLeft;

    public ItemControls(int kind) {
        this.kind = kind;
    }

    /** The frame helper of an artwork overlay renderer (kind 12). */
    public ItemControls(RouteOverlayRenderer renderer) {
        // This constructor always gives kind 12.
        this(12);
        this.renderer = renderer;
    }

    private RouteOverlayRenderer renderer;
    public Bitmap frameBitmap;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** The matrix that fits the artwork's items inside the frame band. */
    public Matrix getFrameMatrix() {
        ArtworkRenderer state = renderer.getState();
        float width = state.getAttrs().getWidth();
        float height = state.getAttrs().getHeight();
        float band = state.getAttrs().getFrameWidth();
        Matrix matrix = new Matrix();
        // Scales only when the band leaves room on both axes; otherwise the matrix stays identity.
        // Example: a 1000×800 artwork with band 50 scales by 0.9 and 0.875, then shifts by 50, so
        // the items fill 50–950 by 50–750.
        if (width > 2 * band && height > 2 * band) {
            matrix.postScale((width - 2 * band) / width, (height - 2 * band) / height);
            // The translation comes after the scale, so the shift stays in unscaled pixels.
            matrix.postTranslate(band, band);
        }
        return matrix;
    }

    /** Draws the frame bitmap: the artwork's area in white with the frame style's inner shape cut out. */
    public void setDraw() {
        ArtworkRenderer state = renderer.getState();
        // createBitmap rejects a zero size, so both sides are at least 1 pixel.
        int width = Math.max(1, (int) state.getAttrs().getWidth());
        int height = Math.max(1, (int) state.getAttrs().getHeight());
        int band = (int) state.getAttrs().getFrameWidth();
        // A band of half the size or more still leaves a 1-pixel inner shape.
        int innerWidth = Math.max(1, width - 2 * band);
        int innerHeight = Math.max(1, height - 2 * band);
        frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frameBitmap);
        // White fills the whole bitmap, then CLEAR makes the inner shape transparent, so only the
        // band stays white.
        canvas.drawColor(Color.WHITE);
        Path inner = innerPath(state.getFrame(), innerWidth, innerHeight);
        // The shape is built at the origin; shifting it by the band puts it inside the frame.
        inner.offset(band, band);
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(inner, clear);
    }

    /** The frame's bitmap no longer fits (width or style changed): draw it again on next use. */
    public void resetFrame() {
        frameBitmap = null;
    }

    private static Path innerPath(AppContext frame, int width, int height) {
        if (frame instanceof ItemRef) {
            return ((ItemRef) frame).getRef().createPath(width, height);
        }
        Path path = new Path();
        if (frame instanceof FloatValue) {
            float radius = ((FloatValue) frame).value;
            path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
        } else if (frame instanceof FloatPoint) {
            // torn edge: points every segment along the edges, each moved inwards by up to the deviation
            float segment = Math.max(2f, ((FloatPoint) frame).x);
            float deviation = ((FloatPoint) frame).y;
            // Seeded by the size, so the same size gives the same torn edge on every redraw. For
            // example, 300×200 seeds 9500.
            Random random = new Random(width * 31L + height);
            float[][] corners = {{0, 0}, {width, 0}, {width, height}, {0, height}};
            path.moveTo(0, 0);
            for (int side = 0; side < 4; side++) {
                float[] from = corners[side];
                float[] to = corners[(side + 1) % 4];
                float length = (float) Math.hypot(to[0] - from[0], to[1] - from[1]);
                // There is at least one step per side, and segment is at least 2, which bounds the
                // count. A 300-pixel side with segment 20 gives 15 points.
                int steps = Math.max(1, (int) (length / segment));
                // (nx, ny) is the unit normal of the edge, pointing inward for this clockwise run.
                // length is never zero, since both sides are at least 1.
                float nx = -(to[1] - from[1]) / length;
                float ny = (to[0] - from[0]) / length;
                for (int i = 1; i <= steps; i++) {
                    float t = (float) i / steps;
                    // The last point of each side gets no inset, so it lands exactly on the corner
                    // and the sides join up.
                    float inset = i == steps ? 0f : random.nextFloat() * deviation;
                    path.lineTo(from[0] + (to[0] - from[0]) * t + nx * inset, from[1] + (to[1] - from[1]) * t + ny * inset);
                }
            }
            path.close();
        } else {
            // Any other frame, null included, gives a plain rectangle.
            path.addRect(0, 0, width, height, Path.Direction.CW);
        }
        return path;
    }

    /** Where the rotate handle is drawn: the item's top-right corner. */
    public PointF getRotatePoint() {
        return topRight;
    }

    /** Where the move handle is drawn: the item's top-left corner. */
    public PointF getMovePoint() {
        return topLeft;
    }

    /** Where the scale handle is drawn: the item's bottom-right corner. */
    public PointF getScalePoint() {
        return bottomRight;
    }
}
