/*
 * Manages a single app-open ad for the whole process. init stores the application and unit id,
 * tracks the foreground activity through activity callbacks, and observes the process lifecycle.
 * Each return to the foreground then either launches openAdActivityClass to show the cached ad or
 * starts a new load. fetchAd keeps at most one load in flight, fills appOpenAd and stamps
 * loadTime, and isAdAvailable accepts that ad for 4 hours. The two show methods present the cached
 * ad on currentActivity, then clear it and fetch the next one when it is dismissed or fails to
 * show. Two time stamps switch the startup and resume ads off, either until re-enabled or for a
 * span of time.
 */
package com.google.android.ads.nativetemplates

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.belralin.app.mhelper.MHelper

object OpenAdHelper : LifecycleObserver {
    private var myApplication: Application? = null
    private lateinit var openadUnitId: String
    /**
     * The one cached ad. A successful load sets it, and the end or failure of a show clears it.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Guards fetchAd so that only one load runs at a time. Both load callbacks reset it.
     */
    private var isAdLoading = false
    private var isAdError = false
    private var isShowingAd = false
    /**
     * Holds elapsedRealtime at load time, so the 4-hour age check is not affected by wall-clock
     * changes.
     */
    private var loadTime: Long = 0
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * The most recently started or resumed activity. Both show methods present the ad on this
     * activity.
     */
    private var currentActivity: Activity? = null
    /**
     * Both stamps are elapsedRealtime instants from which the matching ad is allowed. -1 means
     * allowed now, and Long.MAX_VALUE means never.
     */
    private var enableShowResumeAdStamp: Long = -1
    private var enableShowStartupAdStamp: Long = -1
    private lateinit var openAdActivityClass: Class<*>
    private lateinit var splashActivityClass: Class<*>

    @JvmStatic
    fun init(myApplication: Application, openadUnitId: String, openAdActivityClass: Class<*>, splashActivityClass: Class<*>) {
        this.myApplication = myApplication
        this.openadUnitId = openadUnitId

        myApplication.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Clears only when the destroyed activity is the tracked one.
                if (currentActivity === activity) currentActivity = null
            }
        })

        this.openAdActivityClass = openAdActivityClass
        this.splashActivityClass = splashActivityClass

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                currentActivity.toString()
                // Runs when the process comes to the foreground. If a valid ad exists, the tracked
                // activity is not the splash class and resume ads are enabled, the ad activity is
                // opened. Otherwise a load begins, so the next return may have an ad.
                if (isAdAvailable() && canShowResumeOpenAd() && _isResumeAdEnabled()) {
                    if (currentActivity != null) {
                        currentActivity!!.startActivity(Intent(myApplication, openAdActivityClass))
                    } else {
                        myApplication.startActivity(Intent(myApplication, openAdActivityClass))
                    }
                } else {
                    fetchAd()
                }
            }

            override fun onResume(owner: LifecycleOwner) {
            }
        })
        // The first load starts at init. While it runs, the isAdLoading guard turns the fetch from
        // the first onStart into a no-op.
        fetchAd()
    }


    /** Request an ad. */
    private fun fetchAd() {
        if (myApplication == null) return
        // Nothing loads while AdController reports ads as disabled. A still-valid cached ad or a
        // running load also ends the call.
        if (AdController.get().isAdEnabled() == false) return
        if (isAdAvailable()) {
            return
        }
        if (isAdLoading) {
            return
        }
        isAdLoading = true
        // A failure only updates the flags and does not retry. The next fetchAd call, on a
        // foreground return or after a show, tries again.
        loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isAdLoading = false
                    isAdError = true
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isAdLoading = false
                    isAdError = false
                    loadTime = SystemClock.elapsedRealtime()
                }
            }
        val request: AdRequest = getAdRequest()

        AppOpenAd.load(myApplication!!, openadUnitId, request, loadCallback!!)
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = SystemClock.elapsedRealtime() - loadTime
        val numMilliSecondsPerHour: Long = 1000 * 60 * 60
        // With numHours = 4 the limit is 14,400,000 ms. An ad loaded 3.5 h ago (12,600,000 ms)
        // passes, and one loaded exactly 4 h ago fails because the test is strict.
        return dateDifference < (numMilliSecondsPerHour * numHours)
    }

    @JvmStatic
    fun loadAd() {
        fetchAd()
    }

    /** Shows the ad if one isn't already showing. */
    @JvmStatic
    fun showStartupOpenAd(activity: Activity, action: Runnable) {
        // Every reason not to show still runs action, so the caller's flow continues, and a load
        // is started for next time.
        if (isShowingAd || _isOpenAdEnabled() == false || !isAdAvailable() || AdController.get().isAdEnabled() == false) {
            fetchAd()
            action.run()
            return
        }
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // An app-open ad can be shown only once, so it is dropped here. action runs
                    // only after the ad has closed.
                    appOpenAd = null
                    isShowingAd = false
                    fetchAd()
                    action.run()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // isShowingAd and appOpenAd are reset here, like the dismiss path.
                    appOpenAd = null
                    isShowingAd = false
                    fetchAd()
                    action.run()
                }

                override fun onAdShowedFullScreenContent() {
                    // isShowingAd becomes true only once the SDK reports the ad on screen, and it
                    // blocks a second show until dismissal or failure.
                    isShowingAd = true
                    MHelper.cntJack(openadUnitId)
                }
            }
        appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
        // The ad is shown on the tracked currentActivity.
        appOpenAd!!.show(currentActivity!!)
    }

    /** Shows the ad if one isn't already showing. */
    @JvmStatic
    fun showResumeOpenAd(activity: Activity) {
        // Each path finishes the passed activity: at once when nothing can be shown, or later when
        // the ad is dismissed or fails to show.
        if (isShowingAd || !isAdAvailable() || !_isResumeAdEnabled()) {
            activity.finish()
            fetchAd()
            return
        }
        // No fetch is started here, because a valid ad is still cached for a later call.
        if (!canShowResumeOpenAd()) {
            activity.finish()
            return
        }
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowingAd = false
                    fetchAd()
                    activity.finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowingAd = false
                    fetchAd()
                    activity.finish()
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                    MHelper.cntJack(openadUnitId)
                }
            }
        appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
        appOpenAd!!.show(currentActivity!!)
    }

    /** Creates and returns ad request. */
    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    @JvmStatic
    fun enableShowStartupAd(isEnabled: Boolean) {
        // elapsedRealtime never reaches Long.MAX_VALUE, so false keeps the startup ad off until it
        // is enabled again.
        enableShowStartupAdStamp = if (isEnabled) -1 else Long.MAX_VALUE
    }

    @JvmStatic
    fun disableShowStartupAd(disableDuration: Long) {
        // For example, a duration of 30000 at elapsedRealtime 100000 gives the stamp 130000, and
        // the startup ad stays off until that instant.
        enableShowStartupAdStamp = SystemClock.elapsedRealtime() + disableDuration
    }

    @JvmStatic
    fun enableShowResumeAd(isEnabled: Boolean) {
        enableShowResumeAdStamp = if (isEnabled) -1 else Long.MAX_VALUE
    }

    @JvmStatic
    fun disableShowResumeAd(disableDuration: Long) {
        enableShowResumeAdStamp = SystemClock.elapsedRealtime() + disableDuration
    }

    @JvmStatic
    fun canShowResumeOpenAd(): Boolean {
        // No resume ad over the splash screen, which shows the startup ad itself.
        return currentActivity != null && currentActivity!!.javaClass != splashActivityClass
    }

    @JvmStatic
    fun isAdAvailable(): Boolean {
        // An app-open ad is good for 4 hours after it loaded.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    @JvmStatic
    fun isAdLoading(): Boolean {
        return isAdLoading
    }

    @JvmStatic
    fun isAdError(): Boolean {
        return isAdError
    }

    private fun _isResumeAdEnabled(): Boolean {
        // -1 (the default) is enabled; a disable stamp holds until its instant passes.
        return SystemClock.elapsedRealtime() >= enableShowResumeAdStamp
    }

    private fun _isOpenAdEnabled(): Boolean {
        // Uses the same stamp rule as _isResumeAdEnabled, applied to the startup ad.
        return SystemClock.elapsedRealtime() >= enableShowStartupAdStamp
    }

}
