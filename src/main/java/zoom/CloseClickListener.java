package zoom;

import android.view.View;

import com.belralin.app.editor.feature.effect.motion.MotionLayout;

/** The motion screen's close button: leaves without a result. */
public final class CloseClickListener implements View.OnClickListener {
    public final MotionLayout layout;

    public CloseClickListener(MotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Goes through the back path, so closing acts just like the back key.
        layout.onBackPressed();
    }
}
