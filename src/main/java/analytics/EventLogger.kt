package analytics

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

/** The app's shared helpers for analytics events and view lookups. */
object EventLogger {
    private const val TAG = "EventLogger"

    /** Records an analytics event with its parameters (the log is the app's own analytics sink here). */
    @JvmStatic
    fun logEvent(params: Bundle?, name: String) {
        Log.d(TAG, "$name $params")
    }

    @JvmStatic
    fun logEvent(name: String) = logEvent(null, name)

    /** An event with one parameter. */
    @JvmStatic
    fun logEvent(name: String, key: String, value: String?) = logEvent(Bundle().apply { putString(key, value) }, name)

    @JvmStatic
    fun log(params: Bundle?, name: String) = logEvent(params, name)

    /** The first view with [id] among the children of [rootView] (searched depth first), or null. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View?, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }
}
