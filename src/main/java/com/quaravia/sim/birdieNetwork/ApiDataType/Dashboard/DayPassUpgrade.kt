/*
 * Value holder for a country-specific day pass upgrade offer, with bilingual titles and a price.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

/**
 * daypassDeduction is nullable, so an offer may carry no day pass to deduct.
 */
data class DayPassUpgrade(
    var productId: String,
    var countryCode: String,
    var titleZh: String,
    var titleEn: String,
    var subtitleZh: String,
    var subtitleEn: String,
    var daypassDeduction: DayPass?,
    var price: Double
)
