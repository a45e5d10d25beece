/*
 * Turns a stamp-count response into stored values and a single Int for the caller. The stored time
 * only marks when the next call is due, and nothing here reads it back.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

/**
 * Saves the next allowed call time under cacheTimeKey, the count and the day-pass flag for mobileInfoId, then
 * passes only the stamp count on.
 */
class GetStampCountCallback(private val app: BirdieApplication,
                            private val cacheTimeKey: String,
                            private val mobileInfoId: String?,
                            private val callback: CommonCallback) : ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        // The response must be a non-null JSONObject, or this cast throws.
        val jsonObject = obj as JSONObject
        // optInt yields 0 when stampCount is missing or not numeric.
        val stampCount = jsonObject.optInt("stampCount")
        val isShowDayPerMonthWhenStampCountIs6thMonth = jsonObject.optString("isShowDayPassFor6thMonth", "Y")

        // 5 * 60 * 1000 = 300000 ms, so a response at 1,000,000 ms stores 1,300,000.
        val nextCallTime = System.currentTimeMillis() + (5 * 60 * 1000)// 5 minutes
        ALog.d("GiftApiRequest", "stampCount: $stampCount")
        ALog.d("GiftApiRequest", "next call time: $nextCallTime")

        SpData.setSpLong(app, cacheTimeKey, nextCallTime)
        // A null mobileInfoId becomes the text "null" here, so all null ids share one key.
        SpData.setSpInt(app, SpData.SP_DATA_STAMP_COUNT + "|" + mobileInfoId.toString(), stampCount)

        val spKey = SpData.SP_DATA_STAMP_COUNT_WAS_DAYPASS_REWARD + "|" + mobileInfoId.toString()
        SpData.setSpString(app, spKey, isShowDayPerMonthWhenStampCountIs6thMonth)

        callback.onSuccess(stampCount)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

}
