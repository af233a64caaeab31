package com.belralin.app.collagex.model

import app.path.FloatPair
import app.path.FloatValue
import app.path.NoneValue
import app.path.Value

/**
 * The frame drawn around a collage: none, round corners, a plain frame of given horizontal and vertical
 * widths, or a patterned frame path (by name) with its border width and top padding; and how wide the frame is (frameWidthRatio, 0 for none). Saved with the work (JSON):
 * only its plain fields are kept, the frame type is made from them.
 */
class CollageFrameConfig {
    var framePath: String? = null
    var roundRadius: Float = 0f
    var borderWidth: Float = 0f
    var topPadding: Float = 0f
    @JvmField
    var frameWidthRatio: Int = 0

    /** NoneValue: no frame; FloatValue: round corners of that radius; FloatPair: the frame's two widths (plain or patterned). */
    val frameType: Value
        get() = when {
            // framePath is checked first, so a path frame wins over any round radius.
            framePath != null -> FloatPair(borderWidth, topPadding)
            roundRadius > 0f -> FloatValue(roundRadius)
            else -> NoneValue()
        }

    fun setPathFrame(path: String, borderWidth: Float, topPadding: Float) {
        framePath = path
        this.borderWidth = borderWidth
        this.topPadding = topPadding
        roundRadius = 0f
    }

    fun setDiscreteFrame(horizontal: Float, vertical: Float) {
        // An empty path, not null, marks the plain frame. frameType tells frame from none only by
        // the null check.
        framePath = ""
        borderWidth = horizontal
        topPadding = vertical
        roundRadius = 0f
    }

    /**
     * A radius of 0 or less reads as NoneValue. The old frame widths are kept but go unused once
     * framePath is null.
     */
    fun setRoundFrame(rx: Float) {
        framePath = null
        roundRadius = rx
    }

    fun setFrameWidthRatio(ratio: Int) {
        frameWidthRatio = ratio
    }
}
