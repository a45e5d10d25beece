/*
 * Polls a payment-confirmation endpoint until the server reports a final result, a ten-minute
 * window runs out, or the screen is closing. confirmPayment forwards to confirmPaymentInner, which
 * posts form parameters through BirdieSpecific.call, while confirmTravelPayment posts a JSON body
 * to the travel URL through NormalApiJsonForm.callTravelApi. Both set
 * app.waitingPaymentConfirmation before the request and keep it set while they retry. To retry,
 * they call themselves again on a background thread after RETRY_LATENCY, passing the first
 * attempt's startTime so the window covers every attempt. Results reach the caller through
 * CommonCallback.onSuccess or onFailOkBtnClicked.
 */
package com.quaravia.sim.Common.alipay

import android.os.AsyncTask
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.MainActivity
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApiJsonForm
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

object PaymentConfirmApiRequest {

    /**
     * Pause before each new attempt, in milliseconds (10 s).
     */
    private const val RETRY_LATENCY = 10 * 1000L
    /**
     * Total polling window measured from the first attempt's startTime. With a 10 s sleep plus
     * request time per round, at most about 60 retries fit in 10 minutes.
     */
    private const val RETRY_TIMEOUT = 10 * 60 * 1000L


    /**
     * startTime takes its default only on the first call, because retries pass it on explicitly.
     * An empty cctype or googlePayReceipt means the parameter is left out of the request.
     */
    private fun confirmPaymentInner(
        app: BirdieApplication,
        activity: BaseActivity,
        action: String,
        ecr: String,
        cctype: String,
        callback: CommonCallback,
        googlePayReceipt: String = "",
        disableErrorPrompt: Boolean = false,
        startTime: Long = System.currentTimeMillis()
    ) {
        // The flag is not cleared on the retry path, so it stays true from the first attempt until
        // polling ends.
        app.waitingPaymentConfirmation = true

        (activity as MainActivity).showLoading()
        val params = HashMap<String, String>()
        params["action"] = action
        params["ecr"] = ecr
        if (cctype != "") {
            params["cctype"] = cctype
        }
        if (googlePayReceipt != "") {
            params["google_pay_receipt"] = googlePayReceipt
        }
        // The add-line action also sends addline=Y, and its response does not overwrite the stored
        // mobile info id (see onSuccess).
        if (action == BirdieSpecific.ACCTPROVPAYMENT) {
            params["addline"] = "Y"
        }

        ALog.d("PaymentConfirmApiRequest", "About to confirm payment")

        val handler = object : ApiCallback {
            override fun onFail(
                app: BirdieApplication,
                activity: BaseActivity,
                apiError: ApiError,
                disableErrorPrompt: Boolean
            ) {
                // The substitute response holds payment "F", so onSuccess takes its
                // retry-or-timeout branch and the ten-minute limit still applies. The flag stays
                // set in this branch.
                if (apiError.error.code == AppError(AppError.Type.API_ERROR).code || apiError.statusCode == "502") {
                    // Treated as a not yet confirmed payment so that it is retried
                    ALog.d("PaymentConfirmApiRequest", "API_ERROR")

                    val jsonObject = JSONObject()
                    jsonObject.put("status", "F")
                    jsonObject.put("payment", "F")
                    onSuccess(jsonObject)
                } else {
                    ALog.d("PaymentConfirmApiRequest", "Other error")
                    app.waitingPaymentConfirmation = false
                    // Any other failure clears the flag and falls back to ApiCallback's default
                    // handling. The CommonCallback is not notified from this branch.
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                }
            }

            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                ALog.d("PaymentConfirmApiRequest", "confirm payment return")
                val apiObj = result as JSONObject
                val status = apiObj.optString("status")
                val payment = apiObj.optString("payment")
                // This is null only when the response has no mobile_info_id key, and then nothing
                // is saved.
                val mobileInfoId: String? = apiObj.optString("mobile_info_id", null)

                if (mobileInfoId != null) {
                    if (action != BirdieSpecific.ACCTPROVPAYMENT) {
                        // not save when Add Line
                        SpData.setMobileInfoId(app, mobileInfoId)
                        FirebaseAnalytics.getInstance(app).setUserId(SpData.getUserId(app))
                        ALog.d("GAGA", "payment - " + SpData.getUserId(app))
                    }
                }


                // Only "S" ends the polling as confirmed; any other value keeps polling while the user
                // stays, including a missing field, which optString reads as "".
                if (payment == "S") {
                    app.waitingPaymentConfirmation = false
                    activity.hideLoading()
                    callback.onSuccess(apiObj)
                } else {
                    // This check runs before the timeout check, so a closing screen stops polling
                    // at once without a prompt or a callback.
                    if (activity.isFinishing || activity.isDestroyed) {
                        // The user has left the app: nobody waits for the answer, so polling stops.
                        app.waitingPaymentConfirmation = false
                    } else if (System.currentTimeMillis() - startTime < RETRY_TIMEOUT) {
                        ALog.d(
                            "PaymentConfirmApiRequest",
                            "still waiting. return in $RETRY_LATENCY ms, Remain time: " + (RETRY_TIMEOUT - (System.currentTimeMillis() - startTime))
                        )
                        // The sleep runs on AsyncTask's shared background executor, so the main
                        // thread is not blocked. Each retry builds new params and a new handler.
                        AsyncTask.execute {
                            Thread.sleep(RETRY_LATENCY)
                            confirmPaymentInner(
                                app,
                                activity,
                                action,
                                ecr,
                                cctype,
                                callback,
                                googlePayReceipt,
                                disableErrorPrompt,
                                startTime
                            )
                        }
                    } else {
                        // Past the window, such as at 10 min 5 s after startTime, polling stops
                        // whatever the last status was.
                        ALog.d("PaymentConfirmApiRequest", "still waiting. retry timeout. abort")

                        app.waitingPaymentConfirmation = false

                        // With prompts enabled, the last response's message and code are wrapped
                        // in a PAYMENT_CONFIRM_WAITING_TIMEOUT error and passed to this handler's
                        // onFail(app, ...). The return skips the silent branch below.
                        if (!disableErrorPrompt) {
                            val error = ApiError()
                            error.error = AppError(AppError.Type.PAYMENT_CONFIRM_WAITING_TIMEOUT)
                            error.isFromSmc = true
                            error.errorMessage = apiObj.optString("message")
                            error.action = action
                            error.statusCode = apiObj.optString("code")
                            error.serverStatusNot200 = true
                            onFail(app, activity, error, disableErrorPrompt)
                            return
                        }

                        // The silent branch hides the loader and reports through onFail(), which
                        // clears the flag again and calls callback.onFailOkBtnClicked.
                        activity.hideLoading()
                        onFail()
                    }
                }
            }

            override fun onFail() {
                ALog.d("PaymentConfirmApiRequest", "confirm payment failed")
                app.waitingPaymentConfirmation = false
                callback.onFailOkBtnClicked()
            }

        }

        // disableErrorPrompt is also handed to the network layer.
        BirdieSpecific.call(app, activity, params, handler, null, disableErrorPrompt)
    }


    /**
     * ecr comes before action here, but after it in confirmPaymentInner, so the arguments are
     * passed in that order.
     */
    fun confirmPayment(
        app: BirdieApplication,
        activity: BaseActivity,
        ecr: String,
        action: String,
        cctype: String,
        callback: CommonCallback,
        disableErrorPrompt: Boolean = false,
        googlePayReceipt: String = ""
    ) {
        confirmPaymentInner(
            app,
            activity,
            action,
            ecr,
            cctype,
            callback,
            googlePayReceipt,
            disableErrorPrompt
        )


    }


    /**
     * Same polling scheme as confirmPaymentInner, but isSuccess carries the client-side outcome to
     * the server. Any response that is not a waiting code goes to callback.onSuccess, so the
     * caller must read "success" and "error_code" itself.
     */
    fun confirmTravelPayment(
        app: BirdieApplication,
        activity: BaseActivity,
        isSuccess: Boolean,
        ecr: String,
        paymentType: String,
        googlePayReceipt: String = "",
        callback: CommonCallback,
        disableErrorPrompt: Boolean = false,
        startTime: Long = System.currentTimeMillis()
    ) {

        app.waitingPaymentConfirmation = true

        (activity as MainActivity).showLoading()

        val paramsObject = JSONObject()
        paramsObject.put("transaction_id", ecr)
        paramsObject.put("success", isSuccess)
        paramsObject.put("payload", googlePayReceipt)
        // uuid comes from ecr, e.g. "T1" gives "T1__001". ecr is passed through unchanged, so
        // every retry sends the same uuid.
        paramsObject.put("uuid", ecr + "__001")
        paramsObject.put("payment_type", paymentType)

        val url = API.getTravelInappConfirmPayment(app)

        NormalApiJsonForm.callTravelApi(
            app,
            activity,
            url,
            paramsObject,
            object : ApiCallback {
                override fun onSuccess(result: Any?, isCachedResult: Boolean) {

                    ALog.d("confirmTravelPayment", "confirm payment return")
                    ALog.d("PaymentConfirmApiRequest", "confirm payment return")
                    val apiObj = result as JSONObject
                    val success = apiObj.optBoolean("success", false)
                    val errorCode = apiObj.optString("error_code", "")

                    // Only the exact code INF:WAITING keeps polling. Any other code, including
                    // none, counts as a final answer.
                    if (errorCode == "INF:WAITING") {
                        if (activity.isFinishing || activity.isDestroyed) {
                            // The user has left the app: nobody waits for the answer, so polling stops.
                            app.waitingPaymentConfirmation = false
                        } else if (System.currentTimeMillis() - startTime < RETRY_TIMEOUT) {
                            ALog.d(
                                "PaymentConfirmApiRequest",
                                "still waiting. return in $RETRY_LATENCY ms, Remain time: " + (RETRY_TIMEOUT - (System.currentTimeMillis() - startTime))
                            )
                            // A retry is a full new call, so it sets the flag and shows the loader
                            // again before sending the same body.
                            AsyncTask.execute {
                                Thread.sleep(RETRY_LATENCY)
                                confirmTravelPayment(
                                    app,
                                    activity,
                                    isSuccess,
                                    ecr,
                                    paymentType,
                                    googlePayReceipt,
                                    callback,
                                    disableErrorPrompt,
                                    startTime
                                )
                                return@execute
                            }
                        } else {
                            // Unlike confirmPayment, a timeout here shows no error prompt. The
                            // last waiting response goes to callback.onSuccess with error_code
                            // still INF:WAITING.
                            ALog.d("PaymentConfirmApiRequest", "still waiting. retry timeout. abort")
                            app.waitingPaymentConfirmation = false
                            (activity as MainActivity).hideLoading()
                            callback.onSuccess(apiObj)
                        }
                    } else {

                        // Both branches do the same thing: success or failure, the response goes
                        // to callback.onSuccess, and the caller tells them apart by its "success"
                        // field.
                        if (success) {
                            app.waitingPaymentConfirmation = false

                            (activity as MainActivity).hideLoading()
                            callback.onSuccess(apiObj)
                        } else {
                            app.waitingPaymentConfirmation = false
                            (activity as MainActivity).hideLoading()
                            callback.onSuccess(apiObj)
                        }
                    }


                }

                // A request failure stops polling with no retry. The default error handling runs
                // first, then the caller is notified through onFailOkBtnClicked.
                override fun onFail(
                    app: BirdieApplication,
                    activity: BaseActivity,
                    apiError: ApiError,
                    disableErrorPrompt: Boolean
                ) {
                    app.waitingPaymentConfirmation = false

                    (activity as MainActivity).hideLoading()
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                    callback.onFailOkBtnClicked()
                }

                // The no-argument failure path only clears the flag and notifies the caller. It
                // does not hide the loader.
                override fun onFail() {
                    ALog.d("PaymentConfirmApiRequest", "confirm payment failed")
                    app.waitingPaymentConfirmation = false
                    callback.onFailOkBtnClicked()
                }
            },
            disableErrorPrompt,
            true
        )

    }
}
