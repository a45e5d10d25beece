/*
 * Completes a login from a link by storing the link's type, username and session in shared
 * preferences. It may then start adding a saved travel SIM. Finally it shows the dashboard with
 * loading enabled and hides the loading indicator once that succeeds.
 */
package com.quaravia.sim

import android.net.Uri
import com.zalsalia.Config
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class HandleUriWebLoginCallback(
    private val urlLink: String,
    private val activity: MainActivity
) : CommonCallback {
    override fun onSuccess(obj: Any?) {

        val uri = Uri.parse(urlLink)
        val pageName = uri.getQueryParameter("page")
        val type = uri.getQueryParameter("type")
        val userId = uri.getQueryParameter("userId")
        // A missing username or session becomes an empty string, and a missing type is stored as
        // empty too, so nothing null is written.
        val username = uri.getQueryParameter("username") ?: ""
        val session = uri.getQueryParameter("session") ?: ""

        SpData.setSpString(activity, SpData.SP_DATA_LOGIN_TYPE, type ?: "")

        ALog.d("WebView", "page = $pageName")
        ALog.d("WebView", "type = $type")
        ALog.d("WebView", "userId = $userId")
        // The session is masked in the log: an empty session logs nothing after the equals sign,
        // and any other value logs three asterisks.
        ALog.d("WebView", "session = " + if (session.isEmpty()) "" else "***")

        // login success
        SpData.setSession(activity, session)
        SpData.setUsername(activity, username)

        if (Config.MERGE_TRAVEL) {
            val tempIccid = SpData.getTravelIccid(activity.app)
            if (tempIccid.length > 0) {
                try {
                    // An exception thrown while starting this request is only printed, so
                    // dashboard navigation below still runs.
                    LoginApiRequest.addTravelSim(
                        activity.app,
                        activity,
                        EmptyTravelSimCallback(),
                        tempIccid
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        activity.parseFCMData = false
        // go to dashboard page
        activity.dashboardFragment.needLoading = true
        activity.goToDashboard(HideLoadingCallback(activity))

    }

    override fun onFailOkBtnClicked() {}
}
