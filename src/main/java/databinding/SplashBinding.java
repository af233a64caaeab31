/*
 * Holds the language screen's views as fields that the constructor sets once, and getRoot returns
 * the ConstraintLayout root. The class is named for the splash, but the views it holds are those
 * of the language picker.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layout.LayoutBinding;

/** The first-run language screen's views (layout activity_guide_language): ad frame, progress, language list, toolbar, done button. */
public final class SplashBinding implements LayoutBinding {
    public final ConstraintLayout root;
    /**
     * The ad view is placed in this slot by code outside this class. The progress bar passed next
     * is a separate view.
     */
    public final FrameLayout adContainer;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    /**
     * The done button is typed as a TextView and is named textView.
     */
    public final TextView textView;

    public SplashBinding(ConstraintLayout root, FrameLayout adContainer, ProgressBar progressBar,
                         RecyclerView recyclerView, Toolbar toolbar, TextView textView) {
        this.root = root;
        this.adContainer = adContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
