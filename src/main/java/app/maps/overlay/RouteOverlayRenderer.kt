/*
 * Draws the editing overlay for sticker and text artwork items: a dashed outline along each item's
 * transformed path, plus round handle markers that show move, scale, rotate or edit icons. Call
 * fitToView with the view size first, because it builds the uniform-scale, centering matrix and
 * stores the size that markerRadius, scaleToMap and inverseMapPoint read. Both draw methods share
 * strokePaint and replace its path effect on every call. Icons and paints are loaded once in init,
 * and the getters expose state, matrix, paints and the default icon to other code.
 */
package app.maps.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposePathEffect
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import com.belralin.app.R
import app.artwork.render.ArtworkRenderer
import app.artwork.render.MarkerType
import app.artwork.render.StickerItem
import app.artwork.render.TextArtworkItem
import androidx.core.graphics.drawable.toBitmap
import androidx.core.content.ContextCompat
import controls.ItemControls

class RouteOverlayRenderer(private val context: Context, private val state: ArtworkRenderer) {
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var offsetX = 0f
    private val matrix = Matrix()
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val grayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val helper = ItemControls(this)
    /**
     * Filled in init with four entries; the draw methods look up ROTATE, MOVE and SCALE with !!,
     * so each of these must stay registered.
     */
    private val icons = mutableMapOf<MarkerType, Bitmap>()
    /**
     * Dashes of 15 px followed by gaps of 5 px, starting with no phase offset.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(15f, 5f), 0f)
    private val highlightIcon: Bitmap
    private val defaultIcon: Bitmap

    init {
        // The !! throws if a drawable resource cannot be resolved, so a missing icon fails
        // construction.
        ContextCompat.getDrawable(context, R.drawable.ic_move)!!
            .let { icons[MarkerType.MOVE] = it.toBitmap() }
        ContextCompat.getDrawable(context, R.drawable.ic_stretch)!!
            .let { icons[MarkerType.SCALE] = it.toBitmap() }
        ContextCompat.getDrawable(context, R.drawable.ic_rotate)!!
            .let { icons[MarkerType.ROTATE] = it.toBitmap() }
        ContextCompat.getDrawable(context, R.drawable.ic_delete)!!
            .let { icons[MarkerType.DELETE] = it.toBitmap() }
        highlightIcon =
            ContextCompat.getDrawable(context, R.drawable.ic_edit_marker)!!.toBitmap()
        defaultIcon =
            ContextCompat.getDrawable(context, R.drawable.ic_uncheck)!!.toBitmap()

        strokePaint.apply {
            strokeWidth = 4f
            color = context.resources.getColor(R.color.color_route)
            style = Paint.Style.STROKE
            pathEffect = dashEffect
        }
        circlePaint.color = context.resources.getColor(R.color.color_route)
        grayPaint.color = Color.GRAY
        outlinePaint.apply {
            style = Paint.Style.STROKE
        }

    }

    fun getState() = state
    fun getHelper() = helper
    fun getMatrix() = matrix
    fun getFillPaint() = fillPaint
    fun getMarkerPaint() = markerPaint
    fun getGrayPaint() = grayPaint
    fun getDefaultIcon() = defaultIcon

    val mapWidth get() = state.attrs.width.toFloat()
    val mapHeight get() = state.attrs.height.toFloat()
    /**
     * One fortieth of the view width, never below 20: a width of 1080 gives 27, a width of 600
     * gives 15, which is raised to 20, and a width of 0 (before fitToView) gives 20.
     */
    val markerRadius get() = (viewWidth / 40).let { if (it < 20) 20f else it }

    /**
     * Draws a filled circle, then the icon scaled so that its width and height equal the radius
     * and centered on (x, y). For example, with radius 27 and a 54x54 icon, the icon is scaled by
     * 0.5 about (27, 27), then shifted by (x-27, y-27), so it covers 27x27 at the circle's center.
     */
    fun drawMarker(canvas: Canvas, x: Float, y: Float, icon: Bitmap) {
        val radius = markerRadius

        // Vẽ vòng tròn nền
        canvas.drawCircle(x, y, radius, circlePaint)

        // Scale icon vừa với vòng tròn và căn giữa
        val matrix = Matrix().apply {
            val scaleX = radius / icon.width
            val scaleY = radius / icon.height
            postScale(scaleX, scaleY, icon.width / 2f, icon.height / 2f)
            postTranslate(x - icon.width / 2, y - icon.height / 2)
        }

        // Drawing a recycled bitmap throws, so only the circle is drawn in that case.
        if (!icon.isRecycled) {
            canvas.drawBitmap(icon, matrix, circlePaint)
        }
    }

    fun drawRouteSegment(seg: StickerItem, canvas: Canvas) {
        // Vẽ handle ở tâm
        val center = seg.center
        // A center handle appears only for modifiable segments; it shows the edit marker when the
        // segment has a stickerBitmap and the unchecked icon otherwise.
        if (seg.canModify()) {
            val stickerBitmap = seg.stickerBitmap
            if (stickerBitmap == null) {
                drawMarker(canvas, center.x, center.y, defaultIcon)
            } else {
                drawMarker(canvas, center.x, center.y, highlightIcon)
            }
        }

        // Vẽ đường viền nét đứt
        strokePaint.pathEffect = (seg.editHelper.paint as Paint).pathEffect?.let {
            ComposePathEffect(dashEffect, (seg.editHelper.paint as Paint).pathEffect)
        } ?: dashEffect
        canvas.drawPath(seg.transformedPath, strokePaint)

        // Vẽ handle
        val anchors = seg.anchors!!
        val rotatePoint = anchors.rotatePoint as PointF
        val movePoint = anchors.movePoint as PointF
        val scalePoint = anchors.scalePoint as PointF
        if (seg.canRotate()) {
            drawMarker(canvas, rotatePoint.x, rotatePoint.y, icons[MarkerType.ROTATE]!!)
        }
        if (seg.isSelectable) {
            drawMarker(canvas, movePoint.x, movePoint.y, icons[MarkerType.MOVE]!!)
        }
        if (seg.canScale()) {
            drawMarker(canvas, scalePoint.x, scalePoint.y, icons[MarkerType.SCALE]!!)
        }
    }

    /**
     * Same drawing as drawRouteSegment but without the center handle, and gated by isRotatable and
     * isScalable.
     */
    fun drawRouteLine(route: TextArtworkItem, canvas: Canvas) {
        val anchors = route.anchors!!
        val rotatePoint = anchors.rotatePoint as PointF
        val movePoint = anchors.movePoint as PointF
        val scalePoint = anchors.scalePoint as PointF
        // Vẽ đường nối điểm
        strokePaint.pathEffect = (route.editHelper.paint as Paint).pathEffect?.let {
            ComposePathEffect(dashEffect, (route.editHelper.paint as Paint).pathEffect)
        } ?: dashEffect
        canvas.drawPath(route.transformedPath, strokePaint)

        // Vẽ handle
        if (route.isRotatable()) {
            drawMarker(canvas, rotatePoint.x, rotatePoint.y, icons[MarkerType.ROTATE]!!)
        }
        if (route.isSelectable) {
            drawMarker(canvas, movePoint.x, movePoint.y, icons[MarkerType.MOVE]!!)
        }
        if (route.isScalable()) {
            drawMarker(canvas, scalePoint.x, scalePoint.y, icons[MarkerType.SCALE]!!)
        }
    }

    /**
     * Divides by the same fit scale as fitToView but ignores the centering offsets, so it converts
     * lengths rather than positions. With a 1080x1920 view and a 540x1080 map, the scale is min(2,
     * 1.778) = 1.778, so 100 view pixels become 56.25 map units.
     */
    fun scaleToMap(toViewX: Float, toViewY: Float): Pair<Float, Float> {
        val scale = minOf(viewWidth / mapWidth, viewHeight / mapHeight)
        val mapX =
            (toViewX / scale)
        val mapY =
            (toViewY / scale)
        return Pair(mapX, mapY)
    }

    /**
     * Reverses the full fit transform, offsets included. If the matrix cannot be inverted, for
     * example when the scale is 0, invert leaves the inverse as identity and the point comes back
     * unchanged.
     */
    fun inverseMapPoint(x: Float, y: Float): Pair<Float, Float> {
        val pts = floatArrayOf(x, y)
        val inverse = Matrix()
        matrix.invert(inverse)
        inverse.mapPoints(pts)
        return Pair(pts[0], pts[1])
    }

    /**
     * Fits the map into the view with one uniform scale, then centers it. For a 1080x1920 view and
     * a 540x1080 map, the scale is 1.778, the scaled map is 960x1920, and the offsets are 60 and
     * 0. Negative sizes are ignored and leave the previous state untouched; zero is accepted.
     */
    fun fitToView(viewWidth: Float, viewHeight: Float) {
        if (viewWidth < 0 || viewHeight < 0) {
            return
        }
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        val scaleX = this.viewWidth / state.attrs.width
        val scaleY = this.viewHeight / state.attrs.height
        val scale = minOf(scaleX, scaleY)

        // Reset first so that repeated calls replace the transform instead of compounding it.
        matrix.reset()
        matrix.postScale(scale, scale)

        // Tính offset để căn giữa
        val scaledWidth = state.attrs.width * scale
        val scaledHeight = state.attrs.height * scale
        offsetX = (this.viewWidth - scaledWidth) / 2f
        val offsetY = (this.viewHeight - scaledHeight) / 2f
        matrix.postTranslate(offsetX, offsetY)
    }
}
