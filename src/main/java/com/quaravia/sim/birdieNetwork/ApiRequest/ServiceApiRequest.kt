/*
 * Wraps the backend's day pass, delivery status, game login, account query and touch key actions
 * behind one object. Each request method builds a parameter map keyed by "action", sends it
 * through BirdieSpecific.call and adapts the ApiCallback result to the caller's CommonCallback.
 * The no-argument failure always maps to onFailOkBtnClicked, and most methods pass the response on
 * as a JSONObject. Several methods also write parsed results into shared fields on
 * BirdieApplication, such as allDaypassList, dashBoardInfo, loginGameInfo and the two delivery
 * status fields, which callers read after onSuccess. getDaypassAccount resolves each pass through
 * mapDaypassDetail against app.allDaypassList, so getDaypassList must have filled that list first.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPass
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPassUpgrade
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own, so every result that outlives a call is stored on the
 * BirdieApplication passed in.
 */
object ServiceApiRequest {

    /**
     * Requests an upgrade: the target comes from the upgrade's product and country, and the pass
     * to deduct comes from daypass.productId.
     */
    fun daypassUpgradeByDaypass(upgrade: DayPassUpgrade, daypass:DayPass, app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {
        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DAYPASSUPGRADEBYDP
        params["product_id"] = upgrade.productId
        params["country_code"] = upgrade.countryCode
        params["deduct_product_id"] = daypass.productId
        // disableErrorPrompt is handed straight to the call layer, so each caller decides whether
        // a failure shows an error prompt.
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                val response: JSONObject = body as JSONObject
                callback.onSuccess(response)
            }
            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }
    /**
     * Sends only the action key, with no ids, so it targets the whole history list rather than one
     * entry.
     */
    fun deleteDaypassHistoryList(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {
        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DAYPASSHISTHIDE
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                val response: JSONObject = body as JSONObject
                callback.onSuccess(response)
            }
            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }

    /**
     * Forwards the body without casting it, so the callback receives whatever type the call layer
     * produced.
     */
    fun getAcctQuerySens(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {
        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.ACCTQUERYSENS
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                callback.onSuccess(body)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }


    /**
     * Stores the game object on the app instead of returning it, so callers must read
     * app.loginGameInfo after onSuccess.
     */
    fun getBirdieGameInappUrl(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {
        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.LOGINGAME
        // The partner id is sent as the same fixed string on every call.
        params["partner_id"] = "418"
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                val response: JSONObject = body as JSONObject
                // optJSONObject yields null when "game" is missing or not an object, which
                // overwrites any earlier value with null.
                app.loginGameInfo = response.optJSONObject("game")
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }
    /**
     * Parses the account into the current pass, the held passes and the offered upgrades, then
     * stores all three on app.dashBoardInfo.
     */
    fun getDaypassAccount(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {
        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DAYPASSACCOUNT
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                val response: JSONObject = body as JSONObject

                // The apply block is skipped when dashBoardInfo is null, and a missing
                // current_pass becomes an empty string.
                app.dashBoardInfo?.apply {
                    currentPass = response.optString("current_pass", "")
                }

                // Balances whose product_id has no match in app.allDaypassList are dropped. For
                // example, three balances with one unknown id produce a list of two.
                val currentDaypassList = ArrayList<DayPass>()
                response.optJSONArray("balances")?.let {
                    for (i in 0 until it.length()) {
                        val dayObj = it.optJSONObject(i)
                        // mapDaypassDetail adds the catalogue name, image and countries to dayObj.
                        // Day, expiry and expired flag still come from the balance and default to
                        // 0, 0 and false when absent.
                        mapDaypassDetail(app, dayObj)?.let { dayDetail ->
                            currentDaypassList.add(
                                DayPass(
                                    dayDetail.optString("product_id") ?: "",
                                    dayDetail.optString("image_thumbnail") ?: "",
                                    dayDetail.optString("name_zh") ?: "",
                                    dayDetail.optString("name_en") ?: "",
                                    dayDetail.optInt("day"),
                                    dayDetail.optLong("expiry_date"),
                                    dayDetail.optBoolean("is_expired"),
                                    dayDetail.optJSONArray("countries") ?: JSONArray(),
                                )
                            )
                        }
                    }
                }
                // Without a daypass_deduction key, an upgrade is kept with a null deduction. With
                // the key, the upgrade is kept only if the value is an object whose product_id is
                // in the catalogue. For example, {"product_id":"A"} is added with null, and
                // {"product_id":"A","daypass_deduction":{"product_id":"X"}} is dropped when X is
                // unknown.
                val daypassUpgradeList = ArrayList<DayPassUpgrade>()
                response.optJSONArray("upgrades")?.let {
                    for (i in 0 until it.length()) {
                        val upgradeObj = it.optJSONObject(i)
                        // The continue statements inside this if expression leave the current loop
                        // iteration, so the add below never runs for an unresolved deduction.
                        val daypass_deduction: DayPass? = if (upgradeObj.has("daypass_deduction")) {
                            // An upgrade whose deduction cannot be resolved is skipped
                            val deductionObj = upgradeObj.optJSONObject("daypass_deduction") ?: continue
                            val dayDetail = mapDaypassDetail(app, deductionObj) ?: continue
                            DayPass(
                                dayDetail.optString("product_id") ?: "",
                                dayDetail.optString("image_thumbnail") ?: "",
                                dayDetail.optString("name_zh") ?: "",
                                dayDetail.optString("name_en") ?: "",
                                dayDetail.optInt("day"),
                                dayDetail.optLong("expiry_date"),
                                dayDetail.optBoolean("is_expired"),
                                dayDetail.optJSONArray("countries") ?: JSONArray(),

                            )
                        }
                        else {
                            null
                        }
                        // optDouble returns NaN when price is missing or not numeric, so consumers
                        // must handle NaN prices.
                        daypassUpgradeList.add(
                            DayPassUpgrade(
                            upgradeObj.optString("product_id") ?: "",
                            upgradeObj.optString("country_code") ?: "",
                            upgradeObj.optString("title_zh") ?: "",
                            upgradeObj.optString("title_en") ?: "",
                            upgradeObj.optString("subtitle_zh") ?: "",
                            upgradeObj.optString("subtitle_en") ?: "",
                            daypass_deduction,
                            upgradeObj.optDouble("price")
                        ))
                    }
                }

                // Both lists replace the previous ones entirely. An empty or missing array in the
                // response clears what was stored before.
                app.dashBoardInfo!!.dataDayPassList = currentDaypassList
                app.dashBoardInfo!!.daypassUpgradeList = daypassUpgradeList
                callback.onSuccess(response)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }
    /**
     * Fetches one history entry by its transaction id and passes the JSON on unchanged.
     */
    fun getDaypassHistoryDetail(transactionId: String, app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {

        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DAYPASSHISTDETAIL
        params["transaction_id"] = transactionId
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                val response: JSONObject = body as JSONObject
                callback.onSuccess(response)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }

    /**
     * Returns the raw history JSON without parsing it.
     */
    fun getDaypassHistoryList(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {
        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DAYPASSHIST
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                val response: JSONObject = body as JSONObject
                callback.onSuccess(response)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }

    /**
     * Rebuilds app.allDaypassList, the catalogue that mapDaypassDetail looks up when
     * getDaypassAccount parses balances.
     */
    fun getDaypassList(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {
        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DAYPASSLIST
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                val response: JSONObject = body as JSONObject
                val allDaypassList = ArrayList<DayPass>()
                response.optJSONArray("daypasses")?.let {
                    for (i in 0 until it.length()) {
                        val daypassObj = it.optJSONObject(i)
                        // Day count, expiry and expired flag are set to fixed values here whatever
                        // the response holds. Only id, image, names and countries come from the
                        // catalogue entry.
                        allDaypassList.add(
                            DayPass(
                                daypassObj?.optString("product_id") ?:"",
                                daypassObj?.optString("image_thumbnail") ?:"",
                                daypassObj?.optString("name_zh") ?:"",
                                daypassObj?.optString("name_en") ?:"",
                                0,
                                1614182399000L,
                                false,
                                daypassObj?.optJSONArray("countries") ?: JSONArray(),
                            )
                        )
                    }
                }

                // Replaces the whole catalogue, so passes absent from this response can no longer
                // be resolved in getDaypassAccount.
                app.allDaypassList = allDaypassList
                callback.onSuccess(response)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }

    /**
     * Stores the delivery status on app.deliveryStatusJson and signals completion with a null
     * result, so callers read the app field.
     */
    fun getDeliveryStatus(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {

        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DELIVERYNEWSTATUS
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                // Both delivery fields are cleared before storing, so this call also erases any
                // result stored by getPairedDeliveryStatus.
                app.deliveryStatusJson = null
                app.pairedDeliveryStatusJson = null
                if (body != null) {
                    val response: JSONObject = body as JSONObject
                    app.deliveryStatusJson = response
                }

                callback.onSuccess(null)
            }
            // This overload receives the structured ApiError; status code 4 goes through onSuccess
            // with a null body, leaving both fields null and the callback getting null.
            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
                if (apiError.statusCode == "4") {
                    // Status code 4 is handled as an empty result
                    app.deliveryStatusJson = null
                    app.pairedDeliveryStatusJson = null
                    this.onSuccess(null, false)
                }
                else {
                    // Any other status code is left to ApiCallback's default handling.
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                }
            }
            // This failure path also clears both fields, so a failed call never leaves an earlier
            // status in place.
            override fun onFail() {
                app.deliveryStatusJson = null
                app.pairedDeliveryStatusJson = null
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }

    /**
     * Works like getDeliveryStatus but stores its result in pairedDeliveryStatusJson and also
     * passes it to the callback.
     */
    fun getPairedDeliveryStatus(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {

        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DELIVERYLOSTSTATUS
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                // Clearing both fields means this call also erases the result of
                // getDeliveryStatus.
                app.deliveryStatusJson = null
                app.pairedDeliveryStatusJson = null
                if (body != null) {
                    val response: JSONObject = body as JSONObject
                    app.pairedDeliveryStatusJson = response
                    callback.onSuccess(response)
                }
                else {
                    callback.onSuccess(null)
                }
            }

            // As in getDeliveryStatus, status code 4 ends in onSuccess with null, so the callback
            // is told of success with no data.
            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
                if (apiError.statusCode == "4") {
                    // Status code 4 is handled as an empty result
                    app.deliveryStatusJson = null
                    app.pairedDeliveryStatusJson = null
                    this.onSuccess(null, false)
                }
                else {
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                }
            }
            override fun onFail() {
                app.deliveryStatusJson = null
                app.pairedDeliveryStatusJson = null
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }

    /**
     * Forwards the raw body without casting it or storing it on the app.
     */
    fun getTouchKey(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {

        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.GETTOUCHKEY
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                callback.onSuccess(body)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }
    /**
     * Matches input to a catalogue pass by product_id with a linear scan, where the first match
     * wins. It returns null when app.allDaypassList is empty or has no match.
     */
    fun mapDaypassDetail(app: BirdieApplication, input:JSONObject) : JSONObject? {
        for (daypass in app.allDaypassList) {
            if (input.optString("product_id") == daypass.productId) {
                // The catalogue fields are written into input itself, so the returned object is
                // the caller's object, modified in place.
                input.put("name_zh", daypass.nameZh)
                input.put("name_en", daypass.nameEn)
                input.put("image_thumbnail", daypass.imageThumbnail)
                input.put("countries", daypass.countries)

                return input
            }
        }
        return null
    }
    /**
     * Sends the receipt request for one transaction id and passes the response JSON to the
     * callback.
     */
    fun sendDaypassHistoryDetail(transactionId:String, app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false) {

        val params = HashMap<String, Any>()
        params["action"] = BirdieSpecific.DAYPASSRECEIPT
        params["transaction_id"] = transactionId
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(body: Any?, isCachedResult: Boolean) {
                val response: JSONObject = body as JSONObject

                callback.onSuccess(response)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disableErrorPrompt)
    }
}
