package app.collage.listeners

import android.view.View
import android.widget.HorizontalScrollView
import app.files.AppFileManager
import com.belralin.app.collagex.CollageActivity
import com.google.android.ads.nativetemplates.InterstitialManager

/**
 * The collage screen's steps run on its UI thread; [kind]: 0 the work is loaded (set the screen up),
 * 1 the work is saved (an interstitial, then the share screen with the result image), 2 the saved
 * work could not be read, 3 leave after a discard, 4 the tool bar scrolled to its end at start,
 * 5 and scrolled back (shows it scrolls), 7 (on a worker) the selected cell opens in the adjust panel.
 */
class CollageUiRunnable(val activity: CollageActivity, val kind: Int) : Runnable, () -> Unit {

    /**
     * invoke and run do the same thing, so one object serves both as Runnable and as a Kotlin
     * lambda.
     */
    override fun invoke() = run()

    override fun run() {
        when (kind) {
            0 -> {
                activity.getBinding().progressView.visibility = View.GONE
                activity.setupViews()
            }
            1 -> {
                activity.getBinding().progressView.visibility = View.GONE
                // The path is read before the ad, then handed to StateRunnable 0 once the
                // interstitial is done.
                val path = AppFileManager.getEntityPath(activity.workEntity)
                InterstitialManager.get().showThen(activity, arrayOf()) {
                    StateRunnable(0, activity, path).invoke()
                }
            }
            2, 3 -> activity.finish()
            4 -> {
                val scrollView = activity.getBinding().mainToolbar.scrollView as HorizontalScrollView
                // Scrolling by the child's full width lands at the end, because
                // HorizontalScrollView clamps to its range.
                scrollView.scrollTo(scrollView.getChildAt(0).measuredWidth, 0)
            }
            5 -> (activity.getBinding().mainToolbar.scrollView as HorizontalScrollView).smoothScrollTo(0, 0)
            // Kind 7 runs on a worker, so its view changes are posted to the UI thread.
            7 -> activity.runOnUiThread {
                activity.getBinding().progressView.visibility = View.GONE
                activity.collageView.hideShapeController()
            }
        }
    }
}
