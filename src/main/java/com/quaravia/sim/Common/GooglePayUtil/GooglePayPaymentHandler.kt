/*
 * Runs a Google Pay checkout through the PaymentHandler interface. pay first calls super.pay and
 * then payInner, which reads the inherited activity, amount and callback. payInner asks the
 * production Wallet client whether the device can pay and, if so, opens the payment sheet with
 * request code 9998. The hosting activity has to forward its result to onActivityResult. That
 * method takes the card token out of the returned payment JSON, adds a single-line Base64 copy,
 * and reports completion, cancellation or failure to the callback.
 */
package com.quaravia.sim.Common.GooglePayUtil

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.googlepay.GooglePayInfoGenerator
import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.Common.payment.handler.PaymentHandler
import com.quaravia.sim.MainActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONObject

class GooglePayPaymentHandler : PaymentHandler() {

    companion object {
        /**
         * Request code given to AutoResolveHelper. It differs from GooglePayProcessor's 9999, so
         * each flow's onActivityResult only acts on its own result.
         */
        private const val GOOGLE_PAY_REQ_PAY = 9998

        /**
         * The setter is private, so only construction changes this. Because init runs for every
         * new handler, instance always points at the most recently built one.
         */
        var instance = GooglePayPaymentHandler()
            private set
    }

    init {
        instance = this
    }

    override val tag: String = "googlepay"
    /**
     * This is a two-stage asynchronous flow: a readiness check, then the payment sheet. It returns
     * before either stage finishes, and its outcome arrives later through callback or
     * onActivityResult.
     */
    private fun payInner() {
        try {
            // ENVIRONMENT_PRODUCTION selects the live Google Pay environment rather than the test
            // one.
            val googlePayWallet = Wallet.getPaymentsClient(
                activity,
                Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                    .build()
            )
            val isReadyToPayReq =
                GooglePayInfoGenerator.getIsReadyToPayRequest(amount)
            // isReadyToPay returns a Task. The listener runs once it completes, whether it
            // succeeded or failed.
            googlePayWallet.isReadyToPay(
                IsReadyToPayRequest.fromJson(
                    isReadyToPayReq.toString()
                )
            )
                .addOnCompleteListener { task ->
                    try {
                        // getResult rethrows a failed task's ApiException so the catch below can
                        // report it. A false or null result takes the else branch.
                        val result = task.getResult(ApiException::class.java)
                        if (result == true) {
                            ALog.e("KINNNNNN", "Google Pay okok")
                            // The payment request is built and resolved on the UI thread because
                            // resolveTask may start the Google Pay activity from the given
                            // activity.
                            activity.runOnUiThread {
                                val request: PaymentDataRequest? =
                                    PaymentDataRequest.fromJson(
                                        GooglePayInfoGenerator.getPaymentDataRequest(amount).toString()
                                    )
                                // If fromJson yields null, nothing is launched and no callback is
                                // invoked.
                                if (request != null) {
                                    ALog.e("KINNNNNN", "request: ${request.toJson()}")

                                    // resolveTask shows the payment sheet and later delivers its
                                    // outcome to the activity's onActivityResult with
                                    // GOOGLE_PAY_REQ_PAY.
                                    AutoResolveHelper.resolveTask(
                                        googlePayWallet.loadPaymentData(request),
                                        activity, GOOGLE_PAY_REQ_PAY
                                    )
                                }
                            }
                        } else {
                            ALog.e("KINNNNNN", "Google Pay nonono")
                            callback.onPaymentFailed()
                        }
                    } catch (e: ApiException) {
                        callback.onPaymentFailed()
                    }
                }
        } catch (e: Exception) {
            // Any exception while building the client or the readiness request is reported as a
            // failure synchronously, before pay returns.
            callback.onPaymentFailed()
        }
    }

    /**
     * Results carrying any other request code are ignored entirely, so the caller can pass every
     * activity result here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ALog.e("KINNNNNN", "onActivityResult 2")
        // value passed in AutoResolveHelper
        if (requestCode == GOOGLE_PAY_REQ_PAY) {
            ALog.e("KINNNNNN", "Google Payyyyyyyyyyy1")
            when (resultCode) {
                Activity.RESULT_OK -> {
                    ALog.e("KINNNNNN", "Google Pay OK")
                    // The success branch requires a non-null Intent that holds PaymentData.
                    // Missing JSON keys make getJSONObject or getString throw JSONException.
                    data!!.let { intent ->
                        val paymentData: PaymentData = PaymentData.getFromIntent(intent)!!
                        val paymentJson = paymentData.toJson()
                        ALog.e("KINNNNNN", "Google pay json: [redacted]")
                        val outerRoot = JSONObject(paymentJson)
                        val paymentMethodData =
                            outerRoot.getJSONObject("paymentMethodData")
                        val tokenizationData = paymentMethodData.getJSONObject("tokenizationData")
                        val paymentToken =
                            tokenizationData.getString("token")
                        // Base64.DEFAULT wraps lines after 76 characters, so stripping line breaks
                        // gives one line. For example, a 100-byte token encodes to 136 characters,
                        // which would otherwise wrap after 76.
                        val encodedPaymentToken = Base64.encodeToString(
                            paymentToken.toByteArray(Charsets.UTF_8),
                            Base64.DEFAULT
                        ).replace("\n", "").replace("\r", "")
                        // The callback receives the paymentMethodData object along with the raw
                        // token and the encoded token. This differs from GooglePayProcessor, which
                        // sends only the encoded token on to the server.
                        val extendedPaymentData = JSONObject()
                        extendedPaymentData.put("paymentMethodData", paymentMethodData)
                        extendedPaymentData.put("paymentToken", paymentToken)
                        extendedPaymentData.put("encodedPaymentToken", encodedPaymentToken)
                        ALog.e("KINNNNNN", "paymentToken: [redacted]")
                        ALog.e(
                            "KINNNNNN",
                            "encodedPaymentToken: [redacted]"
                        )
                        callback.onPaymentCompleted(extendedPaymentData)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // The user cancelled the payment attempt
                    ALog.e(
                        "KINNNNNN",
                        "Google Pay ERROR: ${AutoResolveHelper.getStatusFromIntent(data)}"
                    )
                    ALog.e(
                        "KINNNNNN",
                        "Google Pay CANCELLED"
                    )
                    // Cancellation gets its own callback, separate from failure, so callers can
                    // tell the two apart.
                    callback.onPaymentCancelled()
                }
                else -> {
                    // Any result code other than OK or CANCELED, such as
                    // AutoResolveHelper.RESULT_ERROR, is logged with its status and reported as a
                    // failure.
                    ALog.e(
                        "KINNNNNN",
                        "Google Pay ERROR: ${AutoResolveHelper.getStatusFromIntent(data)}"
                    )
                    callback.onPaymentFailed()
                }
            }
        }
    }

    override fun pay(
        app: BirdieApplication,
        activity: MainActivity,
        amount: Double,
        ecr: String,
        paymentAction: PaymentProcessorV2.PaymentAction,
        callback: OnPaymentCompletedListener
    ) {
        // super.pay must run before payInner, because payInner reads the inherited fields that pay
        // passes up.
        super.pay(app, activity, amount, ecr, paymentAction, callback)
        payInner()
        ALog.d("GooglePayProcessor", "Try pay. requestPermission")
    }
}
