package tracking

import android.util.Log

/** Counts the app's tracked steps (update checks, install states) in a log of its own. */
class EventTracker {
    companion object {
        @JvmField
        val instance = EventTracker()

        @JvmStatic
        fun log(tracker: EventTracker, event: String) {
            // Every event goes to the debug log under the one "EventTracker" tag, whichever
            // tracker is passed.
            Log.d("EventTracker", event)
        }

        @JvmStatic
        fun track(event: String) = log(instance, event)

        @JvmStatic
        fun track(tracker: EventTracker, event: String) = log(tracker, event)
    }
}
