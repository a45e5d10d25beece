/*
 * Handles the outcome of a Google Pay readiness task. When the task succeeds with true, it asks
 * MPGooglePayHelper for the payment data request for the held merchant id and shows the payment
 * sheet through the held PaymentsClient. When the task succeeds with any other result, it reports
 * a failed payment instead. A task that did not succeed is left to other listeners.
 */
package app.googlepay;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

import org.json.JSONObject;

public final class PaymentRequestListener implements OnCompleteListener {

    public final MPInterface mpInterface;
    public final String merchantId;
    public final PaymentsClient paymentsClient;

    public PaymentRequestListener(final MPInterface mpInterface, final String merchantId, final PaymentsClient paymentsClient) {
        this.mpInterface = mpInterface;
        this.merchantId = merchantId;
        this.paymentsClient = paymentsClient;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful() && Boolean.TRUE.equals(task.getResult())) {
            // Present Google Pay payment sheet
            final JSONObject paymentDataRequest = MPGooglePayHelper.getPaymentDataRequest(mpInterface, merchantId);
            // If the helper returns no request, or parsing gives null, no sheet is shown and no
            // outcome is reported to the MPInterface.
            if (paymentDataRequest != null) {
                final PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequest.toString());
                if (request != null) {
                    // AutoResolveHelper delivers the sheet's result to the activity's
                    // onActivityResult under request code 5858, so any handler there must match
                    // that same value.
                    AutoResolveHelper.resolveTask(
                            paymentsClient.loadPaymentData(request), mpInterface.getActivity(), 5858
                    );
                }
            }
        } else if (task.isSuccessful()) {
            // Google Pay is not ready: a failed payment. A failed or cancelled readiness task is
            // reported by its own listener.
            MPGooglePayHelper.onPaymentFailed(null, mpInterface);
        }
    }

}
