// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, which no registry here
// serves). Like every payment stand-in it never takes money: Google Pay reports ready, and the
// payment sheet comes back cancelled.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** Google Pay is ready for any request. */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(Boolean.TRUE);
    }

    /** The payment sheet is always dismissed without paying. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forCanceled();
    }
}
