package app.editor.eraser;

import android.view.MotionEvent;
import android.view.View;

import app.filters.BitmapFilters;
import app.graphics.TransformMatrix;

/**
 * Two-finger gesture detector: tracks the focus point (midpoint of the first two pointers), the span
 * vector between them and the span's change, and reports start, move and end to its listener.
 */
public final class GestureEvent {

    public final BitmapFilters listener;
    public float focusX;
    public float focusY;
    // The current span vector between the two pointers.
    public final TransformMatrix matrix = new TransformMatrix();
    public float currentSpan;
    public float previousSpan;
    public boolean inProgress;

    public GestureEvent(BitmapFilters listener) {
        this.listener = listener;
    }

    public final float getScaleFactor() {
        // The ratio covers one move step because previousSpan is set after each listener call. A
        // span going from 200 to 220 gives 1.1. A previous span of 0 (both fingers on one point)
        // gives 1 rather than dividing by zero.
        return previousSpan > 0.0f ? currentSpan / previousSpan : 1.0f;
    }

    public final boolean isInProgress() {
        return inProgress;
    }

    private void measure(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2.0f;
        focusY = (y0 + y1) / 2.0f;
        matrix.set(x1 - x0, y1 - y0);
        currentSpan = (float) Math.hypot(x1 - x0, y1 - y0);
    }

    // Feeds one touch event; returns true while a two-finger gesture is running.
    public final boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // While a gesture runs, a third finger neither restarts it nor resets the span.
                if (!inProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    // This seeds the span, so the first move's factor is measured from the
                    // touch-down distance.
                    previousSpan = currentSpan;
                    inProgress = true;
                    listener.onGestureStart(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    listener.onGestureMove(view, this);
                    // This is updated after the listener runs, so onGestureMove sees only this
                    // step's change.
                    previousSpan = currentSpan;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends the gesture, even if two others stay down. A new gesture
            // needs a later pointer-down with two or more pointers.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onGestureEnd(view, this);
                }
                break;
            default:
                break;
        }
        return inProgress;
    }
}
