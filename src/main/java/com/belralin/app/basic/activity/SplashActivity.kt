package com.belralin.app.basic.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.W_2
import androidx.lifecycle.lifecycleScope

import app.value.BillingManager

import com.google.android.ads.nativetemplates.AdController
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.ads.nativetemplates.MyNativeAdManager
import com.belralin.app.basic.utils.KMV

import databinding.ProgressBinding

import app.basic.dispatch.AppUpdateHelper
import app.basic.dispatch.CallbackDispatcher

import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import strings.StringDecoder

import app.ui.BaseBindingActivity
import app.ui.InstallStateHandler
import app.ui.ProgressLayoutFactory
import app.ui.SplashClickListener
import app.ui.SplashStartupCoroutine
import ui.SplashTimerObserver

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseBindingActivity<ProgressBinding>(ProgressLayoutFactory) {

    private lateinit var resultLauncher: ActivityResultLauncher<*>


    companion object {
        const val INITIAL_STATE = 0
    }


    var disposable: b4.b_2? = null
    val adListener = InstallStateHandler(this, 2)

    public override fun isGuideLanguageScreen(): Boolean {
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // Builds the billing client and restores the cached purchase state
        BillingManager.instance?.let { manager ->
            val builder = X.f_2(applicationContext)
            builder.c = manager
            builder.a = a5.a_2(29)
            manager.client = builder.a()
            manager.purchased = KMV.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
            manager.purchaseTime = KMV.getLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0L)
            AdController.get().enableAd(!manager.isPremium())
        }
        resultLauncher =
            registerForActivityResult(W_2(4), CallbackDispatcher(this, 24))
        lifecycleScope.launch(block = SplashStartupCoroutine(this))
    }

    // Either shows the start buttons and preloads ads, or shows the loading layout and starts the timer
    fun startSplash() {
        if (KMV.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)) {
            (getBinding() as ProgressBinding).startLayout.visibility = View.VISIBLE
            (getBinding() as ProgressBinding).loadingLayout.visibility = View.GONE
            (getBinding() as ProgressBinding).primaryButton.setOnClickListener(SplashClickListener(this, 0))
            (getBinding() as ProgressBinding).secondaryButton.setOnClickListener(SplashClickListener(this, 1))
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
            if (manager != null && !manager.isReady()) {
                manager.client?.d(manager)
            }
            val activeNetworkInfo: NetworkInfo? = (applicationContext.applicationContext
                .getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ConnectivityManager)
                .activeNetworkInfo
            activeNetworkInfo?.isConnected
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Ticks every 50 ms; the observer is delivered on the observe scheduler
            val unit = TimeUnit.MILLISECONDS
            val tickScheduler = m4.e_2.a
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(tickScheduler, "scheduler is null")
            val ticks = h4.e_2(139L, Math.max(0L, 0L), Math.max(0L, 50L), unit, tickScheduler)
            val subscribeScheduler = m4.e_2.b
            Objects.requireNonNull(subscribeScheduler, "scheduler is null")
            val source = h4.i(ticks, subscribeScheduler)
            val observeScheduler = Z3.b_2.a ?: throw NullPointerException("scheduler == null")
            source.M(observeScheduler).X(SplashTimerObserver(this, elapsedRealtime))
        }
    }

    public fun openGuideLanguage() {
        startActivity(Intent(this, GuideLanguageActivity::class.java))
        finish()
    }

    public fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        disposable?.let {
            it.a()
            disposable = null
        }
        AppUpdateHelper.unregisterUpdateListener(adListener)

        super.onDestroy()
    }
}
