/*
 * Parses the session-info response into shared preferences and application state. Every required
 * profile key is read before anything is saved, so a missing key throws and nothing is saved. Each
 * line is collected into the line list and also triggers an updateDevice request with its msisdn
 * and the app language. With at least one line, the wrapped callback receives the raw response.
 * With none, an account-provisioning-pending lookup runs instead.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.LineInfo
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class SessionInfoCallback(
    private val app: BirdieApplication,
    private val activity: BaseActivity,
    private val callback: CommonCallback
): ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        val root: JSONObject = obj as JSONObject

        // parse the values
        val serverDateStr = root.getString("server_date")
        val commLanguage = root.getString("language")
        val profilePic = root.getString("profile_pic")
        val nickname = root.getString("nickname")
        val email = root.getString("email")
        val userId = root.getString("user_id")
        // Only the verification flag and the pending email are optional; each defaults to an empty
        // string when absent.
        val emailVerified = root.optString("email_verified", "")
        val pendingEmail = root.optString("email_pending", "")
        val contact = root.getString("msisdn")

        // save the contact number
        SpData.setContactMobile(app, contact)

        // timestamp to reflect profile picture change
        val signature: String = Calendar.getInstance().time.time.toString()

        // set to global section
        app.serverDate = serverDateStr

        // set the app language
        SpData.setCommunicationLanguage(activity, commLanguage)

        SpData.setProfilePic(activity, profilePic)

        SpData.setNickname(activity, nickname)

        SpData.setContactEmail(activity, email)

        SpData.setUserId(activity, userId)
        SpData.setEmailVerified(activity, emailVerified)

        // The signature is the current epoch time in milliseconds, so it differs on every load and
        // marks the picture as changed.
        SpData.setProfilePicSignature(app, signature)
        SpData.setSpString(app, SpData.SP_DATA_PENDING_EMAIL, pendingEmail)

        // A stored per-user time of 0 means there is none, so the current notification time is
        // kept; any other value replaces it.
        val notifTime = SpData.getNotificationTimePerUser(app, userId)
        if (notifTime != 0L) {
            SpData.setNotificationTime(app, notifTime)
            ALog.d("Notif Migrate", "-> use Sp.")
        }

        val lines = root.getJSONArray("lines")
        val lineInfo = ArrayList<LineInfo>()
        for (i in 0 until lines.length()) {
            val line = lines.getJSONObject(i)

            val mobileInfoId = line.getString("mobile_info_id")
            val actnumber = line.getString("actnumber")
            val msisdn = line.getString("msisdn")
            val status = line.getString("status")
            lineInfo.add(LineInfo(mobileInfoId, actnumber, msisdn, status))
            NormalApiRequest.updateDevice(app, activity, msisdn, app.lang)
        }
        app.lineInfo = lineInfo

        // The loop ends in break, so only the first line's mobile info id and number are saved and
        // the analytics user id is set once. Later lines are not stored here.
        for (info in app.lineInfo!!) {
            SpData.setMobileInfoId(app, info.mobileInfoId)
            /* Firebase Analytics - Start */
            FirebaseAnalytics.getInstance(app).setUserId(SpData.getUserId(app))
            ALog.d("GAGA", "getSessionInfo - " + SpData.getUserId(app))
            /* Firebase Analytics - End */

            SpData.setMobileNumber(app, info.msisdn)
            break
        }
        // With no lines, the stored mobile info id and number are cleared so earlier values do not
        // remain, and the analytics user id is still set.
        if (app.lineInfo!!.size == 0) {
            SpData.setMobileInfoId(app, "")
            SpData.setMobileNumber(app, "")
            FirebaseAnalytics.getInstance(app).setUserId(SpData.getUserId(app))
            ALog.d("GAGA", "getSessionInfo2 - " + SpData.getUserId(app))
        }

        /* Acct Prov Pend Record - Start */
        if (app.lineInfo!!.size == 0) {
            val args = HashMap<String, Any>()
            args["action"] = BirdieSpecific.ACCTPROVPENDRECORD
            // The wrapped callback is not called here; it is handed to AcctProvPendCallback
            // together with the response.
            BirdieSpecific.call(app, activity, args, AcctProvPendCallback(app, callback, obj))
        } else {
            callback.onSuccess(obj)
        }
        /* Acct Prov Pend Record - End */
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }



}
