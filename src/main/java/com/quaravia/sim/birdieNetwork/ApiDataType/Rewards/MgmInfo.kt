/*
 * Pairs a string referral amount with a list of RewardsHistory entries.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Rewards

data class MgmInfo (
    var referralAmount: String,
    var rewardsHistory: List<RewardsHistory>,
)
