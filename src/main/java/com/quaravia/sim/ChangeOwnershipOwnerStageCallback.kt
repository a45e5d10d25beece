/*
 * Routes the user after a change-ownership stage lookup. It hides loading, reads the stage string
 * from the JSON result, and opens either the setup screen or the edit screen.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class ChangeOwnershipOwnerStageCallback(mainActivity: MainActivity) : CommonCallback{
    var mainActivity: MainActivity = mainActivity
    override fun onSuccess(data: Any?) {
        mainActivity.hideLoading()
        // No record (null data, status 4 or 99) and a missing "stage" both read as an empty string.
        var jsonObject = data as? JSONObject
        var stage = jsonObject?.optString("stage","") ?: ""
        // Only APM opens setup. Every other value ends at goToChangeOwnershipEdit, including the
        // named stages and the empty string. For example, stage UPDS1 goes to edit, and a null
        // result also goes to edit.
        if(stage == "APM"){
            mainActivity.goToChangeOwnershipSetup()
        }else if(stage == "APROV"){
            mainActivity.goToChangeOwnershipEdit()
        }else if(stage == "QUEUE"){
            mainActivity.goToChangeOwnershipEdit()
        }else if(stage == "QUEUEA"){
            mainActivity.goToChangeOwnershipEdit()
        }else if(stage == "UPDS1"){
            mainActivity.goToChangeOwnershipEdit()
        }else if(stage == "UPDS2"){
            mainActivity.goToChangeOwnershipEdit()
        }else{
            mainActivity.goToChangeOwnershipEdit()
        }
    }

    override fun onSuccessButFailResult(data: Any?) {
        super.onSuccessButFailResult(data)
    }

}
