/*
 * Click handler for the WebActivity retry control. It reloads the WebView and clears loadFailed,
 * so WebViewLoadClient shows the WebView again once the reload finishes without a main-frame
 * error.
 */
package app.ui;

import android.view.View;

import com.belralin.app.basic.activity.WebActivity;

/**
 * WebView 重新加载按钮监听。
 * 点击后重新加载 WebView，并清除加载失败标记。
 */
public final class WebReloadClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public WebReloadClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActivity activity = this.activity;
        activity.webView.reload();
        activity.loadFailed = false;
    }
}
