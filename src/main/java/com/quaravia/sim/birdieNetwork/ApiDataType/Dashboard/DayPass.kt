/*
 * Value holder for one day pass, with Chinese and English names, day count, expiry and covered
 * countries.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

import org.json.JSONArray

/**
 * isExpired is stored as given and is not derived from expiryDate here.
 */
data class DayPass(
    var productId: String,
    var imageThumbnail: String,
    var nameZh: String,
    var nameEn: String,
    var day: Int,
    var expiryDate: Long,
    var isExpired: Boolean,
    var countries: JSONArray
)
