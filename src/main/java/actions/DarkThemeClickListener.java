/*
 * Switches the splash editor into the mode tied to its second mode button. It logs an analytics
 * event and restyles the three mode buttons so the second one differs from the other two. It shows
 * the options panel and loads the convertBitmap result for the original bitmap into the splash
 * view. The view and both bitmaps are reached through static fields of the activity, so the
 * listener acts on whichever view and bitmap the activity holds at click time.
 */
package actions;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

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
        // The first and third buttons get one set of drawable and colours, and the second gets the
        // other set, which sets it apart as the chosen mode.
        splashEditorActivity.firstModeIcon.setBackground(ContextCompat.getDrawable(splashEditorActivity, 2131231179));
        splashEditorActivity.firstModeIcon.setColorFilter(ContextCompat.getColor(splashEditorActivity, 2131099713));
        splashEditorActivity.firstModeLabel.setTextColor(ContextCompat.getColor(splashEditorActivity, 2131099710));
        splashEditorActivity.secondModeIcon.setBackground(ContextCompat.getDrawable(splashEditorActivity, 2131231177));
        splashEditorActivity.secondModeIcon.setColorFilter(ContextCompat.getColor(splashEditorActivity, 2131099693));
        splashEditorActivity.secondModeLabel.setTextColor(ContextCompat.getColor(splashEditorActivity, 2131099704));
        splashEditorActivity.thirdModeIcon.setBackground(ContextCompat.getDrawable(splashEditorActivity, 2131231179));
        splashEditorActivity.thirdModeIcon.setColorFilter(ContextCompat.getColor(splashEditorActivity, 2131099713));
        splashEditorActivity.thirdModeLabel.setTextColor(ContextCompat.getColor(splashEditorActivity, 2131099710));
        // 0 is View.VISIBLE, so the options panel is shown for this mode.
        splashEditorActivity.optionsPanel.setVisibility(0);
        SplashImageView splashImageView = SplashEditorActivity.splashView;
        // This resets touchMode to 0 and swaps in the converted bitmap; the light mode listener
        // uses originalBitmap unchanged instead.
        splashImageView.touchMode = 0;
        splashImageView.currentBitmap = SplashEditorActivity.convertBitmap(SplashEditorActivity.originalBitmap);
        SplashImageView splashImageView2 = SplashEditorActivity.splashView;
        // This copies the current view matrix's nine values into matrixValues so refresh() works
        // from the matrix as it is now.
        splashImageView2.viewMatrix.getValues(splashImageView2.matrixValues);
        SplashEditorActivity.splashView.refresh();
    }
}
