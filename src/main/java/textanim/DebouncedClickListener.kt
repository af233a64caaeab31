package textanim

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, ignoring further clicks that come within [interval] ms of the last one it ran. */
class DebouncedClickListener(
    private val interval: Long,
    private val action: () -> Any?
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        action()
    }
}
