/*
 * After success, clears the cached account info and fetches it again, passing the link on to
 * UrlLinkRefreshCallback, which reads its page parameter.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class AccountInfoUrlCallback(
    private val activity: MainActivity,
    private val urlLink: String
) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        activity.app.accountInfo = null
        LoginApiRequest.getAccountInfo(
            activity.app,
            activity,
            UrlLinkRefreshCallback(activity, urlLink)
        )
    }

    override fun onFailOkBtnClicked() {}
}
