/*
 * On success it has the host start the RNR reject flow and ignores the result.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class RnrRejectCallback(private val fragment: MyPlanFragment): CommonCallback {
    override fun onSuccess(obj: Any?) {
        fragment.callbackToMain?.goToRNRRejectFlow()
    }
}
