/*
 * Empty handlers that discard every outcome of the travel SIM add started by touch-key login.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class TouchKeyAddTravelCallback : CommonCallback {
    override fun onSuccess(obj: Any?) {}
    override fun onSuccessButFailResult(obj: Any?) {}
    override fun onFailOkBtnClicked() {}
}
