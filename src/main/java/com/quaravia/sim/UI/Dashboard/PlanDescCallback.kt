/*
 * Picks the current-month and next-month plan entries out of a plan-list response, stores them on
 * the plan fragment and then calls getAllPlan.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The codes arrive in Ref holders, so .element is read when the response lands, not when the
 * callback is built.
 */
class PlanDescCallback(private val fragment: MyPlanFragment, private val currentMonthBasePlanCode: Ref.ObjectRef<String>, private val nextMonthBasePlanCode: Ref.ObjectRef<String>): CommonCallback {
    override fun onSuccess(obj: Any?) {
        val obj = obj as JSONObject
        val plans = obj.optJSONArray("plans")
        // Both fields are cleared first, so a code with no match leaves null, and a later matching
        // entry overwrites an earlier one.
        fragment.mNextPlanInfo = null
        fragment.mCurrnetPlanInfo = null
        for(idx in 0 until (plans?.length() ?: 0)){
            val item = plans?.get(idx) as JSONObject

            // match the plan against the current and next month base plan codes
            val aPlanCode = item.optString("monthPlanCode","_")
            if (currentMonthBasePlanCode.element == aPlanCode) {
                ALog.e("SAMMMMMM","aPlanCode!!!: $aPlanCode")
                fragment.mCurrnetPlanInfo = item
            }
            if (nextMonthBasePlanCode.element == aPlanCode) {
                fragment.mNextPlanInfo = item
            }
        }
        fragment.getAllPlan()
    }

    override fun onFailOkBtnClicked() {

    }

}
