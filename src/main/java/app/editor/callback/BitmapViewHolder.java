package app.editor.callback;

/**
 * What the photo editor does with the saved picture: open it in the share screen, or hand it back
 * to the screen that started the editor (the file at the request's path).
 */
public enum BitmapViewHolder {
    OPEN_RESULT,
    RETURN_RESULT
}
