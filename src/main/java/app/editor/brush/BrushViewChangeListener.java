package app.editor.brush;

/** Told when the brush view gains a stroke batch (drawn or redone). */
public interface BrushViewChangeListener {
    /**
     * Called once per finished stroke, after its batch is pushed on the undo stack.
     */
    void onViewAdd(BrushDrawingView brushDrawingView);
}
