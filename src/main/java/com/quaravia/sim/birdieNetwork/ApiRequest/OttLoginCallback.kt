/*
 * Handles the OTT login response by persisting the session and related values, optionally starting
 * a travel SIM add, and then reporting success to the wrapped common callback. A fresh result
 * stores the server date on the application, and stores language, session, username and login type
 * "OTT" in shared preferences. A cached result skips all of that. Failure is turned into
 * onFailOkBtnClicked, except a login blocked after more than five failures, which goes to
 * onSuccessButFailResult instead of the default handling.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.zalsalia.Config
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class OttLoginCallback(
    private val callback: CommonCallback,
    private val app: BirdieApplication,
    private val activity: BaseActivity,
    private val username: String
) : ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        // A cached result is not parsed, so the stored session and preferences stay as they were.
        if (isCachedResult) {
            callback.onSuccess(null)
            return
        }

        // Non-JSON input throws a ClassCastException, and a missing key throws from getString
        // before anything is saved.
        val root: JSONObject = obj as JSONObject

        val serverDateStr = root.getString("server_date")
        app.serverDate = serverDateStr
        val commLanguage = root.getString("language")
        val session = root.getString("session")

        // save the session id
        SpData.setCommunicationLanguage(activity, commLanguage)
        SpData.setSession(activity, session)
        SpData.setUsername(activity, username)
        SpData.setSpString(activity, SpData.SP_DATA_LOGIN_TYPE, "OTT")

        // The add runs only when the merge flag is on and a travel ICCID is stored; any exception
        // is printed so the login still succeeds.
        if (Config.MERGE_TRAVEL) {
            if (SpData.getTravelIccid(app).length > 0) {
                // perform travel sim add
                try {
                    LoginApiRequest.addTravelSim(app, activity, OttAddTravelCallback(), SpData.getTravelIccid(app))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Success is reported right after the add is dispatched, without waiting for its ignored
        // result.
        callback.onSuccess(null)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

    override fun onFail(
        app: BirdieApplication,
        activity: BaseActivity,
        apiError: ApiError,
        disableErrorPrompt: Boolean
    ) {
        // Too many failed attempts bypasses super.onFail and its error prompt.
        if (apiError.error.type === AppError.Type.LOGIN_FAIL_MORE_5_TIMES) {
            callback.onSuccessButFailResult(null)
            return
        }

        super.onFail(app, activity, apiError, disableErrorPrompt)
    }
}
