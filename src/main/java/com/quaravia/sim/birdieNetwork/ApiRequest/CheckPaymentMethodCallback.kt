/*
 * Checks the first registered credit card in a response against the allowed card-number prefixes
 * before a promotion's payment-method check continues. If no card is registered or no prefix
 * matches, it reports a failure result with isPassed "N" to the caller's callback. That result
 * uses the CREDIT_CARD_NEW reason with bankDesc when bankDesc is present, otherwise CREDIT_CARD
 * with issueBankJson. If a prefix matches, it removes the prefix rule from rules and passes the
 * rest to GiftApiRequest.checkPaymentMethod with the same callback.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONObject

class CheckPaymentMethodCallback(private val bankDesc: JSONObject?, private val issueBankJson: JSONObject?, private val callback: CommonCallback, private val ccPrefixRuleOpt: JSONArray?, private val rules: JSONObject, private val app: BirdieApplication, private val activity: BaseActivity) : CommonCallback {
    override fun onSuccess(obj: Any?) {

        var jsonObj = obj as JSONObject

        //check registered credit card
        var lines = jsonObj.optJSONArray("lines")

        // A missing lines array counts as zero cards, the same as an empty one.
        if ((lines?.length() ?: 0) == 0) { // no credit card registered
            val resultData = JSONObject()

            resultData.put("isPassed", "N")

            if(bankDesc != null) {
                resultData.put("reason", GiftApiRequest.PromoFailReason.CREDIT_CARD_NEW)
                resultData.put("value", bankDesc)
            } else {
                resultData.put("reason", GiftApiRequest.PromoFailReason.CREDIT_CARD)
                resultData.put("value", issueBankJson)
            }

            callback.onSuccess(resultData)

            return
        }

        // Only the first card is tested; any further cards in lines are ignored.
        var aLine = lines?.get(0) as JSONObject
        var ccNo = aLine.optString("masked_cc_no", "")

        var isCCValid = false

        for(i in 0 until ccPrefixRuleOpt!!.length()) { // card number must start with one of the allowed prefixes
            var prefix = ccPrefixRuleOpt!!.get(i) as String

            // A prefix counts only at index 0, so prefix "45" matches "4512****" but not
            // "3451****".
            if(ccNo.indexOf(prefix) == 0) {
                isCCValid = true
            }
        }

        if(!isCCValid) {
            val resultData = JSONObject()

            resultData.put("isPassed", "N")

            if(bankDesc != null) {
                resultData.put("reason", GiftApiRequest.PromoFailReason.CREDIT_CARD_NEW)
                resultData.put("value", bankDesc)
            } else {
                resultData.put("reason", GiftApiRequest.PromoFailReason.CREDIT_CARD)
                resultData.put("value", issueBankJson)
            }

            callback.onSuccess(resultData)

            return
        }

        // This edits the shared rules object in place, so the prefix rule is not sent on to
        // checkPaymentMethod.
        rules.remove("creditCardPrefix")

        GiftApiRequest.checkPaymentMethod(app, activity, rules, callback)
    }

    /**
     * Failure is ignored here, so the caller's callback is never told.
     */
    override fun onFailOkBtnClicked() {

    }
}
