/*
 * Decides whether a promo code may be applied once the pending-promotions request returns. It
 * scans the response's pendingList for promotions that block the one in use, then runs the
 * fragment's local plan check, and only then asks the server to check rules. A blocking case sends
 * an isPassed "N" JSON to fragment.handlePromoCannotApply, hides loading and ends the chain. When
 * both checks pass, GiftApiRequest.checkRules is called with ValidatePromotionCallback.
 */
package com.quaravia.sim.UI.Gift

import android.os.Handler
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * inusePromotionUuid is compared against each pending entry, while promoCode and json are passed
 * on unchanged to the plan check and the rules request.
 */
class PromotionAllowedCallback(
    private val inusePromotionUuid: String,
    private val fragment: GiftboxMainFragment,
    private val promoCode: String,
    private val json: JSONObject
) : CommonCallback {

    override fun onSuccess(data: Any?) {
        // A null or non-JSONObject data throws here, because the cast has no fallback.
        val result = data as JSONObject
        // A missing pendingList becomes an empty array, so the loop is skipped and control goes
        // straight to the plan check.
        val pendingList = result.optJSONArray("pendingList") ?: JSONArray()

        var reason: GiftApiRequest.PromoFailReason? = null

        //Loop the pending list to see if an existing promotion blocks the one being applied
        for (i in 0 until pendingList.length()) {
            // getString throws JSONException when a key is absent, so every pending entry must
            // carry both promotionUuid and promocodeTitle.
            val promoUuid = pendingList.getJSONObject(i).getString("promotionUuid")
            val promoCodeTitle = pendingList.getJSONObject(i).getString("promocodeTitle")
            when (promoUuid) {
                "11ead2218886b8010699ed81d82bb1b0", "11ead2218886b801069a47bbd622f417", "11ead2218886b801069b2f83e6cfa16b", "11ead2218886b801069cf7d787e47289", "11ead2218886b801069da1a7d4868737", "11ead2218886b801069e37c5e7307bed", "11ead2218886b801069f11b1b0f234e5", "11ead2218886b80106a0b5224b5dba1b", "11ead2218886b80106a195803f7d44a4", "11ead2218886b80106a231c2c074f75e" -> {
                    // A pending entry from this group of ten blocks only when the in-use UUID is
                    // outside the same group. It returns at once without the delayed scroll,
                    // unlike the later case, which only records a reason.
                    if (inusePromotionUuid !in arrayOf(
                            "11ead2218886b8010699ed81d82bb1b0", "11ead2218886b801069a47bbd622f417",
                            "11ead2218886b801069b2f83e6cfa16b", "11ead2218886b801069cf7d787e47289",
                            "11ead2218886b801069da1a7d4868737", "11ead2218886b801069e37c5e7307bed",
                            "11ead2218886b801069f11b1b0f234e5", "11ead2218886b80106a0b5224b5dba1b",
                            "11ead2218886b80106a195803f7d44a4", "11ead2218886b80106a231c2c074f75e"
                        )
                    ) {
                        ALog.d("PromoCheck", "Using CSR Ticket")

                        val errorCodeJson = JSONObject()
                        errorCodeJson.put("isPassed", "N")
                        errorCodeJson.put("reason", GiftApiRequest.PromoFailReason.EXISTING_PROMO)
                        fragment.handlePromoCannotApply("", errorCodeJson, JSONObject())

                        fragment.callbackToMain?.hideLoading()
                        return
                    }
                }
                "11eb305a9018327b408c2d69f5ecb8c1" -> {
                    // Nothing to check for this promotion
                }
                "11ea88338ee78061bd45e9b8ea8eb675" -> {
                    // This case records the reason and keeps scanning, and later entries never
                    // clear it.
                    if (inusePromotionUuid == "11ea88338ee78061bd464b56770c9294") {
                        ALog.d("PromoCheck", "Promotion exist: $promoCodeTitle")
                        reason = GiftApiRequest.PromoFailReason.EXISTING_PROMO
                    }
                }
            }
        }

        if (reason != null) {
            val errorCodeJson = JSONObject()
            errorCodeJson.put("isPassed", "N")
            errorCodeJson.put("reason", reason)
            fragment.handlePromoCannotApply("", errorCodeJson, JSONObject())
            // The no-argument Handler binds to the calling thread's Looper, so this callback must
            // run on a thread that has one.
            val handler = Handler()
            // The scroll runs 300 ms later, and the null-safe binding reads make it do nothing if
            // the view has been destroyed by then.
            handler.postDelayed({ fragment._binding?.myScrollView?.smoothScrollTo(0, fragment._binding?.myScrollView?.bottom ?: 0) }, 300)
            fragment.callbackToMain?.hideLoading()
            return
        }

        val passCheckPlan = fragment.checkPlanRules(promoCode, json)
        // When checkPlanRules returns false, nothing further is called from here.
        if (!passCheckPlan) {
            return
        } else {
            // Server rules are checked only after both the pending check and the plan check pass.
            // ValidatePromotionCallback receives the same promoCode and json.
            GiftApiRequest.checkRules(
                fragment.app,
                fragment.activity as BaseActivity,
                json,
                ValidatePromotionCallback(fragment, promoCode, json)
            )
        }

    }

    override fun onFailOkBtnClicked() {
    }
}
