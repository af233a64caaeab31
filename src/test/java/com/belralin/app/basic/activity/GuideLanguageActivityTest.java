/*
 * Runs the language picker and the guide it leads to. The picker's list is measured and laid out
 * by hand so its last row has a view holder to click. After the confirm tap shows progress and 1.6
 * s of main-looper time pass, the chosen language must be stored by TaskRunner, be the JVM default
 * and head the resources' locales, and AppGuideActivity must have been started. The guide is then
 * built from that intent, and its page buttons are clicked through to Home.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.Locale;

import adapter.FragmentTabAdapter;
import adapter.TemplateHolder;
import app.clicks.OnboardingFragment;
import cynetix.TaskRunner;
import databinding.SplashBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picked language becomes the app's locale, then the guide pages on to Home. */
@RunWith(RobolectricTestRunner.class)
public class GuideLanguageActivityTest {
    private final Locale startLocale = Locale.getDefault();

    /**
     * TaskRunner's language and the default locale outlive a test in the same JVM. This resets the
     * former with an empty value and restores the latter for later tests.
     */
    @After
    public void restoreLanguage() {
        TaskRunner.setLanguage("");
        Locale.setDefault(startLocale);
    }

    @Test
    public void thePickedLanguageIsAppliedAndTheGuideShowsItsPages() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), GuideLanguageActivity.class);
        GuideLanguageActivity picker = Robolectric.buildActivity(GuideLanguageActivity.class, fromSplash).setup().get();
        SplashBinding binding = (SplashBinding) picker.getBinding();
        RecyclerView list = binding.recyclerView;
        // A 20000 px height fits every row, so findViewHolderForAdapterPosition(last) finds a
        // bound holder; with a screen-sized height the last row would not be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int last = picker.languageAdapter.getItemCount() - 1;
        String chosen = (String) picker.languageAdapter.items.get(last);
        // The last item must differ from the starting language, or the locale asserts could pass
        // without the picker applying anything.
        assertNotEquals(startLocale.getLanguage(), chosen);
        ((TemplateHolder) list.findViewHolderForAdapterPosition(last)).rootView.performClick();
        assertEquals(last, picker.languageAdapter.selected);

        binding.textView.performClick();
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        // Advances the main looper's clock by 1600 ms, running the delayed tasks due in that
        // window; the locale change and the guide start must both happen within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(chosen, TaskRunner.getLanguage());
        assertEquals(chosen, Locale.getDefault().getLanguage());
        assertEquals(chosen, picker.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent guideIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(AppGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(picker.isFinishing());

        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class, guideIntent).setup().get();
        ViewPager2 pager = guide.getViewPager();
        FragmentTabAdapter pages = (FragmentTabAdapter) pager.getAdapter();
        assertEquals("no ad pages: their flag's key is hidden", 3, pages.getItemCount());
        // Idling lets the pager attach its fragments so their bindings exist before the button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((OnboardingFragment) pages.pages.get(0).fragment).getBinding().label.performClick();
        assertEquals("the page's button turns to the next page", 1, guide.getCurrentPage());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("page 2's button has its word", "Next",
                ((TextView) ((OnboardingFragment) pages.pages.get(1).fragment).getBinding().label).getText().toString());
        // Jumps straight to the last page without animation instead of clicking through page 2.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((OnboardingFragment) pages.pages.get(2).fragment).getBinding().label.performClick();
        assertEquals("the last page's button opens Home", HomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
