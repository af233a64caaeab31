/*
 * Resets a SplashSquareDialogFragment's splash view to mode 0, shows its frame list again (0 is
 * View.VISIBLE) and forces a redraw. It matches SplashResetClickListener for CompareDialog.
 */
package app.pelnefen.dialog;

import android.view.View;

public final class SecondSplashResetClickListener implements View.OnClickListener {
    public final SplashSquareDialogFragment dialog;

    public SecondSplashResetClickListener(SplashSquareDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SplashSquareDialogFragment splashDialog = this.dialog;
        splashDialog.splashView.setcSplashMode(0);
        splashDialog.recyclerView.setVisibility(0);
        splashDialog.splashView.refreshDrawableState();
        splashDialog.splashView.invalidate();
    }
}
