/*
 * Loads the stored URL into the MPInterface's WebView when run; WebView calls belong on the UI
 * thread.
 */
package app.payment;

import hk.com.pelterel.talvizo.MPInterface;

public final class WebViewLoadTask implements Runnable {

    public final Object mpInterface;
    public final String url;

    public WebViewLoadTask(MPInterface mpInterface, String url) {
        this.mpInterface = mpInterface;
        this.url = url;
    }

    @Override
    final public void run() {
        ((MPInterface) mpInterface).getWebView().loadUrl(url);
    }
}
