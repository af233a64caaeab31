/*
 * Holds pinch-zoom and pan values for a RelativeLayout and copies them onto its first child. The
 * constructor builds a ScaleGestureDetector that reports to this view, and hands it with the
 * argument 3 to a MirrorTouchListener. onScale multiplies each factor into scale and keeps it
 * between 1.9 and 2.8, and applyTransform pushes scale and the translations onto child 0.
 */
package com.belralin.app.editor.feature.mirror.view;

import app.editor.callback.MirrorTouchListener;
import app.editor.touch.Mirror2DTripleState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import strings.StringDecoder;

public class Mirror2D_3L extends RelativeLayout
		implements ScaleGestureDetector.OnScaleGestureListener {
	public float scale = 1.95f;
	public float translationX = 0;
	public float translationY = 0;
	public Mirror2DTripleState mode = Mirror2DTripleState.NONE;

	static {
		StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	public Mirror2D_3L(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScaleGestureDetector scaler = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(new MirrorTouchListener(this, scaler, 3));
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		StringDecoder.decode(new byte[]{}, new byte[]{});
		
		// Skip one step when the scale direction flips.
		if (lastScaleFactor == 0 || Math.signum(scaleFactor) == Math.signum(lastScaleFactor)) {
			scale *= scaleFactor;
			// From 1.95, a factor of 1.5 gives 2.925, which is cut to 2.8. A factor of 0.9 gives
			// 1.755, which is raised to 1.9.
			scale = Math.max(1.9f, Math.min(scale, 2.8f));
			lastScaleFactor = scaleFactor;
		}
		else {
			// A zero here makes the next call take the update branch whatever its factor, so at
			// most one step in a row is dropped.
			lastScaleFactor = 0;
		}
		return true;
    }

	/**
	 * Requires a first child, since getChildAt(0) is null in an empty layout.
	 */
	public final void applyTransform() {
		this.getChildAt(0).setScaleX(scale);
		this.getChildAt(0).setScaleY(scale);
		this.getChildAt(0).setTranslationX(translationX);
		this.getChildAt(0).setTranslationY(translationY);
	}

	public float lastScaleFactor = 1.95f;
	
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
