/*
 * Loads and shows a rewarded ad for a HostActivity, and keeps a daily free-use quota in the KMV
 * key-value store. loadRewardAd acts by state. With no cached ad it loads one and reports the
 * result through loadCallback. With an ad cached it shows it and reports the outcome through
 * rewardCallback, so showing needs a second call after a successful load. Earning the reward sets
 * a FreeReward flag, and faceSwapAvailable and incrementUsage count uses under a key for each day.
 */
package com.google.android.ads.nativetemplates

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.belralin.app.basic.utils.KMV
import com.belralin.app.mhelper.MHelper

import base.HostActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RewardAdHelper(val activity: HostActivity) {

    /**
     * yyyy-MM-dd in the default locale gives one key per local calendar day, so counts start from
     * zero each new day without any reset code.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    var rewardedAd: RewardedAd? = null
    private var isLoading = false
    companion object {
        const val TAG = "REWARD_AD_TAG"

        @JvmStatic
        fun a(rewardItem: RewardItem) {
            // Called from the earned-reward listener. The reward item itself is not read.
            KMV.mmkv().putBoolean("FreeReward", true)
        }
    }

    fun loadRewardAd(loadCallback: (Boolean) -> Unit, rewardCallback: (Boolean, String) -> Unit) {
        // This is the load path, and rewardCallback is not used on it.
        if (rewardedAd == null) {
            isLoading = true
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(activity,  "ca-app-pub-0000000000000000/0000000000", adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adError.message
                    loadCallback(false)
                    rewardedAd = null
                    isLoading = false
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    isLoading = false
                    loadCallback(true)
                }
            })
        } else {
            tryShowReward(rewardCallback)
        }
    }

    private fun tryShowReward(function: (Boolean, String) -> Unit) {
        if (rewardedAd == null) return

        // The ad is cleared on dismissal and on failure because a rewarded ad can be shown only
        // once. The next loadRewardAd call then loads a new one.
        rewardedAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                MHelper.cntJack("ca-app-pub-0000000000000000/0000000000")
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                function(false, "onAdFailedToShowFullScreenContent")
                rewardedAd = null
            }

            override fun onAdDismissedFullScreenContent() {
                // Dismissal reports true whether or not the reward was earned. The earned state is
                // kept in the FreeReward flag.
                function(true, "onAdDismissedFullScreenContent")
                rewardedAd = null
            }
        })


        if (rewardedAd != null) {
            rewardedAd?.show(activity, OnUserEarnedRewardListener { a(it) })
        }

    }

    fun faceSwapAvailable(): Boolean {
        val today = dateFormat.format(Date())
        val usedCount = KMV.mmkv().getInt(today, 0)
        // For example, with FaceFreeCounter unset the limit is 2, so daily counts of 0 and 1 allow
        // a use and 2 does not.
        return usedCount < KMV.mmkv().getInt("FaceFreeCounter", 2)
    }

    fun incrementUsage() {
        val dateKey = dateFormat.format(Date())
        val currentCount = KMV.mmkv().getInt(dateKey, 0)
        // A read-then-write increment, so two uses on the same day take that day's count from 0 to
        // 2.
        KMV.mmkv().putInt(dateKey, currentCount + 1)
        val newCount = KMV.mmkv().getInt(dateKey, 0)
    }
}
