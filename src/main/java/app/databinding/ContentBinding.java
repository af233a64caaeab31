/*
 * Holds the root ConstraintLayout and its RecyclerView as final public fields that the constructor
 * sets once; getRoot hands back that same root view.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layout.LayoutBinding;

/** One style list page of the catalog (layout content): its RecyclerView. */
public final class ContentBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;

    public ContentBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
