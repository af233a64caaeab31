/*
 * Immutable value holding one text shadow's blur radius, x and y offset, and packed color int.
 */
package app.text.editor;

public final class ShadowPreset {
    public final int color;
    public final int dx;
    public final int dy;
    public final int radius;

    /**
     * Parameters arrive as radius, dx, dy, color, unlike the field order above, so keep calls in
     * this order.
     */
    public ShadowPreset(int radius, int dx, int dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }
}
