/*
 * Passes success on to the wrapped callback with null data, so the received data is not forwarded.
 * The fail-dialog OK button does nothing.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class ReloadSessionInfoCallback(callback: CommonCallback) : CommonCallback{
    var callback: CommonCallback = callback
    override fun onSuccess(data: Any?) {
        callback.onSuccess(null)
    }

    override fun onSuccessButFailResult(data: Any?) {
        super.onSuccessButFailResult(data)
    }

    override fun onFailOkBtnClicked() {

    }

}
