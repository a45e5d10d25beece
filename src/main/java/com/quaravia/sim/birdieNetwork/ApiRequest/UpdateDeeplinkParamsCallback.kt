/*
 * Adapts an ApiCallback to a CommonCallback, reporting success or failure without passing on any
 * response data.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class UpdateDeeplinkParamsCallback(private val callback: CommonCallback) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        // The response obj is not read.
        callback.onSuccess("")
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }
}
