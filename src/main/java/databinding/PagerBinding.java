/*
 * Holds the guide's root frame and its page pager as fields that the constructor sets once, and
 * getRoot returns that frame.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import layout.LayoutBinding;

/** The onboarding guide's views (layout activity_app_guide): the page pager. */
public final class PagerBinding implements LayoutBinding {
    public final FrameLayout root;
    public final ViewPager2 viewPager;

    public PagerBinding(FrameLayout root, ViewPager2 viewPager) {
        this.root = root;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
