package com.belralin.app.artwork.model

/** An item's shape given as SVG path data drawn in a [width] x [height] box. */
data class TSvgAttrs(
    var pathData: String,
    var width: Float,
    var height: Float
)
