/*
 * Wraps a follow-up callback around an HKID check. A passing check closes the text-entry dialog
 * and calls the follow-up with null. A failed result hides loading and shows the wrong-HKID info
 * dialog instead.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class CheckHkidPromptSuccessCallback(mainActivity: MainActivity, callback: CommonCallback) : CommonCallback {
    var mainActivity: MainActivity = mainActivity
    var callback: CommonCallback = callback
    override fun onSuccess(data: Any?) {
        mainActivity.closeEnterTextDialog()
        callback.onSuccess(null)
    }

    override fun onSuccessButFailResult(data: Any?) {
        mainActivity.hideLoading()
        mainActivity.showInfoDialog(R.array.setting_prompt_hkid_wrong)
    }
}
