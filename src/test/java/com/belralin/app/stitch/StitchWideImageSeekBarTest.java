/*
 * Drives StitchWideImageSeekBar, the horizontal counterpart of the long bar, with synthetic
 * touches and checks the start and end line positions it reports through ActivityClickListener.
 * The test sizes the bar by hand, gives it a scope as wide as the tile and records each callback
 * in order.
 */
package com.belralin.app.stitch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.stitch.ui.ActivityClickListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wide images: dragging a tile's crop lines reports where they are, kept inside the tile. */
@RunWith(RobolectricTestRunner.class)
public class StitchWideImageSeekBarTest {
    private static final int WIDTH = 1000;
    private static final int HEIGHT = 400;

    @Test
    public void draggingTheLinesReportsTheirPositionsWithinTheTile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        StitchWideImageSeekBar bar = new StitchWideImageSeekBar(activity, null);
        parent.addView(bar, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        activity.setContentView(parent);
        // Measuring and laying out directly gives the bar its 1000 by 400 size before the first
        // touch.
        bar.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, WIDTH, HEIGHT);
        bar.setScopeWidth(WIDTH);
        bar.setHasSlider(true);
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new ActivityClickListener() {
            @Override public void onStartChanged(int startX) { starts.add(startX); }
            @Override public void onEndChanged(int endX) { ends.add(endX); }
            @Override public void onRelease() { }
        });
        // The smallest distance kept between the start and end lines; the clamped positions below
        // are built from it.
        int minGap = StitchWideImageSeekBar.dpToPx(30);

        // Starting at x 10 grabs the start line at 0; 300 reports 276, 3000 is held at 1000 minus
        // minGap before the end line, and -500 is held at 0.
        drag(bar, 10, 300, WIDTH * 3, -500);
        assertEquals("the start line follows the finger, then stops before the end line, then at the left edge",
                List.of(300 - 24, WIDTH - minGap, 0), starts);

        // Starting at 990 grabs the end line; 600 reports 624, 3000 is held at 1000, and -100 is
        // held at minGap because the start line now sits at 0.
        drag(bar, WIDTH - 10, 600, WIDTH * 3, -100);
        assertEquals("the end line follows the finger, then stops at the tile's end, then after the start line",
                List.of(600 + 24, WIDTH, minGap), ends);
        assertEquals(0, bar.startX);
        assertEquals(minGap, bar.endX);
    }

    /**
     * All events use the vertical middle, so only x matters; toX needs at least one value, as the
     * up event reuses the last one.
     */
    private static void drag(View bar, float fromX, float... toX) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, HEIGHT / 2f, 0));
        for (float x : toX) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, HEIGHT / 2f, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX[toX.length - 1], HEIGHT / 2f, 0));
    }
}
