/*
 * Runs a standalone Google Pay checkout whose state lives entirely in companion fields, then
 * confirms the charge with a server request. pay stores the app, activity, amount, ecr,
 * paymentType, callback and prompt flag, then calls payInner. payInner shows the loading
 * indicator, checks readiness and opens the payment sheet with request code 9999. The activity has
 * to forward its result to onActivityResult, which Base64-encodes the token and passes it to
 * confirmPayment on a background thread. confirmPayment sends it through PaymentConfirmApiRequest
 * and maps the response to completion or failure. Because all state is shared, a second pay call
 * before the first finishes replaces the callback and context that the first will use.
 */
package com.quaravia.sim.Common.GooglePayUtil

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.util.Base64
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.alipay.PaymentConfirmApiRequest
import com.quaravia.sim.Common.googlepay.GooglePayInfoGenerator
import com.quaravia.sim.MainActivity
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONException
import org.json.JSONObject

class GooglePayProcessor {
    companion object {
        /**
         * Request code matched in onActivityResult. It differs from GooglePayPaymentHandler's
         * 9998.
         */
        private const val GOOGLE_PAY_REQ_PAY = 9999

        /**
         * These lateinit fields are set only by pay. A matching onActivityResult, or
         * confirmPayment, run before any pay call throws UninitializedPropertyAccessException.
         */
        private lateinit var callback: OnGooglePayCompletedListener
        private lateinit var ecr : String
        private var amount: Double = 0.0
        private lateinit var activity: MainActivity
        private lateinit var app: BirdieApplication
        /**
         * This flag is passed unchanged to PaymentConfirmApiRequest.confirmPayment and is reset to
         * false on each pay call unless the caller supplies true.
         */
        private var disableErrorPrompt = false
        private lateinit var paymentType: String

        /**
         * onGooglePayCompleted may throw JSONException, and it receives the server's confirmation
         * response, not the wallet data.
         */
        interface OnGooglePayCompletedListener {
            @Throws(JSONException::class)
            fun onGooglePayCompleted(json: JSONObject)
            fun onGooglePayFailed()
            fun onGooglePayCancelled()
        }
        /**
         * pay stores every argument before calling payInner, because payInner and the later
         * callbacks read the stored fields rather than parameters.
         */
        fun pay(
            app: BirdieApplication,
            activity: MainActivity,
            amount: Double,
            ecr: String,
            paymentType: String,
            callback: OnGooglePayCompletedListener,
            disableErrorPrompt: Boolean = false
        ) {
            this.app = app
            this.activity = activity
            this.amount = amount
            this.ecr = ecr
            this.paymentType = paymentType
            this.callback = callback
            this.disableErrorPrompt = disableErrorPrompt
            payInner(activity)
            ALog.d("GooglePayProcessor", "Try pay. requestPermission")
        }

        /**
         * The activity parameter is used for the Wallet client and runOnUiThread, while
         * this.activity is used for the loading indicator. Both are the same object when called
         * from pay.
         */
        private fun payInner(activity: Activity) {
            // The indicator stays visible through the payment sheet. Failure and cancellation
            // paths hide it before reporting, and on success it stays up until the confirmation
            // response arrives.
            this.activity.showLoading()
            try {
                val googlePayWallet = Wallet.getPaymentsClient(
                    activity,
                    Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                        .build()
                )
                val isReadyToPayReq =
                    GooglePayInfoGenerator.getIsReadyToPayRequest(amount)
                googlePayWallet.isReadyToPay(
                    IsReadyToPayRequest.fromJson(
                        isReadyToPayReq.toString()
                    )
                )
                    .addOnCompleteListener { task ->
                        try {
                            // A failed task rethrows as ApiException. A false or null result falls
                            // to the else branch.
                            val result = task.getResult(ApiException::class.java)
                            if (result == true) {
                                ALog.e("KINNNNNN", "Google Pay okok")


                                // resolveTask may start the payment activity, so the request is
                                // built and resolved on the UI thread.
                                activity.runOnUiThread {
                                    val request: PaymentDataRequest? =
                                        PaymentDataRequest.fromJson(
                                            GooglePayInfoGenerator.getPaymentDataRequest(amount).toString()
                                        )
                                    // If fromJson returns null, nothing is launched, no callback
                                    // fires and the loading indicator stays shown.
                                    if (request != null) {
                                        ALog.e("KINNNNNN", "request: ${request.toJson()}")

                                        // The outcome returns through the activity's
                                        // onActivityResult with GOOGLE_PAY_REQ_PAY.
                                        AutoResolveHelper.resolveTask(
                                            googlePayWallet.loadPaymentData(request),
                                            activity, GOOGLE_PAY_REQ_PAY
                                        )
                                    }
                                }
                            } else {
                                ALog.e("KINNNNNN", "Google Pay nonono")
                                this.activity.hideLoading()
                                callback.onGooglePayFailed()
                            }
                        } catch (e: ApiException) {
                            this.activity.hideLoading()
                            callback.onGooglePayFailed()
                        }
                    }
            } catch (e: Exception) {
                this.activity.hideLoading()
                callback.onGooglePayFailed()
            }
        }


        /**
         * Only results tagged GOOGLE_PAY_REQ_PAY are handled, so every activity result can be
         * passed through here.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            ALog.e("KINNNNNN", "onActivityResult 2")
            // value passed in AutoResolveHelper
            if (requestCode == GOOGLE_PAY_REQ_PAY) {
                ALog.e("KINNNNNN", "Google Payyyyyyyyyyy")
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        ALog.e("KINNNNNN", "Google Pay OK")
                        // This branch requires a non-null Intent with PaymentData. JSON lacking
                        // paymentMethodData, tokenizationData or token throws JSONException.
                        data!!.let { intent ->
                            val paymentData: PaymentData = PaymentData.getFromIntent(intent)!!
                            val paymentJson = paymentData.toJson()
                            ALog.e("KINNNNNN", "Google pay json: [redacted]")
                            val tokenizationData =
                                JSONObject(paymentJson).getJSONObject("paymentMethodData")
                                    .getJSONObject("tokenizationData")
                            val paymentToken =
                                tokenizationData.getString("token")
                            // Removing the line breaks that Base64.DEFAULT adds every 76
                            // characters gives a single-line string. For example, a 100-byte token
                            // becomes 136 characters.
                            val encodedPaymentToken = Base64.encodeToString(
                                paymentToken.toByteArray(Charsets.UTF_8),
                                Base64.DEFAULT
                            ).replace("\n", "").replace("\r", "")
                            ALog.e("KINNNNNN", "paymentToken: [redacted]")
                            ALog.e(
                                "KINNNNNN",
                                "encodedPaymentToken: [redacted]"
                            )
                            // confirmPayment blocks for about three seconds and then makes the
                            // request, so it runs on an AsyncTask background thread rather than
                            // the caller's thread.
                            AsyncTask.execute {
                                confirmPayment(encodedPaymentToken)
                            }
                        }
                    }
                    // On cancellation the indicator is hidden and onGooglePayCancelled is reported
                    // instead of a failure.
                    Activity.RESULT_CANCELED -> {
                        activity.hideLoading()
                        // The user cancelled the payment attempt
                        ALog.e(
                            "KINNNNNN",
                            "Google Pay ERROR: ${AutoResolveHelper.getStatusFromIntent(data)}"
                        )
                        ALog.e(
                            "KINNNNNN",
                            "Google Pay CANCELLED"
                        )
                        callback.onGooglePayCancelled()
                    }
                    else -> {
                        activity.hideLoading()
                        ALog.e(
                            "KINNNNNN",
                            "Google Pay ERROR: ${AutoResolveHelper.getStatusFromIntent(data)}"
                        )
                        callback.onGooglePayFailed()
                    }
                }
            }
        }

        /**
         * Runs on a background thread. It marks the app as waiting, pauses, then sends the token
         * with the stored ecr and paymentType, and reports through the CommonCallback below.
         */
        private fun confirmPayment(token: String) {
            try {
                // waitingPaymentConfirmation stays true until one of the two callback methods
                // resets it.
                app.waitingPaymentConfirmation = true
                var done = object : CommonCallback {
                    // Reached when the confirmation request fails and its error prompt's OK button
                    // is pressed. The flag is cleared and failure is reported.
                    override fun onFailOkBtnClicked() {
                        app.waitingPaymentConfirmation = false
                        callback.onGooglePayFailed()
                    }

                    override fun onSuccess(responseObj: Any?) {
                        app.waitingPaymentConfirmation = false
                        activity.hideLoading()
                        // The response must be a JSONObject that contains status, payment and
                        // order_number. A missing key makes getString throw JSONException.
                        val res = responseObj as JSONObject

                        val status = res.getString("status")
                        val payment = res.getString("payment")
                        val orderNumber = res.getString("order_number")
                         var mobileInfoId: String? = res.optString("mobile_info_id", null)

                        // Only a payment value of exactly "S" counts as success. Any other value,
                        // including an empty string, is reported as a failure.
                        if (payment == "S") {
                            callback.onGooglePayCompleted(res)
                        } else {
                            callback.onGooglePayFailed()
                        }
                    }

                }

                ALog.d("GooglePayProcessor", "Sleep before confirm")
                // Thirty iterations of 100 ms give about a three-second wait, and showLoading is
                // called on each pass.
                for (i in 1..30) {
                    activity.showLoading()
                    Thread.sleep(100)
                }
                ALog.d("GooglePayProcessor", "Awake, confirm")
                PaymentConfirmApiRequest.confirmPayment(
                    app,
                    activity,
                    ecr,
                    paymentType,
                    "",
                    done,
                    disableErrorPrompt,
                    token
                )
            } catch (e: Exception) {
                // Exceptions propagate unchanged to the AsyncTask thread, so no callback is
                // invoked for them.
                throw e
            }
        }

    }
}
