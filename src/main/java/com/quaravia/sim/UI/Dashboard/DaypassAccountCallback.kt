/*
 * Handles a successful day pass account request. It reads the first upgrade from the app's
 * dashboard info and sends the user to payment or to top-up.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPassUpgrade
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class DaypassAccountCallback(private val fragment: DashboardFragment) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        fragment.callbackToMain?.hideLoading()
        var upgrade: DayPassUpgrade? = null
        // dashBoardInfo must already be set, or !! throws. An empty upgrade list shows the general
        // error dialog instead.
        if (fragment.app.dashBoardInfo!!.daypassUpgradeList.size == 0)
            fragment.callbackToMain?.showInfoDialog(R.array.error_general)
        else {
            upgrade = fragment.app.dashBoardInfo!!.daypassUpgradeList[0]
            // Three cases lead to the same payment call with fixed "1" and "Y" arguments: no
            // deduction, an expired deduction, or one with zero days.
            if (upgrade!!.daypassDeduction == null)
                fragment.callbackToMain?.goToDayPassPayment(upgrade.productId, "1", upgrade.countryCode, "Y")
            else if (upgrade.daypassDeduction!!.isExpired || upgrade.daypassDeduction!!.day == 0)
                fragment.callbackToMain?.goToDayPassPayment(upgrade.productId, "1", upgrade.countryCode, "Y")
            else
                fragment.callbackToMain?.goToDaypassTopup()
        }
    }
}
