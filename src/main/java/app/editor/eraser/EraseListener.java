package app.editor.eraser;

/** Told by {@link EraserView} when an erase step has changed the image (the host casts it to its own type). */
public interface EraseListener {
}
