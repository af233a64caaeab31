package com.belralin.app.artwork.model

/**
 * An artwork's frame: its kind and the values for that kind (corner radius; torn-edge segment and deviation;
 * border-path padding and size).
 */
data class TFrameAttrs(
    var type: String,
    var radius: Float? = null,
    var segment: Float? = null,
    var shapePadding: Float? = null,
    var shapeSize: Float? = null,
    var deviation: Float? = null
)
