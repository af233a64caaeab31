/*
 * WebViewClient that shares the loadFailed flag with WebActivity and WebReloadClickListener to
 * switch between the WebView and an error view. A main-frame error sets the flag and shows the
 * error view. A finished page shows the WebView only while the flag is clear, and the reload
 * listener is what clears it.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belralin.app.basic.activity.WebActivity;

/**
 * WebView 加载回调。
 * 开始加载：隐藏错误视图。
 * 加载结束且未失败：显示 WebView。
 * 加载失败：显示错误视图，隐藏 WebView，并记录失败标记。
 * 所有 URL 跳转都在当前 WebView 内加载。
 */
public final class WebViewLoadClient extends WebViewClient {
    public final WebActivity activity;

    public WebViewLoadClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebActivity activity = this.activity;
        // onPageFinished also fires after a failed load, so this flag check keeps the error view
        // from being covered by the WebView.
        if (!activity.loadFailed) {
            activity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors from images, scripts or subframes are ignored; only a failed main document marks
        // the page as failed.
        if (!request.isForMainFrame()) return;
        WebActivity activity = this.activity;
        activity.errorView.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.INVISIBLE);
        activity.loadFailed = true;
    }
}
