package layout;

import android.view.View;

/** A view binding: the views of one inflated layout, with its root. */
public interface LayoutBinding {
    /**
     * The top view of the inflated layout; every bound view lies inside it.
     */
    View getRoot();
}
