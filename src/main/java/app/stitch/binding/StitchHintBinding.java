package app.stitch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belralin.app.R;

import layout.LayoutBinding;

/** The hint strip included at the top of both stitch screens (stitch_hint): the hint text. */
public final class StitchHintBinding implements LayoutBinding {
    public final FrameLayout root;
    public final TextView hintView;

    public StitchHintBinding(FrameLayout root, TextView hintView) {
        this.root = root;
        this.hintView = hintView;
    }

    public static StitchHintBinding bind(View view) {
        // The included layout's root must be a FrameLayout, or this cast throws.
        return new StitchHintBinding((FrameLayout) view, view.findViewById(R.id.hint_view));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
