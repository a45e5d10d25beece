/*
 * Sends a feedback request through BirdieSpecific.call, either for a signed-in user or before
 * login with name, contact and email fields. Each function fills a string map with the FEEDBACK
 * action and the form fields, then adds a numbered id and URL pair for each uploaded file. On
 * success the response is read as a JSONObject and its "reference_number" string goes to
 * CommonCallback.onSuccess; a failure goes to onFailOkBtnClicked instead.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.UI.Help.MessageUsBeforeLoginModel
import com.quaravia.sim.UI.Help.MessageUsSendModel
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

object MessageUsApiRequest {
    fun sendMessageUs(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback,
        info: MessageUsSendModel
    ){
        val params = HashMap<String, String>()
        params["action"] = BirdieSpecific.FEEDBACK
        params["cat1_id"] = info.cat1Id
        params["cat2_id"] = info.cat2Id
        params["freq_id"] = info.freqId
        params["start_date"] = info.startDate
        params["content"] = info.content


        // Uploaded files are numbered from 1 in the request
        var i = 1
        info.files?.forEach {
            if(it.fileUploaded()){
                // The !! operators require every uploaded file to have both fileType and fileUrl
                // set.
                params["pic${i}_id"] = it.fileType!!.key
                params["pic${i}"] = it.fileUrl!!
                i++
            }
        }

        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            // isCachedResult is not checked, so cached and fresh responses report their reference
            // number the same way.
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val referenceNumber = (obj as JSONObject).getString("reference_number")
                callback.onSuccess(referenceNumber)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    /**
     * Unlike sendMessageUs, it sends no freq_id or start_date, and it forwards overrideSession to
     * BirdieSpecific.call; json and overrideSession default to empty strings.
     */
    fun sendMessageUsBeforeLogin(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback,
        info: MessageUsBeforeLoginModel,
        json: String = "",
        overrideSession:String = ""
    ){

        val versionRelease = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        val androidOS = CommonTools.getAppVersionString()
        val params = HashMap<String, String>()
        params["action"] = BirdieSpecific.FEEDBACK
        params["name"] = info.name
        params["contact"] = info.phone
        params["email"] = info.email
        // Device details follow a blank line: content "Hi", version string "V" and json "" give
        // "Hi\n\nV|||".
        params["content"] = "${info.content}\n\n$androidOS|||$json"
        params["cat1_id"] = info.cat1Id

        var i = 1
        info.files?.forEach {
            if(it.fileUploaded()){
                params["pic${i}_id"] = it.fileType!!.key
                params["pic${i}"] = it.fileUrl!!
                i++
            }
        }
        // The same json value is sent both after the ||| separator in content and as
        // reference_number.
        params["reference_number"] = json

        BirdieSpecific.call(app, activity, params, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val referenceNumber = (obj as JSONObject).getString("reference_number")
                callback.onSuccess(referenceNumber)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, overrideSession = overrideSession)
    }
}
