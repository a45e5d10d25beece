/*
 * On a successful verification request, hides the loading indicator and then, on the UI thread,
 * sets the countdown to 601 and starts ticking.
 */
package com.quaravia.sim.UI.Setting

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class EmailVerifyRequestCallback(private var fragment: PersonalInfoFragment) : CommonCallback {
    override fun onSuccess(result: Any?) {
        fragment.callbackToMain?.hideLoading()
        fragment.activity?.runOnUiThread {
            fragment.emailVerifyCountdown = 601
            fragment.emailVerifyCountdownTick()
        }
    }

    override fun onFailOkBtnClicked() {

    }
}
