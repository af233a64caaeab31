package com.belralin.app.artwork.model

/** An item's shape given as a rectangle the way Figma exports it: top-left corner, size and rotation (degrees). */
data class TFigmaRectAttrs(
    var left: Float,
    var top: Float,
    var width: Float,
    var height: Float,
    var rotation: Float
)
