/*
 * Closes one editing panel and merges what was drawn into the photo. actionId 1 closes the filter
 * panel, 0 closes the sticker panel, and any other id closes the magic-brush panel. Each branch
 * turns brush drawing off, hides that panel's toolbar and icons, slides the main tools layout up
 * and the panel down, and calls showMainTools. It then replaces the photo view's image with the
 * drawing view's strokes applied to the current bitmap, clears the editor's views and hides the
 * loading indicator.
 */
package app.editor.adapter;

import databinding.EditorBinding;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.PhotoEditorStickerView;

import app.editor.brush.BrushDrawingView;

public final class ViewSlideRunnable implements Runnable {
    /**
     * Only 0 and 1 are named cases, so every other value closes the magic-brush panel.
     */
    public final int actionId;
    public final EditorPanels panel;

    public ViewSlideRunnable(EditorPanels panels, int i) {
        this.actionId = i;
        this.panel = panels;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        EditorPanels panels = this.panel;
        switch (i) {

            case 1:
                PhotoEditorActivity activity = panels.activity;
                activity.photoEditor.setBrushDrawingMode(false);
                panels.filterIconClear.setVisibility(8);
                panels.filterIconRedo.setVisibility(8);
                panels.filterIconUndo.setVisibility(8);
                activity.viewSlideUp(((EditorBinding) activity.binding).toolsLayout);
                activity.viewSlideDown(panels.filterPanelLayout);
                panels.filterToolbarLayout.setVisibility(8);
                activity.showMainTools();
                activity.showMainTools();
                PhotoEditorStickerView stickerView = ((EditorBinding) activity.binding).photoEditorView;
                // applyTo renders onto the view's current bitmap, and its result becomes the new
                // image source. This runs before clearAllViews, so the merge sees the strokes
                // before the editor's views are cleared.
                stickerView.setImageSource(((BrushDrawingView) activity.photoEditor.brushDrawingView).applyTo(stickerView.getCurrentBitmap()));
                activity.photoEditor.clearAllViews();
                activity.showLoading(false);
                activity.showMainTools();
                return;
            case 0:
                PhotoEditorActivity activity2 = panels.activity;
                activity2.photoEditor.setBrushDrawingMode(false);
                // The sticker branch also hides a flip icon; the magic-brush branch hides only
                // undo and redo.
                panels.stickerIconFlip.setVisibility(8);
                panels.stickerIconUndo.setVisibility(8);
                panels.stickerIconRedo.setVisibility(8);
                panels.stickerToolbarLayout.setVisibility(8);
                activity2.showMainTools();
                activity2.viewSlideUp(((EditorBinding) activity2.binding).toolsLayout);
                activity2.viewSlideDown(panels.stickerPanelLayout);
                activity2.showMainTools();
                PhotoEditorStickerView stickerView2 = ((EditorBinding) activity2.binding).photoEditorView;
                stickerView2.setImageSource(((BrushDrawingView) activity2.photoEditor.brushDrawingView).applyTo(stickerView2.getCurrentBitmap()));
                activity2.photoEditor.clearAllViews();
                activity2.showLoading(false);
                activity2.showMainTools();
                return;
            default:
                PhotoEditorActivity activity3 = panels.activity;
                activity3.photoEditor.setBrushDrawingMode(false);
                panels.magicBrushIconRedo.setVisibility(8);
                panels.magicBrushIconUndo.setVisibility(8);
                panels.magicBrushToolbarLayout.setVisibility(8);
                activity3.showMainTools();
                activity3.viewSlideUp(((EditorBinding) activity3.binding).toolsLayout);
                activity3.viewSlideDown(panels.magicBrushPanelLayout);
                activity3.showMainTools();
                PhotoEditorStickerView stickerView3 = ((EditorBinding) activity3.binding).photoEditorView;
                stickerView3.setImageSource(((BrushDrawingView) activity3.photoEditor.brushDrawingView).applyTo(stickerView3.getCurrentBitmap()));
                // Clearing comes after the new source is set, so the photo already holds the
                // merged strokes.
                activity3.photoEditor.clearAllViews();
                activity3.showLoading(false);
                activity3.showMainTools();
                return;
        }
    }
}
