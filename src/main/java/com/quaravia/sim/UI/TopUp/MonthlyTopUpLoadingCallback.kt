/*
 * Shows the same success message and view as MonthlyTopUpCallback. It does not reset the swipe
 * button or refresh the account. A failure acknowledgement does nothing.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.PlanInfo
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class MonthlyTopUpLoadingCallback(private val fragment: TopUpFragment, private val planList: MutableList<PlanInfo>) : CommonCallback {
    override fun onSuccess(successData: Any?) {
        fragment._binding?.successText?.text = CommonTools.fromHtml(successData as String)
        // A dataTopUp of "unSubscribe" in the first plan selects the cancel view. An empty
        // planList throws.
        fragment.showSuccessView(
            if (planList[0].dataTopUp == "unSubscribe" ) fragment.TYPE_MONTHLY_TOP_UP_CANCEL else fragment.TYPE_MONTHLY_TOP_UP
        )
        fragment.callbackToMain?.hideLoading()
    }

    override fun onFailOkBtnClicked() {}
}
