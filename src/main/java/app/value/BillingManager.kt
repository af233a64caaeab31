package app.value

import android.app.Activity
import app.billing.BillingClient
import app.billing.BillingClientStateListener
import app.billing.BillingResult
import app.billing.ConnectionRestored
import app.billing.ProductDetails
import app.billing.PurchasesUpdatedListener
import app.concurrent.ExecutionException
import app.concurrent.FailureWrapper
import app.concurrent.ResultFuture
import app.editor.bridge.ActivityHolder
import app.editor.bridge.EditorCallbackAdapter
import app.errors.IllegalStateEx
import app.events.EventDispatcher
import app.executors.AppExecutor
import app.files.ExportTask
import app.mainthread.MainThreadSchedulers
import app.misc.BillingStateHolder
import app.misc.ObjectWrapper
import app.observable.FutureToObservable
import app.observable.ObservableSubscribeOn
import app.photoselector.bridge.CallbackAdapter
import app.photoselector.bridge.TaskRunnable
import app.products.ProductBuilder
import app.ui.ProgressCallback
import strings.StringDecoder
import com.android.billingclient.api.Purchase
import com.google.android.ads.nativetemplates.AdController
import com.belralin.app.basic.utils.KMV
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.function.Consumer
import org.json.JSONObject

class BillingManager : PurchasesUpdatedListener, BillingClientStateListener {
    @JvmField
    val readyFuture: ResultFuture<ReadyState> = ResultFuture()
    @JvmField
    val subscriptionSku: String
    @JvmField
    val inAppSku: String
    @JvmField
    val stateHolder: BillingStateHolder

    init {
        subscriptionSku = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        inAppSku = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val holder = BillingStateHolder(26, false)
        holder.config = null
        holder.inAppDetails = null
        holder.subscriptionDetails = null
        stateHolder = holder
    }

    @JvmField
    var billingClient: BillingClient? = null
    @JvmField
    var startTime: Long = 0
    @JvmField
    var purchased = false

    // Ready once the connection succeeded and both product details are loaded
    val isReady: Boolean
        @Synchronized get() {
            var ready = false
            if (readyFuture.isDone) {
                var state: Any? = ReadyState.FAILED
                var value: Any? = readyFuture.value
                if (value != null) {
                    if (value is FailureWrapper) {
                        val error = value.error
                        if (error != null) {
                            if (error is CancellationException) {
                                throw error
                            }
                            if (error is ExecutionException) {
                                throw error
                            }
                            throw ExecutionException(error)
                        }
                        value = null
                    }
                    state = value
                }
                if (state == ReadyState.READY) {
                    synchronized(stateHolder) {
                        ready = stateHolder.subscriptionDetails != null && stateHolder.inAppDetails != null
                    }
                }
            }
            return ready
        }

    val subscriptionDetails: ProductDetails
        get() {
            synchronized(this.stateHolder) {
                return this.stateHolder.subscriptionDetails as ProductDetails
            }
        }

    val inAppDetails: ProductDetails
        get() {
            synchronized(this.stateHolder) {
                return this.stateHolder.inAppDetails as ProductDetails
            }
        }

    val config: EditorCallbackAdapter
        get() {
            synchronized(this.stateHolder) {
                return this.stateHolder.config as EditorCallbackAdapter
            }
        }

    val isPremium: Boolean
        get() {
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
                            throw IllegalStateEx(0)
                        }
                    } else {
                        startTime = 0L
                        KMV.putLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), startTime)
                    }
                } else {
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
                        purchased = false
                        KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), purchased)
                    }
                } else {
                    purchased = true
                    KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), purchased)
                }
            }
        }
        val dispatcher = EventDispatcher.getDefault()
        dispatcher.post(RefreshEvent())
        AdController.get().enableAd(!isPremium)
    }

    @Synchronized
    fun setConnectionState(state: ReadyState) {
        if (readyFuture.isDone) {
            return
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        state.toString()
        this.readyFuture.complete(state)
        if (state == ReadyState.FAILED) {
            val dispatcher = EventDispatcher.getDefault()
            dispatcher.post(ConnectionRestored())
        }
    }

    fun whenReady(action: Runnable) {
        if (this.isReady) {
            action.run()
            return
        }
        if (billingClient == null) {
            action.run()
        } else {
            (billingClient as BillingClient).startConnection(this)
            val future = Objects.requireNonNull(this.readyFuture, "future is null")
            val fromFuture = FutureToObservable(future, 2)
            val scheduler = AppExecutor.scheduleHolder
            Objects.requireNonNull(scheduler, "scheduler is null")
            val subscribed = ObservableSubscribeOn(fromFuture, scheduler)
            val mainScheduler = MainThreadSchedulers.mainThread ?: throw NullPointerException("scheduler == null")
            subscribed.observeOn(mainScheduler).subscribe(ActivityHolder(action, 21))
        }
    }

    override fun onBillingServiceDisconnected() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        this.setConnectionState(ReadyState.FAILED)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (result.responseCode == 0) {
            val subscriptionQuery = ObjectWrapper()
            val subscriptionProducts = ArrayList<Any?>()
            val subscriptionProduct = ProductBuilder(1)
            subscriptionProduct.productId = subscriptionSku
            subscriptionProduct.productType = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            subscriptionProducts.add(subscriptionProduct.build())
            subscriptionQuery.setProducts(subscriptionProducts)
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            if (billingClient != null) {
                (billingClient as BillingClient).queryProductDetailsAsync(
                    subscriptionQuery.buildProductDetails(), BillingCallback(
                        this, 0
                    )
                )
            }
            val inAppQuery = ObjectWrapper()
            val inAppProducts = ArrayList<Any?>()
            val inAppProduct = ProductBuilder(1)
            inAppProduct.productId = inAppSku
            inAppProduct.productType = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            inAppProducts.add(inAppProduct.build())
            inAppQuery.setProducts(inAppProducts)
            if (billingClient != null) {
                (billingClient as BillingClient).queryProductDetailsAsync(
                    inAppQuery.buildProductDetails(), BillingCallback(
                        this, 1
                    )
                )
            }
        } else {
            this.setConnectionState(ReadyState.FAILED)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (purchases != null && purchases.size != 0 && purchases[0].products.size != 0) {
            purchases[0].products[0] as String
        }
        val responseCode = result.responseCode
        if (responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                val sku = if (purchase.products.size == 0) "" else purchase.products[0] as String
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val json: JSONObject = purchase.c
                val purchaseState = json.optInt("purchaseState", 1)
                // State 4 marks a pending purchase
                if (purchaseState != 4) {
                    if (!json.optBoolean("acknowledged", true)) {
                        val token =
                            purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = ProgressCallback(14, false)
                        params.purchaseToken = token
                        if (billingClient != null) {
                            (billingClient as BillingClient).consumeAsync(
                                params, CallbackAdapter(
                                    purchase, this, sku
                                )
                            )
                        }
                    }
                    continue
                }
                val dispatcher = EventDispatcher.getDefault()
                val event = IntWrapper(2)
                dispatcher.post(event)
            }
        } else if (responseCode == 1) {
            val dispatcher = EventDispatcher.getDefault()
            val event = IntWrapper(1)
            dispatcher.post(event)
        } else {
            val dispatcher = EventDispatcher.getDefault()
            val event = IntWrapper(2)
            dispatcher.post(event)
        }
    }

    companion object {
        @JvmField
        var instance: BillingManager? = null
    }
}
