/*
 * Callbacks for ad load success and failure; both default to doing nothing.
 */
package com.google.android.ads.nativetemplates

interface MyNativeAdListener {
    fun onLoaded(ad: MyNativeAd) {}
    fun onLoadFailure(ad: MyNativeAd) {}
}
