package app.misc;

import android.graphics.Bitmap;
import android.view.View;

import app.callbacks.CallbackHolder;
import app.editor.bridge.ActivityHolder;
import app.editor.eraser.EraserView;
import app.neon.listeners.NeonTaskRunnable;
import app.ui.ProgressCallback;
import app.widget.ActionDispatcher;
import art.DelayedTask;
import com.belralin.app.R;
import com.belralin.app.artwork.ArtworkActivity;
import com.belralin.app.editor.eraser.StickerEraseActivity;
import com.belralin.app.editor.feature.effect.art.ArtLayout;
import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity;
import com.belralin.app.editor.feature.effect.drip.DripLayout;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.editor.feature.effect.wing.WingLayout;
import drip.ui.DripRunnable;

/**
 * Merged runnable: the int kind picks what run() does with the object it was made with.
 * 6 sticker-erase canvas set-up; 17/29 art/wing result shown after segmentation; 18/19/22/26 first load of the art, drip, neon and
 * BrariVan effect screens; 23 neon cut-out shown; 25 artwork toolbar scrolled back to its start.
 */
public final class ArtRunnable implements Runnable {
    /**
     * kind never changes, so one instance always runs the same branch; target must be of the type
     * that branch casts to, or run() throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ArtRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // Puts the picture to erase on a new eraser canvas once the container is laid out.
                StickerEraseActivity activity = (StickerEraseActivity) target;
                Bitmap source = StickerEraseActivity.cachedBitmap;
                // By the time the container is laid out, the activity may be closing or the cached
                // picture gone, and nothing is built then.
                if (activity.isFinishing() || source == null) {
                    return;
                }
                activity.sourceBitmap = source;
                // The target size is the source picture's own size.
                StickerEraseActivity.targetWidth = source.getWidth();
                StickerEraseActivity.targetHeight = source.getHeight();
                EraserView canvas = new EraserView(activity);
                canvas.setImageBitmap(source);
                canvas.setMODE(EraserView.MODE_ZOOM);
                canvas.historyListener = new ProgressCallback(activity, 0);
                canvas.callback = new CallbackHolder(activity);
                activity.eraseCanvas = canvas;
                // Any earlier canvas is cleared, so the container holds exactly one.
                activity.canvasContainer.removeAllViews();
                activity.canvasContainer.addView(canvas);
                return;
            }
            case 17: {
                // The art screen's segmentation is done: show its result and hide the progress.
                ArtLayout layout = (ArtLayout) ((ActivityHolder) target).target;
                // Nothing is shown once the screen is finishing.
                if (layout.isFinishing()) {
                    return;
                }
                layout.findViewById(R.id.progress).setVisibility(View.GONE);
                // activeBitmap and the shown image are the same static result bitmap.
                layout.activeBitmap = ArtLayout.resultBitmap;
                layout.resultImageView.setImageBitmap(ArtLayout.resultBitmap);
                return;
            }
            case 18: {
                ArtLayout layout = ((DelayedTask) target).layout;
                // firstLaunch is cleared before loading, so a repost loads at most once.
                if (layout.firstLaunch) {
                    layout.firstLaunch = false;
                    // Loading runs only while no scaled bitmap exists yet.
                    if (layout.scaledBitmap == null) {
                        ArtLayout.loadSourceBitmap(layout);
                    }
                }
                return;
            }
            case 19: {
                DripLayout layout = ((DripRunnable) target).layout;
                // firstLoad is cleared first, so processing starts at most once.
                if (layout.firstLoad) {
                    layout.firstLoad = false;
                    if (layout.scaledBitmap == null) {
                        DripLayout.startProcessing(layout);
                    }
                }
                return;
            }
            case 22: {
                NeonLayout layout = ((NeonTaskRunnable) target).layout;
                // Loading runs only while no bitmap is set yet.
                if (layout.bitmap == null) {
                    NeonLayout.finishLoading(layout);
                }
                return;
            }
            case 23:
                // The neon screen's segmentation is done: show the cut-out with its glow.
                ((NeonLayout) ((ActionDispatcher) target).target).showCutout();
                return;
            case 25: {
                // The toolbar was scrolled to its end at start; scrolling it back shows it can scroll.
                ((ArtworkActivity) target).getBinding().defaultToolbar.scrollView.smoothScrollTo(0, 0);
                return;
            }
            case 26: {
                BrariVanEditorActivity activity = ((app.brarivan.ui.DelayedTask) target).activity;
                if (activity.scaledBitmap == null) {
                    BrariVanEditorActivity.updateState(activity);
                }
                return;
            }
            // Every kind not listed above, not only 29, lands here and casts target as an
            // ActivityHolder around a WingLayout.
            default:
                // 29: the wing screen's segmentation is done.
                ((WingLayout) ((ActivityHolder) target).target).finishLoading();
                return;
        }
    }
}
