/*
 * Returns a promo-code validation response to the caller as a JSONObject without checking its
 * contents, and reports failure via onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class ValidatePromoCodeCallback(private val callback: CommonCallback) : ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        val jsonObject = obj as JSONObject
        callback.onSuccess(jsonObject)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

}
