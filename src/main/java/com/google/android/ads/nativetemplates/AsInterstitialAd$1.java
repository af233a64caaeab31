/*
 * Bridges the Google Mobile Ads interstitial load result back to an AsInterstitialAd. On success
 * it stores the loaded InterstitialAd in the outer object's package-visible field, and on failure
 * it clears that field. In both cases it forwards the outer object to the optional AdLoadCallback.
 */
package com.google.android.ads.nativetemplates;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AsInterstitialAd$1 extends InterstitialAdLoadCallback {
    final AsInterstitialAd outer;
    final AsInterstitialAd.AdLoadCallback callback;

    public AsInterstitialAd$1(
            final AsInterstitialAd outerIn,
            final AsInterstitialAd.AdLoadCallback callbackIn) {
        outer = outerIn;
        callback = callbackIn;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // Stored before the callback runs, so isReady() already returns true inside onAdLoaded.
        outer.mInterstitialAd = interstitialAd;
        if (callback != null) {
            callback.onAdLoaded(outer);
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        outer.mInterstitialAd = null;
        if (callback != null) {
            callback.onAdLoadFailture(outer, loadAdError);
        }
    }
}
