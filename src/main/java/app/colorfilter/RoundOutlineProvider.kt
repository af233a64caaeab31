/*
 * Supplies a rounded-rectangle outline whose size and corner radius are read from the target view,
 * not from the view passed to getOutline. The value of kind decides how the target is read: 0 and
 * 1 treat it as an ImageFilterView, and any other value treats it as a RoundedFrameLayout.
 */
package app.colorfilter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.belralin.app.utils.RoundedFrameLayout
import kotlin.math.max
import kotlin.math.min

class RoundOutlineProvider(
    @JvmField val target: View,
    @JvmField val kind: Int
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        when (kind) {
            0 -> { // ImageFilterView (radius relative to the smaller side)
                val v = target as ImageFilterView
                val w = v.width
                val h = v.height
                val r = min(w, h)
                // The radius scales with the smaller side. For example, a 200x100 view with
                // roundPercent 1.0 gets 100 * 1.0 / 2 = 50, which rounds both short ends fully.
                val radius = r * v.roundPercent / 2.0f
                outline.setRoundRect(0, 0, w, h, radius)
            }

            1 -> { // ImageFilterView (RoundRect)
                val v = target as ImageFilterView
                val w = v.width
                val h = v.height
                outline.setRoundRect(0, 0, w, h, v.round)
            }

            else -> { // RoundedFrameLayout
                val v = target as RoundedFrameLayout
                // A negative cornerRadius is clamped to 0, so the outline never gets a negative
                // radius.
                val radius = max(0f, v.cornerRadius)
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
    }
}
