/*
 * Connects a mini app's WebView to native code. attach makes one bridge per MPInterface, stores it
 * on that interface, registers it with the page under AndroidNativeAPI, and installs the two
 * clients; configureSettings applies the WebView settings separately. The clients share their
 * state through the MPInterface: the loaded flag, the pending user-id notice, the activation
 * string and the pending file-chooser callback. After each finished load the page is told its user
 * once, and a pending child mini app is opened.
 */
package app.js;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.MPLog;
import app.util.StringUtils;
import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.activities.MPWebViewActivity;
import hk.com.pelterel.talvizo.utils.MPManager;

/**
 * Joins a mini app's WebView to native code: the bridge goes in as "AndroidNativeAPI", and the
 * clients report page loads, history changes, file choosers and pop-up windows to the host.
 */
public abstract class WebViewHelper {

    /**
     * Page scripts reach the bridge as window.AndroidNativeAPI.
     */
    public static final String JS_INTERFACE_NAME = "AndroidNativeAPI";

    /**
     * getWebView must be non-null. The bridge is stored on the interface before it is registered,
     * so onPageFinished can fetch it through getMpJavascriptInterface.
     */
    public static void attach(MPInterface mpInterface) {
        MiniAppJsBridge bridge = new MiniAppJsBridge(mpInterface);
        mpInterface.setMpJavascriptInterface(bridge);
        WebView webView = mpInterface.getWebView();
        webView.addJavascriptInterface(bridge, JS_INTERFACE_NAME);
        webView.setWebViewClient(new MiniAppWebViewClient(mpInterface));
        webView.setWebChromeClient(new MiniAppChromeClient(mpInterface));
    }

    public static void configureSettings(Context context, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Remote content debugging is switched on only when the app's manifest is marked
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * After each load the page learns its user once the id is ready, and a pending child mini
     * app opens. Links of other schemes (payment and other apps) go to the app that handles them.
     */
    static final class MiniAppWebViewClient extends WebViewClient {

        final MPInterface mpInterface;

        MiniAppWebViewClient(MPInterface mpInterface) {
            this.mpInterface = mpInterface;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String scheme = request.getUrl().getScheme();
            // Returning false lets the WebView load http and https itself, and any other scheme
            // too when no activity is available. For example, a tel: link with an activity present
            // goes to ACTION_VIEW, and true is returned even when no app handles it, after
            // logging.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || mpInterface.getActivity() == null) {
                return false;
            }
            try {
                mpInterface.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
            } catch (ActivityNotFoundException e) {
                MPLog.logError("WebViewHelper", "no app for " + request.getUrl());
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loaded flag is false from the start of each page until onPageFinished sets it
            // again.
            mpInterface.setLoaded(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mpInterface.setLoaded(true);
            MiniAppJsBridge bridge = mpInterface.getMpJavascriptInterface();
            // The user-id notice is sent once: the flag is cleared only after sending. Without a
            // bridge it stays set and is retried on the next finished load, and the child mini app
            // opens only in this branch.
            if (mpInterface.isNeedNotifyUserIdReady() && bridge != null) {
                bridge.evaluateScript("onUidInitialised(" + bridge.buildUserInfoJson() + ")");
                mpInterface.setNeedNotifyUserIdReady(false);
                String activation = mpInterface.getActivationString();
                if (StringUtils.isNotEmpty(activation)) {
                    MPManager.displayChildWithJson(activation, mpInterface);
                }
            }
            // The back button state is refreshed after each load and each history change.
            mpInterface.resetBackButton();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            mpInterface.resetBackButton();
        }
    }

    /**
     * File inputs open the system picker (request 1006); window.open shows the link in
     * MPWebViewActivity.
     */
    static final class MiniAppChromeClient extends WebChromeClient {

        final MPInterface mpInterface;

        MiniAppChromeClient(MPInterface mpInterface) {
            this.mpInterface = mpInterface;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            if (mpInterface.getUploadMessage() != null) {
                // A chooser still pending is answered with null, which reports it as cancelled,
                // before the new callback takes its place.
                mpInterface.getUploadMessage().onReceiveValue(null);
            }
            mpInterface.setUploadMessage(filePathCallback);
            try {
                // Returning true commits to delivering the picked files to the stored callback
                // once the result for request 1006 comes back. When no picker exists, the callback
                // is cleared and false returns, so the WebView handles that callback itself.
                mpInterface.startActivityForResult(params.createIntent(), 1006);
            } catch (ActivityNotFoundException e) {
                mpInterface.setUploadMessage(null);
                return false;
            }
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.HitTestResult hit = view.getHitTestResult();
            // The URL is the link under the last touch. A window.open that did not come from a
            // link gives no extra, so nothing opens. Returning false means the WebView creates no
            // new window and resultMsg is never sent.
            String url = hit == null ? null : hit.getExtra();
            if (StringUtils.isNotEmpty(url) && mpInterface.getActivity() != null) {
                Intent intent = new Intent(mpInterface.getActivity(), MPWebViewActivity.class);
                intent.putExtra("MPSDKURL_KEY", url);
                mpInterface.getActivity().startActivity(intent);
            }
            return false;
        }
    }
}
