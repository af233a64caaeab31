package com.belralin.app.mhelper;

import android.os.SystemClock;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bookkeeping of the ad helpers per ad unit: how many ads of a unit were shown (cntJack, called
 * when an ad shows) and when its last native ad arrived (doWriteStamp, called on load).
 */
public final class MHelper {
    private static final ConcurrentHashMap<String, Integer> showCounts = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Long> loadStamps = new ConcurrentHashMap<>();

    private MHelper() {
    }

    public static void cntJack(String adUnitId) {
        // merge starts a unit at 1 and adds atomically per key. A null id throws, as
        // ConcurrentHashMap takes no null keys.
        showCounts.merge(adUnitId, 1, Integer::sum);
    }

    public static int getShowCount(String adUnitId) {
        Integer count = showCounts.get(adUnitId);
        // A unit that never showed an ad counts 0.
        return count == null ? 0 : count;
    }

    public static void doWriteStamp(String adUnitId, NativeAd nativeAd) {
        // A failed (null) load leaves the previous stamp as it was.
        if (nativeAd != null) {
            // elapsedRealtime counts from boot and ignores clock changes, so stamps compare only
            // within one boot.
            loadStamps.put(adUnitId, SystemClock.elapsedRealtime());
        }
    }

    public static long getLoadStamp(String adUnitId) {
        Long stamp = loadStamps.get(adUnitId);
        // 0 means no native ad of this unit has loaded yet.
        return stamp == null ? 0L : stamp;
    }
}
