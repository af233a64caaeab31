// Stand-in for com.google.android.gms.ads.nativead.NativeAd of the Google Mobile Ads SDK (not served):
// a plain placeholder ad with no assets of its own; made only by the stand-in AdLoader when a test
// asks for fill.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String adUnitId;
    private boolean destroyed = false;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
