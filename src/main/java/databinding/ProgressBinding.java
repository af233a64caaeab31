/*
 * Holds the splash screen's views as fields that the constructor sets once, and getRoot returns
 * the outer FrameLayout. No view is looked up or wired here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** The splash screen's views (layout activity_splash): the first-run start panel and the loading bar. */
public final class ProgressBinding implements LayoutBinding {
    public final FrameLayout root;
    /**
     * Despite its name, loadingLayout is a ProgressBar, while startLayout is the ConstraintLayout
     * panel.
     */
    public final ConstraintLayout startLayout;
    public final ProgressBar loadingLayout;
    /**
     * Both buttons are typed only as TextView, so they act as buttons through click listeners set
     * on them outside this class.
     */
    public final TextView primaryButton;
    public final TextView secondaryButton;

    public ProgressBinding(FrameLayout root, ConstraintLayout startLayout, ProgressBar loadingLayout,
                           TextView primaryButton, TextView secondaryButton) {
        this.root = root;
        this.startLayout = startLayout;
        this.loadingLayout = loadingLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
