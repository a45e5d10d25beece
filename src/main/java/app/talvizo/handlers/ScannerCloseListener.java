/*
 * Click listener that finishes the scanner activity on any click, closing the scanner screen
 * without setting a result.
 */
package app.talvizo.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.activities.ScannerActivity;

public final class ScannerCloseListener implements View.OnClickListener {
    public final ScannerActivity activity;

    public ScannerCloseListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
