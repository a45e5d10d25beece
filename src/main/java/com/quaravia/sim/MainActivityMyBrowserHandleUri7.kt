package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

/**
 * Every outcome is ignored, as in MainActivityMyBrowserHandleUri6.
 */
internal class MainActivityMyBrowserHandleUri7 : CommonCallback {
    override fun onSuccess(result: Any?) {
    }

    override fun onFailOkBtnClicked() {
    }

    override fun onSuccessButFailResult(result: Any?) {
    }
}
