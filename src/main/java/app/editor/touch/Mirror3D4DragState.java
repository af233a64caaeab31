package app.editor.touch;

/** Touch state of a pan/zoom mirror layout: idle, one-finger drag, or pinch zoom. */
public enum Mirror3D4DragState {
    /**
     * Each mirror layout has its own copy; changing one leaves the others alone.
     */
    NONE, DRAG, ZOOM
}
