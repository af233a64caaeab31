/*
 * Holds pinch-zoom and pan values for a RelativeLayout and writes them, or caller-given values,
 * onto its first child. The constructor builds a ScaleGestureDetector that reports to this view,
 * and passes it with the argument 6 to a MirrorTouchListener. onScale keeps scale between 2.6 and
 * 3.0. bindTouchGroup can swap in a MirrorTouchListener2 that receives three other layouts of the
 * same class together with this one.
 */
package com.belralin.app.editor.feature.mirror.view;

import app.editor.callback.MirrorTouchListener;
import app.editor.touch.Mirror3D4DragState;
import app.editor.touch.MirrorTouchListener2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import strings.StringDecoder;

public class Mirror3D_4Layer extends RelativeLayout
		implements ScaleGestureDetector.OnScaleGestureListener {
	public float scale = 2.61f;
	public float translationX = 0;
	public float translationY = 0;
	public Mirror3D4DragState mode = Mirror3D4DragState.NONE;

	static {
		StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	public Mirror3D_4Layer(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScaleGestureDetector scaler = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(new MirrorTouchListener(this, scaler, 6));
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		StringDecoder.decode(new byte[]{}, new byte[]{});
		
		// Skip one step when the scale direction flips.
		if (lastScaleFactor == 0 || Math.signum(scaleFactor) == Math.signum(lastScaleFactor)) {
			scale *= scaleFactor;
			// The range is narrow. From 2.61, a factor of 1.2 gives 3.132, which is capped at 3.0,
			// so one wide pinch reaches the limit.
			scale = Math.max(2.6f, Math.min(scale, 3.0f));
			lastScaleFactor = scaleFactor;
		}
		else {
			lastScaleFactor = 0;
		}
		return true;
    }

	/**
	 * Writes the stored fields onto child 0, which must exist because getChildAt(0) is null in an
	 * empty layout.
	 */
	public final void applyTransform() {
		this.getChildAt(0).setScaleX(scale);
		this.getChildAt(0).setScaleY(scale);
		this.getChildAt(0).setTranslationX(translationX);
		this.getChildAt(0).setTranslationY(translationY);
	}

	/**
	 * Sets child 0 from the arguments and leaves scale and the translation fields unchanged. A
	 * later call to the no-argument form restores the stored values. The two scale axes may differ
	 * here.
	 */
	public final void applyTransform(float scaleX, float scaleY, float transX, float transY) {
		this.getChildAt(0).setScaleX(scaleX);
		this.getChildAt(0).setScaleY(scaleY);
		this.getChildAt(0).setTranslationX(transX);
		this.getChildAt(0).setTranslationY(transY);
	}

	/**
	 * Non-zero at start, so the first positive factor passes the sign test.
	 */
	public float lastScaleFactor = 2.61f;
	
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
	 * Replaces the constructor's listener, since a view holds one touch listener. Each call builds
	 * a new detector for the new listener.
	 */
	public final void bindTouchGroup(Context context, Mirror3D_4Layer h1, Mirror3D_4Layer h2, Mirror3D_4Layer h3) {
		ScaleGestureDetector scaler = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(new MirrorTouchListener2(this, scaler, h1, h2, h3));
	}

}
