package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/**
 * One onboarding page's views: kind 0 = a plain page (layout fragment_onboarding: holder is the
 * title, label the next button), kind 1 = a page with a native ad (layout fragment_onboarding_ad:
 * holder is the ad frame, label the title).
 */
public final class FilterSettingsBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final View indicators;
    public final View image;
    public final View lottie;
    public final View description;
    /**
     * label and holder mean different views depending on kind, so read kind before treating either
     * as a specific view.
     */
    public final View label;
    public final View holder;
    public final int kind;

    public FilterSettingsBinding(ConstraintLayout root, View indicators, View image, View lottie,
                                 View description, View label, View holder, int kind) {
        this.root = root;
        this.indicators = indicators;
        this.image = image;
        this.lottie = lottie;
        this.description = description;
        this.label = label;
        this.holder = holder;
        this.kind = kind;
    }

    /** The ad page: its ad frame, and its next button (wired by the page itself). */
    public FilterSettingsBinding(ConstraintLayout root, View adContainer, View indicators, View image,
                                 View lottie, View description, View nextButton, View title) {
        // The ad page stores title as label and adContainer as holder, with kind fixed at 1;
        // nextButton is not kept in the binding.
        this(root, indicators, image, lottie, description, title, adContainer, 1);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
