package bindings;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** The views of one face sample (layout item_face_sample): the sample picture and its good/bad mark. */
public final class FaceSampleItemBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivIcon;
    public final AppCompatImageView ivResult;
    // Which layout these views were bound from (5 = item_face_sample).
    public final int kind;

    /**
     * One row's views, stored as found; kind is kept exactly as passed and is not checked.
     */
    public FaceSampleItemBinding(ConstraintLayout root, AppCompatImageView ivIcon, AppCompatImageView ivResult, int kind) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.ivResult = ivResult;
        this.kind = kind;
    }

    /**
     * The row's root view, which the list shows.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
