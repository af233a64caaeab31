/*
 * Resets SplashSquareFragmentV2's splash view on click. It sets the view's splash mode to 0, makes
 * the option list visible and schedules a redraw.
 */
package app.pelnefen.dialog;

import android.view.View;

public final class ResetSplashLegacyClickListener implements View.OnClickListener {
    public final SplashSquareFragmentV2 fragment;

    public ResetSplashLegacyClickListener(SplashSquareFragmentV2 instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {
        SplashSquareFragmentV2 ctx = this.fragment;
        ctx.splashView.setcSplashMode(0);
        ctx.recyclerView.setVisibility(View.VISIBLE);
        // Drawable state is refreshed before invalidate so the repaint picks up the new mode.
        ctx.splashView.refreshDrawableState();
        ctx.splashView.invalidate();
    }
}
