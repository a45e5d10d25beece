/*
 * Sends the activity to its plan screen after a successful call; the failure dialog's OK does
 * nothing.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

internal class ChangeNextPlanCallback (var mainActivity: MainActivity) : CommonCallback {
    override fun onSuccess(result: Any?) {
        mainActivity.goToMyPlan()
    }

    override fun onFailOkBtnClicked() {
    }
}
