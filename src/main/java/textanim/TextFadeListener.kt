/*
 * Scales a text view uniformly by the animated value and lowers its alpha as that value falls
 * below startValue.
 */
package textanim

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatTextView

class TextFadeListener(
    val textView: AppCompatTextView,
    val startValue: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        textView.scaleX = scale
        textView.scaleY = scale
        // Example: startValue 1.5 and scale 1 give alpha 0.9.
        textView.alpha = 1f - ((startValue - scale) * 0.2f)
    }
}
