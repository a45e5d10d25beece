/*
 * Runs an Alipay payment in three steps: pay stores the call context through the base class,
 * getPayData fetches an order string from the server, and payInner hands that string to the Alipay
 * SDK on a new thread. The SDK's result string is parsed into a JSONObject, and switchResult maps
 * its resultStatus onto the listener: completed for success or an unsettled status, cancelled for
 * user cancel or 4000, failed otherwise. One shared instance holds pay_data and the inherited
 * fields, so a second pay overwrites the first one's state.
 */
package com.quaravia.sim.Common.payment.handler

import android.content.Context
import android.content.pm.PackageManager
import com.alipay.sdk.app.PayTask
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.alipay.AlipayApiRequest
import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.MainActivity
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class AlipayPaymentHandler : PaymentHandler() {
    companion object {
        /**
         * A single shared handler, so each pay call replaces the context stored by the previous
         * one.
         */
        val instance = AlipayPaymentHandler()
    }

    override val tag = "alipay"

    /**
     * resultStatus codes returned by the Alipay SDK, matched in switchResult and in the reason
     * lookups of payFailed and payUnknown.
     */
    val PAYMENT_RET_SUCCEED = 9000
    val PAYMENT_RET_FAILED_CANNOT_ORDER = 4000
    val PAYMENT_RET_FAILED_USR_CANCELLED = 6001
    val PAYMENT_RET_FAILED_NETWORK_ERR = 6002
    val PAYMENT_RET_UNKNOWN_NO_RESPOND = 6004
    val PAYMENT_RET_UNKNOWN_PROCESSING = 8000

    enum class AlipayCallbackState {
        SUCCEED,
        CANCELLED_BY_USER,
        CANCELLED_BY_ALIPAY,
        CANCELLED_PERMISSION_DENIED,
        FAILED_CANNOT_ORDER,
        FAILED_NETWORK_ERR,
        FAILED_API_ALIPAYDATA,
        FAILED_API_CONFIRM_FAILED,
    }

    private val PERMISSIONS_REQUEST_CODE = 1002

    /**
     * Order string from the server, written before payInner starts its thread and read there by
     * PayTask.
     */
    private var pay_data = ""

    private fun getPayData() {
        // A server error ends as onPaymentCancelled once its dialog's OK button is pressed, not as
        // onPaymentFailed.
        AlipayApiRequest.getAlipayPayData(app, activity, ecr, object : CommonCallback {
            override fun onSuccess(jsonObject: Any?) {
                // The payload must be a String; any other type makes this cast throw.
                pay_data = jsonObject as String
                payInner()
            }

            override fun onFailOkBtnClicked() {
                callback.onPaymentCancelled()
            }
        })
    }

    private fun payFailed(result_json: JSONObject) {
        val code = result_json.optInt("resultStatus")
        val reason = if (code == PAYMENT_RET_FAILED_CANNOT_ORDER) {
            "Order Failure"
        } else {
            "Unknown Reason"
        }
        ALog.e("AlipayProcessor", "Pay failed. Reason: $reason")
        // switchResult calls this on the payment thread, so the dialog is posted to the UI thread;
        // it shows the AppError message and code.
        activity.runOnUiThread {
            val error = ApiError()
            error.isFromSmc = false
            error.errorMessage = reason
            error.error = AppError(AppError.Type.ALIPAY_FAILED)
            error.action = "n/a"
            error.actionNumber = "n/a"
            error.statusCode = null
            error.serverStatusNot200 = true
            activity.showInfoDialog(error.error.errorMessage, extraMessage = "\nError code = ${error.error.code}")
        }
        // Runs at once on the payment thread, so the listener may hear of the failure before the
        // dialog appears.
        callback.onPaymentFailed()
    }


    private fun payInner() {

        ALog.e("AlipayProcessor1", "Start pay")

        // PayTask.pay blocks until the wallet returns, so it runs off the UI thread; every
        // listener call made by switchResult therefore arrives on this thread.
        val runnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.pay(pay_data, true)
            ALog.e("AlipayProcessor1b", "Pay result2: ${result}")
            val result_json = payResultParsing(result!!)
            switchResult(result_json)
        }

        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * Parses the SDK result string. For example, "resultStatus={9000};memo={};result={a=1&b=2}"
     * becomes {"resultStatus":9000,"memo":"","a":"1","b":"2"}. A non-numeric status throws and
     * returns an empty object, whose resultStatus reads as 0.
     */
    private fun payResultParsing(result: String): JSONObject {
        try {
            val result_list = result.split(";")
            val resultStatusStr = result_list[0]
            // Missing memo or result segments default to empty, so a bare status string still
            // parses.
            val memoStr = result_list.getOrElse(1) { "" }
            val resultStr = result_list.getOrElse(2) { "" }

            val resultStatusValue = resultStatusStr.replace(" ", "")
                .replace("resultStatus=", "")
                .replace("{", "")
                .replace("}", "")
            val memoValue = memoStr.replace("memo=", "")
                .replace("{", "")
                .replace("}", "")
            // Unlike memo, spaces are stripped here, so "a = 1" is stored as key a with value 1.
            val resultValue = resultStr.replace("result=", "")
                .replace("{", "")
                .replace("}", "")
                .replace(" ", "")

            val json = JSONObject()
            json.put("resultStatus", Integer.parseInt(resultStatusValue))
            json.put("memo", memoValue)

            if (resultValue.isNotEmpty()) {
                val settings = resultValue.replace("\"", "")
                    .split("&")
                for (setting in settings) {
                    // A pair splits on every '=', so sign=x== gives key sign and value x, and the
                    // later parts are dropped.
                    val keyVal = setting.split("=")
                    // A later duplicate key, or one named resultStatus or memo, overwrites the
                    // earlier value.
                    json.put(keyVal[0], keyVal.getOrElse(1) { "" })
                }
            }
            ALog.d("AlipayProcessor2", "parsed json: $json")
            return json
        } catch (e: Exception) {
            ALog.e("AlipayProcessor", "parse err")
        }
        return JSONObject()
    }

    private fun paySucceed(result_json: JSONObject) {
        ALog.d("AlipayProcessor", "pay succeed")
        callback.onPaymentCompleted(result_json)
    }

    private fun payUnknown(result_json: JSONObject) {
        val code = result_json.optInt("resultStatus")
        val reason = when {
            code == PAYMENT_RET_UNKNOWN_PROCESSING -> {
                "Server Still Processing"
            }
            code == PAYMENT_RET_UNKNOWN_NO_RESPOND -> {
                "Respond is missing from Alipay Client App"
            }
            code == PAYMENT_RET_FAILED_NETWORK_ERR -> {
                "Network Error"
            }
            else -> {
                "Unknown Reason"
            }
        }
        ALog.e("AlipayProcessor", "Pay status unknown. Reason: $reason")

        // An unsettled status is still reported as completed, with the full json so the listener
        // can read resultStatus itself.
        callback.onPaymentCompleted(result_json)
    }

    /**
     * Codes not listed here, including the 0 from a failed parse, go to payFailed.
     */
    private fun switchResult(result_json: JSONObject) {
        val code = result_json.optInt("resultStatus")
        //pay finish
        when {
            code == PAYMENT_RET_SUCCEED -> {
                paySucceed(result_json)
            }
            code == PAYMENT_RET_FAILED_NETWORK_ERR -> {
                payUnknown(result_json)
            }
            code == PAYMENT_RET_UNKNOWN_PROCESSING -> {
                payUnknown(result_json)
            }
            code == PAYMENT_RET_UNKNOWN_NO_RESPOND -> {
                payUnknown(result_json)
            }
            code == PAYMENT_RET_FAILED_USR_CANCELLED -> {
                callback.onPaymentCancelled()
            }
            code == PAYMENT_RET_FAILED_CANNOT_ORDER -> {
                callback.onPaymentCancelled()
            }
            else -> payFailed(result_json)
        }
    }

    fun canPay(context: Context): Boolean {
        // True only when the package hk.alipay.wallet is installed and enabled; a missing package
        // gives false. pay does not call this check.
        return try {
            val check = context.packageManager
            val app = check.getApplicationInfo("hk.alipay.wallet", 0)
            app.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun pay(
        app: BirdieApplication,
        activity: MainActivity,
        amount: Double,
        ecr: String,
        paymentAction: PaymentProcessorV2.PaymentAction,
        callback: OnPaymentCompletedListener
    ) {
        // Must run first: getPayData and the callbacks read the lateinit fields it sets, and
        // reading them unset throws.
        super.pay(app, activity, amount, ecr, paymentAction, callback)
        ALog.d("AlipayProcessor", "Try pay. requestPermission")
        getPayData()
    }
}
