/*
 * Wraps another callback around the HKID prompt. On success it closes the text dialog and forwards
 * null to the wrapped callback. On a failed result it hides loading and shows the wrong-HKID
 * message, and the wrapped callback is not called.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class HkidPromptCallback(private val fragment: MyPlanFragment,private val callback: CommonCallback): CommonCallback {
    override fun onSuccess(obj: Any?) {
        fragment.callbackToMain?.closeEnterTextDialog()
        callback.onSuccess(null)
    }

    override fun onSuccessButFailResult(obj: Any?) {
        fragment.callbackToMain?.hideLoading()
        fragment.callbackToMain?.showInfoDialog(R.array.setting_prompt_hkid_wrong)
    }
}
