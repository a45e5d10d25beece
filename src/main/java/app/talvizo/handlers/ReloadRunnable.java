/*
 * Runnable that reloads the page shown in the activity's web view; the activity's webView field
 * must be set before it runs.
 */
package app.talvizo.handlers;

import hk.com.pelterel.talvizo.activities.MPFragmentActivity;

public final class ReloadRunnable implements Runnable {
    public final MPFragmentActivity activity;

    public ReloadRunnable(MPFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.webView.reload();
    }
}
