package com.belralin.app.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.startup.InitializationProvider;

import com.belralin.app.basic.activity.HomeActivity;
import com.belralin.app.basic.activity.OpenAdActivity;
import com.belralin.app.basic.activity.SettingsActivity;
import com.belralin.app.basic.activity.SplashActivity;
import com.belralin.app.basic.utils.KMV;
import com.belralin.app.mhelper.MHelper;
import com.google.android.ads.nativetemplates.OpenAdHelper;
import com.google.android.gms.ads.StandInAds;

import app.ui.SplashAdCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import strings.StringDecoder;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the manifest's Application comes up first, opens the key-value store and loads the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationTest {

    @Test
    public void startOpensTheStoreForTheScreens() {
        // Robolectric creates the manifest's Application before each test, so the singleton is
        // already set.
        AndroidApplication app = (AndroidApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AndroidApplication.getInstance());
        assertSame(app.getApplicationContext(), AndroidApplication.getAppContext());

        KMV.putInt("session_count", 3);
        assertEquals(3, KMV.getInt("session_count", 0));
        assertTrue(KMV.has("session_count"));
        KMV.remove("session_count");
        assertFalse(KMV.has("session_count"));
        // After removal the default is returned, not the stored 3.
        assertEquals(7, KMV.getInt("session_count", 7));
    }

    @Test
    public void withAFillTheStartLoadsTheAppOpenAdAndSplashShowsItBeforeHome() throws ReflectiveOperationException {
        // Cleared first, so an earlier test's unanswered request cannot block this load.
        clearOpenAdHelper();
        StandInAds.setFill(true);
        try {
            // onCreate runs again by hand now that a fill is on; the run Robolectric made had
            // none.
            RuntimeEnvironment.getApplication().onCreate();
            // The ad's load result arrives through the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the start's request filled", OpenAdHelper.isAdAvailable());

            // Splash's startup-ad path (a returning user's start; every start here is a first run, its flag's key
            // being hidden): the ad shows, and once it is closed Home opens.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // A start 2 s in the past, so the first tick already sees that much time gone.
            SplashAdCallback ticks = new SplashAdCallback(splash, SystemClock.elapsedRealtime() - 2000L);
            ticks.onSubscribe(Disposable.empty());
            ticks.onNext(1L);
            assertTrue(ticks.getAdShown());
            String unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Count taken before the show, which is queued on the main looper.
            int shown = MHelper.getShowCount(unit);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the ad showed", shown + 1, MHelper.getShowCount(unit));
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Fill off again, so later tests start without ads.
            StandInAds.setFill(false);
        }
    }

    @Test
    public void returningToTheForegroundShowsTheAppOpenAdOnlyWithAFill() throws ReflectiveOperationException {
        clearOpenAdHelper();
        OpenAdHelper.enableShowResumeAd(true); // an earlier test's rating prompt may have paused it: the clock restarts per test
        // Android creates the manifest's providers as the app starts; Robolectric leaves that to the test (its issue 8461).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.belralin.app.androidx-startup");
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Stopping the only activity puts the process in the background.
        settings.pause().stop();
        // The process lifecycle reports the background after a short delay; one second covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Coming back raises the foreground event that asks for the resume ad.
        settings.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no fill: the return only asks for an ad", shadowOf(settings.get()).getNextStartedActivity());

        StandInAds.setFill(true);
        try {
            // Loaded by hand, because the return without a fill only sent a request.
            OpenAdHelper.loadAd();
            shadowOf(Looper.getMainLooper()).idle();
            settings.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settings.restart().resume();
            Intent started = shadowOf(settings.get()).getNextStartedActivity();
            assertEquals(OpenAdActivity.class.getName(), started.getComponent().getClassName());
            String unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            int shown = MHelper.getShowCount(unit);
            ActivityController<OpenAdActivity> ad = Robolectric.buildActivity(OpenAdActivity.class, started).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the ad showed once", shown + 1, MHelper.getShowCount(unit));
            // The ad screen finishes itself once the ad has shown.
            assertTrue(ad.get().isFinishing());
            ad.pause().stop();
        } finally {
            StandInAds.setFill(false);
            // The process lifecycle outlives this test's application: leave it in the background for the next tests.
            settings.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * OpenAdHelper is one object for the whole process, and Robolectric drops the callbacks still queued when a test
     * ends: an earlier test's unanswered request would stay "loading" for good. Clear it, start again.
     */
    private static void clearOpenAdHelper() throws ReflectiveOperationException {
        // The fields are static, hence the null target; the flags go back to false and the ad to
        // null.
        for (String name : new String[]{"isAdLoading", "isAdError", "appOpenAd"}) {
            Field field = OpenAdHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }
}
