package app.collage.listeners;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belralin.app.R;

import layout.LayoutBinding;

/**
 * The art effect screen's layout (activity_art). The screen looks its views up by id itself, so the
 * binding holds only the root.
 */
public final class ArtBinding implements LayoutBinding {
    public final LinearLayout root;

    public ArtBinding(LinearLayout root) {
        this.root = root;
    }

    public static ArtBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root comes back unattached. The cast throws unless the
        // layout's root is a LinearLayout.
        return new ArtBinding((LinearLayout) inflater.inflate(R.layout.activity_art, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
