/*
 * Holds one immutable menu entry: a title, an icon number and the editor mode it stands for.
 */
package app.editor.filter;

import app.editor.callback.EditorMode;

public final class EffectItem {
    public final String title;
    public final int iconRes;
    public final EditorMode mode;

    public EffectItem(String title, int iconRes, EditorMode mode) {
        this.title = title;
        this.iconRes = iconRes;
        this.mode = mode;
    }
}
