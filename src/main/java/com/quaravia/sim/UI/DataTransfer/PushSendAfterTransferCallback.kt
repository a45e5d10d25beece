/*
 * Runs after a data transfer succeeds. It builds a push message in the recipient's language and
 * sends it, handing off to DashboardRefreshCallback, which resets the swipe button and reloads the
 * dashboard. The message template is filled with the sender's stored mobile number, the data
 * amount shown on screen and the current time. If the transfer's failure dialog is dismissed, it
 * only clears the calling flag and resets the swipe button.
 */
package com.quaravia.sim.UI.DataTransfer

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.DataTransferApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PushSendAfterTransferCallback(private val fragment: DataTransferFragment,
                                    private val name: String,private val data: String): CommonCallback {
    override fun onSuccess(obj: Any?) {

        // The date locale follows the app language: English only for LANG_EN_HK, and Traditional
        // Chinese for every other value.
        val locale = if (fragment.app.lang != fragment.app.LANG_EN_HK) {
            Locale.TRADITIONAL_CHINESE
        }else{
            Locale.ENGLISH
        }

        val current = Calendar.getInstance().time
        // The hour is zero-padded 24-hour time; day and month have no padding.
        val formatter = SimpleDateFormat("HH:mm d/M/yyyy", locale)
        val date = formatter.format(current)


        // Template placeholders: ##1 sender number, ##2 shown data amount, ##3 send time
        var pushMessage = fragment.app.getTextByLang(R.array.data_transfer_receive_msg1,fragment.activeUserInfo!!.lang).replace("##1",SpData.getMobileNumber(fragment.app))

        pushMessage = pushMessage.replace("##2",fragment._binding?.dataText?.text?.toString() ?: "")

        pushMessage = pushMessage.replace("##3",date)

        // activeUserInfo must already be set or !! throws, and the cast fails if the fragment's
        // activity is null. The typed message is sent as an empty string when the binding is gone.
        DataTransferApiRequest.sendPush(fragment.app,fragment.activity as BaseActivity,fragment.transferMobileId,pushMessage, fragment._binding?.messageFieldText?.text?.toString() ?: "",fragment.activeUserInfo!!.lang,DashboardRefreshCallback(fragment,name,data))

    }

    override fun onFailOkBtnClicked() {
        fragment.calling = false
        fragment._binding?.dataTransferSwipeBtn?.reset()
    }
}
