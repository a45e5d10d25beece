/*
 * Stores the pending-info JSON on the application as pendingInfo, then passes the caller's obj,
 * not that JSON, on to callback.onSuccess. A LOGIN_FAIL error also continues with obj and leaves
 * pendingInfo as it was; other errors get ApiCallback's default handling.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

import org.json.JSONObject

class AcctProvPendCallback(private val app: BirdieApplication, private val callback: CommonCallback, private val obj: Any?) : ApiCallback {
    override fun onSuccess(pendingObj: Any?, isCachedResult: Boolean) {
        // A null or non-JSONObject result throws here, before pendingInfo or the callback is
        // touched.
        val data = pendingObj as JSONObject
        app.pendingInfo = data
        callback.onSuccess(obj)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

    override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
        if (apiError.error.type == AppError.Type.LOGIN_FAIL) {
            callback.onSuccess(obj)
        } else {
            super.onFail(app, activity, apiError, disableErrorPrompt)
        }
    }
}
