/*
 * Each touch event goes first to the two-finger detector. One tracked finger then moves the view
 * by its travel, unless a two-finger gesture is running. activePointerId names the finger being
 * followed, and when that finger lifts, the other one takes over so the drag does not jump.
 */
package app.editor.eraser;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that pans the touched view with one finger and pans/zooms it with two (through
 * {@link ZoomPanGesture}).
 */
public final class ZoomHelper implements View.OnTouchListener {

    public final GestureEvent gestureDetector = new GestureEvent(new ZoomPanGesture(this));
    public float lastX;
    public float lastY;
    public int activePointerId = -1;

    // Moves the view by a distance given in its own (scaled, rotated) coordinates.
    public static void applyTranslation(View view, float dx, float dy) {
        float[] vec = {dx, dy};
        // mapVectors applies the view's scale and rotation but not its translation, turning a
        // local distance into a shift in the parent.
        view.getMatrix().mapVectors(vec);
        view.setTranslationX(view.getTranslationX() + vec[0]);
        view.setTranslationY(view.getTranslationY() + vec[1]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event first, so isInProgress is current for the move handling
        // below.
        gestureDetector.onTouchEvent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Not updated on move: getX is in the view's own coordinates, and once the view
                // follows the finger it is back at the same local point, so the difference from
                // here is each step's travel.
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index != -1) {
                    float x = event.getX(index);
                    float y = event.getY(index);
                    if (!gestureDetector.isInProgress()) {
                        applyTranslation(view, x - lastX, y - lastY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // Picks the other finger: index 0 hands over to 1, and any other index hands
                    // over to 0.
                    int newIndex = index == 0 ? 1 : 0;
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }
}
