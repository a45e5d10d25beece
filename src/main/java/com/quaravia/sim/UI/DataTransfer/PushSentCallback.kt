/*
 * Final step after a push is sent. On success, or after the failure dialog is dismissed, it clears
 * the calling flag and reloads dashboard info. Unlike DashboardRefreshCallback, it does not reset
 * the swipe button.
 */
package com.quaravia.sim.UI.DataTransfer

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class PushSentCallback(private val fragment: DataTransferFragment,
                       private val name: String,private val data: String): CommonCallback {
    override fun onSuccess(obj: Any?) {
        fragment.calling = false
        fragment.getDashboardInfo(name, data)
    }

    override fun onFailOkBtnClicked() {
        fragment.calling = false
        fragment.getDashboardInfo(name,data)
    }
}
