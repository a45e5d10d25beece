/*
 * Bundles the top-up, monthly and upgrade PlanInfo lists with an end date, which is kept as a
 * String.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.TopUp

data class AvailablePlan (
    var topUpPlanList: ArrayList<PlanInfo>,
    var monthlyPlanList: ArrayList<PlanInfo>,
    var upgradePlanList: ArrayList<PlanInfo>,
    var monthlyNonSubEndDate: String
)
