package controls;

import android.graphics.PointF;

/**
 * The handles of an artwork item (kind 11): the four corners of its bounds after its matrix, where the editor
 * draws the move/scale/rotate/delete controls.
 */
public final class ItemControls {
    public final int kind;
    public PointF topLeft;
    public PointF topRight;
    public PointF bottomRight;
    public PointF bottomLeft;

    public ItemControls(int kind) {
        this.kind = kind;
    }
}
