/*
 * Adapts the owner-status API response to a CommonCallback. Success data passes through unchanged,
 * and the no-argument failure becomes onFailOkBtnClicked. Status codes "4" and "99" count as
 * success with null data, so the caller goes on without an error prompt. Any other code uses the
 * default ApiCallback handling.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class CheckChangeOwnershipOwnerStatusCallback(private val callback: CommonCallback) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        callback.onSuccess(obj)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

    override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
        when(apiError.statusCode) {
            "4" -> {
                callback.onSuccess(null)
            }
            "99" -> {
                callback.onSuccess(null)
            }
            else -> {
                super.onFail(app, activity, apiError, disableErrorPrompt)
            }
        }
    }
}
