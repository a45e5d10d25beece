/*
 * Leaves the logged-in UI state and opens the travel in-app page. It runs identical steps on
 * success and on the fail-dialog OK button.
 */
package com.quaravia.sim

import com.quaravia.sim.Model.Account
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class GoTravelInappPageCallback(mainActivity: MainActivity) : CommonCallback{
    var mainActivity: MainActivity = mainActivity
    override fun onSuccess(data: Any?) {
        mainActivity.uiLoggedIn = false
        // Sets Account.calledAutoGoSubscribe to 0 before refreshMenu rebuilds the menu with
        // uiLoggedIn false.
        Account.calledAutoGoSubscribe = 0
        mainActivity.refreshMenu()
        mainActivity.postGoTravelInappPage()
    }

    override fun onSuccessButFailResult(data: Any?) {
        super.onSuccessButFailResult(data)
    }

    override fun onFailOkBtnClicked() {
        mainActivity.uiLoggedIn = false
        Account.calledAutoGoSubscribe = 0
        mainActivity.refreshMenu()
        mainActivity.postGoTravelInappPage()
    }

}
