/*
 * Robolectric tests with native graphics that walk the editor's filter, effect-overlay and
 * quick-fix panels and its effects list, using the shared helpers of PhotoEditorActivityTest. The
 * first test puts a two-coloured picture on the canvas and applies a filter, an overlay and a
 * quick fix in turn. It waits for the history to grow by one step each time (3, 4, then 5) and
 * compares bitmaps with sameAs. The second test taps each effect item and checks which activity
 * was started for a result. After each test, the static bitmap hand-offs of two effect screens are
 * cleared.
 */
package com.belralin.app.editor;

import static com.belralin.app.editor.PhotoEditorActivityTest.openFromHome;
import static com.belralin.app.editor.PhotoEditorActivityTest.tapItem;
import static com.belralin.app.editor.PhotoEditorActivityTest.tapTool;
import static com.belralin.app.editor.PhotoEditorActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belralin.app.R;
import com.belralin.app.editor.feature.blur.BlurEditorActivity;
import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity;
import com.belralin.app.editor.feature.effect.drip.DripLayout;
import com.belralin.app.editor.feature.effect.motion.MotionLayout;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;
import com.belralin.app.editor.feature.effect.wing.WingLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import app.editor.callback.EditorMode;
import app.filters.FilterPresets;
import app.pelnefen.dialog.CompareDialog;

/** The photo editor's filter, effect-overlay and quick-fix panels, and the effects list's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorPanelsTest {

    @After
    public void clearHandOff() {
        // These static fields outlive a single test, so they are reset to keep one test's bitmap
        // from reaching another.
        BlurEditorActivity.sourceBitmap = null;
        SplashEditorActivity.originalBitmap = null;
    }

    @Test
    public void aFilterAnOverlayAndAQuickFixEachGoOnTheCanvasAsAStep() throws Exception {
        PhotoEditorActivity editor = openFromHome();
        PhotoEditorStickerView canvas = editor.binding.photoEditorView;
        // The effect images lie where the app's unpacked effect archive would (its name is a hidden string).
        copyAssets(editor, "filter");
        copyAssets(editor, "overlay");
        // A 40x30 picture: columns 0 to 19 become rgb(200,60,30) through the clip, and columns 20
        // to 39 stay rgb(40,90,160). Two flat halves give the filters something to change.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 90, 160));
        Canvas halves = new Canvas(picture);
        halves.clipRect(0, 0, 20, 30);
        halves.drawColor(Color.rgb(200, 60, 30));
        // Put on the canvas as a step. The history counts checked later (3, 4, 5) count on from
        // this picture.
        editor.applyBitmap(picture);

        tapTool(editor, EditorMode.MODEL_TOOL_2);
        // The filter thumbnails' adapter is set later than the tap, so the test polls for it.
        waitFor(() -> editor.taskManager.filterList.getAdapter() != null);
        assertEquals("one thumbnail per filter", FilterPresets.lutFilters.length, editor.taskManager.filterList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, editor.taskManager.panelLayout.getVisibility());
        // Filter 8's result is kept for comparison, read through requestBitmap rather than from
        // the history.
        tapItem(editor.taskManager.filterList, 8);
        Bitmap eighth = shown(canvas);
        tapItem(editor.taskManager.filterList, 1);
        assertFalse("filter 1 changes the picture", shown(canvas).sameAs(picture));
        assertFalse("filters 1 and 8 differ", shown(canvas).sameAs(eighth));
        // The search looks for the preset whose config ends with the third legacy file. If none
        // matches, the index runs past the array and the access throws.
        int legacy3 = 0;
        while (!FilterPresets.lutFilters[legacy3].config.endsWith("/legacy_3.webp")) {
            legacy3++;
        }
        tapItem(editor.taskManager.filterList, legacy3);
        Bitmap third = shown(canvas);
        // The next preset after the third legacy one.
        tapItem(editor.taskManager.filterList, legacy3 + 1);
        assertFalse("the fourth legacy filter is not the third again", shown(canvas).sameAs(third));
        // Dragging 1000 to the right is far more than the 500-wide wheel, and it should bring the
        // intensity down to 0. The assert then expects the untouched picture.
        turn(editor.taskManager.degreeSeekBar, 1000);
        assertTrue("at intensity 0 the picture is as it was", shown(canvas).sameAs(picture));
        // The opposite drag raises the intensity again before the filter is applied.
        turn(editor.taskManager.degreeSeekBar, -1000);
        editor.findViewById(R.id.filter_panel_apply).performClick();
        // Three entries: the opening ones plus the filter step.
        waitFor(() -> canvas.history.size() == 3);
        Bitmap filtered = canvas.getCurrentBitmap();
        assertFalse("the filtered picture is the new step", filtered.sameAs(picture));
        // Back on the canvas, a straight sideways drag moves the picture.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 50, 0));
        // A drag from x=100 to x=150 gives an offset of exactly 50 with zero tolerance, and y did
        // not change, so offsetY stays 0.
        assertEquals("moved as far as the finger", 50f, canvas.offsetX, 0f);
        assertEquals(0f, canvas.offsetY, 0f);

        tapTool(editor, EditorMode.EFFECT);
        // Effect item 0 is the tab whose overlays fill colorRecycler. The second test starts its
        // screens from item 1.
        tapItem(editor.effectPanel.effectTypeRecycler, 0);
        waitFor(() -> editor.effectPanel.colorRecycler.getAdapter() != null);
        assertEquals("the blend tab's overlays", FilterPresets.blendOverlays.length, editor.effectPanel.colorRecycler.getAdapter().getItemCount());
        tapItem(editor.effectPanel.colorRecycler, 1);
        editor.findViewById(R.id.effect_panel_apply).performClick();
        waitFor(() -> canvas.history.size() == 4);
        assertFalse("the overlay changes the picture", canvas.getCurrentBitmap().sameAs(filtered));

        // The quick-fix tool shows filterPanel's layout, not taskManager's.
        tapTool(editor, EditorMode.QUICK_FIX);
        assertEquals(View.VISIBLE, editor.filterPanel.panelLayout.getVisibility());
        tapItem(editor.filterPanel.filterList, 0);
        // The dialog opened by quick fix 0 is added, and its view made, some time after the tap.
        waitFor(() -> find(editor) != null && find(editor).getView() != null);
        find(editor).getView().findViewById(2131362275).performClick();
        // The dialog's button applies the fix as the fifth history entry.
        waitFor(() -> canvas.history.size() == 5);
    }

    /**
     * Walks the asset tree depth-first. A path whose list is empty is treated as a file and
     * copied, replacing any earlier copy. Other paths are folders, and each child is visited in
     * turn.
     */
    private static void copyAssets(Context context, String path) throws IOException {
        String[] children = context.getAssets().list(path);
        if (children.length == 0) {
            File out = new File(context.getFilesDir(), path);
            // Creates the folder chain under the files directory before the file is written into
            // it.
            out.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(path)) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (String child : children) {
            copyAssets(context, path + "/" + child);
        }
    }

    private static Bitmap shown(PhotoEditorStickerView canvas) {
        // The one-element array lets the callback store the bitmap. It is read straight after the
        // call, so this returns null unless requestBitmap calls back before returning.
        Bitmap[] shown = new Bitmap[1];
        canvas.requestBitmap(bitmap -> shown[0] = bitmap);
        return shown[0];
    }

    /** Drags the filter panel's intensity wheel by dx (to the right lowers it). */
    private static void turn(View wheel, float dx) {
        // A fixed 500x40 size gives the wheel a width to drag across. The touch starts at its
        // centre (250, 20), so dx=1000 ends the drag at x=1250, beyond its right edge.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 500, 40);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 20, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 250 + dx, 20, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250 + dx, 20, 0));
    }

    private static CompareDialog find(PhotoEditorActivity editor) {
        // Returns the first CompareDialog among the editor's fragments, or null when none is
        // added.
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof CompareDialog) {
                return (CompareDialog) f;
            }
        }
        return null;
    }

    @Test
    public void eachEffectItemOpensItsEffectScreen() throws Exception {
        PhotoEditorActivity editor = openFromHome();
        List<Class<?>> screens = Arrays.asList(SplashEditorActivity.class, NeonLayout.class, WingLayout.class,
                BrariVanEditorActivity.class, DripLayout.class, MotionLayout.class, BlurEditorActivity.class);
        // Effect items 1 to 7 map in order to the seven screens listed above.
        for (int i = 0; i < screens.size(); i++) {
            tapTool(editor, EditorMode.EFFECT);
            tapItem(editor.effectPanel.effectTypeRecycler, i + 1);
            // peek leaves the started intent in place. The get on the next line removes it, so the
            // next round sees only its own start.
            waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(screens.get(i).getName(), opened.intent.getComponent().getClassName());
            assertEquals(PhotoEditorActivity.REQUEST_EFFECT, opened.requestCode);
            // Closing the effect panel lets the next round's tapTool open it afresh.
            editor.closeTool();
        }
    }
}
