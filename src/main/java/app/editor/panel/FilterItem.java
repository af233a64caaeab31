/*
 * Immutable menu entry holding a title, a drawable resource id and an EditorMode.
 */
package app.editor.panel;

import app.editor.callback.EditorMode;

public final class FilterItem {
    public final String title;
    public final int iconRes;
    public final EditorMode mode;
    public FilterItem(String title, int iconRes, EditorMode mode) {
        this.title = title;
        this.iconRes = iconRes;
        this.mode = mode;
    }
}
