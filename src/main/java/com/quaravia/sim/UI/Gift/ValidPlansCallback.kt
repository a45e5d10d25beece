/*
 * Handles a promo step whose result comes with a list of valid plans. If any plan is listed, all
 * plans are fetched so that NeededPlanCallback can pick that plan's promotion details. With none,
 * the promo is shown as applied with the data-redeemed text and no promoApplied object. A result
 * with a failing code is mapped to a localized error, shown in an info dialog before the promo
 * code area is reset.
 */
package com.quaravia.sim.UI.Gift

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONObject

class ValidPlansCallback(
    private val validPlans: JSONArray,
    private val fragment: GiftboxMainFragment,
    private val promoCode: String,
    private val json: JSONObject
): CommonCallback {
    override fun onFailOkBtnClicked() {
    }

    override fun onSuccess(obj: Any?) {
        if (validPlans.length() > 0) {
            // Get the first one only
            val neededPlan = validPlans.get(0) as String
            ALog.e("KINNNNNN", "neededPlan: $neededPlan")
            // Loading stays visible here; NeededPlanCallback hides it when the plan list arrives.
            NormalApiRequest.getAllPlansJsonConfig(
                fragment.app, fragment.activity as BaseActivity,
                NeededPlanCallback(neededPlan, json, fragment, promoCode)
            )
        } else {
            val promoApplied: JSONObject? = null
            fragment.callbackToMain?.hideLoading()
            fragment.callbackToMain?.setMenuProfile()
            // The redeemed text is resolved through the app's getTextByLang from a string array
            // resource.
            val promoInfoText =
                fragment.app.getTextByLang(R.array.giftbox_promo_data_redeemed)

            fragment.showPromoCodeApplied(promoCode, json, promoInfoText, promoApplied)
        }
    }

    override fun onSuccessButFailResult(obj: Any?) {
        // A missing code becomes "-1", which falls through to the not-applicable message.
        val resultCode = (obj as JSONObject).optString("code", "-1")

        // Maps the code to a string array resource id. For example, "14" gives the redeemed error
        // and "99" the not-applicable one, while "0" yields 0 instead of a resource id.
        var promoErrorText = when (resultCode) {
            "0" -> {
                // Exception: now reserved promotion first
                // But it's ok. Nothing to show to user
                0
            }
            "12" -> {
                R.array.giftbox_promo_error_invalid
            }
            "13" -> {
                R.array.giftbox_promo_error_expired
            }
            "14" -> {
                R.array.giftbox_promo_error_redeemed
            }
            "16" -> {
                R.array.giftbox_promo_error_self_redeemed
            }
            "18" -> {
                R.array.giftbox_promo_error_newsub_only
            }
            "19" -> {
                R.array.giftbox_promo_error_quota_full
            }
            "20" -> {
                R.array.giftbox_promo_error_mnp_only
            }
            "100" -> {
                R.array.giftbox_promo_error_cannot_support
            }
            else -> {
                R.array.giftbox_promo_error_not_applicable
            }
        }

        // The dialog is requested first, then loading is hidden and the promo code area reset, for
        // every failing code including "0".
        fragment.callbackToMain?.showInfoDialog(promoErrorText)
        fragment.callbackToMain?.hideLoading()
        fragment.resetPromoCodeArea()
    }
}
