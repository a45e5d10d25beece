/*
 * Handles a successful response by storing its JSON as the fragment's apiJson, then calling
 * initFragment and hiding the loading indicator, in that order.
 */
package com.quaravia.sim.UI.Gift

import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class GiftboxRewardSummaryCallback(
    private val fragment: GiftboxMainFragment
): CommonCallback {
    override fun onFailOkBtnClicked() {
    }

    override fun onSuccess(obj: Any?) {
        fragment.apiJson = obj as JSONObject
        fragment.initFragment()
        fragment.callbackToMain?.hideLoading()
    }
}
