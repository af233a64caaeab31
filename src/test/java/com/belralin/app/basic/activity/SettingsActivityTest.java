/*
 * Robolectric tests that click the settings rows and read each resulting intent from the
 * activity's shadow. They also pick an item in the language list and press the confirm view. The
 * app language stored through TaskRunner and the JVM default Locale are both put back after each
 * test.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import adapter.TemplateHolder;
import com.belralin.app.R;
import cynetix.TaskRunner;
import databinding.SplashBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: each settings row sends its intent or opens its screen; the language screen applies the locale and goes home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Captured when JUnit creates the test instance, before the test body runs, so the After
     * method can restore it.
     */
    private final Locale startLocale = Locale.getDefault();

    @After
    public void restoreLanguage() {
        // Resets the stored language and then the JVM default, so a later test does not start in
        // the chosen locale.
        TaskRunner.setLanguage("");
        Locale.setDefault(startLocale);
    }

    /**
     * getNextStartedActivity also removes the intent it returns from the shadow's queue. Each call
     * therefore sees only the intent from its own click, or null if the click started nothing.
     */
    private static Intent clickRow(SettingsActivity settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void eachRowSendsItsIntentOrOpensItsScreen() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();

        // Both rows wrap their intent in a chooser, so only the outer action is checked.
        assertEquals(Intent.ACTION_CHOOSER, clickRow(settings, R.id.recover_tv).getAction());
        assertEquals(Intent.ACTION_CHOOSER, clickRow(settings, R.id.language).getAction());
        Intent store = clickRow(settings, R.id.privacy_policy_tv);
        assertNull("the store link is an intent of its own, no screen of the app", store.getComponent());
        assertNotNull(store.getData());
        Intent page = clickRow(settings, R.id.feedback_tv);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), clickRow(settings, R.id.content_preferences).getComponent().getClassName());
        assertEquals(SetLanguageActivity.class.getName(), clickRow(settings, R.id.help_us).getComponent().getClassName());

        // The version row runs the update check; with no store here it fails and says so in a toast.
        settings.findViewById(R.id.version_number).performClick();
        // Waits up to ten seconds of real time. Each round sleeps 10 ms so work on other threads
        // can go on, then runs whatever the main looper has queued, where a toast would be shown.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Toast toast = ShadowToast.getLatestToast();
        // Only that some toast appeared is checked, not its text.
        assertNotNull(toast);
    }

    @Test
    public void theLanguageScreenAppliesTheChosenLanguageAndGoesHome() {
        SetLanguageActivity screen = Robolectric.buildActivity(SetLanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetLanguageActivity.class)).setup().get();
        SplashBinding binding = (SplashBinding) screen.getBinding();
        RecyclerView list = binding.recyclerView;
        // Measures and lays out the list by hand, tall enough that the last row gets a bound
        // holder; findViewHolderForAdapterPosition gives null for an unbound position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The last item is taken as a language code string, and is compared below with both the
        // stored setting and the default locale's language.
        int last = screen.languageAdapter.getItemCount() - 1;
        String chosen = (String) screen.languageAdapter.items.get(last);
        ((TemplateHolder) list.findViewHolderForAdapterPosition(last)).rootView.performClick();

        // The choice is applied through the binding's textView, clicked after the row.
        binding.textView.performClick();
        assertEquals(chosen, TaskRunner.getLanguage());
        assertEquals(chosen, Locale.getDefault().getLanguage());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The screen finishes itself after starting Home.
        assertTrue(screen.isFinishing());
    }
}
