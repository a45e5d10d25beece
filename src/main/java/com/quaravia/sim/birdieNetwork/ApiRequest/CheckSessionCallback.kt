/*
 * Handles the session-check response. Success records the response's "server_date" on the
 * application and reports onSuccess(null). An expired session, found by error type or by status
 * code "124", clears the stored session and referral code and reports
 * onSuccessButFailResult(null). Other failures use the default handling, and the no-argument
 * failure maps to onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

import org.json.JSONObject

internal class CheckSessionCallback(private val app: BirdieApplication, private val callback: CommonCallback) : ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        // getString throws if "server_date" is missing, so the wrapped callback is not reached in
        // that case.
        app.serverDate = (obj as JSONObject).getString("server_date")
        callback.onSuccess(null)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

    override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
        if (apiError.error.type == AppError.Type.SESSION_EXPIRE || apiError.statusCode == "124") {
            SpData.setSession(app, "")
            SpData.setReferralCode(app, "")
            callback.onSuccessButFailResult(null)
        } else {
            super.onFail(app, activity, apiError, disableErrorPrompt)
        }
    }
}
