// Library part of the merged class app.dispatch.TaskRunnable, kept out of the build (build/kept-out.txt).
// These kinds are runnables of libraries, not of the app, and no app code builds them: 0 androidx core's
// ResourcesCompat font callback (onFontRetrieved), 16 androidx.activity's ComponentActivity hooking its
// back dispatcher to the lifecycle, 17 datatransport's JobInfoSchedulerService, 18 Guava's
// RemovalListeners.asynchronous, 19 Firebase Remote Config's configUpdates flow, 20 and 24 a
// SequentialExecutor's task-then-release. They call those libraries' internals (shrunk statics
// JobInfoSchedulerService.a, RemovalListeners.a, RemoteConfigKt$configUpdates$1$registration$1.a,
// SequentialExecutor.release, CoreActivity.lifecycleRegistry) or libraries that aren't served
// (datatransport, Guava cache, Firebase), so they are kept here verbatim.
package app.dispatch

import android.graphics.Typeface
import android.app.job.JobParameters
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import app.core.CoreActivity
import app.exec.SequentialExecutor
import app.flow.UpdateProducer
import app.lifecycle.LifecycleTask
import app.ui.BackDispatcher

// branches of TaskRunnable.run():
            0 -> (owner as DrawableBackground).onFontRetrieved(payload as Typeface)
            /**
             * Ties a back dispatcher to the activity's lifecycle by adding a kind-1 LifecycleTask
             * observer.
             */
            16 -> {
                val holder: CoreActivity = owner as HostActivity
                val bindable = payload as BackDispatcher
                val job = LifecycleTask(1, bindable, holder)
                holder.lifecycleRegistry.addObserver(job)
            }
            17 -> JobInfoSchedulerService.a(owner as JobInfoSchedulerService, payload as JobParameters)
            18 -> RemovalListeners.a(owner as RemovalListener<Any?, Any?>, payload as RemovalNotification<Any?, Any?>)
            19 -> `RemoteConfigKt$configUpdates$1$registration$1`.a(owner as UpdateProducer, payload as ConfigUpdate)
            /**
             * The payload runs first. release() sits in finally, so the executor is freed for its
             * next task even when this task throws.
             */
            20 -> {
                val task = payload as Runnable
                val lock = owner as SequentialExecutor
                try {
                    task.run()
                } finally {
                    lock.release()
                }
            }
            /**
             * Same as kind 20 with the roles swapped: owner is the task and payload is the
             * executor.
             */
            24 -> {
                val task3 = owner as Runnable
                val lock3 = payload as SequentialExecutor
                try {
                    task3.run()
                } finally {
                    lock3.release()
                }
            }
