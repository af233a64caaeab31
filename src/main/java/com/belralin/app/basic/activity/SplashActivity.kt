/*
 * Starts the app by setting up the shared BillingManager, restoring the cached purchase state from
 * KMV and turning ads on or off, then requesting ad consent from the User Messaging Platform,
 * whose result reaches ConsentFormObserver through a ResultFuture. onCreate also registers an
 * intent-sender result launcher and starts SplashStartupCoroutine. startSplash either shows the
 * start buttons and preloads ads, or shows a loading layout, connects billing and feeds a 50 ms
 * tick stream to SplashAdCallback on the main thread. Leaving opens either the guide language
 * screen or the home screen and finishes this activity, and onDestroy disposes the stored
 * subscription and unregisters adListener.
 */
package com.belralin.app.basic.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import app.value.BillingManager
import com.android.billingclient.api.BillingClient

import com.google.android.ads.nativetemplates.AdController
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.ads.nativetemplates.MyNativeAdManager
import com.belralin.app.basic.utils.KMV

import databinding.ProgressBinding

import app.basic.dispatch.AppUpdateHelper
import app.basic.dispatch.CallbackDispatcher

import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import strings.StringDecoder

import app.ui.BaseBindingActivity
import app.ui.InstallStateHandler
import app.ui.ProgressLayoutFactory
import app.ui.SplashClickListener
import app.ui.SplashStartupCoroutine
import app.ui.SplashAdCallback
import app.ui2.ConsentFormObserver
import app.ui2.ConsentInfoUpdateFailureHandler
import app.ui2.ConsentInfoUpdateSuccessHandler
import core.ConsentCallback
import reactive.ResultFuture
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseBindingActivity<ProgressBinding>(ProgressLayoutFactory) {

    /**
     * Stays null until onCreate registers it, so it must not be launched before then.
     */
    var updateLauncher: ActivityResultLauncher<IntentSenderRequest>? = null


    companion object {
        const val INITIAL_STATE = 0
    }


    /**
     * Disposed and cleared in onDestroy if set.
     */
    var disposable: Disposable? = null
    /**
     * Removed from AppUpdateHelper in onDestroy, so no update callback outlives the activity.
     */
    val adListener = InstallStateHandler(this, 2)

    /**
     * Always true for this screen.
     */
    public override fun isGuideLanguageScreen(): Boolean {
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The singleton is created lazily, and startSplash repeats this check, so both paths work
        // whether or not an instance already exists.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // Builds the billing client and restores the cached purchase state
        BillingManager.instance?.let { manager ->
            val builder = BillingClient.newBuilder(applicationContext)
            builder.setListener(manager)
            builder.enablePendingPurchases()
            manager.billingClient = builder.build()
            // A missing stored value gives false for purchased and 0 for the start time.
            manager.purchased = KMV.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
            manager.startTime = KMV.getLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0L)
            // This first setting depends only on premium status; the consent callback below can
            // later narrow it further.
            AdController.get().enableAd(!manager.isPremium())
            // The consent step: ads stay on only if consent allows ad requests and the user is not premium
            val consentInformation = UserMessagingPlatform.getConsentInformation(this)
            // The observer is subscribed before the update is requested, so it is attached before
            // either handler can complete the future.
            val consentResult = ResultFuture()
            consentResult.subscribe(ConsentFormObserver(this, consentInformation,
                ConsentCallback { canRequestAds -> AdController.get().enableAd(canRequestAds && !manager.isPremium()) }))
            consentInformation.requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(),
                ConsentInfoUpdateSuccessHandler(this, consentResult), ConsentInfoUpdateFailureHandler(consentResult))
        }
        // The Activity Result API requires registration before the activity is started, which is
        // why it happens in onCreate.
        updateLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), CallbackDispatcher(this, 24))
        // The cast lets the coroutine object be passed as the suspend block that lifecycleScope
        // cancels when the activity is destroyed.
        lifecycleScope.launch(block = SplashStartupCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    // Either shows the start buttons and preloads ads, or shows the loading layout and starts the timer
    fun startSplash() {
        // The stored flag defaults to true, so without a saved value the start buttons are shown.
        if (KMV.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)) {
            (getBinding() as ProgressBinding).startLayout.visibility = View.VISIBLE
            (getBinding() as ProgressBinding).loadingLayout.visibility = View.GONE
            (getBinding() as ProgressBinding).primaryButton.setOnClickListener(SplashClickListener(this, 0))
            (getBinding() as ProgressBinding).secondaryButton.setOnClickListener(SplashClickListener(this, 1))
            // Two interstitial and two native ad requests are started, each with its own decoded
            // argument, so they can load while the buttons are shown.
            InterstitialManager.get().load(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            InterstitialManager.get().load(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            MyNativeAdManager.load(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            MyNativeAdManager.load(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            (getBinding() as ProgressBinding).startLayout.visibility = View.GONE
            (getBinding() as ProgressBinding).loadingLayout.visibility = View.VISIBLE
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val manager = BillingManager.instance
            // The manager is passed as its own connection listener, and a client that is already
            // ready is not reconnected.
            if (manager != null && !manager.isReady()) {
                manager.billingClient?.startConnection(manager)
            }
            val activeNetworkInfo: NetworkInfo? = (applicationContext.applicationContext
                .getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ConnectivityManager)
                .activeNetworkInfo
            activeNetworkInfo?.isConnected
            // The monotonic start time lets SplashAdCallback measure elapsed time without being
            // affected by wall-clock changes.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Ticks every 50 ms; the observer is delivered on the observe scheduler
            val unit = TimeUnit.MILLISECONDS
            val tickScheduler = Schedulers.computation()
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(tickScheduler, "scheduler is null")
            // Emits the values 0 through 138 (139 ticks), the first at once and then every 50 ms,
            // so the last one arrives at about 138 × 50 = 6900 ms.
            val ticks = Observable.intervalRange(0L, 139L, Math.max(0L, 0L), Math.max(0L, 50L), unit, tickScheduler)
            val subscribeScheduler = Schedulers.io()
            Objects.requireNonNull(subscribeScheduler, "scheduler is null")
            val source = ticks.subscribeOn(subscribeScheduler)
            val observeScheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
            // Delivery on the main thread lets SplashAdCallback change views directly.
            source.observeOn(observeScheduler).subscribe(SplashAdCallback(this, elapsedRealtime))
        }
    }

    /**
     * Finishing keeps Back from returning to the splash screen, and the same holds for openHome.
     */
    public fun openGuideLanguage() {
        startActivity(Intent(this, GuideLanguageActivity::class.java))
        finish()
    }

    public fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    /**
     * Cleanup runs before super.onDestroy so the stored subscription and update listener are
     * released while the activity still exists.
     */
    override fun onDestroy() {
        disposable?.let {
            it.dispose()
            disposable = null
        }
        AppUpdateHelper.unregisterUpdateListener(adListener)

        super.onDestroy()
    }
}
