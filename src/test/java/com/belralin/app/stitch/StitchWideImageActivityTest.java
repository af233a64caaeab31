/*
 * Stitches the pictures picked for Home's wide-image tile, using pickFromHome, waitFor and
 * sharedWork from StitchLongImageActivityTest. A three-byte file that is no picture is slipped
 * into the path list, and the screen must drop it, keep three items and show a dialog. After
 * checking the first tile's proportions, saving must create a work entity and start the share
 * screen. The shared bitmap must then be the pictures side by side at one height, with no
 * transparent gap.
 */
package com.belralin.app.stitch;

import static com.belralin.app.stitch.StitchLongImageActivityTest.pickFromHome;
import static com.belralin.app.stitch.StitchLongImageActivityTest.sharedWork;
import static com.belralin.app.stitch.StitchLongImageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.stitch.binding.WideStickerBinding;

import com.belralin.app.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Wide images: the pictures picked for Home's tile are stitched side by side into one work, then shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchWideImageActivityTest {

    @Test
    public void savingStitchesThePicturesIntoOneWideWorkAndOpensTheShareScreen() throws Exception {
        Intent intent = pickFromHome(4, 10, 300, 200, 300, 300, 240, 150, 360);
        assertEquals(StitchWideImageActivity.class.getName(), intent.getComponent().getClassName());
        // A picked file that is no picture is left out with the strip.
        ArrayList<String> paths = intent.getStringArrayListExtra(StitchWideImageActivity.EXTRA_IMAGE_PATHS);
        File broken = File.createTempFile("broken", ".jpg");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        // Index 1 puts the broken file between picked pictures, not at either end.
        paths.add(1, broken.getPath());
        intent.putStringArrayListExtra(StitchWideImageActivity.EXTRA_IMAGE_PATHS, paths);
        StitchWideImageActivity activity = Robolectric.buildActivity(StitchWideImageActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter != null);
        assertEquals("the strip and the broken file are left out, and the user told", 3, activity.items.size());
        // The dialog's message is the label_pref_item_default string.
        assertEquals(activity.getString(R.string.label_pref_item_default),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        View tile = activity.findViewById(R.id.bitmap_image);
        waitFor(() -> tile.getHeight() > 0 && activity.items.get(0).length > 0);
        // The tile's width is two thirds of its height to within a pixel, the same 2:3 shape as
        // the first picture's 160x240 in the saved work.
        assertEquals("the tile shows its picture at the row's height", tile.getHeight() * 2 / 3, tile.getWidth(), 1);
        TextView save = ((WideStickerBinding) activity.binding).saveButton;
        assertTrue(save.getWidth() > 0 && save.length() > 0);

        save.performClick();
        // Waits for both the saved work entity and the started share screen before reading the
        // result.
        waitFor(() -> activity.workEntity != null && shadowOf(activity).peekNextStartedActivity() != null);

        Bitmap saved = sharedWork(activity, activity.workEntity);
        // Scaled to the shared height of 240, the kept pictures are 160, 300 and 100 wide, so they
        // span x 0 to 159, 160 to 459 and 460 to 559.
        assertEquals("each picture at the lowest height, 240: 160 + 300 + 100", 560, saved.getWidth());
        assertEquals(240, saved.getHeight());
        // An opaque pixel in every column of the middle row shows the pictures meet with no gap.
        for (int x = 0; x < saved.getWidth(); x++) {
            assertEquals("column " + x, 0xFF, Color.alpha(saved.getPixel(x, 120)));
        }
        // x 80, 310 and 510 fall inside the first, second and third picture's spans.
        assertEquals(Color.RED, saved.getPixel(80, 120));
        assertEquals(Color.GREEN, saved.getPixel(310, 120));
        assertEquals(Color.BLUE, saved.getPixel(510, 120));
    }
}
