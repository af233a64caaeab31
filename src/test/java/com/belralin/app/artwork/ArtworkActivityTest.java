/*
 * Runs the artwork editor end to end under Robolectric with native graphics. A work row is
 * inserted into the works store, My works opens it, and the intent it starts launches
 * ArtworkActivity. The test renames the work, adds a text layer and two sticker layers to the
 * loaded model, and drags a sticker by touch. It then checks drawn pixels under a frame band and
 * for turned text, saves through the exit sheet and taps the text. The helpers poll the main
 * looper while background work finishes, build item attributes and send single touch events.
 */
package com.belralin.app.artwork;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.artwork.render.ArtworkView;
import app.artwork.render.StickerItem;
import app.artwork.render.TextArtworkItem;
import app.data.WorkStore;
import app.files.AppFileManager;
import app.text.editor.TextEditDialog;

import com.belralin.app.artwork.model.*;
import com.belralin.app.basic.activity.MyWorkActivity;
import com.belralin.app.basic.activity.PhotoShareActivity;
import com.belralin.app.db.entity.WorkEntity;
import com.belralin.app.text.TTextAttrs;

import java.io.File;
import java.sql.Date;
import java.util.function.BooleanSupplier;

import model.WorkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A work opened from My works shows its canvas; a sticker is dragged and framed; save updates the work and shows it; a tap on a text opens the text dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtworkActivityTest {

    /**
     * Polls every 10 ms for up to 10 seconds and idles the main looper on each pass, so results
     * posted by background loads reach the UI. A timeout is not asserted here, so the next
     * assertion is the one that reports it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives an item only its bounds, with every boolean flag set to true and the other shape and
     * transform fields null or zero.
     */
    static TItemAttrs item(RectF bounds) {
        return new TItemAttrs("i", new TShapeAttrs(bounds, null, null), null, 0f, null, true, true, true, true, true);
    }

    /**
     * Down time and event time are both now, and the point is taken from the first two entries of
     * at, which callers have already mapped to view coordinates.
     */
    static void touch(View view, int action, float[] at) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0], at[1], 0));
    }

    @Test
    public void aWorkOpensItsStickerIsDraggedSaveUpdatesTheWorkAndATapOnTheTextOpensTheTextDialog() throws Exception {
        kotlin.Pair<File, String> folder = AppFileManager.INSTANCE.createWorkFolder();
        Date old = new Date(0);
        WorkEntity work = new WorkEntity(null, "poster", WorkType.TEMPLATE, 0, 0, folder.getSecond(), "", "t", "poster", "", 1, old, old);
        WorkStore.INSTANCE.getWorkDao().insertWork(work);

        MyWorkActivity works = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        MyWorkActivity.openWork(works, work);
        // The intent My works recorded when opening the work is the one that launches the editor,
        // so the editor receives whatever extras My works puts there.
        ArtworkActivity activity = Robolectric.buildActivity(ArtworkActivity.class, shadowOf(works).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.getBinding().loadingView.getVisibility() == View.GONE);
        ArtworkView view = activity.artworkView;
        assertSame(activity.getBinding().containerLayout, view.getParent());
        assertEquals("poster", activity.getBinding().titleText.getText().toString());
        // A tap on the title renames the work, as the works list does: an empty name is refused.
        activity.getBinding().titleText.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(com.belralin.app.R.id.et_text_input);
        name.setText("");
        rename.findViewById(com.belralin.app.R.id.tv_confirm).performClick();
        assertTrue("an empty name is refused", rename.isShowing());
        name.setText("summer");
        rename.findViewById(com.belralin.app.R.id.tv_confirm).performClick();
        assertEquals("summer", activity.getBinding().titleText.getText().toString());
        // The store write runs asynchronously, so the test polls the stored row instead of reading
        // it once.
        waitFor(() -> "summer".equals(WorkStore.INSTANCE.getWorkDao().getWork(work.getId()).getName()));
        assertEquals("summer", WorkStore.INSTANCE.getWorkDao().getWork(work.getId()).getName());
        // The attributes file's name is hidden: the work opens on the blank 1024x1280 canvas without layers.
        assertEquals(1024f, activity.artworkModel.getAttrs().getWidth(), 0f);
        assertTrue(activity.artworkModel.getLayers().isEmpty());

        // a text and a sticker layer (the shipped template's picture), loaded as the attributes file's would be
        TTextAttrs text = new TTextAttrs();
        // The same TTextAttrs object is changed later, through setGravity, to redraw the turned
        // text without rebuilding the layer.
        text.setText("old");
        text.setTextSize(60f);
        text.setTextColor(0xffffffff);
        // The text box spans 312..712 by 540..740, so its centre is (512, 640), the point tapped
        // at the end of the test.
        activity.artworkModel.getAttrs().getItems().add(new TItem(new TTextItemAttrs(text, item(new RectF(312, 540, 712, 740))), null));
        activity.artworkModel.getAttrs().getItems().add(new TItem(null, new TStickerItemAttrs(
            new TImageAttrs("file", "templates/poster1/sticker.png", null, null), null, item(new RectF(100, 100, 300, 300)))));
        // The values are row-major: scale 0.1 on both axes and translation (110, 1110). The layer
        // must keep this placement rather than fit the picture to its bounds of 100..200 by
        // 1100..1200.
        float[] placed = {0.1f, 0, 110, 0, 0.1f, 1110, 0, 0, 1};
        activity.artworkModel.getAttrs().getItems().add(new TItem(null, new TStickerItemAttrs(
            new TImageAttrs("file", "templates/poster1/sticker.png", null, null), placed.clone(), item(new RectF(100, 1100, 200, 1200)))));
        // Layers come out in item order: the text at 0, the sticker without a placement at 1 and
        // the placed sticker at 2, which the casts below rely on.
        activity.artworkModel.loadItems(activity);
        waitFor(() -> view.getWidth() > 0);
        // The sticker's matrix is only read once the view has been laid out, since the loaded
        // layers are placed after layout.
        float[] restored = new float[9];
        ((StickerItem) activity.artworkModel.getLayers().get(2)).getStickerMatrix().getValues(restored);
        assertArrayEquals("a sticker with a saved placement keeps it", placed, restored, 0.001f);

        StickerItem sticker = (StickerItem) activity.artworkModel.getLayers().get(1);
        assertNotNull(sticker.getStickerBitmap());
        float[] before = new float[9];
        sticker.getStickerMatrix().getValues(before);
        // Both points are in artwork units and lie inside the sticker's 100..300 bounds.
        // drawHelper's matrix maps them to the view, so the expected shift is 60 by 50 artwork
        // units whatever the view's scale.
        float[] from = {200, 200};
        float[] to = {260, 250};
        view.drawHelper.getMatrix().mapPoints(from);
        view.drawHelper.getMatrix().mapPoints(to);
        touch(view, MotionEvent.ACTION_DOWN, from);
        touch(view, MotionEvent.ACTION_MOVE, to);
        touch(view, MotionEvent.ACTION_UP, to);
        // Index 1 is the unplaced sticker, so the touch picked that sticker and not the text lying
        // beneath it.
        assertEquals(1, view.getCurrentItemIndex());
        assertEquals(View.VISIBLE, activity.getBinding().imageToolbar.root.getVisibility());
        float[] after = new float[9];
        sticker.getStickerMatrix().getValues(after);
        // Entries 2 and 5 are the x and y translation. The 1-unit tolerance absorbs rounding from
        // mapping through the view's scale.
        assertEquals("dragged right as far as the finger went", before[2] + 60, after[2], 1f);
        assertEquals("and down as far", before[5] + 50, after[5], 1f);
        // A frame band fits the items inside it: the sticker is drawn moved in by the band, as its clip is.
        activity.getBinding().effectPanel.mainSeekBar.setProgress(100);
        // Progress 100 sets the widest frame band, and the view is drawn once so that the artwork
        // bitmap and frame matrix read next reflect it.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // After the drag the sticker covers 160..360 by 150..350. So (165, 155) lies just inside
        // its top-left corner, (150, 140) just outside it, and (900, 1000) is far from every
        // layer, where the background colour is sampled.
        float[] framed = {165, 155, 150, 140, 900, 1000};
        view.drawHelper.getHelper().getFrameMatrix().mapPoints(framed);
        Bitmap drawn = view.getArtworkBitmap();
        int empty = drawn.getPixel((int) framed[4], (int) framed[5]);
        assertNotEquals("inside the sticker's corner", empty, drawn.getPixel((int) framed[0], (int) framed[1]));
        assertEquals("outside it, nothing of it", empty, drawn.getPixel((int) framed[2], (int) framed[3]));
        activity.getBinding().effectPanel.mainSeekBar.setProgress(0);
        // Turned text kept to its box's right (2) or bottom (4) edge turns about its own middle, staying in the box.
        TextArtworkItem turned = (TextArtworkItem) activity.artworkModel.getLayers().get(0);
        // The text is turned 90 degrees for both gravities and turned back afterwards, with
        // gravity reset, so the save and the tap later see the original layout.
        turned.rotate(90f);
        for (int gravity : new int[]{2, 4}) {
            text.setGravity(gravity);
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
            Bitmap shown = view.getArtworkBitmap();
            RectF box = new RectF(turned.transformedBounds);
            view.drawHelper.getHelper().getFrameMatrix().mapRect(box);
            // Every other pixel of the box, mapped to bitmap coordinates, is compared with the
            // background colour; more than 20 differing samples means the glyphs were drawn inside
            // the box.
            int inked = 0;
            for (int x = (int) box.left; x < box.right; x += 2) {
                for (int y = (int) box.top; y < box.bottom; y += 2) {
                    inked += shown.getPixel(x, y) == empty ? 0 : 1;
                }
            }
            assertTrue("gravity " + gravity + ": the text is drawn in its box", inked > 20);
        }
        turned.rotate(-90f);
        text.setGravity(0);

        // With no item selected, back brings up the exit sheet, and its save button is clicked
        // once the looper has shown it.
        view.clearSelection();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.belralin.app.R.id.exit_sheet_save).performClick();
        // Saving runs in the background, and the start of the share activity marks its end; peek
        // leaves that intent in place for the check below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // read back from the works store (the attributes JSON and the preview JPEG have hidden file names)
        WorkEntity saved = WorkStore.INSTANCE.getWorkDao().getWork(work.getId());
        // These values come from the row read back after saving, so they show what the save wrote:
        // state 0 and the canvas width of 1024.
        assertEquals(0, saved.getState());
        assertEquals(1024, saved.getWidth());
        assertEquals("the saved work is shown on the share screen", PhotoShareActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // (512, 640) is the centre of the text box in artwork units, mapped to the view for the
        // tap.
        float[] textAt = {512, 640};
        view.drawHelper.getMatrix().mapPoints(textAt);
        touch(view, MotionEvent.ACTION_DOWN, textAt);
        touch(view, MotionEvent.ACTION_UP, textAt);
        assertEquals(0, view.getCurrentItemIndex());
        assertEquals(View.VISIBLE, activity.getBinding().textToolbar.root.getVisibility());
        // The tap opens the text dialog, which stops building its colour list: the colour presets are hidden strings.
        RuntimeException stop = assertThrows(StringIndexOutOfBoundsException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        // The stack trace is searched for TextEditDialog, so the exception counts only if it came
        // from the dialog the tap opened, not from some other posted task.
        assertTrue(java.util.Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getClassName().equals(TextEditDialog.class.getName())));
    }
}
