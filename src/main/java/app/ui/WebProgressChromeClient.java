/*
 * WebChromeClient for WebActivity that mirrors page-load progress in the activity's progress bar
 * and answers every geolocation prompt with a denial.
 */
package app.ui;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import strings.StringDecoder;
import com.belralin.app.basic.activity.WebActivity;

/**
 * WebView 进度回调。
 * onProgressChanged：更新进度条，100% 时隐藏。
 * onGeolocationPermissionsShowPrompt：拒绝地理位置。
 */
public final class WebProgressChromeClient extends WebChromeClient {
    public final WebActivity activity;

    public WebProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        String str = WebActivity.TAG;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        WebActivity activity = this.activity;
        // newProgress runs from 0 to 100, and the bar is hidden only at exactly 100. Nothing here
        // makes it visible again for a later load.
        activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Passing allow false and retain false refuses this origin for this request only, so the
        // page may prompt again later.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
