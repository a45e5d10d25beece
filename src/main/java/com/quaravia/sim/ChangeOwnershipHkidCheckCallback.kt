/*
 * Wraps another callback around a check: success closes the text-entry dialog and forwards null to
 * it, and a failed result shows the wrong-HKID prompt instead.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

internal class ChangeOwnershipHkidCheckCallback (var mainActivity: MainActivity ,  var callback: CommonCallback) : CommonCallback {
    override fun onSuccess(result: Any?) {
        mainActivity.closeEnterTextDialog()
        callback.onSuccess(null)
    }

    override fun onSuccessButFailResult(result: Any?) {
        mainActivity.hideLoading()
        mainActivity.showInfoDialog(R.array.setting_prompt_hkid_wrong)
    }
}
