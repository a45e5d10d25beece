/*
 * Wraps three push-inbox requests to the server. Each builds a map of POST parameters whose
 * "action" entry selects the operation, and sends it through BirdieSpecific.call with an
 * ApiCallback adapter. Every adapter sends failure to the caller's
 * CommonCallback.onFailOkBtnClicked and success to onSuccess(null). Results reach callers only
 * through shared state: the fetch stores its parsed list in app.notificationList. The delete and
 * mark-read calls don't touch that list here, so callers must fetch again to see the change.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.birdieNetwork.ApiDataType.Notification.NotificationInfo
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject
import java.util.Calendar
import java.util.HashMap

object NotificationApiRequest {
    fun getNotification(app : BirdieApplication, activity : BaseActivity, callback: CommonCallback){
        val postParams: HashMap<String, String> = hashMapOf(
            "action" to BirdieSpecific.GETPUSHINBOX
        )

        BirdieSpecific.call(
            app,
            activity,
            postParams,
            object : ApiCallback{
                override fun onSuccess(response: Any?, isCached: Boolean) {
                    // Read once before the loop, so every message's relative age is measured
                    // against the same instant rather than drifting while the array is parsed.
                    val now = Calendar.getInstance()
                    val time = now.time
                    // The cast throws if the reply isn't a JSONObject, and getJSONArray throws if
                    // "messages" is absent. A malformed reply then never reaches
                    // app.notificationList or the callback.
                    val json_response = response as JSONObject
                    val json_array = json_response.getJSONArray("messages")
                    val notificationList = arrayListOf<NotificationInfo>()

                    for (i in 0 until json_array.length()) {
                        val temp : JSONObject = json_array.getJSONObject(i)

                        // getString throws JSONException for any missing key, so one incomplete
                        // message aborts the whole parse and keeps the previous list.
                        val id = temp.getString("id")
                        val msisdn = temp.getString("msisdn")
                        val mobileInfoId = temp.getString("mobile_info_id")
                        val type = temp.getString("type")
                        val icon = temp.getString("icon")
                        val title = temp.getString("title")
                        val message = temp.getString("message")
                        val pushType = temp.getString("push_type")
                        val pushTypeValue = temp.getString("push_typevalue")
                        val read = temp.getString("read")
                        val dateSend = temp.getString("date_send")
                        val image = temp.getString("image")
                        val bgColor = temp.getString("bg-color")

                        // dateSend is kept raw and also turned into a display label relative to
                        // the captured time, so both travel together in NotificationInfo.
                        val timeAgo : String = CommonTools.parseNotificationTime(app, dateSend, time)

                        // Arguments are positional and all strings, so the compiler won't catch a
                        // swapped pair; this order must match the NotificationInfo constructor.
                        notificationList.add(
                            NotificationInfo(
                                id, msisdn, mobileInfoId, type, icon, title, message, pushType, pushTypeValue, read, dateSend, timeAgo, image, bgColor
                            )
                        )
                    }

                    // Replaces the list as a whole: an empty "messages" array leaves an empty
                    // list, not the old one.
                    app.notificationList = notificationList
                    callback.onSuccess(null)
                }

                override fun onFail() {
                    callback.onFailOkBtnClicked()
                }
            }
        )
    }


    /**
     * Sends the push_id to delete; the reply body is ignored and only success or failure is passed
     * on.
     */
    fun updateMessageToDelete(app : BirdieApplication, activity : BaseActivity, callback: CommonCallback, pushId: String) {
        val postParams: HashMap<String, String> = hashMapOf(
            "action" to BirdieSpecific.UPDATEPUSHINBOXDEL,
            "push_id" to pushId
        )

        BirdieSpecific.call(
            app,
            activity,
            postParams,
            object : ApiCallback {
                override fun onSuccess(response: Any?, isCached: Boolean) {
                    callback.onSuccess(null)
                }

                override fun onFail() {
                    callback.onFailOkBtnClicked()
                }
            }
        )
    }


    /**
     * Same shape as the delete call but with the read action, and it passes refresh = true to
     * BirdieSpecific.call, which the other two calls leave at its default.
     */
    fun updateMessageToRead(app : BirdieApplication, activity : BaseActivity, callback: CommonCallback, pushId: String) {
        val postParams: HashMap<String, String> = hashMapOf(
            "action" to BirdieSpecific.UPDATEPUSHINBOXREAD,
            "push_id" to pushId
        )

        BirdieSpecific.call(
            app,
            activity,
            postParams,
            object : ApiCallback {
                override fun onSuccess(response: Any?, isCached: Boolean) {
                    callback.onSuccess(null)
                }

                override fun onFail() {
                    callback.onFailOkBtnClicked()
                }
            },
            refresh = true
        )
    }
}
