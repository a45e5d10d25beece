/*
 * Builds request parameters for data-transfer actions and sends each one through
 * BirdieSpecific.call, turning the ApiCallback outcome into CommonCallback calls. Each of the four
 * functions stands alone: it puts an action constant and its fields into a map, sends it, and on
 * failure calls onFailOkBtnClicked. Only checkActiveUser reads the response body; the other
 * functions report success with a null value. checkActiveUser also passes a JSON array of lines as
 * an extra argument to the call.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.R
import com.quaravia.sim.UI.DataTransfer.ActiveUserInfo
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApiJsonForm
import org.json.JSONArray
import org.json.JSONObject

object DataTransferApiRequest {

    /**
     * Sends a buyback request with the caller's data_transfer value and a fixed
     * transfer_mobile_info_id literal, and ignores the response body on success.
     */
    fun buybackData(app: BirdieApplication, activity: BaseActivity, dataTransfer: String, callback: CommonCallback) {
        val params = HashMap<String, String>()
        params["action"] = BirdieSpecific.BUYBACKDATA
        params["transfer_mobile_info_id"] = "00000000"
        params["data_transfer"] = dataTransfer

        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    /**
     * Checks whether a phone number belongs to an active user, sending the number as the only
     * element of a "lines" JSON array rather than in params.
     */
    fun checkActiveUser(app: BirdieApplication, activity: BaseActivity, phone: String, callback: CommonCallback) {
        val params = HashMap<String, String>()
        params["action"] = BirdieSpecific.CHKACTVUSR


        val lines = JSONArray()
        val line = JSONObject()
        line.put("msisdn", phone)
        lines.put(line)

        val jsonArray = ArrayList<NormalApiJsonForm.JsonArrayParams>()
        jsonArray.add(NormalApiJsonForm.JsonArrayParams("lines", lines))

        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                // The cast throws ClassCastException if result is not a JSONObject, and
                // getJSONArray and getString throw JSONException when a key is missing; nothing in
                // this callback catches either.
                val jsonObj = result as JSONObject
                val line2 = jsonObj.getJSONArray("lines")

                // Only the first line is read, which matches the single line that was sent.
                val status = line2.getJSONObject(0).getString("status")
                val statusP2p = line2.getJSONObject(0).getString("status_p2p")
                // Both values must match, so a line with status "active" and status_p2p "0" goes
                // to onSuccessButFailResult.
                if (status == "active" && statusP2p == "1") {
                    val mobileInfoId = line2.getJSONObject(0).getString("mobile_info_id")
                    val language = line2.getJSONObject(0).getString("language")
                    val activeUserInfo = ActiveUserInfo(mobileInfoId, language)
                    callback.onSuccess(activeUserInfo)
                } else {
                    callback.onSuccessButFailResult(null)
                }
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, jsonArray)
    }

    /**
     * Queues a push to transferMobileId, and the title is looked up in the common_birdie array for
     * userLang.
     */
    fun sendPush(app: BirdieApplication, activity: BaseActivity, transferMobileId: String, defaultMessage: String, userMessage: String, userLang: String,
                 callback: CommonCallback) {
        val params = HashMap<String, String>()
        params["action"] = BirdieSpecific.ADDPUSHINBOXC
        params["to_mobile_info_id"] = transferMobileId
        params["type"] = "all"
        params["title"] = app.getTextByLang(R.array.common_birdie, userLang)

        // Joins the two texts with a newline, so "Hi" and "Data sent" become "Hi\nData sent", and
        // an empty userMessage leaves a trailing newline.
        params["message"] = defaultMessage + "\n" + userMessage

        params["icon"] = "power"
        params["image"] = ""
        params["bg-color"] = ""
        params["mass_idr"] = ""

        params["push_type"] = "receiveData"
        params["push_typevalue"] = ""

        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    /**
     * Works like buybackData but sends the caller's transferMobileId instead of the fixed literal.
     */
    fun transferData(app: BirdieApplication, activity: BaseActivity, transferMobileId: String, dataTransfer: String, callback: CommonCallback) {
        val params = HashMap<String, String>()
        params["action"] = BirdieSpecific.TFRDATA
        params["transfer_mobile_info_id"] = transferMobileId
        params["data_transfer"] = dataTransfer

        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }
}
