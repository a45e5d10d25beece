/*
 * First step of a link chain: on success it fetches session info. AccountInfoUrlCallback then
 * refetches account info, and UrlLinkRefreshCallback acts on the link.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class HandleUriSessionCallback(
    private val activity: MainActivity,
    private val urlLink: String
) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        LoginApiRequest.getSessionInfo(
            activity.app,
            activity,
            AccountInfoUrlCallback(activity, urlLink)
        )
    }

    override fun onFailOkBtnClicked() {}
}
