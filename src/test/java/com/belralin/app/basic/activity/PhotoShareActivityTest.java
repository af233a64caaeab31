/*
 * Writes a small file in the app's files dir and starts PhotoShareActivity through its static
 * start helper from a plain activity, then presses share. The share intent is polled for, since it
 * is sent after background work. It must carry a content URI under the app's package name as
 * authority, with read permission granted and a path ending in the file's name. The home button
 * must then start Home and finish the screen.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;
import java.io.FileOutputStream;

import com.belralin.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result screen shares the saved image's file as a content URI and goes home. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShareActivityTest {

    // FileProvider keeps its roots in a static cache: drop those of earlier tests' data folders.
    @Before
    public void forgetEarlierTestsFileRoots() throws Exception {
        // Reflection depends on FileProvider's private field being named sCache; if it differs,
        // getDeclaredField throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void sharesTheSavedImageAndGoesHome() throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "result.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[]{1, 2, 3});
        }
        // As the editors' save opens it.
        Activity editor = Robolectric.setupActivity(Activity.class);
        // start only asks the editor to start the screen; its recorded intent is then used to
        // build the activity, so the extras are the ones start set.
        PhotoShareActivity.start(editor, saved.getPath());
        Intent start = shadowOf(editor).getNextStartedActivity();
        PhotoShareActivity activity = Robolectric.buildActivity(PhotoShareActivity.class, start).setup().get();
        assertEquals(saved.getPath(), activity.shareSource);

        activity.getBinding().shareButton.performClick();
        // Polls for up to ten seconds without failing; the assertNotNull below reports a timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the share is sent", share);
        Uri uri = share.getData();
        assertEquals("content", uri.getScheme());
        // The authority must equal the package name, so the provider serving the file has to be
        // registered under it.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI's path ends with the saved file's name, so the file was mapped through the
        // provider's roots.
        assertTrue(uri.getPath().endsWith(saved.getName()));

        // Home is started with a plain start, and the share screen finishes itself at the same
        // time.
        activity.getBinding().homeButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
