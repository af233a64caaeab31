/*
 * Keeps a pinch-zoom factor for a RelativeLayout, clamped to the range 1 to 1.8, along with public
 * translation, pivot, start-point and drag-mode fields. The constructor builds a
 * ScaleGestureDetector that reports back to this view, and hands it to a MirrorTouchListener
 * together with this view and the argument 1. onScale then multiplies each reported factor into
 * scale. No method here applies scale to a child view.
 */
package com.belralin.app.editor.feature.hsl;

import app.editor.callback.MirrorTouchListener;
import app.editor.touch.DragMode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import strings.StringDecoder;

public class DragLayout extends RelativeLayout
		implements ScaleGestureDetector.OnScaleGestureListener {
	public float scale = 1.6f;
	public float translationX = 0;
	public float translationY = 0;
	public DragMode mode = DragMode.NONE;

	static {
		StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScaleGestureDetector scaler = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(new MirrorTouchListener(this, scaler, 1));
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		StringDecoder.decode(new byte[]{}, new byte[]{});
		
		// Skip one step when the scale direction flips.
		if (lastScaleFactor == 0 || Math.signum(scaleFactor) == Math.signum(lastScaleFactor)) {
			// Factors multiply because returning true below makes the detector measure the next
			// factor from this event. From 1.6, a factor of 1.25 gives 2.0, which the clamp lowers
			// to 1.8.
			scale *= scaleFactor;
			scale = Math.max(1f, Math.min(scale, 1.8f));
			lastScaleFactor = scaleFactor;
		}
		else {
			lastScaleFactor = 0;
		}
		return true;
    }

	/**
	 * Starts non-zero and positive, so the first onScale with a positive factor takes the update
	 * branch.
	 */
	public float lastScaleFactor = 1.6f;
	
	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		return true;
    }
	
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

	public float pivotX = 0;
	public float pivotY = 0;

    public float startX = 0, startY = 0;
}
