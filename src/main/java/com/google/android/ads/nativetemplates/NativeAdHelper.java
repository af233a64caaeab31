/*
 * Loads one native ad into a container view holding a TemplateView and a LottieAnimationView used
 * as a loading indicator. loadNativeAd shows the indicator and starts an AdLoader. The loaded ad
 * reaches handleLoadedAd through deliverLoadedAd, which swaps the indicator for the template. Load
 * failures are handled by NativeAdHelper$1 through the package-visible fields. isLoading blocks
 * overlapping requests until one of these paths resets it.
 */
package com.google.android.ads.nativetemplates;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.belralin.app.mhelper.MHelper;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdHelper {
    private final String placement;
    final ViewGroup adContainer;
    final Activity activity;
    private TemplateView templateView;
    private View loadingView;
    private NativeAd mNativeAd;
    boolean isLoading = false;
    private long lastShowStamp = 0;

    public NativeAdHelper(Activity activity, String placement, ViewGroup adContainer) {
        this.activity = activity;
        this.placement = placement;
        this.adContainer = adContainer;
        // Resolve known child views once
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof TemplateView) {
                this.templateView = (TemplateView) child;
            } else if (child instanceof LottieAnimationView) {
                this.loadingView = child;
            }
        }
    }

    public static void deliverLoadedAd(NativeAdHelper helper, NativeAd nativeAd) {
        helper.handleLoadedAd(nativeAd);
    }

    private void handleLoadedAd(NativeAd nativeAd) {
        // A late result for a finished activity is destroyed at once and never shown.
        if (activity.isDestroyed() || activity.isFinishing()) {
            nativeAd.destroy();
            return;
        }
        isLoading = false;
        // The previous ad is destroyed before it is replaced, so reloading does not keep old
        // NativeAd objects alive.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = nativeAd;
        adContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        templateView.setVisibility(View.VISIBLE);
        templateView.setStyles(new NativeTemplateStyle.Builder().build());
        templateView.setNativeAd(nativeAd);
        lastShowStamp = SystemClock.elapsedRealtime();
        MHelper.cntJack(placement);
    }

    public void destroy() {
        adContainer.setVisibility(View.GONE);
        templateView.setVisibility(View.GONE);
        templateView.destroyNativeAd();
        loadingView.setVisibility(View.GONE);
        // Free AdMob resources
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    public long getLastShowStamp() {
        return lastShowStamp;
    }

    public void loadNativeAd() {
        if (!AdController.get().isAdEnabled() || isLoading) {
            return;
        }
        isLoading = true;
        adContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the template's layout space while the indicator is
        // shown.
        templateView.setVisibility(View.INVISIBLE);
        new AdLoader.Builder(activity, placement)
                .forNativeAd(nativeAd -> deliverLoadedAd(this, nativeAd))
                .withAdListener(new NativeAdHelper$1(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
