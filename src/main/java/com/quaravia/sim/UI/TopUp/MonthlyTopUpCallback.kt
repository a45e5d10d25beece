/*
 * Handles a successful monthly top-up request. It shows the server's HTML message and picks the
 * success view from the first plan. It then resets the monthly swipe button, hides loading and
 * starts an account refresh whose outcome is ignored.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.PlanInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class MonthlyTopUpCallback(private val fragment: TopUpFragment, private val planList: MutableList<PlanInfo>) : CommonCallback {
    override fun onSuccess(successData: Any?) {
        fragment._binding?.successText?.text = CommonTools.fromHtml(successData as String)
        // Only planList[0] decides the view: a dataTopUp of "unSubscribe" gives the cancel type,
        // anything else the subscribe type. An empty planList throws here.
        fragment.showSuccessView(
            if (planList[0].dataTopUp == "unSubscribe") fragment.TYPE_MONTHLY_TOP_UP_CANCEL else fragment.TYPE_MONTHLY_TOP_UP
        )
        fragment._binding?.monthlySwipeBtn?.reset()
        fragment.callbackToMain?.hideLoading()
        // RefreshAccountCallback has empty handlers, so the refresh never changes this screen.
        LoginApiRequest.refreshAccount(fragment.app, fragment.activity as BaseActivity, RefreshAccountCallback(), true)
    }

    override fun onFailOkBtnClicked() {
        fragment._binding?.monthlySwipeBtn?.reset()
    }
}
