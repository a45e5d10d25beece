/*
 * Receives the final result of payment confirmation polling and passes it to PaymentProcessorV2's
 * shared callback. Both paths first clear the app's waiting flag and hide the loading view.
 * Completion is reported only when payment is "S"; any other result is reported as a failure.
 */
package com.quaravia.sim.Common.payment

import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class ConfirmPaymentDoneCallback : CommonCallback {
    override fun onSuccess(r: Any?) {
        PaymentProcessorV2.app.waitingPaymentConfirmation = false

        PaymentProcessorV2.activity.hideLoading()
        val json = r as JSONObject

        // getString throws if status, payment or order_number is missing, so the result must carry
        // all three.
        val status = json.getString("status")
        val payment = json.getString("payment")
        val orderNumber = json.getString("order_number")
        if (payment == "S") {
            PaymentProcessorV2.callback.onPaymentCompleted(json)
        } else {
            PaymentProcessorV2.callback.onPaymentFailed()
        }
    }

    override fun onFailOkBtnClicked() {
        PaymentProcessorV2.app.waitingPaymentConfirmation = false
        PaymentProcessorV2.activity.hideLoading()
        PaymentProcessorV2.callback.onPaymentFailed()
    }
}
