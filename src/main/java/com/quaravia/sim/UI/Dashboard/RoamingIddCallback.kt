/*
 * After the roaming IDD request succeeds, refreshes the fragment's IDD roaming, roaming and
 * high-usage views. It then shows a warning dialog or loads a roaming IDD web view, checking the
 * cases in a fixed order.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

/**
 * isChecked is only forwarded to API.roamingIdd in the final branch.
 */
class RoamingIddCallback(private val fragment: DashboardFragment, private val isChecked: Boolean) : CommonCallback {

    override fun onSuccess(obj: Any?) {
        val accountInfo = fragment.app.accountInfo
        // The views are refreshed before any check, so they update even when a dialog follows.
        fragment.setIddRoamingInfo()
        fragment.setRoamingLayout()
        fragment.callbackToMain?.refreshHighUsageLayout()
        // High usage flagged "Y" wins over every other case: the prompt is shown and loading
        // hidden, and no web view is opened.
        if (accountInfo != null && accountInfo.iddHighUsage != null && accountInfo.iddHighUsage!!.iddHighUsageStatus == "Y") {
            fragment.callbackToMain?.showInfoDialog(R.array.dashboard_idd_high_usage_prompt)
            fragment.callbackToMain?.hideLoading()
        }
        else if (fragment.iddInfo.hasDeposit && !fragment.iddInfo.isAutoPay) {
            fragment.callbackToMain?.showInfoDialog(R.array.dashboard_roaming_enable_autopay)
            fragment.callbackToMain?.hideLoading()
        }
        else
            fragment.callbackToMain?.loadWebView(API.roamingIdd(fragment.app, isChecked, fragment.iddInfo.isAutoPay, fragment.iddInfo.hasDeposit))
    }

    override fun onFailOkBtnClicked() {
        fragment.callbackToMain?.hideLoading()
    }
}
