/*
 * Tests the photo editor under Robolectric with native graphics. openFromHome() writes a 200 by
 * 100 red PNG, passes it to Home's PickResultConsumer in mode 3, and builds PhotoEditorActivity
 * from the intent Home starts, waiting for its canvas to hold a bitmap. The first test runs the
 * blur screen for a result and feeds that result back, then steps through undo, redo, compare, the
 * text panel and save. The second builds the editor from SelectorContract with an EditorRequest
 * and checks that parseResult hands the request's path back. The blur screen and BitmapFilters
 * pass bitmaps through static fields, which clearHandOff() nulls after each test.
 */
package com.belralin.app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.basic.activity.HomeActivity;
import com.belralin.app.basic.activity.PhotoShareActivity;
import com.belralin.app.editor.feature.blur.BlurEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.editor.callback.BitmapViewHolder;
import app.editor.callback.EditorMode;
import app.editor.callback.EditorRequest;
import app.editor.callback.MenuItem;
import app.editor.callback.SaveMode;
import app.photoselector.bridge.SelectorContract;
import app.photoselector.bridge.PhotoSelection;
import app.ui.PickResultConsumer;

/** The photo editor hub, opened from Home's single-photo tile: canvas, an effect's result, undo/redo, compare, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {

    @After
    public void clearHandOff() {
        // Otherwise these static bitmaps would carry one test's pictures into the next.
        imaging.BitmapFilters.resultBitmap = null;
        BlurEditorActivity.sourceBitmap = null;
    }

    /** Home's consumer of the one picked photo (mode 3) starts the editor; the editor runs on that intent. */
    static PhotoEditorActivity openFromHome() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        PhotoSelection picked = new PhotoSelection();
        picked.paths.add(file.getPath());
        new PickResultConsumer(home, 3).accept(picked);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), intent.getComponent().getClassName());
        // Clears Home's started activities so later peeks see only what the editor starts.
        shadowOf(home).clearNextStartedActivities();
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The canvas gets its bitmap asynchronously; on a 10-second timeout waitFor reports the
        // latest toast text, which tells why loading stopped.
        waitFor(() -> editor.binding.photoEditorView.getCurrentBitmap() != null);
        return editor;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited for the editor; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Lays a list out and taps its item at the position, as a user does. */
    static void tapItem(RecyclerView list, int position) {
        // Measures the list at an exact 3000 by 200 and lays it out there, so the row at that
        // position has a view holder even without a window.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("the list shows item " + position, holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the editor's menu tile of the tool. */
    static void tapTool(PhotoEditorActivity editor, EditorMode tool) {
        // Taps the first menu item whose tool matches; throws AssertionError if the menu has none.
        for (int i = 0; i < editor.menuAdapter.items.size(); i++) {
            if (((MenuItem) editor.menuAdapter.items.get(i)).tool == tool) {
                tapItem(editor.binding.menuRecycler, i);
                return;
            }
        }
        throw new AssertionError("no menu tile for " + tool);
    }

    private static void touch(View view, int action) {
        // A single-pointer event at (1, 1) with zero times and no meta state; the caller passes
        // DOWN or UP.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void theEditedPhotoTakesAnEffectStepsBackAndForthComparesAndIsSavedForTheShareScreen() throws Exception {
        PhotoEditorActivity editor = openFromHome();
        PhotoEditorStickerView canvas = editor.binding.photoEditorView;
        Bitmap original = canvas.getCurrentBitmap();
        // (the host's MediaStore stand-in decodes every picture as a blank one; its size is all that's kept)
        assertEquals("the picked photo is the canvas's first step", 1, canvas.history.size());
        assertEquals("the top bar's buttons have words", "Undo", editor.binding.undoButton.getText().toString());
        assertTrue(editor.binding.backButton.length() > 0 && editor.binding.redoButton.length() > 0
                && editor.binding.compareButton.length() > 0);
        // With only the first step in history, undo shows as off through an alpha below 1.
        assertTrue("with nothing to undo, undo looks off", editor.binding.undoButton.getAlpha() < 1f);

        // An effect screen (blur) is opened for a result; what it hands back is the canvas's next step.
        tapTool(editor, EditorMode.BLUR);
        // The blur screen is built from the intent the editor started for a result, and its result
        // code and intent are delivered back to the editor.
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BlurEditorActivity.class.getName(), opened.intent.getComponent().getClassName());
        BlurEditorActivity blur = Robolectric.buildActivity(BlurEditorActivity.class, opened.intent).setup().get();
        // Confirm is tapped only once the blur screen reports its image as loaded.
        waitFor(() -> blur.imageLoaded);
        blur.confirmButton.performClick();
        shadowOf(editor).receiveResult(opened.intent, shadowOf(blur).getResultCode(), shadowOf(blur).getResultIntent());
        // The bitmap read from BlurEditorActivity's static blurView must be the very object now on
        // the canvas.
        Bitmap effect = BlurEditorActivity.blurView.bitmap;
        assertSame("the effect's picture reaches the canvas", effect, canvas.getCurrentBitmap());
        // History grows from 1 step to 2, and undo becomes fully opaque.
        assertEquals(2, canvas.history.size());
        assertEquals("now it looks on", 1f, editor.binding.undoButton.getAlpha(), 0f);

        // Undo and redo move through history by reference: each restores the same bitmap object as
        // before.
        editor.binding.undoButton.performClick();
        assertSame("undo", original, canvas.getCurrentBitmap());
        editor.binding.redoButton.performClick();
        assertSame("redo", effect, canvas.getCurrentBitmap());

        // Holding compare sets the GL surface's alpha to 0 and shows the first bitmap in
        // imageView; releasing sets the alpha back to 1.
        touch(editor.binding.compareButton, MotionEvent.ACTION_DOWN);
        assertEquals("holding hides the edited picture", 0f, canvas.getGLSurfaceView().getAlpha(), 0f);
        assertSame("and shows the original", original, ((BitmapDrawable) canvas.imageView.getDrawable()).getBitmap());
        touch(editor.binding.compareButton, MotionEvent.ACTION_UP);
        assertEquals(1f, canvas.getGLSurfaceView().getAlpha(), 0f);

        // The text tile opens the text panel; its close button leaves it (the text dialog stops on a hidden string: README).
        tapTool(editor, EditorMode.TEXT);
        assertEquals(View.VISIBLE, editor.textEditorClickHandler.bottomPanel.getVisibility());
        editor.findViewById(com.belralin.app.R.id.text_close).performClick();
        // Closing the text panel returns currentMode to NONE.
        assertEquals(EditorMode.NONE, editor.currentMode);

        // Clears the earlier starts, such as the blur screen, so the next started activity is the
        // share screen.
        shadowOf(editor).clearNextStartedActivities();
        editor.binding.saveButton.performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        // Reads the file named by the share intent's string extra and checks the JPEG start marker
        // bytes FF D8.
        byte[] saved = Files.readAllBytes(new File(share.getStringExtra("")).toPath());
        assertEquals("a JPEG", (byte) 0xFF, saved[0]);
        assertEquals((byte) 0xD8, saved[1]);
        Bitmap written = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // The written picture keeps the effect's width and height.
        assertEquals(effect.getWidth(), written.getWidth());
        assertEquals(effect.getHeight(), written.getHeight());
    }

    @Test
    public void aCallersRequestOpensItToHandTheFileBackAtTheRequestsPath() throws Exception {
        String[] handedBack = {null};
        // A one-element array holds the path handed back, because a lambda can only capture
        // effectively final locals.
        EditorRequest request = EditorRequest.create("/data/cell.jpg", path -> handedBack[0] = (String) path);
        // SelectorContract(1) builds the editor's intent from the request.
        SelectorContract contract = new SelectorContract(1);
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(), request);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // A request switches the editor to returning its result: exportMode RETURN_RESULT, save
        // mode FILE, and an output name equal to the path it read.
        assertEquals(BitmapViewHolder.RETURN_RESULT, editor.exportMode);
        assertEquals("saving writes the file it read", SaveMode.FILE, editor.saveMode);
        assertEquals(editor.imagePath, editor.outputName);
        // (the path and the kind go under one hidden extra key, so no picture reaches the canvas)
        contract.parseResult(android.app.Activity.RESULT_OK, null);
        assertEquals("the caller gets its path back", "/data/cell.jpg", handedBack[0]);
    }
}
