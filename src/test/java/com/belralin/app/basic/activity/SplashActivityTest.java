package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import databinding.ProgressBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: a first run shows the start buttons once the update check is over; Start leads to the language picker, the other button to the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunStartLeadsToTheLanguagePickerAndTheOtherButtonToThePrivacyPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ProgressBinding binding = (ProgressBinding) splash.getBinding();
        // Remote config, then the update check (no store here: it fails), then the first-run screen.
        long end = System.currentTimeMillis() + 10_000;
        while (binding.startLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, binding.startLayout.getVisibility());
        assertEquals(View.GONE, binding.loadingLayout.getVisibility());

        binding.secondaryButton.performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        binding.primaryButton.performClick();
        assertEquals(View.VISIBLE, binding.loadingLayout.getVisibility());
        Intent next = null;
        for (int waited = 0; next == null && waited < 8000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("no interstitial fills: Start goes on to the language picker", next);
        assertEquals(GuideLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
