/*
 * Finishes the email change once the verification mail is sent. It hides the loading indicator and
 * the entry dialog, shows a prompt naming the new address, refreshes the verify-email view with
 * false and restarts the 601 countdown.
 */
package com.quaravia.sim.UI.Setting

import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class ResendEmailCallback(private var fragment: PersonalInfoFragment, private val changedEmail: String) : CommonCallback {
    override fun onSuccess(result: Any?) {
        fragment.callbackToMain?.hideLoading()
        fragment.callbackToMain?.closeEnterTextDialog()

        // The placeholder ##1 in the localized prompt is replaced by the new address, and newlines
        // become <br/> because the prompt is passed as htmlMessage.
        val prompt = fragment.app.getTextByLang(R.array.setting_personal_verify_email_prompt)
            .replace("##1", changedEmail)
            .replace("\n", "<br/>")
        fragment.callbackToMain?.showInfoDialog(0, htmlMessage = prompt)
        fragment.refreshVerifyEmailView(false)

        fragment.activity?.runOnUiThread {
            // Reset the countdown; only start ticking when it is not already running
            if (fragment.emailVerifyCountdown > 0) {
                fragment.emailVerifyCountdown = 601
            } else {
                fragment.emailVerifyCountdown = 601
                fragment.emailVerifyCountdownTick()
            }
        }
    }

    override fun onFailOkBtnClicked() {

    }
}
