/*
 * Bridges ApiCallback to CommonCallback by forwarding the response as a JSONObject on success and
 * signalling onFailOkBtnClicked on failure; isCachedResult is dropped.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class GetGiftboxDataRewardCallback(private val callback: CommonCallback) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        val jsonObj = obj as JSONObject

        callback.onSuccess(jsonObj)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }
}
