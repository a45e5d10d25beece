/*
 * Runs after account info is refetched for a link. It re-derives the account type, refreshes the
 * menu, and marks dashboard data for refresh or refreshes a supporting screen. It then updates the
 * top bar, closes a visible in-app browser, and may open the base-plan change screen.
 */
package com.quaravia.sim

import android.net.Uri
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Model.Account
import com.quaravia.sim.UI.Billing.CurrentBillFragment
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.Dashboard.MyPlanFragment
import com.quaravia.sim.UI.Setting.SettingFragment
import com.quaravia.sim.UI.Setting.SimManagementFragment
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class UrlLinkRefreshCallback(
    private val activity: MainActivity,
    private val urlLink: String
) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        Account.determineAccountType(activity.app)
        activity.setMenuProfile()

        if (activity.supportFragmentManager.backStackEntryCount > 1) {
            val currentFragment =
                activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (currentFragment is BaseFragment) {
                // These five screens refresh themselves; dashBoardInfo has to be non-null here,
                // since the !! throws otherwise.
                if (currentFragment is DashboardFragment
                    || currentFragment is SimManagementFragment
                    || currentFragment is SettingFragment
                    || currentFragment is MyPlanFragment
                    || currentFragment is CurrentBillFragment
                ) {
                    activity.app.dashBoardInfo!!.needRefresh = true
                    (currentFragment).refreshFragment()
                    activity.hideLoading()
                } else {
                    // Other screens only get the refresh flag, and only when the UI is logged in
                    // and dashboard data is cached.
                    if (activity.uiLoggedIn &&
                        activity.app.dashBoardInfo != null
                    ) {
                        activity.app.dashBoardInfo!!.needRefresh = true
                    }
                    activity.hideLoading()
                }
            }
        }

        activity.refreshTopBar()
        // A visible in-app browser is popped through the activity's super back handling.
        if (activity.inAppBrowserFragment.isVisible) {
            activity.onSuperBackPressed()
        }

        val pageName = Uri.parse(urlLink).getQueryParameter("page")
        // The change-plan screen opens only for no-line or ICCID-paired accounts, tagged with
        // "webReload".
        if (pageName == "ChangePlan") {
            if (Account.isNoLine(activity.app) || Account.isIccidPaired(activity.app))
                activity.goToChangeBaseMonthPlan("webReload")
        }
    }

    override fun onFailOkBtnClicked() {}
}
