/*
 * On success, opens credit card setup with the account's auto-pay flag and false. A failure
 * acknowledgement hides loading.
 */
package com.quaravia.sim.UI.Billing

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class SetListenerCallback(private val fragment: CurrentBillFragment) : CommonCallback {

    override fun onSuccess(obj: Any?) {
        // Throws if accountInfo is null.
        val isAutoBilling = (fragment.app.accountInfo)!!.isAutoPay
        fragment.callbackToMain?.goToSetCreditCard(isAutoBilling, false)
    }

    override fun onFailOkBtnClicked() {
        fragment.callbackToMain?.hideLoading()
    }
}
