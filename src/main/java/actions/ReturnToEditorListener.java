/*
 * Leaves the splash editor and hands its result back to the caller. It logs an analytics event and
 * publishes the splash view's result bitmap through a static field of BitmapFilters. It then
 * finishes the activity with RESULT_OK and an intent that carries one string extra.
 */
package actions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;
import imaging.BitmapFilters;
import strings.StringDecoder;

public final class ReturnToEditorListener implements View.OnClickListener {
    public final SplashEditorActivity activity;

    public ReturnToEditorListener(SplashEditorActivity splashEditorActivity) {
        this.activity = splashEditorActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap bitmap = SplashEditorActivity.splashView.resultBitmap;
        // With no result bitmap, BitmapFilters.resultBitmap keeps whatever value it already had.
        if (bitmap != null) {
            BitmapFilters.resultBitmap = bitmap;
        }
        SplashEditorActivity splashEditorActivity = this.activity;
        // This intent is never started; it only carries the extra back as result data, and -1 is
        // Activity.RESULT_OK.
        Intent intent = new Intent(splashEditorActivity, PhotoEditorActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        splashEditorActivity.setResult(-1, intent);
        splashEditorActivity.finish();
    }
}
