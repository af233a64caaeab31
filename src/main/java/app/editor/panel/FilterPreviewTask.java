/*
 * Runs a filter over the editor's current photo off the main thread and then opens a dialog that
 * receives both the original and the filtered bitmap. The int mode picks both the filter in
 * doInBackground and the dialog in onPostExecute, so the two switches must stay in step.
 * onPreExecute shows the activity's loading indicator. doInBackground returns the unfiltered
 * bitmap at index 0 and the filtered one at index 1. onPostExecute hides the panel layout, shows
 * the dialog and turns loading off. The owner's activity and panelLayout must be set before
 * execute.
 */
package app.editor.panel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import databinding.EditorBinding;

import app.artwork.EditorRef;

import app.pelnefen.dialog.CompareDialog;
import app.pelnefen.dialog.SplashSquareDialogFragment;
import app.pelnefen.dialog.SplashSquareFragmentV2;
import app.pelnefen.dialog.SplashSquareLegacyDialogFragment;

import app.editor.bridge.ActivityHolder;

import app.util2.BitmapFilters;

import app.ui.ProgressCallback;
import app.widget.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class FilterPreviewTask extends AsyncTask<Void, Void, List<Bitmap>> {
    /**
     * Supplies the activity, its binding and the panel layout that is hidden when a dialog opens.
     */
    public final FilterPanel owner;
    /**
     * Fixed at true, so every branch adds the filtered bitmap and each result list has two
     * entries, which onPostExecute relies on when it calls get(1).
     */
    public final boolean enabled = true;
    /**
     * Values 0 to 3 have their own branches and any other value takes the default one; for
     * example, 5 uses applyPresetFilterAlt and the legacy dialog.
     */
    public final int mode;

    public FilterPreviewTask(FilterPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onPreExecute() {
        // With only a default case, the loading indicator is shown whatever the mode.
        switch (mode) {
            default:
                owner.activity.showLoading(true);
        }
    }

    // returns the current bitmap and, when enabled, its filtered copy
    @Override
    public final List<Bitmap> doInBackground(Void... voids) {
        // Each branch reads the bitmap from the photo view when the background work starts, so
        // changes made after that point are not in the result.
        switch (mode) {
            case 0: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    // Mode 0 is the only mode that uses the intensity filter, and it uses a fixed
                    // strength of 2.5.
                    bitmaps.add(BitmapFilters.Companion.applyIntensityFilter(currentBitmap, 2.5F));
                }
                return bitmaps;
            }
            case 1: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    // Modes 1 and 2 compute the same filtered bitmap and differ only in the dialog
                    // that onPostExecute opens.
                    bitmaps.add(BitmapFilters.Companion.applyPresetFilter(currentBitmap));
                }
                return bitmaps;
            }
            case 2: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    bitmaps.add(BitmapFilters.Companion.applyPresetFilter(currentBitmap));
                }
                return bitmaps;
            }
            case 3: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    // Mode 3 and the default branch share applyPresetFilterAlt and likewise differ
                    // only in their dialog.
                    bitmaps.add(BitmapFilters.Companion.applyPresetFilterAlt(currentBitmap));
                }
                return bitmaps;
            }
            default: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    bitmaps.add(BitmapFilters.Companion.applyPresetFilterAlt(currentBitmap));
                }
                return bitmaps;
            }
        }
    }

    @Override
    public final void onPostExecute(List<Bitmap> list) {
        // Each branch builds a callback that wraps this task, gives it and both bitmaps to a
        // dialog, and shows the dialog through the activity's support fragment manager.
        switch (mode) {
            case 0: {
                List<Bitmap> bitmaps = list;
                boolean completed = enabled;
                FilterPanel filterPanel = owner;
                if (completed) {
                    filterPanel.panelLayout.setVisibility(View.GONE);
                    Bitmap bitmap0 = bitmaps.get(0);
                    Bitmap bitmap1 = bitmaps.get(1);
                    EditorRef editorRef = new EditorRef(this);
                    CompareDialog compareDialog = new CompareDialog();
                    // CompareDialog takes the unfiltered bitmap as its background and the filtered
                    // one as its splash, with useSplash turned on.
                    compareDialog.backgroundBitmap = bitmap0;
                    compareDialog.splashBitmap = bitmap1;
                    compareDialog.resultHolder = editorRef;
                    compareDialog.useSplash = true;
                    compareDialog.show(filterPanel.activity.getSupportFragmentManager(), CompareDialog.TAG);
                }
                // This runs whether or not completed is true, so mode 0 always clears the loading
                // indicator.
                filterPanel.activity.showLoading(false);
                return;
            }
            case 1: {
                List<Bitmap> bitmaps = list;
                FilterPanel filterPanel = owner;
                Activity activity = filterPanel.activity;
                // Only mode 1 checks that the activity exists and is not finishing. When it is
                // finishing, no dialog appears and showLoading(false) is skipped as well.
                if (activity != null && !activity.isFinishing()) {
                    boolean completed = enabled;
                    if (completed) {
                        filterPanel.panelLayout.setVisibility(View.GONE);
                        Bitmap bitmap0 = bitmaps.get(0);
                        Bitmap bitmap1 = bitmaps.get(1);
                        // Mode 1 uses an ActionDispatcher as its callback, while modes 2 and 3 use
                        // ActivityHolder and the default branch uses ProgressCallback.
                        ActionDispatcher actionDispatcher = new ActionDispatcher(this, 22);
                        SplashSquareDialogFragment splashSquareFragment = new SplashSquareDialogFragment();
                        // In the splash dialogs, previewBitmap gets the unfiltered bitmap and
                        // sourceBitmap gets the filtered one.
                        splashSquareFragment.previewBitmap = bitmap0;
                        splashSquareFragment.sourceBitmap = bitmap1;
                        splashSquareFragment.editorSession = actionDispatcher;
                        splashSquareFragment.hasPreview = true;
                        splashSquareFragment.show(filterPanel.activity.getSupportFragmentManager(), SplashSquareDialogFragment.TAG);
                    }
                    filterPanel.activity.showLoading(false);
                }
                return;
            }
            case 2: {
                List<Bitmap> bitmaps = list;
                boolean completed = enabled;
                FilterPanel filterPanel = owner;
                if (completed) {
                    filterPanel.panelLayout.setVisibility(View.GONE);
                    Bitmap bitmap0 = bitmaps.get(0);
                    Bitmap bitmap1 = bitmaps.get(1);
                    // Modes 2 and 3 open the same SplashSquareFragmentV2 and differ only in the
                    // number given to ActivityHolder: 23 here and 20 in mode 3.
                    ActivityHolder actionCallback = new ActivityHolder(this, 23);
                    SplashSquareFragmentV2 compareSliderDialog = new SplashSquareFragmentV2();
                    compareSliderDialog.previewBitmap = bitmap0;
                    compareSliderDialog.sourceBitmap = bitmap1;
                    compareSliderDialog.editorSession = actionCallback;
                    compareSliderDialog.hasPreview = true;
                    compareSliderDialog.show(filterPanel.activity.getSupportFragmentManager(), SplashSquareFragmentV2.TAG);
                }
                filterPanel.activity.showLoading(false);
                return;
            }
            case 3: {
                List<Bitmap> bitmaps = list;
                boolean completed = enabled;
                FilterPanel filterPanel = owner;
                if (completed) {
                    filterPanel.panelLayout.setVisibility(View.GONE);
                    Bitmap bitmap0 = bitmaps.get(0);
                    Bitmap bitmap1 = bitmaps.get(1);
                    ActivityHolder resultHandler = new ActivityHolder(this, 20);
                    SplashSquareFragmentV2 splashSquareFragmentV2 = new SplashSquareFragmentV2();
                    splashSquareFragmentV2.previewBitmap = bitmap0;
                    splashSquareFragmentV2.sourceBitmap = bitmap1;
                    splashSquareFragmentV2.editorSession = resultHandler;
                    splashSquareFragmentV2.hasPreview = true;
                    splashSquareFragmentV2.show(filterPanel.activity.getSupportFragmentManager(), SplashSquareFragmentV2.TAG);
                }
                filterPanel.activity.showLoading(false);
                return;
            }
            default: {
                List<Bitmap> bitmaps = list;
                boolean completed = enabled;
                FilterPanel filterPanel = owner;
                if (completed) {
                    filterPanel.panelLayout.setVisibility(View.GONE);
                    Bitmap bitmap0 = bitmaps.get(0);
                    Bitmap bitmap1 = bitmaps.get(1);
                    // Any mode below 0 or above 3 ends here, with the legacy dialog and a
                    // ProgressCallback.
                    ProgressCallback applyListener = new ProgressCallback(this, 22);
                    SplashSquareLegacyDialogFragment legacyDialogFragment = new SplashSquareLegacyDialogFragment();
                    legacyDialogFragment.previewBitmap = bitmap0;
                    legacyDialogFragment.sourceBitmap = bitmap1;
                    legacyDialogFragment.editorSession = applyListener;
                    legacyDialogFragment.hasPreview = true;
                    legacyDialogFragment.show(filterPanel.activity.getSupportFragmentManager(), SplashSquareLegacyDialogFragment.TAG);
                }
                filterPanel.activity.showLoading(false);
                return;
            }
        }
    }
}
