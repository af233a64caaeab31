package app.pelnefen.dialog;

import android.view.View;

public final class ResetSplashV2ClickListener implements View.OnClickListener {
    public final CompareSliderDialog fragment;

    public ResetSplashV2ClickListener(CompareSliderDialog instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {
        CompareSliderDialog ctx = this.fragment;
        ctx.splashView.setcSplashMode(0);
        ctx.recyclerView.setVisibility(View.VISIBLE);
        ctx.splashView.refreshDrawableState();
        ctx.splashView.invalidate();
    }
}
