/*
 * Click listener that finishes the web view activity on any click; the clicked view is ignored,
 * and no result or callback is set here.
 */
package app.talvizo.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.activities.MPWebViewActivity;

public final class WebViewCloseListener implements View.OnClickListener {
    public final MPWebViewActivity activity;

    public WebViewCloseListener(MPWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
