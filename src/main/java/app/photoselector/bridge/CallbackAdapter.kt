package app.photoselector.bridge

import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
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

import java.util.Date
import java.util.HashMap
import java.util.Locale

// Implements several callback interfaces at once; [kind] selects the behaviour.
class CallbackAdapter(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : SynchronizationGuard.CriticalSection<Any?>, ResultCallback, Continuation<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy, ConsumeResponseListener {

    constructor(purchase: Purchase, billingManager: BillingManager, productType: String) :
        this(9, purchase, billingManager)

    override fun execute(): Any? {
        return when (kind) {
            1 -> Uploader.e(target as Uploader, extra as Iterable<*>)
            else -> Uploader.h(target as Uploader, extra as HashMap<*, *>)
        }
    }

    override fun accept(value: Any?) {
        val granted = value as Boolean?
        when (kind) {
            6 -> {
                if (granted!!) {
                    if (TextUtils.isEmpty(target as String?)) {
                        StringDecoder.applyLocale(null)
                    } else {
                        val adapter = (extra as GuideLanguageActivity).languageAdapter!!
                        val language = adapter.languageCodes[adapter.selectedPosition] as String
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
                        val language = adapter.languageCodes[adapter.selectedPosition] as String
                        StringDecoder.applyLocale(Locale(language))
                    }
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            3 -> ConfigFetchHandler.c(target as ConfigFetchHandler, extra as Date, task)
            4 -> ConfigFetchHandler.d(target as ConfigFetchHandler, extra as HashMap<*, *>, task)
            else -> ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, extra as Task<*>, task)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val inflate: View = View.inflate(target as StyleActivity, 2131558569, null)
        (inflate.findViewById<View>(2131363068) as AppCompatTextView).text =
            ((extra as FragmentTabAdapter).tabs[i] as TabItem).title
        tab.setCustomView(inflate)
    }

    // Kind 9: the purchase was settled (consumed) with the store
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode == 0) {
            val purchase = target as Purchase
            if (purchase.products.size > 0) {
                val productId = purchase.products[0] as String
                val state = ConnectionState.PURCHASED
                purchase.purchaseToken
                (extra as BillingManager).updatePurchaseState(state, productId)
                EventBus.getDefault().post(IntWrapper(0))
                return
            }
        }
        EventBus.getDefault().post(IntWrapper(2))
    }

}
