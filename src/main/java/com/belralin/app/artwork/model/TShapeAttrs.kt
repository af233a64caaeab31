package com.belralin.app.artwork.model

import android.graphics.RectF

/** The outline of an item: its bounds, and either SVG path data, a Figma rectangle or (neither) the bounds. */
data class TShapeAttrs(
    var bounds: RectF,
    var svg: TSvgAttrs? = null,
    var figma: TFigmaRectAttrs? = null
) {
    /** True when the shape is just its bounds rectangle (no SVG path and no Figma rectangle). */
    fun isSvgShape(): Boolean = svg == null && figma == null
}
