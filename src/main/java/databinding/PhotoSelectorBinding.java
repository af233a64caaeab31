package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import layout.LayoutBinding;

/** The photo selector's views (layout ps_activity_photo_selector_ex), made by PhotoSelectorInflater. */
public final class PhotoSelectorBinding implements LayoutBinding {
    public final ConstraintLayout root;
    /** The confirm button (holds completeText and countLabel). */
    public final ConstraintLayout continueButton;
    public final AppCompatImageView previousButton;
    /** The arrow beside the folder name, turned while the folder list is open. */
    public final ImageView arrowView;
    public final AppCompatImageView retryButton;
    public final ConstraintLayout rootContent;
    /** Opens the folder list. */
    public final LinearLayoutCompat folderButton;
    /** The panel shown until storage access is granted. */
    public final LinearLayout hintView;
    public final RecyclerView folderList;
    public final RecyclerView photoGrid;
    public final RecyclerView previewList;
    public final Toolbar topBar;
    public final TextView nextLabel;
    public final AppCompatTextView completeText;
    public final TextView countLabel;
    /** The same panel as hintView: callers name it by what it says (access needed). */
    public final LinearLayout permissionView;
    /** The message of that panel. */
    public final TextView permissionMessage;

    /**
     * There are fifteen positional arguments, several of the same type (three RecyclerViews, two
     * TextViews). A swapped pair compiles, so keep the order matching the fields.
     */
    public PhotoSelectorBinding(ConstraintLayout root, ConstraintLayout continueButton,
                                AppCompatImageView previousButton, ImageView arrowView,
                                AppCompatImageView retryButton, ConstraintLayout rootContent,
                                LinearLayoutCompat folderButton, LinearLayout hintView,
                                RecyclerView folderList, RecyclerView photoGrid, RecyclerView previewList,
                                Toolbar topBar, TextView nextLabel, AppCompatTextView completeText,
                                TextView countLabel) {
        this.root = root;
        this.continueButton = continueButton;
        this.previousButton = previousButton;
        this.arrowView = arrowView;
        this.retryButton = retryButton;
        this.rootContent = rootContent;
        this.folderButton = folderButton;
        this.hintView = hintView;
        this.folderList = folderList;
        this.photoGrid = photoGrid;
        this.previewList = previewList;
        this.topBar = topBar;
        this.nextLabel = nextLabel;
        this.completeText = completeText;
        this.countLabel = countLabel;
        // permissionView is the same object as hintView, not a second panel, so showing or hiding
        // one changes the other.
        this.permissionView = hintView;
        // This is looked up once, inside hintView. hintView must therefore be non-null here, and
        // if it has no source_label child, permissionMessage stays null.
        this.permissionMessage = hintView.findViewById(R.id.source_label);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
