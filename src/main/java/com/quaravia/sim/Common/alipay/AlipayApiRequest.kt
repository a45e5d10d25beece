/*
 * Fetches the Alipay payment string for an order by one of two routes: a generic action-keyed call
 * through BirdieSpecific, or a travel call through NormalApiJsonForm with a JSON body. Each route
 * wraps the caller's CommonCallback in an ApiCallback. On success it reads one string field from
 * the JSON reply and passes it to callback.onSuccess. The no-argument onFail calls
 * callback.onFailOkBtnClicked. The travel route also clears app.waitingPaymentConfirmation when it
 * fails.
 */
package com.quaravia.sim.Common.alipay

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.MainActivity
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApiJsonForm
import java.util.HashMap
import org.json.JSONObject

object AlipayApiRequest {
    fun getAlipayPayData (
        app : BirdieApplication,
        activity : BaseActivity,
        ecr: String,
        callback: CommonCallback,
        disableErrorPrompt: Boolean = false
    ) {
        // The action entry selects the server operation, and the other entries carry the order
        // value, a fixed return URL, and the app's language, version and platform.
        val map = HashMap<String, Any>()
        map["action"] = BirdieSpecific.ALIPAYPAYDATA
        map["ecr"] = ecr

        map["return_url"] = "steps=none"
        map["app_language"] = app.lang
        map["app_version"] = app.verStr
        map["app_platform"] = "android"

        BirdieSpecific.call(
            app,
            activity,
            map,
            object: ApiCallback {
                override fun onFail(
                    app: BirdieApplication,
                    activity: BaseActivity,
                    apiError: ApiError,
                    disableErrorPrompt: Boolean
                ) {
                    // Only the shared error handling runs here; the caller's callback is not told
                    // on this path.
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                }

                override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                    // A reply that is not a JSONObject throws ClassCastException, and a missing
                    // pay_data key makes getString throw JSONException.
                    val json = obj as JSONObject
                    val alipayData = json.getString("pay_data")
                    callback.onSuccess(alipayData)
                }

                override fun onFail() {
                    // The no-argument failure is reported to the caller as an OK-button dismissal.
                    callback.onFailOkBtnClicked()
                }

            },
            disableErrorPrompt = disableErrorPrompt
        )
    }

    fun getTravelAlipayPayData(
        app : BirdieApplication,
        activity : BaseActivity,
        ecr: String,
        callback: CommonCallback,
        disableErrorPrompt: Boolean = false
    ) {
        // The travel API takes the same order value under the key transaction_id.
        val data = JSONObject().apply {
            put("transaction_id", ecr)
        }
        NormalApiJsonForm.callTravelApi(
            app,
            activity,
            API.getTravelInappAlipayPayData(app),
            data,
            object : ApiCallback {
                override fun onFail(
                    app: BirdieApplication,
                    activity: BaseActivity,
                    apiError: ApiError,
                    disableErrorPrompt: Boolean
                ) {
                    // The flag and the loading view are reset before the shared error handling,
                    // then the caller is told; the cast throws if activity is not a MainActivity.
                    app.waitingPaymentConfirmation = false
                    (activity as MainActivity).hideLoading()
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                    callback.onFailOkBtnClicked()
                }

                override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                    ALog.d("PaymentConfirmApiRequest", "confirm payment return")
                    val json = obj as JSONObject
                    // The travel reply holds the payment string under alipay rather than pay_data.
                    val alipayData = json.getString("alipay")
                    callback.onSuccess(alipayData)
                }

                override fun onFail() {
                    ALog.d("PaymentConfirmApiRequest", "confirm payment failed")
                    // Unlike the four-argument failure, this path leaves the loading view as it
                    // is.
                    app.waitingPaymentConfirmation = false
                    callback.onFailOkBtnClicked()
                }

            },
            disableErrorPrompt,
            false
        )
    }
}
