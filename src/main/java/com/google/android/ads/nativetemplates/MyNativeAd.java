/*
 * Holds one native ad unit id together with its loaded NativeAd, if any, and a ResultFuture
 * created per instance for observing the load. destroy releases the ad and clears the reference,
 * so later calls do nothing.
 */
package com.google.android.ads.nativetemplates;

import com.google.android.gms.ads.nativead.NativeAd;

import futures.ResultFuture;

public class MyNativeAd {
    private final String adUnitId;
    private NativeAd nativeAd = null;
    private ResultFuture<Boolean> loadingFuture;

    public MyNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
        // Created once here; no method in this class replaces it.
        this.loadingFuture = new ResultFuture<>();
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResultFuture<Boolean> getLoadingFuture() {
        return loadingFuture;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }
}
