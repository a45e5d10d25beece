/*
 * Finds the plan whose monthPlanCode equals neededPlanCode in a response's plans array. It then
 * reports a NEED_CHANGE_PLAN failure carrying that plan's promoDesc and promoNeedPlan, whether or
 * not a plan matched. When the plan has promoInfo, promoNeedPlan is read from the entry keyed by
 * json's promotionUuid; otherwise it is read from the plan itself.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONObject

class CheckPlanCallback(private val validPlans: JSONArray, private val neededPlanCode: String, var json: JSONObject, private val callback: CommonCallback) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        val jsonObj = obj as JSONObject

        var plans = jsonObj.optJSONArray("plans")

        ALog.d("CHECKPLAN", "validPlans: " + validPlans.get(0))

        var neededPlanInfo: JSONObject? = null
        var promoNeedPlanInfo: JSONObject? = null

        // A missing plans array gives zero iterations, so no plan matches.
        for(i in 0 until (plans?.length() ?: 0)) {
            var aPlan = plans!!.get(i) as JSONObject

            // A plan without a code gets "_", which matches only if neededPlanCode is "_".
            var aPlanCode = aPlan.optString("monthPlanCode", "_")

            ALog.d("CHECKPLAN", "aPlanCode: " + aPlanCode)

            // If several plans share the code, the last one overwrites the earlier values.
            if(neededPlanCode == aPlanCode) {
                neededPlanInfo = aPlan.optJSONObject("promoDesc")

                val promoInfo = aPlan.optJSONObject("promoInfo")

                if(promoInfo != null) {
                    // A missing promotionUuid entry leaves promoNeedPlanInfo null through the safe
                    // call.
                    promoNeedPlanInfo = promoInfo.optJSONObject(json.optString("promotionUuid"))?.optJSONObject("promoNeedPlan")
                } else {
                    promoNeedPlanInfo = aPlan.optJSONObject("promoNeedPlan")
                }

                ALog.d("CHECKPLAN", "promoInfo: " + promoInfo)
                ALog.d("CHECKPLAN", "neededPlanInfo: " + neededPlanInfo)
                ALog.d("CHECKPLAN", "promoNeedPlanInfo: " + promoNeedPlanInfo)
            }
        }

        val resultData = JSONObject()

        resultData.put("isPassed", "N")

        resultData.put("reason", GiftApiRequest.PromoFailReason.NEED_CHANGE_PLAN)

        // With no match, value and promoNeedPlan are null, and JSONObject.put with null removes
        // the key, so both are absent.
        resultData.put("value", neededPlanInfo)

        resultData.put("promoNeedPlan", promoNeedPlanInfo)

        callback.onSuccess(resultData)
    }

    override fun onFailOkBtnClicked() {

    }
}
