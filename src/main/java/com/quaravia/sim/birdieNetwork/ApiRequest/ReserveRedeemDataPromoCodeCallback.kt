/*
 * Chains two requests: a reserve result with code "0" and status "S" triggers
 * GiftApiRequest.redeemCode for the same promo code and JSON, and
 * ReserveRedeemDataPromoCodeOnSuccessCallback checks that answer. Any other reserve result goes
 * back through onSuccessButFailResult.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class ReserveRedeemDataPromoCodeCallback(private val callback: CommonCallback,
                                         private val app: BirdieApplication,
                                         private val activity: BaseActivity,
                                         private val promoCode: String,
                                         private val promoJson: JSONObject) : CommonCallback {

    override fun onSuccess(obj: Any?) {
        val jsonObject = obj as JSONObject

        val code = jsonObject.optString("code", "-1")// -1 is just a value for the case "no code"
        val status = jsonObject.optString("status", "F")// F means failed

        // Both fields must match: code "0" with status "F", or a reply lacking either key, counts
        // as failed.
        if (code == "0" && status == "S") {// S means success
            // success.
            GiftApiRequest.redeemCode(app, activity, promoCode, promoJson, ReserveRedeemDataPromoCodeOnSuccessCallback(callback))
        }
        else {
            // failed.
            callback.onSuccessButFailResult(obj)
        }
    }

    /**
     * A failed reserve request never reaches the redeem call.
     */
    override fun onFailOkBtnClicked() {
        // failed.
        callback.onFailOkBtnClicked()
    }

}
