/*
 * Mutable holder pairing a packed color int with an enabled flag.
 */
package app.picker.adapter;

public final class ColorItem {
    public int color;
    public boolean enabled;
}
