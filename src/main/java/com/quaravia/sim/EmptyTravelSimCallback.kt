/*
 * Ignores success, failed results and the fail OK button, so addTravelSim runs fire-and-forget.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class EmptyTravelSimCallback : CommonCallback {
    override fun onSuccess(obj: Any?) {}
    override fun onFailOkBtnClicked() {}
    override fun onSuccessButFailResult(obj: Any?) {}
}
