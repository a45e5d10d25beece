/*
 * Callback whose success and fail-dialog OK handlers do nothing, so only a failed result reaches
 * the interface default.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class BackPressedEmptyCallback : CommonCallback{

    override fun onSuccess(data: Any?) {
    }

    override fun onSuccessButFailResult(data: Any?) {
        super.onSuccessButFailResult(data)
    }

    override fun onFailOkBtnClicked() {
    }

}
