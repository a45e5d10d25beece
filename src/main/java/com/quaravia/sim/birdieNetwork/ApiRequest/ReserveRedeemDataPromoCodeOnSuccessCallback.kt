package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

/**
 * Last step of the data promo flow; success is reported with null, not the reply.
 */
class ReserveRedeemDataPromoCodeOnSuccessCallback(private val callback: CommonCallback) : CommonCallback {

    override fun onSuccess(obj: Any?) {
        val jsonObject = obj as JSONObject

        val code = jsonObject.optString("code", "-1")// -1 is just a value for the case "no code"
        val status = jsonObject.optString("status", "F")// F means failed

        // An absent code or status falls back to "-1" or "F", so it counts as failed.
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
