/*
 * Builds every collage frame path at 600 by 600 with a cell of 40 and an inset of 60, and checks
 * each one in two ways. First, its exact bounds must stay near the inset while still spanning most
 * of the picture. Then the path is filled onto a bitmap, and the middle must be covered while the
 * corners stay empty.
 */
package shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.path.ArcPath;
import app.path.PatternPath;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The collage frames: each frame path outlines the picture along its inset, closing around the middle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePathsTest {
    private static final int SIZE = 600;
    private static final float CELL = 40f;
    private static final float INSET = 60f;

    @Test
    public void everyFrameClosesAroundTheMiddleWithinItsInset() {
        // LinkedHashMap keeps the listed order, so frames are checked, and failures reported, in
        // that order.
        Map<String, Path> frames = new LinkedHashMap<>();
        frames.put("zigzag", new ZigzagBorderPath(CELL, INSET).createPath(SIZE, SIZE));
        frames.put("rounded", new RoundedRectPath(CELL, INSET).createPath(SIZE, SIZE));
        frames.put("scalloped", new ScallopedBorderPath(CELL, INSET).createPath(SIZE, SIZE));
        frames.put("crenelated", new CrenelatedBorderPath(CELL, INSET).createPath(SIZE, SIZE));
        frames.put("loop", new LoopFramePath(CELL, INSET).createPath(SIZE, SIZE));
        frames.put("arc", new ArcPath(CELL, INSET).createPath(SIZE, SIZE));
        // The int passed to PatternPath picks a style, as each key names; the two-argument form
        // gives the zigzag one.
        frames.put("pattern rounded", new PatternPath(CELL, 0, INSET).createPath(SIZE, SIZE));
        frames.put("pattern zigzag", new PatternPath(CELL, INSET).createPath(SIZE, SIZE));
        frames.put("pattern scalloped", new PatternPath(CELL, 2, INSET).createPath(SIZE, SIZE));
        frames.put("pattern crenelated", new PatternPath(CELL, 4, INSET).createPath(SIZE, SIZE));

        for (Map.Entry<String, Path> frame : frames.entrySet()) {
            String name = frame.getKey();
            RectF bounds = new RectF();
            // Passing true asks for exact bounds from the curve itself, not the looser box around
            // the control points.
            frame.getValue().computeBounds(bounds, true);
            // With these numbers every edge must lie between 20 and 580, one cell outside the
            // inset lines at 60 and 540.
            assertTrue(name + " reaches no further out than a cell past its inset: " + bounds,
                    bounds.left >= INSET - CELL && bounds.top >= INSET - CELL
                            && bounds.right <= SIZE - INSET + CELL && bounds.bottom <= SIZE - INSET + CELL);
            // Width and height must each be at least 600 minus 2 times 100, that is 400, so a
            // frame cannot shrink toward the middle.
            assertTrue(name + " runs along the edges: " + bounds,
                    bounds.width() >= SIZE - 2 * (INSET + CELL) && bounds.height() >= SIZE - 2 * (INSET + CELL));

            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // A new Paint fills by default, so a closed outline covers everything inside it.
            new Canvas(bitmap).drawPath(frame.getValue(), paint);
            // Pixel 300,300 must be fully opaque, meaning the path encloses the centre.
            assertEquals(name + " encloses the middle", 0xff, Color.alpha(bitmap.getPixel(SIZE / 2, SIZE / 2)));
            // Pixels 2,2 and 597,597 sit in the margin outside the frame and must stay fully
            // transparent.
            assertFalse(name + " leaves the corner outside",
                    Color.alpha(bitmap.getPixel(2, 2)) > 0 || Color.alpha(bitmap.getPixel(SIZE - 3, SIZE - 3)) > 0);
        }
    }
}
