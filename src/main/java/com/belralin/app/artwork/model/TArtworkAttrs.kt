package com.belralin.app.artwork.model

/**
 * The attributes file of an artwork (work or template): its canvas size, background, frame and items
 * (text and sticker layers, bottom first), and the width of the frame drawn around it (0 for none).
 */
data class TArtworkAttrs(
    var width: Float = 0f,
    var height: Float = 0f,
    var background: TBackgroundAttrs? = null,
    var frame: TFrameAttrs? = null,
    var items: ArrayList<TItem> = ArrayList(),
    var frameWidth: Float = 0f
)
