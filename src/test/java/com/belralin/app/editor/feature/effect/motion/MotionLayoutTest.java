/*
 * Opens MotionLayout on a red 600x400 picture handed in through the static sourceBitmap, and waits
 * for it to lay the picture out. One test applies and expects the picture back, unchanged in size
 * and colour, in BitmapFilters.resultBitmap. The other puts a green 40x40 overlay into
 * pickedBitmap, reports a result for request 1024, touches the screen, and checks that the overlay
 * is drawn at the touch.
 */
package com.belralin.app.editor.feature.effect.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belralin.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import imaging.BitmapFilters;

/** Motion: the screen opens on the editor's picture and apply hands the picture back (RESULT_OK). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionLayoutTest {

    /**
     * All three static bitmap fields outlive a test, so each one is reset.
     */
    @After
    public void clear() {
        MotionLayout.sourceBitmap = null;
        MotionLayout.pickedBitmap = null;
        BitmapFilters.resultBitmap = null;
    }

    /**
     * Same pacing as the eraser test: 100 ms of real sleep, then 500 ms of main-looper time each
     * round, stopping once the screen is finishing.
     */
    static void run(Activity screen, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Opens the screen on a red 600x400 picture and lets it lay the picture out. */
    static MotionLayout openOnARedPicture() throws InterruptedException {
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        MotionLayout.sourceBitmap = picture;
        MotionLayout screen = Robolectric.buildActivity(MotionLayout.class).setup().get();
        // 30 rounds give the screen up to 3 s of real time to scale and show the picture.
        run(screen, 30);
        return screen;
    }

    @Test
    public void opensOnThePictureAndApplyHandsThePictureBack() throws InterruptedException {
        MotionLayout screen = openOnARedPicture();
        assertNotNull("the picture is shown", screen.scaledBitmap);

        // No wait follows the click, so apply must set the result and finish synchronously.
        screen.applyButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = BitmapFilters.resultBitmap;
        assertNotNull("apply hands a picture back", result);
        assertEquals(600, result.getWidth());
        // The centre of a plain red picture stays red, so apply returns the picture unaltered.
        assertEquals(Color.RED, result.getPixel(300, 200));
    }

    @Test
    public void aTouchPutsThePickedOverlayWhereItTouched() throws InterruptedException {
        MotionLayout screen = openOnARedPicture();
        Bitmap overlay = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        overlay.eraseColor(Color.GREEN);
        MotionLayout.pickedBitmap = overlay;
        // Calls onActivityResult directly with null data, as the eraser would return, so that the
        // screen picks up pickedBitmap.
        screen.onActivityResult(1024, Activity.RESULT_OK, null);
        long t = SystemClock.uptimeMillis();
        // The touch goes straight to onTouchEvent, at the picture's own coordinates.
        screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        // (310, 210) lies 10 px inside the 40x40 square whose corner is at the touch, while (5, 5)
        // is far outside it and stays red.
        assertEquals("the overlay's corner is at the touch", Color.GREEN, screen.resultBitmap.getPixel(310, 210));
        assertEquals(Color.RED, screen.resultBitmap.getPixel(5, 5));
    }
}
