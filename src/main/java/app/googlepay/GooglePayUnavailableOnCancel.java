/*
 * Answers a cancelled task by telling MPGooglePayHelper that Google Pay is not available for the
 * held MPInterface. No detail about the cancellation is passed on.
 */
package app.googlepay;

import com.google.android.gms.tasks.OnCanceledListener;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

public final class GooglePayUnavailableOnCancel implements OnCanceledListener {

    public final MPInterface mpInterface;

    public GooglePayUnavailableOnCancel(final MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public final void onCanceled() {
        MPGooglePayHelper.isNotAvailable(mpInterface);
    }

}
