/*
 * Reports a cancelled task to MPGooglePayHelper as a cancelled payment for the held MPInterface,
 * passing null as the first argument and nothing from the task.
 */
package app.googlepay;

import com.google.android.gms.tasks.OnCanceledListener;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

public final class PaymentCancelledListener implements OnCanceledListener {

    public final MPInterface mpInterface;

    public PaymentCancelledListener(final MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public final void onCanceled() {
        MPGooglePayHelper.onPaymentCancelled(null, mpInterface);
    }

}
