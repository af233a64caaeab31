/*
 * Holds the purchased panel's container, its inner content and its title, plus an int kind that
 * the constructor stores without checking. Nothing in this class reads kind, so its meaning rests
 * with the code that builds and reads the binding.
 */
package databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** The purchase screen's "already purchased" panel (inside layout activity_purchase), as app.ui.BindingInflater binds it. */
public final class FaceSampleItemBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout content;
    public final AppCompatTextView title;
    public final int kind;

    public FaceSampleItemBinding(ConstraintLayout root, ConstraintLayout content, AppCompatTextView title, int kind) {
        this.root = root;
        this.content = content;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
