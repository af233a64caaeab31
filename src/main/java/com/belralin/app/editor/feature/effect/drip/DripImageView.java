package com.belralin.app.editor.feature.effect.drip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image layer of the drip and art effect screens (background, drip, cut-out, overlay): a plain image
 * view that hands its touches to the listener set with setOnTouchListenerCustom (the cut-out and overlay
 * layers are moved, scaled and turned that way).
 */
public class DripImageView extends AppCompatImageView {
    private OnTouchListener customTouchListener;

    public DripImageView(Context context) {
        super(context);
    }

    public DripImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DripImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchListenerCustom(OnTouchListener listener) {
        this.customTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The custom listener sees each touch first, and the image view's own handling is skipped
        // only when it returns true. A listener that returns false leaves clicks and long presses
        // working.
        if (customTouchListener != null && customTouchListener.onTouch(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
