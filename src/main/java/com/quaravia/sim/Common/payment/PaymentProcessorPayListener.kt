/*
 * Turns a payment handler's outcome into PaymentProcessorV2 calls. Completion starts server
 * confirmation on a background thread, and the encoded payment token is passed only when the
 * handler is a GooglePayPaymentHandler. Cancellation and failure clear the app's waiting flag,
 * hide the loading view and forward to the caller's listener.
 */
package com.quaravia.sim.Common.payment

import android.os.AsyncTask
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.GooglePayUtil.GooglePayPaymentHandler
import com.quaravia.sim.Common.payment.handler.PaymentHandler
import com.quaravia.sim.MainActivity
import org.json.JSONObject

class PaymentProcessorPayListener(val paymentHandler: PaymentHandler, val app: BirdieApplication, val activity: MainActivity, val callback: PaymentProcessorV2.OnPaymentCompletedListener) : PaymentHandler.OnPaymentCompletedListener {
    override fun onPaymentCompleted(json: JSONObject) {
        // A missing encodedPaymentToken yields an empty token.
        val token = json.optString("encodedPaymentToken", "")
        val h = paymentHandler
        AsyncTask.execute{
            if (h is GooglePayPaymentHandler) {
                PaymentProcessorV2.confirmPayment(token)
            } else {
                PaymentProcessorV2.confirmPayment()
            }
        }
    }

    override fun onPaymentCancelled() {
        app.waitingPaymentConfirmation = false
        activity.hideLoading()
        callback.onPaymentCancelled()
    }

    override fun onPaymentFailed() {
        app.waitingPaymentConfirmation = false
        activity.hideLoading()
        callback.onPaymentFailed()
    }
}
