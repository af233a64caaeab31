package com.google.android.ads.nativetemplates;

import java.util.function.Predicate;

/**
 * Matches the interstitials of one placement, for InterstitialManager's list removals; kind 0 = the
 * loading entries after a move to ready, 1 = loading entries, 2 = ready entries.
 */
public final class PlacementPredicate implements Predicate<AsInterstitialAd> {
    private final String placementId;
    private final int kind;

    public PlacementPredicate(String placementId, int kind) {
        this.placementId = placementId;
        this.kind = kind;
    }

    @Override
    public boolean test(AsInterstitialAd ad) {
        switch (kind) {
            case 0:
                return InterstitialManager.movedAdMatches(placementId, ad);
            case 1:
                return InterstitialManager.loadingAdMatches(placementId, ad);
            // Any kind other than 0 and 1 matches ready entries.
            default:
                return InterstitialManager.readyAdMatches(placementId, ad);
        }
    }
}
