/*
 * Handles the address typed into the change-email dialog. It normalises the address and compares
 * it with the current one, closing the dialog if nothing changed. It shows an info dialog for an
 * invalid or blacklisted address. Otherwise it shows the loading indicator and starts a duplicate
 * check whose callback carries the new address forward.
 */
package com.quaravia.sim.UI.Setting

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import java.util.Locale

class EmailChangeCallback(private var fragment: PersonalInfoFragment) : CommonCallback {
    override fun onSuccess(result: Any?) {
        var newEmail: String = result as String
        // Lower-cased with the root locale before every comparison and check below.
        newEmail = newEmail.lowercase(Locale.ROOT)
        // The comparison target is the stored contact email once verified, otherwise the pending
        // address still awaiting verification.
        val currentEmail = if (fragment.isEmailVerified()) {
            SpData.getContactEmail(fragment.app)
        } else {
            SpData.getSpString(fragment.app, SpData.SP_DATA_PENDING_EMAIL)
        }
        if (newEmail == currentEmail) {
            fragment.callbackToMain?.closeEnterTextDialog()
            return
        }

        // Checks run in order: empty, then format, then CJK characters, and the domain blacklist
        // is consulted only for an address that passed all three.
        if (newEmail.isEmpty() || !CommonTools.isEmailValid(newEmail) || fragment.isCJK(newEmail)) {
            fragment.callbackToMain?.showInfoDialog(R.array.setting_invalid_email)
            return
        }
        if (fragment.isInEmailBlacklist(newEmail)) {
            fragment.callbackToMain?.showInfoDialog(R.array.setting_invalid_email_domain)
            return
        }

        fragment.callbackToMain?.showLoading()
        SettingApiRequest.checkEmailDuplicate(fragment.app, fragment.activity as BaseActivity, EmailDuplicateCheckCallback(fragment, newEmail), newEmail)
    }

    override fun onFailOkBtnClicked() {

    }
}
