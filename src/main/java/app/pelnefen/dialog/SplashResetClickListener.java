/*
 * Returns a CompareDialog's splash view to mode 0 and makes the frame list visible (0 is
 * View.VISIBLE). It then invalidates the view so it repaints with the current frame.
 */
package app.pelnefen.dialog;

import android.view.View;

public final class SplashResetClickListener implements View.OnClickListener {
    public final CompareDialog dialog;

    public SplashResetClickListener(CompareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CompareDialog compareDialog = this.dialog;
        compareDialog.splashView.setcSplashMode(0);
        compareDialog.recyclerView.setVisibility(0);
        compareDialog.splashView.refreshDrawableState();
        compareDialog.splashView.invalidate();
    }
}
