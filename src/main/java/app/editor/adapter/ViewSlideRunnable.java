package app.editor.adapter;

import databinding.EditorBinding;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.PhotoEditorStickerView;

import drawing.BrushDrawingView;

public final class ViewSlideRunnable implements Runnable {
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
                activity.photoEditor.e(false);
                panels.filterIconClear.setVisibility(8);
                panels.filterIconRedo.setVisibility(8);
                panels.filterIconUndo.setVisibility(8);
                activity.viewSlideUp(((EditorBinding) activity.binding).mainToolbar);
                activity.viewSlideDown(panels.filterActionRow);
                panels.filterBottomRow.setVisibility(8);
                activity.prepareToolExit();
                activity.finishToolExit();
                PhotoEditorStickerView stickerView = ((EditorBinding) activity.binding).photoEditorView;
                stickerView.setImageSource(((BrushDrawingView) activity.photoEditor.c).applyTo(stickerView.getCurrentBitmap()));
                activity.photoEditor.b();
                activity.showLoading(false);
                activity.onEditApplied();
                return;
            case 0:
                PhotoEditorActivity activity2 = panels.activity;
                activity2.photoEditor.e(false);
                panels.stickerIconFlip.setVisibility(8);
                panels.stickerIconUndo.setVisibility(8);
                panels.stickerIconRedo.setVisibility(8);
                panels.stickerActionRow.setVisibility(8);
                activity2.prepareToolExit();
                activity2.viewSlideUp(((EditorBinding) activity2.binding).mainToolbar);
                activity2.viewSlideDown(panels.stickerSubRow);
                activity2.finishToolExit();
                PhotoEditorStickerView stickerView2 = ((EditorBinding) activity2.binding).photoEditorView;
                stickerView2.setImageSource(((BrushDrawingView) activity2.photoEditor.c).applyTo(stickerView2.getCurrentBitmap()));
                activity2.photoEditor.b();
                activity2.showLoading(false);
                activity2.onEditApplied();
                return;
            default:
                PhotoEditorActivity activity3 = panels.activity;
                activity3.photoEditor.e(false);
                panels.magicBrushIconRedo.setVisibility(8);
                panels.magicBrushIconUndo.setVisibility(8);
                panels.magicBrushActionRow.setVisibility(8);
                activity3.prepareToolExit();
                activity3.viewSlideUp(((EditorBinding) activity3.binding).mainToolbar);
                activity3.viewSlideDown(panels.magicBrushToolRow);
                activity3.finishToolExit();
                PhotoEditorStickerView stickerView3 = ((EditorBinding) activity3.binding).photoEditorView;
                stickerView3.setImageSource(((BrushDrawingView) activity3.photoEditor.c).applyTo(stickerView3.getCurrentBitmap()));
                activity3.photoEditor.b();
                activity3.showLoading(false);
                activity3.onEditApplied();
                return;
        }
    }
}
