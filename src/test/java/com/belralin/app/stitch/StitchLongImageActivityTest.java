/*
 * Robolectric test for the long-image stitcher. pickFromHome writes coloured PNGs plus a thin
 * black strip and feeds them through PickResultConsumer as Home's tile would, then returns the
 * intent it starts. The test opens StitchLongImageActivity on that intent and waits for the
 * adapter and tile layout. It picks the first tile through a touch on its crop bar and turns that
 * tile. It then saves and checks with sharedWork that the share screen got the saved file, that My
 * works lists it, and that the file stacks red, green and blue top to bottom.
 */
package com.belralin.app.stitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.data.WorkStore;
import app.photoselector.bridge.PhotoSelection;
import app.stitch.binding.StickerBinding;
import app.ui.PickResultConsumer;

import com.belralin.app.R;
import com.belralin.app.basic.activity.HomeActivity;
import com.belralin.app.basic.activity.PhotoShareActivity;
import com.belralin.app.db.entity.WorkEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Long images: the pictures picked for Home's tile are stitched top to bottom into one work, then shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchLongImageActivityTest {
    /**
     * COLORS is indexed by picture number, so sizes[2 * i] and sizes[2 * i + 1] are the width and
     * height of the picture in COLORS[i].
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /**
     * Hands Home's selector answer (a picture per colour, sized by the w, h pairs, and after the first a black
     * thinW x thinH strip, too small to stitch) to the consumer Home's tile gives the selector (PickResultConsumer,
     * mode 2 long, 4 wide), and returns the intent it starts.
     */
    static Intent pickFromHome(int mode, int thinW, int thinH, int... sizes) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        PhotoSelection picked = new PhotoSelection();
        // The order is 0, -1, 1, 2: red, then the thin strip (marked by -1), then green and blue.
        // This puts the strip second.
        for (int i : new int[] {0, -1, 1, 2}) {
            Bitmap picture = i < 0 ? Bitmap.createBitmap(thinW, thinH, Bitmap.Config.ARGB_8888)
                    : Bitmap.createBitmap(sizes[2 * i], sizes[2 * i + 1], Bitmap.Config.ARGB_8888);
            picture.eraseColor(i < 0 ? Color.BLACK : COLORS[i]);
            // The selection carries file paths, so each picture is written as a lossless PNG into
            // Home's cache directory.
            File file = File.createTempFile("picked", ".png", home.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.paths.add(file.getPath());
        }
        new PickResultConsumer(home, mode).accept(picked);
        // The consumer starts the next screen from Home, and the shadow records that intent.
        return shadowOf(home).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 20 seconds. The sleep lets background threads work and idle() runs what
        // they post; the final assert fails the run on timeout.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The share screen opened on the saved work; returns the stitched picture after checking it is listed in My works. */
    static Bitmap sharedWork(Activity stitch, WorkEntity work) {
        // Saving must open PhotoShareActivity with some extra equal to the saved work's path.
        Intent share = shadowOf(stitch).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue("the share screen gets the saved file", share.getExtras().keySet().stream()
                .anyMatch(key -> work.getPath().equals(share.getExtras().get(key))));
        // The work must also be stored in WorkStore's DAO under the same path.
        assertTrue(WorkStore.INSTANCE.getWorkDao().getAll().stream().anyMatch(w -> w.getPath().equals(work.getPath())));
        Bitmap saved = BitmapFactory.decodeFile(work.getPath());
        assertNotNull(saved);
        return saved;
    }

    @Test
    public void savingStitchesThePicturesIntoOneTallWorkAndOpensTheShareScreen() throws Exception {
        // Mode 2 with a 300 by 10 strip and three 300 by 400 pictures.
        Intent intent = pickFromHome(2, 300, 10, 300, 400, 300, 400, 300, 400);
        assertEquals(StitchLongImageActivity.class.getName(), intent.getComponent().getClassName());
        StitchLongImageActivity activity = Robolectric.buildActivity(StitchLongImageActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter != null);
        View tile = activity.findViewById(R.id.draggableImageView);
        waitFor(() -> tile.getWidth() > 0);
        // A 300 by 400 picture shown at the row's width keeps a 3:4 shape, so the height is the
        // width times 4/3.
        assertEquals("the tile shows its picture at the row's width", tile.getWidth() * 4 / 3, tile.getHeight());
        // Only the three pictures remain, and the strip's removal is reported with a toast.
        assertEquals("the strip is left out, and the user told", 3, activity.items.size());
        assertEquals(activity.getString(R.string.label_pref_item_default), ShadowToast.getTextOfLatestToast());

        // A touch on the first tile's crop bar picks it; its tools show with words, and Turn, Right turn it.
        View bar = activity.findViewById(R.id.seekBar);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at the bar's middle, 2 pixels from its top, with both event times 0.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, 2, 0));
        }
        TextView turn = activity.findViewById(R.id.toolbar_picker_ac);
        assertEquals(View.VISIBLE, ((StickerBinding) activity.binding).itemToolbar.container.getVisibility());
        assertEquals("Turn", turn.getText().toString());
        turn.performClick();
        activity.findViewById(R.id.txt_zoom).performClick();
        // Turning the 300 by 400 red picture a quarter turn makes it 400 wide; the wait ends when
        // the turn is applied.
        waitFor(() -> activity.items.get(0).bitmap.getWidth() == 400);

        ((StickerBinding) activity.binding).saveButton.performClick();
        // Saving is asynchronous, so the wait needs both a saved workEntity and a started
        // activity.
        waitFor(() -> activity.workEntity != null && shadowOf(activity).peekNextStartedActivity() != null);

        Bitmap saved = sharedWork(activity, activity.workEntity);
        assertEquals(300, saved.getWidth());
        // Turned, the red picture is 400 by 300; scaled to width 300 it is 225 high. Rows 0 to 224
        // are red, 225 to 624 green and 625 to 1024 blue, so rows 200, 600 and 1000 fall one in
        // each.
        assertEquals("the turned red picture is 225 high at the width", 225 + 400 + 400, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(150, 200));
        assertEquals(Color.GREEN, saved.getPixel(150, 600));
        assertEquals(Color.BLUE, saved.getPixel(150, 1000));
    }
}
