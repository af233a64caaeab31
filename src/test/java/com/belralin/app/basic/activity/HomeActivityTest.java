/*
 * Opens HomeActivity through openHome and clicks each tile, reading back the component of the
 * intent it started. Photo tiles are followed through PhotoSelectorActivity: the test answers the
 * selector's for-result request with a list of paths, then checks the editor intent that follows.
 * The ad tests set StandInAds' fill before Home opens. A @Before step empties MyNativeAdManager's
 * static maps so each test starts with no pending or ready ads.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import binding.HomeLayoutBinding;
import com.belralin.app.R;
import com.belralin.app.collagex.CollageActivity;
import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.photoselector.PhotoSelectorActivity;
import com.google.android.ads.nativetemplates.MyNativeAdManager;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.StandInAds;
import strings.StringDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Each Home tile opens its screen; the photo tiles go through the selector and on to their editor; its ad area shows a native ad only when one fills. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Each call consumes one started intent, so every tile clicked must start exactly one
     * activity. If none was started, getNextStartedActivity gives null and getComponent throws.
     */
    private static String opened(HomeActivity home, View tile) {
        tile.performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** A tile that needs photos: the selector opens for a result, and the picked photos go to the tile's screen. */
    private static Intent pickThrough(HomeActivity home, View tile, String... paths) {
        tile.performClick();
        ShadowActivity.IntentForResult selector = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        Intent picked = new Intent();
        // The selector's result extra, under the program's own (hidden) key.
        picked.putStringArrayListExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), new ArrayList<>(java.util.Arrays.asList(paths)));
        // Delivers the result to Home's onActivityResult as if the selector had finished with
        // RESULT_OK for that request.
        shadowOf(home).receiveResult(selector.intent, Activity.RESULT_OK, picked);
        // Home starts the tile's screen in response to the result; that intent is what the caller
        // checks.
        return shadowOf(home).getNextStartedActivity();
    }

    private static HomeActivity openHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The update check's own branch for a session that has checked already: here the check would end in
        // ShapeItem kind 0, which looks the connectivity service up by a hidden name, gets none and throws.
        controller.get().updateChecked = true;
        HomeActivity home = controller.setup().get();
        // Runs one second of delayed main-looper tasks, so startup work and any ad load callback
        // finish before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /**
     * The native-ad manager is one object for the whole process, and Robolectric drops the callbacks still queued
     * when a test ends: an earlier test's unanswered load would stay "loading" for good. Each test starts clean.
     */
    @Before
    public void clearNativeAds() throws ReflectiveOperationException {
        // Reflection needs these to match the manager's static field names exactly; if a name
        // changes, getDeclaredField throws NoSuchFieldException.
        for (String name : new String[]{"loadingAds", "readyAds", "allListeners"}) {
            Field field = MyNativeAdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
    }

    @After
    public void noFill() {
        // Fill is a static switch; turning it off after every test keeps the no-fill default for
        // tests that do not set it.
        StandInAds.setFill(false);
    }

    @Test
    public void withAFillTheAdAreaShowsANativeAd() {
        // Set before openHome so the ad load made during startup already gets a fill.
        StandInAds.setFill(true);
        HomeActivity home = openHome();
        assertEquals(View.VISIBLE, ((HomeLayoutBinding) home.getBinding()).adContainer.getVisibility());
        assertNotNull(((TemplateView) home.findViewById(R.id.native_ad_view)).getNativeAdView());
    }

    @Test
    public void eachTileOpensItsScreen() {
        HomeActivity home = openHome();
        HomeLayoutBinding binding = (HomeLayoutBinding) home.getBinding();
        assertEquals("no ad to fill it: the ad area stays hidden", View.GONE, binding.adContainer.getVisibility());

        // Settings is opened with a plain start, while the pro icon opens its screen for a result,
        // so that intent is read from the for-result queue.
        assertEquals(SettingsActivity.class.getName(), opened(home, binding.btnSettings));
        binding.goProIcon.performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(StyleActivity.class.getName(), opened(home, binding.llMenuCollage));
        assertEquals(MyTemplateActivity.class.getName(), opened(home, binding.btnMenuPoster));
        // The tile bound as llNativeAdContainer opens My works.
        assertEquals(MyWorkActivity.class.getName(), opened(home, binding.llNativeAdContainer));

        Intent editor = pickThrough(home, binding.llMenuLongImage, "/sdcard/a.jpg");
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the single picked path as a string extra, under the same key the
        // selector's result used.
        assertEquals("/sdcard/a.jpg", editor.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        Intent collage = pickThrough(home, binding.llMenuJigsawPuzzle, "/sdcard/a.jpg", "/sdcard/b.jpg");
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
    }
}
