/*
 * Provides two rewards lookups whose results reach the caller in different ways. getDob rides on
 * LoginApiRequest.refreshAccount and answers through the callback itself with a Boolean.
 * getMgmInfo posts the MGMINFO action via BirdieSpecific.call and parses the referral amount and
 * optional history into an MgmInfo stored on app.mgmInfo. It then signals completion with
 * onSuccess(null), and both send any failure to onFailOkBtnClicked.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.ApiDataType.Rewards.MgmInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.Rewards.RewardsHistory
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

object RewardsApiRequest {
    fun getDob(app : BirdieApplication, activity : BaseActivity, callback: CommonCallback){
        LoginApiRequest.refreshAccount(
            app,
            activity,
            object : CommonCallback{
                // Reads app.accountInfo only after the refresh reports success. The result is true
                // only for exactly "Y", so a null accountInfo, a null mgmAllow, "y" or "N" all
                // give false.
                override fun onSuccess(response: Any?) {
                    callback.onSuccess(
                        (app.accountInfo?.mgmAllow == "Y")
                    )
                }

                override fun onFailOkBtnClicked() {
                    callback.onFailOkBtnClicked()
                }

            }
        )
    }


    fun getMgmInfo(app : BirdieApplication, activity : BaseActivity, callback: CommonCallback) {
        val postParams: HashMap<String, String> = hashMapOf(
            "action" to BirdieSpecific.MGMINFO
        )

        BirdieSpecific.call(
            app,
            activity,
            postParams,
            object : ApiCallback {
                override fun onSuccess(response: Any?, isCached: Boolean) {
                    // referral_amount is required: if it is missing, getString throws before
                    // app.mgmInfo is touched, whereas history may be absent.
                    val json_response = response as JSONObject
                    val amount = json_response.getString("referral_amount")
                    val history: JSONArray? =
                        if (json_response.has("history")) json_response.getJSONArray("history") else null
                    val historyParseList = arrayListOf<RewardsHistory>()

                    // Without history the list stays empty rather than null, so MgmInfo always
                    // gets a list. For example, a reply with two history entries yields two
                    // RewardsHistory items in server order.
                    if (history != null) {
                        for (i in 0 until history.length()) {
                            val temp = history.getJSONObject(i)
                            val id = temp.getString("id")
                            val creditType = temp.getString("type")
                            val value = temp.getString("amount")
                            // JSON keys differ from the local names: "type" becomes creditType,
                            // "amount" becomes value and "balance" becomes subAmount. The
                            // constructor below takes them by position.
                            val subAmount = temp.getString("balance")
                            val date = temp.getString("date_create")

                            historyParseList.add(
                                RewardsHistory(
                                    id,
                                    creditType,
                                    value,
                                    subAmount,
                                    date
                                )
                            )
                        }
                    }


                    val mgmInfo = MgmInfo(
                        amount, historyParseList
                    )

                    // Overwrites any earlier MgmInfo. The callback gets no payload, so callers
                    // must read app.mgmInfo after onSuccess.
                    app.mgmInfo = mgmInfo
                    callback.onSuccess(null)
                }

                override fun onFail() {
                    callback.onFailOkBtnClicked()
                }
            }
        )
    }
}
