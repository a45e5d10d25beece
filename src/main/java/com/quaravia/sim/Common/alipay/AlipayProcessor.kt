/*
 * Runs an Alipay payment in stages. pay() stores its arguments in this singleton's fields and
 * fetches the pay data from the server; payInner() then gives that data to the SDK's PayTask on a
 * new thread. The SDK's result string is parsed and branched on by status code: success and
 * unknown statuses go on to a server confirmation, while cancellations and failures go straight to
 * the listener. All stages share these fields, so a second pay() before the first finishes
 * replaces the first call's activity, ecr and callback. Every stage casts the activity to
 * MainActivity, so one must be passed.
 */
package com.quaravia.sim.Common.alipay

import android.content.Context
import android.content.pm.PackageManager
import com.alipay.sdk.app.PayTask
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.MainActivity
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

object AlipayProcessor {

    private const val PERMISSIONS_REQUEST_CODE = 1002

    /**
     * CANCELLED_BY_USER, CANCELLED_BY_ALIPAY and FAILED_API_ALIPAYDATA are sent through
     * onAlipayCancelled; FAILED_CANNOT_ORDER and FAILED_API_CONFIRM_FAILED are sent through
     * onAlipayFailed.
     */
    enum class AlipayCallbackState {
        SUCCEED,
        CANCELLED_BY_USER,
        CANCELLED_BY_ALIPAY,
        CANCELLED_PERMISSION_DENIED,
        FAILED_CANNOT_ORDER,
        FAILED_NETWORK_ERR,
        FAILED_API_ALIPAYDATA,
        FAILED_API_CONFIRM_FAILED
    }

    /**
     * onAlipayCompleted receives the server's confirmation response, not the SDK result. Listener
     * methods reached after payInner run on its background thread, not the UI thread.
     */
    interface OnAlipayCompletedListener {
        fun onAlipayCompleted(json: JSONObject)
        fun onAlipayCancelled(state: AlipayCallbackState)
        fun onAlipayFailed(state: AlipayCallbackState)
    }

    /**
     * Compared with the parsed resultStatus in switchResult: 9000 succeeds; 6001 and 4000 are
     * cancellations; 6002, 6004 and 8000 are left for the server to confirm; any other code,
     * including 0 from a failed parse, goes to payFailed.
     */
    val PAYMENT_RET_SUCCEED = 9000
    val PAYMENT_RET_FAILED_CANNOT_ORDER = 4000
    val PAYMENT_RET_FAILED_USR_CANCELLED = 6001
    val PAYMENT_RET_FAILED_NETWORK_ERR = 6002
    val PAYMENT_RET_UNKNOWN_NO_RESPOND = 6004
    val PAYMENT_RET_UNKNOWN_PROCESSING = 8000

    /**
     * Set by pay() before any other step reads them; a lateinit field read before the first pay()
     * throws. pay_data is filled only by a successful fetch.
     */
    private lateinit var activity: BaseActivity
    private lateinit var app: BirdieApplication
    private var ecr = ""
    private var paymentType = ""
    private var pay_data = ""
    private var disableErrorPrompt = false
    private lateinit var callback: OnAlipayCompletedListener

    /**
     * Returns false when the "hk.alipay.wallet" package is not installed. An installed but
     * disabled app also gives false.
     */
    fun canPay(context: Context): Boolean {
        try {
            val info = context.packageManager.getApplicationInfo("hk.alipay.wallet", 0)
            return info.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * The fields must be assigned before the fetch starts, because the fetch callbacks and every
     * later stage read them, not these parameters.
     */
    fun pay(app: BirdieApplication, activity: BaseActivity,
            ecr: String, paymentType: String, callback: OnAlipayCompletedListener, disableErrorPrompt: Boolean = false) {
        this.app = app
        this.activity = activity
        this.ecr = ecr
        this.paymentType = paymentType
        this.callback = callback
        this.disableErrorPrompt = disableErrorPrompt

        if (paymentType == "travelweb_invoice_checkout")
            getTravelPayData()
        else
            getPayData()
    }

    /**
     * On success the server result must be a String, or the cast throws; it becomes pay_data for
     * payInner. On failure it hides the loading view and reports FAILED_API_ALIPAYDATA as a
     * cancellation, not a failure.
     */
    private fun getPayData() {
        (activity as MainActivity).showLoading()

        AlipayApiRequest.getAlipayPayData(app, activity,ecr,
                object : CommonCallback {

                    override fun onSuccess(obj: Any?) {
                        pay_data = obj as String
                        payInner()
                    }

                    override fun onFailOkBtnClicked() {
                        (activity as MainActivity).hideLoading()
                        callback.onAlipayCancelled(AlipayCallbackState.FAILED_API_ALIPAYDATA)
                    }
                }, disableErrorPrompt)
    }

    /**
     * Same flow as getPayData, but for the travel checkout payment type, using the travel pay-data
     * request.
     */
    private fun getTravelPayData() {
        ALog.d("MergeTravel", "getTravelPayData")
        (activity as MainActivity).showLoading()

        AlipayApiRequest.getTravelAlipayPayData(app, activity, ecr,
                object : CommonCallback {

                    override fun onSuccess(obj: Any?) {
                        pay_data = obj as String
                        payInner()
                    }

                    override fun onFailOkBtnClicked() {
                        (activity as MainActivity).hideLoading()
                        callback.onAlipayCancelled(AlipayCallbackState.FAILED_API_ALIPAYDATA)
                    }
                }, disableErrorPrompt)
    }

    /**
     * Runs on payInner's background thread. It marks the app as waiting, then blocks about 3
     * seconds (30 × 100 ms) before asking the server, calling showLoading on each pass.
     */
    private fun confirmPayment() {
        app.waitingPaymentConfirmation = true
        ALog.d("AlipayProcessor", "Sleep before confirm")
        for (x in 1..30) {
            Thread.sleep(100)
            (activity as MainActivity).showLoading()
        }

        ALog.d("AlipayProcessor", "Awake, confirm")

        PaymentConfirmApiRequest.confirmPayment(app, activity, ecr, paymentType, "IALIPAY",
                object: CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        app.waitingPaymentConfirmation = false
                        val act = activity as MainActivity
                        act.hideLoading()
                        val obj_json = obj as JSONObject
                        // getString throws if "status", "payment" or "order_number" is absent.
                        // Only "payment" decides the outcome: "S" completes, and any other value
                        // fails with FAILED_API_CONFIRM_FAILED.
                        val _status = obj_json.getString("status")
                        val payment_status = obj_json.getString("payment")
                        val paid_order_number = obj_json.getString("order_number")

                        if (payment_status == "S")
                            callback.onAlipayCompleted(obj_json)
                        else
                            callback.onAlipayFailed(AlipayCallbackState.FAILED_API_CONFIRM_FAILED)
                    }

                    // Clears the waiting flag on failure as well, so the app does not stay marked
                    // as waiting for confirmation.
                    override fun onFailOkBtnClicked() {
                        app.waitingPaymentConfirmation = false
                        callback.onAlipayFailed(AlipayCallbackState.FAILED_API_CONFIRM_FAILED)
                    }

                }, disableErrorPrompt)
    }

    /**
     * Same 3-second wait as confirmPayment. It then completes whenever the travel confirmation
     * request succeeds, without checking any payment field in the response.
     */
    private fun confirmTravelPayment(isSuccess: Boolean) {
        app.waitingPaymentConfirmation = true
        ALog.d("AlipayProcessor", "Sleep before confirm")
        for (x in 1..30) {
            Thread.sleep(100)
            (activity as MainActivity).showLoading()
        }

        ALog.d("AlipayProcessor", "Awake, confirm")

        PaymentConfirmApiRequest.confirmTravelPayment(app, activity, true, ecr, "alipay", "",
                object: CommonCallback {

                    override fun onSuccess(obj: Any?) {
                        app.waitingPaymentConfirmation = false
                        val act = activity as MainActivity
                        act.hideLoading()
                        val obj_json = obj as JSONObject

                        callback.onAlipayCompleted(obj_json)
                    }

                    override fun onFailOkBtnClicked() {
                        app.waitingPaymentConfirmation = false
                        callback.onAlipayFailed(AlipayCallbackState.FAILED_API_CONFIRM_FAILED)
                    }

                }, disableErrorPrompt)
    }

    /**
     * Reached for any status switchResult does not list. Example: an unparsable result becomes
     * empty JSON; optInt gives 0, so the reason stays "Unknown Reason".
     */
    private fun payFailed(json: JSONObject) {

        val ret_status = json.optInt("resultStatus")
        var errReason = "Unknown Reason"

        if (ret_status == PAYMENT_RET_FAILED_CANNOT_ORDER)
            errReason = "Order Failure"

        ALog.e("AlipayProcessor","Pay failed. Reason: " + errReason)

        // runOnUiThread posts the dialog from this background thread. The listener call below
        // therefore may run before the dialog appears.
        if (!disableErrorPrompt) {
            activity.runOnUiThread {
                val apiError = ApiError()
                apiError.isFromSmc = false
                apiError.errorMessage = errReason
                apiError.error = AppError(AppError.Type.ALIPAY_FAILED)
                apiError.action = "n/a"
                apiError.actionNumber = "n/a"
                apiError.statusCode = null
                apiError.serverStatusNot200 = true

                // The dialog shows the ALIPAY_FAILED error code, not the SDK's resultStatus.
                val msg = "\nError code = " + apiError.error.code

                (activity as MainActivity).showInfoDialog(
                        apiError.error.errorMessage,
                        0, null,
                        false, msg,
                        null, null, false, 0, false
                )
            }
        }
        else
            (activity as MainActivity).hideLoading()

        // Called whether or not a prompt was shown, always with FAILED_CANNOT_ORDER, whatever the
        // status was.
        callback.onAlipayFailed(AlipayCallbackState.FAILED_CANNOT_ORDER)

    }

    /**
     * PayTask.pay blocks until the SDK returns, so it runs on a new thread. Parsing, branching,
     * confirmation and the listener calls all continue on that same thread.
     */
    internal fun payInner() {
        ALog.e("AlipayProcessor2", "Start pay")

        val thread = object : Thread() {
            override fun run() {

                val alipay = PayTask(activity)
                val result = alipay.pay(pay_data, true)

                ALog.e("AlipayProcessor2b", "Pay result: " + result)

                switchResult(payResultParsing(result))
            }
        }
        thread.start()
    }

    /**
     * The input has three ";"-separated parts in the order resultStatus, memo, result; a missing
     * memo or result is empty. For example, resultStatus={9000};memo={};result={a=1&b="2"} gives resultStatus 9000,
     * memo "", a "1" and b "2". Spaces are removed from the status and result but kept in memo.
     */
    private fun payResultParsing(result: String) : JSONObject {
        // Any exception, such as a non-numeric status failing toInt, is caught below and gives an
        // empty object. A half-filled object is never returned.
        var json = JSONObject()
        try {
            // The split is on every ";", so a ";" inside memo or result shifts the later parts.
            var str = result.split(";")
            var str_resultStatus = str.get(0)
            var str_memo = str.getOrElse(1) { "" }
            var str_result = str.getOrElse(2) { "" }

            str_resultStatus = str_resultStatus.replace(" ", "")
            str_resultStatus = str_resultStatus.replace("resultStatus=", "")
            str_resultStatus = str_resultStatus.replace("{", "")
            str_resultStatus = str_resultStatus.replace("}", "")

            str_memo = str_memo.replace("memo=", "")
            str_memo = str_memo.replace("{", "")
            str_memo = str_memo.replace("}", "")

            str_result = str_result.replace("result=", "")
            str_result = str_result.replace("{", "")
            str_result = str_result.replace("}", "")
            str_result = str_result.replace(" ", "")

            json.put("resultStatus", str_resultStatus.toInt())
            json.put("memo", str_memo)

            if (str_result.length > 0) {

                // Quotes are stripped before splitting, so b="2" is stored as b "2" without the
                // quote marks.
                str_result = str_result.replace("\"", "")

                var str_result_list = str_result.split("&")

                for (str_i in str_result_list) {
                    // An "&" item without "=" gets an empty value. Only the text between the first
                    // and second "=" is kept as the value.
                    val str_param = str_i.split("=")
                    // A key repeated later in the result replaces the earlier value, because put
                    // overwrites.
                    json.put(str_param[0], str_param.getOrElse(1) { "" })
                }

            }

            ALog.d("AlipayProcessor1", "parsed json: " + json)

            return json

        } catch (e: Exception) {
            ALog.e("AlipayProcessor", "parse err")
            // Returning an empty object makes optInt("resultStatus") give 0 in switchResult, so a
            // parse error ends in payFailed.
            json = JSONObject()
        }

        return json
    }

    /**
     * Routes to the travel or the regular confirmation by the payment type saved in pay().
     */
    private fun paySucceed(json: JSONObject) {

        ALog.d("AlipayProcessor", "pay succeed")

        if (paymentType == "travelweb_invoice_checkout")
            confirmTravelPayment(true)
        else
            confirmPayment()
    }

    /**
     * The reason is only logged. Either way the payment goes to server confirmation, which decides
     * the final outcome: for example, 8000 logs "Server Still Processing" and then calls
     * confirmPayment.
     */
    private fun payUnknown(json: JSONObject) {
        val ret_status = json.optInt("resultStatus")
        var errReason = "Unknown Reason"

        if (ret_status == PAYMENT_RET_UNKNOWN_PROCESSING)
            errReason = "Server Still Processing"
        else if (ret_status == PAYMENT_RET_UNKNOWN_NO_RESPOND)
            errReason = "Respond is missing from Alipay Client App"
        else if (ret_status == PAYMENT_RET_FAILED_NETWORK_ERR)
            errReason = "Network Error"

        ALog.e("AlipayProcessor", "Pay status unknown. Reason: " + errReason)

        if (paymentType == "travelweb_invoice_checkout")
            confirmTravelPayment(false)
        else
            confirmPayment()
    }

    /**
     * optInt gives 0 when "resultStatus" is missing, so that case falls to payFailed. Example:
     * 6001 reports CANCELLED_BY_USER, and 4000 reports CANCELLED_BY_ALIPAY without a dialog.
     */
    private fun switchResult(json: JSONObject) {
        val ret_status = json.optInt("resultStatus")

        if (ret_status == PAYMENT_RET_SUCCEED)
            paySucceed(json)
        else if (ret_status == PAYMENT_RET_FAILED_NETWORK_ERR)
            payUnknown(json)
        else if (ret_status == PAYMENT_RET_UNKNOWN_PROCESSING)
            payUnknown(json)
        else if (ret_status == PAYMENT_RET_UNKNOWN_NO_RESPOND)
            payUnknown(json)
        else if (ret_status == PAYMENT_RET_FAILED_USR_CANCELLED)
            callback.onAlipayCancelled(AlipayCallbackState.CANCELLED_BY_USER)
        else if (ret_status == PAYMENT_RET_FAILED_CANNOT_ORDER)
            callback.onAlipayCancelled(AlipayCallbackState.CANCELLED_BY_ALIPAY)
        else
            payFailed(json)
    }

}
