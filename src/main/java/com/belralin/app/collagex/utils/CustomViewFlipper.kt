package com.belralin.app.collagex.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/**
 * The option panels' flipper (collage and artwork editors). A plain ViewFlipper that survives the
 * platform's known detach race: a receiver already unregistered when the view leaves the window.
 */
class CustomViewFlipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: IllegalArgumentException) {
            // The swallowed exception still leaves auto-flipping running, so it is stopped here.
            stopFlipping()
        }
    }
}
