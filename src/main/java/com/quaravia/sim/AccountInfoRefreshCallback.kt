/*
 * Refreshes the menu profile after account info is fetched, then acts on the current screen. A
 * visible dashboard is refreshed in place. Any other BaseFragment screen, when the UI is logged
 * in, has its cached dashboard data cleared and the activity navigates to the dashboard.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class AccountInfoRefreshCallback(private val activity: MainActivity) :
    CommonCallback {
    override fun onSuccess(obj: Any?) {
        activity.setMenuProfile()

        // With zero or one back-stack entry, only the menu profile is refreshed and no navigation
        // happens.
        if (activity.supportFragmentManager.backStackEntryCount <= 1) {
            return
        }
        val currentFragment =
            activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (currentFragment !is BaseFragment) {
            return
        } else if (currentFragment is DashboardFragment) {
            currentFragment.refreshFragment()
        } else if (activity.uiLoggedIn) {
            activity.app.dashBoardInfo = null
            activity.showSuspendHoldStage33PaymentDoneAfterRefresh = true
            activity.goToDashboard()
        }
    }

    override fun onFailOkBtnClicked() {}
}
