package com.belralin.app.editor;

import static com.belralin.app.editor.PhotoEditorActivityTest.openFromHome;
import static com.belralin.app.editor.PhotoEditorActivityTest.tapItem;
import static com.belralin.app.editor.PhotoEditorActivityTest.tapTool;
import static com.belralin.app.editor.PhotoEditorActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Arrays;
import java.util.List;

import app.editor.callback.EditorMode;
import app.filters.FilterPresets;
import app.pelnefen.dialog.CompareDialog;

/** Job 16: the photo editor's filter, effect-overlay and quick-fix panels, and the effects list's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorPanelsTest {

    @After
    public void clearHandOff() {
        BlurEditorActivity.sourceBitmap = null;
        SplashEditorActivity.originalBitmap = null;
    }

    @Test
    public void aFilterAnOverlayAndAQuickFixEachGoOnTheCanvasAsAStep() throws Exception {
        PhotoEditorActivity editor = openFromHome();
        PhotoEditorStickerView canvas = editor.binding.photoEditorView;

        tapTool(editor, EditorMode.MODEL_TOOL_2);
        waitFor(() -> editor.taskManager.filterList.getAdapter() != null);
        assertEquals("one thumbnail per filter", FilterPresets.lutFilters.length, editor.taskManager.filterList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, editor.taskManager.panelLayout.getVisibility());
        tapItem(editor.taskManager.filterList, 1);
        editor.findViewById(R.id.filter_panel_apply).performClick();
        waitFor(() -> canvas.history.size() == 2);

        tapTool(editor, EditorMode.EFFECT);
        tapItem(editor.effectPanel.effectTypeRecycler, 0);
        waitFor(() -> editor.effectPanel.colorRecycler.getAdapter() != null);
        assertEquals("the blend tab's overlays", FilterPresets.blendOverlays.length, editor.effectPanel.colorRecycler.getAdapter().getItemCount());
        tapItem(editor.effectPanel.colorRecycler, 1);
        editor.findViewById(R.id.effect_panel_apply).performClick();
        waitFor(() -> canvas.history.size() == 3);

        tapTool(editor, EditorMode.QUICK_FIX);
        assertEquals(View.VISIBLE, editor.filterPanel.panelLayout.getVisibility());
        tapItem(editor.filterPanel.filterList, 0);
        waitFor(() -> find(editor) != null && find(editor).getView() != null);
        find(editor).getView().findViewById(2131362275).performClick();
        waitFor(() -> canvas.history.size() == 4);
    }

    private static CompareDialog find(PhotoEditorActivity editor) {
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
        for (int i = 0; i < screens.size(); i++) {
            tapTool(editor, EditorMode.EFFECT);
            tapItem(editor.effectPanel.effectTypeRecycler, i + 1);
            waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(screens.get(i).getName(), opened.intent.getComponent().getClassName());
            assertEquals(PhotoEditorActivity.REQUEST_EFFECT, opened.requestCode);
            editor.closeTool();
        }
    }
}
