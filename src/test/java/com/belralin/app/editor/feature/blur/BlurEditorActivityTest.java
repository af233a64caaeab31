/*
 * Robolectric tests for the blur editor. Each picture goes in through the static
 * BlurEditorActivity.sourceBitmap, and the blurred copy is made off the main thread, so
 * openOnStripes polls until imageLoaded is set. Strokes are turned from image coordinates into
 * view coordinates through the view's viewMatrix before touch events are sent. The tests then read
 * pixels straight from the bitmap the view shows. The activity, the view and
 * BitmapFilters.resultBitmap are all static, so the @After hook resets them between tests.
 */
package com.belralin.app.editor.feature.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Blur: a brush stroke blurs the picture where it passes, mode B brushes the original back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurEditorActivityTest {

    /**
     * Static fields outlive a test, so without this reset the next test could open on the previous
     * picture or read the previous result.
     */
    @After
    public void clearPicture() { BlurEditorActivity.sourceBitmap = null; imaging.BitmapFilters.resultBitmap = null; }
    /** 400x400 of one-pixel black and white columns: sharp everywhere, flat grey once blurred. */
    private static BlurEditorActivity openOnStripes() throws InterruptedException {
        // The width is 400, which is even, so pixel index i falls in column i % 400 and its parity
        // is the column's parity. Every row is therefore black in even columns and white in odd
        // ones: (200, 100) is black and (201, 100) is white. Averaging neighbours gives roughly
        // 0x808080.
        Bitmap stripes = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[400 * 400];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 2 == 0 ? Color.BLACK : Color.WHITE;
        }
        stripes.setPixels(pixels, 0, 400, 0, 0, 400, 400);
        BlurEditorActivity.sourceBitmap = stripes;
        // setup() runs create, start and resume, but the blurred copy is only started here; it is
        // not ready when setup() returns.
        BlurEditorActivity activity = Robolectric.buildActivity(BlurEditorActivity.class).setup().get();
        // Polls for up to 10 seconds of wall time. The sleep lets the background work run, and
        // idle() runs whatever it posted back to the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.imageLoaded && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the blurred copy is made in the background", activity.imageLoaded);
        return activity;
    }

    /** Drags a finger across the picture along image row y, from x 40 to x 360. */
    private static void strokeAlongRow(BlurImageView view, float y) {
        // The points are given in image pixels; mapping them through viewMatrix gives the screen
        // positions that land on those pixels whatever the view's scale or offset.
        float[] from = {40, y};
        float[] to = {360, y};
        view.viewMatrix.mapPoints(from);
        view.viewMatrix.mapPoints(to);
        long t = SystemClock.uptimeMillis();
        // Sends ten events: i = 0 is DOWN, 1 to 8 are MOVE, and 9 is UP. Math.min(i, 8) / 8 makes
        // the MOVE at i = 8 reach the end point and the UP repeat it, so the path is split into
        // eight equal steps of 40 image pixels each.
        for (int i = 0; i <= 9; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = from[0] + (to[0] - from[0]) * Math.min(i, 8) / 8;
            // All events share downTime t, and each event time is one millisecond later so the
            // moves stay in order.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, from[1], 0));
        }
    }

    /**
     * Only the red channel is compared, within 10. For the greys, black and white used here all
     * three channels are equal, so red stands for the whole colour.
     */
    private static void assertNear(String what, int expected, int actual) {
        assertTrue(what, Math.abs(Color.red(expected) - Color.red(actual)) <= 10);
    }

    @Test
    public void aStrokeBlursWhereItPassesAndLeavesTheRest() throws InterruptedException {
        openOnStripes();
        BlurImageView view = BlurEditorActivity.blurView;
        // The view must have a size before touches are mapped onto it.
        assertTrue("the canvas is laid out", view.getWidth() > 0);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The drawable holds the view's working bitmap itself, so `shown` reflects later brush
        // edits without being fetched again.
        assertSame(view.bitmap, shown);
        strokeAlongRow(view, 100);
        // Taken from the fully blurred copy at the stroke's centre, where the black and white
        // columns average to about 128.
        int blurred = BlurEditorActivity.blurredBitmap.getPixel(200, 100);
        assertNear("the blurred copy is grey", 0xff808080, blurred);
        assertNear("the stroke's path is blurred", blurred, shown.getPixel(200, 100));
        assertNear("both stripes of it", blurred, shown.getPixel(201, 100));
        // Row 350 is 250 rows from the stroke, and exact equality there proves those pixels were
        // not written at all.
        assertEquals("away from the stroke it stays sharp", Color.BLACK, shown.getPixel(200, 350));
        assertEquals(Color.WHITE, shown.getPixel(201, 350));
    }

    @Test
    public void modeBBrushesTheOriginalBackOverABlurredStroke() throws InterruptedException {
        BlurEditorActivity activity = openOnStripes();
        BlurImageView view = BlurEditorActivity.blurView;
        strokeAlongRow(view, 100);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Proves the first stroke did change the pixel, so the restore below is meaningful.
        assertNotEquals(Color.BLACK, shown.getPixel(200, 100));
        // Switching to mode B clears modeASelected; a second stroke on the same row then paints
        // from the original stripes.
        activity.modeBIcon.performClick();
        assertFalse(activity.modeASelected);
        strokeAlongRow(view, 100);
        assertNear("restored black", Color.BLACK, shown.getPixel(200, 100));
        assertNear("restored white", Color.WHITE, shown.getPixel(201, 100));
    }

    @Test
    public void draggingTheBrushSizeBarShowsTheBrushCircleGrownToItsSize() throws InterruptedException {
        openOnStripes();
        SeekBar bar = BlurEditorActivity.radiusSeekBar;
        // The listener is taken from the shadow so that start and stop of tracking can be called
        // directly; setProgress alone does not send them.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        View circle = BlurEditorActivity.shapeView;
        listener.onStartTrackingTouch(bar);
        assertEquals(View.VISIBLE, circle.getVisibility());
        // Progress 150 is expected to give a brush 200 image pixels wide.
        bar.setProgress(150);
        assertEquals("the brush is 200 image pixels wide", 200f, BlurEditorActivity.blurView.brushSize, 0.01f);
        // The circle is drawn into a 150 by 150 bitmap. Its centre (75, 75) must be painted and
        // its corner (1, 1) transparent, which a filled square would not give.
        Bitmap drawn = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        circle.layout(0, 0, 150, 150);
        circle.draw(new Canvas(drawn));
        assertNotEquals("the circle is drawn in the middle", 0, Color.alpha(drawn.getPixel(75, 75)));
        assertEquals("a circle, not a square", 0, Color.alpha(drawn.getPixel(1, 1)));
        // The on-screen diameter is the image-pixel size times BlurImageView.scaleFactor, and the
        // view must be 40 pixels wider than that. For example, a factor of 1.0 would give a
        // diameter of 200 and a width of 240.
        int diameter = (int) (200 * BlurImageView.scaleFactor);
        assertTrue("on screen the brush is wider than the circle's first 150 pixels", diameter > 150);
        assertEquals("the view grows to hold the circle", diameter + 40, circle.getLayoutParams().width);
        listener.onStopTrackingTouch(bar);
        assertEquals(View.GONE, circle.getVisibility());
    }

    @Test
    public void confirmHandsTheBlurredPictureBack() throws InterruptedException {
        BlurEditorActivity activity = openOnStripes();
        strokeAlongRow(BlurEditorActivity.blurView, 100);
        // Confirm sets RESULT_OK, finishes, and publishes the picture through the static
        // BitmapFilters.resultBitmap.
        activity.confirmButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = imaging.BitmapFilters.resultBitmap;
        // assertSame shows the view's own bitmap object is passed back, not a copy.
        assertSame(BlurEditorActivity.blurView.bitmap, result);
        assertNotEquals("blurred where brushed", Color.BLACK, result.getPixel(200, 100));
    }
}
