package app.editor.callback;

/**
 * Where the photo editor writes the saved picture: a new (or the reopened) work in the gallery, or the
 * file at the editor's output path (the picture handed back to the screen that started the editor).
 */
public enum SaveMode {
    MEDIA_STORE,
    FILE
}
