/*
 * Calls the page's WebViewClient and WebChromeClient directly under Robolectric, then checks the
 * visibility of the page and error views and the activity's loadFailed flag after each callback.
 * The two helpers build a fake request (for the main frame or for an image within the page) and a
 * host-lookup error, so each test feeds the client exactly the failure it needs without touching
 * any network.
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

/** The web page: a failed load shows the error view until a reload loads the page again; a failed part of a page leaves it
 * shown, and a request for the location is refused. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoadClientTest {

    /**
     * The frame kind decides the URL: the main frame gets the page itself and a subresource gets
     * an image path under it.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(mainFrame ? "file:///page" : "file:///page/missing.png"); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    /**
     * ERROR_HOST_LOOKUP is a real WebViewClient code, so the client takes the same path it would
     * for an unreachable host.
     */
    private static WebResourceError hostNotFound() {
        return new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "host not found"; }
        };
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndAReloadShowsThePageAgain() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // The error arrives before onPageFinished, as in a real failed load, and the finished
        // callback must not bring the page back.
        client.onReceivedError(activity.webView, request(true), hostNotFound());
        client.onPageFinished(activity.webView, "file:///page");
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("a failed page stays hidden", View.INVISIBLE, activity.webView.getVisibility());
        assertTrue(activity.loadFailed);

        // The click on the error view is the reload, and it clears loadFailed at once; the error
        // view is hidden only when the next page start arrives.
        activity.errorView.performClick();
        assertFalse(activity.loadFailed);
        client.onPageStarted(activity.webView, "file:///page", null);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        client.onPageFinished(activity.webView, "file:///page");
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void aFailedImageOnALoadedPageLeavesThePageShown() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // This time the page starts first and only the image fails, so the load as a whole does
        // not count as failed.
        client.onPageStarted(activity.webView, "file:///page", null);
        client.onReceivedError(activity.webView, request(false), hostNotFound());
        client.onPageFinished(activity.webView, "file:///page");
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertFalse(activity.loadFailed);
    }

    @Test
    public void aPageAskingForTheLocationIsRefused() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The flag starts true, so the test passes only if the prompt's callback is actually
        // called, and with both allow and retain false.
        boolean[] allowed = {true};
        shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org",
                (origin, allow, retain) -> allowed[0] = allow || retain);
        assertFalse(allowed[0]);
    }
}
