package com.belralin.app.artwork.model

/** The border drawn around an item: width, colour and corner radius. */
data class TBorderAttrs(
    var borderWidth: Float,
    var borderColor: Int,
    var borderRadius: Float
)
