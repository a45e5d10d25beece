/*
 * On success, requests the day pass account and passes its result to DaypassAccountCallback. The
 * fragment's activity must be a BaseActivity, or the cast throws.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class DaypassListenerCallback(private val fragment: DashboardFragment) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        ServiceApiRequest.getDaypassAccount(fragment.app, fragment.activity as BaseActivity, DaypassAccountCallback(fragment))
    }
}
