package app.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** Starts a looping grow-and-shrink animation on a call-to-action view; the screen clears it when it closes. */
object PulseAnimation {
    @JvmStatic
    fun start(view: View) {
        // Grows 8% about the view's centre; with REVERSE, one grow-and-shrink cycle takes 1.2 s.
        val animation = ScaleAnimation(1f, 1.08f, 1f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 600L
        // Runs until cleared; nothing here stops it.
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }
}
