package app.style;

/** A fit-to-ratio choice: the width:height ratio, its icons (plain and selected) and its name. */
public final class ToolItem {
    public final int width;
    public final int height;
    public final int iconRes;
    public final int selectedIconRes;
    public final String name;

    /**
     * The ratio is width:height, for example 16 and 9 for a wide frame.
     */
    public ToolItem(int width, int height, int iconRes, int selectedIconRes, String name) {
        this.width = width;
        this.height = height;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.name = name;
    }
}
