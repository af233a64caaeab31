/*
 * Handles the two buttons of the billing-unavailable dialog. When which is 0 it logs an event,
 * shows a progress dialog and waits for BillingManager to be ready, then runs PurchaseRunnable
 * mode 2 to fill in the screen. Any other value logs an event and closes the activity.
 */
package app.ui

import android.content.DialogInterface
import app.value.BillingManager
import app.bundle.BundleFactory
import com.belralin.app.basic.activity.PurchaseActivity
import strings.StringDecoder
import analytics.EventLogger

class DialogClickListener(
    val activity: PurchaseActivity,
    val which: Int
) : DialogInterface.OnClickListener {
    /**
     * The clicked button index is ignored; the action was fixed by which when the listener was
     * created.
     */
    override fun onClick(di: DialogInterface, index: Int) {
        when (which) {
            0 -> { // Positive button
                val event = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventLogger.logEvent(
                    BundleFactory.toBundle(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ), event
                )
                di.dismiss()
                activity.showProgressDialog()
                // Lazily creates the shared BillingManager so that whenReady has an instance to
                // call.
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                BillingManager.instance?.whenReady(PurchaseRunnable(activity, 2))
            }
            else -> { // Negative button closes the screen
                val event = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventLogger.logEvent(
                    BundleFactory.toBundle(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ), event
                )
                di.dismiss()
                activity.finish()
            }
        }
    }
}
