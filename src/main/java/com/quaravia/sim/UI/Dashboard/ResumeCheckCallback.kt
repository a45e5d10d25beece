/*
 * Passes a successful resume check on to the plan fragment and drops the result object.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class ResumeCheckCallback(private val fragment: MyPlanFragment): CommonCallback {
    override fun onSuccess(obj: Any?) {
        fragment.onResumeCheckingSuccess()
    }

    override fun onFailOkBtnClicked() {

    }


}
