/*
 * Runnable that handles a back press by first notifying the page through its onBackPressed()
 * script, then falling back to native navigation.
 */
package app.fragment.handlers;

import android.util.Log;

import hk.com.pelterel.talvizo.fragment.MPFragment;

public final class BackPressRunnable
        implements Runnable {
    public final MPFragment fragment;

    public BackPressRunnable(MPFragment paramMPFragment) {
        this.fragment = paramMPFragment;
    }

    @Override
    public final void run() {
        Log.e(MPFragment.TAG, "Back Press Override " + this.fragment.registeredBackOverride);
        this.fragment.getMpJavascriptInterface().evaluateScript("onBackPressed()");
        // When registeredBackOverride is true, the script call is the only action; otherwise the
        // web view goes back, or the fragment closes if there is no history.
        if (!this.fragment.registeredBackOverride) {
            if (!this.fragment.webView.canGoBack()) {
                this.fragment.close();
                return;
            }
            this.fragment.webView.goBack();
        }
    }
}
