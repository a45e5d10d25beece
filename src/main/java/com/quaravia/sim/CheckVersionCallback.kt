/*
 * Handles the version-check response, a plain string that is trimmed before comparison. "minor"
 * and "major" show the matching upgrade dialog, and any other text only hides loading. The
 * no-argument failure path goes on to updateConfig.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError

class CheckVersionCallback(mainActivity: MainActivity) : ApiCallback {
    var mainActivity: MainActivity = mainActivity
    override fun onSuccess(response: Any?, isFromCache: Boolean) {
        //get version
        var status: String = (response as String).trim()
        //show dialog
        mainActivity!!.hideLoading()
        ALog.d("KINNNNNN", "CODEEEEEEE: " + mainActivity!!.appVersionCode)
        if (status == "minor") {
            mainActivity!!.showMinorUpgradeDialog()
        } else if (status == "major") {
            mainActivity!!.showMajorUpgradeDialog()
        }
    }

    override fun onFail(application: BirdieApplication, activity: BaseActivity, error: ApiError, disableErrorPrompt: Boolean) {
        super.onFail(application,activity,error,disableErrorPrompt)
    }

    override fun onFail() {
        mainActivity!!.updateConfig()
    }
}
