/*
 * Listens for native ad load events on behalf of a NativeAdHelper. Only a failure has an effect:
 * it clears the helper's loading flag and hides its container. Loaded and clicked events are
 * ignored, since the ad itself arrives through the AdLoader's forNativeAd callback.
 */
package com.google.android.ads.nativetemplates;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

class NativeAdHelper$1 extends AdListener {
    final NativeAdHelper outer;

    public NativeAdHelper$1(
            final NativeAdHelper outerIn) {
        this.outer = outerIn;
    }

    @Override
    public void onAdFailedToLoad(@NotNull LoadAdError error) {
        // If the activity is gone, the views and isLoading are left as they are.
        if (this.outer.activity.isDestroyed() || this.outer.activity.isFinishing()) {
            return;
        }
        this.outer.isLoading = false;
        String.format(Locale.getDefault(), "domain: %s, code: %d, message: %s", error.getDomain(),
                Integer.valueOf(error.getCode()), error.getMessage());
        this.outer.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }
}
