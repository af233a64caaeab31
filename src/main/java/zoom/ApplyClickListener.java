package zoom;

import android.view.View;

import imaging.BitmapFilters;

import com.belralin.app.editor.feature.effect.motion.MotionLayout;

/** The motion screen's apply button: hands the drawn motion picture (or the unchanged photo) back to the editor. */
public final class ApplyClickListener implements View.OnClickListener {
    public final MotionLayout layout;

    public ApplyClickListener(MotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // With no motion drawn yet, the source photo is handed back instead.
        BitmapFilters.resultBitmap = layout.resultBitmap != null ? layout.resultBitmap : MotionLayout.sourceBitmap;
        // The result is set before finish, so the caller receives RESULT_OK.
        layout.setResult(MotionLayout.RESULT_OK);
        layout.finish();
    }
}
