/*
 * First link of the transfer chain. It validates the recipient, and on an active user stores their
 * info, marks the phone validated and requests the data transfer, handing off to
 * PushSendAfterTransferCallback for the notification. A not-active result clears validation, shows
 * the invite dialog, hides loading and resets the swipe button. A dismissed failure clears
 * validation and resets the swipe button.
 */
package com.quaravia.sim.UI.DataTransfer

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.ApiRequest.DataTransferApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class TransferDataCallback(private val fragment: DataTransferFragment,
                           private val phone: String,
                           private val name: String,private val data: String): CommonCallback {
    override fun onSuccess(obj: Any?) {
        // A null obj, or one that is not an ActiveUserInfo, makes this cast throw.
        fragment.activeUserInfo = obj as ActiveUserInfo
        fragment.transferMobileId = fragment.activeUserInfo!!.mobileInfoId
        fragment.selectedFromPhoneBook = false
        fragment.numberValidated = true

        fragment.validatedPhone = phone

        fragment.checkValidationLayout()

        // calling stays true here and is cleared only by later callbacks in the chain. The amount
        // is sent as whole-number text from toInt().toString().
        DataTransferApiRequest.transferData(fragment.app,fragment.activity as BaseActivity, fragment.transferMobileId,fragment.totalTransferData.toInt().toString(),PushSendAfterTransferCallback(fragment,name,data))

    }

    override fun onSuccessButFailResult(obj: Any?) {
        // Both failure paths clear calling, so the chain ends here.
        fragment.calling = false
        fragment.numberValidated = false

        fragment.validatedPhone = ""

        fragment.checkValidationLayout()
        fragment.showInviteDialog()
        fragment.callbackToMain?.hideLoading()
        fragment._binding?.dataTransferSwipeBtn?.reset()
    }

    override fun onFailOkBtnClicked() {
        fragment.calling = false
        fragment.numberValidated = false

        fragment.validatedPhone = ""

        fragment.checkValidationLayout()
        fragment._binding?.dataTransferSwipeBtn?.reset()
    }
}
