/*
 * Drives StitchLongImageSeekBar with synthetic touch events inside a Robolectric activity and
 * checks the crop-line positions it reports through SeekBarCallback. tile builds a bar, sizes it
 * and wires it so its callbacks append to the shared tops and bottoms lists. drag replays one
 * down, move and up gesture. Each list is compared in order, so it also proves how many times a
 * line was reported.
 */
package com.belralin.app.stitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.stitch.ui.SeekBarCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Long images: dragging a tile's crop lines reports where they are, kept inside the tile. */
@RunWith(RobolectricTestRunner.class)
public class StitchLongImageSeekBarTest {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 1000;
    /**
     * The smallest distance the top and bottom lines keep apart; the expected clamped positions
     * below are built from it.
     */
    private static final int MIN_GAP = StitchLongImageSeekBar.dpToPx(30);

    /**
     * Every bar made in a test appends to these lists, so an empty list after several gestures
     * means none of those bars reported.
     */
    private final List<Integer> tops = new ArrayList<>();
    private final List<Integer> bottoms = new ArrayList<>();

    private StitchLongImageSeekBar tile(boolean withSlider) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        StitchLongImageSeekBar bar = new StitchLongImageSeekBar(activity, null);
        parent.addView(bar, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        activity.setContentView(parent);
        // measure and layout are called directly so the bar has its 400 by 1000 size before any
        // touch arrives, without waiting for a layout pass.
        bar.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, WIDTH, HEIGHT);
        // Gives the bar a range of the full tile height; the untouched noSlider bar later shows
        // that the lines start at 0 and HEIGHT.
        bar.setScopeHeight(HEIGHT);
        bar.setHasSlider(withSlider);
        bar.setOnSeekBarChangeListener(new SeekBarCallback() {
            @Override public void onTopLineChanged(int topLineY) { tops.add(topLineY); }
            @Override public void onBottomLineChanged(int bottomLineY) { bottoms.add(bottomLineY); }
            @Override public void onStopTracking() { }
        });
        return bar;
    }

    /**
     * Every event uses the horizontal middle, so only the vertical position matters; toY must hold
     * at least one value, since the up event reuses its last entry.
     */
    private static void drag(View bar, float fromY, float... toY) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, WIDTH / 2f, fromY, 0));
        for (float y : toY) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, WIDTH / 2f, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, WIDTH / 2f, toY[toY.length - 1], 0));
    }

    @Test
    public void draggingTheLinesReportsTheirPositionsWithinTheTile() {
        StitchLongImageSeekBar bar = tile(true);

        // Starting at y 10 grabs the top line at 0; moving to 300 reports 276, 3000 is held at
        // HEIGHT minus MIN_GAP above the bottom line at 1000, and -500 is held at 0.
        drag(bar, 10, 300, HEIGHT * 3, -500);
        assertEquals("the top line follows the finger, then stops above the bottom line, then at the top",
                List.of(300 - 24, HEIGHT - MIN_GAP, 0), tops);

        // Starting at 990 grabs the bottom line; 600 reports 624, 3000 is held at 1000, and -100
        // is held at MIN_GAP because the top line now sits at 0.
        drag(bar, HEIGHT - 10, 600, HEIGHT * 3, -100);
        assertEquals("the bottom line follows the finger, then stops at the tile's end, then below the top line",
                List.of(600 + 24, HEIGHT, MIN_GAP), bottoms);
        assertEquals(0, bar.topLineY);
        assertEquals(MIN_GAP, bar.bottomLineY);
    }

    @Test
    public void aTouchAwayFromTheLinesOrWithoutASliderMovesNothing() {
        StitchLongImageSeekBar middle = tile(true);
        // y 500 is far from both lines, so neither the down event nor the moves to 100 and 900
        // report anything.
        drag(middle, HEIGHT / 2f, 100, 900);

        StitchLongImageSeekBar noSlider = tile(false);
        // The same touch that moved the top line in the first test, but without a slider the lines
        // stay at their starting 0 and HEIGHT.
        drag(noSlider, 10, 300);

        assertTrue(tops.isEmpty());
        assertTrue(bottoms.isEmpty());
        assertEquals(0, noSlider.topLineY);
        assertEquals(HEIGHT, noSlider.bottomLineY);
    }
}
