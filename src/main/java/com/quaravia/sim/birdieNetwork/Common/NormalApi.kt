/*
 * Sends one HTTP request described by a NormalApiData through the shared Volley queue and routes
 * the outcome to an ApiCallback. call first stamps device and session fields into the request's
 * params, then builds either a GET or a POST StringRequest. The response listener either hands
 * back raw text or parses JSON with parseJsonOrFail and checks a "status" field. The error
 * listener turns transport failures into an ApiError. Each failure path fills an ApiError with the
 * action and a status code and passes it to onFail with the app and activity from the request
 * data.
 */
package com.quaravia.sim.birdieNetwork.Common

import android.os.Build
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.zalsalia.Config
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.NetworkSingleton
import com.quaravia.sim.SharedPreferences.SpData
import org.json.JSONException
import org.json.JSONObject

object NormalApi {

    /**
     * Returns at once, with no callback, when apiData.app is null; otherwise the result arrives
     * later on a Volley listener. disableErrorPrompt is passed through to every onFail, while
     * ignoreStatusFail is read only on the POST path.
     */
    fun call(
        apiData: NormalApiData,
        callback: ApiCallback,
        needCache: Boolean = false,
        disableErrorPrompt: Boolean = false,
        ignoreStatusFail: Boolean = false,
        useCache: Boolean = false,
        showLoading: Boolean = false
    ) {

        val app =apiData.app
        if (app == null) {
            return
        }

        // useCache, like needCache, finds no cache; showLoading shows the activity's loading indicator.
        if (showLoading) (apiData.activity as? FragmentCallback)?.showLoading()

        // The caller's params map is changed in place, so these keys overwrite any entries of the
        // same name the caller set. A GET request never sends them, because only the POST request
        // overrides getParams.
        if (apiData.params != null) {
            apiData.params!!["deviceModel"] = Build.MODEL.toString()
            apiData.params!!["deviceBrand"] = Build.BRAND.toString()
            apiData.params!!["appBuild"] = "1138"
            apiData.params!!["app"] = "android"
            apiData.params!!["appVer"] = "1.117.0"
            apiData.params!!["OSVer"] = Build.VERSION.RELEASE.toString()
            apiData.params!!["deviceId"] = SpData.getDeviceId(apiData.app!!).toString()
            apiData.params!!["session"] = SpData.getSession(apiData.app !!).toString()
            apiData.params!!["userAgent"] = CommonTools.getAppVersionString()
        }

        val apiCache: String = ""

        val action =apiData.action

        if (apiCache != "" && needCache) {

            ALog.d("API", "Normal cached Api response: " + apiData.url + " (action = " + apiData.action + ")")

            if (Config.PRINT_DDMS) {
                ALog.json(apiCache)
            }

            callback.onSuccess(JSONObject(apiCache), true)

            return
        }

        // GET sends only the URL; POST sends params as its form body.
        if (apiData.isGet) {

            ALog.d("API", "Api call: " + apiData.url)

            val stringRequest = object : StringRequest(Request.Method.GET, apiData.url,

                Response.Listener<String> { responseIn ->

                    if (!apiData.isJson) {
                        ALog.d("API", "Api response: " + apiData.url + " \n response = " + responseIn)
                        callback.onSuccess(responseIn)
                    } else {
                        val response = parseJsonOrFail(responseIn, apiData, callback, disableErrorPrompt) ?: return@Listener
                        ALog.d("API", "Api response: " + apiData.url + " (action = " + apiData.action + ")")
                        if (Config.PRINT_DDMS) {
                            ALog.json(response.toString().toByteArray(charset("ISO-8859-1")).toString(charset("UTF-8")))
                        }

                        // On GET, any status other than "OK" fails and the reply's "code" field
                        // becomes the message, while a reply with no status field counts as
                        // success. statusCode is "200" because the HTTP exchange itself succeeded.
                        if (response.has("status") && "OK" != response.getString("status")) {

                            val e = ApiError()
                            e.isFromSmc = false
                            e.errorMessage = response.getString("code")
                            e.error = AppError(AppError.Type.API_ERROR)
                            e.action = apiData.action
                            e.actionNumber = API.getApiCode(apiData.action).toString()
                            e.statusCode = "200"
                            callback.onFail(apiData.app!!, apiData.activity!!, e, disableErrorPrompt)
                        } else {
                            callback.onSuccess(response)
                        }
                    }
                },
                Response.ErrorListener { error1 ->

                    val e: ApiError = ApiError()
                    e.isFromSmc = false
                    e.errorMessage = error1.message ?: ""
                    e.error = AppError(AppError.Type.API_ERROR)
                    e.action = apiData.action
                    e.actionNumber = API.getApiCode(apiData.action).toString()

                    if (error1.networkResponse != null) {
                        e.statusCode = error1.networkResponse.statusCode.toString()
                    }

                    // serverStatusNot200 marks transport errors, as opposed to replies that
                    // arrived but reported a bad status. statusCode stays unset when Volley got no
                    // network response.
                    e.serverStatusNot200 = true
                    callback.onFail(apiData.app!!, apiData.activity!!, e, disableErrorPrompt)
                }
            ) {}

            // A 20000 ms timeout with zero retries, so a slow request fails once after 20 seconds
            // instead of being resent.
            stringRequest.setRetryPolicy(DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))

            NetworkSingleton.getInstance(apiData.activity).addToRequestQueue(stringRequest)
        } else {
            val stringRequest = object : StringRequest(Request.Method.POST, apiData.url,

                Response.Listener<String> { responseIn ->
                    if (!apiData.isJson) {
                        ALog.d("API", "Api response: " + apiData.url + " \n response = " + responseIn)
                        callback.onSuccess(responseIn)
                    } else {
                        val response = parseJsonOrFail(responseIn, apiData, callback, disableErrorPrompt) ?: return@Listener

                        ALog.d("API", "Api response: " + apiData.url + " (action = " + apiData.action + ")")

                        if (Config.PRINT_DDMS) {
                            ALog.json(response.toString().toByteArray(charset("ISO-8859-1")).toString(charset("UTF-8")))
                        }

                        // POST also accepts "S" as success, and ignoreStatusFail sends every
                        // parsed JSON reply to onSuccess whatever its status. Example: a reply
                        // with status "E" goes to onFail when ignoreStatusFail is false, and the
                        // same reply goes to onSuccess when it is true.
                        if (response.has("status") && (("OK" != response.getString("status")) && ("S" != response.getString("status")) && !ignoreStatusFail)) {

                            val e = ApiError()
                            e.isFromSmc = false
                            e.errorMessage = response.getString("code")
                            e.error = AppError(AppError.Type.API_ERROR)
                            e.action = apiData.action
                            e.actionNumber = API.getApiCode(apiData.action).toString()
                            e.statusCode = "200"
                            // When app or activity is null, this branch ends with no callback at
                            // all.
                            if (apiData.app != null && apiData.activity != null) {
                                callback.onFail(apiData.app!!, apiData.activity!!, e, disableErrorPrompt)
                            }
                        } else {
                            callback.onSuccess(response)
                        }
                    }
                },
                Response.ErrorListener { error1 ->
                    val e: ApiError = ApiError()
                    e.isFromSmc = false
                    e.errorMessage = error1.message ?: ""
                    e.error = AppError(AppError.Type.API_ERROR)
                    e.action = apiData.action
                    if (error1.networkResponse != null) {
                        e.statusCode = error1.networkResponse.statusCode.toString()
                    }
                    e.actionNumber = API.getApiCode(apiData.action).toString()
                    e.serverStatusNot200 = true
                    callback.onFail(apiData.app!!, apiData.activity!!, e, disableErrorPrompt)
                }) {
                // Volley calls this when building the POST body and form-encodes the returned map;
                // the JSONObject copy only feeds the debug log.
                override fun getParams(): Map<String, String> {

                    val json = JSONObject(apiData.params)

                    ALog.d("API", "Birdie Api call4: " + apiData.url + " (action = " + apiData.action + ")")

                    if (Config.PRINT_DDMS) {

                        ALog.json(json.toString())

                    }

                    return apiData.params
                }
            }

            // The tag lets these requests be cancelled as a group through the queue's cancelAll;
            // only POST requests carry it.
            stringRequest.setTag("API")

            stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))

            NetworkSingleton.getInstance(apiData.activity).addToRequestQueue(stringRequest)
        }
    }

    /** The parsed reply, or null after a reply that is not JSON went to onFail as an API error. */
    private fun parseJsonOrFail(responseIn: String, apiData: NormalApiData, callback: ApiCallback, disableErrorPrompt: Boolean): JSONObject? =
        try {
            // Any text that is not a JSON object, including an empty body or a top-level array,
            // throws JSONException here.
            JSONObject(responseIn)
        } catch (ex: JSONException) {
            val e = ApiError()
            e.isFromSmc = false
            e.errorMessage = ex.message ?: ""
            e.error = AppError(AppError.Type.API_ERROR)
            e.action = apiData.action
            e.actionNumber = API.getApiCode(apiData.action).toString()
            e.statusCode = "200"
            // The parse error is reported with statusCode "200" and without serverStatusNot200,
            // since the HTTP reply did arrive.
            callback.onFail(apiData.app!!, apiData.activity!!, e, disableErrorPrompt)
            null
        }
}
