/*
 * Bundles a tag, a BitmapViewHolder kind and a Consumer into one request object.
 */
package app.editor.callback;

import java.util.function.Consumer;

public final class EditorRequest {
    public String tag;
    public BitmapViewHolder kind;
    public Consumer consumer;

    public static EditorRequest create(String tag, Consumer consumer) {
        // The factory always sets kind to RETURN_RESULT, so any other kind has to be set through
        // the public field afterwards.
        BitmapViewHolder format = BitmapViewHolder.RETURN_RESULT;
        EditorRequest request = new EditorRequest();
        request.tag = tag;
        request.kind = format;
        request.consumer = consumer;
        return request;
    }
}
