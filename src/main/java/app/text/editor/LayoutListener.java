/*
 * Reacts to global layout passes in one of two modes, chosen by mode. Mode 0 waits until the root
 * window reports a keyboard inset taller than 200 pixels. It then stores that height in the
 * dialog's counter, focuses the edit text, schedules a TaskRunnable 200 ms later and unregisters
 * itself. Any other mode unregisters at once and, on the first load of a usable source bitmap,
 * sets up the MotionLayout preview. It shows the progress bar and starts a LayoutWaitThread and an
 * AsyncBitmapTask that reports through a ProgressCallback.
 */
package app.text.editor;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import app.photoselector.bridge.TaskRunnable;
import app.ui.ProgressCallback;

import com.belralin.app.editor.feature.effect.motion.MotionLayout;
import com.belralin.app.editor.feature.text.PhotoEditText;

import ml.segmentation.AsyncBitmapTask;

import analytics.EventLogger;

import worker.LayoutWaitThread;

/** Global layout listener for the text dialog's keyboard inset and the MotionLayout preview. */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * With 0, target must be a TextEditDialog and view the view whose root insets are read. With
     * any other value, target must be a MotionLayout and view its ProgressBar, or the casts below
     * throw.
     */
    public final int mode;
    public final Object target;
    public final View view;

    public LayoutListener(Object target, View view, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        View view = this.view;
        Object target = this.target;
        switch (mode) {
            case 0:
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
                if (rootInsets != null) {
                    // The system-bars bottom inset is subtracted so only the keyboard's own height
                    // remains. For example, an IME bottom of 900 with bars of 48 gives 852.
                    int imeTop = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                    int imeHeight = rootInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom - imeTop;
                    // Smaller heights count as no keyboard yet, and the listener stays registered
                    // to check again on the next layout pass.
                    if (imeHeight > 200) {
                        TextEditDialog textEditFragment = (TextEditDialog) target;
                        // MarginRefreshRunnable mode 0 later copies counter into the toolbar's
                        // bottom margin, lifting it above the keyboard.
                        textEditFragment.counter = imeHeight;
                        ((PhotoEditText) textEditFragment.binding.editText).requestFocus();
                        ((PhotoEditText) textEditFragment.binding.editText).postDelayed(new TaskRunnable(this, 3), 200);
                        // Unregistering only after a height is captured makes this branch succeed
                        // at most once per registration.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        break;
                    }
                }
                break;
            default:
                MotionLayout motionView = (MotionLayout) target;
                // The listener is removed before the checks, so an invalid bitmap or a nonzero
                // loadCount also ends the listening with nothing loaded.
                motionView.sourceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A loadCount of 0 means no preview has been loaded yet. It is incremented below,
                // so a second pass skips the setup.
                if (!EventLogger.isInvalidBitmap(MotionLayout.sourceBitmap) && motionView.loadCount == 0) {
                    motionView.scaledBitmap = EventLogger.scaleBitmap(MotionLayout.sourceBitmap, MotionLayout.sourceBitmap.getWidth(), MotionLayout.sourceBitmap.getHeight(), true);
                    motionView.previewView.setImageBitmap(motionView.scaledBitmap);
                    motionView.imageMatrix = motionView.sourceView.getImageViewMatrix();
                    motionView.loadCount++;
                    motionView.previewView.setImageMatrix(motionView.imageMatrix);
                    // baseMatrix is only set while it is still null, so it keeps the first matrix
                    // taken from the source view.
                    if (motionView.baseMatrix == null) {
                        motionView.baseMatrix = motionView.imageMatrix;
                    }
                    ((ProgressBar) view).setVisibility(View.VISIBLE);
                    new LayoutWaitThread(this).start();
                    // The task's fields are all assigned before execute starts it, including the
                    // progress bar made visible just above.
                    ProgressCallback callback = new ProgressCallback(this, 13);
                    AsyncBitmapTask asyncBitmapTask = new AsyncBitmapTask();
                    asyncBitmapTask.cancelled = false;
                    asyncBitmapTask.callback = callback;
                    asyncBitmapTask.layout = motionView;
                    asyncBitmapTask.progressBar = (ProgressBar) view;
                    asyncBitmapTask.execute(new Void[0]);
                    break;
                }
        }
    }
}
