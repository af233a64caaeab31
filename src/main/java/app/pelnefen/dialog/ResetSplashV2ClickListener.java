/*
 * On click, sets the splash view of a SplashSquareFragmentV2 to mode 0, shows its option list
 * again and schedules a redraw.
 */
package app.pelnefen.dialog;

import android.view.View;

public final class ResetSplashV2ClickListener implements View.OnClickListener {
    public final SplashSquareFragmentV2 fragment;

    public ResetSplashV2ClickListener(SplashSquareFragmentV2 instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {
        SplashSquareFragmentV2 ctx = this.fragment;
        ctx.splashView.setcSplashMode(0);
        ctx.recyclerView.setVisibility(View.VISIBLE);
        // Drawable state is refreshed before invalidate so the next frame reflects the reset mode.
        ctx.splashView.refreshDrawableState();
        ctx.splashView.invalidate();
    }
}
