/*
 * Resets the splash view of SplashSquareLegacyDialogFragment when clicked. It sets the view's
 * splash mode to 0, shows the option list again and forces a redraw.
 */
package app.pelnefen.dialog;

import android.view.View;

public final class ResetSplashClickListener implements View.OnClickListener {
    public final SplashSquareLegacyDialogFragment fragment;

    public ResetSplashClickListener(SplashSquareLegacyDialogFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {
        SplashSquareLegacyDialogFragment ctx = this.fragment;
        ctx.splashView.setcSplashMode(0);
        ctx.recyclerView.setVisibility(View.VISIBLE);
        // refreshDrawableState followed by invalidate makes the view repaint with the new mode on
        // the next frame.
        ctx.splashView.refreshDrawableState();
        ctx.splashView.invalidate();
    }
}
