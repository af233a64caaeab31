package ml.segmentation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.belralin.app.editor.feature.effect.art.ArtLayout;
import com.belralin.app.editor.feature.effect.drip.DripLayout;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.editor.feature.effect.wing.WingLayout;

import app.segmentation.SegmentationCallback;

/**
 * Finds the person in an effect screen's photo (the screen's scaled source: art, drip, neon, wing) with the segmentation model,
 * while the screen's progress bar shows. The mask goes to the callback on the worker thread (the callbacks
 * cut the person out there and post the views' update to the UI thread); a failure (no model, no photo,
 * no mask) is told on the UI thread, where the progress bar is hidden in either case.
 */
public final class SegmentationTask extends AsyncTask<Void, Void, Bitmap> {
    /** The largest side the model takes. */
    public static final int MODEL_SIZE = 513;

    public final SegmentationCallback callback;
    public final Activity activity;
    public final ProgressBar progressBar;

    public SegmentationTask(SegmentationCallback callback, Activity activity, ProgressBar progressBar) {
        this.callback = callback;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * Each screen keeps its photo in a differently named field. Any other screen gives null, which
     * is reported as a failure.
     */
    private Bitmap sourceOf(Activity screen) {
        if (screen instanceof ArtLayout) {
            return ((ArtLayout) screen).scaledBitmap;
        }
        if (screen instanceof DripLayout) {
            return ((DripLayout) screen).scaledBitmap;
        }
        if (screen instanceof NeonLayout) {
            return ((NeonLayout) screen).bitmap;
        }
        if (screen instanceof WingLayout) {
            return ((WingLayout) screen).bitmap;
        }
        return null;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // A mask reaches the callback here on the worker thread, before onPostExecute runs.
        Bitmap mask = segment(activity, sourceOf(activity));
        if (mask != null) {
            callback.onSuccess(mask);
        }
        return mask;
    }

    /** The model's mask of the person in the photo (at most MODEL_SIZE on its long side); null without model or photo. */
    public static Bitmap segment(Context context, Bitmap source) {
        // A recycled bitmap cannot be read, so it counts as no photo.
        if (source == null || source.isRecycled()) {
            return null;
        }
        // A new model is loaded on every call; if loading fails, there is no mask.
        SegmentationModel model = new SegmentationModel();
        if (!model.loadModel(context)) {
            return null;
        }
        // Never enlarges. Example: 2052x1026 gives scale 513 / 2052 = 0.25, so the input is
        // 513x256. A photo at most 513 on its long side goes in as it is.
        float scale = Math.min(1f, (float) MODEL_SIZE / Math.max(source.getWidth(), source.getHeight()));
        Bitmap input = scale < 1f
                ? Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
                        Math.max(1, (int) (source.getHeight() * scale)), true)
                : source;
        return model.segment(input);
    }

    @Override
    protected void onPostExecute(Bitmap mask) {
        // The progress bar may be absent; a null one is skipped.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // No failure is reported once the screen is finishing.
        if (mask == null && !activity.isFinishing()) {
            callback.onFailure();
        }
    }
}
