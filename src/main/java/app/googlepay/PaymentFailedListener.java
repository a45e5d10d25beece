/*
 * Logs a failed task's exception message, then reports the failure to MPGooglePayHelper as a
 * failed payment for the held MPInterface, with null as the first argument. The empty-string
 * concatenation turns a null message into the text null.
 */
package app.googlepay;

import com.google.android.gms.tasks.OnFailureListener;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

import app.util.MPLog;

public final class PaymentFailedListener implements OnFailureListener {

    public final MPInterface mpInterface;

    public PaymentFailedListener(final MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public final void onFailure(Exception exception) {
        MPLog.logError("Exception :", "" + exception.getMessage());
        MPGooglePayHelper.onPaymentFailed(null, mpInterface);
    }

}
