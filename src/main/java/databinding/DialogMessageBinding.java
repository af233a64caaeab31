package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** The views of PromptDialogFragment's layout (dialog_prompt): the offer picture, its text and the button under it. */
public final class DialogMessageBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView image;
    // The offer's text (a StrokeTextView).
    public final View title;
    public final AppCompatTextView negative;
    // Which layout these views were bound from (2 = dialog_prompt).
    public final int kind;

    /**
     * title is typed View, so setting its text needs a cast to its real class.
     */
    public DialogMessageBinding(ConstraintLayout root, AppCompatImageView image, View title,
                                AppCompatTextView negative, int kind) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.negative = negative;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
