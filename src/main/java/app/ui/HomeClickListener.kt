/*
 * Handles clicks on the home screen. Each listener's behaviour is fixed by the action code it is
 * constructed with. Code 0 logs an event and opens settings. Codes 1 to 3 log an event and open
 * the purchase screen through the activity's purchaseLauncher, whatever view was clicked. Other
 * codes switch on the clicked view's id: most menu entries hand runMenuAction a HomeNavigationTask
 * carrying a numeric selector, and two entries start an activity directly and log an event.
 */
package app.ui

import analytics.EventLogger
import android.content.Intent
import android.view.View
import binding.HomeLayoutBinding
import app.bundle.BundleFactory
import com.belralin.app.R
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.basic.activity.MyWorkActivity
import com.belralin.app.basic.activity.PurchaseActivity
import com.belralin.app.basic.activity.SettingsActivity
import com.belralin.app.basic.activity.StyleActivity
import strings.StringDecoder

/**
 * One class serves several buttons, since action is chosen per instance. The clicked view is read
 * only when action is outside 0 to 3.
 */
class HomeClickListener(private val activity: HomeActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Actions 0-3 are fixed; any other action dispatches on the clicked view's id.
        when (action) {
            0 -> {
                // In the fixed-code branches, the event is logged before navigation, using a
                // one-pair bundle built by BundleFactory and an event name as the second argument.
                EventLogger.logEvent(
                    BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
            1 -> {
                EventLogger.logEvent(
                    BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // Codes 1, 2 and 3 run the same steps. Unlike code 0, they start the purchase
                // screen through activity.purchaseLauncher instead of startActivity.
                activity.purchaseLauncher.launch(Intent(activity, PurchaseActivity::class.java))
            }
            2 -> {
                EventLogger.logEvent(
                    BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                activity.purchaseLauncher.launch(Intent(activity, PurchaseActivity::class.java))
            }
            3 -> {
                EventLogger.logEvent(
                    BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                activity.purchaseLauncher.launch(Intent(activity, PurchaseActivity::class.java))
            }
            else -> {
                // The !! makes a null view throw here, but only in this branch. An id not listed
                // below matches no case, so the click does nothing.
                when (v!!.id) {
                    // The integer given to HomeNavigationTask selects its behaviour: btnMenuPoster
                    // passes 2, llMenuPoster 5, jigsaw 4, long image 0, portraits 3, effects 1.
                    // Changing a number changes what that entry does.
                    R.id.btnMenuPoster -> activity.runMenuAction(HomeNavigationTask(activity, 2))
                    R.id.llMenuPoster -> activity.runMenuAction(HomeNavigationTask(activity, 5))
                    R.id.llMenuCollage -> {
                        (activity.getBinding() as HomeLayoutBinding).topVip.root.visibility = View.GONE
                        activity.startActivity(Intent(activity, StyleActivity::class.java))
                        // Here, and in the native-ad container case, the event is logged after
                        // startActivity, the reverse of the fixed-code branches.
                        EventLogger.logEvent(
                            BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                    R.id.llMenuJigsawPuzzle -> activity.runMenuAction(HomeNavigationTask(activity, 4))
                    R.id.llMenuLongImage -> activity.runMenuAction(HomeNavigationTask(activity, 0))
                    R.id.llMenuMyPortraits -> activity.runMenuAction(HomeNavigationTask(activity, 3))
                    R.id.llMenuEffects -> activity.runMenuAction(HomeNavigationTask(activity, 1))
                    R.id.llNativeAdContainer -> {
                        activity.startActivity(Intent(activity, MyWorkActivity::class.java))
                        EventLogger.logEvent(
                            BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                }
            }
        }

    }
}
