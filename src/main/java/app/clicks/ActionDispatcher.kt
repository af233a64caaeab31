/*
 * Runs one of several callbacks, picked by caseIndex, against a stored target, and casts both the
 * target and the argument to the types that branch expects. A target or argument of the wrong type
 * throws ClassCastException only when the callback is invoked, not when it is built.
 * RecyclerFragment builds it with index 0 and installs it as the StyleAdapter's item click
 * handler, so tapping a Style opens FaceSwapActivity and logs an event. Other branches finish face
 * detection, launch the crop screen, start update checks, or append to a string list.
 */
package app.clicks

import analytics.EventLogger
import app.basic.dispatch.AppUpdateHelper
import strings.StringDecoder
import toast.ToastFactory
import app.ui.ShapeItem
import app.bundle.BundleFactory
import com.google.android.ads.nativetemplates.MyNativeAdListener
import com.belralin.app.R
import com.belralin.app.basic.activity.FaceCropActivity
import com.belralin.app.basic.activity.FaceSwapActivity
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.basic.activity.SplashActivity
import com.belralin.app.basic.model.FaceSample
import com.belralin.app.basic.model.Style
import android.content.Context
import android.content.Intent

/**
 * The target is held strongly for the callback's whole life, so an activity or fragment passed
 * here stays reachable as long as the callback does.
 */
class ActionDispatcher(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        val target = this.target

        // Only 0, 3, 10, 11, 12 and 13 have their own branch. Every other index, including 1 and
        // 2, falls to else, which needs an ArrayList<String> target and a String argument. Every
        // branch returns Unit except 3, which returns a Boolean.
        return when (this.caseIndex) {
            0 -> {
                p as Style
                target as RecyclerFragment

                val context = target.requireContext()
                val intent = Intent(context, FaceSwapActivity::class.java).apply {
                    putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), p)
                }
                target.startActivity(intent)

                // The event is logged only after startActivity returns, with the style's name as
                // the single bundle value.
                val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val bundle = BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to p.name)
                EventLogger.logEvent(bundle, eventName)
                Unit
            }
            3 -> {
                p as MyNativeAdListener
                target as MyNativeAdListener
                // This compares the two listeners with equals and does not call either one.
                p == target
            }
            10 -> {
                p as Boolean
                target as FaceCropActivity
                // The progress dialog is hidden whatever the result. The toast appears only when p
                // is false, meaning no face was found.
                target.hideProgressDialog()

                if (!p) {
                    ToastFactory.makeToast(target, target.getString(R.string.face_not_detected)).show()
                }
                Unit
            }
            11 -> {
                p as FaceSample
                target as FaceSwapActivity
                val launcher = target.cropLauncher
                val intent = Intent(target, FaceCropActivity::class.java).apply {
                    // A null style gives a null thumbnail extra rather than skipping the launch.
                    putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), target.style?.thumbnail)
                    putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), p.url)
                }
                // The crop screen is launched through the activity's own launcher, so its result
                // goes back to FaceSwapActivity.
                launcher.launch(intent)
                Unit
            }
            12 -> {
                p as Boolean
                target as HomeActivity
                // In cases 12 and 13, p is cast but never read. HomeActivity skips the check once
                // updateChecked is set, while SplashActivity checks every time. Neither checks
                // when its launcher is null.
                if (!target.updateChecked) {
                    val updateLauncher = target.updateLauncher
                    if (updateLauncher != null) {
                        AppUpdateHelper.checkForUpdate(ShapeItem(target, 0), target.adListener, updateLauncher, false)
                    }
                }
                Unit
            }
            13 -> {
                p as Boolean
                target as SplashActivity
                val updateLauncher = target.updateLauncher
                if (updateLauncher != null) {
                    AppUpdateHelper.checkForUpdate(ShapeItem(target, 17), target.adListener, updateLauncher, true)
                }
                Unit
            }
            else -> {
                (target as ArrayList<String>).add(p as String)
                Unit
            }
        }
    }
}
