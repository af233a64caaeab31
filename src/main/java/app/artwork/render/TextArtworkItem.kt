/*
 * Turns a text item's stored attributes into a styled, sized text layout and draws it, with an
 * optional rounded background, on an artwork canvas. The constructor builds the layout once:
 * either at the stored text size, or by growing the size until the text just fits the shape
 * bounds. Both paths call applyPaint first, so the shared textPaint holds color, typeface, shader
 * and effects before any StaticLayout is measured. draw then places that layout inside the item's
 * on-screen bounds according to the gravity code and the text angle. The permission checks read
 * the inherited attrs, which the constructor fills in only after the layout exists.
 */
package app.artwork.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import strings.StringDecoder
import app.crypto.ResourceTables
import app.text.editor.TextStyle
import com.belralin.app.artwork.model.TTextItemAttrs
import kotlin.math.abs

/**
 * This class represents all necessary information for a text artwork item.
 */
class TextArtworkItem(
    val context: Context,
    val itemAttrs: TTextItemAttrs,
) : ArtworkItem() {

    /**
     * Wraps the item's text attributes. fitTextToBounds writes the fitted size back into these
     * attributes, so later layouts reuse it.
     */
    val textStyle = TextStyle(itemAttrs.textAttrs)
    /**
     * A single paint shared by every layout built here. Each build first reconfigures it through
     * applyPaint and then sets its text size.
     */
    val textPaint: TextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    /**
     * Stays null when the text is empty, because both layout builders return early. draw then
     * paints only the background.
     */
    var layout: StaticLayout? = null

    init {
        // With auto-fill on, the size comes from the shape bounds and the stored text size is
        // overwritten. With auto-fill off, the stored size is used and the layout width follows
        // the text.
        if (!itemAttrs.textAttrs.isAutoFill) layoutText() else fitTextToBounds(
            itemAttrs.itemAttrs.shapeBounds.width().toInt(),
            itemAttrs.itemAttrs.shapeBounds.height().toInt()
        )
        // Assigned after the layout is built, so the layout code above must not depend on the
        // inherited attrs.
        attrs = itemAttrs.itemAttrs
    }

    override fun isSelectable(): Boolean {
        // A missing attrs makes the item unselectable. The movement, rotation and scaling checks
        // below default to allowed instead.
        return attrs?.canDelete ?: false
    }

    override fun isInteractive(): Boolean {
        return attrs?.canMove ?: true
    }

    override fun draw(canvas: Canvas) {
        // The background is drawn with the canvas matrix as received. The text is drawn after that
        // matrix is replaced.
        val bounds = bounds
        canvas.save()
        // draw background
        if (textStyle.textAttrs.isShowBackground) {
            val paint = Paint()
            paint.setARGB(
                textStyle.textAttrs.backgroundAlpha,
                Color.red(textStyle.textAttrs.backgroundColor),
                Color.green(textStyle.textAttrs.backgroundColor),
                Color.blue(textStyle.textAttrs.backgroundColor)
            )
            canvas.drawRoundRect(
                bounds.left,
                bounds.top,
                bounds.left + bounds.width(),
                bounds.top + bounds.height(),
                textStyle.textAttrs.backgroundBorder.toFloat(),
                textStyle.textAttrs.backgroundBorder.toFloat(),
                paint
            )
        }
        // draw text
        canvas.setMatrix(null)
        // scaled size of the item, taken from the item's matrix
        val width = bounds.width() * FloatArray(9).also { matrix.getValues(it) }[0]
        // Matrix values 0 and 4 are the x and y scale factors, so only scaling enters the box
        // size. For example, bounds 100 by 40 at scale 2 give a 200 by 80 box around the
        // transformed center.
        val height = bounds.height() * FloatArray(9).also { matrix.getValues(it) }[4]
        val centerX = transformedBounds.centerX()
        val centerY = transformedBounds.centerY()
        val left = centerX - width / 2
        val top = centerY - height / 2
        val right = centerX + width / 2
        val bottom = centerY + height / 2
        // Every branch translates so that the layout's top-left sits at the chosen anchor. It then
        // rotates about the layout's center in that translated space, so the text turns in place.
        if (layout != null) {
            when (textStyle.textAttrs.gravity) {
                // left edge, vertically centered
                1 -> {
                    canvas.translate(
                        left,
                        top + (height - layout!!.height) / 2
                    )
                    if (abs(attrs!!.textAngle) != 0f) {
                        canvas.rotate(
                            attrs!!.textAngle,
                            layout!!.width / 2f,
                            layout!!.height / 2f
                        )
                    }
                }

                // top edge, horizontally centered
                3 -> {
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    layout!!.width
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    layout!!.height
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    canvas.translate(
                        left + (width - layout!!.width) / 2,
                        top
                    )
                    if (abs(attrs!!.textAngle) != 0f) {
                        canvas.rotate(
                            attrs!!.textAngle,
                            layout!!.width / 2f,
                            layout!!.height / 2f
                        )
                    }
                }

                // right edge, vertically centered
                2 -> {
                    canvas.translate(
                        right - layout!!.width.toFloat(),
                        top + (height - layout!!.height) / 2
                    )
                    if (abs(attrs!!.textAngle) != 0f) {
                        canvas.rotate(
                            attrs!!.textAngle,
                            layout!!.width / 2f,
                            layout!!.height / 2f
                        )
                    }
                }

                // bottom edge, horizontally centered
                4 -> {
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    layout!!.width
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    layout!!.height
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                    // Anchors the layout to the bottom edge. If the layout is taller than the box,
                    // the top is clamped so the first line stays inside. For example, top 0,
                    // bottom 50 and layout height 80 give an offset of 0, not -30.
                    var actualTop = bottom - layout!!.height.toFloat()
                    if (actualTop < top) actualTop = top
                    canvas.translate(
                        left + (width - layout!!.width) / 2, actualTop
                    )
                    if (abs(attrs!!.textAngle) != 0f) {
                        canvas.rotate(
                            attrs!!.textAngle,
                            layout!!.width / 2f,
                            layout!!.height / 2f
                        )
                    }
                }

                else -> {
                    canvas.translate(
                        left + (width - layout!!.width) / 2,
                        top + (height - layout!!.height) / 2
                    )
                    if (abs(attrs!!.textAngle) != 0f) {
                        canvas.rotate(
                            attrs!!.textAngle,
                            layout!!.width / 2f,
                            layout!!.height / 2f
                        )
                    }

                }
            }
            layout!!.draw(canvas)
        }
        // Undoes the translation and rotation. It also restores the matrix that setMatrix(null)
        // replaced.
        canvas.restore()
    }

    override fun updateLayout() {
        // Drops the helper's bitmap reference only when the bitmap exists and has not been
        // recycled. A recycled bitmap is left in place.
        val bitmap = editHelper.bitmap
        if (bitmap != null) {
            if (!bitmap.isRecycled) {
                editHelper.bitmap = null
            }
        }
    }

    fun isRotatable(): Boolean {
        return attrs?.canRotate ?: true
    }

    fun isScalable(): Boolean {
        return attrs?.canScale ?: true
    }

    val text: String get() = textStyle.textAttrs.text

    /**
     * Apply the [Paint] properties for the [textPaint]
     */
    fun applyPaint() {
        // Every paint property is derived from textStyle here. The layout builders call this
        // method before they set the text size, so the size is never overwritten.
        val style = textStyle

        // set text shadow
        style.shadowPreset?.run {
            // A shadow is added only when a preset exists. Otherwise the paint keeps whatever
            // shadow it already had.
            textPaint.setShadowLayer(radius.toFloat(), dx.toFloat(), dy.toFloat(), color)
        }
        // set text color
        textPaint.setARGB(
            style.textAttrs.textAlpha,
            Color.red(style.textAttrs.textColor),
            Color.green(style.textAttrs.textColor),
            Color.blue(style.textAttrs.textColor)
        )

        // set text typeface
        // the font table is empty in this build: a missing font falls back to the default typeface, as StickerTextDrawable does
        val fontResId = ResourceTables.emptyIndices.getOrNull(style.textAttrs.fontIndex)
        val value = TypedValue()
        val textStyle = style.textAttrs.textStyle
        textPaint.typeface = if (fontResId == null) Typeface.create(Typeface.DEFAULT, textStyle) else ResourcesCompat.getFont(
            context,
            fontResId,
            value,
            textStyle,
            null
        )
        // set text letter space
        textPaint.letterSpacing = style.textAttrs.letterSpacing
        style.createTextShader(context).apply {
            textPaint.shader = this
        }
        // set text appearance styles
        textPaint.isFakeBoldText = style.textAttrs.isBold
        // Non-stroke text uses FILL_AND_STROKE, so strokeWidth still thickens filled glyphs.
        textPaint.style = when (style.textAttrs.isStroke) {
            true -> Paint.Style.STROKE
            false -> Paint.Style.FILL_AND_STROKE
        }
        textPaint.isUnderlineText = style.textAttrs.isUnderline
        textPaint.isStrikeThruText = style.textAttrs.isStrike
        textPaint.textSkewX = style.textAttrs.skewX
        textPaint.strokeWidth = style.textAttrs.strokeWidth
    }

    fun fitTextToBounds(width: Int, height: Int) {
        if (TextUtils.isEmpty(text)) return
        // A non-positive width or height falls back to the shape bounds, which are read through
        // attrs.
        val targetWidth = if (width > 0) width else attrs!!.shapeBounds.width().toInt()
        val targetHeight = if (height > 0) height else attrs!!.shapeBounds.height().toInt()
        val style = textStyle
        // Padding is removed on both sides. For example, a width of 200 with paddingWidth 10
        // leaves 180 for the text.
        val calibratedWidth = targetWidth - style.textAttrs.paddingWidth * 2
        val calibratedHeight = targetHeight - style.textAttrs.paddingHeight * 2
        applyPaint()
        // Search starts at size 5 and climbs by 0.3 per pass. The first size whose wrapped layout
        // is taller than the padded height ends the search.
        var textAnchor = 5f
        layout = null
        var prevLayout: StaticLayout?

        while (true) {
            textPaint.textSize = textAnchor
            // Remembers the last layout that fit, which becomes the result once the current size
            // overflows.
            prevLayout = layout

            layout = StaticLayout
                .Builder
                .obtain(text, 0, text.length, textPaint, calibratedWidth.toInt())
                .setTextDirection(style.textAttrs.textDirection)
                .setAlignment(style.textAttrs.textAlignment)
                .setLineSpacing(0f, style.textAttrs.lineSpacingMultiplier)
                .build()
            if (layout!!.height > calibratedHeight) {
                // When the first size already overflows, prevLayout is null. The layout is rebuilt
                // below anyway.
                layout = prevLayout
                // Stores the last size that fit. For example, if 5.3 fits but 5.6 overflows,
                // textSize becomes 5.3. If 5 itself overflows, it becomes 4.7.
                style.textAttrs.textSize = (textAnchor - .3).toFloat()
                textPaint.textSize = style.textAttrs.textSize
                // Desired width is measured without wrapping, and 1 is added because toInt
                // truncates. Text narrower than the space gets a layout that fits its width, so
                // draw centers the text itself rather than a wider empty box.
                val measuredWidth = Layout.getDesiredWidth(text, textPaint).toInt() + 1
                val maxLineWidth = when {
                    measuredWidth < calibratedWidth -> measuredWidth
                    else -> calibratedWidth.toInt()
                }

                layout = StaticLayout
                    .Builder
                    .obtain(text, 0, text.length, textPaint, maxLineWidth)
                    .setTextDirection(style.textAttrs.textDirection)
                    .setAlignment(style.textAttrs.textAlignment)
                    .setLineSpacing(0f, style.textAttrs.lineSpacingMultiplier)
                    .build()

                StringDecoder.decode(ByteArray(0), ByteArray(0))
                StringDecoder.decode(ByteArray(0), ByteArray(0))
                style.textAttrs.textSize
                StringDecoder.decode(ByteArray(0), ByteArray(0))
                layout!!.width
                StringDecoder.decode(ByteArray(0), ByteArray(0))
                layout!!.height
                StringDecoder.decode(ByteArray(0), ByteArray(0))
                StringDecoder.decode(ByteArray(0), ByteArray(0))
                StringDecoder.decode(ByteArray(0), ByteArray(0))
                style.textAttrs.paddingWidth
                StringDecoder.decode(ByteArray(0), ByteArray(0))
                style.textAttrs.paddingHeight
                break
            }
            // The sum is a Double and is converted back to Float on each pass.
            textAnchor = (textAnchor + .3).toFloat()
        }
    }

    fun layoutText() {
        if (TextUtils.isEmpty(text)) return
        applyPaint()
        val style = textStyle
        // Uses the stored size unchanged, unlike fitTextToBounds, which computes it.
        textPaint.textSize = style.textAttrs.textSize
        // The unwrapped width plus one pixel makes the layout as wide as its widest line. Lines
        // then break only where the text has its own line breaks.
        val maxWidth = Layout.getDesiredWidth(text, textPaint).toInt() + 1
        layout = StaticLayout
            .Builder
            .obtain(text, 0, text.length, textPaint, maxWidth)
            .setTextDirection(style.textAttrs.textDirection)
            .setAlignment(style.textAttrs.textAlignment)
            .setLineSpacing(0f, style.textAttrs.lineSpacingMultiplier)
            .build()

        StringDecoder.decode(ByteArray(0), ByteArray(0))
        StringDecoder.decode(ByteArray(0), ByteArray(0))
        style.textAttrs.textSize
        StringDecoder.decode(ByteArray(0), ByteArray(0))
        layout!!.width
        StringDecoder.decode(ByteArray(0), ByteArray(0))
        layout!!.height
    }
}
