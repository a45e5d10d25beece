/*
 * Fetches dashboard, billing, disconnect-status and notification data from the Birdie API and
 * stores the parsed results on the shared BirdieApplication instance. Each request method puts one
 * action constant into a URL parameter map and passes it to BirdieSpecific.call with an anonymous
 * ApiCallback. The success path parses the returned JSONObject into a model and assigns it to a
 * field on app, and only then calls callback.onSuccess(null). Callers therefore read the new data
 * from app, not from the callback argument. Failures reach the caller through
 * callback.onFailOkBtnClicked or through the default ApiCallback error handling.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.Bill
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.BillDetail
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.ChargeItem
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DashboardInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DisconnectQuery
import com.quaravia.sim.birdieNetwork.ApiDataType.Notification.NotificationInfo
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Stateless singleton; the only state these requests write is the fields on the passed-in
 * BirdieApplication.
 */
object DashboardApiRequest {
    /**
     * Delegates entirely to LoginApiRequest.refreshAccount, so the account refresh and its
     * callbacks follow that method's rules.
     */
    fun getAccountInfo(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback ) {
        LoginApiRequest.refreshAccount(app, activity, callback)
    }

    /**
     * disableErrorPrompt is passed straight into BirdieSpecific.call; the JSON parsing here does
     * not depend on it.
     */
    fun getAllBill(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false ) {
        val urlParam = HashMap<String, String> ()
        urlParam["action"] = BirdieSpecific.BILLDETAILTRIM

        BirdieSpecific.call(app, activity, urlParam, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                // The response must be a non-null JSONObject; a null or other type makes this cast
                // throw.
                val jsonObject = obj as JSONObject

                var amount = ""
                var oustanding = ""
                var dateStatement = ""
                // The amount and outstanding keys are optional and stay empty strings when absent.
                if (jsonObject.has("amount")) {
                    amount = jsonObject.getString("amount")
                }
                if (jsonObject.has("outstanding")) {
                    oustanding = jsonObject.getString("outstanding")
                    dateStatement = jsonObject.getString("outstanding")
                }
                // bill_cycle is required; getString throws JSONException if it is missing, so
                // app.billInfo is not updated and the callback is not reached.
                val billCycle = jsonObject.getString("bill_cycle")
                // A missing or non-array bills value becomes an empty array, so the loop below
                // runs zero times (0..-1 is an empty range) and the Bill gets an empty detail
                // list.
                val billCyclesJSONArray: JSONArray = jsonObject.optJSONArray("bills") ?: JSONArray("[]")
                val billDetailArray = ArrayList<BillDetail>()
                for (index in 0 .. billCyclesJSONArray.length()-1) {
                    val billAmount = billCyclesJSONArray.getJSONObject(index).getString("amount")
                    val billTotalAmount = billCyclesJSONArray.getJSONObject(index).getString("amount")
                    val billDateStart = billCyclesJSONArray.getJSONObject(index).getString("date_start")
                    val billDateEnd = billCyclesJSONArray.getJSONObject(index).getString("date_end")
                    val billDueDate = billCyclesJSONArray.getJSONObject(index).getString("due_date")
                    val billInvoiceNo = billCyclesJSONArray.getJSONObject(index).getString("invoice_no")
                    val billInvoiceDetail = billCyclesJSONArray.getJSONObject(index).getString("invoice_date")
                    // Unlike bills, charge_basic and charge_extra are read with getJSONArray, so
                    // each bill entry must contain both arrays or parsing throws.
                    val billChargeBasicJSONArray = billCyclesJSONArray.getJSONObject(index).getJSONArray("charge_basic")
                    val billChargeExtraJSONArray = billCyclesJSONArray.getJSONObject(index).getJSONArray("charge_extra")
                    val billChargeBasicArray = ArrayList<ChargeItem>()
                    // length() - 1 >= 0 is true only when the array has at least one item; for an
                    // empty array the range 0..-1 would already be empty.
                    if (billChargeBasicJSONArray.length() - 1 >=0) {
                        for (jndex in 0..billChargeBasicJSONArray.length() - 1) {
                            val chargeBasicAmount = billChargeBasicJSONArray.getJSONObject(jndex)
                                .getString("charge")
                            val chargeBasicDescZH = billChargeBasicJSONArray.getJSONObject(jndex)
                                .getString("desc_zh")
                            val chargeBasicDescEN = billChargeBasicJSONArray.getJSONObject(jndex)
                                .getString("desc_en")
                            billChargeBasicArray.add(
                                ChargeItem(
                                    chargeBasicAmount,
                                    chargeBasicDescZH,
                                    chargeBasicDescEN
                                )
                            )
                        }
                    }
                    val billChargeExtraArray = ArrayList<ChargeItem>()
                    if (billChargeExtraJSONArray.length() - 1 >=0) {
                        for (jndex in 0..billChargeExtraJSONArray.length() - 1) {
                            val chargeBasicAmount = billChargeExtraJSONArray.getJSONObject(jndex)
                                .getString("charge")
                            val chargeBasicDescZH = billChargeExtraJSONArray.getJSONObject(jndex)
                                .getString("desc_zh")
                            val chargeBasicDescEN = billChargeExtraJSONArray.getJSONObject(jndex)
                                .getString("desc_en")
                            billChargeExtraArray.add(
                                ChargeItem(
                                    chargeBasicAmount,
                                    chargeBasicDescZH,
                                    chargeBasicDescEN
                                )
                            )
                        }
                    }
                    // One BillDetail is added per bill entry, in response order, with its basic
                    // and extra charge lists kept separate.
                    billDetailArray.add(BillDetail(billAmount, billTotalAmount, billDateStart, billDateEnd, billDueDate,billInvoiceNo, billInvoiceDetail, billChargeBasicArray, billChargeExtraArray))
                }
                // The whole Bill is replaced, not merged, before the caller is told of success.
                app.billInfo = Bill(amount, dateStatement, oustanding, billCycle, billDetailArray)
                callback.onSuccess(null)
            }

            // Called with no arguments from the error branches below; it only forwards to the
            // caller's onFailOkBtnClicked.
            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

            // Overrides the default error handling so that the line-not-ready error can show a
            // port-in-specific dialog before the caller is told of the failure.
            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, errorHandlingOnActivity: Boolean) {
                // Loading is hidden first on every failure path, so the spinner does not stay up
                // behind a dialog.
                if (activity is FragmentCallback) {
                    activity.hideLoading()
                }
                // When the activity handles the error itself, no dialog is shown here and the
                // caller is notified directly. If neither this flag is set nor the activity is a
                // FragmentCallback, nothing further runs and the callback is not called.
                if (!errorHandlingOnActivity) {
                    if (activity is FragmentCallback) {
                        // Only an error whose message equals the line-not-ready resource id gets
                        // the custom dialogs; any other error falls through to the default
                        // handling.
                        if (R.array.error_line_not_ready == apiError.error.errorMessage) {
                            // A port-in account can report a not-ready line either before or after
                            // its cut-over date, so the server date decides which message is
                            // shown.
                            if (Account.isPortin(app)) {
                                val serverDate = app.serverDate
                                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                                val date = CommonTools.serverDateToDate(serverDate)
                                // Expects app.accountInfo to be set and its cut-over date to be
                                // parseable; otherwise the !! operators throw.
                                val dateCutOver = CommonTools.serverDateToDate(app.accountInfo!!.dateCutOver)

                                //cut over date is before server date
                                if (dateCutOver!!.before(date)) {
                                    // Reached when the cut-over date is before the server date,
                                    // for example cut-over on the 3rd and server date on the 5th.
                                    // The general error text has ##1 replaced by the formatted
                                    // cut-over date.
                                    activity.showInfoDialog(
                                        0,
                                        title = "",
                                        message = app.getTextByLang(R.array.error_general).replace(
                                            "##1",
                                            CommonTools.dobToCommonDateFormat(
                                                app,
                                                app.accountInfo!!.dateCutOver
                                            )
                                        )
                                    )
                                } else {
                                    //before cut over
                                    activity.showInfoDialog(
                                        0,
                                        title = "",
                                        message = app.getTextByLang(R.array.error_line_not_ready).replace(
                                            "##1",
                                            CommonTools.dobToCommonDateFormat(
                                                app,
                                                app.accountInfo!!.dateCutOver
                                            )
                                        )
                                    )
                                }
                            } else {
                                // Non-port-in accounts get a fixed message without a date
                                // substitution.
                                activity.showInfoDialog(R.array.error_line_not_ready2, title = "")
                            }
                            // Each custom dialog branch then reports failure to the caller through
                            // onFailOkBtnClicked.
                            onFail()
                        } else {
                            // Defers to the ApiCallback default for every other error; that branch
                            // does not call onFail() here.
                            super.onFail(app, activity, apiError, errorHandlingOnActivity)
                        }
                    }
                } else {
                    onFail()
                }

            }

        }, null, disableErrorPrompt, false, null)
    }

    /**
     * The parsed result goes to app.dashBoardInfo. The data, voice, idd and mth_plan sections and
     * last_update are required, and any missing one throws before that assignment.
     */
    fun getDashboardInfo(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false ) {
        val urlParam = HashMap<String, String> ()
        urlParam["action"] = BirdieSpecific.DASHBOARD

        BirdieSpecific.call(app, activity, urlParam, object : ApiCallback {

            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val jsonObject = obj as JSONObject
                val dataEntitle = jsonObject.getJSONObject("data").getString("entitle")
                val dataTopUp = jsonObject.getJSONObject("data").getString("topup")
                val dataUsage = jsonObject.getJSONObject("data").getString("usage")
                val dataValidTransfer = jsonObject.getJSONObject("data").getString("valid_transfer")
                val dataEntitleNext = jsonObject.getJSONObject("data").getString("entitle_next")
                val updateLast = jsonObject.getString("last_update")
                val dataValidUntil = jsonObject.getJSONObject("data").getString("valid_until")
                val voiceEntitle = jsonObject.getJSONObject("voice").getString("entitle")
                val voiceUsage = jsonObject.getJSONObject("voice").getString("usage")
                val voiceValidUntil = jsonObject.getJSONObject("voice").getString("valid_until")
                var smsInternationalEntitle : String? = null
                var smsValidUntil : String? = null
                var smsUsage : String? = null
                var mmsUsage : String? = null
                var videoCallUsage : String? = null
                // The sms block is read only if both sms and its inter_usage key exist. Once
                // inside, intra_usage must also be present or getInt throws. Values absent here
                // stay null in DashboardInfo.
                if (jsonObject.has("sms") && jsonObject.getJSONObject("sms").has("inter_usage")) {
                    // getInt accepts a JSON number or a numeric string and truncates fractions, so
                    // 3.7 is stored as "3".
                    smsInternationalEntitle = jsonObject.getJSONObject("sms").getInt("inter_usage").toString()
                    smsUsage = jsonObject.getJSONObject("sms").getInt("intra_usage").toString()
                    smsValidUntil = jsonObject.getJSONObject("sms").getString("entitle")
                }
                // mms and video_call usage follow the same pattern: they stay null unless both the
                // object and its usage key are present.
                if (jsonObject.has("mms") && jsonObject.getJSONObject("mms").has("usage")) {
                    mmsUsage = jsonObject.getJSONObject("mms").getInt("usage").toString()
                }
                if (jsonObject.has("video_call") && jsonObject.getJSONObject("video_call").has("usage")) {
                    videoCallUsage = jsonObject.getJSONObject("video_call").getInt("usage").toString()
                }
                val iddDeposit = jsonObject.getJSONObject("idd").getString("deposit")
                val iddEnable = jsonObject.getJSONObject("idd").getString("enabled")
                val mthPlanCharge = jsonObject.getJSONObject("mth_plan").getString("charge")
                val mthPlanBillCycle = jsonObject.getJSONObject("mth_plan").getString("bill_cycle")
                // date_trial_end is optional and defaults to an empty string.
                val mthPlanDateTrialEnd = if (jsonObject.getJSONObject("mth_plan").has("date_trial_end")) jsonObject.getJSONObject("mth_plan").getString("date_trial_end") else ""

                // The positional argument order here must match the DashboardInfo constructor
                // exactly, since most of these parameters are Strings and a swap would still
                // compile.
                app.dashBoardInfo = DashboardInfo(dataEntitle, dataTopUp, dataUsage, dataValidTransfer, dataEntitleNext, updateLast, voiceEntitle, voiceUsage, smsInternationalEntitle, smsUsage, smsValidUntil, mmsUsage, videoCallUsage, iddDeposit, iddEnable, mthPlanCharge, mthPlanBillCycle, mthPlanDateTrialEnd, dataValidUntil, voiceValidUntil)

                // The day-pass upgrade fields are set after construction, so they are not
                // constructor parameters. A missing data_day_pass_upgrades object leaves the flag
                // false and both locations empty.
                val dataDPU = jsonObject.optJSONObject("data_day_pass_upgrades")
                app.dashBoardInfo?.let{
                    // Only the exact string "Y" sets the flag. For example, "N", "y" or a missing
                    // flag all give false.
                    it.dataDaypassUpgrades = (dataDPU?.optString("flag") ?: "") == "Y"
                }
                app.dashBoardInfo?.let{
                    it.locationEn = dataDPU?.optString("location_en","") ?: ""
                }
                app.dashBoardInfo?.let{
                    it.locationZh = dataDPU?.optString("location_zh","") ?: ""
                }
                // Success is reported only after dashBoardInfo and its extra fields are fully set.
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

            override fun onFail(application: BirdieApplication, activity: BaseActivity, e: ApiError, errorHandlingOnActivity: Boolean) {
                super.onFail(application, activity, e, errorHandlingOnActivity)
            }

        }, null, disableErrorPrompt, false, null)
    }

    /**
     * Stores the result in app.disconnectQuery. Unlike the other requests, a null response body is
     * handled by reporting failure instead of throwing.
     */
    fun getDisconnectStatus( app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false ) {
        val urlParam = HashMap<String, String> ()
        urlParam["action"] = BirdieSpecific.DISCONNECTQUERY

        BirdieSpecific.call(app, activity, urlParam, object : ApiCallback {

            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val jsonObject = obj as JSONObject?
                jsonObject?.let {
                    // disconnect_status is required, while both dates are optional and default to
                    // empty strings.
                    val disconnectStatus = jsonObject.getString("disconnect_status")
                    var dateDisconnect = ""
                    var dateToProcess = ""
                    if (jsonObject.has("date_disconnect")) {
                        dateDisconnect = jsonObject.getString("date_disconnect")
                    }
                    if (jsonObject.has("date_to_process")) {
                         dateToProcess = jsonObject.getString("date_to_process")
                    }

                    app.disconnectQuery = DisconnectQuery(disconnectStatus, dateDisconnect, dateToProcess)
                    callback.onSuccess(null)
                } ?: run {
                    // A null response skips the model update entirely, so app.disconnectQuery
                    // keeps its previous value.
                    callback.onFailOkBtnClicked()
                }

            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

            override fun onFail(application: BirdieApplication, activity: BaseActivity, e: ApiError, errorHandlingOnActivity: Boolean) {
                super.onFail(application, activity, e, errorHandlingOnActivity)
            }

        }, null, disableErrorPrompt, false, null)
    }

    /**
     * Replaces app.notificationList with the messages array from the push inbox response.
     */
    fun getNotification(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, disableErrorPrompt: Boolean = false ) {
        val urlParam = HashMap<String, String> ()
        urlParam["action"] = BirdieSpecific.GETPUSHINBOX

        BirdieSpecific.call(app, activity, urlParam, object : ApiCallback {

            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val calendar = Calendar.getInstance()
                // The current time is captured once before the loop, so every notification's
                // relative timestamp is computed against the same moment.
                val currentDate = calendar.time
                val jsonObject = obj as JSONObject
                // messages is required. If any single message lacks one of the fields below,
                // getString throws and the whole list is left unchanged.
                val notificationJsonArray = jsonObject.getJSONArray("messages")
                val notificationArray = ArrayList<NotificationInfo>()
                for (index in 0 .. notificationJsonArray.length()-1) {

                    val notificationObject = notificationJsonArray.getJSONObject(index)

                    val id = notificationObject.getString("id")
                    val msisdn = notificationObject.getString("msisdn")
                    val mobileInfoId = notificationObject.getString("mobile_info_id")
                    val type = notificationObject.getString("type")
                    val icon = notificationObject.getString("icon")
                    val title = notificationObject.getString("title")
                    val message = notificationObject.getString("message")
                    val pushType = notificationObject.getString("push_type")
                    val pushTypeValue = notificationObject.getString("push_typevalue")
                    val read = notificationObject.getString("read")
                    val dateSend = notificationObject.getString("date_send")
                    val image = notificationObject.getString("image")
                    // The key uses a hyphen, unlike the underscore keys used elsewhere.
                    val bgColour = notificationObject.getString("bg-color")
                    // Derives a display timestamp from date_send relative to currentDate. The raw
                    // date_send string is also kept on the NotificationInfo.
                    val timestamp = CommonTools.parseNotificationTime(app, dateSend, currentDate)

                    notificationArray.add(NotificationInfo(id, msisdn, mobileInfoId, type, icon, title, message,
                        pushType, pushTypeValue, read, dateSend, timestamp, image, bgColour))

                }

                // The list is replaced wholesale in response order, so messages that are no longer
                // returned disappear locally.
                app.notificationList = notificationArray
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

            override fun onFail(application: BirdieApplication, activity: BaseActivity, e: ApiError, errorHandlingOnActivity: Boolean) {
                super.onFail(application, activity, e, errorHandlingOnActivity)
            }

        }, null, disableErrorPrompt, false, null)
    }
}
