/*
 * Immutable menu entry pairing a label and icon resource with the EditorMode that
 * ItemClickListener opens.
 */
package app.editor.callback;

public final class MenuItem {
    public final String label;
    public final int iconRes;
    public final EditorMode tool;

    public MenuItem(String label, int iconRes, EditorMode tool) {
        this.label = label;
        this.iconRes = iconRes;
        this.tool = tool;
    }
}
