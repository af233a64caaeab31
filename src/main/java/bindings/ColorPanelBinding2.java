/*
 * Holds the result dialog's views as final fields supplied by the constructor, plus a kind number
 * telling which layout they came from; getRoot hands back the dialog's top ConstraintLayout.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** The views of PhotoResultDialog's layout (dialog_photo_result): close and icon images, title, message, OK button. */
public final class ColorPanelBinding2 implements LayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivIcon;
    public final AppCompatTextView btnOk;
    public final AppCompatTextView tvMessage;
    public final AppCompatTextView tvTitle;
    // Which layout these views were bound from (0 = dialog_photo_result).
    public final int kind;

    /**
     * Copies each argument into its field unchecked. The three AppCompatTextView arguments come in
     * the order button, message, title, so a caller passing them by position must follow that
     * order or the texts land in the wrong views.
     */
    public ColorPanelBinding2(ConstraintLayout root, AppCompatImageView ivClose, AppCompatImageView ivIcon,
                              AppCompatTextView btnOk, AppCompatTextView tvMessage, AppCompatTextView tvTitle, int kind) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.btnOk = btnOk;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
