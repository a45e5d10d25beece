/*
 * Second step of the email-change chain: when the duplicate check succeeds, it requests a
 * verification mail to the new address, with ResendEmailCallback handling the reply.
 */
package com.quaravia.sim.UI.Setting

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class EmailDuplicateCheckCallback(private var fragment: PersonalInfoFragment, private val changedEmail: String) : CommonCallback {
    override fun onSuccess(result: Any?) {
        SettingApiRequest.resendVerifyEmail(fragment.app, fragment.activity as BaseActivity, ResendEmailCallback(fragment, changedEmail), changedEmail)
    }

    override fun onFailOkBtnClicked() {

    }
}
