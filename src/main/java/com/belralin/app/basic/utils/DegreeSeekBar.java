package com.belralin.app.basic.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal wheel of tick points that the user drags to pick a whole value in a range (the editor's
 * intensity, margin and brush size). The value is drawn above the centre tick; each change is passed
 * to the scrolling listener.
 */
public class DegreeSeekBar extends View {

    /** Told the new value each time the wheel is dragged to another step. */
    public interface ScrollingListener {
        void applySize(int value);
    }

    /**
     * There are 51 ticks: the centre one and 25 on each side, so the width holds 50 gaps.
     */
    private static final int TICK_COUNT = 51;

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minDegrees = -45;
    private int maxDegrees = 45;
    private int currentDegrees;
    private int textColor = Color.WHITE;
    private int centerTextColor = Color.WHITE;
    private float lastTouchX;
    private float dragRest;
    private ScrollingListener scrollingListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointPaint.setColor(Color.WHITE);
        // The stroke width is 2 dp, which makes small dots 1 dp in radius and every fifth dot 1.6
        // dp.
        pointPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.scrollingListener = listener;
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    /**
     * A reversed range is swapped. The current value is then re-clamped into the new range without
     * telling the listener.
     */
    public void setDegreeRange(int min, int max) {
        if (min > max) {
            int swap = min;
            min = max;
            max = swap;
        }
        minDegrees = min;
        maxDegrees = max;
        setCurrentDegrees(currentDegrees);
    }

    public void setRange(int min, int max) {
        setDegreeRange(min, max);
    }

    public int getCurrentDegrees() {
        return currentDegrees;
    }

    /** Moves the wheel to the value (held within the range) without telling the listener. */
    public void setCurrentDegrees(int degrees) {
        // Holds the value within [minDegrees, maxDegrees]. For example, 60 in -45..45 becomes 45.
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    private float stepWidth() {
        // For example, a 500 px wide view gives 10 px per step. It is 0 before layout, which
        // onDraw and onTouchEvent both check.
        return getWidth() / (float) (TICK_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = stepWidth();
        if (step <= 0f) {
            return;
        }
        float centerX = getWidth() / 2f;
        float pointY = getHeight() * 0.75f;
        float radius = pointPaint.getStrokeWidth() / 2f;
        // Tick i shows the value currentDegrees + i, for i from -25 to 25. Values outside the
        // range are not drawn, so the wheel looks empty past its ends.
        for (int i = -(TICK_COUNT / 2); i <= TICK_COUNT / 2; i++) {
            int value = currentDegrees + i;
            if (value < minDegrees || value > maxDegrees) {
                continue;
            }
            float x = centerX + i * step;
            // Every multiple of 5 gets a bigger dot. This includes negatives, since -10 % 5 is 0.
            canvas.drawCircle(x, pointY, value % 5 == 0 ? radius * 1.6f : radius, pointPaint);
        }
        textPaint.setColor(centerTextColor);
        canvas.drawText(String.valueOf(currentDegrees), centerX, getHeight() * 0.4f, textPaint);
        textPaint.setColor(textColor);
        // The range ends are drawn at the left and right edges. Each is hidden when the current
        // value equals it, so that number is not shown twice.
        if (currentDegrees != minDegrees) {
            // The label is inset by the text size so the centred text stays inside the view.
            canvas.drawText(String.valueOf(minDegrees), textPaint.getTextSize(), getHeight() * 0.4f, textPaint);
        }
        if (currentDegrees != maxDegrees) {
            canvas.drawText(String.valueOf(maxDegrees), getWidth() - textPaint.getTextSize(), getHeight() * 0.4f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                dragRest = 0f;
                // Keeps scrolling parents from taking the drag. This is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float step = stepWidth();
                if (step <= 0f) {
                    return true;
                }
                // Dragging left brings higher values to the centre, like turning a wheel.
                dragRest += lastTouchX - event.getX();
                lastTouchX = event.getX();
                // The cast truncates toward zero, and the leftover part of a step stays in
                // dragRest. For example, with 10 px steps, a 27 px drag gives 2 steps and keeps 7
                // px; -27 px gives -2 and keeps -7.
                int steps = (int) (dragRest / step);
                if (steps != 0) {
                    dragRest -= steps * step;
                    int previous = currentDegrees;
                    setCurrentDegrees(currentDegrees + steps);
                    // The listener hears only real changes. A drag held against a range end
                    // reports nothing, though it still uses up dragRest.
                    if (currentDegrees != previous && scrollingListener != null) {
                        scrollingListener.applySize(currentDegrees);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
