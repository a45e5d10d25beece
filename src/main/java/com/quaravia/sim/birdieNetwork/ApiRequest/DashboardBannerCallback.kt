/*
 * Saves the banner JSON as the application's dashboardBannerConfig (skipped when app() is null)
 * and continues with the caller's result. A failure is logged and continues the same way, leaving
 * the config unchanged.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.app
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class DashboardBannerCallback (
    private val callback: CommonCallback,
    private val result: JSONObject
) : ApiCallback {
    override fun onSuccess(daypassObj: Any?, isDaypassCachedResult: Boolean) {
        app()?.dashboardBannerConfig = daypassObj as JSONObject
        callback.onSuccess(result)
    }

    override fun onFail() {
        ALog.e("dashboardBannerConfig", "onFail")
        callback.onSuccess(result)
    }
}
