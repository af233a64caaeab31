package com.google.android.ads.nativetemplates;

import kotlin.jvm.functions.Function0;

/**
 * Runs after an interstitial closes (or fails to show): stamps the show time on the manager, then
 * hands control back to the screen's action. Kind 0 = shown from a list of placements, 1 = from one
 * placement.
 */
public final class ShowContinuation implements Runnable {
    private final InterstitialManager manager;
    private final Function0 nextAction;
    private final int kind;

    public ShowContinuation(InterstitialManager manager, Function0 nextAction, int kind) {
        this.manager = manager;
        this.nextAction = nextAction;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 0 takes the retry path. Kind 1, and any other value, falls through to
        // stampAndInvoke, so an unknown kind acts as a single placement.
        if (kind == 0) {
            InterstitialManager.stampAndInvokeRetry(manager, nextAction);
        } else {
            InterstitialManager.stampAndInvoke(manager, nextAction);
        }
    }
}
