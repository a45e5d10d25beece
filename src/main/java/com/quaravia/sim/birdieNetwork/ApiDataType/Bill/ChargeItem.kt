/*
 * Holds one charge as a string, plus two description strings.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Bill

data class ChargeItem(
    var charge: String,
    var descZh: String,
    var descEn: String
)
