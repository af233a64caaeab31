/*
 * Handles results returned to HomeActivity, with action choosing between two behaviours. It also
 * offers a helper that copies one bundled asset into app storage and then completes an RxJava
 * CompletableEmitter. When action is not 1, only an OK result matters, and it is forwarded to the
 * activity. When action is 1, OK and canceled results set the activity's updateFlowHandled flag
 * and log and track events. A canceled result with AppUpdateHelper.installMode 1 also opens a
 * PhotoResultDialog. Both result paths do nothing once the activity is finishing.
 */
package app.ui

import analytics.EventLogger
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import cynetix.AssetCopier
import app.ui.dialog.DialogBuilder
import io.reactivex.rxjava3.core.CompletableEmitter
import com.belralin.app.basic.activity.HomeActivity
import app.ui.dialog.DialogStyle
import app.ui.dialog.PhotoResultDialog
import app.basic.dispatch.AppUpdateHelper
import tracking.EventTracker
import strings.StringDecoder
import java.io.IOException

class HomeResultObserver(
    val activity: HomeActivity,
    val action: Int
) : ActivityResultCallback<ActivityResult> {

    /**
     * Completes the emitter whether or not the copy succeeded, because an IOException is
     * swallowed. An emitter that is already disposed is left untouched.
     */
    fun copyAssetsAndComplete(emitter: CompletableEmitter) {
        val s1 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val context: Context = activity
        val filesDir = context.filesDir.absolutePath

        try {
            val s3 = if (filesDir == null || filesDir.length == 0) {
                context.filesDir.absolutePath
            } else {
                filesDir
            }
            AssetCopier.copyStream(context.assets.open(s1), s3)
        } catch (e: IOException) {
            // a failed copy still completes the emitter
        }

        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        if (action != 1) {
            if (!activity.isFinishing) {
                // -1 is Activity.RESULT_OK. Any other code, canceled included, is ignored on this
                // path.
                if (result.resultCode == -1) {
                    activity.handleResultOk()
                }
            }
            return
        }

        // First case (action == 1)
        if (activity.isFinishing) return

        val resultCode = result.resultCode
        if (resultCode != -1) {
            // Codes other than OK (-1) and canceled (0) only log, and they leave updateFlowHandled
            // unchanged. For example, a code of 1 lands here.
            if (resultCode != 0) {
                val s2 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventLogger.log(
                    bundleOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    s2
                )
            } else {
                activity.updateFlowHandled = true
                val s3 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The install mode is appended to the tracked name, so each mode is reported as a
                // separate event.
                EventTracker.track(s3 + AppUpdateHelper.installMode)

                val s4 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventLogger.log(
                    bundleOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    s4
                )

                if (AppUpdateHelper.installMode == 1) {
                    EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    val builder = DialogBuilder(23, false)
                    builder.setResultHandler(DialogStyle.DEFAULT)

                    builder.setConfirmCallback(HomeActionFunction(activity, 0))
                    builder.setCancelCallback(HomeActionFunction(activity, 1))

                    val fragmentManager = activity.supportFragmentManager
                    (builder.dialog as PhotoResultDialog).show(fragmentManager, "HomeActivity")
                }
            }
        } else {
            activity.updateFlowHandled = true
            val s3 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            EventLogger.log(
                bundleOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                s3
            )

            EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
