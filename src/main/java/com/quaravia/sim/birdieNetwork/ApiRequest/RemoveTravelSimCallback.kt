/*
 * Implements ApiCallback with every method empty, so the results and errors of any call it is
 * passed to are discarded.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError

class RemoveTravelSimCallback : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {}

    /**
     * This overload also ignores apiError and disableErrorPrompt.
     */
    override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
    }

    override fun onFail() {}
}
