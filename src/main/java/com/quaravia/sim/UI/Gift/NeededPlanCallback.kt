/*
 * Finds the promotion details for one plan code in the list of all plans. It then hides loading,
 * refreshes the menu profile and shows the promo code as applied. Dismissing a failure only hides
 * loading and refreshes the profile.
 */
package com.quaravia.sim.UI.Gift

import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class NeededPlanCallback(
    private val neededPlan: String,
    private val json: JSONObject,
    private val fragment: GiftboxMainFragment,
    private val promoCode: String
): CommonCallback {
    override fun onFailOkBtnClicked() {
        fragment.callbackToMain?.hideLoading()
        fragment.callbackToMain?.setMenuProfile()
    }

    override fun onSuccess(obj: Any?) {
        val planJson = obj as JSONObject
        var promoApplied: JSONObject? = null
        val plans = planJson.optJSONArray("plans")
        val planCount = plans?.length() ?: 0
        // If several plans match, the last match wins, and with no match promoApplied stays null.
        // plans!! is never reached without an array, because planCount is then 0.
        for (i in 0 until planCount) {
            val planObj = plans!!.get(i) as JSONObject
            val planCode = planObj.optString("monthPlanCode", "_")
            if (neededPlan == planCode) {
                val promoInfo = planObj.optJSONObject("promoInfo")
                // With promoInfo present, the entry keyed by the request's promotionUuid supplies
                // promoApplied; otherwise the plan's own promoApplied is used.
                promoApplied = if (promoInfo != null) {
                    promoInfo.optJSONObject(json.optString("promotionUuid"))
                        ?.optJSONObject("promoApplied")
                } else {
                    planObj.optJSONObject("promoApplied")
                }
            }
        }
        fragment.callbackToMain?.hideLoading()
        fragment.callbackToMain?.setMenuProfile()
        fragment.showPromoCodeApplied(promoCode, json, null, promoApplied)
    }
}
