/*
 * Holds one reward entry; its amount, balance and creation date are plain strings.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Rewards

data class RewardsHistory(
    var id: String,
    var type: String,
    var amount: String,
    var balance: String,
    var dateCreate: String,
)
