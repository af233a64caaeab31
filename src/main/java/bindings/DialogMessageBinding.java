package bindings;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** The views of MessageDialog's layout (dialog_message): title, description and the OK button. */
public final class DialogMessageBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView btnOk;
    public final AppCompatTextView tvDescription;
    public final AppCompatTextView tvTitle;
    // Which layout these views were bound from (1 = dialog_message).
    public final int kind;

    /**
     * Takes views already found in one inflated layout; nothing is looked up, and kind is stored
     * as given without a check against the layout.
     */
    public DialogMessageBinding(ConstraintLayout root, AppCompatTextView btnOk, AppCompatTextView tvDescription,
                                AppCompatTextView tvTitle, int kind) {
        this.root = root;
        this.btnOk = btnOk;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.kind = kind;
    }

    /**
     * The root the host shows; the text views and button sit inside it.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
