package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window-insets listener whose use is chosen by [kind]. 24: a screen's toolbar takes the status bar's
 * height as its top padding (its screen's root skips the top inset).
 */
class InsetsListener(val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Includes the display cutout, so a notch taller than the status bar is also cleared.
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).top
        v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        // Returned unconsumed so that child views still receive the insets.
        return insets
    }
}
