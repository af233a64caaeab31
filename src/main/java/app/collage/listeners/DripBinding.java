package app.collage.listeners;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belralin.app.R;

import layout.LayoutBinding;

/**
 * The drip effect screen's layout (activity_drip). The screen looks its views up by id itself, so the
 * binding holds only the root.
 */
public final class DripBinding implements LayoutBinding {
    public final LinearLayout root;

    public DripBinding(LinearLayout root) {
        this.root = root;
    }

    public static DripBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached. The cast requires a LinearLayout
        // root.
        return new DripBinding((LinearLayout) inflater.inflate(R.layout.activity_drip, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
