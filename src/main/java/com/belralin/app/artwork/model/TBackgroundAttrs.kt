package com.belralin.app.artwork.model

/**
 * An artwork's background: its kind and the value for that kind (a colour, an image with optional blur, a
 * pattern group and index, or a gradient index), and whether the user may change the kind or the value.
 */
data class TBackgroundAttrs(
    var type: String,
    var color: Int?,
    var backgroundImage: TImageAttrs?,
    var isBlur: Boolean?,
    var blurValue: Int?,
    var backgroundPatternGroup: Int?,
    var backgroundPatternIndex: Int?,
    var backgroundGradientIndex: Int?,
    var canModifyType: Boolean?,
    var canModifyValue: Boolean?
)
