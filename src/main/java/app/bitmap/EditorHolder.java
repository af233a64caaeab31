/*
 * Wraps an EditorViewHolder so it can be passed wherever a SortHolder is expected.
 */
package app.bitmap;

import app.sort.SortHolder;

public final class EditorHolder extends SortHolder {
    public final EditorViewHolder editor;

    public EditorHolder(EditorViewHolder editorViewHolder) {
        this.editor = editorViewHolder;
    }
}
