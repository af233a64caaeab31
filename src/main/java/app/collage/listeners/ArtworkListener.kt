/*
 * Holds the touch state for a CollageView gesture, together with two pure geometry helpers for
 * touch points. The state is a ShapeState starting at NONE, the start rotation and scale, the
 * selected shape, a MovableLine map and three indexes starting at -1.
 */
package app.collage.listeners

import android.graphics.PointF
import com.belralin.app.collagex.model.MovableLine

class ArtworkListener(val host: CollageView) {

    companion object {
        // Compute signed distance from point to line defined by two points
        fun signedDistanceToLine(point: PointF, lineP1: PointF, lineP2: PointF): Float {
            // Vertical and horizontal lines return a plain coordinate difference, because the
            // general path would divide by zero in slope or in intersectX.
            if (lineP2.x == lineP1.x) return point.x - lineP2.x
            if (lineP2.y == lineP1.y) return point.y - lineP2.y
            // For a sloped line y = slope·x − b, the distance is |y + a·x + b| / √(a²+1), and the
            // sign comes from which side of intersectX the point lies. Example: line (0,0)-(1,1)
            // and point (2,0) give dist ≈ 1.414 and intersectX = 0, so the result is +1.414.
            val slope = (lineP2.y - lineP1.y) / (lineP2.x - lineP1.x)
            val a = -slope
            val b = -(lineP2.y - lineP2.x * slope)
            val dist = Math.abs(point.y * 1 + point.x * a + b) / Math.sqrt((a * a + 1).toDouble()).toFloat()
            val intersectX = -(1 * point.y + b) / a
            if (point.x > intersectX) return dist
            return -dist
        }

        fun angleBetween(cx: Float, cy: Float, x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val vx = x1 - cx
            val vy = y1 - cy
            val wx = x2 - cx
            val wy = y2 - cy
            val cross = vx * wy - vy * wx
            var sign = 1f
            // sign is +1 or −1 from the cross product. Example: centre (0,0), from (1,0) to (0,1)
            // gives cross 1 and a result of +90.
            if (cross != 0f) sign = cross / Math.sqrt((cross * cross).toDouble()).toFloat()
            val dot = vx * wx + vy * wy
            val lenV = Math.sqrt((vx * vx + vy * vy).toDouble()).toFloat()
            val lenW = Math.sqrt((wx * wx + wy * wy).toDouble()).toFloat()
            if (lenV == 0f || lenW == 0f) return 0f
            val angle = Math.acos((dot / (lenV * lenW)).coerceIn(-1f, 1f).toDouble()).toFloat()
            return (180f * angle / Math.PI.toFloat()) * sign
        }
    }

    lateinit var touchState: ShapeState
    var startRotation: Float = 0f
    var startScale: Float = 0f
    var selectedShape: CollageShape? = null
    var shapeMap: Map<Int, MovableLine>? = null
    var pressedIndex: Int = -1
    var hoverIndex: Int = -1
    var activeIndex: Int = -1

    init {
        touchState = ShapeState.NONE
    }
}
