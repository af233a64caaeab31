/*
 * Drives the neon effect screen into the sticker eraser and back, with native graphics. A cyan
 * picture with a red bottom band and a small cyan square inside that band goes to NeonLayout
 * through its static sourceBitmap. The erase button's request intent then starts
 * StickerEraseActivity, which gets the cut-out through the static cachedBitmap. The test checks
 * how the cut-out is laid out, applies a lasso tap, an erase stroke and an auto tap, then saves.
 * The refined bitmap comes back through NeonLayout.pickedBitmap, which the neon screen then shows.
 */
package com.belralin.app.editor.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belralin.app.R;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** An effect screen's erase button opens the eraser on its cut-out, and done hands it back to that screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEraseActivityTest {

    /**
     * The static bitmap fields outlive a test, so clearing them keeps one test's pictures out of
     * the next.
     */
    @After
    public void clear() {
        NeonLayout.sourceBitmap = null;
        NeonLayout.pickedBitmap = null;
    }

    /**
     * Each round sleeps 100 ms of real time for work off the main thread, then advances the paused
     * main looper by 500 ms. It stops early once the screen finishes, so 20 rounds cost at most 2
     * s real and 10 s looper time.
     */
    static void run(Activity screen, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void theNeonCutOutGoesThroughTheEraserAndComesBack() throws InterruptedException {
        // A 300x200 picture: cyan above row 150, and red in rows 150 to 199.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.CYAN);
        Canvas band = new Canvas(picture);
        band.clipRect(0, 150, 300, 200);
        band.drawColor(Color.RED);
        // clipRect excludes its right and bottom edges, so the cyan square covers x 200 to 209 and
        // y 160 to 169, cut off from the rest of the cyan by red.
        Canvas island = new Canvas(picture);
        island.clipRect(200, 160, 210, 170);
        island.drawColor(Color.CYAN);
        NeonLayout.sourceBitmap = picture;
        NeonLayout neon = Robolectric.buildActivity(NeonLayout.class).setup().get();
        run(neon, 20);
        Bitmap cutout = neon.cutoutImage;

        neon.findViewById(R.id.neon_erase).performClick();
        ShadowActivity.IntentForResult request = shadowOf(neon).getNextStartedActivityForResult();
        // 1024 is the request code the neon screen uses for the eraser, and MotionLayoutTest
        // reuses it.
        assertEquals(1024, request.requestCode);
        // The cut-out travels as the same object through a static field, not inside the intent.
        assertSame("the eraser starts from the cut-out", cutout, StickerEraseActivity.cachedBitmap);
        StickerEraseActivity eraser = Robolectric.buildActivity(StickerEraseActivity.class, request.intent).setup().get();
        run(eraser, 20);
        assertNotNull("the cut-out is on the erase canvas", eraser.eraseCanvas);
        assertEquals("the tools have words", "Erase",
                ((TextView) eraser.mode1Button.getChildAt(0)).getText().toString());
        assertTrue("and show", eraser.mode1Button.getWidth() > 0 && eraser.mode1Button.getChildAt(0).getWidth() > 0);
        // The canvas bounds go through the view's transform matrix and are then offset by its
        // position, giving its shown rectangle in the parent's coordinates.
        RectF shown = new RectF(0, 0, eraser.eraseCanvas.getWidth(), eraser.eraseCanvas.getHeight());
        eraser.eraseCanvas.getMatrix().mapRect(shown);
        shown.offset(eraser.eraseCanvas.getLeft(), eraser.eraseCanvas.getTop());
        View box = eraser.canvasContainer;
        // The one-pixel slack on each side allows for rounding of the scaled bounds.
        assertTrue("the cut-out is shown inside its box: " + shown, shown.left > -1 && shown.top > -1
                && shown.right < box.getWidth() + 1 && shown.bottom < box.getHeight() + 1);
        // Fitted means at least one side fills the box to within a pixel while the other stays
        // inside it.
        assertTrue("fitted to it", shown.width() > box.getWidth() - 1 || shown.height() > box.getHeight() - 1);
        assertEquals("and centred", box.getWidth() / 2f, shown.centerX(), 1);
        assertEquals(box.getHeight() / 2f, shown.centerY(), 1);

        // A lasso tap without a move outlines nothing, so it erases nothing.
        eraser.findViewById(R.id.mode3).performClick();
        // Touches are given in the canvas view's own coordinates, and the later checks read the
        // same x, y from the result bitmap.
        long t = SystemClock.uptimeMillis();
        eraser.eraseCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 20, 0));
        eraser.eraseCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 150, 20, 0));
        eraser.findViewById(R.id.mode1).performClick();
        // A horizontal erase stroke along row 100, from x 20 to 280; the pixel at (150, 100) is
        // checked later.
        eraser.eraseCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        eraser.eraseCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 150, 100, 0));
        eraser.eraseCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 280, 100, 0));
        // The auto tool clears the touched colour, out to the picture's bottom edge.
        eraser.findViewById(R.id.mode2).performClick();
        // The tap at (150, 175) lands in the red band.
        eraser.eraseCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_DOWN, 150, 175, 0));
        eraser.eraseCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 4, MotionEvent.ACTION_UP, 150, 175, 0));
        // Lets the auto erase finish before the bitmap is read.
        run(eraser, 5);
        Bitmap erased = eraser.eraseCanvas.getFinalBitmap();
        // The cyan square is not joined to the touched red, so the auto tool leaves both of its
        // edge columns, 200 and 209, untouched.
        assertEquals("but not past the touched colour", Color.CYAN, erased.getPixel(200, 165));
        assertEquals(Color.CYAN, erased.getPixel(209, 165));
        eraser.findViewById(R.id.save).performClick();
        // Saving finishes the eraser, and run stops waiting as soon as it does.
        run(eraser, 20);
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        Bitmap refined = NeonLayout.pickedBitmap;
        assertNotNull("done hands the refined cut-out back", refined);
        assertEquals(cutout.getWidth(), refined.getWidth());
        assertEquals("the stroke is erased", 0, Color.alpha(refined.getPixel(150, 100)));
        // (150, 20) is where the lasso tap was, so it stays cyan.
        assertEquals("the rest is kept", Color.CYAN, refined.getPixel(150, 20));
        assertEquals("the touched band is cleared", 0, Color.alpha(refined.getPixel(150, 175)));
        // (299, 199) is the band's far corner, which shows the cleared region reaches the last row
        // and column.
        assertEquals("to the bottom row", 0, Color.alpha(refined.getPixel(299, 199)));

        // Delivers the eraser's result to the neon screen by hand, and the next assertion expects
        // that screen to show the same bitmap object the eraser stored.
        shadowOf(neon).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertSame("the neon screen shows it", refined, ((BitmapDrawable) neon.subjectView.getDrawable()).getBitmap());
    }
}
