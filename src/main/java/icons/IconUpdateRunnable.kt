package icons

import android.widget.ImageView

/** Sets an icon on the UI thread and shows it enabled (opaque) or not (faded). */
class IconUpdateRunnable(private val view: ImageView, private val iconRes: Int, private val enabled: Boolean) : Runnable {
    override fun run() {
        view.setImageResource(iconRes)
        view.isEnabled = enabled
        // A disabled icon shows at 40% opacity, so its state is visible.
        view.alpha = if (enabled) 1.0f else 0.4f
    }
}
