/*
 * Answers a failed task by telling MPGooglePayHelper that Google Pay is not available for the held
 * MPInterface. The exception itself is neither logged nor passed on.
 */
package app.googlepay;

import com.google.android.gms.tasks.OnFailureListener;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

public final class GooglePayUnavailableOnFailure implements OnFailureListener {

    public final MPInterface mpInterface;

    public GooglePayUnavailableOnFailure(final MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public final void onFailure(Exception exception) {
        MPGooglePayHelper.isNotAvailable(mpInterface);
    }

}
