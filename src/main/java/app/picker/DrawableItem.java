package app.picker;

/** One pattern of the background picker's second page: a drawable resource to fill around the photo. */
public final class DrawableItem {
    public final int resId;

    public DrawableItem(int resId) {
        // A drawable resource id, which a tap passes to setBackgroundResource.
        this.resId = resId;
    }
}
