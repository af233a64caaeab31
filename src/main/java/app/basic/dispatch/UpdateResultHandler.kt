/*
 * Handles the result of a Play Core app update check: it casts the result to AppUpdateInfo,
 * registers the install-state listener, then chooses one of four outcomes. It can report an
 * already downloaded update, launch an immediate update flow, launch a flexible update flow, or
 * report that there is no update. The choice depends on update availability, forceUpdate, two
 * ImageTaskApi timestamps compared with a threshold, and how long ago the stored prompt time lies
 * in KMV. Each handled case tells the host through onUpdateChecked, and tracking or logging events
 * are emitted along the way.
 */
package app.basic.dispatch

import analytics.EventLogger
import app.bundle.BundleFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.image.ImageTaskApi
import strings.StringDecoder
import tracking.EventTracker
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.belralin.app.basic.utils.KMV

class UpdateResultHandler(
    private val host: UpdateCoordinator,
    private val installListener: InstallStateUpdatedListener,
    private val callback: ActivityResultLauncher<IntentSenderRequest>,
    private val forceUpdate: Boolean
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // An unchecked cast, so a result of any other type throws ClassCastException before
        // anything else happens.
        val info = result as AppUpdateInfo
        // The listener is registered before any branching, so it is attached in every case,
        // including the downloaded and no-update cases, and again on each invoke.
        AppUpdateHelper.getAppUpdateManager().registerListener(installListener)
        // A finished download takes priority over availability; the second true argument marks
        // this case for the host, and the early return keeps any new update flow from starting.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            host.onUpdateChecked(true, true, info)
            EventTracker.track(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }

        // updateAvailability() is an Int, so a value outside the listed constants matches no
        // branch and the host receives no callback.
        when (info.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> {
                EventTracker.track(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                val immediateAllowed = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

                // Configured thresholds compared against a fixed build number
                val passesResultThreshold = 25091201L < ImageTaskApi.lastResultTime
                // Both comparisons are strict, so a timestamp exactly equal to the threshold
                // fails.
                val passesRequestThreshold = 25091201L < ImageTaskApi.lastRequestTime

                EventTracker.track(
                    EventTracker.instance,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + AppUpdateHelper.installMode +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ImageTaskApi.lastRequestTime +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ImageTaskApi.lastResultTime
                )

                // A forced update checks only the result timestamp and never falls back to a
                // flexible flow; a non-forced update checks only the request timestamp.
                if (forceUpdate) {
                    EventTracker.track(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    if (passesResultThreshold && immediateAllowed) {
                        AppUpdateHelper.installMode = 1
                        AppUpdateHelper.startUpdateFlow(
                            AppUpdateType.IMMEDIATE,
                            info,
                            callback
                        )
                        host.onUpdateChecked(true, false, info)
                        EventTracker.track(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        // Forced but not eligible for an immediate update, so no flow starts and
                        // the host is told nothing was launched.
                        host.onUpdateChecked(false, false, info)
                        EventTracker.track(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                } else if (passesRequestThreshold && immediateAllowed) {
                    AppUpdateHelper.installMode = 1
                    AppUpdateHelper.startUpdateFlow(
                        AppUpdateType.IMMEDIATE,
                        info,
                        callback
                    )
                    host.onUpdateChecked(true, false, info)
                } else {
                    // Mode 0 is set on the whole flexible path, even when the prompt ends up
                    // suppressed below.
                    AppUpdateHelper.installMode = 0
                    // A stored value of 0 (the default when absent) is treated as never prompted,
                    // so the flexible flow starts at once.
                    val lastShowTime = KMV.getLong(AppUpdateHelper.lastUpdateTimeKey, 0L)
                    if (lastShowTime != 0L) {
                        // Prompt again only after the configured number of hours
                        val cacheHours = ImageTaskApi.cacheHours
                        // For example, cacheHours = 6 gives 6 × 60 × 60 × 1000 = 21,600,000 ms.
                        val hoursInMillis = cacheHours * 60 * 60 * 1000L

                        // For example, a prompt 2 hours ago with 6 configured hours gives
                        // 7,200,000 < 21,600,000, so the prompt is skipped. A clock set back
                        // before lastShowTime gives a negative difference and also skips it.
                        if (System.currentTimeMillis() - lastShowTime < hoursInMillis) {
                            EventTracker.track(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            host.onUpdateChecked(false, false, info)
                        } else {
                            AppUpdateHelper.startUpdateFlow(
                                AppUpdateType.FLEXIBLE,
                                info,
                                callback
                            )
                            host.onUpdateChecked(true, false, info)
                        }
                    } else {
                        AppUpdateHelper.startUpdateFlow(
                            AppUpdateType.FLEXIBLE,
                            info,
                            callback
                        )
                        host.onUpdateChecked(true, false, info)
                    }
                }

                // This log runs after every UPDATE_AVAILABLE sub-branch, suppressed or not.
                val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventLogger.logEvent(
                    BundleFactory.toBundle(
                        Pair(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    ),
                    eventName
                )
            }

            // An update already in progress is resumed as IMMEDIATE regardless of forceUpdate or
            // the thresholds, and installMode is left unchanged.
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                EventTracker.track(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                AppUpdateHelper.startUpdateFlow(
                    AppUpdateType.IMMEDIATE,
                    info,
                    callback
                )
                host.onUpdateChecked(true, false, info)
                val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventLogger.logEvent(
                    BundleFactory.toBundle(
                        Pair(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    ),
                    eventName
                )
            }

            UpdateAvailability.UNKNOWN, UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                host.onUpdateChecked(false, false, info)
                val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventLogger.logEvent(
                    BundleFactory.toBundle(
                        Pair(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    ),
                    eventName
                )
                EventTracker.track(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }
}
