/*
 * Empty common-callback handlers that discard every outcome of the travel SIM add started after
 * OTT login.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class OttAddTravelCallback : CommonCallback {
    override fun onSuccess(obj: Any?) {}
    override fun onSuccessButFailResult(obj: Any?) {}
    override fun onFailOkBtnClicked() {}
}
