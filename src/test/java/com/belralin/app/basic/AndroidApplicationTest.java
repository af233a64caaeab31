package com.belralin.app.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.belralin.app.basic.utils.KMV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the manifest's Application comes up first and opens the key-value store. */
@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationTest {

    @Test
    public void startOpensTheStoreForTheScreens() {
        AndroidApplication app = (AndroidApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AndroidApplication.getInstance());
        assertSame(app.getApplicationContext(), AndroidApplication.getAppContext());

        KMV.putInt("session_count", 3);
        assertEquals(3, KMV.getInt("session_count", 0));
        assertTrue(KMV.has("session_count"));
        KMV.remove("session_count");
        assertFalse(KMV.has("session_count"));
        assertEquals(7, KMV.getInt("session_count", 7));
    }
}
