/*
 * Follows a face swap from end to end under Robolectric. The style catalog starts
 * FaceSwapActivity, whose pick button asks PhotoSelectorActivity for a photo. The picked path
 * starts FaceCropActivity, and confirming the crop uploads to FaceApiServer and ends on
 * PhotoShareActivity with a new WorkEntity saved. Robolectric only records started activities, so
 * each screen is built by hand from the intent the previous one started, and await() drives the
 * main looper and real time together while background work runs. A second test fills today's free
 * swap count in KMV and checks that confirming then starts no swap.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.WorkStore;
import com.belralin.app.basic.utils.KMV;
import com.belralin.app.R;
import com.belralin.app.db.entity.WorkEntity;
import com.belralin.app.photoselector.PhotoSelectorActivity;
import databinding.TabBinding;
import faceapi.FaceApiServer;
import strings.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Style catalog → face swap → photo → crop → upload to the face API (stand-in) → saved work → result screen. */
@RunWith(RobolectricTestRunner.class)
public class StyleActivityTest {

    // FileProvider keeps its roots in a static cache: drop those of earlier tests' data folders.
    @Before
    public void forgetEarlierTestsFileRoots() throws Exception {
        // Reads the private static field by reflection; if the field were renamed, setup would
        // fail with NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // Runs the main looper (and its clock) in small steps until the condition holds; background work runs meanwhile.
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails after 30 seconds of wall time instead of returning silently; each round moves the
        // main looper's clock 100 ms and then sleeps 20 ms of real time.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void aPickedPhotoIsSwappedSavedAsAWorkAndShown() throws Exception {
        // Started before any screen so the crop's upload has a server to reach.
        FaceApiServer.start();
        // Frames wait for the clock (the scan line's animation repeats until the result comes back).
        ShadowChoreographer.setPaused(true);
        StyleActivity catalog = Robolectric.buildActivity(StyleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StyleActivity.class)).setup().get();
        TabBinding tabs = (TabBinding) catalog.getBinding();
        // Waits first for the catalog's two tabs, then for a style list with three items and at
        // least one laid-out row to click.
        await(() -> tabs.tabLayout.getTabCount() == 2);
        await(() -> {
            RecyclerView styles = catalog.findViewById(R.id.re);
            return styles != null && styles.getAdapter().getItemCount() == 3 && styles.getChildCount() > 0;
        });
        RecyclerView styles = catalog.findViewById(R.id.re);
        // Clicks the first style, which FaceSwapActivity must then report by the name portrait-1.
        styles.getChildAt(0).performClick();
        Intent swapIntent = shadowOf(catalog).getNextStartedActivity();
        assertEquals(FaceSwapActivity.class.getName(), swapIntent.getComponent().getClassName());

        FaceSwapActivity swap = Robolectric.buildActivity(FaceSwapActivity.class, swapIntent).setup().get();
        assertEquals("portrait-1", swap.selectedStyle.getName());
        swap.getBinding().btnPick.performClick();
        ShadowActivity.IntentForResult selector = shadowOf(swap).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        // A 200 by 200 blank PNG in the cache folder serves as the picked photo.
        File photo = new File(swap.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The selector's answer: the photo's path in a string array list, under the key
        // StringDecoder.decode returns.
        Intent picked = new Intent().putStringArrayListExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                new ArrayList<>(Collections.singletonList(photo.getPath())));
        // Delivering RESULT_OK makes FaceSwapActivity start FaceCropActivity for a result.
        shadowOf(swap).receiveResult(selector.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = shadowOf(swap).getNextStartedActivityForResult();
        assertEquals(FaceCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        FaceCropActivity cropper = Robolectric.buildActivity(FaceCropActivity.class, crop.intent).setup().get();
        // Confirm is pressed only once the crop view yields a cropped image.
        await(() -> cropper.getBinding().cropImageView.getCroppedImage() != null);
        while (shadowOf(cropper).getNextStartedActivity() != null) {
            // the started-activity list is shared by the app: drop the earlier screens' entries
        }
        // Counting works beforehand lets the later check demand exactly one new work, whatever
        // rows earlier tests left.
        int before = WorkStore.INSTANCE.getWorkDao().getAll().size();
        shadowOf(cropper).clickMenuItem(R.string.face_crop_confirm);
        assertEquals(View.VISIBLE, cropper.getBinding().progressLayout.getVisibility());
        // Ends on the result screen, or back on the crop screen with the failure dialog.
        await(() -> shadowOf(cropper).peekNextStartedActivity() != null || !cropper.isSaving);
        // isSaving still being true means the wait ended because a screen was started, not because
        // the failure path cleared the flag.
        assertTrue("the swap ended without a result", cropper.isSaving);

        Intent result = shadowOf(cropper).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), result.getComponent().getClassName());
        // On success the crop screen finishes with RESULT_OK, and the newest work's file must be
        // non-empty.
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        java.util.List<WorkEntity> works = WorkStore.INSTANCE.getWorkDao().getAll();
        assertEquals("the swap's result is saved as a work", before + 1, works.size());
        assertTrue(new File(works.get(0).getPath()).length() > 0);
        // The share intent carries a string extra under the key from StringDecoder.decode.
        assertNotNull(result.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Test
    public void pastTheFreeDailyQuotaNoSwapRunsWithoutTheRewardedAd() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Starts the crop screen directly with the photo path, without the catalog and swap
        // screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCropActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photo.getPath());
        FaceCropActivity cropper = Robolectric.buildActivity(FaceCropActivity.class, intent).setup().get();
        await(() -> cropper.getBinding().cropImageView.getCroppedImage() != null);
        // Today's free swaps are used up (the settings store outlives the test: reset it after).
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        KMV.mmkv().putInt(today, 2);
        try {
            shadowOf(cropper).clickMenuItem(R.string.face_crop_confirm);
            // One second of looper time would be enough for a swap to have started had it been
            // allowed; neither isSaving nor the progress layout may show one.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(!cropper.isSaving);
            assertTrue(cropper.getBinding().progressLayout.getVisibility() != View.VISIBLE);
        } finally {
            KMV.mmkv().putInt(today, 0);
        }
    }
}
