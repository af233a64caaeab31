/*
 * Checks the collage layout presets with Robolectric's native graphics, so Path drawing and pixel
 * reads give real results. The first test paints the three-strip layout's cells in three colours
 * and counts pixels on sample rows. The second checks every preset's cell count and, for the
 * strips, which points are fixed corners and which are shared, movable border points.
 */
package app.collage.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.belralin.app.collagex.model.CollageTemplate;
import com.belralin.app.collagex.model.ShapePoint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The collage layouts: the presets cut the 1024 canvas into cells that meet on shared, movable points. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLayoutPresetsTest {
    private static final int SIZE = CollageTemplate.COLLAGE_WIDTH;
    /**
     * One colour per strip, in cell order, so a pixel's colour tells which cell covered it.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    @Test
    public void theThreeStripLayoutCoversTheCanvasWidthInThreeEqualCells() {
        CollageTemplate strips = new CollageLayoutPresets().templates.get(0);
        List<Path> cells = strips.getOriginalShapePaths();
        assertEquals(3, cells.size());

        Bitmap canvasBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint();
        // Without anti-aliasing, edge pixels take exactly one cell's colour instead of a blend, so
        // they can be counted.
        paint.setAntiAlias(false);
        for (int i = 0; i < cells.size(); i++) {
            paint.setColor(COLOURS[i]);
            canvas.drawPath(cells.get(i), paint);
        }
        // Rows near the top, at the middle and near the bottom, all inside the canvas edges.
        int[] rows = {1, SIZE / 2, SIZE - 2};
        int[] pixelsPerCell = new int[3];
        for (int y : rows) {
            for (int x = 0; x < SIZE; x++) {
                int pixel = canvasBitmap.getPixel(x, y);
                // Alpha 255 means some cell covered the pixel, so any gap between strips fails
                // here.
                assertEquals("pixel " + x + "," + y + " is in a cell", 0xff, Color.alpha(pixel));
                for (int i = 0; i < 3; i++) {
                    if (pixel == COLOURS[i]) pixelsPerCell[i]++;
                }
            }
        }
        for (int count : pixelsPerCell) {
            // Three rows of 1024 pixels give 1024 per strip. A tolerance of 2 pixels per row
            // allows for where rounding puts each border.
            assertEquals("each strip is a third of the width", rows.length * SIZE / 3.0, count, rows.length * 2);
        }
    }

    @Test
    public void everyLayoutIsFinishedAndNeighbouringCellsShareTheirMovablePoints() {
        List<CollageTemplate> templates = new CollageLayoutPresets().templates;
        assertTrue(templates.size() > 1);
        for (CollageTemplate template : templates) {
            assertTrue(template.getShapeCount() >= 2);
            assertEquals("every cell has its outline", template.getShapeCount(), template.getOriginalShapePaths().size());
        }

        CollageTemplate strips = templates.get(0);
        // Three strips need four x positions, 0, two borders and SIZE, at both the top and the
        // bottom.
        assertEquals("the strips' top and bottom edges share their 8 points", 8, strips.getOriginalPoints().size());
        for (ShapePoint point : strips.getOriginalPoints()) {
            // Only the canvas's own left and right edges lie at 0 and SIZE; every other point sits
            // on a border between two strips.
            boolean onInnerEdge = point.getX() > 0 && point.getX() < SIZE;
            int cellsThrough = 0;
            for (int cell = 0; cell < strips.getShapeCount(); cell++) {
                if (strips.hasShapePoint(cell, point.getPointIndex())) cellsThrough++;
            }
            if (onInnerEdge) {
                assertTrue("a point between two strips can be dragged", point.getMoveable());
                assertEquals(2, cellsThrough);
            } else {
                assertFalse("a canvas corner stays", point.getMoveable());
                assertEquals(1, cellsThrough);
            }
        }
    }
}
