package app.picker.adapter;

/**
 * One entry of TextColorAdapter, passed to TextColorListener when its row is clicked.
 */
public final class ColorItem2 {
    public int color;
    // True if color holds a color value, false if it holds a drawable resource id.
    public boolean enabled;
}
