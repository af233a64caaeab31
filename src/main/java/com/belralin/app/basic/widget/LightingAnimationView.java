package com.belralin.app.basic.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import app.editor.click.GradientUpdateListener;

/**
 * Text with a band of light sweeping across it: a linear gradient (text colour, highlight, text
 * colour) on the text paint, moved by GradientUpdateListener on each animation frame.
 */
public class LightingAnimationView extends AppCompatTextView {
    private static final long SWEEP_DURATION = 2000L;

    public int[] colors;
    /**
     * These are the gradient stops, with the highlight at the middle of the band.
     */
    public float[] positions = {0.0f, 0.5f, 1.0f};
    public Paint paint;
    private ValueAnimator animator;

    public LightingAnimationView(Context context) {
        this(context, null);
    }

    public LightingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
        int textColor = getCurrentTextColor();
        // The band uses the text colour as it is at construction. colors is not refreshed here
        // when that colour changes.
        colors = new int[]{textColor, Color.WHITE, textColor};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Restarts on a size change because both the band's width and its travel depend on the
        // width.
        startSweep(w, h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the sweep, so it is restarted here. At first attach the width may
        // still be 0, and onSizeChanged starts it later.
        startSweep(getWidth(), getHeight());
    }

    private void startSweep(int w, int h) {
        // Cancels any running sweep so only one animator moves the gradient.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // A zero width has nothing to sweep, and h / w would give an infinite slant.
        if (w == 0) {
            return;
        }
        // The band is a third of the width wide and slants with the view's height-to-width ratio;
        // it travels from fully left of the text to fully right of it.
        float band = w / 3.0f;
        // For example, a 300 px wide view gets a 100 px band that moves from -100 to 300 every 2
        // s.
        animator = ValueAnimator.ofFloat(-band, w);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new GradientUpdateListener((float) h / w, band, this));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not keep running and updating a view that is off
        // screen.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
