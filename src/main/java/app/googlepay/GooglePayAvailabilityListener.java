package app.googlepay;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

/**
 * A finished check reports the readiness Google Pay answered. A failed or cancelled check is
 * reported by its own listener.
 */
public final class GooglePayAvailabilityListener implements OnCompleteListener {

    public final MPInterface mpInterface;

    public GooglePayAvailabilityListener(final MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            if (Boolean.TRUE.equals(task.getResult())) {
                MPGooglePayHelper.isAvailable(mpInterface);
            } else {
                MPGooglePayHelper.isNotAvailable(mpInterface);
            }
        }
    }

}
