/*
 * On success, hides loading, refreshes the menu profile and shows the promo code as applied with
 * an empty info text and no promoApplied object. Dismissing a failure does nothing.
 */
package com.quaravia.sim.UI.Gift

import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class PromoCodeAppliedCallback(
    private val fragment: GiftboxMainFragment,
    private val promoCode: String,
    private val json: JSONObject
): CommonCallback {
    override fun onFailOkBtnClicked() {
    }

    override fun onSuccess(obj: Any?) {
        fragment.callbackToMain?.hideLoading()
        fragment.callbackToMain?.setMenuProfile()
        val promoInfoText = ""
        fragment.showPromoCodeApplied(promoCode, json, promoInfoText, null)
    }
}
