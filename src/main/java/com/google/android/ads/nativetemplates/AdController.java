package com.google.android.ads.nativetemplates;

public class AdController {
    private static AdController instance = new AdController();
    private boolean isAdEnabled = true;

    private AdController() {
    }

    public static AdController get() {
        return instance;
    }

    /**
     * Ads are on until enableAd(false) is called with the premium state.
     */
    public boolean isAdEnabled() {
        return isAdEnabled;
    }

    public void enableAd(boolean enabled) {
        isAdEnabled = enabled;
    }
}
