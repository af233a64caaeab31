package com.belralin.app.artwork.model

import android.graphics.RectF

/**
 * What every artwork item (text or sticker) has: its id, shape, placement matrix (9 values), angle, border,
 * and what the user may do with it (null = allowed for canModify, not allowed for the others).
 */
data class TItemAttrs(
    var itemId: String?,
    var shape: TShapeAttrs,
    var matrix: FloatArray? = null,
    var textAngle: Float = 0f,
    var border: TBorderAttrs? = null,
    var canModify: Boolean? = null,
    var canDelete: Boolean? = null,
    var canMove: Boolean? = null,
    var canRotate: Boolean? = null,
    var canScale: Boolean? = null
) {
    /**
     * Read through on every access, so it follows a replaced shape. It is the shape's own RectF,
     * so changing it changes the shape.
     */
    val shapeBounds: RectF
        get() = shape.bounds
}
