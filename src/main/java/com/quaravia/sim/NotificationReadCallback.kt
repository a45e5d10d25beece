package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

/**
 * Every outcome is ignored, as in UpdateReferralCallback.
 */
internal class NotificationReadCallback : CommonCallback {
    override fun onSuccess(result: Any?) {
    }

    override fun onFailOkBtnClicked() {
    }

    override fun onSuccessButFailResult(result: Any?) {
    }
}
