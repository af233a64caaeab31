package databinding;

import android.widget.RelativeLayout;

import layout.LayoutBinding;

/**
 * The settings screen's views (layout activity_settings): its root; the screen finds its rows by id.
 * kind is the variant ToolbarLayoutFactory builds (0).
 */
public final class FrameBinding implements LayoutBinding {
    public final RelativeLayout root;
    public final int kind;

    public FrameBinding(RelativeLayout root, int kind) {
        this.root = root;
        this.kind = kind;
    }

    /**
     * Returns the RelativeLayout type itself, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
