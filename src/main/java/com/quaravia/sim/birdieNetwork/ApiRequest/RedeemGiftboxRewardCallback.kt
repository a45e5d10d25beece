/*
 * Forwards a giftbox reward redemption's JSON response straight to the caller's onSuccess, and
 * maps the no-argument failure to onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class RedeemGiftboxRewardCallback(private val callback: CommonCallback) : ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        val jsonObject = obj as JSONObject
        callback.onSuccess(jsonObject)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

}
