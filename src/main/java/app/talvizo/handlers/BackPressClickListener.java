/*
 * Click listener that runs the activity's back-press handling on the UI thread through a
 * BackPressRunnable, whatever view was clicked.
 */
package app.talvizo.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.activities.MPFragmentActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final MPFragmentActivity activity;

    public BackPressClickListener(MPFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new BackPressRunnable(activity));
    }
}
