// Parts of the merged class CallbackAdapter (CallbackAdapter.kt) that belong to libraries and could compile
// only against their internals: the Play data-transport Uploader's critical sections (execute, kinds 1 and
// else) and Firebase Remote Config's fetch and realtime task continuations (then, kinds 3, 4 and else). They
// stay out of the build (see README, kept-out list); the app's own kinds stay in CallbackAdapter.kt. What
// follows is the moved code, as it stood there.
package app.photoselector.bridge

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient

import java.util.Date
import java.util.HashMap

// The supertypes that these members implement:
    SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>,
class CallbackAdapter {
    // Kind 1 passes extra as an Iterable, and every other kind as a HashMap; a wrong type throws
    // ClassCastException.
    override fun execute(): Any? {
        return when (kind) {
            1 -> Uploader.e(target as Uploader, extra as Iterable<*>)
            else -> Uploader.h(target as Uploader, extra as HashMap<*, *>)
        }
    }

    // Kind 3 needs a Date in extra, kind 4 a HashMap, and every other kind a Task; target's type
    // follows the same kind, and a mismatch throws ClassCastException.
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            3 -> ConfigFetchHandler.c(target as ConfigFetchHandler, extra as Date, task)
            4 -> ConfigFetchHandler.d(target as ConfigFetchHandler, extra as HashMap<*, *>, task)
            else -> ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, extra as Task<*>, task)
        }
    }

}
