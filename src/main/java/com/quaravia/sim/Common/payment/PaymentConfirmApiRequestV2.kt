/*
 * Confirms a payment by polling one server endpoint until the outcome is known. Each attempt
 * builds a request from the action and the handler's concrete type, sets the app's waiting flag
 * and shows the loading view. A response without payment "S" schedules another attempt on a
 * background thread after the retry latency, carrying the original start time, until the retry
 * timeout has passed. API errors and 502 responses become a synthetic failed response, so they
 * take the same retry path. The waiting flag is cleared on every path that ends polling.
 */
package com.quaravia.sim.Common.payment

import android.os.AsyncTask
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.GooglePayUtil.CreditCardPaymentHandler
import com.quaravia.sim.Common.GooglePayUtil.GooglePayPaymentHandler
import com.quaravia.sim.Common.GooglePayUtil.OctopusPayPaymentHandler
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.payment.handler.AlipayPaymentHandler
import com.quaravia.sim.Common.payment.handler.PaymentHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApiJsonForm
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONException
import org.json.JSONObject

/**
 * Polls the confirm API until the response has payment "S", the retry window runs out or the user
 * leaves the app.
 */
object PaymentConfirmApiRequestV2 {

    /**
     * With a 10 000 ms gap and a 600 000 ms window, at most about 60 attempts are made, and fewer
     * in practice because each request's own duration also counts against the window.
     */
    private const val RETRY_LATENCY: Long = 10 * 1000 // 10s
    private const val RETRY_TIMEOUT: Long = 10 * 60 * 1000 // 10min


    /**
     * startTime takes the current time only on the first call, and retries pass the original
     * value, so the window runs from the first attempt. activity must be a MainActivity because it
     * is cast for showLoading and hideLoading.
     */
    @Throws(JSONException::class)
    internal fun confirmPaymentInner(
            app: BirdieApplication,
            activity: BaseActivity,
            ecr: String,
            paymentHandler: PaymentHandler,
            action: PaymentProcessorV2.PaymentAction,
            callback: CommonCallback,
            googlePayReceipt: String = "",
            disableErrorPrompt: Boolean = false,
            startTime: Long = System.currentTimeMillis()) {
        app.waitingPaymentConfirmation = true
        (activity as MainActivity).showLoading()

        val data = JSONObject()
        data.put("action", action.confirmApi)
        data.put("ecr", ecr)
        // cctype is set only for Alipay and Octopus handlers, and other handlers send none.
        if (paymentHandler is AlipayPaymentHandler) {
            data.put("cctype", "IALIPAY")
        }
        if (paymentHandler is OctopusPayPaymentHandler) {
            data.put("cctype", "OEPYA")
        }

        // With the empty default, callers that have no Google Pay receipt send no
        // google_pay_receipt key.
        if (!googlePayReceipt.equals("")) {
            data.put("google_pay_receipt", googlePayReceipt)
        }

        if (action == PaymentProcessorV2.PaymentAction.SubscriptionPayment) {
            data.put("addline", "Y")
        }
        if (action == PaymentProcessorV2.PaymentAction.RoamingIddDeposit) {
            data.put("idd", "Y")
        }

        val request = JSONObject()
        request.put("data", data)
        request.put("payType", action.jspTag)

        // A handler of any other type leaves paymentMethod out of the request.
        if (paymentHandler is CreditCardPaymentHandler) {
            request.put("paymentMethod", "credit_card")
        } else if (paymentHandler is AlipayPaymentHandler) {
            request.put("paymentMethod", "alipay")
        } else if (paymentHandler is GooglePayPaymentHandler) {
            request.put("paymentMethod", "google_pay")
        } else if (paymentHandler is OctopusPayPaymentHandler) {
            request.put("paymentMethod", "octopus")
        }

        ALog.d("PaymentConfirmApiRequest", "About to confirm payment")
        NormalApiJsonForm.call(app, activity, "payRsp/api_confirmEcr.jsp", request, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                ALog.d("PaymentConfirmApiRequest", "confirm payment return")
                val confirmRespJson = obj as JSONObject

                val status = confirmRespJson.optString("status")
                val payment = confirmRespJson.optString("payment")
                val mobileInfoId = confirmRespJson.optString("mobile_info_id", "")
                // A non-empty mobile_info_id is stored and the analytics user id refreshed, except
                // for subscription payments.
                if (mobileInfoId != "" && action != PaymentProcessorV2.PaymentAction.SubscriptionPayment) {
                    SpData.setMobileInfoId(app, mobileInfoId)
                    FirebaseAnalytics.getInstance(app).setUserId(SpData.getUserId(app))
                    ALog.d("GAGA", "payment2 - " + SpData.getUserId(app))
                }
                // Only payment "S" counts as success. Any other value, including the synthetic "F"
                // below, leads to a retry or a timeout (or ends polling once the user has left).
                if (payment == "S") {
                    app.waitingPaymentConfirmation = false
                    (activity as MainActivity).hideLoading()
                    callback.onSuccess(confirmRespJson)
                } else {
                    // Once the activity is finishing or destroyed, no retry is scheduled and the
                    // callback is never called.
                    if (activity.isFinishing || activity.isDestroyed) {
                        // The user has left the app: nobody waits for the answer, so polling stops.
                        app.waitingPaymentConfirmation = false
                    } else if (System.currentTimeMillis() - startTime < RETRY_TIMEOUT) {
                        // For example, with startTime 0 a response at 595 000 ms is still inside
                        // the window, so a retry is scheduled. That retry's response arrives after
                        // at least 605 000 ms and takes the timeout branch.
                        ALog.d("PaymentConfirmApiRequest", "still waiting. return in ${RETRY_LATENCY} ms, Remain time: ${RETRY_TIMEOUT - (System.currentTimeMillis() - startTime)}")
                        // Poll again after the retry latency, off the main thread
                        AsyncTask.execute{
                            // The sleep holds a pool thread for the retry latency, and the next
                            // attempt then starts from that same thread.
                            Thread.sleep(RETRY_LATENCY)
                            confirmPaymentInner(app, activity, ecr, paymentHandler, action, callback, googlePayReceipt, disableErrorPrompt, startTime)
                        }
                    } else {
                        ALog.d("PaymentConfirmApiRequest", "still waiting. retry timeout. abort")
                        app.waitingPaymentConfirmation = false
                        // The timeout error carries the message and code of the last response,
                        // which are empty when that response was the synthetic one. It is routed
                        // through the four-argument onFail below.
                        if (!disableErrorPrompt) {
                            val apiError = ApiError()
                            apiError.error = AppError(AppError.Type.PAYMENT_CONFIRM_WAITING_TIMEOUT)
                            apiError.isFromSmc = true
                            apiError.errorMessage = confirmRespJson.optString("message")
                            apiError.action = action.confirmApi
                            apiError.statusCode = confirmRespJson.optString("code")
                            apiError.serverStatusNot200 = true
                            onFail(app, activity, apiError, disableErrorPrompt)
                        } else {
                            (activity as MainActivity).hideLoading()
                            // With prompts disabled, the plain onFail ends the flow through
                            // callback.onFailOkBtnClicked.
                            onFail()
                        }
                    }
                }
            }

            // Ends polling when no response arrives: clears the waiting flag, hides the loading
            // view and reports failure to the callback.
            override fun onFail() {
                ALog.d("PaymentConfirmApiRequest", "confirm payment failed")
                app.waitingPaymentConfirmation = false
                (activity as MainActivity).hideLoading()
                callback.onFailOkBtnClicked()
            }

            override fun onFail(app: BirdieApplication, activity: BaseActivity,
                                apiError: ApiError, disableErrorPrompt: Boolean) {
                // API errors and 502 are treated as "not yet paid" so that polling continues
                if (apiError.error.code == AppError(AppError.Type.API_ERROR).getCode()||
                        apiError.statusCode.equals("502")) {
                    ALog.d("PaymentConfirmApiRequest", "API_ERROR")
                    // The synthetic response has no mobile_info_id, message or code, so onSuccess
                    // reads these as empty strings, stores no id and goes down the retry path.
                    val fakeJson = JSONObject()
                    fakeJson.put("status", "F")
                    fakeJson.put("payment", "F")
                    onSuccess(fakeJson)
                } else {
                    ALog.d("PaymentConfirmApiRequest", "Other error")
                    app.waitingPaymentConfirmation = false
                    (activity as MainActivity).hideLoading()
                    // Any other error ends polling and falls back to the ApiCallback interface's
                    // default handling with the same prompt setting.
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                }
            }
        }, disableErrorPrompt)

    }

    /**
     * Public entry point that reorders the arguments and starts a new polling window from the
     * current time.
     */
    @Throws(JSONException::class)
    fun confirmPayment(
            app: BirdieApplication,
            activity: BaseActivity,
            paymentHandler: PaymentHandler,
            ecr: String,
            action: PaymentProcessorV2.PaymentAction,
            callback: CommonCallback,
            disableErrorPrompt: Boolean = false,
            googlePayReceipt: String = "") {
        confirmPaymentInner(app, activity, ecr, paymentHandler, action, callback, googlePayReceipt, disableErrorPrompt)
    }
}
