/*
 * Lets one view be dragged, pinch-scaled and twisted by touch. One pointer moves it by raw screen
 * deltas. Two pointers scale and rotate it against a snapshot taken when the second finger lands.
 * ACTION_DOWN and ACTION_POINTER_DOWN record the starting state that later ACTION_MOVE events are
 * measured against.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales and turns it with two (a pinch and a twist), through
 * the view's translation, scale and rotation.
 */
public class TouchListener implements View.OnTouchListener {
    /**
     * Every pinch result is clamped to this range, so the view stays between 0.3 and 8 times its
     * unscaled size.
     */
    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 8.0f;

    private float lastX;
    private float lastY;
    /**
     * Distance and angle between pointers 0 and 1 when the second finger went down; each move's
     * span is divided by this and its angle has this subtracted.
     */
    private float startSpan;
    private float startAngle;
    /**
     * The view's scale and rotation at that same moment, so a pinch builds on whatever earlier
     * gestures left.
     */
    private float startScale;
    private float startRotation;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // Screen coordinates are used because the view moves under the finger, and
                // view-local ones would shift with each translation.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the baseline; a third finger leaves it as it was.
                if (event.getPointerCount() == 2) {
                    startSpan = span(event);
                    startAngle = angle(event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // A zero start span, with both fingers on one point, would divide by zero, so
                    // scaling is skipped while rotation still follows.
                    if (startSpan > 0f) {
                        // For example, start scale 1 with the span going from 100 to 250 gives
                        // 2.5, and 100 to 20 gives 0.2, which is raised to 0.3.
                        float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, startScale * span(event) / startSpan));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Rotation is set from the snapshot, not added per event: starting at 30° with
                    // the finger line turned from 10° to 55°, the view shows 75°.
                    view.setRotation(startRotation + angle(event) - startAngle);
                } else if (event.findPointerIndex(activePointerId) >= 0) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on moving with the finger that stays down, from where it is now.
                int upIndex = event.getActionIndex();
                int stayIndex = upIndex == 0 ? 1 : 0;
                activePointerId = event.getPointerId(stayIndex);
                // getRawX minus getX is pointer 0's local-to-screen offset, which is the same for
                // every pointer of this view. Adding it to the staying pointer's local position
                // gives that pointer's screen position, so the drag goes on without a jump.
                lastX = event.getX(stayIndex) + (event.getRawX() - event.getX());
                lastY = event.getY(stayIndex) + (event.getRawY() - event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        // Every event is consumed, which keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Uses view-local coordinates of indices 0 and 1; for example, points (0,0) and (30,40) give
     * 50.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 0 to pointer 1; for example,
     * (0,0) to (10,10) gives 45.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
