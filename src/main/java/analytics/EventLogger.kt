package analytics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.belralin.app.basic.utils.KMV
import strings.StringDecoder

/** The app's shared helpers for analytics events and view lookups. */
object EventLogger {
    private const val TAG = "EventLogger"

    /** Records an analytics event with its parameters (the log is the app's own analytics sink here). */
    @JvmStatic
    fun logEvent(params: Bundle?, name: String) {
        // This only writes to logcat under this tag. Null params print as "null".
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
        // A null or non-group root yields null. The root's own id is never matched, only its
        // descendants'.
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            // Each child's search covers its whole subtree, so a deep match under an earlier child
            // wins over a later child itself.
            val found = rootView.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }

    /** Whether [bitmap] can't be drawn: missing or recycled. */
    @JvmStatic
    fun isInvalidBitmap(bitmap: Bitmap?): Boolean = bitmap == null || bitmap.isRecycled

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int, filter: Boolean): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, filter)

    @JvmStatic
    fun showToast(context: Context, text: String, duration: Int) {
        // Like any Toast, this must be shown from a thread with a Looper, normally the main
        // thread.
        Toast.makeText(context, text, duration).show()
    }

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** How many sessions the app has counted (stored under its hidden key). */
    @JvmStatic
    fun getSessionCount(): Int = KMV.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
}
