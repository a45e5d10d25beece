/*
 * Passes a rules-check response straight to the caller unless isPassed is "Y". On a pass, it sends
 * a new checkRules request built from json with its rules replaced by the response's updatedRules,
 * and it reuses the caller's callback so the chain repeats until a non-pass arrives.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class CheckRulesCallback(val callback: CommonCallback, var json: JSONObject, private val app: BirdieApplication, private val activity: BaseActivity) : CommonCallback {
    override fun onSuccess(obj: Any?) {

        val jsonObj = obj as JSONObject

        val isPassed = jsonObj.getString("isPassed")

        if (isPassed != "Y") {
            callback.onSuccess(jsonObj)

            return
        }

        var updatedRules = jsonObj.getJSONObject("updatedRules")

        // The copy made through toString keeps the stored json unchanged.
        val tempJson = JSONObject(json.toString())

        tempJson.remove("rules")

        tempJson.put("rules", updatedRules)

        GiftApiRequest.checkRules(app, activity, tempJson, callback)
    }

    override fun onFailOkBtnClicked() {

    }
}
