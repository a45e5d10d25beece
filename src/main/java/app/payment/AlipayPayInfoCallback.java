/*
 * Handles the HTTP reply to the pay-info request. On HTTP 200 with an "OK" status, it starts an
 * AlipayPayTask on a new thread with the returned pay data. Empty pay data is reported to
 * onAlipayFinished with resultStatus 4000. A non-200 code or a non-OK body goes to the page's
 * native API error handler as "code:body".
 */
package app.payment;

import android.util.Log;

import app.js.MiniAppJsBridge;
import app.util.StringUtils;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPNetworkCallback;
import hk.com.pelterel.talvizo.model.responses.MPAlipayPayInfoResponse;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public final class AlipayPayInfoCallback implements MPNetworkCallback {

    /**
     * The request that produced this reply; only its mpInterface is read, cast to MPInterface.
     */
    public final AlipayPayInfoRequest task;

    public AlipayPayInfoCallback(AlipayPayInfoRequest task) {
        this.task = task;
    }

    @Override
    final public void onFinished(String responseCode, String responseBody) {

        Log.e("k.e", "responseCode: " + responseCode);
        Log.e("k.e", "responseBody: " + responseBody);

        // The code is compared as a string, so only the text "200" counts as success.
        if ("200".equalsIgnoreCase(responseCode)) {

            MPAlipayPayInfoResponse response = MPAlipayPayInfoResponse.fromJson(responseBody);
            if (response != null && "OK".equalsIgnoreCase(response.getStatus())) {
                String payData = response.getPay_data() == null ? "" : response.getPay_data();
                // The task is built before the emptiness check but runs only when payData is
                // non-empty.
                Runnable runnable = new AlipayPayTask((MPInterface) task.mpInterface, payData);

                if (StringUtils.isNotEmpty(payData)) {
                    Thread mThread = new Thread(runnable);
                    mThread.start();
                } else {
                    // The placeholders are filled in turn; result and memo stay as empty quoted
                    // fields.
                    String error = "{ 'resultStatus': '###resultStatus###', 'result': '###result###', 'memo': '###memo###', 'message': '###message###' }"
                            .replace("###result###", "")
                            .replace("###resultStatus###", "4000")
                            .replace("###memo###", "")
                            .replace("###message###", "Request format error");

                    PaymentNotifier.notifyAlipayFinished((MPInterface) task.mpInterface, error);
                }

            } else {
                MPInterface mpInterface = (MPInterface) task.mpInterface;
                // Example: code "500" with body "oops" gives "500:oops".
                String error = responseCode + ":" + responseBody;
                MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();

                // When the interface has no bridge, the error is dropped without any report.
                if (jsBridge != null) {
                    jsBridge.sendNativeApiError(MPNativeAPIErrorResponse.getNetworkAPIErrorResponse(error));
                }
            }

        } else {
            MPInterface mpInterface = (MPInterface) task.mpInterface;
            String error = responseCode + ":" + responseBody;
            MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();

            if (jsBridge != null) {
                jsBridge.sendNativeApiError(MPNativeAPIErrorResponse.getNetworkAPIErrorResponse(error));
            }
        }

    }
}
