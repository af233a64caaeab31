package app.editor.brush;

/** The kind of view the photo editor added or removed (told to its listener on undo). */
public enum ViewType {
    BRUSH, TEXT, IMAGE
}
