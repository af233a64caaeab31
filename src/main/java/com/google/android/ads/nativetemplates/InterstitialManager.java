/*
 * Keeps a process-wide pool of interstitial ads keyed by placement id. Each AsInterstitialAd moves
 * from loadingAds to readyAds when its load succeeds and is dropped when the load fails. load()
 * starts at most one ad per placement across both lists. Both showThen overloads enforce a
 * 25-second gap since lastShowStamp and take a ready ad out of the pool before showing it. If they
 * show nothing, they invoke the caller's continuation directly; otherwise they hand it to
 * AsInterstitialAd.showThen wrapped in a ShowContinuation.
 */
package com.google.android.ads.nativetemplates;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class InterstitialManager {
    private static final InterstitialManager mInstance = new InterstitialManager();
    /**
     * Minimum gap in milliseconds, compared against differences of SystemClock.elapsedRealtime()
     * values.
     */
    private final Long MIN_INTERVAL = 25000L;
    /**
     * Starts at 0, so the first show is throttled only if the device has been up for less than 25
     * seconds.
     */
    private Long lastShowStamp = 0L;
    private final ArrayList<AsInterstitialAd> readyAds = new ArrayList<>();
    private final ArrayList<AsInterstitialAd> loadingAds = new ArrayList<>();

    private InterstitialManager() {
    }

    public static InterstitialManager get() {
        return mInstance;
    }

    /**
     * True if the placement is already ready or still loading; load() uses this to avoid a second
     * request for the same id.
     */
    private Boolean hasAd(String placementId) {
        Iterator<AsInterstitialAd> it = this.readyAds.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AsInterstitialAd next = it.next();
            if (Objects.equals(next.getPlacementId(), placementId)) {
                return Boolean.TRUE;
            }
        }
        Iterator<AsInterstitialAd> it2 = this.loadingAds.iterator();
        while (true) {
            if (it2.hasNext()) {
                if (Objects.equals(it2.next().getPlacementId(), placementId)) {
                    return Boolean.TRUE;
                }
            } else {
                return Boolean.FALSE;
            }
        }
    }

    /**
     * These static wrappers reach the private stamp-and-invoke methods, which record the current
     * elapsedRealtime before running the continuation.
     */
    public static void stampAndInvokeRetry(InterstitialManager manager, Function0 nextAction) {
        manager.recordShowAndInvokeRetry(nextAction);
    }

    public static void stampAndInvoke(InterstitialManager manager, Function0 nextAction) {
        manager.recordShowAndInvoke(nextAction);
    }

    /**
     * All match helpers compare with Objects.equals, so a null id matches an ad created with a
     * null placement.
     */
    public static boolean loadingAdMatches(String placementId, AsInterstitialAd ad) {
        return checkLoadingAdMatch(placementId, ad);
    }

    public static boolean readyAdMatches(String placementId, AsInterstitialAd ad) {
        return checkReadyAdMatch(placementId, ad);
    }

    public static boolean movedAdMatches(String placementId, AsInterstitialAd ad) {
        return checkMovedAdMatch(placementId, ad);
    }

    private static boolean checkMovedAdMatch(String placementId, AsInterstitialAd ad) {
        return Objects.equals(ad.getPlacementId(), placementId);
    }

    private static boolean checkLoadingAdMatch(String placementId, AsInterstitialAd ad) {
        return Objects.equals(ad.getPlacementId(), placementId);
    }

    private static boolean checkReadyAdMatch(String placementId, AsInterstitialAd ad) {
        return Objects.equals(ad.getPlacementId(), placementId);
    }

    private void recordShowAndInvoke(Function0 nextAction) {
        this.lastShowStamp = Long.valueOf(SystemClock.elapsedRealtime());
        nextAction.invoke();
    }

    private void recordShowAndInvokeRetry(Function0 nextAction) {
        this.lastShowStamp = Long.valueOf(SystemClock.elapsedRealtime());
        nextAction.invoke();
    }

    @SuppressLint({"NewApi"})
    private void moveToReadyAd(String placementId) {
        // If several loading entries share the id, the last one found is kept; load() normally
        // holds this to one entry per id.
        AsInterstitialAd matchedAd = null;
        for (AsInterstitialAd item : this.loadingAds) {
            if (Objects.equals(item.getPlacementId(), placementId)) {
                matchedAd = item;
            }
        }
        if (matchedAd != null) {
            this.readyAds.add(matchedAd);
        }
        this.loadingAds.removeIf(new PlacementPredicate(placementId, 0));
    }

    @SuppressLint({"NewApi"})
    private void removeLoadingAd(String placementId) {
        this.loadingAds.removeIf(new PlacementPredicate(placementId, 1));
    }

    @SuppressLint({"NewApi"})
    private void removeReadyAd(String placementId) {
        this.readyAds.removeIf(new PlacementPredicate(placementId, 2));
    }

    /**
     * Scans readyAds only and stops at the first match, so an ad that is still loading reports
     * false here.
     */
    public boolean isLoaded(String placementId) {
        AsInterstitialAd result = null;
        Iterator<AsInterstitialAd> it = this.readyAds.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AsInterstitialAd item = it.next();
            if (Objects.equals(item.getPlacementId(), placementId)) {
                result = item;
                break;
            }
        }
        return result != null;
    }

    public boolean isLoading(String placementId) {
        AsInterstitialAd result = null;
        Iterator<AsInterstitialAd> it = this.loadingAds.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AsInterstitialAd item = it.next();
            if (Objects.equals(item.getPlacementId(), placementId)) {
                result = item;
                break;
            }
        }
        return result != null;
    }

    /**
     * Returns without a request when ads are disabled or the placement is already ready or
     * loading.
     */
    public void load(Context context, String placementId) {
        if (!AdController.get().isAdEnabled() || hasAd(placementId).booleanValue()) {
            return;
        }
        AsInterstitialAd ad = new AsInterstitialAd(placementId);
        ad.loadAd(context, new AsInterstitialAd.AdLoadCallback() {
            @Override
            public void onAdLoaded(AsInterstitialAd ad2) {
                InterstitialManager.this.moveToReadyAd(ad2.getPlacementId());
            }

            @Override
            public void onAdLoadFailture(AsInterstitialAd ad2, LoadAdError error) {
                InterstitialManager.this.removeLoadingAd(ad2.getPlacementId());
            }
        });
        // Added after the request starts; the callbacks later find it in loadingAds by placement
        // id, not by reference.
        this.loadingAds.add(ad);
    }

    /**
     * Lets callers reset or back-date the throttle: for example, setting it to the current
     * elapsedRealtime suppresses interstitials for the next 25 seconds.
     */
    public void setLastShowStamp(Long lastShowStamp) {
        this.lastShowStamp = lastShowStamp;
    }

    public void showThen(Activity activity, String placementId, Function0<?> nextAction) {
        // Worked example: lastShowStamp 100000 and now 110000 give 10000 < 25000, so no ad is
        // shown and the continuation runs right away.
        if (((Long) (SystemClock.elapsedRealtime() - this.lastShowStamp)).longValue() < this.MIN_INTERVAL.longValue()) {
            nextAction.invoke();
            return;
        }
        AsInterstitialAd matchedAd = null;
        // The loop has no break, so the last ready match wins.
        Iterator<AsInterstitialAd> it = this.readyAds.iterator();
        while (it.hasNext()) {
            AsInterstitialAd item = it.next();
            if (Objects.equals(item.getPlacementId(), placementId)) {
                matchedAd = item;
            }
        }
        if (matchedAd == null) {
            nextAction.invoke();
            return;
        }
        // Removed before showing, so the placement no longer counts as loaded and load() can
        // request a fresh ad while this one is on screen.
        removeReadyAd(matchedAd.getPlacementId());
        matchedAd.showThen(activity, new ShowContinuation(this, nextAction, 1));
    }

    public void showThen(Activity activity, String[] placementIds, Function0<?> nextAction) {
        if (((Long) (SystemClock.elapsedRealtime() - this.lastShowStamp)).longValue() < this.MIN_INTERVAL.longValue()) {
            nextAction.invoke();
            return;
        }
        AsInterstitialAd matchedAd = null;
        // Each id in the array is scanned in order and a later match overwrites an earlier one, so
        // with {"a", "b"} both ready, the ad for "b" is shown.
        for (String pid : placementIds) {
            Iterator<AsInterstitialAd> it = this.readyAds.iterator();
            while (true) {
                if (it.hasNext()) {
                    AsInterstitialAd item = it.next();
                    if (Objects.equals(item.getPlacementId(), pid)) {
                        matchedAd = item;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (matchedAd == null) {
            nextAction.invoke();
            return;
        }
        removeReadyAd(matchedAd.getPlacementId());
        matchedAd.showThen(activity, new ShowContinuation(this, nextAction, 0));
    }
}
