/*
 * Judges the plans redeem result. With isCitic it ignores that result and sends a BirdieSpecific
 * LINEUPDATE request whose own callback reports to the caller. Without it, code "0" and status "S"
 * mean success and anything else goes to onSuccessButFailResult.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject
import java.util.HashMap

class ReserveRedeemPlansPromoCodeOnSuccessCallback(
        private val isCitic: Boolean,
        private val promoCode: String,
        private val app: BirdieApplication,
        private val activity: BaseActivity,
        private val callback: CommonCallback) : CommonCallback {

    override fun onSuccess(obj: Any?) {
        if (isCitic) {
            // For promoCode "ABC" this gives "CITIC01_ABC".
            val citicPromoCode = "CITIC01_" + promoCode

            val params = HashMap<String, String>()
            params["action"] = BirdieSpecific.LINEUPDATE
            params["promo_code"] = citicPromoCode

            BirdieSpecific.call(app, activity, params, ReserveRedeemPlansPromoCodeOnSuccessOnSuccessCallback(callback))
            // Returning here keeps the JSON check below from running and reporting to the caller a
            // second time.
            return
        }

        // Only the non-isCitic path needs obj to be a JSONObject.
        val jsonObject = obj as JSONObject

        val code = jsonObject.optString("code", "-1")// -1 is just a value for the case "no code"
        val status = jsonObject.optString("status", "F")// F means failed

        if (code == "0" && status == "S") {// S means success
            // success.
            callback.onSuccess(null)
        }
        else {
            // failed.
            callback.onSuccessButFailResult(obj)
        }
    }

    override fun onFailOkBtnClicked() {
        // failed.
        callback.onFailOkBtnClicked()
    }

}
