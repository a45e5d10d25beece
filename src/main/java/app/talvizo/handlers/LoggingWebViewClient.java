/*
 * WebView client that logs each URL a page tries to navigate to, then leaves the decision to the
 * default WebViewClient behavior.
 */
package app.talvizo.handlers;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.MPLog;

final public class LoggingWebViewClient extends WebViewClient {
    private final static String TAG = "WebViewActivity";

    /**
     * Only the WebResourceRequest overload is overridden, so the older String overload keeps its
     * default behavior.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        MPLog.logError(TAG, "override loading url:" + request.getUrl());
        return super.shouldOverrideUrlLoading(view, request);
    }
}
