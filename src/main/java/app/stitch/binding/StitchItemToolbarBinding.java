/*
 * Wraps an already inflated tool row, handed over by the stitch screen bindings, taking that view
 * as root and its container child by id.
 */
package app.stitch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belralin.app.R;

import layout.LayoutBinding;

/** The selected item's tool row included at the bottom of both stitch screens (stitch_item_toolbar). */
public final class StitchItemToolbarBinding implements LayoutBinding {
    public final FrameLayout root;
    public final LinearLayout container;

    public StitchItemToolbarBinding(FrameLayout root, LinearLayout container) {
        this.root = root;
        this.container = container;
    }

    public static StitchItemToolbarBinding bind(View view) {
        // The included view must be a FrameLayout; container is the row that SeekListener makes
        // visible when a tile is tapped.
        return new StitchItemToolbarBinding((FrameLayout) view, view.findViewById(R.id.container));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
