/*
 * Runs one of three jobs on the purchase activity, using state kept on the activity: its binding,
 * tIdx, values, handler and productTitle. The setup path hides the progress dialog, and if billing
 * is not ready it falls back to mode 0. Otherwise it writes the one-time, subscription and daily
 * prices and wires the price, plan and subscribe click handlers, with the subscribe handler
 * debounced by 500 ms. It then shows either the purchased section or the purchase section. The
 * dialog's positive button leads back here through DialogClickListener and
 * BillingManager.whenReady.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.value.BillingManager
import com.belralin.app.basic.activity.PurchaseActivity
import databinding.PurchaseBinding
import textanim.DebouncedClickListener
import androidx.appcompat.app.AlertDialog
import app.collage.listeners.ActionClickListener
import app.collage.listeners.StateRunnable
import listeners.ActivityClickListener
import com.android.billingclient.api.ProductDetails
import strings.StringDecoder
import java.util.Locale

// Mode 0 shows the billing-unavailable dialog, mode 1 rotates the feature text,
// any other mode fills in the purchase screen once billing is set up.
class PurchaseRunnable(
    val activity: PurchaseActivity,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                showRestoreDialog(activity)
            }

            1 -> {
                (activity.getBinding() as PurchaseBinding).featureText.text =
                    activity.resources.getStringArray(2130903041)[activity.tIdx]

                activity.hideControlsTask?.let {
                    activity.handler.postDelayed(
                        it,
                        activity.values[activity.tIdx])
                }
                // Wraps around: with three values, tIdx goes 0, 1, 2, 0. It still advances when
                // hideControlsTask is null and nothing was posted.
                activity.tIdx = (activity.tIdx + 1) % activity.values.size
            }

            else -> {
                initializeAndSetupUI(activity)
            }
        }
    }

    private fun initializeAndSetupUI(activity: PurchaseActivity) {
        // Skips all view and dialog work once the activity is closing.
        if (activity.isFinishing) return

        // Hides the progress dialog shown by the positive button in DialogClickListener before the
        // retry arrived here.
        activity.hideProgressDialog()
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        var billingManager = BillingManager.instance

        // Only a non-null manager that reports not ready takes this branch; the dialog is posted
        // to the UI thread as mode 0.
        if (billingManager?.isReady() == false) {
            activity.runOnUiThread(PurchaseRunnable(activity, 0))
        } else {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            billingManager = BillingManager.instance

            (activity.getBinding() as PurchaseBinding).planLayout.isSelected = true

            // Null if the subscription details or their one-time offer are missing, which leaves
            // offerText empty.
            activity.productTitle = billingManager?.getSubscriptionDetails()?.oneTimePurchaseOfferDetails?.formattedPrice
            (activity.getBinding() as PurchaseBinding).offerText.text = activity.productTitle
            val subscription = billingManager?.getConfig()
            val formattedPrice = if (subscription != null) {
                // Falls back to the first subscription offer; the !! and [0] throw if the product
                // has no subscription offers.
                val offer = subscription.findFirstHiddenLayer()
                    ?: (subscription.target as ProductDetails).subscriptionOfferDetails!![0] as ProductDetails.SubscriptionOfferDetails
                // Example: phases priced at 0 and 4990000 micros pick the second, while all-zero
                // phases pick the first.
                val phases = offer.pricingPhases.pricingPhaseList
                // First phase with a non-zero price, otherwise the first phase
                val pricingPhase = (phases.firstOrNull { (it as ProductDetails.PricingPhase).priceAmountMicros != 0L }
                    ?: phases[0]) as ProductDetails.PricingPhase
                pricingPhase.formattedPrice
            } else {
                null
            }

            val priceRegex = Regex(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val group = formattedPrice?.let { priceRegex.find(it)?.value }
            // isEmpty is also true for null, so with no price or no match the daily text keeps
            // whatever it already showed.
            if (!TextUtils.isEmpty(group)) {
                // Divides the yearly amount by 365: a match of 36.50 gives 0.1. toFloat throws
                // NumberFormatException if the match is not a number.
                val price = group?.toFloat()?.div(365)
                val text = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    price
                )
                (activity.getBinding() as PurchaseBinding).dailyPriceText.text =
                    String.format(
                        Locale.getDefault(),
                        activity.getString(2131886393),
                        text
                    )
            }
            (activity.getBinding() as PurchaseBinding).priceText.text = formattedPrice

            (activity.getBinding() as PurchaseBinding).priceLayout.setOnClickListener(ActionClickListener(6, activity, formattedPrice ?: ""))
            (activity.getBinding() as PurchaseBinding).planLayout.setOnClickListener(ActivityClickListener(activity, 1))
            (activity.getBinding() as PurchaseBinding).subscribeLayout.setOnClickListener(
                DebouncedClickListener(500L, StateRunnable(4, activity, billingManager))
            )

            // Makes sure an instance exists before isPremium; the premium check reads the shared
            // instance, not the local billingManager.
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            // Premium users see the purchased section in place of the purchase layout; the pulse
            // on highlightText starts only for non-premium users.
            if (BillingManager.instance?.isPremium() == true) {
                (activity.getBinding() as PurchaseBinding).purchaseLayout.visibility = View.GONE
                ((activity.getBinding() as PurchaseBinding).purchasedBinding.content as ConstraintLayout).visibility = View.VISIBLE
            } else {
                (activity.getBinding() as PurchaseBinding).purchaseLayout.visibility = View.VISIBLE
                ((activity.getBinding() as PurchaseBinding).purchasedBinding.content as ConstraintLayout).visibility = View.GONE

                PulseAnimation.start((activity.getBinding() as PurchaseBinding).highlightText)
            }
        }
        return
    }

    /**
     * The positive button retries through DialogClickListener with which 0; the negative button
     * closes the activity with which 1.
     */
    private fun showRestoreDialog(activity: PurchaseActivity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(2131886440)
        builder.setMessage(2131886255)
        builder.setPositiveButton(2131886340, DialogClickListener(activity, 0))
        builder.setNegativeButton(2131886132, DialogClickListener(activity, 1))
        builder.show()
    }
}
