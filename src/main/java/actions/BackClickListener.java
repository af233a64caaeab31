/*
 * Handles a click on the splash editor's back control by logging one analytics event built from
 * decoded strings, then running the activity's back handling and finishing it.
 */
package actions;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;
import strings.StringDecoder;

public final class BackClickListener implements View.OnClickListener {
    public final SplashEditorActivity activity;

    public BackClickListener(SplashEditorActivity splashEditorActivity) {
        this.activity = splashEditorActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // finish() is called after onBackPressed() so the activity is closed whatever its back
        // handling does.
        SplashEditorActivity splashEditorActivity = this.activity;
        splashEditorActivity.onBackPressed();
        splashEditorActivity.finish();
    }
}
