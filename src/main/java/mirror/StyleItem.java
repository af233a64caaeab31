package mirror;

/** One mirror style in the mirror dialog's list: its thumbnail, its name and the frame background it shows. */
public final class StyleItem {
    public final int iconRes;
    public final String name;
    /**
     * A drawable resource id, like iconRes.
     */
    public final int backgroundResId;

    public StyleItem(int iconRes, String name, int backgroundResId) {
        this.iconRes = iconRes;
        this.name = name;
        this.backgroundResId = backgroundResId;
    }
}
