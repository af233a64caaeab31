/*
 * Starts the splash screen under Robolectric the way the launcher would, and follows it. The first
 * test waits for the first-run buttons and checks where each one leads. The second sets
 * UserMessagingPlatform's consent requirement and checks how the consent step sets AdController.
 * Both poll the main looper with real sleeps in between, because remote config, the update check
 * and consent finish off the main thread. Consent, billing and ad state is global, so the second
 * test restores it in a finally block.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import com.google.android.ads.nativetemplates.AdController;
import com.google.android.ads.nativetemplates.InterstitialManager;
import com.google.android.ump.UserMessagingPlatform;

import app.value.BillingManager;
import databinding.ProgressBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A first run shows the start buttons once the update check is over; Start leads to the language picker, the other button to the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunStartLeadsToTheLanguagePickerAndTheOtherButtonToThePrivacyPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity, which must be SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ProgressBinding binding = (ProgressBinding) splash.getBinding();
        // Remote config, then the update check (no store here: it fails), then the first-run screen.
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 seconds of wall time; idle() runs the tasks already due without
        // moving the looper's clock.
        while (binding.startLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, binding.startLayout.getVisibility());
        assertEquals(View.GONE, binding.loadingLayout.getVisibility());

        // The secondary button starts WebActivity directly, with no loading step.
        binding.secondaryButton.performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        binding.primaryButton.performClick();
        // Start first shows the loading layout while an interstitial is tried; nothing has been
        // started yet at this point.
        assertEquals(View.VISIBLE, binding.loadingLayout.getVisibility());
        Intent next = null;
        // Unlike the loop above, this moves the looper clock in 20 ms steps, at most 400 of them,
        // so delays posted during the interstitial attempt can elapse before Start moves on.
        for (int waited = 0; next == null && waited < 8000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("no interstitial fills: Start goes on to the language picker", next);
        assertEquals(GuideLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Splash's consent step keeps ads on when consent isn't required, and turns them off when it is required but not obtained. */
    @Test
    public void consentStepKeepsAdsOnlyWhenAdsMayBeRequested() {
        try {
            // With consent required and never obtained, the step turns ads off.
            UserMessagingPlatform.setConsentRequired(true);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AdController.get().isAdEnabled());
            InterstitialManager.get().load(splash, "consent");
            assertFalse("no load once ads are off", InterstitialManager.get().isLoading("consent"));

            UserMessagingPlatform.setConsentRequired(false);
            // A new splash instance runs the consent step again, now not required, which turns ads
            // back on.
            Robolectric.buildActivity(SplashActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AdController.get().isAdEnabled());

            // Only created, not set up, so the consent step is still pending when purchased is
            // set; after idling, the premium flag overrides consent and ads stay off.
            Robolectric.buildActivity(SplashActivity.class).create();
            BillingManager.instance.purchased = true; // a premium user, before the step ends
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AdController.get().isAdEnabled());
        } finally {
            // Restores consent, billing and ad state even when an assertion fails, since these
            // objects outlive the test; BillingManager.instance was set by the splash screens
            // created above.
            UserMessagingPlatform.setConsentRequired(false);
            BillingManager.instance.purchased = false;
            AdController.get().enableAd(true);
        }
    }
}
