/*
 * Robolectric test for the Wing screen. A 600 by 400 magenta picture goes in through the static
 * sourceBitmap, and run pumps the main looper until it shows in subjectView. Save must finish with
 * RESULT_OK and leave in BitmapFilters.resultBitmap a picture as wide as wingView. That picture
 * must keep the source's 3:2 shape and be opaque to its corners.
 */
package com.belralin.app.editor.feature.effect.wing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.belralin.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import imaging.BitmapFilters;

/** Wing: the screen opens on the editor's picture and save hands the drawn picture back (RESULT_OK), in its shape. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WingLayoutTest {

    @After
    public void clear() {
        // Static state is shared across tests, so it is reset after each one.
        WingLayout.sourceBitmap = null;
        BitmapFilters.resultBitmap = null;
    }

    /**
     * Runs up to `tenths` rounds of 100 ms sleep plus 500 ms of looper time, and stops once the
     * screen finishes.
     */
    static void run(Activity screen, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void opensOnThePictureAndSaveHandsTheWingPictureBack() throws InterruptedException {
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        WingLayout.sourceBitmap = picture;
        WingLayout screen = Robolectric.buildActivity(WingLayout.class).setup().get();
        run(screen, 30);
        Bitmap shown = ((BitmapDrawable) screen.subjectView.getDrawable()).getBitmap();
        // (300, 200) is the picture's centre, so the subject view must hold the picture itself.
        assertEquals("the picture is the subject", Color.MAGENTA, shown.getPixel(300, 200));

        screen.findViewById(R.id.wing_save).performClick();
        run(screen, 50);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = BitmapFilters.resultBitmap;
        assertNotNull("save hands a picture back", result);
        assertEquals(screen.wingView.getWidth(), result.getWidth());
        assertEquals(Color.MAGENTA, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // 600 / 400 = 1.5, and the result must match that within 0.01 even though its width
        // follows the view.
        assertEquals("the picture's shape", 600f / 400f, result.getWidth() / (float) result.getHeight(), 0.01f);
        // Opaque pixels in the top-left and bottom-right corners show the picture fills the result
        // to its edges.
        assertEquals("no empty margin", 255, Color.alpha(result.getPixel(0, 0)));
        assertEquals("no empty margin", 255, Color.alpha(result.getPixel(result.getWidth() - 1, result.getHeight() - 1)));
    }
}
