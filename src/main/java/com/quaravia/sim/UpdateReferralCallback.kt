/*
 * A CommonCallback whose three handlers are all empty, so the request it is given changes nothing
 * on screen or in state.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

/**
 * Every outcome is ignored.
 */
internal class UpdateReferralCallback : CommonCallback {
    override fun onSuccess(result: Any?) {
    }

    override fun onFailOkBtnClicked() {
    }

    override fun onSuccessButFailResult(result: Any?) {
    }
}
