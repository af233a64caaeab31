/*
 * Holds pinch-zoom and pan values for a RelativeLayout, with scale kept between 3.0 and 3.5 and
 * copied with the translations onto its first child by applyTransform. The constructor builds a
 * ScaleGestureDetector that reports to this view, and gives it with the argument 4 to a
 * MirrorTouchListener. bindTouch can later swap that listener for a different one that is also
 * given another layout of the same class.
 */
package com.belralin.app.editor.feature.mirror.view;

import app.editor.callback.MirrorTouchListener;
import app.editor.touch.Mirror2D3DragState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import strings.StringDecoder;

public class Mirror2D_3Layer extends RelativeLayout
		implements ScaleGestureDetector.OnScaleGestureListener {
	public float scale = 3.01f;
	public float translationX = 0;
	public float translationY = 0;
	public Mirror2D3DragState mode = Mirror2D3DragState.NONE;

	static {
		StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	public Mirror2D_3Layer(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScaleGestureDetector scaler = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(new MirrorTouchListener(this, scaler, 4));
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		StringDecoder.decode(new byte[]{}, new byte[]{});
		
		// Skip one step when the scale direction flips.
		if (lastScaleFactor == 0 || Math.signum(scaleFactor) == Math.signum(lastScaleFactor)) {
			scale *= scaleFactor;
			// The start value 3.01 sits just above the lower bound. A factor of 0.99 gives about
			// 2.98, which the clamp returns to 3.0.
			scale = Math.max(3.0f, Math.min(scale, 3.5f));
			lastScaleFactor = scaleFactor;
		}
		else {
			lastScaleFactor = 0;
		}
		return true;
    }

	/**
	 * Child 0 must exist; getChildAt returns null for an empty layout.
	 */
	public final void applyTransform() {
		this.getChildAt(0).setScaleX(scale);
		this.getChildAt(0).setScaleY(scale);
		this.getChildAt(0).setTranslationX(translationX);
		this.getChildAt(0).setTranslationY(translationY);
	}

	public float lastScaleFactor = 3.01f;
	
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

	/**
	 * Replaces the listener set in the constructor, since a view keeps only one touch listener.
	 * The new listener is the app.editor.touch MirrorTouchListener, not the imported callback one,
	 * and it also receives h and the argument 1, along with a freshly built detector.
	 */
	public final void bindTouch(Context context, Mirror2D_3Layer h) {
		ScaleGestureDetector scaler = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(new app.editor.touch.MirrorTouchListener(this, scaler, h, 1));
	}
}
