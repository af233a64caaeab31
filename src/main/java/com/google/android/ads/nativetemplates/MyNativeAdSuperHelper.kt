/*
 * Drives one native ad slot inside a container view. The constructor finds the TemplateView and
 * the Lottie loading view among the container's children. tryShowAd then shows a ready ad from the
 * high unit or the normal unit, shows only the loading view while either unit is still loading, or
 * hides the container. onCreate registers this helper with MyNativeAdManager for both units, and
 * the onLoaded and onLoadFailure callbacks re-run tryShowAd. The host forwards onResume, onPause
 * and onDestroy. currentAd holds the one shown ad, and onPause or onDestroy clear it.
 */
package com.google.android.ads.nativetemplates

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import com.airbnb.lottie.LottieAnimationView
import com.belralin.app.mhelper.MHelper

import base.HostActivity

class MyNativeAdSuperHelper(
    private val activity: HostActivity,
    private val high: String,
    private val normal: String,
    private val adContainer: ViewGroup
) : MyNativeAdListener {
    private var currentAd: MyNativeAd? = null
    /**
     * Both lateinit views are set only by the init scan. If the container lacks either child, the
     * first access to that view throws.
     */
    lateinit var adView: TemplateView
    lateinit var loadingView: View
    private var lastShowStamp: Long = 0
    private var resumeStamp: Long = 0

    init {
        for (i in 0 until adContainer.childCount) {
            val view = adContainer.getChildAt(i)
            if (view is TemplateView) {
                adView = view
            } else if (view is LottieAnimationView) {
                loadingView = view
            }
        }
    }

    fun tryShowAd() {
        // A shown ad stays until onPause or onDestroy clears currentAd, so load callbacks cannot
        // replace it.
        if (currentAd != null) return
        // The high unit is preferred; the normal unit fills in when it has no ad.
        val ad = MyNativeAdManager.getReadyAd(high) ?: MyNativeAdManager.getReadyAd(normal)
        if (ad != null) {
            setNativeAd(ad)
        } else if (MyNativeAdManager.isAnyLoading(listOf(high, normal))) {
            adContainer.visibility = View.VISIBLE
            loadingView.visibility = View.VISIBLE
            adView.visibility = View.INVISIBLE
        } else {
            adContainer.visibility = View.GONE
        }
    }

    private fun setNativeAd(nativeAd: MyNativeAd) {
        adContainer.visibility = View.VISIBLE
        loadingView.visibility = View.INVISIBLE
        adView.visibility = View.VISIBLE
        MyNativeAdManager.takeReadyAd(nativeAd.adUnitId)
        val styles = NativeTemplateStyle.Builder().build()
        adView.setStyles(styles)
        adView.setNativeAd(nativeAd.nativeAd)
        lastShowStamp = SystemClock.elapsedRealtime()
        MHelper.cntJack(nativeAd.adUnitId)
        // currentAd is set last, so every later tryShowAd call returns early until this ad is
        // cleared.
        currentAd = nativeAd

        // Load new ad
        MyNativeAdManager.load(activity, normal)
    }

    fun onCreate() {
        MyNativeAdManager.registerListener(high, this)
        MyNativeAdManager.registerListener(normal, this)
    }

    fun onDestroy() {
        adContainer.visibility = View.GONE
        adView.destroyNativeAd()
        if (currentAd != null) {
            currentAd!!.destroy()
        }
        currentAd = null

        // Unregister from AdManager
        MyNativeAdManager.unregisterListener(this)
    }

    override fun onLoadFailure(ad: MyNativeAd) {
        // Callbacks that arrive while the activity is finishing are ignored.
        if (activity.isFinishing()) return
        tryShowAd()
    }

    override fun onLoaded(ad: MyNativeAd) {
        if (activity.isFinishing()) return
        tryShowAd()
    }

    fun onPause() {
        // A pause within 15000 ms of the last show keeps the ad. For example, a pause 10 s after
        // the show returns here, while one at 20 s tears the ad down and requests a new
        // normal-unit ad.
        if (SystemClock.elapsedRealtime() - lastShowStamp < 15000) return
        adContainer.visibility = View.GONE
        adView.visibility = View.GONE
        adView.destroyNativeAd()
        loadingView.visibility = View.GONE
        if (currentAd != null) {
            currentAd!!.destroy()
        }
        currentAd = null
        MyNativeAdManager.load(activity, normal)
    }

    fun onResume() {
        resumeStamp = SystemClock.elapsedRealtime()
        tryShowAd()

        // Load new ad
        MyNativeAdManager.load(activity, normal)
    }
}
