/*
 * Robolectric tests for the Neon screen, which gets its picture through the static
 * NeonLayout.sourceBitmap. One test saves and expects a picture as wide as neonView in
 * BitmapFilters.resultBitmap. One waits until the background loading hides loadingView, then
 * checks that a 2048 by 1024 picture is shown at 1024 by 512 and that back finishes the screen.
 * One opens with no picture and expects the screen to finish at once.
 */
package com.belralin.app.editor.feature.effect.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.belralin.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Neon: the screen opens on the editor's picture scaled to 1024 pixels, shows it, and back closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeonLayoutTest {
    /**
     * The three channels are all different, so an exact match shows the colour came through with
     * no channel swapped or changed.
     */
    private static final int COLOUR = Color.rgb(200, 40, 90);

    @After
    public void clearPicture() {
        // Resetting keeps the third test's "no picture" case true whatever test ran before it.
        NeonLayout.sourceBitmap = null;
        imaging.BitmapFilters.resultBitmap = null;
    }

    @Test
    public void saveHandsTheNeonPictureBack() throws InterruptedException {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(COLOUR);
        NeonLayout.sourceBitmap = picture;
        NeonLayout screen = Robolectric.buildActivity(NeonLayout.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Save finishes asynchronously, so the loop pumps for up to 5 seconds until the screen is
        // finishing.
        screen.findViewById(R.id.neon_save).performClick();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = imaging.BitmapFilters.resultBitmap;
        // The result's width is the view's width, which shows it is what the view drew rather than
        // the source bitmap.
        assertEquals("the drawn neon picture", screen.neonView.getWidth(), result.getWidth());
        assertEquals(COLOUR, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    @Test
    public void opensOnThePictureScaledAndShownAndBackClosesIt() throws InterruptedException {
        // The long side 2048 halves to 1024 and the height becomes 512, keeping the 2:1 shape; the
        // centre is (512, 256).
        Bitmap picture = Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888);
        picture.eraseColor(COLOUR);
        NeonLayout.sourceBitmap = picture;
        NeonLayout screen = Robolectric.buildActivity(NeonLayout.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to 50 rounds of 100 ms; loadingView turning GONE marks the end of the
        // background work.
        for (int i = 0; i < 50 && screen.loadingView.getVisibility() != View.GONE; i++) {
            Thread.sleep(100); // the segmentation runs in the background
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap shown = ((BitmapDrawable) screen.subjectView.getDrawable()).getBitmap();
        assertEquals("the long side is scaled to 1024", 1024, shown.getWidth());
        assertEquals("the shape is kept", 512, shown.getHeight());
        assertEquals("the picture itself is shown", COLOUR, shown.getPixel(512, 256));
        assertEquals(View.VISIBLE, screen.subjectView.getVisibility());
        assertEquals("loading is over", View.GONE, screen.loadingView.getVisibility());

        screen.findViewById(R.id.neon_back).performClick();
        assertTrue("back closes the screen", screen.isFinishing());
    }

    @Test
    public void withoutAPictureTheScreenClosesAtOnceAndShowsNothing() {
        // With sourceBitmap null, setup alone must leave the screen finishing, with no drawable
        // and no bitmap kept.
        NeonLayout screen = Robolectric.buildActivity(NeonLayout.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(screen.subjectView.getDrawable());
        assertNull(screen.bitmap);
    }
}
