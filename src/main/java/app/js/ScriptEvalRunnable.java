package app.js;

import android.webkit.WebView;

import hk.com.pelterel.talvizo.MPInterface;

/**
 * Runs one script in the mini app's WebView; posted to the WebView so it runs on its thread. A
 * WebView that is gone by then is skipped.
 */
public final class ScriptEvalRunnable implements Runnable {

    public final MiniAppJsBridge bridge;
    public final String script;

    public ScriptEvalRunnable(MiniAppJsBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
        WebView webView = ((MPInterface) bridge.mpInterface).getWebView();
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }
}
