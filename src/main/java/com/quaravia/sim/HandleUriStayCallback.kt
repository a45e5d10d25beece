/*
 * On success, clears the cached account info and refetches it, passing the stay value to
 * StayDashboardCallback, which decides how to return to the dashboard.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class HandleUriStayCallback(private val activity: MainActivity, private val stay: String) :
    CommonCallback {
    override fun onSuccess(obj: Any?) {
        activity.app.accountInfo = null
        LoginApiRequest.getAccountInfo(
            activity.app,
            activity,
            StayDashboardCallback(activity, stay)
        )
    }

    override fun onFailOkBtnClicked() {}
}
