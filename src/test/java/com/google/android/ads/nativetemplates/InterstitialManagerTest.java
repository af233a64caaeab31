/*
 * Exercises the InterstitialManager singleton with StandInAds, whose fill setting decides here
 * whether a load succeeds. Loads and ad closes finish through work posted to the main looper, so
 * each step is followed by idle before any state is checked. The manager and AdController outlive
 * a single test, so each test uses its own unit id and reset restores fill and ads afterwards.
 */
package com.google.android.ads.nativetemplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.StandInAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** The interstitial manager loads, shows once, throttles, and always hands on to the next step. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A shared instance from get, so loaded and loading entries carry over between tests.
     */
    private final InterstitialManager manager = InterstitialManager.get();
    /**
     * Counts runs of the next step; next returns Unit so it can be passed where a Kotlin function
     * is expected.
     */
    private final int[] nextRuns = {0};

    private Unit next() {
        nextRuns[0]++;
        return Unit.INSTANCE;
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is how load results and ad closes
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void reset() {
        StandInAds.setFill(false);
        AdController.get().enableAd(true);
    }

    @Test
    public void aLoadedAdShowsOnceThenTheNextStepRunsAndTheThrottleSkipsTheNextShow() {
        StandInAds.setFill(true);
        manager.load(activity, "unit-show");
        assertTrue(manager.isLoading("unit-show"));
        idle();
        assertTrue(manager.isLoaded("unit-show"));

        // A stamp far in the past puts the manager outside its throttle window, so this show is
        // allowed.
        manager.setLastShowStamp(-100_000L);
        manager.showThen(activity, "unit-show", this::next);
        assertFalse("a shown ad is no longer offered", manager.isLoaded("unit-show"));
        assertEquals("the next step waits for the ad to close", 0, nextRuns[0]);
        idle();
        assertEquals(1, nextRuns[0]);

        manager.load(activity, "unit-show");
        idle();
        // The first show moved the stamp to the present, so this show falls inside the window.
        manager.showThen(activity, "unit-show", this::next);
        assertEquals("within the throttle window the next step runs at once", 2, nextRuns[0]);
        assertTrue("and the ad is kept for later", manager.isLoaded("unit-show"));
    }

    @Test
    public void withoutAnAdTheNextStepRunsAtOnceAndAFailedLoadCanBeRetried() {
        manager.setLastShowStamp(-100_000L);
        manager.load(activity, "unit-nofill");
        idle();
        assertFalse(manager.isLoaded("unit-nofill"));
        assertFalse("a failed load leaves no stale entry", manager.isLoading("unit-nofill"));
        // The array overload is given only an id that failed to load, so there is nothing to show.
        manager.showThen(activity, new String[]{"unit-nofill"}, this::next);
        assertEquals(1, nextRuns[0]);
    }

    @Test
    public void aPremiumUserLoadsNoAds() {
        StandInAds.setFill(true);
        // With ads turned off, load starts no request, so the unit is neither loading nor loaded.
        AdController.get().enableAd(false);
        manager.load(activity, "unit-premium");
        idle();
        assertFalse(manager.isLoading("unit-premium"));
        assertFalse(manager.isLoaded("unit-premium"));
    }
}
