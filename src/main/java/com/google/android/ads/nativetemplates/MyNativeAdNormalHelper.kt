/*
 * Shows one native ad inside a container that must hold a TemplateView and a LottieAnimationView
 * as direct children, switching between the ad, the loading animation and a hidden container. It
 * registers itself with MyNativeAdManager for every reload and cache id, and each load success or
 * failure re-runs onResume, which takes a ready ad out of the manager and displays it. onPause and
 * onDestroy tear the shown ad down, and onResume and onPause ask the manager to load each reload
 * id unless a cache id already has a ready ad.
 */
package com.google.android.ads.nativetemplates

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.belralin.app.mhelper.MHelper
import base.HostActivity

class MyNativeAdNormalHelper(
    private val activity: HostActivity,
    private val reloads: Array<String>,
    private val caches: Array<String>?,
    private val adContainer: ViewGroup,
) : MyNativeAdListener {

    lateinit var adView: TemplateView
    lateinit var loadingView: View
    private var currentAd: MyNativeAd? = null
    private val allIds = mutableListOf<String>()
    private var lastShowStamp = 0L

    constructor(activity: HostActivity, reload: String, adContainer: ViewGroup) : this(
        activity,
        arrayOf(reload),
        null,
        adContainer
    )

    constructor(
        activity: HostActivity,
        reload: String,
        caches: Array<String>?,
        adContainer: ViewGroup
    ) : this(activity, arrayOf(reload), caches, adContainer)

    init {
        // Only direct children are checked and the last match of each type wins; if either type is
        // absent, its lateinit field throws on first use.
        for (i in 0..<adContainer.childCount) {
            when (val view = adContainer.getChildAt(i)) {
                is TemplateView -> adView = view
                is LottieAnimationView -> loadingView = view
            }
        }

        // Cache ids come first, so getAnyReadyAd prefers them: caches ["c"] and reloads ["r"] give
        // allIds ["c","r"].
        caches?.let {
            allIds.addAll(it)
        }
        allIds.addAll(reloads)
    }

    fun onCreate() {
        for (key in reloads) {
            MyNativeAdManager.registerListener(key, this)
        }
        caches?.forEach {
            MyNativeAdManager.registerListener(it, this)
        }
    }

    fun onResume() {
        if (currentAd != null) {
            return
        }

        // An ad is already on screen when the ad view is visible and the loading view is not.
        if (loadingView.visibility != View.VISIBLE && adView.visibility == View.VISIBLE) {
            return
        }
        if (MyNativeAdManager.isAnyLoaded(allIds)) {
            adContainer.visibility = View.VISIBLE
            loadingView.visibility = View.INVISIBLE
            adView.visibility = View.VISIBLE
            val anyReady = MyNativeAdManager.getAnyReadyAd(allIds)!!
            val loadingId = anyReady.adUnitId
            // Taking the ad removes it from readyAds so it can't be handed out again, and lets the
            // reload loop below request that unit anew.
            MyNativeAdManager.takeReadyAd(loadingId)
            val styles =
                NativeTemplateStyle.Builder()
                    .build()
            adView.setStyles(styles)
            adView.setNativeAd(anyReady.nativeAd)
            lastShowStamp = SystemClock.elapsedRealtime()
            MHelper.cntJack(anyReady.adUnitId)
            currentAd = anyReady
        } else if (MyNativeAdManager.isAnyLoading(allIds)) {
            adContainer.visibility = View.VISIBLE
            loadingView.visibility = View.VISIBLE
            adView.visibility = View.INVISIBLE
        } else {
            adContainer.visibility = View.GONE
        }
        for (key in reloads) {
            MyNativeAdManager.loadIfNoCached(activity, key, caches)
        }
    }

    fun onPause() {
        /**
         * keep an ad that was shown less than 15 s ago
         * */
        if (SystemClock.elapsedRealtime() - lastShowStamp < 15_000) {
            return
        }
        // For example, an ad shown at 100000 ms is kept on a pause at 110000 ms (10000 < 15000)
        // but torn down on a pause at 120000 ms.
        adContainer.visibility = View.GONE
        adView.visibility = View.GONE
        adView.destroyNativeAd()
        loadingView.visibility = View.GONE
        currentAd?.destroy()
        currentAd = null
        for (key in reloads) {
            MyNativeAdManager.loadIfNoCached(activity, key, caches)
        }
    }

    override fun onLoadFailure(ad: MyNativeAd) {
        if (activity.isFinishing) {
            return
        }
        onResume()
    }

    /**
     * Any registered id finishing triggers a redraw; the currentAd guard in onResume stops a
     * showing ad from being replaced.
     */
    override fun onLoaded(ad: MyNativeAd) {
        if (activity.isFinishing) {
            return
        }
        onResume()
    }

    fun onDestroy() {
        adContainer.visibility = View.GONE
        adView.destroyNativeAd()
        currentAd?.destroy()
        currentAd = null

        // Unregistering stops the manager from calling onResume on this helper after its views are
        // torn down.
        MyNativeAdManager.unregisterListener(this)
    }
}
