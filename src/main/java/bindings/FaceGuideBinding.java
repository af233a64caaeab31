/*
 * Holds the already-inflated views of the face guide dialog as public final fields, so callers
 * reach each view directly, and getRoot gives the LayoutBinding contract the top container.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layout.LayoutBinding;

/** The views of FaceGuideDialog's layout (dialog_face_guide): the bad and good sample lists, OK button, separator. */
public final class FaceGuideBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final RecyclerView badList;
    public final RecyclerView goodList;
    public final AppCompatTextView btnOk;
    public final View separator;

    /**
     * Only stores the views it is given; it neither inflates nor checks them, so a null argument
     * stays null in its field.
     */
    public FaceGuideBinding(ConstraintLayout root, RecyclerView badList, RecyclerView goodList,
                            AppCompatTextView btnOk, View separator) {
        this.root = root;
        this.badList = badList;
        this.goodList = goodList;
        this.btnOk = btnOk;
        this.separator = separator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
