/*
 * Immutable entry for the editor's tool strip, pairing a label, an icon drawable resource id and
 * the EditorMode it stands for.
 */
package app.editor.adapter;

import app.editor.callback.EditorMode;

public final class ToolItem {
    public final String label;
    public final int iconRes;
    public final EditorMode tool;

    public ToolItem(String label, int iconRes, EditorMode tool) {
        this.label = label;
        this.iconRes = iconRes;
        this.tool = tool;
    }
}
