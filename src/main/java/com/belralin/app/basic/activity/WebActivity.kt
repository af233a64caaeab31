package com.belralin.app.basic.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import app.ui.WebProgressChromeClient
import app.ui.WebReloadClickListener
import app.ui.WebViewLoadClient
import base.HostActivity
import com.belralin.app.R
import strings.StringDecoder

/**
 * The in-app web page (privacy policy, terms): shows the page whose address the intent carries, under the
 * title it carries, with a progress bar while it loads and an error view to reload it from.
 */
class WebActivity : HostActivity() {
    companion object {
        @JvmField
        val TAG: String = WebActivity::class.java.simpleName
    }

    @JvmField
    var loadFailed = false

    lateinit var progressBar: ProgressBar
    lateinit var webView: WebView
    lateinit var errorView: View

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // Each `!!` throws at once if the layout lacks one of these views.
        progressBar = findViewById(R.id.web_progress)!!
        webView = findViewById(R.id.web_view)!!
        errorView = findViewById(R.id.web_error)!!

        // The title and the address come as extras under the callers' (hidden) keys.
        val title = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val url = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // A missing or empty title keeps the activity's own title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }

        // The SetJavaScriptEnabled lint warning is suppressed on onCreate for this line.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.webViewClient = WebViewLoadClient(this)
        webView.webChromeClient = WebProgressChromeClient(this)
        errorView.setOnClickListener(WebReloadClickListener(this))

        // Back first walks the page history and closes the screen only from its first page. The
        // callback is tied to this activity's lifecycle, so it goes away with it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            }
        })

        // With no address the page stays blank. TextUtils.isEmpty is true for null, so `url!!`
        // cannot throw here.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url!!)
        }
    }

    override fun onDestroy() {
        // Frees the WebView's resources before the activity finishes tearing down. The view must
        // not be used after this.
        webView.destroy()
        super.onDestroy()
    }
}
