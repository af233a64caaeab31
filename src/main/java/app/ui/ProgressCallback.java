package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.editor.dialog.PreviewDialogFragment;
import app.editor.eraser.HistoryListener;
import app.segmentation.SegmentationCallback;
import app.text.editor.LayoutListener;
import callback.TaskCallback;
import app.widget.ActionDispatcher;

import com.belralin.app.R;
import com.belralin.app.basic.utils.DegreeSeekBar;
import com.belralin.app.editor.eraser.StickerEraseActivity;
import com.belralin.app.editor.feature.effect.motion.MotionLayout;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/** Merged callback whose role is chosen by [kind]; [target] is the screen or task it acts on. */
public final class ProgressCallback implements HistoryListener, DegreeSeekBar.ScrollingListener, OnSeekChangeListener, SegmentationCallback {
    public final int kind;
    public Object target;

    public ProgressCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** The eraser's history: {@code steps} undo steps are left; the undo button is usable only while some are. */
    public void updateUndo(int steps, boolean undo) {
        updateHistoryButton(((StickerEraseActivity) target).undoButton, steps);
    }

    /** The eraser's history: {@code steps} redo steps are left; the redo button is usable only while some are. */
    public void updateRedo(int steps, boolean undo) {
        updateHistoryButton(((StickerEraseActivity) target).redoButton, steps);
    }

    /**
     * A spent history button stays visible at half opacity but cannot be pressed.
     */
    private static void updateHistoryButton(View button, int steps) {
        button.setEnabled(steps > 0);
        button.setAlpha(steps > 0 ? 1.0f : 0.5f);
    }

    // Kind 19: the preview dialog's opacity wheel (0..100) fades the result over the source.
    @Override
    public void applySize(int value) {
        PreviewDialogFragment fragment = (PreviewDialogFragment) target;
        // The dialog's view is gone once it is destroyed, so late wheel events are dropped. A
        // value of 50 gives alpha 0.5.
        if (fragment.getView() != null) {
            ((ImageView) fragment.getView().findViewById(R.id.ivFadeImage)).setAlpha(value / 100.0f);
        }
    }

    // Kind 18: the adjust dialog's opacity bar renders the filter again, as its blur bar does.
    @Override
    public void onSeeking(SeekParams seekParams) {
        new ActionDispatcher(target, 20).applyFilter();
    }

    // Kind 13: the motion screen's segmentation (AsyncBitmapTask, started by its LayoutListener) is done:
    // the person cut out of the scaled photo is the layer the motion copies are drawn from.
    @Override
    public void onSuccess(Bitmap mask) {
        MotionLayout layout = (MotionLayout) ((LayoutListener) target).target;
        // The cutout is made on the calling thread; only the view fields and the redraw go to the
        // UI thread.
        Bitmap subject = TaskCallback.cutOut(layout.scaledBitmap, mask);
        layout.runOnUiThread(() -> {
            layout.overlayBitmap = subject;
            layout.isImagePicked = true;
            layout.motionRedraw(0.0f, 0.0f);
        });
    }

    // Kind 13: no person was found; the motion screen keeps showing the photo as it is.
    @Override
    public void onFailure() {
    }
}
