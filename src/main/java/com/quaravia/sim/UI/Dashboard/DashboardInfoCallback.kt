/*
 * After dashboard info loads, reloads the system outage layout and fetches account info; on a
 * failure confirmation, it stops the swipe refresh.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class DashboardInfoCallback(private val fragment: DashboardFragment) : CommonCallback {
    /**
     * run is applied to the nullable result of the safe call, so getAccountInfo still runs when
     * callbackToMain is null.
     */
    override fun onSuccess(obj: Any?) = fragment.callbackToMain?.reloadSystemOutageLayout().run {
        fragment.getAccountInfo()
    }

    override fun onFailOkBtnClicked() = fragment.swipeRefresh(false)
}
