package cynetix

import android.content.Context
import android.content.res.Resources
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's shared background runner and unit helpers; also the app's chosen display language. */
object TaskRunner {
    /**
     * A cached pool starts a new thread when none is idle, so tasks run side by side rather than
     * queued. The pool is never shut down.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /** The language code the user chose for the app; "" follows the system's language. */
    @Volatile
    private var language: String = ""

    /**
     * Language codes offered in the language pickers: the languages the platform's resources are
     * translated into.
     */
    @JvmField
    val supportedLanguages: ArrayList<String> = ArrayList(
        runCatching {
            // Tags such as "en-US" reduce to "en". Any failure leaves the list empty.
            Resources.getSystem().assets.locales
                .map { Locale.forLanguageTag(it).language }
                .filter { it.isNotEmpty() }
                .distinct()
                .sorted()
        }.getOrDefault(emptyList())
    )

    /** Runs [task] on a background thread. */
    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }

    /** [dp] density-independent pixels in pixels on this screen. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float = dpToPx(context, dp.toFloat())

    /** The app's chosen language code ("" for the system's language). */
    @JvmStatic
    fun getLanguage(): String = language

    @JvmStatic
    fun setLanguage(code: String) {
        // The field is volatile, so other threads read the new code at once.
        language = code
    }
}
