// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd of the Google Mobile Ads SDK (not served):
// load reports no fill unless a test has called StandInAds.setFill(true); a shown placeholder grants
// nothing unless a test has given a reward with StandInAds.setReward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;

public class RewardedAd {
    private final String adUnitId;
    private final boolean[] shown = {false};
    private FullScreenContentCallback fullScreenContentCallback;

    protected RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInAds.deliver(new RewardedAd(adUnitId), callback);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        final RewardItem reward = StandInAds.getReward();
        // The activity is ignored here; the real ad is shown over it.
        StandInAds.show(shown, fullScreenContentCallback, new Runnable() {
            @Override
            public void run() {
                if (reward != null && listener != null) {
                    listener.onUserEarnedReward(reward);
                }
            }
        });
    }
}
