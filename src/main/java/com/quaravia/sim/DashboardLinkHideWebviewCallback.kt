/*
 * On success, closes every web view. A failed result uses the interface default, and the
 * fail-dialog OK button does nothing.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class DashboardLinkHideWebviewCallback(mainActivity: MainActivity) : CommonCallback{
    var mainActivity: MainActivity

    init {
        this.mainActivity = mainActivity
    }

    override fun onSuccess(data: Any?) {
        mainActivity.hideAllWebview()
    }

    override fun onSuccessButFailResult(data: Any?) {
        super.onSuccessButFailResult(data)
    }

    override fun onFailOkBtnClicked() {

    }

}
