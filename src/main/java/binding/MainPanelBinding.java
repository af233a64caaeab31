/*
 * Holds the works actions sheet's views as final fields, filled once by the constructor, with
 * getRoot giving the sheet's top view to whatever shows it.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** The view binding of the works actions sheet (layout work_actions_sheet): the work's preview, texts and action rows. */
public final class MainPanelBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final ImageView thumbnailView;
    public final LinearLayout deleteButton;
    public final LinearLayout detailsButton;
    public final LinearLayout exportButton;
    public final LinearLayout shareButton;
    public final LinearLayout uploadButton;
    public final TextView nameText;
    public final TextView specText;
    public final TextView timeText;
    /**
     * Kept as a plain View, so callers can only make generic View calls on it, such as changing
     * visibility or layout.
     */
    public final View barrier;

    /**
     * Assigns arguments to fields in order with no checks; the five action rows share one type, so
     * swapped arguments would compile and wire the wrong row.
     */
    public MainPanelBinding(ConstraintLayout root, ImageView thumbnailView, LinearLayout deleteButton, LinearLayout detailsButton,
                            LinearLayout exportButton, LinearLayout shareButton, LinearLayout uploadButton,
                            TextView nameText, TextView specText, TextView timeText, View barrier) {
        this.root = root;
        this.thumbnailView = thumbnailView;
        this.deleteButton = deleteButton;
        this.detailsButton = detailsButton;
        this.exportButton = exportButton;
        this.shareButton = shareButton;
        this.uploadButton = uploadButton;
        this.nameText = nameText;
        this.specText = specText;
        this.timeText = timeText;
        this.barrier = barrier;
    }

    /**
     * Declared to return View rather than ConstraintLayout, so callers wanting the concrete type
     * must read the root field instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
