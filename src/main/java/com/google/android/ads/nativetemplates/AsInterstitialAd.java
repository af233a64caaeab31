/*
 * Wraps one interstitial ad unit for a single use. loadAd starts a load whose result
 * AsInterstitialAd$1 writes into mInterstitialAd. showThen displays that ad and then runs a
 * continuation once the ad is dismissed or fails to show. The field is cleared as soon as the ad
 * shows, is dismissed or fails, so each load backs at most one display and isReady() turns false
 * after it.
 */
package com.google.android.ads.nativetemplates;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.belralin.app.mhelper.MHelper;

import java.util.Objects;

public class AsInterstitialAd {
    /**
     * Package-private so AsInterstitialAd$1 can set and clear it from the load callbacks.
     */
    InterstitialAd mInterstitialAd;
    private static final String TAG = "AsInterstitialAd";
    private final String placement;

    public AsInterstitialAd(String placement) {
        this.placement = placement;
    }

    public String getPlacementId() {
        return placement;
    }

    public boolean isReady() {
        return mInterstitialAd != null;
    }

    public void loadAd(Context context, final AdLoadCallback callback) {
        InterstitialAd.load(context, placement, new AdRequest.Builder().build(), new AsInterstitialAd$1(this, callback));
    }

    public void showThen(Activity activity, Runnable nextAction) {
        // With ads disabled the continuation runs at once and nothing is shown, even if an ad was
        // already loaded.
        if (!AdController.get().isAdEnabled()) {
            if (nextAction != null) {
                nextAction.run();
            }
            return;
        }

        Objects.toString(mInterstitialAd);
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    mInterstitialAd = null;
                    nextAction.run();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when fullscreen content failed to show.
                    mInterstitialAd = null;
                    nextAction.run();
                }

                // Cleared on show rather than on dismiss, so isReady() is already false while the
                // ad is on screen.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    mInterstitialAd = null;
                    MHelper.cntJack(placement);
                }
            });
            mInterstitialAd.show(activity);
        } else {
            // With nothing loaded the continuation runs immediately, so the caller still moves on.
            nextAction.run();
        }
    }

    public interface AdLoadCallback {
        void onAdLoaded(AsInterstitialAd ad);

        void onAdLoadFailture(AsInterstitialAd ad, LoadAdError error);
    }
}
