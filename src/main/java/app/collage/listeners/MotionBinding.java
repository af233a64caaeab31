package app.collage.listeners;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belralin.app.R;

import layout.LayoutBinding;

/**
 * The motion effect screen's layout (activity_motion). The screen looks its views up by id itself, so the
 * binding holds only the root.
 */
public final class MotionBinding implements LayoutBinding {
    public final LinearLayout root;

    public MotionBinding(LinearLayout root) {
        this.root = root;
    }

    public static MotionBinding inflate(LayoutInflater inflater) {
        // Inflated detached from any parent. The root must be a LinearLayout, or the cast throws.
        return new MotionBinding((LinearLayout) inflater.inflate(R.layout.activity_motion, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
