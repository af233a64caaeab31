/*
 * Robolectric test for the colour-splash editor. It hands in a red 300 by 300 picture through the
 * static originalBitmap and checks that the view shows it fully grey. It also checks that the mode
 * labels show words and that the chosen one has its own text colour. A stroke along row 80, mapped
 * through viewMatrix, must bring back red on its path and leave row 250 grey. The test also checks
 * that the stroke is kept in strokeHistory, that the source is untouched, and that return hands
 * back the shown bitmap itself.
 */
package com.belralin.app.editor.feature.effect.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Colour splash: the picture opens in grey and a brush stroke brings its colour back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashEditorActivityTest {

    @After
    public void clearPicture() {
        // originalBitmap and resultBitmap are static, so they are cleared for later tests.
        SplashEditorActivity.originalBitmap = null;
        imaging.BitmapFilters.resultBitmap = null;
    }

    /**
     * Treats a pixel as grey when neighbouring channels differ by at most 3. Pure red (255, 0, 0)
     * fails by 255.
     */
    private static boolean isGrey(int pixel) {
        return Math.abs(Color.red(pixel) - Color.green(pixel)) <= 3
                && Math.abs(Color.green(pixel) - Color.blue(pixel)) <= 3;
    }

    @Test
    public void thePictureStartsGreyAndAStrokeBringsTheColourBack() {
        Bitmap red = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        SplashEditorActivity.originalBitmap = red;
        SplashEditorActivity activity = Robolectric.buildActivity(SplashEditorActivity.class).setup().get();
        SplashImageView view = SplashEditorActivity.splashView;
        assertTrue("the canvas is laid out", view.getWidth() > 0);
        assertEquals("the mode buttons have words", "Grey", activity.secondModeLabel.getText().toString());
        assertTrue("and show", activity.secondModeIcon.getWidth() > 0 && activity.thirdModeLabel.getWidth() > 0);
        int chosen = activity.firstModeLabel.getCurrentTextColor();
        // The first mode starts chosen, so its text colour must differ from an unchosen label's.
        assertNotEquals("the chosen mode looks apart", chosen, activity.secondModeLabel.getCurrentTextColor());
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The view shows its resultBitmap object, so brush edits appear in `shown` directly.
        assertSame(view.resultBitmap, shown);
        assertTrue("opens in grey", isGrey(shown.getPixel(150, 80)));
        assertTrue(isGrey(shown.getPixel(150, 250)));

        // The stroke runs along image row 80 from x 30 to x 270. Its ends are mapped into view
        // coordinates before the touches are sent.
        float[] from = {30, 80};
        float[] to = {270, 80};
        view.viewMatrix.mapPoints(from);
        view.viewMatrix.mapPoints(to);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // There are six MOVE steps, each 1/6 of the way, so step 6 lands on the end point; the
        // event times run from t to t + 7.
        for (int i = 1; i <= 6; i++) {
            float x = from[0] + (to[0] - from[0]) * i / 6;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, from[1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 7, MotionEvent.ACTION_UP, to[0], to[1], 0));

        int brushed = shown.getPixel(150, 80);
        // "Red again" allows up to 15 of drift per channel rather than an exact match.
        assertTrue("the stroke's path is red again: " + Integer.toHexString(brushed),
                Color.red(brushed) > 240 && Color.green(brushed) < 15 && Color.blue(brushed) < 15);
        assertTrue("away from the stroke it stays grey", isGrey(shown.getPixel(150, 250)));
        // The whole DOWN to UP gesture counts as a single stroke.
        assertEquals("the stroke is kept", 1, SplashEditorActivity.strokeHistory.size());
        // Row 250 of the source is still pure red, so the grey and the painting go into a separate
        // bitmap.
        assertEquals("the source itself is untouched", Color.RED, red.getPixel(150, 250));

        activity.returnButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // The very object shown is published, not a copy.
        assertSame("the splashed picture goes back to the editor", shown, imaging.BitmapFilters.resultBitmap);
        // The mode label still responds after the screen has started finishing; tapping it takes
        // on the chosen colour read earlier.
        activity.secondModeLabel.performClick();
        assertEquals("a tapped mode shows as chosen", chosen, activity.secondModeLabel.getCurrentTextColor());
    }
}
