/*
 * Last step of the transfer-then-push chain. Whether the push succeeds or its failure dialog is
 * dismissed, it clears the fragment's calling flag, resets the swipe button and reloads dashboard
 * info with the name and data it was built with.
 */
package com.quaravia.sim.UI.DataTransfer

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class DashboardRefreshCallback(private val fragment: DataTransferFragment,
                               private val name: String,private val data: String): CommonCallback {
    override fun onSuccess(obj: Any?) {
        fragment.calling = false
        fragment._binding?.dataTransferSwipeBtn?.reset()
        fragment.getDashboardInfo(name, data)
    }

    override fun onFailOkBtnClicked() {
        fragment.calling = false
        fragment._binding?.dataTransferSwipeBtn?.reset()
        fragment.getDashboardInfo(name,data)
    }
}
