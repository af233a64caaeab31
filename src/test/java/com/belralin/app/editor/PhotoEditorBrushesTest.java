/*
 * Robolectric tests with native graphics that drive the editor's paint panel and mosaic dialog
 * through taps and dispatched touch events, then read pixels of the canvas's current bitmap to see
 * what changed. Each test opens the editor with PhotoEditorToolsTest's helpers on a striped
 * picture, picks a tool, and draws one stroke. It then checks the stroke count across undo and
 * redo, and that applying adds exactly one history step. The striped picture makes a painted or
 * pixelated spot show up as a change between neighbouring columns.
 */
package com.belralin.app.editor;

import static com.belralin.app.editor.PhotoEditorToolsTest.openEditor;
import static com.belralin.app.editor.PhotoEditorToolsTest.shown;
import static com.belralin.app.editor.PhotoEditorToolsTest.tapAndWaitClosed;
import static com.belralin.app.editor.PhotoEditorToolsTest.tapTool;
import static com.belralin.app.editor.PhotoEditorToolsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.belralin.app.R;

import app.editor.adapter.ToolItem;
import app.editor.brush.BrushDrawingView;
import app.editor.callback.EditorMode;
import app.mosaic.MosaicDialogFragment;
import filter.ui.FilterListener;

/** The photo editor's paint panel brushes and the mosaic brush, opened from its menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorBrushesTest {

    /** 200 wide, of one-pixel black and white columns: a mosaic block is one flat colour, the picture is not. */
    private static Bitmap stripes(int height) {
        // The width is fixed at 200, so the callers' pixel positions (columns 100 and 101) are
        // always inside the picture.
        Bitmap picture = Bitmap.createBitmap(200, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < height; y++) {
                // Column parity picks the colour: x=100 is black and x=101 is white, so any two
                // neighbouring pixels differ until something flattens them.
                picture.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }

    /** Drags a finger across the middle of the view, from 10% to 90% of its width. */
    private static void strokeAcrossTheMiddle(View view) {
        strokeAlong(view, view.getHeight() / 2f);
    }

    /** Drags a finger along the view's row y, from 10% to 90% of its width. */
    private static void strokeAlong(View view, float y) {
        // All ten events share one downTime, and their event times rise by one millisecond each,
        // so the view sees them as a single ordered gesture.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 9; i++) {
            // Event 0 is the DOWN, event 9 the UP, and events 1 to 8 are MOVEs.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Math.min keeps the UP on the last MOVE's point. On a 1000-wide view, i=0 gives
            // x=100, i=4 gives 500, and i=8 and i=9 both give 900.
            float x = view.getWidth() * (0.1f + 0.8f * Math.min(i, 8) / 8);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
    }

    /** Taps the paint panel's tool of the given kind. */
    private static void tapPaintTool(PhotoEditorActivity activity, EditorMode tool) {
        // The panel's list is measured and laid out at 2000x200 so that it binds its items. A list
        // that has never been laid out has no view holders to find.
        RecyclerView list = activity.editorPanels.toolList;
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        for (int i = 0; i < activity.editorPanels.toolAdapter.items.size(); i++) {
            if (((ToolItem) activity.editorPanels.toolAdapter.items.get(i)).tool == tool) {
                // The click goes to a child view of the item, found by id, rather than to the item
                // view itself.
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(2131362545).performClick();
                // Idling the main looper runs whatever the click posted before the caller checks
                // the panel.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item in the adapter carries that tool.
        throw new AssertionError("no paint tool " + tool);
    }

    @Test
    public void aPatternBrushStrokeUndoesRedoesAndIsAppliedToThePicture() throws Exception {
        // A 200x100 striped picture. After openEditor the canvas history holds two entries, as the
        // other tests' "cancel changes nothing" check shows.
        PhotoEditorActivity activity = openEditor(stripes(100));
        PhotoEditorStickerView canvas = activity.binding.photoEditorView;
        Bitmap before = canvas.getCurrentBitmap();
        tapTool(activity, EditorMode.PAINT);
        assertEquals(View.VISIBLE, activity.editorPanels.mainPanel.getVisibility());
        // The filter brush draws on the canvas's brush layer, which the next lines read back.
        tapPaintTool(activity, EditorMode.FILTER_BRUSH);
        BrushDrawingView brush = canvas.brushDrawingView;
        // Going to the eraser icon and back to the brush icon must leave eraser mode off, which
        // the assert after the second click checks.
        activity.editorPanels.filterIconSecondary.performClick();
        activity.editorPanels.filterIconPrimary.performClick();
        assertFalse("the brush again after the eraser", brush.eraserMode);
        // Along the picture's row 25 as the canvas shows it: fitted and centred in the taller brush layer.
        float fit = Math.min(brush.getWidth() / 200f, brush.getHeight() / 100f);
        // Worked example: on a 400x600 layer, fit = min(2, 6) = 2. The picture then spans 200 rows
        // starting at (600 - 200) / 2 = 200, so row 25 lies at y = 200 + 50 = 250.
        strokeAlong(brush, (brush.getHeight() - 100 * fit) / 2 + 25 * fit);
        // One DOWN-to-UP gesture makes one draw item.
        assertEquals("one stroke", 1, brush.drawItems.size());
        activity.findViewById(R.id.filter_icon_undo).performClick();
        assertEquals("undone", 0, brush.drawItems.size());
        activity.findViewById(R.id.filter_icon_redo).performClick();
        assertEquals("redone", 1, brush.drawItems.size());
        activity.findViewById(R.id.paint_filter_apply).performClick();
        // The apply is finished once posted work has run, so the history can be read.
        shadowOf(Looper.getMainLooper()).idle();
        // Three entries means one more than the two left by openEditor.
        assertEquals("applied as a new, undoable step", 3, canvas.history.size());
        Bitmap after = canvas.getCurrentBitmap();
        // Column 100 is the middle of the picture, and the stroke passes it on row 25.
        assertNotEquals("painted where the stroke ran", before.getPixel(100, 25), after.getPixel(100, 25));
        // Row 45 is 20 rows below the stroke. Both a black column (100) and a white one (101) are
        // checked, so either stripe colour would show a stray change.
        assertEquals("unchanged away from it", before.getPixel(100, 45), after.getPixel(100, 45));
        assertEquals(before.getPixel(101, 45), after.getPixel(101, 45));
    }

    @Test
    public void aMosaicStrokePixelatesJustTheBrushedBand() throws Exception {
        // 200 rows, so the middle row the stroke follows is row 100.
        PhotoEditorActivity activity = openEditor(stripes(200));
        PhotoEditorStickerView canvas = activity.binding.photoEditorView;
        tapTool(activity, EditorMode.PAINT);
        // Here the ERASER tile is the one whose tap brings up MosaicDialogFragment, which the next
        // line waits for.
        tapPaintTool(activity, EditorMode.ERASER);
        MosaicDialogFragment mosaic = shown(activity, MosaicDialogFragment.class);
        // The stroke runs along half the mosaic view's height, across 10% to 90% of its width.
        strokeAcrossTheMiddle(mosaic.mosaicView);
        assertEquals("one stroke", 1, mosaic.mosaicView.strokes.size());
        // The undo button of the dialog's own view, as the count falling to zero shows.
        mosaic.getView().findViewById(2131362294).performClick();
        assertEquals("undone", 0, mosaic.mosaicView.strokes.size());
        // Its redo button, which brings the stroke back.
        mosaic.getView().findViewById(2131362272).performClick();
        assertEquals("redone", 1, mosaic.mosaicView.strokes.size());
        tapAndWaitClosed(activity, mosaic, 2131362285);
        assertEquals("applied as a new, undoable step", 3, canvas.history.size());
        Bitmap after = canvas.getCurrentBitmap();
        // Unmixed stripes would make columns 100 and 101 differ, so equal pixels on the stroke's
        // row show they were pixelated into one colour.
        assertEquals("a flat block where the stroke ran", after.getPixel(100, 100), after.getPixel(101, 100));
        // Row 5 is far from the middle stroke, so the original stripes must be left: even column
        // 100 black, odd column 101 white.
        assertEquals("stripes away from it", Color.BLACK, after.getPixel(100, 5));
        assertEquals(Color.WHITE, after.getPixel(101, 5));
        // The colour-draw tile's dialog: a stroke, then its result goes on the picture at the picture's size.
        tapTool(activity, EditorMode.TOOL_DIALOG);
        // FilterListener is waited for like any other DialogFragment, until it is added and has a
        // view.
        FilterListener draw = shown(activity, FilterListener.class);
        strokeAcrossTheMiddle(draw.canvasView);
        tapAndWaitClosed(activity, draw, 2131362279);
        // Four entries: one more than the mosaic step left.
        assertEquals("applied as a new, undoable step", 4, canvas.history.size());
        // Width and height are compared as one string, so a failure shows both.
        assertEquals("200x200", canvas.getCurrentBitmap().getWidth() + "x" + canvas.getCurrentBitmap().getHeight());
    }
}
