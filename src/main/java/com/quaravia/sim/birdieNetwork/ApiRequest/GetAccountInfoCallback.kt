/*
 * Runs after account info loads and passes the account's monthly charge plan to the wrapped
 * callback, or null when no account info is set. The incoming data is ignored. When the ICCID is
 * not paired, the delivery-status request runs first, and the plan is read only after that request
 * succeeds. A failure of that request becomes onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class GetAccountInfoCallback(private val app: BirdieApplication, private val callback: CommonCallback, private val activity: BaseActivity) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        if (Account.isIccidPaired(app)) {
            callback.onSuccess(app.accountInfo?.chargeMthPlan)
        } else {
            ServiceApiRequest.getDeliveryStatus(app, activity, object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    callback.onSuccess(app.accountInfo?.chargeMthPlan)
                }

                override fun onFailOkBtnClicked() {
                    callback.onFailOkBtnClicked()
                }
            }, false)
        }
    }

    override fun onFailOkBtnClicked() {
        callback.onFailOkBtnClicked()
    }
}
