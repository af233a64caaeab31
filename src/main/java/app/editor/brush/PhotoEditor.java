package app.editor.brush;

import android.view.View;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.PhotoEditorStickerView;

import java.util.ArrayList;

/**
 * The photo editor's brush controller (held by PhotoEditorActivity.photoEditor): switches the brush view
 * between drawing, brush kind and eraser, clears it, and keeps the list of added views for undo/redo.
 */
public final class PhotoEditor implements BrushViewChangeListener {
    public final PhotoEditorActivity activity;
    public final PhotoEditorStickerView parentView;
    public final BrushDrawingView brushDrawingView;
    /** The canvas's filter view (the filter tool sets its filter through it). */
    public Object filterView;
    public final ArrayList<View> addedViews = new ArrayList<>();
    public final ArrayList<View> redoViews = new ArrayList<>();

    public PhotoEditor(PhotoEditorActivity activity, PhotoEditorStickerView parentView, BrushDrawingView brushDrawingView) {
        this.activity = activity;
        this.parentView = parentView;
        this.brushDrawingView = brushDrawingView;
        // Registers itself, so every finished stroke on the brush view ends up in addedViews.
        brushDrawingView.changeListener = this;
    }

    /** Turns painting on the brush view on or off. */
    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingView.brushDrawingMode = enabled;
        // Turning painting off only stops touch handling; the view and its strokes stay visible.
        if (enabled) {
            brushDrawingView.setVisibility(View.VISIBLE);
        }
    }

    /** Picks the brush: 1 filter brush, 2 pattern brush, 3 magic brush. */
    public void setBrushMode(int mode) {
        brushDrawingView.brushMode = mode;
        // Picking a brush always leaves eraser mode.
        brushDrawingView.eraserMode = false;
    }

    /** Makes the next strokes erase what was painted. */
    public void brushEraser() {
        // Also turns drawing on, so erasing works even when painting was off.
        brushDrawingView.brushDrawingMode = true;
        brushDrawingView.eraserMode = true;
    }

    /** Drops every stroke and the undo/redo history. */
    public void clearAllViews() {
        brushDrawingView.clearAll();
        addedViews.clear();
        redoViews.clear();
    }

    @Override
    public void onViewAdd(BrushDrawingView view) {
        // Only the latest redo entry is dropped for each new stroke.
        if (redoViews.size() > 0) {
            redoViews.remove(redoViews.size() - 1);
        }
        // The same brush view is added once per stroke, so each entry stands for one stroke batch.
        addedViews.add(view);
    }
}
