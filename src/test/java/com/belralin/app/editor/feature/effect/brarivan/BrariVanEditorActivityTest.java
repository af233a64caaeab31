/*
 * Robolectric test for the BrariVan overlay screen. A 2048 by 1024 yellow picture goes in through
 * the static sourceBitmap. run pumps the main looper while background work loads it, and the test
 * checks that the picture is shown scaled to 1024 wide. Clicking export must then finish with
 * RESULT_OK and leave a picture as wide as brariVanView in BitmapFilters.resultBitmap.
 */
package com.belralin.app.editor.feature.effect.brarivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import imaging.BitmapFilters;

/** The third overlay effect: opens on the editor's picture and save hands the drawn picture back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrariVanEditorActivityTest {

    @After
    public void clear() {
        // Both fields are static and shared across tests, so they are cleared after each one.
        BrariVanEditorActivity.sourceBitmap = null;
        BitmapFilters.resultBitmap = null;
    }

    /**
     * Runs at most `tenths` rounds of 100 ms real sleep plus 500 ms of looper time, so delayed
     * main-thread tasks also run. It stops early once the screen is finishing. For example, 30
     * rounds means at most 3 seconds of wall time.
     */
    static void run(Activity screen, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void opensOnThePictureAndSaveHandsTheDrawnPictureBack() throws InterruptedException {
        // Scaling the 2048 by 1024 picture to a long side of 1024 gives 1024 by 512, whose centre
        // is (512, 256).
        Bitmap picture = Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        BrariVanEditorActivity.sourceBitmap = picture;
        BrariVanEditorActivity screen = Robolectric.buildActivity(BrariVanEditorActivity.class).setup().get();
        run(screen, 30);
        Bitmap shown = ((BitmapDrawable) screen.sourceImage.getDrawable()).getBitmap();
        assertEquals("scaled to 1024", 1024, shown.getWidth());
        assertEquals(Color.YELLOW, shown.getPixel(512, 256));

        screen.getBinding().exportButton.performClick();
        run(screen, 50);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = BitmapFilters.resultBitmap;
        assertNotNull("save hands a picture back", result);
        // The result is measured against the view's width, not the source's 2048, so it comes from
        // what the view drew.
        assertEquals(screen.brariVanView.getWidth(), result.getWidth());
        assertEquals(Color.YELLOW, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }
}
