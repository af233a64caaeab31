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
     * Always reports ads as disabled; the isAdEnabled field is never read.
     */
    public boolean isAdEnabled() {
        return false;
    }

    public void enableAd(boolean enabled) {
    }
}
