/*
 * Keeps the face-swap screen's views as typed fields that the constructor sets once, storing
 * whatever views it is given. getRoot returns the root so that generic LayoutBinding code can
 * attach the screen.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layout.LayoutBinding;

/** The face-swap screen's views (layout activity_face_swap): the pick button, the style picture, the sample faces, the toolbar and the divider line. */
public final class GuideBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView btnPick;
    public final AppCompatImageView ivStyle;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final View line;

    /**
     * Each parameter has its own distinct type except line, which is a plain View. Any view at all
     * compiles in that slot.
     */
    public GuideBinding(ConstraintLayout root, AppCompatTextView btnPick, AppCompatImageView ivStyle,
                        RecyclerView recyclerView, Toolbar toolbar, View line) {
        this.root = root;
        this.btnPick = btnPick;
        this.ivStyle = ivStyle;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.line = line;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
