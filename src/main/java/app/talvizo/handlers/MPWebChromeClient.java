/*
 * Chrome client for MPWebViewActivity that handles two page requests. When a page opens a new
 * window, it builds a configured WebView, hands it back through the WebViewTransport carried by
 * the result message and attaches an ExternalUrlWebViewClient. When a page asks for a file, it
 * stores the page's callback on the activity and launches the chooser intent for a result with
 * request code 1006, so the activity can match the result to that code.
 */
package app.talvizo.handlers;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import hk.com.pelterel.talvizo.activities.MPWebViewActivity;

public final class MPWebChromeClient extends WebChromeClient {
    public final MPWebViewActivity activity;

    public MPWebChromeClient(MPWebViewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(this.activity);
        WebSettings settings = newWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // This call overrides the one before it, so media in the new window needs a user gesture
        // to play.
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setNeedInitialFocus(true);
        settings.setSaveFormData(true);
        settings.setSupportMultipleWindows(true);
        // resultMsg.obj holds the WebViewTransport from WebView; the new view must be set on it
        // before sendToTarget completes the window creation.
        Object obj = resultMsg.obj;
        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) obj;
        webViewTransport.setWebView(newWebView);
        resultMsg.sendToTarget();
        newWebView.setWebViewClient(new ExternalUrlWebViewClient(this));
        return true;

    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        // Only one chooser may be pending, so any earlier callback is answered with null before
        // the new one is stored.
        if (this.activity.filePathCallback != null) {
            this.activity.filePathCallback.onReceiveValue(null);
        }
        this.activity.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            this.activity.startActivityForResult(intent, 1006);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the intent, the stored callback is cleared, and returning false
            // tells WebView this callback will not be invoked.
            this.activity.filePathCallback = null;
            return false;
        }
        return true;
    }
}
