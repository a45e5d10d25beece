/*
 * Dialog handler around reserving a promo code. Confirm calls reserveRedeemCode again with the
 * same code, JSON and fail reasons, passing false as the last argument. Cancel reports a failure.
 */
package com.quaravia.sim.UI.Gift

import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import org.json.JSONObject

class ReserveRedeemCodeDialogCallback(
    private val fragment: GiftboxMainFragment,
    private val promoCode: String,
    private val json: JSONObject,
    private val failReason: ArrayList<GiftApiRequest.PromoFailReason>
):DialogOnClickCallback {

    override fun onConfirmClicked() {
        fragment.reserveRedeemCode(promoCode, json, failReason, false)
    }

    override fun onCancelClicked() {
        // Cancel is reported as a failed check, with isPassed "N" and reason CANCELLED, and is
        // passed with an empty promo code and an empty JSON object.
        val defaultJson = JSONObject()
        defaultJson.put("isPassed", "N")
        defaultJson.put("reason", GiftApiRequest.PromoFailReason.CANCELLED)

        fragment.handlePromoCannotApply("", defaultJson, JSONObject())

        fragment.callbackToMain?.hideLoading()
    }
}
