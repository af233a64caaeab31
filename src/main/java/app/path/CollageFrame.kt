package app.path

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.collage.listeners.CollageView
import com.belralin.app.collagex.model.CollageFrameConfig

/**
 * The frame over a collage ([CollageView]): a collage-sized [bitmap], white outside the frame's window
 * (round corners or a patterned edge, by the config's frame type) and clear inside it, and the [matrix]
 * that shrinks the cells into the frame by its width ratio (per cent of the collage's size).
 */
class CollageFrame(val collage: CollageView) {
    val matrix = Matrix()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    var bitmap: Bitmap? = null

    init {
        // Both run from init, so the collage's size and frameConfig must already be set when the
        // frame is constructed.
        updateMatrix()
        updateBitmap()
    }

    fun config(): CollageFrameConfig = collage.frameConfig

    fun updateMatrix() {
        // frameWidthRatio is a per cent: 10 gives scale 0.9, shrinking the cells about the
        // collage's centre.
        val scale = 1f - config().frameWidthRatio / 100f
        matrix.setScale(scale, scale, collage.collageWidth / 2f, collage.collageHeight / 2f)
    }

    fun updateBitmap() {
        // Sizes are truncated to whole pixels; a collage narrower than one pixel ends up with no
        // bitmap.
        val width = collage.collageWidth.toInt()
        val height = collage.collageHeight.toInt()
        val window: Path? = when (val type = config().frameType) {
            is FloatValue -> Path().apply {
                addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), type.value, type.value, Path.Direction.CW)
            }
            is FloatPair -> if (type.horizontal > 0f) PatternPath(type.horizontal, type.vertical).createPath(width, height) else null
            else -> null
        }
        // No window or an empty size clears any earlier bitmap, so readers must handle a null
        // bitmap.
        if (window == null || width <= 0 || height <= 0) {
            bitmap = null
            return
        }
        val frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frameBitmap)
        canvas.drawColor(Color.WHITE)
        val clear = Paint(Paint.ANTI_ALIAS_FLAG)
        // CLEAR punches the window out of the white, leaving transparent pixels where the cells
        // show through.
        clear.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPath(window, clear)
        bitmap = frameBitmap
    }
}
