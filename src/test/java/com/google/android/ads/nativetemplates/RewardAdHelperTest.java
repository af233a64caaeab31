/*
 * Checks that RewardAdHelper sets the FreeReward flag in the KMV store only when StandInAds
 * supplies a reward item. loadThenShow calls loadRewardAd twice: the first call loads the ad and
 * the second shows it, with the main looper idled after each so the callbacks run. The load and
 * close callbacks are recorded to confirm one load and one close.
 */
package com.google.android.ads.nativetemplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belralin.app.basic.utils.KMV;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

import base.HostActivity;
import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The face swap's rewarded ad (RewardAdHelper, as FaceCropActivity uses it) grants the free swap only when the ad rewards. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdHelperTest {
    private final RewardAdHelper helper = new RewardAdHelper(Robolectric.buildActivity(HostActivity.class).setup().get());
    private final List<Boolean> loads = new ArrayList<>();
    private final List<Boolean> closes = new ArrayList<>();

    @After
    public void reset() {
        StandInAds.setFill(false);
        // Clearing the reward after each test keeps a reward item from carrying into later tests.
        StandInAds.setReward(null);
    }

    private void loadThenShow() {
        helper.loadRewardAd(loaded -> { loads.add(loaded); return Unit.INSTANCE; },
                (earned, message) -> { closes.add(earned); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        helper.loadRewardAd(loaded -> Unit.INSTANCE, (earned, message) -> { closes.add(earned); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWatchedAdGrantsNothingUnlessItRewards() {
        StandInAds.setFill(true);
        loadThenShow();
        // Only the first call records loads, so a single true means the ad loaded.
        assertEquals(List.of(true), loads);
        assertEquals("the ad was shown and closed", List.of(true), closes);
        assertFalse(KMV.mmkv().getBoolean("FreeReward", false));

        StandInAds.setReward(new RewardItem() {
            public int getAmount() { return 1; }
            public String getType() { return "swap"; }
        });
        // The same flow again, now with a reward item set, which makes the helper store FreeReward
        // as true.
        loadThenShow();
        assertTrue(KMV.mmkv().getBoolean("FreeReward", false));
    }
}
