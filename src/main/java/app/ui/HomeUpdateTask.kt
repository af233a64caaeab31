package app.ui

import com.belralin.app.basic.activity.HomeActivity

/**
 * Refreshes Home on its UI thread after the works were counted (ImageListUpdater mode 2). This Home shows no
 * works count, so only its views are brought up to date.
 */
class HomeUpdateTask(val activity: HomeActivity, val worksCount: Int, val showMessage: Boolean) : Runnable {
    override fun run() {
        // A screen already closing is not updated.
        if (!activity.isFinishing) {
            activity.updateProViews()
        }
    }
}
