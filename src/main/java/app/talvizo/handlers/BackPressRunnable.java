/*
 * Runnable that calls the activity's onBackPressed; BackPressClickListener runs it on the UI
 * thread.
 */
package app.talvizo.handlers;

import hk.com.pelterel.talvizo.activities.MPFragmentActivity;

public final class BackPressRunnable implements Runnable {
    public final MPFragmentActivity activity;

    public BackPressRunnable(MPFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onBackPressed();
    }
}
