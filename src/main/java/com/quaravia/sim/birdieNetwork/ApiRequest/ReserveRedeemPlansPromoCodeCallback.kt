/*
 * Like the data promo-code flow, it sends a redeem request only after the reserve result reports
 * code "0" and status "S". Otherwise it returns the reserve JSON through onSuccessButFailResult.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

/**
 * isCitic is not read here; it is carried to ReserveRedeemPlansPromoCodeOnSuccessCallback together
 * with promoCode, app and activity, which that class needs for a follow-up request.
 */
class ReserveRedeemPlansPromoCodeCallback(private val callback: CommonCallback,
                                          private val app: BirdieApplication,
                                          private val activity: BaseActivity,
                                          private val promoCode: String,
                                          private val promoJson: JSONObject,
                                          private val isCitic: Boolean) : CommonCallback {

    override fun onSuccess(obj: Any?) {
        val jsonObject = obj as JSONObject

        val code = jsonObject.optString("code", "-1")// -1 is just a value for the case "no code"
        val status = jsonObject.optString("status", "F")// F means failed

        if (code == "0" && status == "S") {// S means success
            // success.
            GiftApiRequest.redeemCode(app, activity, promoCode, promoJson,
                    ReserveRedeemPlansPromoCodeOnSuccessCallback(isCitic, promoCode, app, activity, callback))
        }
        else {
            // failed.
            callback.onSuccessButFailResult(obj)
        }
    }

    /**
     * Request failures skip the redeem step.
     */
    override fun onFailOkBtnClicked() {
        // failed.
        callback.onFailOkBtnClicked()
    }

}
