package binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/**
 * An included panel's views by its root; kind says which panel (7: the home hub's top banner,
 * top_vip_view, whose animation and tip views HomeBindingInflater checks).
 */
public final class ContentBinding implements LayoutBinding {
    public final ConstraintLayout root;
    /**
     * Stored as given and never checked against the root.
     */
    public final int kind;

    public ContentBinding(ConstraintLayout root, int kind) {
        this.root = root;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
