package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.belralin.app.basic.activity.FaceCropActivity

// Puts the scan line back to the start offset and animates it to the end offset again
internal class TranslateEndListener(private val activity: FaceCropActivity, private val startTranslationY: Int, private val endTranslationY: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.getBinding().scanLine.setTranslationY(startTranslationY.toFloat())
        activity.getBinding().scanLine.animate().translationY(endTranslationY.toFloat()).start()
    }
}
