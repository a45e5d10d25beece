/*
 * Turns the identity-check API response into CommonCallback calls. Success reports onSuccess(null)
 * and drops the response data. Status codes "4" and "102" become onSuccessButFailResult(null), so
 * the caller can treat them as a negative answer instead of an error. Other codes fall back to the
 * default ApiCallback failure handling.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class CheckHkIdCallback(private val callback: CommonCallback) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        callback.onSuccess(null)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

    override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
        when(apiError.statusCode) {
            "4" -> {
                callback.onSuccessButFailResult(null)
            }
            "102" -> {
                callback.onSuccessButFailResult(null)
            }
            else -> {
                super.onFail(app, activity, apiError, disableErrorPrompt)
            }
        }
    }
}
