/*
 * Passes the raw response to the common callback on success, cached or not, and turns failure into
 * onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class SessionInfoOnlyCallback(
    private val callback: CommonCallback
): ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        callback.onSuccess(obj)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }
}
