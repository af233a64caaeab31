/*
 * Robolectric tests with native graphics for the editor's adjust, mirror, fit-to-ratio, background
 * and sticker-opacity tools, plus the shared helpers the other editor tests import. openEditor
 * writes a picture to a PNG and hands its path to Home's pick consumer. It then builds the editor
 * from the intent that consumer starts and applies the picture, which leaves two history entries.
 * Each test taps a menu tile, waits with shown for the tool's dialog, acts on it, and closes it
 * with tapAndWaitClosed. It then checks the history size and pixels of the current bitmap. row and
 * describe turn a bitmap into text for assertion messages.
 */
package com.belralin.app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.belralin.app.R;
import com.belralin.app.basic.activity.HomeActivity;

import app.editor.callback.EditorMode;
import app.editor.callback.MenuItem;
import app.editor.dialog.PreviewDialogFragment;
import app.editor.ui.MirrorDialogFragment;
import app.photoselector.bridge.PhotoSelection;
import app.sticker.BitmapSticker;
import app.picker.PickerDialog;
import app.ui.PickResultConsumer;
import dialog.AdjustDialogFragment;

/** The photo editor's adjust, mirror, fit-to-ratio and background tools, opened from its menu, and its sticker opacity bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorToolsTest {

    /** Opens the editor from Home on a 200x100 picture, red on the left half and blue on the right. */
    static PhotoEditorActivity openEditor() throws Exception {
        // x below 100 is red and the rest blue, so a pixel a quarter of the way across is red and
        // one three quarters across is blue. The tests check both of these.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
            }
        }
        return openEditor(picture);
    }

    static PhotoEditorActivity openEditor(Bitmap picture) throws Exception {
        // The same cache file is overwritten on every call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the exact colours reach the
            // editor.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Home's single-photo tile hands the picked photo to its consumer, which starts the editor.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        PhotoSelection picked = new PhotoSelection();
        picked.paths.add(file.getPath());
        new PickResultConsumer(home, 3).accept(picked);
        // The intent the consumer started, which carries the picked path to the editor.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // setup drives the editor through create, start and resume.
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The picture loads after setup returns, so the helper polls until the canvas has a
        // bitmap.
        waitFor(() -> activity.binding.photoEditorView.getCurrentBitmap() != null);
        // The host's MediaStore.getBitmap hands back a blank 100x100 picture, so the picture is put on the canvas
        // the way every tool puts its result there.
        activity.applyBitmap(picture);
        return activity;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Real time is limited to ten seconds. Each round sleeps 10 ms and then runs the main
        // looper's posted work, so background results can arrive.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false when the time is up.
        assertTrue("waited for the editor", done.getAsBoolean());
    }

    /** Taps the menu tile of the given tool, as a user does. */
    static void tapTool(PhotoEditorActivity activity, EditorMode tool) {
        RecyclerView menu = activity.binding.menuRecycler;
        for (int i = 0; i < activity.menuAdapter.items.size(); i++) {
            if (((MenuItem) activity.menuAdapter.items.get(i)).tool == tool) {
                // Scrolling first brings a tile that lies far down the menu into the laid-out
                // range.
                menu.scrollToPosition(i);
                // Laying the menu out at 2000x200 makes it bind the holders for the visible items.
                menu.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                menu.layout(0, 0, 2000, 200);
                RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(i);
                assertNotNull("the menu shows the tile of " + tool, holder);
                holder.itemView.performClick();
                // Runs the work the click posted, such as showing a dialog, before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu tile for " + tool);
    }

    /** Waits for the tool's dialog to show (its preview is made in the background) and returns it. */
    static <T extends DialogFragment> T shown(PhotoEditorActivity activity, Class<T> type) throws InterruptedException {
        // A dialog counts as shown once it is added and its view exists. Both must be true,
        // because the fragment is added before its view is made.
        waitFor(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(PhotoEditorActivity activity, Class<T> type) {
        // Returns the first fragment that is an instance of type, including subclasses, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps a view of a tool's dialog and waits until the dialog has closed. */
    static void tapAndWaitClosed(PhotoEditorActivity activity, DialogFragment dialog, int buttonId) throws InterruptedException {
        dialog.getView().findViewById(buttonId).performClick();
        // isAdded turns false once the fragment manager has removed the dialog.
        waitFor(() -> !dialog.isAdded());
    }

    static String row(Bitmap b) {
        StringBuilder s = new StringBuilder("row:");
        // Samples the middle row every width/16 pixels. For a 200-wide bitmap the step is 12,
        // giving x = 0, 12, ..., 192: 17 samples.
        for (int x = 0; x < b.getWidth(); x += b.getWidth() / 16) {
            s.append(' ').append(Integer.toHexString(b.getPixel(x, b.getHeight() / 2)));
        }
        return s.toString();
    }

    static String describe(Bitmap b) {
        // Size, pixels one in from the top-left and bottom-right corners, and the middle row at a
        // quarter and three quarters of the width.
        return b.getWidth() + "x" + b.getHeight() + " corners " + Integer.toHexString(b.getPixel(1, 1)) + " "
                + Integer.toHexString(b.getPixel(b.getWidth() - 2, b.getHeight() - 2)) + " middle-left "
                + Integer.toHexString(b.getPixel(b.getWidth() / 4, b.getHeight() / 2)) + " middle-right "
                + Integer.toHexString(b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2));
    }

    @Test
    public void adjustCancelLeavesTheCanvasAndApplyPutsThePreviewOnIt() throws Exception {
        PhotoEditorActivity activity = openEditor();
        PhotoEditorStickerView canvas = activity.binding.photoEditorView;
        Bitmap before = canvas.getCurrentBitmap();
        tapTool(activity, EditorMode.ADJUST);
        AdjustDialogFragment adjust = shown(activity, AdjustDialogFragment.class);
        // The dialog is handed the canvas's bitmap object itself, not a copy.
        assertSame("the preview shows the canvas's picture", before, adjust.sourceBitmap);
        tapAndWaitClosed(activity, adjust, 2131362257);
        // Two entries, as openEditor left them.
        assertEquals("cancel changes nothing", 2, canvas.history.size());
        assertSame(before, canvas.getCurrentBitmap());
        tapTool(activity, EditorMode.ADJUST);
        adjust = shown(activity, AdjustDialogFragment.class);
        // Its view made again, as on a rotation, still works on the picture.
        activity.getSupportFragmentManager().beginTransaction().detach(adjust).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(adjust).commitNow();
        // A new size value makes the dialog draw a new preview.
        adjust.sizeSeekBar.setProgress(60);
        // The preview bitmap is read before apply, so the next assertSame can show that the very
        // same object goes on the canvas.
        Bitmap preview = ((BitmapDrawable) adjust.previewView.getDrawable()).getBitmap();
        tapAndWaitClosed(activity, adjust, 2131362289);
        assertEquals("applied as a new, undoable step", 3, canvas.history.size());
        assertSame("the preview is what goes on the canvas", preview, canvas.getCurrentBitmap());
        assertEquals(Color.RED, preview.getPixel(preview.getWidth() / 4, preview.getHeight() / 2));
        assertEquals(Color.BLUE, preview.getPixel(preview.getWidth() * 3 / 4, preview.getHeight() / 2));
        // Compared as one string, so a failure shows both dimensions.
        assertEquals("the picture's own size, no margins", "200x100", preview.getWidth() + "x" + preview.getHeight());
    }

    @Test
    public void mirrorPutsTheMirroredFrameOnTheCanvas() throws Exception {
        PhotoEditorActivity activity = openEditor();
        PhotoEditorStickerView canvas = activity.binding.photoEditorView;
        tapTool(activity, EditorMode.MIRROR);
        MirrorDialogFragment mirror = shown(activity, MirrorDialogFragment.class);
        // Detaching and attaching makes the dialog's view again.
        activity.getSupportFragmentManager().beginTransaction().detach(mirror).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(mirror).commitNow();
        // Waits until the remade layer has been laid out, since the touch point below is taken
        // from its size.
        waitFor(() -> mirror.mirror3D2LayerE.getWidth() > 0);
        // A touch on the left half sets the right half to mirror it.
        View left = mirror.mirror3D2LayerE;
        long t = SystemClock.uptimeMillis();
        // A tap at the centre of the left layer: DOWN and UP at the same point, one millisecond
        // apart.
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left.getWidth() / 2f, left.getHeight() / 2f, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, left.getWidth() / 2f, left.getHeight() / 2f, 0));
        tapAndWaitClosed(activity, mirror, R.id.button_ok);
        assertEquals("applied as a new, undoable step", 3, canvas.history.size());
        Bitmap result = canvas.getCurrentBitmap();
        // If the result is 200 wide, x=40 is red, x=79 blue, x=120 blue and x=159 red: a row that
        // reads the same from either end.
        int y = result.getHeight() / 2;
        int w = result.getWidth();
        String seen = row(result);
        assertEquals(seen, Color.RED, result.getPixel(40, y));
        assertEquals(seen, Color.BLUE, result.getPixel(120, y));
        assertEquals("the right half mirrors the left: " + seen, Color.BLUE, result.getPixel(w - 1 - 120, y));
        assertEquals(seen, Color.RED, result.getPixel(w - 1 - 40, y));
    }

    @Test
    public void fitToRatioPutsThePictureOnItsBlurredCopyInTheChosenShape() throws Exception {
        PhotoEditorActivity activity = openEditor();
        PhotoEditorStickerView canvas = activity.binding.photoEditorView;
        tapTool(activity, EditorMode.LAYER);
        PreviewDialogFragment ratio = shown(activity, PreviewDialogFragment.class);
        // Its view made again, as on a rotation, still shows the picture.
        activity.getSupportFragmentManager().beginTransaction().detach(ratio).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(ratio).commitNow();
        waitFor(() -> ratio.previewContainer.getWidth() > 0);
        assertNotNull("the remade view shows the picture", ((BitmapDrawable) ratio.previewImage.getDrawable()).getBitmap());
        // The dialog's confirming view. It closes the dialog and puts the result on the canvas.
        tapAndWaitClosed(activity, ratio, R.id.newText);
        assertEquals("applied as a new, undoable step", 3, canvas.history.size());
        Bitmap result = canvas.getCurrentBitmap();
        String seen = describe(result);
        // Square, because the first ratio is selected by default.
        assertEquals("the first ratio, 1:1 " + seen, result.getWidth(), result.getHeight());
        assertEquals(seen, Color.RED, result.getPixel(result.getWidth() / 4, result.getHeight() / 2));
        assertEquals(seen, Color.BLUE, result.getPixel(result.getWidth() * 3 / 4, result.getHeight() / 2));
        // Row 5 lies in the margin above the picture.
        int margin = result.getPixel(result.getWidth() / 2, 5);
        // Both red and blue in one margin pixel show the blurred copy mixing the two halves.
        assertTrue("above the picture, its blurred copy blends red into blue: " + Integer.toHexString(margin),
                Color.red(margin) > 0 && Color.blue(margin) > 0);
        // The plain fit tile: its seventh ratio, 9:16, gives a 9:16 picture.
        tapTool(activity, EditorMode.RATIO);
        PreviewDialogFragment fit = shown(activity, PreviewDialogFragment.class);
        // Index 6 is the seventh ratio in the fit dialog's list.
        PhotoEditorActivityTest.tapItem(fit.toolList, 6);
        // The preview turning taller than wide shows that the 9:16 choice has taken effect.
        waitFor(() -> fit.previewContainer.getHeight() > fit.previewContainer.getWidth());
        tapAndWaitClosed(activity, fit, R.id.newText);
        result = canvas.getCurrentBitmap();
        // 9/16 = 0.5625. A tolerance of 0.01 allows for whole-pixel rounding of the result's size.
        assertEquals("9:16, " + describe(result), 9 / 16f, result.getWidth() / (float) result.getHeight(), 0.01f);
    }

    @Test
    public void theStickerOpacityBarFadesTheSelectedSticker() throws Exception {
        PhotoEditorActivity activity = openEditor();
        PhotoEditorStickerView canvas = activity.binding.photoEditorView;
        // The canvas needs a size before the sticker is placed and the view is drawn into a bitmap
        // of that size.
        waitFor(() -> canvas.getWidth() > 0);
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // A 40x40 flat green sticker, added as the selected sticker.
        canvas.addSticker(new BitmapSticker(new BitmapDrawable(activity.getResources(), green)));
        ((SeekBar) activity.binding.stickerLayout.findViewById(R.id.sticker_opacity)).setProgress(0);
        Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // The canvas view is drawn into an offscreen bitmap so that its middle, where the sticker
        // is, can be read.
        canvas.draw(new Canvas(drawn));
        assertNotEquals("at no opacity the sticker's middle shows what is under it",
                Color.GREEN, drawn.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
    }

    @Test
    public void backgroundFramesThePictureInTheChosenColour() throws Exception {
        PhotoEditorActivity activity = openEditor();
        PhotoEditorStickerView canvas = activity.binding.photoEditorView;
        tapTool(activity, EditorMode.BACKGROUND);
        PickerDialog picker = shown(activity, PickerDialog.class);
        // The picker's first page is the colour list, cast to RecyclerView to reach its holders.
        RecyclerView colours = (RecyclerView) picker.firstPage;
        // It is laid out at a fixed size so that position 5 has a bound holder to click.
        colours.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 2000, 200);
        colours.findViewHolderForAdapterPosition(5).itemView.performClick();
        tapAndWaitClosed(activity, picker, R.id.picker_ok);
        assertEquals("applied as a new, undoable step", 3, canvas.history.size());
        Bitmap result = canvas.getCurrentBitmap();
        String seen = describe(result);
        // The corner pixels lie in the frame and the quarter and three-quarter points lie in the
        // picture, so this checks both the chosen colour and the picture it surrounds.
        assertEquals("framed in the picked yellow " + seen, Color.YELLOW, result.getPixel(1, 1));
        assertEquals(seen, Color.YELLOW, result.getPixel(result.getWidth() - 2, result.getHeight() - 2));
        assertEquals(seen, Color.RED, result.getPixel(result.getWidth() / 4, result.getHeight() / 2));
        assertEquals(seen, Color.BLUE, result.getPixel(result.getWidth() * 3 / 4, result.getHeight() / 2));
    }
}
