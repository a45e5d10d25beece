/*
 * Runnable that moves the fragment's web view one page forward, but only when no back override is
 * registered and forward history exists; otherwise it does nothing.
 */
package app.fragment.handlers;

import hk.com.pelterel.talvizo.fragment.MPFragment;

public final class ForwardRunnable
        implements Runnable {
    public final MPFragment fragment;

    public ForwardRunnable(MPFragment paramMPFragment) {
        this.fragment = paramMPFragment;
    }

    @Override
    public final void run() {
        if ((!this.fragment.registeredBackOverride) && (this.fragment.webView.canGoForward())) {
            this.fragment.webView.goForward();
        }
    }
}
