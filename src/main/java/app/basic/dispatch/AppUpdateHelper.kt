/*
 * Wraps the Play Core in-app update API around one lazily created AppUpdateManager, which every
 * method reaches through getAppUpdateManager. checkForUpdate requests the update info
 * asynchronously. A success is routed through a CallbackDispatcher to an UpdateResultHandler, and
 * a failure through another CallbackDispatcher to the coordinator. startUpdateFlow launches the
 * flow, throttling non-immediate prompts with a timestamp kept in KMV. completeFlexibleUpdate and
 * unregisterUpdateListener forward to the same manager, and every method except
 * getAppUpdateManager also logs an EventTracker event.
 */
package app.basic.dispatch

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import tracking.EventTracker
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.belralin.app.basic.AndroidApplication
import com.belralin.app.basic.utils.KMV
import app.image.ImageTaskApi
import strings.StringDecoder

/**
 * 应用更新助手
 * 负责检查应用更新、启动更新流程、管理闪更新监听器
 */
object AppUpdateHelper {

    /**
     * Exposes the object itself to Java callers as a static field.
     */
    @JvmField
    val instance: AppUpdateHelper = this

    /**
     * The manager is built on first access from the application instance, so
     * AndroidApplication.instance must already be set by then.
     */
    @JvmField
    val appUpdateManagerLazy: Lazy<AppUpdateManager> = lazy {
        AppUpdateManagerFactory.create(AndroidApplication.instance)
    }

    /**
     * CallbackDispatcher reads this: when it equals 1 and the splash screen's launched flow
     * returns result code 0, a dialog is shown.
     */
    @JvmField
    var installMode = 0

    @JvmField
    val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * KMV key under which startUpdateFlow stores the wall-clock millisecond time of the last
     * non-immediate prompt.
     */
    @JvmField
    val lastUpdateTimeKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * 检查应用更新
     */
    @JvmStatic
    fun checkForUpdate(activity: UpdateCoordinator, listener: InstallStateUpdatedListener, launcher: ActivityResultLauncher<IntentSenderRequest>, force: Boolean) {
        val tracker = EventTracker.instance
        val app = AndroidApplication.instance
        EventTracker.log(tracker, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // The info Task completes asynchronously. CallbackDispatcher casts its target without
        // checking, so the success dispatcher must wrap an UpdateResultHandler and the failure
        // dispatcher the UpdateCoordinator.
        getAppUpdateManager().appUpdateInfo.addOnSuccessListener(
            CallbackDispatcher(UpdateResultHandler(activity, listener, launcher, force), 0)
        ).addOnFailureListener(
            CallbackDispatcher(activity, 1)
        )
    }

    /**
     * 启动更新流程
     */
    @JvmStatic
    fun startUpdateFlow(mode: Int, info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // Immediate updates skip the throttle and record no timestamp.
        if (mode == AppUpdateType.IMMEDIATE) {
            getAppUpdateManager().startUpdateFlowForResult(
                info, launcher,
                AppUpdateOptions.newBuilder(mode).build()
            )
            val tracker = EventTracker.instance
            val app = AndroidApplication.instance
            EventTracker.log(tracker, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            // Other update types are prompted at most once per ImageTaskApi.cacheHours hours.
            val lastShowTime = KMV.getLong(lastUpdateTimeKey, 0L)
            // 0 is the default for a missing key, so the first non-immediate prompt is never
            // suppressed.
            if (lastShowTime != 0L) {
                val interval = System.currentTimeMillis() - lastShowTime
                // With cacheHours = 24 this is 24 × 60 × 60 × 1000 = 86,400,000 ms.
                val showInterval = ImageTaskApi.cacheHours * 60 * 60 * 1000L
                // Because the test is inclusive, a prompt exactly one window later is still
                // skipped, and a negative interval after the clock moves back is also skipped.
                if (interval <= showInterval) {
                    val tracker = EventTracker.instance
                    val app = AndroidApplication.instance
                    EventTracker.log(tracker, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // Returning leaves the stored time untouched, so the window is measured from
                    // the last prompt that was actually started.
                    return
                }
            }
            getAppUpdateManager().startUpdateFlowForResult(
                info, launcher,
                AppUpdateOptions.newBuilder(mode).build()
            )
            // The time is recorded only after the start call returns.
            KMV.putLong(lastUpdateTimeKey, System.currentTimeMillis())
            val tracker = EventTracker.instance
            val app = AndroidApplication.instance
            EventTracker.log(tracker, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * 完成灵活更新（安装新版本）
     */
    @JvmStatic
    fun completeFlexibleUpdate() {
        // completeUpdate asks Play to install the flexible update that has already been
        // downloaded.
        getAppUpdateManager().completeUpdate()
        val tracker = EventTracker.instance
        val app = AndroidApplication.instance
        EventTracker.log(tracker, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * 移除更新监听器
     */
    @JvmStatic
    fun unregisterUpdateListener(listener: InstallStateUpdatedListener) {
        // The listener instance must be the same one that was registered with this manager.
        getAppUpdateManager().unregisterListener(listener)
        val tracker = EventTracker.instance
        val app = AndroidApplication.instance
        EventTracker.log(tracker, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * 获取应用更新管理器
     */
    @JvmStatic
    fun getAppUpdateManager(): AppUpdateManager {
        // The first call here creates the manager.
        return appUpdateManagerLazy.value
    }
}
