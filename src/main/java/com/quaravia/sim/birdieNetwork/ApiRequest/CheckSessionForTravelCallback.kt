/*
 * Reduces the session check to a yes/no answer sent through onSuccess. Success answers "Y", and
 * every failure path answers "N". As a result this class never calls onFailOkBtnClicked or falls
 * back to the default error prompt.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class CheckSessionForTravelCallback(private val callback: CommonCallback) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        callback.onSuccess("Y")
    }

    override fun onFail() {
        callback.onSuccess("N")
    }

    override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
        // Only a session expiry clears the stored data; every error type answers "N".
        when(apiError.error.type) {
            // The session and referral code are cleared the same way as in CheckSessionCallback.
            // Here, though, only the error type is checked; status code "124" alone does not clear
            // them.
            AppError.Type.SESSION_EXPIRE -> {
                SpData.setSession(app, "")
                SpData.setReferralCode(app, "")
                callback.onSuccess("N")
            }
            else -> {
                callback.onSuccess("N")
            }
        }
    }
}
