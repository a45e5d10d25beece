/*
 * Refreshes the account through LoginApiRequest after a successful call; the refresh's own result
 * is ignored, as is the failure dialog's OK.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

internal class PushPreferenceCallback (var mainActivity: MainActivity) : CommonCallback {
    override fun onSuccess(result: Any?) {
        LoginApiRequest.refreshAccount(mainActivity.app, mainActivity, object: CommonCallback{
            override fun onSuccess(result: Any?) {
            }
        })
    }

    override fun onFailOkBtnClicked() {
    }
}
