/*
 * On success, drops the cached account info and fetches it again, so AccountInfoRefreshCallback
 * can update the menu and current screen.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class HandleUriLoginCallback(private val activity: MainActivity) :
    CommonCallback {
    override fun onSuccess(obj: Any?) {
        activity.app.accountInfo = null
        LoginApiRequest.getAccountInfo(activity.app, activity, AccountInfoRefreshCallback(activity))
    }

    override fun onFailOkBtnClicked() {}
}
