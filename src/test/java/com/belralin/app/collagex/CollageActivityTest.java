/*
 * Tests the collage editor under Robolectric with native graphics, starting from Home's collage
 * tile with three single-colour JPEG photos. It checks results by drawing the collage view into a
 * bitmap and comparing pixels within a tolerance, by reading the work back from the works store,
 * and by sending touch events to the collage view. The first test covers layout, ratio and save.
 * The second covers the exit sheet's discard and reopening the same work from My works. The third
 * covers the move, resize and rotate icons of a selected oval.
 */
package com.belralin.app.collagex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.listeners.CollageShape;
import app.collage.listeners.CollageView;
import app.collage.listeners.ShapeState;
import app.data.WorkStore;
import app.files.AppFileManager;
import app.photoselector.bridge.PhotoSelection;
import app.ui.PickResultConsumer;

import com.belralin.app.R;
import com.belralin.app.basic.activity.HomeActivity;
import com.belralin.app.basic.activity.MyWorkActivity;
import com.belralin.app.basic.activity.PhotoShareActivity;
import com.belralin.app.db.entity.WorkEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The photos picked for Home's collage tile fill the layout's cells; layout and ratio redraw it; save shares, discard leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    /** Hands Home's selector answer (a red, a green and a blue photo) to the collage tile's consumer and opens the collage it starts. */
    static CollageActivity pickThreeFromHome() throws Exception {
        // Home is built without setup(); it serves only as the consumer's activity and records the
        // intent the consumer starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        PhotoSelection picked = new PhotoSelection();
        for (int colour : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            // Each photo is a solid 300x300 colour saved as a quality-95 JPEG in Home's cache.
            // JPEG can shift colours slightly, so assertColour allows a small difference per
            // channel.
            Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colour);
            File file = File.createTempFile("picked", ".jpg", home.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            picked.paths.add(file.getPath());
        }
        // Accepting the selection makes Home start the collage, and that intent is then taken from
        // Home's shadow instead of being launched.
        new PickResultConsumer(home, 0).accept(picked);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), intent.getComponent().getClassName());
        // Home puts the paths and then the selector's mode under one hidden key, so the mode overwrites the
        // paths (the collage would look up work id 0); the test puts the paths back under the key the collage reads.
        intent.putStringArrayListExtra(CollageActivity.GIMPAGE_EXTRA_PARAM_NAME, new ArrayList<>(picked.paths));
        // The collage is started with the corrected intent, and its pictures load in the
        // background; the progress view turning GONE marks the canvas as ready.
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        waitFor(() -> collage.getBinding().progressView.getVisibility() == View.GONE);
        return collage;
    }

    /**
     * Polls like the artwork test's helper but allows 20 seconds, and asserts at the end so that a
     * timeout fails here with a clear message.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Draws the view at its current size into a new ARGB bitmap, so pixels can be read without a
     * window.
     */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each of red, green and blue must differ by at most 23 and alpha is ignored. For example, a
     * decoded (250, 3, 4) passes for Color.RED, and the message shows the actual colour in hex.
     */
    static void assertColour(String what, int expected, int actual) {
        assertTrue(what + ": " + Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /**
     * The row must already have a view holder, since findViewHolderForAdapterPosition returns null
     * for a row that is not laid out. Idling lets the work posted by the click run before the
     * caller checks the result.
     */
    static void pick(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePicturesFillTheCellsLayoutAndRatioRedrawThemAndSaveOpensTheShareScreen() throws Exception {
        CollageActivity activity = pickThreeFromHome();
        View canvas = activity.collageView;
        assertEquals(3, activity.collageView.getShapes().size());
        // Samples are taken at the vertical middle and at the centres of the three thirds of the
        // width, third/2, 3·third/2 and 5·third/2; a width of 900 gives x = 150, 450 and 750.
        int middle = canvas.getHeight() / 2;
        int third = canvas.getWidth() / 3;
        Bitmap strips = drawn(canvas);
        // The first layout's cells are the middle, left and right strips.
        assertColour("left strip", Color.GREEN, strips.getPixel(third / 2, middle));
        // Red, the first photo picked, fills the middle strip, the layout's first cell, while
        // green and blue fill the left and right strips.
        assertColour("middle strip", Color.RED, strips.getPixel(third * 3 / 2, middle));
        assertColour("right strip", Color.BLUE, strips.getPixel(third * 5 / 2, middle));

        activity.getBinding().mainToolbar.layoutTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 of the layout list is the second layout; the click and the idle in pick
        // redraw the canvas before it is sampled.
        pick((RecyclerView) activity.getBinding().optionsPanel.layoutList, 1);
        // This point is a quarter of the canvas width above the middle, in the left third, a spot
        // the second layout's first cell covers.
        int above = middle - canvas.getWidth() / 4;
        assertColour("the second layout's first cell fills the canvas behind two ovals", Color.RED,
                drawn(canvas).getPixel(third / 2, above));

        activity.getBinding().mainToolbar.ratioTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 of the ratio list is 16:6, so height over width must come to 6/16 = 0.375,
        // within 0.01.
        pick((RecyclerView) activity.getBinding().optionsPanel.ratioList, 2);
        assertEquals("16:6", 6f / 16f, activity.collageWork.getCollageHeight() / activity.collageWork.getCollageWidth(), 0.01f);
        Bitmap wide = drawn(canvas);
        assertColour("the wide collage still shows its photos", Color.RED, wide.getPixel(third / 2, middle));
        // The wide collage is shorter than the view, so this point falls outside it and the drawn
        // bitmap is transparent there.
        assertEquals("above the wide collage nothing is drawn", 0, Color.alpha(wide.getPixel(third / 2, above)));

        // The save runs in the background, so the test waits for the share activity to start and
        // then takes its intent.
        activity.findViewById(R.id.exit_sheet_save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        WorkEntity work = activity.workEntity;
        // Every extra is searched for the work's path, so the check does not depend on the key the
        // share screen reads.
        assertTrue("the share screen gets the work's path", share.getExtras().keySet().stream()
                .anyMatch(key -> AppFileManager.INSTANCE.getEntityPath(work).equals(share.getExtras().get(key))));
        // The result JPEG's file name is hidden (empty), so it is written under the app's fallback name.
        File[] pictures = activity.getFilesDir().listFiles(file -> BitmapFactory.decodeFile(file.getPath()) != null);
        // Exactly one file in the files directory decodes as a bitmap, the saved result; its width
        // must match the canvas and its left third must be red.
        assertEquals(1, pictures.length);
        Bitmap picture = BitmapFactory.decodeFile(pictures[0].getPath());
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertColour("the saved picture is the canvas", Color.RED, picture.getPixel(third / 2, middle));
        WorkEntity saved = WorkStore.INSTANCE.getWorkDao().getWork(work.getId());
        assertEquals("the work is listed, no longer a draft, at the collage's size", 0, saved.getState());
        // The height is the collage height cast to int, so after the 16:6 change it is the
        // shortened height, not the original one.
        assertEquals((int) activity.collageWork.getCollageHeight(), saved.getHeight());
    }

    @Test
    public void discardLeavesAndAWorkThatCannotBeReadAgainClosesTheCollage() throws Exception {
        CollageActivity activity = pickThreeFromHome();
        activity.getBinding().mainToolbar.layoutTab.performClick();
        activity.onBackPressed();
        assertEquals("back first closes the open panel", null, ShadowDialog.getLatestDialog());
        // The first back only closed the layout panel. With no panel open, this second back shows
        // the exit sheet.
        activity.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.exit_sheet_discard).performClick();
        // Idling runs the discard's posted work before the activity is checked for finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // My works reopens the collage by its id; its saved JSON stands under a hidden (empty) file name, so it can't be read.
        MyWorkActivity works = Robolectric.buildActivity(MyWorkActivity.class).get();
        // The same work is reopened through My works, and the intent recorded there launches a new
        // CollageActivity.
        MyWorkActivity.openWork(works, activity.workEntity);
        Intent reopen = shadowOf(works).getNextStartedActivity();
        CollageActivity reopened = Robolectric.buildActivity(CollageActivity.class, reopen).setup().get();
        // The reopened collage must finish by itself once its work fails to read; waitFor fails
        // the test if this has not happened within 20 seconds.
        waitFor(reopened::isFinishing);
    }

    @Test
    public void aSelectedOvalsIconsTakeTheTouchAndMoveAndTurnItUnderTheFinger() throws Exception {
        CollageActivity activity = pickThreeFromHome();
        CollageView view = activity.collageView;
        // A 9:16 collage is shown scaled down; the third layout's first cell is a big oval that can be moved and rotated.
        activity.getBinding().mainToolbar.ratioTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick((RecyclerView) activity.getBinding().optionsPanel.ratioList, 6);
        activity.getBinding().mainToolbar.layoutTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick((RecyclerView) activity.getBinding().optionsPanel.layoutList, 2);
        CollageShape oval = view.getShapes().get(0);
        // The icon radius and padding are added to the oval's bounds before mapping, so they are
        // in collage units. The display scale converts screen pixels back into collage units.
        float r = view.getControllerIconRadius(), pad = view.getControllerIconPadding(), scale = view.getCollageDisplayScale();
        assertTrue("the collage is shown scaled", scale < 0.9f);
        RectF box = new RectF(oval.bounds);
        // The oval's centre, then a point on the move icon up and right of its centre (the centre lay in the old, offset boxes too).
        float[] at = {box.centerX(), box.centerY(), box.right - pad + r * 0.6f, box.top + pad - r * 0.6f};
        // Every point is built in collage units and mapped to the screen here. The 0.6·r offset on
        // both axes lands about 0.85·r from the icon's centre, inside its circle but away from the
        // point shared with older icon boxes.
        view.getCollageMatrix().mapPoints(at);
        // Each gesture has its own down time and rising event times, so the events of the next
        // gesture are not read as part of this one.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, at[0], at[1], 0));
        assertEquals("a tap selects the oval", 0, view.getSelectedIndex());
        float[] m = new float[9];
        oval.contentMatrix.getValues(m);
        // Only the x translation is compared. A 60 px horizontal drag on screen should move it by
        // 60/scale collage units, for example 120 at a scale of 0.5, within 0.5.
        float before = m[Matrix.MTRANS_X];
        view.dispatchTouchEvent(MotionEvent.obtain(2, 2, MotionEvent.ACTION_DOWN, at[2], at[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(2, 3, MotionEvent.ACTION_MOVE, at[2] + 60, at[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(2, 4, MotionEvent.ACTION_UP, at[2] + 60, at[3], 0));
        oval.contentMatrix.getValues(m);
        assertEquals("the move icon drags the oval 60px on screen", 60 / scale, m[Matrix.MTRANS_X] - before, 0.5f);
        // A tap on the resize icon, down and right of its centre, starts a resize.
        box.set(oval.bounds);
        // The bounds are read again after the drag, because the move changed them. The first pair
        // is the resize icon at the bottom right and the second is the rotate icon at the top
        // left.
        float[] icons = {box.right - pad + r * 0.6f, box.bottom - pad + r * 0.6f, box.left + pad - r * 0.6f, box.top + pad - r * 0.6f};
        view.getCollageMatrix().mapPoints(icons);
        view.dispatchTouchEvent(MotionEvent.obtain(5, 5, MotionEvent.ACTION_DOWN, icons[0], icons[1], 0));
        assertEquals("the resize icon takes the touch", ShapeState.RESIZE, view.getShapeController().getTouchState());
        view.dispatchTouchEvent(MotionEvent.obtain(5, 6, MotionEvent.ACTION_UP, icons[0], icons[1], 0));
        // The rotate icon (up and left of its centre) dragged onto the oval's centre on screen: no defined angle.
        view.getCollageMatrix().mapRect(box);
        view.dispatchTouchEvent(MotionEvent.obtain(7, 7, MotionEvent.ACTION_DOWN, icons[2], icons[3], 0));
        assertEquals("the rotate icon takes the touch", ShapeState.ROTATE, view.getShapeController().getTouchState());
        // Moving the rotate icon onto the oval's centre leaves the angle around that centre
        // undefined. The loop below checks that no entry of the matrix became NaN or infinite.
        view.dispatchTouchEvent(MotionEvent.obtain(7, 8, MotionEvent.ACTION_MOVE, box.centerX(), box.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(7, 9, MotionEvent.ACTION_UP, box.centerX(), box.centerY(), 0));
        oval.contentMatrix.getValues(m);
        for (float value : m) {
            assertTrue("the oval's matrix stays finite", Float.isFinite(value));
        }
    }
}
