/*
 * Runs after a session load that may follow login. Success clears the pre-login screens and
 * refreshes the dashboard with the passed callback. The fail-dialog OK button returns to login and
 * blanks the stored login values.
 */
package com.quaravia.sim

import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class GoToDashboardCallback(isFromLogin: Boolean?, mainActivity: MainActivity, callback: CommonCallback) : CommonCallback {
    var isFromLogin: Boolean? = null
    var mainActivity: MainActivity? = null
    var callback: CommonCallback? = null

    init {
        this.isFromLogin = isFromLogin
        this.mainActivity = mainActivity
        this.callback = callback

    }

    override fun onSuccess(data: Any?) {
        //hide pre login layout
        if (isFromLogin == true) {
            mainActivity!!.hidePreLogin()
            mainActivity!!.hideWebView() //hide the webview which do login
        }
        //refresh dashboard interface
        mainActivity!!.afterDashboardRefreshData(callback)
    }

    override fun onFailOkBtnClicked() {
        //return to pre login page
        if (isFromLogin == true) {
            mainActivity!!.hideWebView() //hide the webview which do login
        }
        // The login page is shown and intent data reparsed first. Only then are session, referral
        // code, login type and login FB id blanked and the temporary app data cleared.
        mainActivity!!.showLoginPage()
        mainActivity!!.parseIntentData()
        var data = SpData
        data.setSession(mainActivity!!, "")
        data.setReferralCode(mainActivity!!.app, "")
        data.setSpString(mainActivity!!, data.SP_DATA_LOGIN_TYPE, "")
        data.setSpString(mainActivity!!, data.SP_DATA_LOGIN_FB_ID, "")
        mainActivity!!.app.clearTemporaryData()
    }

}
