/*
 * Describes one plan, with its price, data amount and Zh and En titles and descriptions all kept
 * as Strings; its three status flags default to false.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.TopUp

data class PlanInfo (
        var price: String,
        var descZh: String,
        var descEn: String,
        var titleZh: String,
        var titleEn: String,
        var dataTopUp: String,
        var isChosen: Boolean = false,
        var isCurrentPlan: Boolean = false,
        var isAvailable: Boolean = false
)
