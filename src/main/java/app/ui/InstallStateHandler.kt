/*
 * Turns Play Core install-state updates for an in-app update into analytics events and, once the
 * download finishes, a prompt to finish the update. onStateUpdate picks a branch from the screen
 * code given at construction and then from the reported install status; the settings branch is
 * handed to handleSettingsInstallState. Every handled status sends EventLogger an event, and on
 * the home screen each one also goes to EventTracker. On DOWNLOADED, every screen shows a dialog
 * whose listener calls AppUpdateHelper.completeFlexibleUpdate. The host must be the activity class
 * that matches the screen code, because the casts in the home and DOWNLOADED paths depend on it.
 */
package app.ui

import analytics.EventLogger
import android.view.View
import app.basic.dispatch.AppUpdateHelper
import app.ui.dialog.DialogStyle
import app.ui.dialog.PhotoResultDialog
import app.ui.dialog.DialogBuilder
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.basic.activity.SettingsActivity
import com.belralin.app.basic.activity.SplashActivity
import com.belralin.app.basic.utils.KMV
import app.bundle.BundleFactory
import strings.StringDecoder
import tracking.EventTracker
import kotlin.to

// screen: 0 = home, 1 = settings, anything else = splash
class InstallStateHandler(val host: BaseBindingActivity<*>, val screen: Int) : InstallStateUpdatedListener {
    // Picks a branch from screen and then from installStatus(), an Int. A status that matches no
    // listed constant runs nothing, and the method has no result other than its side effects. For
    // example, screen 0 with INSTALLING logs, tracks and may save a timestamp, while screen 2 with
    // the same status only logs.
    override fun onStateUpdate(inctance: InstallState) {
        // The screen code never changes after construction, so one handler always follows one
        // branch. Codes other than 0 and 1, including negative ones, take the splash path.
        when(screen) {
            0 -> {
                // Home path. Apart from DOWNLOADED, each status sends a logged event and a tracked
                // event. DOWNLOADED also shows a dialog, and INSTALLING may also save a timestamp.
                when (inctance.installStatus()) {
                // Download in progress: a logged event whose bundle holds one decoded key-value
                // pair, plus a decoded event name, followed by a tracked event. The handler does
                // nothing else here.
                InstallStatus.DOWNLOADING -> {
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                // Home only: before anything is logged, sets the host's
                // shouldShowUpdateInReadyToInstall flag. The cast needs host to be a HomeActivity,
                // or it throws a ClassCastException before any event is sent.
                InstallStatus.DOWNLOADED -> {
                    (host as HomeActivity).shouldShowUpdateInReadyToInstall = true
                    // Logged before the dialog is built, so the event is recorded even if building
                    // or showing the dialog throws.
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // apply sets the style and the listener on the builder before its dialog is
                    // shown. The constructor arguments are passed exactly as written. Every
                    // DOWNLOADED update builds and shows a new dialog, so repeated updates can
                    // show it more than once.
                    DialogBuilder(23, false).apply {
                        // The style is set first, before the dialog is shown below.
                        setStyle(DialogStyle.STYLE_2_IMAGE)
                        // The listener ignores all four arguments, so any event it receives starts
                        // completeFlexibleUpdate. The dialog is taken from the builder, cast to
                        // PhotoResultDialog, and shown on the home activity's fragment manager
                        // with the tag "HomeActivity".
                        setListener { _: Int, _: Int, _: Any?, _: View? ->
                            AppUpdateHelper.completeFlexibleUpdate()
                        }
                        (dialog as PhotoResultDialog).show(
                            (host as HomeActivity).supportFragmentManager,
                            "HomeActivity"
                        )
                    }
                    // Sent only after show() returns, so a failing cast or show call stops the
                    // tracked event but not the logged one.
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                // Install failed: the same log-then-track pair, with no retry and no UI.
                InstallStatus.FAILED -> {
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                // Update queued but not yet downloading: a logged event, then a tracked event.
                InstallStatus.PENDING -> {
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                // Install under way: log, then track. Both run before the optional timestamp
                // below.
                InstallStatus.INSTALLING -> {
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    // Only when AppUpdateHelper.installMode is 0 is the current wall-clock time in
                    // milliseconds stored with KMV.putLong under a decoded key. In any other mode
                    // nothing is saved, and each later INSTALLING update with mode 0 overwrites
                    // the previous value.
                    if (AppUpdateHelper.installMode == 0) {
                        KMV.putLong(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            System.currentTimeMillis()
                        )
                    }
                }

                // In this branch the tracked event comes before the logged one, the reverse of
                // every other home branch.
                InstallStatus.INSTALLED -> {
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }

                // Update canceled: log, then track. No flag or dialog state is reset.
                InstallStatus.CANCELED -> {
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                // UNKNOWN status still produces both a logged and a tracked event.
                InstallStatus.UNKNOWN -> {
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                // REQUIRES_UI_INTENT only produces events here. Nothing in this handler launches
                // any UI for it.
                InstallStatus.REQUIRES_UI_INTENT -> {
                    EventLogger.log(
                        BundleFactory.toBundle(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            }
            // Settings screen: all handling goes to handleSettingsInstallState with the same state
            // object.
            1 -> {
                handleSettingsInstallState(inctance)
            }
            else -> {
                // Splash path, used for any screen code other than 0 and 1. Each status only calls
                // EventLogger and never EventTracker, and DOWNLOADED is the only status that does
                // more.
                when (inctance.installStatus()) {
                    // Download in progress: one logged event with a single-pair bundle and a
                    // decoded name.
                    InstallStatus.DOWNLOADING -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    // Unlike the home path, the splash path sets no ready-to-install flag here. It
                    // only logs and then shows the dialog.
                    InstallStatus.DOWNLOADED -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        // Same dialog setup as the home path, but shown on SplashActivity's
                        // fragment manager with the tag "SplashActivity". host must be a
                        // SplashActivity, or the cast throws when the dialog is shown.
                        DialogBuilder(23, false).apply {
                            setStyle(DialogStyle.STYLE_2_IMAGE)
                            // As on home, any listener call, whatever its arguments, finishes the
                            // flexible update.
                            setListener { _: Int, _: Int, _: Any?, _: View? ->
                                AppUpdateHelper.completeFlexibleUpdate()
                            }
                            (dialog as PhotoResultDialog).show(
                                (host as SplashActivity).supportFragmentManager,
                                "SplashActivity"
                            )
                        }
                    }

                    // Failure on splash: logged only.
                    InstallStatus.FAILED -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    // Pending on splash: logged only.
                    InstallStatus.PENDING -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    // On splash, INSTALLING saves no timestamp whatever installMode is, so only
                    // the home path writes that KMV value.
                    InstallStatus.INSTALLING -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    // Installed on splash: logged only, with no tracked event.
                    InstallStatus.INSTALLED -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    // Canceled on splash: logged only.
                    InstallStatus.CANCELED -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    // UNKNOWN on splash: logged only.
                    InstallStatus.UNKNOWN -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }

                    // REQUIRES_UI_INTENT on splash: logged only, with no UI started.
                    InstallStatus.REQUIRES_UI_INTENT -> {
                        EventLogger.log(
                            BundleFactory.toBundle(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                }
            }
        }
    }

    // Settings handling, reached only when screen is 1. It works like the splash path: each status
    // only calls EventLogger, and DOWNLOADED also shows the completion dialog. A status that
    // matches none of the branches is ignored.
    private fun handleSettingsInstallState(inctance: InstallState) {
        when(inctance.installStatus()) {
            // Download in progress: one logged event, nothing tracked.
            InstallStatus.DOWNLOADING -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // Logs first, then shows the dialog. No ready-to-install flag is set on this screen.
            InstallStatus.DOWNLOADED -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // host must be a SettingsActivity, because the dialog is shown on its fragment
                // manager with the tag "SettingsActivity". Any listener call completes the
                // flexible update.
                DialogBuilder(23, false).apply {
                    setStyle(DialogStyle.STYLE_2_IMAGE)
                    setListener { _: Int, _: Int, _: Any?, _: View? ->
                        AppUpdateHelper.completeFlexibleUpdate()
                    }
                    (dialog as PhotoResultDialog).show(
                        (host as SettingsActivity).supportFragmentManager,
                        "SettingsActivity"
                    )
                }
            }

            // Failure on settings: logged only.
            InstallStatus.FAILED -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // Pending on settings: logged only.
            InstallStatus.PENDING -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // Installing on settings: logged only, with no timestamp saved.
            InstallStatus.INSTALLING -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // Installed on settings: logged only.
            InstallStatus.INSTALLED -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // Canceled on settings: logged only.
            InstallStatus.CANCELED -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // UNKNOWN on settings: logged only.
            InstallStatus.UNKNOWN -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // REQUIRES_UI_INTENT on settings: logged only, and no intent is launched.
            InstallStatus.REQUIRES_UI_INTENT -> {
                EventLogger.log(
                    BundleFactory.toBundle(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
    }

}
