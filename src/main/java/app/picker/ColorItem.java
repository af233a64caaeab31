/*
 * One swatch: color is a colour value if useColor is true, else a resource id.
 */
package app.picker;

public final class ColorItem {

    public boolean useColor;
    public int color;
}
