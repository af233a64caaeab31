/*
 * Draws one sticker bitmap through its own matrix, or a dashed outline of the item's path when no
 * live bitmap is held. The bitmap loads in the property initializer, before init runs. Init then
 * uses a saved matrix if the attributes carry one; otherwise updateMatrix fits the bitmap to cover
 * the item's bounds. translate2 and scale2 post-multiply that matrix. The permission checks read
 * flags from attrs and return false when attrs is null.
 */
package app.artwork.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import com.belralin.app.artwork.model.TStickerItemAttrs
import kotlin.math.max
import strings.StringDecoder

class StickerItem(context: Context, editor: ArtworkRenderer, stickerItemAttrs: TStickerItemAttrs) : ArtworkItem() {
    val stickerAttrs = stickerItemAttrs
    val editor = editor
    var stickerMatrix = Matrix()
    var stickerBitmap: Bitmap? = ArtworkImages.loadBitmap(context, editor.basePath, stickerItemAttrs.sticker)
    val bitmapPaint = Paint(1)
    val borderPaint = Paint(1)

    init {
        stickerItemAttrs.stickerMatrix?.let {
            stickerMatrix = Matrix()
            stickerMatrix.setValues(it)
        } ?: run {
            stickerMatrix = Matrix()
        }
        attrs = stickerItemAttrs.itemAttrs
        // A saved matrix is kept as given; the cover fit is computed only when none was stored,
        // after attrs has been assigned.
        if (stickerItemAttrs.stickerMatrix == null) updateMatrix()

        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 3f
        // The dash pattern draws 15 px and leaves a 5 px gap along the outline shown in place of a
        // missing bitmap.
        borderPaint.pathEffect = DashPathEffect(floatArrayOf(15f, 5f), 0f)
    }

    override fun isSelectable(): Boolean = attrs?.canDelete == true

    override fun isInteractive(): Boolean = attrs?.canMove ?: false

    override fun draw(canvas: Canvas) {
        when {
            // A null bitmap yields null here, not false, so both a null and a recycled bitmap take
            // the outline branch.
            stickerBitmap?.isRecycled == false -> {
                canvas.save()
                canvas.drawBitmap(stickerBitmap!!, stickerMatrix, bitmapPaint)
                canvas.restore()
            }
            else -> canvas.drawPath(transformedPath, borderPaint)
        }
    }

    override fun updateLayout() {
        if (stickerBitmap?.isRecycled == false) {
            stickerBitmap = null
        }
    }

    fun canRotate(): Boolean = attrs?.canRotate ?: false

    fun canScale(): Boolean = attrs?.canScale ?: false

    fun translate2(dx: Float, dy: Float) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Post-translation applies after the existing scale, so dx and dy move the sticker in
        // canvas units.
        stickerMatrix.postTranslate(dx, dy)
    }

    fun scale2(sx: Float, sy: Float) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        stickerMatrix.postScale(sx, sy)
    }

    // Scales the bitmap to cover the bounds and centers it
    fun updateMatrix() {
        val bitmap = stickerBitmap ?: return
        val bounds = transformedBounds
        val scale = when {
            bitmap == null -> 1f
            else -> max(bounds.width() / bitmap.width.toFloat(), bounds.height() / bitmap.height.toFloat())
        }
        // Example: bounds of 200×100 and a 100×100 bitmap give a scale of max(2, 1) = 2 and a
        // scaled size of 200×200. Then dx = 0 and dy = 50, so the image starts 50 px above the
        // bounds and its overflow is split evenly between top and bottom.
        val dy = (bitmap.height * scale - bounds.height()) / 2.0f
        val dx = (bitmap.width * scale - bounds.width()) / 2.0f
        stickerMatrix.apply {
            reset()
            postScale(scale, scale)
            postTranslate(bounds.left - dx, bounds.top - dy)
        }
    }
}
