/*
 * Stores the outcome of a phone-number validation on the fragment. On an active user it keeps the
 * user info, mobile id and phone, with the number flagged as validated and not picked from the
 * phone book. Other outcomes reset validation and blank the phone. Each path re-runs
 * checkValidationLayout, and the not-active path also offers the invite dialog.
 */
package com.quaravia.sim.UI.DataTransfer

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class PhoneValidationCallback(private val fragment: DataTransferFragment, private val phone: String):
    CommonCallback {
    override fun onSuccess(obj: Any?) {
        // The cast throws when obj is null or of another type.
        fragment.activeUserInfo = obj as ActiveUserInfo
        fragment.transferMobileId = fragment.activeUserInfo!!.mobileInfoId
        fragment.selectedFromPhoneBook = false
        fragment.numberValidated = true

        fragment.validatedPhone = phone

        fragment.checkValidationLayout()
        fragment.callbackToMain?.hideLoading()
    }

    override fun onSuccessButFailResult(obj: Any?) {
        fragment.numberValidated = false

        // The blank phone keeps validatedPhone consistent with numberValidated being false.
        fragment.validatedPhone = ""

        fragment.checkValidationLayout()
        fragment.showInviteDialog()
        fragment.callbackToMain?.hideLoading()
    }

    override fun onFailOkBtnClicked() {
        fragment.numberValidated = false

        fragment.validatedPhone = ""

        fragment.checkValidationLayout()
    }
}
