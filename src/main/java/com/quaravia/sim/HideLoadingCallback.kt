/*
 * Hides the activity's loading indicator on success; the fail OK button does nothing.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class HideLoadingCallback(private val activity: MainActivity) :
    CommonCallback {
    override fun onSuccess(obj: Any?) {
        activity.hideLoading()
    }

    override fun onFailOkBtnClicked() {}
}
