package cynetix

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's shared background runner and unit helpers. */
object TaskRunner {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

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
}
