/*
 * Click listener that cancels the image screen by setting the activity's resultCode field and
 * finishing the activity.
 */
package app.talvizo.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.activities.MPImageActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final MPImageActivity activity;

    public CancelClickListener(MPImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 is the value of Activity.RESULT_CANCELED; it is set before finish so it is in place as
        // the activity closes.
        this.activity.resultCode = 0;
        this.activity.finish();
    }
}
