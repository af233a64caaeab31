/*
 * Turns a two-finger touch stream into a rotation angle and reports it to a listener on each move.
 * Between events it keeps both pointer ids and the fingers' positions at the moment the second
 * finger lands. Each ACTION_MOVE measures how far the line between the fingers has turned from
 * that starting line. A move reports only after ACTION_DOWN and ACTION_POINTER_DOWN have set both
 * ids.
 */
package app.geometry

import android.view.MotionEvent
import kotlin.math.atan2

class RotationGestureDetector(@JvmField val listener: RotationListener) {

    @JvmField var rotationAngle = 0f
    @JvmField var firstPointerId = MotionEvent.INVALID_POINTER_ID
    @JvmField var secondPointerId = MotionEvent.INVALID_POINTER_ID
    @JvmField var firstStartX = 0f
    @JvmField var firstStartY = 0f
    @JvmField var secondStartX = 0f
    @JvmField var secondStartY = 0f

    fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                firstPointerId = event.getPointerId(event.actionIndex)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Start positions are taken as the second finger lands; if either pointer cannot
                // be found, the second id is dropped so later moves report nothing.
                secondPointerId = event.getPointerId(event.actionIndex)
                val i1 = event.findPointerIndex(firstPointerId)
                val i2 = event.findPointerIndex(secondPointerId)
                val count = event.pointerCount
                if (i1 < 0 || i1 >= count || i2 < 0 || i2 >= count) {
                    secondPointerId = MotionEvent.INVALID_POINTER_ID
                    return
                }
                firstStartX = event.getX(i1)
                firstStartY = event.getY(i1)
                secondStartX = event.getX(i2)
                secondStartY = event.getY(i2)
            }
            MotionEvent.ACTION_MOVE -> {
                if (firstPointerId != MotionEvent.INVALID_POINTER_ID && secondPointerId != MotionEvent.INVALID_POINTER_ID) {
                    val i1 = event.findPointerIndex(firstPointerId)
                    val i2 = event.findPointerIndex(secondPointerId)
                    val count = event.pointerCount
                    if (i1 < 0 || i1 >= count || i2 < 0 || i2 >= count) return
                    val x1 = event.getX(event.findPointerIndex(firstPointerId))
                    val y1 = event.getY(event.findPointerIndex(firstPointerId))
                    val x2 = event.getX(event.findPointerIndex(secondPointerId))
                    val y2 = event.getY(event.findPointerIndex(secondPointerId))
                    // The angle is the start heading minus the current heading of the line from
                    // the first to the second finger, so it is measured from the gesture start,
                    // not the last move. Screen y grows downward, so fingers going from
                    // (0,0),(100,0) to (0,0),(0,100) give 0 minus 90, which is -90.
                    val startAngle = atan2(secondStartY - firstStartY, secondStartX - firstStartX)
                    val currentAngle = atan2(y2 - y1, x2 - x1)
                    var angle = Math.toDegrees((startAngle - currentAngle).toDouble()).toFloat()
                    // The remainder keeps the sign and leaves (-360, 360); the two folds map it
                    // into [-180, 180], so 350 becomes -10 and -200 becomes 160.
                    angle %= 360f
                    if (angle < -180f) {
                        angle += 360f
                    }
                    if (angle > 180f) {
                        angle -= 360f
                    }
                    rotationAngle = angle
                    // The listener reads rotationAngle from the detector passed to it.
                    listener.onRotate(this)
                }
            }
            // Only the first id is cleared; the second keeps its value until a pointer-up or a
            // cancel.
            MotionEvent.ACTION_UP -> {
                firstPointerId = MotionEvent.INVALID_POINTER_ID
            }
            MotionEvent.ACTION_CANCEL -> {
                firstPointerId = MotionEvent.INVALID_POINTER_ID
                secondPointerId = MotionEvent.INVALID_POINTER_ID
            }
            MotionEvent.ACTION_OUTSIDE -> {
            }
            else -> {
                // Pointer up and any other action stop tracking the second pointer.
                secondPointerId = MotionEvent.INVALID_POINTER_ID
            }
        }
    }
}
