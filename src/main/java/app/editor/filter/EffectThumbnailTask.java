/*
 * Runs one effect action as an AsyncTask, chosen by the action code fixed in the constructor.
 * doInBackground and onPostExecute both switch on that code, so each code pairs a worker-thread
 * step with a UI-thread step. Codes 5 to 10 render a 100 by 100 thumbnail of the editor's current
 * bitmap through the presets of one preset array and store the results in the matching list of the
 * shared EffectPanel; the UI step then hands that list to a MenuAdapter. Code 0 waits for the
 * editor view to deliver its rendered bitmap and installs it. Every other code does no background
 * work and opens another editor activity with the current bitmap.
 */
package app.editor.filter;

import databinding.EditorBinding;

import imaging.BitmapHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapSlot;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.feature.effect.art.ArtLayout;
import com.belralin.app.editor.feature.effect.drip.DripLayout;
import com.belralin.app.editor.feature.effect.motion.MotionLayout;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity;
import com.belralin.app.editor.feature.effect.wing.WingLayout;
import app.filters.FilterPresets;
import app.filters.OverlayPreset;
import app.util.CommonHelpers;
import analytics.EventLogger;
import app.editor.callback.MenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGEImageHandler;

public final class EffectThumbnailTask extends AsyncTask {
    /**
     * Selects the branch in both doInBackground and onPostExecute. Any value outside 0 to 11 takes
     * the default branches, which do no background work and open WingLayout.
     */
    public final int action;
    /**
     * Shared state: the background steps write into this panel's thumbnail lists, and the UI steps
     * read them back.
     */
    public final EffectPanel panel;

    public EffectThumbnailTask(EffectPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    // Asks the editor view for its rendered bitmap and waits until the callback has stored it.
    private final Bitmap loadEditedBitmap(Void... params) {
        // The one-element array is handed to the BitmapSlot so that a bitmap stored there can be
        // read here. The loop polls it every 100 ms, an interrupt only cuts one sleep short, and
        // the method never returns null.
        Bitmap[] result = {null};
        ((EditorBinding) this.panel.activity.binding).photoEditorView.requestBitmap(new BitmapSlot(result, 3));
        while (true) {
            Bitmap bitmap = result[0];
            if (bitmap != null) {
                return bitmap;
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Worker-thread step for the actions that need only UI-thread work; it makes their result
     * parameter null.
     */
    private final Void noBackgroundWork(Void... params) {
        return null;
    }

    /**
     * Builds the thumbnail list for action 5 from the blendOverlays presets.
     */
    private final Void loadColorThumbnails(Void... params) {
        EffectPanel panel = this.panel;
        // The list is cleared first, so an invalid thumbnail leaves it empty rather than holding
        // bitmaps from an earlier run.
        panel.colorThumbnails.clear();
        // ThumbnailUtils scales the current bitmap to 100 by 100, and the image handler below is
        // created from this one small copy.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(((EditorBinding) panel.activity.binding).photoEditorView.getCurrentBitmap(), 100, 100);
        ArrayList list;
        if (EventLogger.isInvalidBitmap(thumbnail)) {
            list = null;
        } else {
            list = new ArrayList();
            BitmapHolder holder = BitmapHolder.create();
            // One image handler is reused for every preset. Each pass sets a preset's config,
            // processes it and collects the result bitmap, so list index i corresponds to
            // presets[i].
            CGEImageHandler handler = CommonHelpers.createImageHandler(holder, thumbnail);
            OverlayPreset[] presets = FilterPresets.blendOverlays;
            int index = 0;
            // The bound 70 must not exceed the length of blendOverlays, or the loop throws
            // ArrayIndexOutOfBoundsException. It also sets how many thumbnails the menu receives.
            while (index < 70) {
                handler.setFilterWithConfig(presets[index].config);
                handler.processFilters();
                list.add(handler.getResultBitmap());
                ++index;
            }
            // The holder is released only after all result bitmaps have been collected.
            holder.release();
        }

        if (list != null) {
            // This write happens on the worker thread. The UI step reads the list only in
            // onPostExecute, which runs after doInBackground returns.
            panel.colorThumbnails.addAll(list);
        }

        return null;
    }

    /**
     * Follows the same steps as loadColorThumbnails for action 6, using colorBurnOverlays.
     */
    private final Void loadVintageThumbnails(Void... params) {
        EffectPanel panel = this.panel;
        panel.vintageThumbnails.clear();
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(((EditorBinding) panel.activity.binding).photoEditorView.getCurrentBitmap(), 100, 100);
        ArrayList list;
        if (EventLogger.isInvalidBitmap(thumbnail)) {
            list = null;
        } else {
            list = new ArrayList();
            BitmapHolder holder = BitmapHolder.create();
            CGEImageHandler handler = CommonHelpers.createImageHandler(holder, thumbnail);
            OverlayPreset[] presets = FilterPresets.colorBurnOverlays;
            int index = 0;
            // Renders 90 presets, so colorBurnOverlays must hold at least 90 entries.
            while (index < 90) {
                handler.setFilterWithConfig(presets[index].config);
                handler.processFilters();
                list.add(handler.getResultBitmap());
                ++index;
            }
            holder.release();
        }

        if (list != null) {
            panel.vintageThumbnails.addAll(list);
        }

        return null;
    }

    /**
     * Action 7 variant using colorOverlays and 41 presets. Unlike its siblings, it first checks
     * that the activity exists, is not finishing and has a current bitmap. If not, the cleared
     * list stays empty.
     */
    private final Void loadSketchThumbnails(Void... params) {
        EffectPanel panel = this.panel;
        panel.sketchThumbnails.clear();
        PhotoEditorActivity activity = panel.activity;
        if (activity != null && !activity.isFinishing()
                && ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap() != null) {
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap(), 100, 100);
            ArrayList list;
            if (EventLogger.isInvalidBitmap(thumbnail)) {
                list = null;
            } else {
                list = new ArrayList();
                BitmapHolder holder = BitmapHolder.create();
                CGEImageHandler handler = CommonHelpers.createImageHandler(holder, thumbnail);
                OverlayPreset[] presets = FilterPresets.colorOverlays;
                int index = 0;
                while (index < 41) {
                    handler.setFilterWithConfig(presets[index].config);
                    handler.processFilters();
                    list.add(handler.getResultBitmap());
                    ++index;
                }
                holder.release();
            }

            if (list != null) {
                panel.sketchThumbnails.addAll(list);
            }
        }

        return null;
    }

    /**
     * Action 8 uses burnOverlays and renders 90 presets, with no activity check.
     */
    private final Void loadOilThumbnails(Void... params) {
        EffectPanel panel = this.panel;
        panel.oilThumbnails.clear();
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(((EditorBinding) panel.activity.binding).photoEditorView.getCurrentBitmap(), 100, 100);
        ArrayList list;
        if (EventLogger.isInvalidBitmap(thumbnail)) {
            list = null;
        } else {
            list = new ArrayList();
            BitmapHolder holder = BitmapHolder.create();
            CGEImageHandler handler = CommonHelpers.createImageHandler(holder, thumbnail);
            OverlayPreset[] presets = FilterPresets.burnOverlays;
            int index = 0;
            while (index < 90) {
                handler.setFilterWithConfig(presets[index].config);
                handler.processFilters();
                list.add(handler.getResultBitmap());
                ++index;
            }
            holder.release();
        }

        if (list != null) {
            panel.oilThumbnails.addAll(list);
        }

        return null;
    }

    /**
     * Action 9 uses hueOverlays and renders 36 presets.
     */
    private final Void loadGlitchThumbnails(Void... params) {
        EffectPanel panel = this.panel;
        panel.glitchThumbnails.clear();
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(((EditorBinding) panel.activity.binding).photoEditorView.getCurrentBitmap(), 100, 100);
        ArrayList list;
        if (EventLogger.isInvalidBitmap(thumbnail)) {
            list = null;
        } else {
            list = new ArrayList();
            BitmapHolder holder = BitmapHolder.create();
            CGEImageHandler handler = CommonHelpers.createImageHandler(holder, thumbnail);
            OverlayPreset[] presets = FilterPresets.hueOverlays;
            int index = 0;
            while (index < 36) {
                handler.setFilterWithConfig(presets[index].config);
                handler.processFilters();
                list.add(handler.getResultBitmap());
                ++index;
            }
            holder.release();
        }

        if (list != null) {
            panel.glitchThumbnails.addAll(list);
        }

        return null;
    }

    /**
     * Action 10 uses hardmixOverlays and renders 36 presets.
     */
    private final Void loadMosaicThumbnails(Void... params) {
        EffectPanel panel = this.panel;
        panel.mosaicThumbnails.clear();
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(((EditorBinding) panel.activity.binding).photoEditorView.getCurrentBitmap(), 100, 100);
        ArrayList list;
        if (EventLogger.isInvalidBitmap(thumbnail)) {
            list = null;
        } else {
            list = new ArrayList();
            BitmapHolder holder = BitmapHolder.create();
            CGEImageHandler handler = CommonHelpers.createImageHandler(holder, thumbnail);
            OverlayPreset[] presets = FilterPresets.hardmixOverlays;
            int index = 0;
            while (index < 36) {
                handler.setFilterWithConfig(presets[index].config);
                handler.processFilters();
                list.add(handler.getResultBitmap());
                ++index;
            }
            holder.release();
        }

        if (list != null) {
            panel.mosaicThumbnails.addAll(list);
        }

        return null;
    }

    /**
     * UI step for action 0. The bitmap returned by loadEditedBitmap becomes the editor view's
     * image source, and the filter effect is replaced before the loading indicator is hidden.
     */
    private final void showEditedBitmap(Bitmap bitmap) {
        EffectPanel panel = this.panel;
        ((EditorBinding) panel.activity.binding).photoEditorView.setImageSource(bitmap);
        PhotoEditorActivity activity = panel.activity;
        ((EditorBinding) activity.binding).photoEditorView.setFilterEffect("");
        activity.showLoading(false);
    }

    /**
     * Action 1 runs only while the activity exists and is not finishing. It clears the cutout and
     * background, then hands over the current bitmap twice: through ArtLayout's static
     * sourceBitmap field and as the saved original.
     */
    private final void openArt(Void result) {
        EffectPanel panel = this.panel;
        Activity current = panel.activity;
        if (current != null && !current.isFinishing()) {
            PhotoEditorActivity activity = panel.activity;
            CollageRatioAdapter.saveCutoutBitmap(activity, null);
            CollageRatioAdapter.saveBackgroundBitmap(activity, null);
            ArtLayout.sourceBitmap = ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap();
            CollageRatioAdapter.saveOriginalBitmap(activity, ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap());
            // Every launcher in this class uses request code 900, so the request code alone does
            // not tell which editor returned the result.
            activity.startActivityForResult(new Intent(activity, ArtLayout.class), 900);
            activity.overridePendingTransition(2130772004, 2130772007);
            activity.showLoading(false);
        }
    }

    /**
     * Action 2 performs the same hand-over for DripLayout, without the finishing check.
     */
    private final void openDrip(Void result) {
        EffectPanel panel = this.panel;
        CollageRatioAdapter.saveCutoutBitmap(panel.activity, null);
        PhotoEditorActivity activity = panel.activity;
        CollageRatioAdapter.saveBackgroundBitmap(activity, null);
        DripLayout.sourceBitmap = ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap();
        CollageRatioAdapter.saveOriginalBitmap(activity, ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap());
        activity.startActivityForResult(new Intent(activity, DripLayout.class), 900);
        activity.overridePendingTransition(2130772004, 2130772007);
        activity.showLoading(false);
    }

    /**
     * Action 3 performs the same hand-over for MotionLayout.
     */
    private final void openMotion(Void result) {
        EffectPanel panel = this.panel;
        CollageRatioAdapter.saveCutoutBitmap(panel.activity, null);
        PhotoEditorActivity activity = panel.activity;
        CollageRatioAdapter.saveBackgroundBitmap(activity, null);
        MotionLayout.sourceBitmap = ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap();
        CollageRatioAdapter.saveOriginalBitmap(activity, ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap());
        activity.startActivityForResult(new Intent(activity, MotionLayout.class), 900);
        activity.overridePendingTransition(2130772004, 2130772007);
        activity.showLoading(false);
    }

    /**
     * Action 4 performs the same hand-over for NeonLayout.
     */
    private final void openNeon(Void result) {
        EffectPanel panel = this.panel;
        CollageRatioAdapter.saveCutoutBitmap(panel.activity, null);
        PhotoEditorActivity activity = panel.activity;
        CollageRatioAdapter.saveBackgroundBitmap(activity, null);
        NeonLayout.sourceBitmap = ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap();
        CollageRatioAdapter.saveOriginalBitmap(activity, ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap());
        activity.startActivityForResult(new Intent(activity, NeonLayout.class), 900);
        activity.overridePendingTransition(2130772004, 2130772007);
        activity.showLoading(false);
    }

    /**
     * UI step for action 5. This is the only thumbnail step that also changes panel visibility: it
     * shows the preview, hides the main tools and swaps the panels. The other thumbnail steps only
     * attach an adapter and reset intensity.
     */
    private final void showColorThumbnails(Void result) {
        EffectPanel panel = this.panel;
        RecyclerView recycler = panel.colorRecycler;
        ArrayList thumbnails = panel.colorThumbnails;
        PhotoEditorActivity activity = panel.activity;
        activity.getApplicationContext();
        List presets = Arrays.asList(FilterPresets.blendOverlays);
        // The adapter receives the same presets array the thumbnails were rendered from, so list
        // positions match preset positions.
        recycler.setAdapter(new MenuAdapter(thumbnails, panel, presets));
        panel.previewImage.setVisibility(View.VISIBLE);
        activity.hideMainTools();
        // Resets intensity to its full value of 100 for the freshly attached menu.
        panel.intensitySeekBar.setProgress(100);
        activity.showLoading(false);
        activity.viewSlideDown(((EditorBinding) activity.binding).toolsLayout);
        activity.viewSlideDown(panel.motionPanel);
        activity.viewSlideUp(panel.artPanel);
        activity.viewSlideUp(panel.bottomPanel);
    }

    /**
     * Action 6 attaches the vintage list with colorBurnOverlays and resets intensity, leaving
     * panel visibility unchanged.
     */
    private final void showVintageThumbnails(Void result) {
        EffectPanel panel = this.panel;
        RecyclerView recycler = panel.vintageRecycler;
        ArrayList thumbnails = panel.vintageThumbnails;
        panel.activity.getApplicationContext();
        List presets = Arrays.asList(FilterPresets.colorBurnOverlays);
        recycler.setAdapter(new MenuAdapter(thumbnails, panel, presets));
        panel.intensitySeekBar.setProgress(100);
    }

    /**
     * Action 7 is skipped when the activity is gone or finishing, which matches the check in
     * loadSketchThumbnails.
     */
    private final void showSketchThumbnails(Void result) {
        EffectPanel panel = this.panel;
        Activity activity = panel.activity;
        if (activity != null && !activity.isFinishing()) {
            RecyclerView recycler = panel.sketchRecycler;
            ArrayList thumbnails = panel.sketchThumbnails;
            panel.activity.getApplicationContext();
            List presets = Arrays.asList(FilterPresets.colorOverlays);
            recycler.setAdapter(new MenuAdapter(thumbnails, panel, presets));
            panel.intensitySeekBar.setProgress(100);
        }
    }

    /**
     * Action 8 attaches the oil list with burnOverlays.
     */
    private final void showOilThumbnails(Void result) {
        EffectPanel panel = this.panel;
        RecyclerView recycler = panel.oilRecycler;
        ArrayList thumbnails = panel.oilThumbnails;
        panel.activity.getApplicationContext();
        List presets = Arrays.asList(FilterPresets.burnOverlays);
        recycler.setAdapter(new MenuAdapter(thumbnails, panel, presets));
        panel.intensitySeekBar.setProgress(100);
    }

    /**
     * Action 9 attaches the glitch list with hueOverlays.
     */
    private final void showGlitchThumbnails(Void result) {
        EffectPanel panel = this.panel;
        RecyclerView recycler = panel.glitchRecycler;
        ArrayList thumbnails = panel.glitchThumbnails;
        panel.activity.getApplicationContext();
        List presets = Arrays.asList(FilterPresets.hueOverlays);
        recycler.setAdapter(new MenuAdapter(thumbnails, panel, presets));
        panel.intensitySeekBar.setProgress(100);
    }

    /**
     * Action 10 attaches the mosaic list with hardmixOverlays.
     */
    private final void showMosaicThumbnails(Void result) {
        EffectPanel panel = this.panel;
        RecyclerView recycler = panel.mosaicRecycler;
        ArrayList thumbnails = panel.mosaicThumbnails;
        panel.activity.getApplicationContext();
        List presets = Arrays.asList(FilterPresets.hardmixOverlays);
        recycler.setAdapter(new MenuAdapter(thumbnails, panel, presets));
        panel.intensitySeekBar.setProgress(100);
    }

    /**
     * Action 11 performs the same hand-over as openDrip, targeting BrariVanEditorActivity.
     */
    private final void openBrariVan(Void result) {
        EffectPanel panel = this.panel;
        CollageRatioAdapter.saveCutoutBitmap(panel.activity, null);
        PhotoEditorActivity activity = panel.activity;
        CollageRatioAdapter.saveBackgroundBitmap(activity, null);
        BrariVanEditorActivity.sourceBitmap = ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap();
        CollageRatioAdapter.saveOriginalBitmap(activity, ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap());
        activity.startActivityForResult(new Intent(activity, BrariVanEditorActivity.class), 900);
        activity.overridePendingTransition(2130772004, 2130772007);
        activity.showLoading(false);
    }

    /**
     * Default branch for any code outside 0 to 11; it performs the same hand-over, targeting
     * WingLayout.
     */
    private final void openWing(Void result) {
        EffectPanel panel = this.panel;
        CollageRatioAdapter.saveCutoutBitmap(panel.activity, null);
        PhotoEditorActivity activity = panel.activity;
        CollageRatioAdapter.saveBackgroundBitmap(activity, null);
        WingLayout.sourceBitmap = ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap();
        CollageRatioAdapter.saveOriginalBitmap(activity, ((EditorBinding) activity.binding).photoEditorView.getCurrentBitmap());
        activity.startActivityForResult(new Intent(activity, WingLayout.class), 900);
        activity.overridePendingTransition(2130772004, 2130772007);
        activity.showLoading(false);
    }

    /**
     * Runs on a worker thread. Code 0 returns the rendered bitmap, codes 5 to 10 fill a thumbnail
     * list, and every code returns null except 0.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.action) {
            case 0:
                return this.loadEditedBitmap((Void[]) params);
            case 1:
                return this.noBackgroundWork((Void[]) params);
            case 2:
                return this.noBackgroundWork((Void[]) params);
            case 3:
                return this.noBackgroundWork((Void[]) params);
            case 4:
                return this.noBackgroundWork((Void[]) params);
            case 5:
                return this.loadColorThumbnails((Void[]) params);
            case 6:
                return this.loadVintageThumbnails((Void[]) params);
            case 7:
                return this.loadSketchThumbnails((Void[]) params);
            case 8:
                return this.loadOilThumbnails((Void[]) params);
            case 9:
                return this.loadGlitchThumbnails((Void[]) params);
            case 10:
                return this.loadMosaicThumbnails((Void[]) params);
            case 11:
                return this.noBackgroundWork((Void[]) params);
            default:
                return this.noBackgroundWork((Void[]) params);
        }
    }

    /**
     * Runs on the UI thread after doInBackground. Only code 0 casts the result to Bitmap, since
     * every other branch received null.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (this.action) {
            case 0:
                this.showEditedBitmap((Bitmap) result);
                break;
            case 1:
                this.openArt((Void) result);
                break;
            case 2:
                this.openDrip((Void) result);
                break;
            case 3:
                this.openMotion((Void) result);
                break;
            case 4:
                this.openNeon((Void) result);
                break;
            case 5:
                this.showColorThumbnails((Void) result);
                break;
            case 6:
                this.showVintageThumbnails((Void) result);
                break;
            case 7:
                this.showSketchThumbnails((Void) result);
                break;
            case 8:
                this.showOilThumbnails((Void) result);
                break;
            case 9:
                this.showGlitchThumbnails((Void) result);
                break;
            case 10:
                this.showMosaicThumbnails((Void) result);
                break;
            case 11:
                this.openBrariVan((Void) result);
                break;
            default:
                this.openWing((Void) result);
        }
    }

    @Override
    public final void onPreExecute() {
        // No action needs preparation before the background work.
    }
}
