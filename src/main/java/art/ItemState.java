/*
 * Mutable holder for one picker item's colour and selected flag, read by FilterItemHolder.
 */
package art;

public final class ItemState {
    public int color;
    public boolean selected;
}
