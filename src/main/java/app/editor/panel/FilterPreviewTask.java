package app.editor.panel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import databinding.EditorBinding;

import callback.EditorRef;

import app.pelnefen.dialog.CompareDialog;
import app.pelnefen.dialog.CompareSliderDialog;
import app.pelnefen.dialog.SplashSquareDialogFragment;
import app.pelnefen.dialog.SplashSquareFragmentV2;
import app.pelnefen.dialog.SplashSquareLegacyDialogFragment;

import handlers.ResultHandler;

import imaging.BitmapFilters;

import listeners.ApplyListener;

import widget.ActionCallback;
import app.widget.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class FilterPreviewTask extends AsyncTask<Void, Void, List<Bitmap>> {
    public final FilterPanel owner;
    public final boolean enabled = true;
    public final int mode;

    public FilterPreviewTask(FilterPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            default:
                owner.activity.showLoading(true);
        }
    }

    // returns the current bitmap and, when enabled, its filtered copy
    @Override
    public final List<Bitmap> doInBackground(Void... voids) {
        switch (mode) {
            case 0: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    bitmaps.add(BitmapFilters.applyFilterWithStrength(currentBitmap, 2.5F));
                }
                return bitmaps;
            }
            case 1: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    bitmaps.add(BitmapFilters.applyBasicFilter(currentBitmap));
                }
                return bitmaps;
            }
            case 2: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    bitmaps.add(BitmapFilters.applyBasicFilter(currentBitmap));
                }
                return bitmaps;
            }
            case 3: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    bitmaps.add(BitmapFilters.applyEffectFilter(currentBitmap));
                }
                return bitmaps;
            }
            default: {
                Bitmap currentBitmap = ((EditorBinding) owner.activity.binding).photoEditorView.getCurrentBitmap();
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(currentBitmap);
                if (enabled) {
                    bitmaps.add(BitmapFilters.applyEffectFilter(currentBitmap));
                }
                return bitmaps;
            }
        }
    }

    @Override
    public final void onPostExecute(List<Bitmap> list) {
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
                    compareDialog.previewBitmap = bitmap0;
                    compareDialog.sourceBitmap = bitmap1;
                    compareDialog.editorSession = editorRef;
                    compareDialog.hasPreview = true;
                    compareDialog.show(filterPanel.activity.q(), CompareDialog.TAG);
                }
                filterPanel.activity.showLoading(false);
                return;
            }
            case 1: {
                List<Bitmap> bitmaps = list;
                FilterPanel filterPanel = owner;
                Activity activity = filterPanel.activity;
                if (activity != null && !activity.isFinishing()) {
                    boolean completed = enabled;
                    if (completed) {
                        filterPanel.panelLayout.setVisibility(View.GONE);
                        Bitmap bitmap0 = bitmaps.get(0);
                        Bitmap bitmap1 = bitmaps.get(1);
                        ActionDispatcher actionDispatcher = new ActionDispatcher(this, 22);
                        SplashSquareDialogFragment splashSquareFragment = new SplashSquareDialogFragment();
                        splashSquareFragment.previewBitmap = bitmap0;
                        splashSquareFragment.sourceBitmap = bitmap1;
                        splashSquareFragment.editorSession = actionDispatcher;
                        splashSquareFragment.hasPreview = true;
                        splashSquareFragment.show(filterPanel.activity.q(), SplashSquareDialogFragment.TAG);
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
                    ActionCallback actionCallback = new ActionCallback(this, 23);
                    CompareSliderDialog compareSliderDialog = new CompareSliderDialog();
                    compareSliderDialog.previewBitmap = bitmap0;
                    compareSliderDialog.sourceBitmap = bitmap1;
                    compareSliderDialog.editorSession = actionCallback;
                    compareSliderDialog.hasPreview = true;
                    compareSliderDialog.show(filterPanel.activity.q(), CompareSliderDialog.TAG);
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
                    ResultHandler resultHandler = new ResultHandler(this, 20);
                    SplashSquareFragmentV2 splashSquareFragmentV2 = new SplashSquareFragmentV2();
                    splashSquareFragmentV2.previewBitmap = bitmap0;
                    splashSquareFragmentV2.sourceBitmap = bitmap1;
                    splashSquareFragmentV2.editorSession = resultHandler;
                    splashSquareFragmentV2.hasPreview = true;
                    splashSquareFragmentV2.show(filterPanel.activity.q(), SplashSquareFragmentV2.TAG);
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
                    ApplyListener applyListener = new ApplyListener(this, 22);
                    SplashSquareLegacyDialogFragment legacyDialogFragment = new SplashSquareLegacyDialogFragment();
                    legacyDialogFragment.previewBitmap = bitmap0;
                    legacyDialogFragment.sourceBitmap = bitmap1;
                    legacyDialogFragment.editorSession = applyListener;
                    legacyDialogFragment.hasPreview = true;
                    legacyDialogFragment.show(filterPanel.activity.q(), SplashSquareLegacyDialogFragment.TAG);
                }
                filterPanel.activity.showLoading(false);
                return;
            }
        }
    }
}
