/*
 * Opens the subscription page on success. Failed results and the fail-dialog OK button fall back
 * to the interface defaults.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class ProcessDeeplinkGoToSubscriptionCallback(mainActivity: MainActivity) : CommonCallback{
    var mainActivity: MainActivity = mainActivity
    override fun onSuccess(data: Any?) {
        //goto subscription page
        mainActivity.goToSubscription()
    }

    override fun onSuccessButFailResult(data: Any?) {
        super.onSuccessButFailResult(data)
    }

    override fun onFailOkBtnClicked() {
        super.onFailOkBtnClicked()
    }

}
