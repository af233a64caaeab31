package app.editor.eraser;

/** Told by {@link EraserView} when its undo/redo history changes (the host casts it to its own type). */
public interface HistoryListener {
}
