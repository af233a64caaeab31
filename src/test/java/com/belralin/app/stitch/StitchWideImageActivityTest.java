package com.belralin.app.stitch;

import static com.belralin.app.stitch.StitchLongImageActivityTest.pickFromHome;
import static com.belralin.app.stitch.StitchLongImageActivityTest.sharedWork;
import static com.belralin.app.stitch.StitchLongImageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.stitch.binding.WideStickerBinding;

import com.belralin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 23, wide images: the pictures picked for Home's tile are stitched side by side into one work, then shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchWideImageActivityTest {

    @Test
    public void savingStitchesThePicturesIntoOneWideWorkAndOpensTheShareScreen() throws Exception {
        Intent intent = pickFromHome(4, 300, 300, 10, 300);
        assertEquals(StitchWideImageActivity.class.getName(), intent.getComponent().getClassName());
        StitchWideImageActivity activity = Robolectric.buildActivity(StitchWideImageActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter != null);
        assertEquals("the strip is left out, and the user told", 3, activity.items.size());
        assertEquals(activity.getString(R.string.label_pref_item_default),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((WideStickerBinding) activity.binding).saveButton.performClick();
        waitFor(() -> activity.workEntity != null && shadowOf(activity).peekNextStartedActivity() != null);

        Bitmap saved = sharedWork(activity, activity.workEntity);
        assertEquals(900, saved.getWidth());
        assertEquals(300, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(150, 150));
        assertEquals(Color.GREEN, saved.getPixel(450, 150));
        assertEquals(Color.BLUE, saved.getPixel(750, 150));
    }
}
