package ml.segmentation;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.belralin.app.editor.feature.effect.motion.MotionLayout;

import app.segmentation.SegmentationCallback;

/**
 * Finds the person in the motion screen's scaled photo with the segmentation model while its progress bar
 * shows; the mask goes to the callback on the worker thread, a failure is told on the UI thread. The
 * progress bar is hidden in either case.
 */
public final class AsyncBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    public boolean cancelled;
    public SegmentationCallback callback;
    public MotionLayout layout;
    public ProgressBar progressBar;

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Checked before the costly model run and again after it.
        if (cancelled) {
            return null;
        }
        Bitmap mask = SegmentationTask.segment(layout, layout.scaledBitmap);
        // Success runs on this worker thread. A cancel during segmentation drops the mask.
        if (mask != null && !cancelled) {
            callback.onSuccess(mask);
        }
        return mask;
    }

    @Override
    protected void onPostExecute(Bitmap mask) {
        progressBar.setVisibility(View.GONE);
        // A failure is reported only when there is no mask, the task is not cancelled and the
        // screen is still open.
        if (mask == null && !cancelled && !layout.isFinishing()) {
            callback.onFailure();
        }
    }
}
