/*
 * Ends the isCitic path: any success is reported as onSuccess(null) with the response dropped, and
 * a failure as onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class ReserveRedeemPlansPromoCodeOnSuccessOnSuccessCallback(private val callback: CommonCallback) : ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        callback.onSuccess(null)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

}
