/*
 * Runnable that moves the activity's web view one page forward in its history, and does nothing
 * when there is no forward entry.
 */
package app.talvizo.handlers;

import hk.com.pelterel.talvizo.activities.MPFragmentActivity;

public final class ForwardRunnable implements Runnable {
    public final MPFragmentActivity activity;

    public ForwardRunnable(MPFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.webView.canGoForward()) {
            this.activity.webView.goForward();
        }
    }
}
