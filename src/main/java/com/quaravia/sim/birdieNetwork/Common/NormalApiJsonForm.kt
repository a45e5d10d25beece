/*
 * Builds JSON POST requests, queues them on a shared Volley queue and turns each reply into one
 * ApiCallback success or failure. call adds a random request id, device, version and session
 * fields to the params' data object, and it accepts only replies that echo that id. call2 sends
 * params untouched and checks for a status of OK. callTravelApi signs the body in an MD5 header
 * and checks a boolean success flag. All three use a 20-second timeout with no retries and tag
 * requests "API". Server codes from call pass through determineSmcErrorCode to choose the AppError
 * type.
 */
package com.quaravia.sim.birdieNetwork.Common

import android.util.ArrayMap
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.zalsalia.Config
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.NetworkSingleton
import com.quaravia.sim.SharedPreferences.SpData
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NormalApiJsonForm {
    /**
     * Each request id is made of sixty characters drawn from these 62 letters and digits.
     */
    private val ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray()
    @Throws(JSONException::class)
    fun call(app: BirdieApplication, activity: BaseActivity, api: String, params: JSONObject, callback: ApiCallback, disableErrorPrompt: Boolean = false, addMobileInfoId: Boolean = true, overrideSession: String = ""){
        var action =""
        var url = API.birdieServerJspEntry + api

        // Absolute URLs bypass the default server entry point
        if(api.startsWith("http://") || api.startsWith("https://"))
            url = api

        // Callers may omit data, so an empty object is added to give the fields below a place to
        // go.
        if(!params.has("data"))
            params.put("data",
                JSONObject()
            )
        val data = params.getJSONObject("data")
        // Each call makes a new id, and the listener captures this local, so every reply is
        // checked against its own request.
        val requestId =generateRandomString()
        data.put("request_id", requestId)
        data.put("device_id", SpData.getDeviceId(app)) // device id
        data.put("user-agent", CommonTools.getAppVersionString())

        // A non-empty overrideSession is sent instead of the stored session. It also stops
        // mobile_info_id from being sent, even when addMobileInfoId is true.
        if(overrideSession!="")
        {
            data.put("session", overrideSession)
        }else {
            // Empty stored values count as absent, so the key is left out rather than sent blank.
            if (SpData.getSession(app) != "") // session
                data.put("session", SpData.getSession(app))

            if (addMobileInfoId == true && SpData.getMobileInfoId(app) != "") // mobile info id
                data.put("mobile_info_id", SpData.getMobileInfoId(app))
        }

        // Read after the fields are written, so a caller-supplied data.action is used in logs and
        // in ApiError.action. Without one it is an empty string.
        action = data.optString("action","")
        params.put("data", data)
        // env goes at the top level beside data, not inside it.
        params.put("env", "PROD")

        ALog.d("API", "Birdie Api call1: " + url + " (action = " + action + ")")
        ALog.d("API", params.toString())
        ALog.json(params.toString())

        // Because the body is non-null, Volley's JsonObjectRequest sends a POST. The object
        // expression overrides nothing.
        val request: JsonObjectRequest = object : JsonObjectRequest(url, params,
            Response.Listener { response ->
                var answered = false
                try {
                    ALog.d("API", "Birdie Api response: " + url + " (action = " + action + ")")
                    ALog.d("API", "response: " + response)
                    ALog.json(response.toString())
                    // The response must echo the request id that was sent
                    if (response.optString("request_id", "") != requestId) {
                        // A mismatched reply still has to carry code and message. If either is
                        // missing, getString throws and the catch reports API_ERROR instead.
                        val code = response.getString("code")
                        val smcErrorMsg = response.getString("message")
                        val apiError = ApiError()
                        apiError.isFromSmc = true
                        apiError.errorMessage = smcErrorMsg
                        apiError.error = AppError(AppError.Type.REQUEST_ID_NOT_MATCH)
                        apiError.action = action
                        apiError.actionNumber = "212"
                        apiError.statusCode = code
                        answered = true
                        callback.onFail(app, activity, apiError, disableErrorPrompt)
                        return@Listener
                    }
                    // && binds tighter than ||, so success means status S with code 0, or status W
                    // with code 137. For example, status W with code 0 goes to the error mapping.
                    if (response.getString("status") == "S" && response.getString("code") == "0"
                        || response.getString("status") == "W" && response.getString("code") == "137") {
                        answered = true
                        callback.onSuccess(response)
                    } else {
                        val code = response.getString("code")
                        val smcErrorMsg = response.getString("message")
                        val apiError = ApiError()
                        apiError.isFromSmc = true
                        apiError.errorMessage = smcErrorMsg
                        // The action is passed along because code 102 maps differently depending
                        // on it.
                        apiError.error = AppError(
                            determineSmcErrorCode(
                                code,
                                action
                            )
                        )
                        apiError.action = action
                        apiError.actionNumber = "212"
                        apiError.statusCode = code
                        answered = true
                        callback.onFail(app, activity, apiError, disableErrorPrompt)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (answered) return@Listener
                    // Reached on parse failures, such as a missing status or code. These are
                    // reported as API_ERROR with no statusCode and with isFromSmc false.
                    val apiError = ApiError()
                    apiError.isFromSmc = false
                    apiError.errorMessage = e.message ?: ""
                    apiError.error = AppError(AppError.Type.API_ERROR)
                    apiError.action = action
                    apiError.actionNumber = "212"
                    callback.onFail(app, activity, apiError, disableErrorPrompt)
                }
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                // Timeouts, connection failures and non-2xx replies from Volley arrive here.
                val apiError = ApiError()
                apiError.isFromSmc = false
                apiError.errorMessage = error.message?: ""
                apiError.error = AppError(AppError.Type.API_ERROR)
                apiError.action = action
                apiError.actionNumber = "212"
                error.networkResponse?.let {
                    apiError.statusCode = it.statusCode.toString()
                }

                // This is set even when networkResponse is null because no reply arrived, which
                // leaves statusCode unset.
                apiError.serverStatusNot200 = true

                callback.onFail(app, activity, apiError, disableErrorPrompt)
            }) {
        }

        // The tag lets the queue cancel all of these requests together through cancelAll("API").
        request.tag = "API"

        // Volley timeout of 20000 ms, 0 retries and a backoff multiplier of 1.0, so a slow request
        // fails once after 20 seconds and is never resent.
        request.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            1.0f
        )

        NetworkSingleton.getInstance(activity)
            .addToRequestQueue(request)
    }
    /**
     * Posts params exactly as given, using api as the full URL. No request id, session or env is
     * added, and addMobileInfoId and overrideSession are never read.
     */
    fun call2(app: BirdieApplication,activity: BaseActivity, api: String, params: JSONObject, callback: ApiCallback, disableErrorPrompt: Boolean = false, addMobileInfoId:Boolean = true, overrideSession:String = ""){
        ALog.d("API", "Birdie Api call2: " + api)
        ALog.d("API", params?.toString() ?: "")
        ALog.json(params?.toString() ?: "")

        val request: JsonObjectRequest = object : JsonObjectRequest(
            api,
            params,
            Response.Listener { response ->
                var answered = false
                try {
                    ALog.d("API", "response: " + response)
                    ALog.json(response?.toString() ?: "")

                    // Any status other than OK yields an ApiError that carries only the reply's
                    // code, with no message or error type.
                    if (response.getString("status") == "OK") {
                        answered = true
                        callback.onSuccess(response)
                    } else {
                        val code = response.getString("code")
                        val apiError = ApiError()
                        apiError.isFromSmc = false
                        apiError.actionNumber = "213"
                        apiError.statusCode = code
                        answered = true
                        callback.onFail(app, activity, apiError, disableErrorPrompt)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (answered) return@Listener
                    val apiError = ApiError()
                    apiError.isFromSmc = false
                    apiError.errorMessage = e.message ?: ""
                    apiError.error = AppError(AppError.Type.API_ERROR)
                    apiError.action = ""
                    apiError.actionNumber = "213"
                    callback.onFail(app, activity, apiError, disableErrorPrompt)
                }
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                val apiError = ApiError()
                apiError.isFromSmc = false
                apiError.errorMessage = error.message?: ""
                apiError.error = AppError(AppError.Type.API_ERROR)
                apiError.action = ""
                apiError.actionNumber = "213"
                error.networkResponse?.let {
                    apiError.statusCode = it.statusCode.toString()
                }

                apiError.serverStatusNot200 = true

                callback.onFail(app, activity, apiError, disableErrorPrompt)
            }) {
        }

        request.tag = "API"

        request.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            1.0f
        )

        NetworkSingleton.getInstance(activity!!)
            .addToRequestQueue(request)
    }

    /**
     * Expects replies that carry a boolean success flag. returnSuccessOnApiFailStatus sends
     * success=false replies to onSuccess so the caller can read the body itself. Otherwise the
     * reply's error_code becomes the ApiError message.
     */
    fun callTravelApi(app: BirdieApplication,activity: BaseActivity, api: String, params: JSONObject, callback: ApiCallback, disableErrorPrompt: Boolean = false, returnSuccessOnApiFailStatus: Boolean = false){
        ALog.d("MergeTravel", "callTravelApi: $api")

        // Params and the formatted response are logged only when Config.PRINT_DDMS is on. The URL
        // and the raw response line are always logged.
        if (Config.PRINT_DDMS) {
            ALog.d("MergeTravel", "param: " + params.toString())
            ALog.json(params.toString())
        }
        val request: JsonObjectRequest = object : JsonObjectRequest(
            api,
            params,
            Response.Listener { response ->
                var answered = false
                try {
                    ALog.d("MergeTravel", "Travel Api response: " + api)
                    ALog.d("MergeTravel", "response: " + response)
                    if (Config.PRINT_DDMS) {
                        ALog.json(response.toString())
                    }

                    if (response.getBoolean("success")) {
                        answered = true
                        callback.onSuccess(response)
                    } else {
                        if (returnSuccessOnApiFailStatus) {
                            answered = true
                            callback.onSuccess(response)
                            return@Listener
                        }
                        // A missing error_code throws here, and the catch reports API_ERROR.
                        val code = response.getString("error_code")

                        val apiError = ApiError()
                        apiError.isFromSmc = true
                        apiError.errorMessage = code

                        answered = true
                        callback.onFail(app, activity, apiError, disableErrorPrompt)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (answered) return@Listener
                    val apiError = ApiError()
                    apiError.isFromSmc = false
                    apiError.errorMessage = e.message ?: ""
                    apiError.error = AppError(AppError.Type.API_ERROR)
                    callback.onFail(app, activity, apiError, disableErrorPrompt)
                }
            },
            Response.ErrorListener { error ->
                ALog.d("MergeTravel", "Error: " + error)
                val apiError = ApiError()
                apiError.isFromSmc = false
                apiError.errorMessage = error.message?: ""
                apiError.error = AppError(AppError.Type.API_ERROR)
                error.networkResponse?.let {
                    apiError.statusCode = it.statusCode.toString()
                }
                apiError.serverStatusNot200 = true

                callback.onFail(app, activity, apiError, disableErrorPrompt)
            }){

            // Signs the request body: MD5 of the JSON params followed by a shared salt
            override fun getHeaders(): MutableMap<String, String> {
                // Volley fixed the body as params.toString() when the request was built. Changing
                // params after construction would therefore make this signature differ from the
                // body actually sent.
                val headers: MutableMap<String, String> = ArrayMap()
                val signStr = params.toString() + "YOUR_SIGNATURE_SALT"

                // md5 yields 32 lowercase hex digits, which are sent as the X-Signature header.
                val xSig = md5(signStr)
                ALog.d("MergeTravel", "xSig: " + xSig)

                headers["X-Signature"] = xSig


                return headers
            }
        }

        request.tag = "API"

        request.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            1.0f
        )

        NetworkSingleton.getInstance(activity!!)
            .addToRequestQueue(request)
    }
    /**
     * Maps server code strings to AppError types. Code 1 and any unlisted code give UNDEFINED, and
     * codes 6 and 108 both give MSISDN_STATUS_NOT_ACTIVE.
     */
    private fun determineSmcErrorCode(
        code: String,
        action: String?
    ): AppError.Type {
        return when (code) {
            "1" -> AppError.Type.UNDEFINED

            "2" -> AppError.Type.DATA_FORMAT_OR_VALIDATION

            "3" -> AppError.Type.REPEATED_CALL

            "4" -> AppError.Type.LOGIN_FAIL

            "6" -> AppError.Type.MSISDN_STATUS_NOT_ACTIVE

            "9" -> AppError.Type.RECIPIENT_NOT_VALID_FOR_ACTION

            "98" -> AppError.Type.INVALID_ACTION

            "99" -> AppError.Type.INTERNAL_SERVER_ERROR

            "101" -> AppError.Type.SESSION_EXPIRE

            "102" -> if (action != null) {
                // Code 102 counts as a login failure only for the LOGINOTT and CHGPWD actions. For
                // example, 102 with a null action or any other action yields UNDEFINED.
                if (action == "LOGINOTT") {
                    AppError.Type.LOGIN_FAIL
                } else if (action == "CHGPWD") {
                    AppError.Type.LOGIN_FAIL
                } else {
                    AppError.Type.UNDEFINED
                }
            } else
                AppError.Type.UNDEFINED


            "103" -> AppError.Type.LOGIN_FAIL_MORE_5_TIMES

            "104" -> AppError.Type.DUPLICATE_EMAIL

            "105" -> AppError.Type.EXCEED_MAX_LINES_OF_MASTER_ACCOUNT

            "106" -> AppError.Type.MSISDN_NOT_REGISTERED

            "107" -> AppError.Type.EXCEED_MAX_LINES_OF_HKID

            "108" -> AppError.Type.MSISDN_STATUS_NOT_ACTIVE

            "109" -> AppError.Type.HKID_BLACK_LISTED

            "110" -> AppError.Type.PAYMENT_FAIL

            "111" -> AppError.Type.MSISDN_NOT_ALLOW_PORT_IN

            "131" -> AppError.Type.INVALID_NICKNAME

            "133" -> AppError.Type.MONTHLY_TOP_UP_ERROR

            "134" -> AppError.Type.TOPUP_FAIL_EXCEED

            "138" -> AppError.Type.ALREADY_APPLIED_COUPON

            "140" -> AppError.Type.PASSWORD_RESET

            "201" -> AppError.Type.SMS_VERIFICATION_FAIL_OR_INCORRECT

            "202" -> AppError.Type.SMS_VERIFICATION_EXPIRED_OR_ALREADY_VERIFIED

            "203" -> AppError.Type.SMS_VERIFICATION_REJECTED_MORE_THAN_5_TIMES

            else -> AppError.Type.UNDEFINED
        }
    }
    /**
     * Builds a 60-character id from uniform picks with java.util.Random over the 62-character
     * alphabet, so there are 62^60 possible values.
     */
    fun generateRandomString(): String {
        val sb = StringBuilder()
        val random = Random()
        for (i in 0 until 60) {
            sb.append(ALLOWED_CHARACTERS[random.nextInt(ALLOWED_CHARACTERS.size)])
        }
        return sb.toString()
    }

    fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        // Signum 1 makes BigInteger read the 16-byte digest as non-negative, and toString(16)
        // drops leading zeros. For example, a digest starting with byte 0x0a gives 31 hex digits,
        // and padStart restores the leading 0 to make 32.
        return BigInteger(1, md.digest(input.toByteArray())).toString(16).padStart(32, '0')
    }
    /**
     * Pairs a parameter name with the JSON array to be sent under that name.
     */
    data class JsonArrayParams(
        var paramName: String,
        var jsonArray: JSONArray
    )
}
