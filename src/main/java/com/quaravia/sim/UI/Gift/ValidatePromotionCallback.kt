/*
 * Handles the rule check for a promo code. A pass goes on to reserve the code. A fail hides
 * loading, reports why the code cannot apply and scrolls the page to its bottom.
 */
package com.quaravia.sim.UI.Gift

import android.os.Handler
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class ValidatePromotionCallback(
    private val fragment: GiftboxMainFragment,
    private val promoCode: String,
    private val json: JSONObject
): CommonCallback {
    override fun onFailOkBtnClicked() {
    }

    override fun onSuccess(obj: Any?) {
        val result = obj as JSONObject
        // getString throws if isPassed is absent; any value other than "Y" counts as failed.
        val isPassed = result.getString("isPassed") == "Y"
        ALog.d(fragment.TAG, "check rules returned....isPassed: $isPassed")
        if (isPassed) {
            // reserve the promotion first
            val fakeFailReason = ArrayList<GiftApiRequest.PromoFailReason>()
            fragment.reserveRedeemCode(promoCode, json, fakeFailReason)
        } else {
            fragment.callbackToMain?.hideLoading()

            fragment.handlePromoCannotApply(promoCode, result, json)

            // Scroll to bottom completely
            val h = Handler()
            // Runs 300 ms later on the current thread's looper; if the binding is gone by then,
            // nothing scrolls.
            h.postDelayed({
                fragment._binding?.myScrollView?.smoothScrollTo(
                    0, fragment._binding?.myScrollView?.bottom ?: 0)
            }, 300L)
        }
    }
}
