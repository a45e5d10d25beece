/*
 * Passes the text typed into the enter-text field to loadWebView, then closes the dialog. The text
 * is read before the dialog is closed.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class SetMenuEnterTextCallback(mainActivity: MainActivity) : CommonCallback{
    var mainActivity: MainActivity = mainActivity
    override fun onSuccess(data: Any?) {
        // A missing binding makes the text null, and toString on it yields the string "null".
        mainActivity.loadWebView(mainActivity._binding?.activityMainContent?.enterTextEditText?.text.toString())
        mainActivity.closeEnterTextDialog()
    }

    override fun onSuccessButFailResult(data: Any?) {
        super.onSuccessButFailResult(data)
    }

    override fun onFailOkBtnClicked() {
        super.onFailOkBtnClicked()
    }

}
