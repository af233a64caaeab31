/*
 * Drives the web screen's WebViewClient directly, calling it the way a WebView would, to check how
 * WebActivity switches between its error view and its page. A main-frame load error followed by
 * page-finished must leave the error view shown, the web view invisible and loadFailed set. A
 * click on the error view clears the flag. The next page-started and page-finished callbacks must
 * then hide the error view and show the page again.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.belralin.app.basic.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page: a failed load shows the error view until a reload loads the page again. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoadClientTest {

    /**
     * A hand-built request for the error callback. Only the URL and isForMainFrame carry meaning
     * here; the other getters return fixed values because the interface requires them.
     */
    private static WebResourceRequest mainFrameRequest() {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("file:///page"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndAReloadShowsThePageAgain() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The Robolectric shadow records the client the activity installed with setWebViewClient,
        // so the calls below reach the activity's own callbacks.
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        client.onReceivedError(activity.webView, mainFrameRequest(), new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "host not found"; }
        });
        // Page-finished follows the error, as it does in a real failed load; the asserts check
        // that finishing does not reveal the failed page.
        client.onPageFinished(activity.webView, "file:///page");
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("a failed page stays hidden", View.INVISIBLE, activity.webView.getVisibility());
        assertTrue(activity.loadFailed);

        // The steps run in order: click, then page-started, then page-finished. This mirrors what
        // a WebView reports after a reload, and each stage's visibility is checked on the way.
        activity.errorView.performClick();
        assertFalse(activity.loadFailed);
        client.onPageStarted(activity.webView, "file:///page", null);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        client.onPageFinished(activity.webView, "file:///page");
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }
}
