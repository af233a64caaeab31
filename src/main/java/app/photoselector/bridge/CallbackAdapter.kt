/*
 * Bridges three callback interfaces onto one class, where the integer kind picks the branch that
 * runs and target and extra carry the objects that branch casts to. accept applies a language
 * choice once a Boolean result arrives. onConfigureTab builds a custom tab view titled from a tab
 * adapter page. onConsumeResponse records a consumed purchase and posts an IntWrapper result on
 * the EventBus. The casts assume the constructor arguments match the kind, so a mismatched target
 * or extra throws ClassCastException when the callback fires.
 */
package app.photoselector.bridge

import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belralin.app.basic.activity.GuideLanguageActivity
import com.belralin.app.basic.activity.SetLanguageActivity
import com.belralin.app.basic.activity.StyleActivity

import adapter.FragmentTabAdapter
import adapter.TabItem
import app.value.BillingManager
import app.value.ConnectionState
import app.value.IntWrapper
import callback.ResultCallback
import org.greenrobot.eventbus.EventBus
import strings.StringDecoder

import java.util.Locale

// Implements several callback interfaces at once; [kind] selects the behaviour.
class CallbackAdapter(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : ResultCallback, TabLayoutMediator.TabConfigurationStrategy, ConsumeResponseListener {

    /**
     * Fixes kind to 9 and stores the purchase as target and the manager as extra, which is the
     * layout onConsumeResponse casts back.
     */
    constructor(purchase: Purchase, billingManager: BillingManager, productType: String) :
        this(9, purchase, billingManager)

    override fun accept(value: Any?) {
        // A null value makes the later !! throw NullPointerException, and false skips any locale
        // change.
        val granted = value as Boolean?
        when (kind) {
            // Kind 6 reads the locale string from target and the activity from extra, while the
            // other branch swaps them.
            6 -> {
                if (granted!!) {
                    if (TextUtils.isEmpty(target as String?)) {
                        // An empty or null string passes null to applyLocale; otherwise the
                        // language comes from the adapter's selected item, so selected = 2 uses
                        // items[2] as the Locale language.
                        StringDecoder.applyLocale(null)
                    } else {
                        val adapter = (extra as GuideLanguageActivity).languageAdapter!!
                        val language = adapter.items[adapter.selected] as String
                        StringDecoder.applyLocale(Locale(language))
                    }
                }
            }
            else -> {
                val activity = target as SetLanguageActivity
                if (granted!!) {
                    if (TextUtils.isEmpty(extra as String?)) {
                        StringDecoder.applyLocale(null)
                    } else {
                        val adapter = activity.languageAdapter
                        val language = adapter.items[adapter.selected] as String
                        StringDecoder.applyLocale(Locale(language))
                    }
                }
            }
        }
    }

    /**
     * Called once per tab index i, and the title shown is pages[i] of the FragmentTabAdapter in
     * extra, so i must lie within pages.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val inflate: View = View.inflate(target as StyleActivity, 2131558569, null)
        (inflate.findViewById<View>(2131363068) as AppCompatTextView).text =
            ((extra as FragmentTabAdapter).pages[i] as TabItem).title
        tab.setCustomView(inflate)
    }

    // Kind 9: the purchase was settled (consumed) with the store
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // Code 0 is BillingClient's OK response; any other code, or a purchase with no products,
        // falls through to posting IntWrapper(2).
        if (billingResult.responseCode == 0) {
            val purchase = target as Purchase
            if (purchase.products.size > 0) {
                // Only the first product id of the purchase is recorded as PURCHASED.
                val productId = purchase.products[0] as String
                val state = ConnectionState.PURCHASED
                purchase.purchaseToken
                (extra as BillingManager).updatePurchaseState(state, productId)
                EventBus.getDefault().post(IntWrapper(0))
                // Returning here keeps the failure event from also being posted.
                return
            }
        }
        EventBus.getDefault().post(IntWrapper(2))
    }

}
