/*
 * Slides a linear gradient across the view on each animation frame: the animated value sets the
 * start point, and the end point lies offset further along x. Each frame installs a new shader on
 * the view's paint and redraws.
 */
package app.editor.click

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import com.belralin.app.basic.widget.LightingAnimationView

class GradientUpdateListener(
    val scale: Float,
    val offset: Float,
    val view: LightingAnimationView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Both y coordinates are x times scale; value 10, scale 0.5, offset 100 spans (10,5) to
        // (110,55).
        val shader = LinearGradient(
            value,
            value * scale,
            value + offset,
            (value + offset) * scale,
            view.colors,
            view.positions,
            Shader.TileMode.CLAMP
        )
        view.paint.setShader(shader)
        view.invalidate()
    }
}
