/*
 * Drives the rotate and scale handles of the selected artwork item. On a down event it picks a
 * handle that the item allows and that lies under the finger. Each move then rotates the item by
 * the change in angle around its center, or scales it by the ratio of distances from the center.
 * Both are measured from the previous point kept in lastX and lastY. Up or cancel ends the drag,
 * and false is returned whenever no handle is being dragged.
 */
package app.touch

import android.graphics.PointF
import android.view.MotionEvent
import app.artwork.render.ArtworkItem
import app.artwork.render.ArtworkView
import app.artwork.render.MarkerType
import app.artwork.render.StickerItem
import app.artwork.render.TextArtworkItem
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Drags the rotate and scale handles of the artwork view's selected item. A touch that starts on neither
 * handle is left to the view (select, move, tap).
 */
class TouchHandler(private val view: ArtworkView) {
    /**
     * The handle being dragged, or null; it is only chosen on a down event.
     */
    private var active: MarkerType? = null
    private var lastX = 0f
    private var lastY = 0f

    /** [type] when ([x], [y]) in view coordinates lies on that handle of [item], else null. */
    fun findControlType(item: ArtworkItem, x: Float, y: Float, type: MarkerType): MarkerType? {
        // The point is mapped into the item's space, so its distance is compared there with
        // markerRadius: a distance of 10 against a radius of 12 is a hit.
        val (mx, my) = view.drawHelper.inverseMapPoint(x, y)
        val anchors = item.anchors ?: return null
        val point: PointF = when (type) {
            MarkerType.ICON -> item.center
            MarkerType.ROTATE -> anchors.rotatePoint
            MarkerType.SCALE -> anchors.scalePoint
            MarkerType.MOVE -> anchors.movePoint
            MarkerType.DELETE -> anchors.topLeft
        } ?: return null
        return if (hypot(mx - point.x, my - point.y) <= view.drawHelper.markerRadius) type else null
    }

    /**
     * Only sticker and text items have these handles; any other item allows neither.
     */
    private fun allows(item: ArtworkItem, type: MarkerType): Boolean = when (item) {
        is StickerItem -> if (type == MarkerType.ROTATE) item.canRotate() else item.canScale()
        is TextArtworkItem -> if (type == MarkerType.ROTATE) item.isRotatable() else item.isScalable()
        else -> false
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        val item = view.currentItem
        // Clearing active stops a drag from continuing once the item is gone or can't be modified.
        if (item == null || !item.canModify()) {
            active = null
            return false
        }
        val (x, y) = view.drawHelper.inverseMapPoint(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Rotate is tried before scale, so where both handles overlap, rotate wins.
                active = listOf(MarkerType.ROTATE, MarkerType.SCALE).firstOrNull {
                    allows(item, it) && findControlType(item, event.x, event.y, it) != null
                }
                lastX = x
                lastY = y
                return active != null
            }

            MotionEvent.ACTION_MOVE -> {
                val type = active ?: return false
                val center = item.center
                if (type == MarkerType.ROTATE) {
                    // Worked example: a previous point at angle 0 and a new one at π/2 from the
                    // center rotate the item by 90 degrees.
                    val angle = Math.toDegrees(
                        (atan2(y - center.y, x - center.x) - atan2(lastY - center.y, lastX - center.x)).toDouble()
                    ).toFloat()
                    item.rotate(angle)
                } else {
                    val before = hypot(lastX - center.x, lastY - center.y)
                    val after = hypot(x - center.x, y - center.y)
                    // A zero distance would divide by zero or collapse the item, so that move is
                    // skipped. Example: going from 50 to 75 scales both axes by 1.5, and each
                    // move's ratio compounds on the last.
                    if (before > 0f && after > 0f) {
                        item.scale(after / before, after / before)
                    }
                }
                // Updating the last point makes each move apply only its own change, not the total
                // since the down event.
                lastX = x
                lastY = y
                view.postInvalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A drag that ends is reported as handled, so the view doesn't also treat it as a
                // tap.
                val handled = active != null
                active = null
                return handled
            }

            else -> return active != null
        }
    }
}
