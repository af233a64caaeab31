// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served:
// no ad network. Every load reports a failure (no fill) through the app's listener, on the main thread,
// unless a test's own call to setFill(true) says otherwise; a rewarded ad grants nothing unless a test's
// own call to setReward gives it a reward.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class StandInAds {
    /** Error code the SDK gives when the network has no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile boolean fill = false;
    private static volatile RewardItem reward = null;

    private StandInAds() {
    }

    /** For tests only: true makes loads deliver a plain placeholder ad instead of no fill. */
    public static void setFill(boolean value) {
        fill = value;
    }

    public static boolean isFill() {
        return fill;
    }

    /** For tests only: the reward a shown rewarded ad grants; null (the default) grants nothing. */
    public static void setReward(RewardItem value) {
        reward = value;
    }

    public static RewardItem getReward() {
        return reward;
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", ERROR_DOMAIN);
    }

    /** Callbacks of the SDK arrive later on the main thread, never inside the call that asked. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * A native ad's answer takes a request's time, as a real one does: the app's native helpers load again on
     * each no-fill, and an instant answer would keep the main looper busy for ever.
     */
    public static void postLater(Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, 500L);
    }

    /** Delivers a load result: the ad when filling, else the no-fill error. */
    public static <T> void deliver(final T ad, final AdLoadCallback<T> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(noFill());
                }
            }
        });
    }

    /**
     * Shows a full-screen placeholder: shown and impression, then (inside) the reward if any, then
     * dismissed, as a user closing the ad would. A full-screen ad shows only once.
     */
    public static void show(final boolean[] shown, final FullScreenContentCallback callback, final Runnable inside) {
        post(new Runnable() {
            @Override
            public void run() {
                if (shown[0]) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", ERROR_DOMAIN));
                    }
                    return;
                }
                shown[0] = true;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (inside != null) {
                    inside.run();
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
