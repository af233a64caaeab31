package zoom;

import android.view.View;

import com.belralin.app.editor.feature.effect.motion.MotionLayout;

/** The motion screen's reset button: drops the drawn copies and shows the photo as it came. */
public final class ResetClickListener implements View.OnClickListener {
    public final MotionLayout layout;

    public ResetClickListener(MotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // With the result cleared, a later apply hands back the source photo.
        layout.resultBitmap = null;
        layout.previewView.setImageBitmap(MotionLayout.sourceBitmap);
    }
}
