/*
 * Runnable that reloads the current page of the fragment's web view each time it runs.
 */
package app.fragment.handlers;

import hk.com.pelterel.talvizo.fragment.MPFragment;

public final class ReloadRunnable
        implements Runnable {
    public final MPFragment fragment;

    public ReloadRunnable(MPFragment paramMPFragment) {
        this.fragment = paramMPFragment;
    }

    @Override
    public final void run() {
        this.fragment.webView.reload();
    }
}
