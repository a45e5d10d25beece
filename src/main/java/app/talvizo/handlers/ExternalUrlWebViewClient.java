/*
 * WebView client for popup windows created by MPWebChromeClient: each URL a page navigates to is
 * loaded in the popup view, logged, and also opened in a new MPWebViewActivity started from the
 * chrome client's activity.
 */
package app.talvizo.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.MPLog;

import hk.com.pelterel.talvizo.activities.MPWebViewActivity;

public final class ExternalUrlWebViewClient extends WebViewClient {
    public final MPWebChromeClient chromeClient;

    public ExternalUrlWebViewClient(MPWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        MPLog.logError("WebView open:", " url: " + url);
        Intent intent = new Intent(this.chromeClient.activity, MPWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The new activity reads the URL from the extra key MPSDKURL_KEY.
        bundle.putString("MPSDKURL_KEY", url);
        intent.putExtras(bundle);
        this.chromeClient.activity.startActivity(intent);
        // Returning the superclass result keeps WebView's default decision for this navigation.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
