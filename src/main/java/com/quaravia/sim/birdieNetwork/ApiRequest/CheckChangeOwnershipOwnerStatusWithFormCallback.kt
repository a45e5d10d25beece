/*
 * Chains two status lookups. The data given to onSuccess fills the application's new-owner stage
 * and existence flag. The owner-status request then runs and fills the owner stage and existence
 * flag, and only after that does the wrapped callback get onSuccess(null). Null data at either
 * step leaves that step's fields unchanged. A failure at either step goes straight to the wrapped
 * callback's onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

import org.json.JSONArray
import org.json.JSONObject

class CheckChangeOwnershipOwnerStatusWithFormCallback(private val app: BirdieApplication, private val activity: BaseActivity, private val callback: CommonCallback) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        if (obj != null) {
            val data = obj as JSONObject
            app.changeOwnershipNewUserStatus = data.optString("stage", "")
            val usernameList = data.optJSONArray("new_owner") ?: JSONArray()
            // A missing "new_owner" array is read as an empty one, so the flag becomes false
            // instead of throwing.
            app.changeOwnershipNewUserExist = usernameList.length() > 0
        }

        LoginApiRequest.checkChangeOwnershipOwnerStatus(app, activity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                if (obj != null) {
                    val data = obj as JSONObject
                    app.changeOwnershipOwnerStatus = data.optString("stage", "")
                    val usernameList = data.optJSONArray("owner") ?: JSONArray()
                    app.changeOwnershipOwnerExist = usernameList.length() > 0
                }

                callback.onSuccess(null)
            }

            override fun onFailOkBtnClicked() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    override fun onFailOkBtnClicked() {
        callback.onFailOkBtnClicked()
    }
}
