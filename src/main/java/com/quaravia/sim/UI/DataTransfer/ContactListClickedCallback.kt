/*
 * Applies the result of checking a contact picked from the list. An active-user result points the
 * fragment's transfer target at that contact, hides the list and refreshes the validation layout.
 * A not-active result shows the invite dialog. Both result paths hide loading first, and
 * dismissing the failure dialog does nothing.
 */
package com.quaravia.sim.UI.DataTransfer

import android.text.InputFilter
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.ContactInfo
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class ContactListClickedCallback(private val fragment: DataTransferFragment, private val info:ContactInfo):
    CommonCallback {
    override fun onSuccessButFailResult(obj: Any?) {
        fragment.callbackToMain?.hideLoading()
        fragment.showInviteDialog()
    }

    override fun onSuccess(obj:Any?) {
        fragment.callbackToMain?.hideLoading()
        // Caps the phone field at 40 characters before the contact-driven flags below are raised.
        fragment._binding?.phoneNumber?.filters = arrayOf(InputFilter.LengthFilter(40))
        fragment.settingTextFromPhoneBook = true
        fragment.isFromContactList = true

        fragment.validatedPhone = info.phone

        // If obj is null or not an ActiveUserInfo, this cast throws.
        fragment.activeUserInfo = obj as ActiveUserInfo
        fragment.transferMobileId = fragment.activeUserInfo!!.mobileInfoId
        fragment.selectedFromPhoneBook = true
        fragment.numberValidated = true
        fragment.chosenValidatedContactInfo = info

        fragment.hideContactList()
        fragment.checkValidationLayout()
    }

    override fun onFailOkBtnClicked() {

    }
}
