package app.basic.dispatch

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Hears how an in-app update check ended: [show] whether an update flow was started (or is ready),
 * [flag] whether the update is already downloaded and waits to be installed, [info] what Play answered
 * (null when the check failed).
 */
interface UpdateCoordinator {
    /**
     * show and flag default to false, so a failed check can pass only info. Overrides can't
     * declare their own defaults.
     */
    fun onUpdateChecked(show: Boolean = false, flag: Boolean = false, info: AppUpdateInfo?)
}
