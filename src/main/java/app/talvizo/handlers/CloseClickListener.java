/*
 * Click listener that calls the activity's close method on every click; the clicked view is not
 * used, so the activity alone decides what closing does.
 */
package app.talvizo.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.activities.MPFragmentActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final MPFragmentActivity activity;

    public CloseClickListener(MPFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.close();
    }
}
