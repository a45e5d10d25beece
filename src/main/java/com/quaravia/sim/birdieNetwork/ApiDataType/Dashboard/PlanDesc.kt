/*
 * Holds a plan code with its descEn and descZh texts and an Int voice.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

data class PlanDesc(var planCode: String, var descEn: String, var descZh: String, var voice: Int)
