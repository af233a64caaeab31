/*
 * Holds pinch-zoom and pan values for a RelativeLayout and writes them onto its first child
 * through applyTransform. The constructor builds a ScaleGestureDetector that reports to this view,
 * and passes it with the argument 5 to a MirrorTouchListener. onScale keeps scale between 1.2 and
 * 3.0. bindTouch can replace the listener with one from app.editor.touch that is also given
 * another Mirror3D_2Layer and the argument 2.
 */
package com.belralin.app.editor.feature.mirror.view;

import app.editor.callback.MirrorTouchListener;
import app.editor.touch.Mirror3DDragState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import strings.StringDecoder;

public class Mirror3D_2Layer extends RelativeLayout
		implements ScaleGestureDetector.OnScaleGestureListener {
	public float scale = 1.21f;
	public float translationX = 0;
	public float translationY = 0;
	public Mirror3DDragState mode = Mirror3DDragState.NONE;

	static {
		StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	public Mirror3D_2Layer(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScaleGestureDetector scaler = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(new MirrorTouchListener(this, scaler, 5));
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		StringDecoder.decode(new byte[]{}, new byte[]{});
		
		// Skip one step when the scale direction flips.
		if (lastScaleFactor == 0 || Math.signum(scaleFactor) == Math.signum(lastScaleFactor)) {
			scale *= scaleFactor;
			// This is the widest range among these layouts. From 1.21, a factor of 3 gives 3.63,
			// which is cut to 3.0.
			scale = Math.max(1.2f, Math.min(scale, 3.0f));
			lastScaleFactor = scaleFactor;
		}
		else {
			lastScaleFactor = 0;
		}
		return true;
    }

	/**
	 * Fails if the layout has no child, since getChildAt(0) then returns null.
	 */
	public final void applyTransform() {
		this.getChildAt(0).setScaleX(scale);
		this.getChildAt(0).setScaleY(scale);
		this.getChildAt(0).setTranslationX(translationX);
		this.getChildAt(0).setTranslationY(translationY);
	}

	/**
	 * Initialised before the constructor body runs, so onScale never sees the default zero here;
	 * only the else branch writes zero.
	 */
	public float lastScaleFactor = 1.21f;
	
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
	 * Overrides the listener installed by the constructor, because setOnTouchListener keeps one
	 * listener per view. It passes h and the argument 2 to the app.editor.touch listener.
	 */
	public final void bindTouch(Context context, Mirror3D_2Layer h) {
		ScaleGestureDetector scaler = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(new app.editor.touch.MirrorTouchListener(this, scaler, h, 2));
	}
}
