/*
 * Switches the splash editor into the mode tied to its third mode button and resets its colour
 * choice. It logs an analytics event with three key and value pairs, styles the third button apart
 * from the first two, and hides the options panel. It loads the convertBitmap result for the
 * original bitmap into the splash view. Last, it takes the colour list's adapter, stores it on the
 * activity, selects position 0 and has the list redraw.
 */
package actions;

import app.picker.adapter.TextColorAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;
import com.belralin.app.editor.feature.effect.splash.SplashImageView;
import strings.StringDecoder;

public final class ResetThemeClickListener implements View.OnClickListener {
    public final SplashEditorActivity activity;

    public ResetThemeClickListener(SplashEditorActivity splashEditorActivity) {
        this.activity = splashEditorActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SplashEditorActivity splashEditorActivity = this.activity;
        splashEditorActivity.firstModeIcon.setBackground(ContextCompat.getDrawable(splashEditorActivity, 2131231179));
        splashEditorActivity.firstModeIcon.setColorFilter(ContextCompat.getColor(splashEditorActivity, 2131099713));
        splashEditorActivity.firstModeLabel.setTextColor(ContextCompat.getColor(splashEditorActivity, 2131099710));
        splashEditorActivity.secondModeIcon.setBackground(ContextCompat.getDrawable(splashEditorActivity, 2131231179));
        splashEditorActivity.secondModeIcon.setColorFilter(ContextCompat.getColor(splashEditorActivity, 2131099713));
        splashEditorActivity.secondModeLabel.setTextColor(ContextCompat.getColor(splashEditorActivity, 2131099710));
        splashEditorActivity.thirdModeIcon.setBackground(ContextCompat.getDrawable(splashEditorActivity, 2131231177));
        splashEditorActivity.thirdModeIcon.setColorFilter(ContextCompat.getColor(splashEditorActivity, 2131099693));
        splashEditorActivity.thirdModeLabel.setTextColor(ContextCompat.getColor(splashEditorActivity, 2131099704));
        // 8 is View.GONE, so the options panel is hidden and takes no layout space in this mode.
        splashEditorActivity.optionsPanel.setVisibility(8);
        SplashImageView splashImageView = SplashEditorActivity.splashView;
        splashImageView.touchMode = 0;
        // Like the dark listener, this starts from the converted original bitmap, after resetting
        // touchMode to 0.
        splashImageView.currentBitmap = SplashEditorActivity.convertBitmap(SplashEditorActivity.originalBitmap);
        SplashImageView splashImageView2 = SplashEditorActivity.splashView;
        splashImageView2.viewMatrix.getValues(splashImageView2.matrixValues);
        SplashEditorActivity.splashView.refresh();
        SplashEditorActivity splashEditorActivity2 = this.activity;
        // The adapter is read back from the RecyclerView and cached in colorAdapter; the cast
        // throws if the list holds an adapter of another type.
        TextColorAdapter textColorAdapter = (TextColorAdapter) splashEditorActivity2.colorRecyclerView.getAdapter();
        splashEditorActivity2.colorAdapter = textColorAdapter;
        // With no adapter attached the selection reset is skipped; otherwise position 0 becomes
        // the selected colour.
        if (textColorAdapter != null) {
            textColorAdapter.setSelectedPosition(0);
        }
        // notifyDataSetChanged() makes the list rebind its rows so they show the new selected
        // position.
        RecyclerView.Adapter currentAdapter = splashEditorActivity2.colorAdapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }
}
