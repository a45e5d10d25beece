/*
 * On success, requests the dashboard's slide banner list and then refreshes the profile menu
 * through the main callback, if one is set.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class ActivityCreatedCallback(private val fragment: DashboardFragment) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        fragment.callSlideBannerList()
        fragment.callbackToMain?.setMenuProfile()
    }

    override fun onFailOkBtnClicked() {}
}
