package actions;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;
import com.belralin.app.editor.feature.effect.splash.SplashImageView;
import strings.StringDecoder;

public final class DarkThemeClickListener implements View.OnClickListener {
    public final SplashEditorActivity activity;

    public DarkThemeClickListener(SplashEditorActivity splashEditorActivity) {
        this.activity = splashEditorActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SplashEditorActivity splashEditorActivity = this.activity;
        splashEditorActivity.firstModeIcon.setBackground(B.e_2.getDrawable(splashEditorActivity, 2131231179));
        splashEditorActivity.firstModeIcon.setColorFilter(B.e_2.getColor(splashEditorActivity, 2131099713));
        splashEditorActivity.firstModeLabel.setTextColor(B.e_2.getColor(splashEditorActivity, 2131099710));
        splashEditorActivity.secondModeIcon.setBackground(B.e_2.getDrawable(splashEditorActivity, 2131231177));
        splashEditorActivity.secondModeIcon.setColorFilter(B.e_2.getColor(splashEditorActivity, 2131099693));
        splashEditorActivity.secondModeLabel.setTextColor(B.e_2.getColor(splashEditorActivity, 2131099704));
        splashEditorActivity.thirdModeIcon.setBackground(B.e_2.getDrawable(splashEditorActivity, 2131231179));
        splashEditorActivity.thirdModeIcon.setColorFilter(B.e_2.getColor(splashEditorActivity, 2131099713));
        splashEditorActivity.thirdModeLabel.setTextColor(B.e_2.getColor(splashEditorActivity, 2131099710));
        splashEditorActivity.optionsPanel.setVisibility(0);
        SplashImageView splashImageView = SplashEditorActivity.splashView;
        splashImageView.touchMode = 0;
        splashImageView.currentBitmap = SplashEditorActivity.convertBitmap(SplashEditorActivity.originalBitmap);
        SplashImageView splashImageView2 = SplashEditorActivity.splashView;
        splashImageView2.transformMatrix.getValues(splashImageView2.matrixValues);
        SplashEditorActivity.splashView.refresh();
        SplashEditorActivity.splashView.getClass();
    }
}
