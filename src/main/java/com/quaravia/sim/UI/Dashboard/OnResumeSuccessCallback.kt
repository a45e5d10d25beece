/*
 * On success it stores the response's "faq" array on the order fragment before initFragment runs,
 * then hides loading. getJSONArray throws when "faq" is missing.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import org.json.JSONObject

class OnResumeSuccessCallback(private val fragment: MyOrderFragment): ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        val obj = obj as JSONObject
        fragment.faqList = obj.getJSONArray("faq")
        fragment.initFragment()
        fragment.callbackToMain?.hideLoading()
    }

    override fun onFail() {

    }
}
