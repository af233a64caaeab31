package com.belralin.app.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.colorfilter.RoundOutlineProvider

/**
 * A FrameLayout whose content is clipped to a rectangle with rounded corners of cornerRadius.
 */
class RoundedFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Until a radius is set, nothing is clipped.
     */
    var cornerRadius = 0f
        set(value) {
            field = value
            // Setting the radius installs the outline and turns clipping on. invalidateOutline
            // applies the new radius at once.
            outlineProvider = RoundOutlineProvider(this, 2)
            clipToOutline = true
            invalidateOutline()
        }
}
