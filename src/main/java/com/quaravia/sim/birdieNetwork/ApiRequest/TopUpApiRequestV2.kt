/*
 * Builds a payment-token request for a data top-up or an unlimited-voice top-up, posts it to
 * payRsp/api_getEcr.jsp through NormalApiJsonForm, and relays the outcome to a CommonCallback.
 * Both methods build the request the same way: a return link carrying step, payment type, device
 * id and language, wrapped in a "data" object beside payType and paymentMethod. A
 * MONTHLY_TOP_UP_ERROR failure is intercepted to show an info dialog whose confirm button returns
 * to the dashboard. Every other API error goes to ApiCallback's default onFail, and the
 * no-argument onFail maps to callback.onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApiJsonForm
import org.json.JSONObject

object TopUpApiRequestV2
{
    // Sends planCode and amount exactly as given, and passes the whole response JSON object to
    // callback.onSuccess.
    fun generateEcrForTopupPayment(app: BirdieApplication, activity: BaseActivity, planCode: String, amount: String, paymentMethod: String, callback: CommonCallback)
    {
        var returnLink: String = "subs"
        // The language is "zh" only when app.lang equals LANG_ZH_HK and "en" for any other value,
        // giving for example "subs?step=s12&paymentType=topup&app=android&deviceId=<id>&lang=en".
        returnLink += "?step=s12&paymentType=topup&app=android&deviceId=" + SpData.getDeviceId(app) + "&lang=" + if (app.lang == app.LANG_ZH_HK) "zh" else "en"

        val dataJsonObj = JSONObject()
        dataJsonObj.put("data_top_up", planCode)
        dataJsonObj.put("amount", amount)
        dataJsonObj.put("return_link", returnLink)
        dataJsonObj.put("action", BirdieSpecific.BUYTUPLANPROV )

        // payType "topup" here matches paymentType in the return link, so the two stay paired.
        val parameterJsonObj = JSONObject()
        parameterJsonObj.put("data",dataJsonObj)
        parameterJsonObj.put("payType","topup")
        parameterJsonObj.put("paymentMethod", paymentMethod)

        NormalApiJsonForm.call(app, activity, "payRsp/api_getEcr.jsp", parameterJsonObj, object: ApiCallback {
            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
                //if error133 bypass the FAIL_OK Button
                if (apiError.error.type == AppError.Type.MONTHLY_TOP_UP_ERROR)
                {
                    // The dialog appears only when the activity implements FragmentCallback, but
                    // the return below still skips super.onFail either way.
                    if (activity is FragmentCallback) {
                        // Hides the loading indicator first, so the dialog is not shown under it.
                        activity.hideLoading()
                        activity.showInfoDialog(app.error133General.toString(),
                                callback = object : DialogOnClickCallback{
                                    override fun onConfirmClicked() {
                                        activity.backToDashboard()
                                    }

                                    // Cancel takes no action here, so only confirm leads back to
                                    // the dashboard.
                                    override fun onCancelClicked() {

                                    }
                                })
                    }
                    return
                }

                // Error types other than MONTHLY_TOP_UP_ERROR get the default ApiCallback
                // handling.
                super.onFail(app, activity, apiError, disableErrorPrompt)
            }

            override fun onSuccess(successData: Any?, isCachedResult: Boolean) {
                // The cast throws if successData is null or not a JSONObject, so the callback is
                // never reached in that case.
                val successData = successData as JSONObject;

                // getString throws JSONException when "ecr" or "confirm_version" is absent, so
                // such a response never reaches callback.onSuccess.
                val ecr = successData?.getString("ecr")
                val confirmVersion = successData?.getString("confirm_version")

                callback.onSuccess(successData)
            }

            override fun onFail() {
               callback.onFailOkBtnClicked()
            }
        })
    }

    // Works like the data top-up version, but sends no plan code, uses action UNLIMITEDVOICEPROV
    // and payType "voicetopup", and does not require any particular keys in the response.
    fun generateEcrForVoiceTopupPayment(app: BirdieApplication, activity: BaseActivity, amount: String, paymentMethod: String, callback: CommonCallback)
    {
        var returnLink: String = "subs"
        returnLink += "?step=s12&paymentType=voicetopup&app=android&deviceId=" + SpData.getDeviceId(app) + "&lang=" + if (app.lang == app.LANG_ZH_HK) "zh" else "en"

        val dataJsonObj = JSONObject()
        dataJsonObj.put("amount", amount)
        dataJsonObj.put("return_link", returnLink)
        dataJsonObj.put("action", BirdieSpecific.UNLIMITEDVOICEPROV )

        val parameterJsonObj = JSONObject()
        parameterJsonObj.put("data",dataJsonObj)
        parameterJsonObj.put("payType","voicetopup")
        parameterJsonObj.put("paymentMethod", paymentMethod)

        NormalApiJsonForm.call(app, activity, "payRsp/api_getEcr.jsp", parameterJsonObj, object: ApiCallback {
            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
                //if error133 bypass the FAIL_OK Button
                if (apiError.error.type == AppError.Type.MONTHLY_TOP_UP_ERROR)
                {
                    if (activity is FragmentCallback) {
                        activity.hideLoading()
                        activity.showInfoDialog(app.error133General.toString(),
                            callback = object : DialogOnClickCallback{
                                override fun onConfirmClicked() {
                                    activity.backToDashboard()
                                }

                                override fun onCancelClicked() {

                                }
                            })
                    }
                    return
                }


                super.onFail(app, activity, apiError, disableErrorPrompt)
            }

            override fun onSuccess(successData: Any?, isCachedResult: Boolean) {
                // Forwards the response without reading any keys, unlike the data top-up path.
                val successData = successData as JSONObject;

                callback.onSuccess(successData)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }
}
