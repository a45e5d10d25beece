/*
 * Builds parameter maps for login, session, account, travel-SIM, ownership-change and ID-check
 * requests, and hands each one to BirdieSpecific.call along with a response handler. Every request
 * is a fresh map whose "action" entry selects the server operation, plus the fields that operation
 * needs. Handlers are either inline ApiCallback objects or named callback classes that wrap the
 * caller's CommonCallback and pass the outcome on to it. Some methods chain: the
 * owner-status-with-form check starts with the new-user query, and getAccountInfo and
 * refreshAccount both end in refreshAccount2. Shared state lives outside this object, in SpData
 * and on the BirdieApplication instance.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.ChangeownershipForm
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

/**
 * Holds no mutable state of its own; every method builds its own parameter map on each call.
 */
object LoginApiRequest {

    /**
     * Status values are kept as raw strings; all are lower case except QUIT, which is upper case.
     */
    val PROVISION = "provision"
    val PAID = "paid"
    val SUBMITTED = "submitted"
    val ACTIVE = "active"
    val SUSPEND_PAY = "suspendpay"
    val SUSPEND_HOLD = "suspendhold"
    val QUIT = "QUIT"

    fun addTravelSim(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback,
        iccid: String = ""
    ) {
        // The ICCID is sent under "iccid"; when the default is used, it is sent as an empty
        // string.
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.TRAVEL_SIM_ADD
        params["iccid"] = iccid
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {}
            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {}
            override fun onFail() {}
        })
    }

    fun checkChangeOwnershipFormExist(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.FORMIMAGECABINET
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                // The result must be a non-null JSONObject; a null or any other type throws at
                // this cast, before the caller's callback runs.
                obj as JSONObject
                callback.onSuccess(obj)
            }

            // The parameterless failure is passed on to the caller as onFailOkBtnClicked; the
            // detailed onFail is not overridden here, so the ApiCallback default handles it.
            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    fun checkChangeOwnershipFormImage(
        image: ChangeownershipForm,
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.FORMIMAGEQUERY
        // Only the form's cat1_id is sent; the raw result, possibly null, goes to the caller
        // unchanged.
        params["cat1_id"] = image.cat1_id
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                callback.onSuccess(obj)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    fun checkChangeOwnershipNewUserStatus(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.CHANGEOWNERNQUERY
        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                callback.onSuccess(obj)
            }

            // The detailed failure is overridden so that chosen server codes end as a normal
            // result instead of an error; statusCode is compared as a string, so "4" matches but
            // "04" would not.
            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {

                val statusCode = apiError.statusCode

                // status codes 4 and 99 are reported as success without data
                if (statusCode == "4" || statusCode == "99") {
                    // The caller's onSuccess must accept null, because these codes carry no data.
                    callback.onSuccess(null)
                } else {
                    // Any other code, for example "1", falls back to the default ApiCallback
                    // failure handling with the same prompt flag.
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                }
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    fun checkChangeOwnershipOwnerStatus(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.CHANGEOWNEROQUERY
        // Unlike the new-user query, the handler here is a named class that wraps only the
        // caller's callback.
        BirdieSpecific.call(
            app, activity, params, CheckChangeOwnershipOwnerStatusCallback(callback)
        )
    }

    fun checkChangeOwnershipOwnerStatusWithForm(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        // The new-user status query runs first; its result is handled by
        // CheckChangeOwnershipOwnerStatusWithFormCallback, which wraps the caller's callback.
        checkChangeOwnershipNewUserStatus(app, activity,
            CheckChangeOwnershipOwnerStatusWithFormCallback(app, activity, callback))
    }

    fun checkHkId(
        app: BirdieApplication,
        activity: BaseActivity,
        type: String,
        code: String,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()
        // The parameter is shadowed so that the reformatted value can be reassigned before it is
        // sent.
        var code = code
        // For type "I" without a bracket, the last character becomes the bracketed check digit,
        // e.g. "A1234563" is sent as "A123456(3)". Blank codes and codes that already contain "("
        // are sent as given.
        if (type == "I" && code.isNotEmpty() && !code.contains("(")) {
            // A one-character code such as "3" has an empty prefix and is sent as "(3)".
            val temp = code.substring(0, code.length - 1)
            val checkCode = code.substring(code.length - 1)
            code = "$temp($checkCode)"
        }
        // Only type "I" is reformatted; any other type string is sent with the code as typed, and
        // id_type carries the type unchanged.
        params["action"] = BirdieSpecific.CHKIDCODE
        params["id_type"] = type
        params["id"] = code
        BirdieSpecific.call(app, activity, params, CheckHkIdCallback(callback))
    }

    fun checkSession(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.CHKSESSION

        // CheckSessionCallback also receives app, while the travel variant's callback wraps only
        // the caller's callback.
        BirdieSpecific.call(app, activity, params, CheckSessionCallback(app, callback))
    }

    fun checkSessionForTravel(
        app: BirdieApplication,
        isLoggedIn: Boolean,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        // A logged-out caller gets "Y" synchronously, before this method returns, and no
        // CHKSESSION request is sent.
        if (!isLoggedIn) {
            callback.onSuccess("Y")
            return
        }

        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.CHKSESSION
        BirdieSpecific.call(app, activity, params, CheckSessionForTravelCallback(callback))
    }

    fun generateDeviceId(app: BirdieApplication, activity: BaseActivity) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.GETDEVICEID
        // There is no caller callback; all handling of the result happens inside
        // GenerateDeviceIdCallback.
        BirdieSpecific.call(app, activity, params, GenerateDeviceIdCallback(app, activity))
    }

    fun getAccountInfo(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback,
        disableErrorPrompt: Boolean = false
    ) {
        // Runs the same account query as refreshAccount, with the caller's callback wrapped by
        // GetAccountInfoCallback.
        refreshAccount(
            app, activity, GetAccountInfoCallback(app, callback, activity), disableErrorPrompt
        )
    }

    fun getSessionInfo(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        // pendingInfo is cleared before the request is sent, so it stays null from here until
        // something sets it again; getSessionInfoOnly sends the same action without touching it.
        app.pendingInfo = null
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.GETSESSIONINFO
        BirdieSpecific.call(app, activity, params, SessionInfoCallback(app, activity, callback))
    }

    fun getSessionInfoOnly(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.GETSESSIONINFO
        BirdieSpecific.call(app, activity, params, SessionInfoOnlyCallback(callback))
    }

    fun loginOTT(
        app: BirdieApplication,
        activity: BaseActivity,
        username: String,
        pwd: String,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()

        // The stored session and referral code are blanked before the credentials go out, so they
        // are empty while the request is in flight, and after it unless something sets them again.
        SpData.setSession(app, "")
        SpData.setReferralCode(app, "")
        params["action"] = BirdieSpecific.LOGINOTT
        params["username"] = username
        params["pwd"] = pwd
        // The username is passed to OttLoginCallback as well as sent, so the handler has it when
        // the response arrives.
        BirdieSpecific.call(app, activity, params, OttLoginCallback(callback, app, activity, username))
    }

    fun loginTouchKey(
        app: BirdieApplication,
        activity: BaseActivity,
        touchKey: String,
        callback: CommonCallback
    ) {
        val params: MutableMap<String, Any> = HashMap()

        // Unlike loginOTT, this method leaves the stored session and referral code as they are
        // before the request.
        params["action"] = BirdieSpecific.LOGINTOUCHKEY
        params["touch_key"] = touchKey
        BirdieSpecific.call(app, activity, params,
            TouchKeyLoginCallback(callback, activity, app))
    }

    fun logout(app: BirdieApplication, activity: BaseActivity) {
        // No request is made when the stored mobile info id is empty.
        if (SpData.getMobileInfoId(app) == "") return
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.LOGOUT
        // A failed logout shows no error prompt; needPopLoginUI is false only for this call, while
        // the other requests here use call's default.
        BirdieSpecific.call(app, activity, params, callback = LogoutCallback(), disableErrorPrompt = true, needPopLoginUI = false)
    }

    fun refreshAccount(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback,
        disableErrorPrompt: Boolean = false
    ) {
        // This is a pure pass-through: both names issue the same ACCTQUERY request with the same
        // prompt flag.
        refreshAccount2(app, activity, callback, disableErrorPrompt)
    }

    fun refreshAccount2(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback,
        disableErrorPrompt: Boolean = false
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.ACCTQUERY
        // disableErrorPrompt defaults to false, so errors are shown unless the caller opts out;
        // getAccountInfo forwards its own flag through refreshAccount.
        BirdieSpecific.call(
            app, activity, params, RefreshAccount2Callback(app, activity, callback),
            disableErrorPrompt = disableErrorPrompt
        )
    }

    fun removeTravelSim(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback,
        iccid: String = ""
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = BirdieSpecific.TRAVEL_SIM_REMOVE
        // As with addTravelSim, an ICCID left at its default is sent as an empty string.
        params["iccid"] = iccid
        BirdieSpecific.call(app, activity, params, RemoveTravelSimCallback())
    }

    fun updateDeeplinkParams(app: BirdieApplication,
                             activity: BaseActivity,
                             refCode: String,
                             luckyNum: String?,
                             ignoreIfEmpty: Boolean,
                             callback: CommonCallback) {
        val params: MutableMap<String, Any> = HashMap()
        // Counts the fields actually added, which decides further down whether a request is needed
        // at all.
        var updateCount = 0

        val myCode = SpData.getReferralCode(app)
        ALog.d("updateDeeplinkParams", "myCode: $myCode, refCode: $refCode")

        // The referral has three cases: an empty code with ignoreIfEmpty set is skipped, a code
        // that differs from the stored one is sent, and a code equal to the stored one is skipped.
        // With ignoreIfEmpty false and a stored code "ABC", an empty refCode differs from it and
        // is sent as an empty referral.
        if (refCode.isEmpty() && ignoreIfEmpty) {
            ALog.d("updateDeeplinkParams", "ignore empty ref code")
        } else if (myCode != refCode) {
            //update my referral
            params["referral"] = refCode
            updateCount++
        } else {
            ALog.d("updateDeeplinkParams", "This code is mine! do not update.")
        }

        //update lucky number
        luckyNum?.apply {
            // Any non-null luckyNum is sent, including an empty one; a null luckyNum leaves
            // trk_flag out.
            updateCount++
            params["trk_flag"] = luckyNum
        }

        // For example, a refCode equal to the stored code with luckyNum null leaves the count at
        // 0, so the caller gets "" at once and no request is sent.
        if (updateCount == 0) {
            callback.onSuccess("")
            return
        }

        // The action is set only after the count check, so an update with no fields never reaches
        // the server.
        params["action"] = "ACCTUPDATEVE"
        BirdieSpecific.call(app, activity, params, UpdateDeeplinkParamsCallback(callback))
    }
}
