/*
 * Tracks the Google Play Billing connection, the product details and the premium status for one
 * subscription product and one in-app product. The class is both the client's purchase listener
 * and its connection listener: onBillingSetupFinished queries details for both product ids, and a
 * disconnect or setup error completes readyFuture with FAILED. whenReady and the two checkout
 * methods start the connection when needed and hold their tasks until readyFuture completes.
 * updatePurchaseState records the subscription start time or the in-app flag, persists it, and
 * sets ad visibility from isPremium. Outcomes are posted on the default EventBus.
 */
package app.value

import android.app.Activity
import app.billing.ConnectionRestored
import app.core.types.IllegalStateEx
import app.editor.bridge.EditorCallbackAdapter
import app.files.ExportTask
import app.misc.BillingStateHolder
import app.photoselector.bridge.CallbackAdapter
import app.photoselector.bridge.TaskRunnable
import app.ui.PurchaseResultConsumer
import strings.StringDecoder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import com.google.android.ads.nativetemplates.AdController
import com.belralin.app.basic.utils.KMV
import java.util.Objects
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer
import org.json.JSONObject

class BillingManager : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Completed by setConnectionState, which returns early once it is done, so only the first
     * state sent is kept.
     */
    @JvmField
    val readyFuture: CompletableFuture<ReadyState> = CompletableFuture()
    /**
     * Compared in updatePurchaseState: a matching product id updates startTime, and any other id
     * updates purchased.
     */
    @JvmField
    val subscriptionSku: String
    @JvmField
    val inAppSku: String
    /**
     * Holds config and both product details, and is also the lock used for every read of them.
     */
    @JvmField
    val stateHolder: BillingStateHolder

    init {
        subscriptionSku = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        inAppSku = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Config and both details start as null, so isReady returns false until both details have
        // been set.
        val holder = BillingStateHolder(26, false)
        holder.config = null
        holder.inAppDetails = null
        holder.subscriptionDetails = null
        stateHolder = holder
    }

    @JvmField
    var billingClient: BillingClient? = null
    /**
     * Zero means no active subscription, because isPremium counts the time only when it is
     * positive.
     */
    @JvmField
    var startTime: Long = 0
    @JvmField
    var purchased = false

    // Ready once the connection succeeded and both product details are loaded
    @Synchronized
    fun isReady(): Boolean {
            var ready = false
            // While the future is still pending this returns false without blocking on get.
            if (readyFuture.isDone) {
                var state: Any? = ReadyState.FAILED
                // A failed or cancelled future throws here (ExecutionException, CancellationException)
                val value: Any? = readyFuture.get()
                if (value != null) {
                    state = value
                }
                // A FAILED state, or a null value (which is treated as FAILED), leaves ready false
                // even if details are loaded.
                if (state == ReadyState.READY) {
                    synchronized(stateHolder) {
                        ready = stateHolder.subscriptionDetails != null && stateHolder.inAppDetails != null
                    }
                }
            }
            return ready
        }

    fun getSubscriptionDetails(): ProductDetails {
            synchronized(this.stateHolder) {
                // The cast fails while the details are still null, so callers should check isReady
                // first; the same holds for the two getters below.
                return this.stateHolder.subscriptionDetails as ProductDetails
            }
        }

    fun getInAppDetails(): ProductDetails {
            synchronized(this.stateHolder) {
                return this.stateHolder.inAppDetails as ProductDetails
            }
        }

    fun getConfig(): EditorCallbackAdapter {
            synchronized(this.stateHolder) {
                return this.stateHolder.config as EditorCallbackAdapter
            }
        }

    fun isPremium(): Boolean {
            // Example: with startTime 1000, the subscription is active up to now = 31622400999 and
            // inactive from 31622401000; purchased makes the result true regardless.
            val subscriptionActive = synchronized(this) {
                val currentTimeMillis = System.currentTimeMillis()
                // A subscription purchase counts for 366 days
                startTime > 0 && currentTimeMillis - startTime < 31622400000L
            }
            return subscriptionActive || purchased
        }

    fun requestPurchase(activity: Activity, consumer: Consumer<Any?>?) {
        val launchCheckout = ExportTask(this, 8, activity, consumer)
        val fallback = TaskRunnable(consumer, 19)
        // A connected client runs the first task at once; otherwise both tasks are wrapped in a
        // third ExportTask and passed to whenReady, which may start the connection first.
        if (billingClient != null && (billingClient as BillingClient).isReady) {
            launchCheckout.run()
        } else {
            whenReady(ExportTask(this, 9, launchCheckout, fallback))
        }
    }

    // The retention offer: checkout of the subscription's offer, once billing is connected
    fun launchBilling(activity: Activity, consumer: PurchaseResultConsumer) {
        // Follows the same path as requestPurchase, but with task codes 10 and 20 and a
        // PurchaseResultConsumer.
        val launchCheckout = ExportTask(this, 10, activity, consumer)
        val fallback = TaskRunnable(consumer, 20)
        if (billingClient != null && (billingClient as BillingClient).isReady) {
            launchCheckout.run()
        } else {
            whenReady(ExportTask(this, 9, launchCheckout, fallback))
        }
    }

    @Synchronized
    fun updatePurchaseState(state: ConnectionState, str: String) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        state.toString()
        // Ordinals 0 and 3 leave the stored state unchanged
        if (str == subscriptionSku) {
            val i = state.ordinal
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            // An ordinal above 3 throws, so no event is posted and ads are left as
                            // they were.
                            throw IllegalStateEx(0)
                        }
                    } else {
                        startTime = 0L
                        KMV.putLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), startTime)
                    }
                } else {
                    // Ordinal 1 starts the 366-day window now and persists it. Example: a
                    // subscription update at time T makes isPremium true, so the call below is
                    // enableAd(false).
                    startTime = System.currentTimeMillis()
                    KMV.putLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), startTime)
                }
            }
        } else {
            val i2 = state.ordinal
            if (i2 != 0) {
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 != 3) {
                            throw IllegalStateEx(0)
                        }
                    } else {
                        // Ordinal 2 clears the flag. If startTime is still inside its window,
                        // isPremium stays true.
                        purchased = false
                        KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), purchased)
                    }
                } else {
                    purchased = true
                    KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), purchased)
                }
            }
        }
        // Reached for both branches and for every ordinal that does not throw, including the ones
        // that change nothing.
        val dispatcher = EventBus.getDefault()
        dispatcher.post(RefreshEvent())
        AdController.get().enableAd(!isPremium())
    }

    @Synchronized
    fun setConnectionState(state: ReadyState) {
        // Later disconnects or setup errors are ignored once a state has been stored.
        if (readyFuture.isDone) {
            return
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        state.toString()
        this.readyFuture.complete(state)
        // The ConnectionRestored event is posted only on FAILED and only on the first completion.
        if (state == ReadyState.FAILED) {
            val dispatcher = EventBus.getDefault()
            dispatcher.post(ConnectionRestored())
        }
    }

    fun whenReady(action: Runnable) {
        if (this.isReady()) {
            action.run()
            return
        }
        // Without a client the action runs at once and finds the manager not ready.
        if (billingClient == null) {
            action.run()
        } else {
            (billingClient as BillingClient).startConnection(this)
            val future = Objects.requireNonNull(this.readyFuture, "future is null")
            val fromFuture = Observable.fromFuture(future)
            val scheduler = Schedulers.io()
            Objects.requireNonNull(scheduler, "scheduler is null")
            // fromFuture blocks while waiting on the future, so it subscribes on the io scheduler
            // and keeps that wait off the main thread.
            val subscribed = fromFuture.subscribeOn(scheduler)
            val mainScheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
            // The action runs on the main thread after the future emits, whether the state is
            // READY or FAILED.
            subscribed.observeOn(mainScheduler).subscribe { action.run() }
        }
    }

    override fun onBillingServiceDisconnected() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // A lost connection counts as a failed setup, but it takes effect only if readyFuture is
        // still pending.
        this.setConnectionState(ReadyState.FAILED)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Response code 0 is OK. On success readyFuture is not completed here, and isReady also
        // needs both details to be stored in stateHolder.
        if (result.responseCode == 0) {
            val subscriptionQuery = QueryProductDetailsParams.newBuilder()
            val subscriptionProducts = ArrayList<QueryProductDetailsParams.Product>()
            val subscriptionProduct = QueryProductDetailsParams.Product.newBuilder()
            subscriptionProduct.setProductId(subscriptionSku)
            subscriptionProduct.setProductType(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            subscriptionProducts.add(subscriptionProduct.build())
            subscriptionQuery.setProductList(subscriptionProducts)
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            if (billingClient != null) {
                (billingClient as BillingClient).queryProductDetailsAsync(
                    subscriptionQuery.build(), BillingCallback(
                        this, 0
                    )
                )
            }
            val inAppQuery = QueryProductDetailsParams.newBuilder()
            val inAppProducts = ArrayList<QueryProductDetailsParams.Product>()
            val inAppProduct = QueryProductDetailsParams.Product.newBuilder()
            inAppProduct.setProductId(inAppSku)
            // Same query shape as the subscription one, but for inAppSku with its own product
            // type.
            inAppProduct.setProductType(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            inAppProducts.add(inAppProduct.build())
            inAppQuery.setProductList(inAppProducts)
            if (billingClient != null) {
                (billingClient as BillingClient).queryProductDetailsAsync(
                    inAppQuery.build(), BillingCallback(
                        this, 1
                    )
                )
            }
        } else {
            this.setConnectionState(ReadyState.FAILED)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Reads the first product id of the first purchase without using the result.
        if (purchases != null && purchases.size != 0 && purchases[0].products.size != 0) {
            purchases[0].products[0] as String
        }
        val responseCode = result.responseCode
        if (responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // A purchase with no products gets an empty id, so updates for it follow the
                // in-app path.
                val sku = if (purchase.products.size == 0) "" else purchase.products[0] as String
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val json: JSONObject = JSONObject(purchase.originalJson)
                // A missing purchaseState defaults to 1, so it is not treated as pending.
                val purchaseState = json.optInt("purchaseState", 1)
                // State 4 marks a pending purchase
                if (purchaseState != 4) {
                    // Only a purchase that explicitly says it is not acknowledged is consumed; a
                    // missing field defaults to acknowledged and the purchase is skipped.
                    if (!json.optBoolean("acknowledged", true)) {
                        val token =
                            purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = ConsumeParams.newBuilder()
                        params.setPurchaseToken(token)
                        if (billingClient != null) {
                            (billingClient as BillingClient).consumeAsync(
                                params.build(), CallbackAdapter(
                                    purchase, this, sku
                                )
                            )
                        }
                    }
                    continue
                }
                // A pending purchase posts IntWrapper(2), once for each pending purchase in the
                // list.
                val dispatcher = EventBus.getDefault()
                val event = IntWrapper(2)
                dispatcher.post(event)
            }
        } else if (responseCode == 1) {
            // Response code 1 is a user cancel and posts IntWrapper(1).
            val dispatcher = EventBus.getDefault()
            val event = IntWrapper(1)
            dispatcher.post(event)
        } else {
            // Every other code, and also OK with a null list, posts IntWrapper(2).
            val dispatcher = EventBus.getDefault()
            val event = IntWrapper(2)
            dispatcher.post(event)
        }
    }

    companion object {
        @JvmField
        var instance: BillingManager? = null
    }
}
