/*
 * Turns a home-screen action code into one navigation step, run as a Runnable. Every branch first
 * logs an analytics event whose bundle carries one boolean set to true. Code 2 then opens
 * MyTemplateActivity. Every other code launches the activity's selectorLauncher with an
 * AdLoadOptions setup and a PickResultConsumer whose number differs per code. Any code outside 0
 * to 4, negatives included, takes the else branch.
 */
package app.ui

import analytics.EventLogger
import android.content.Intent
import android.os.Bundle
import app.photoselector.bridge.AdLoadOptions
import app.photoselector.bridge.AdLoadRequest
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.basic.activity.MyTemplateActivity
import strings.StringDecoder

/**
 * action is read only in run, so a given instance always repeats the same step each time it runs.
 */
class HomeNavigationTask(
    val activity: HomeActivity,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val bundle = Bundle()
                bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                EventLogger.log(
                    bundle,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )

                // Code 0 asks for mode 1 with count 1 and passes the consumer the number 3. Across
                // the branches the mapping is 0 to 3, 1 to 4, 3 to 2, 4 to 1 and any other code to
                // 0, so the consumer number is not the action code.
                val options = AdLoadOptions()
                options.mode = 1
                options.count = 1
                options.enabled = true
                // selectorLauncher must be set before run is called. Otherwise the !! throws a
                // NullPointerException, after the event has already been logged.
                val launcher = activity.selectorLauncher
                launcher!!.launch(AdLoadRequest(options, PickResultConsumer(activity, 3)))
            }
            1 -> {
                val bundle = Bundle()
                bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                EventLogger.log(
                    bundle,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )

                // Codes 1 and 3 build identical options (mode 10, count 2) and differ only in the
                // consumer number, 4 versus 2.
                val options = AdLoadOptions()
                options.mode = 10
                options.count = 2
                options.enabled = true
                val launcher = activity.selectorLauncher
                launcher!!.launch(AdLoadRequest(options, PickResultConsumer(activity, 4)))
            }
            2 -> {
                val bundle = Bundle()
                bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                EventLogger.log(
                    bundle,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // This is the only branch that skips the selector, so it works even while
                // selectorLauncher is null.
                activity.startActivity(Intent(activity, MyTemplateActivity::class.java))
            }
            3 -> {
                val bundle = Bundle()
                bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                EventLogger.log(
                    bundle,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )

                val options = AdLoadOptions()
                options.mode = 10
                options.count = 2
                options.enabled = true
                val launcher = activity.selectorLauncher
                launcher!!.launch(AdLoadRequest(options, PickResultConsumer(activity, 2)))
            }
            4 -> {
                val bundle = Bundle()
                bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                EventLogger.log(
                    bundle,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )

                val options = AdLoadOptions()
                // Code 4 and the default branch both use mode 9 with count 1. Only the default
                // branch also sets extended.
                options.mode = 9
                options.count = 1
                options.enabled = true
                val launcher = activity.selectorLauncher
                launcher!!.launch(AdLoadRequest(options, PickResultConsumer(activity, 1)))
            }
            else -> {
                val bundle = Bundle()
                bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                EventLogger.log(
                    bundle,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )

                val options = AdLoadOptions()
                options.mode = 9
                options.count = 1
                options.enabled = true
                options.extended = true
                val launcher = activity.selectorLauncher
                launcher!!.launch(AdLoadRequest(options, PickResultConsumer(activity, 0)))
            }
        }
    }
}
