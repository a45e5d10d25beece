package app.googlepay;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

/**
 * Availability is decided only by whether the task succeeded; the task's result value is never
 * read.
 */
public final class GooglePayAvailabilityListener implements OnCompleteListener {

    public final MPInterface mpInterface;

    public GooglePayAvailabilityListener(final MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            MPGooglePayHelper.isAvailable(mpInterface);
        } else {
            MPGooglePayHelper.isNotAvailable(mpInterface);
        }
    }

}
