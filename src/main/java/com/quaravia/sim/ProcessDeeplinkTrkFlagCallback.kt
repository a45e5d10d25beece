/*
 * Makes sure the profile's trk_flag holds a marker for this mail id before going to subscription.
 * A missing marker is appended and saved through updateProfileTrkFlag, whose callback then opens
 * subscription. An existing marker opens subscription directly.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class ProcessDeeplinkTrkFlagCallback(mailId: String,mainActivity: MainActivity) : CommonCallback{
    var mainActivity: MainActivity = mainActivity
    var mailId: String = mailId
    override fun onSuccess(data: Any?) {
        // The cast is unchecked, so a null or non-JSON result throws.
        var jsondata: JSONObject = data as JSONObject
        var trkFlag: String=jsondata.optString("trk_flag","")
        //check if exist selected mail id
        var fixed = "||_MAIL_ID_||"+mailId+"||"
        if(trkFlag.contains(fixed) == false){
            //if not exist call api to update profile
            trkFlag = trkFlag + fixed
            ALog.d("KINNNNNN", "whole trkFlag2:" + trkFlag)
            SettingApiRequest.updateProfileTrkFlag(mainActivity.app,mainActivity,ProcessDeeplinkGoToSubscriptionCallback(mainActivity),trkFlag)
        }else{
            //goto subscription page
            mainActivity.goToSubscription()
        }
    }

    override fun onSuccessButFailResult(data: Any?) {
        super.onSuccessButFailResult(data)
    }

    override fun onFailOkBtnClicked() {
        super.onFailOkBtnClicked()
    }

}
