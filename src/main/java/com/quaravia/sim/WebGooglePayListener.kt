/*
 * Turns the outcome of a Google Pay payment into a return page loaded in the activity. The return
 * URL is built from the order number with a true flag on success, and from an empty order number
 * with false on failure. Day-pass payments go to loadDayPassWebview with "payComplete", and the
 * rest go to the main web view. RoamingIddHighUsagePayment successes also get a highUse parameter.
 * Cancellation takes no action.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.GooglePayUtil.GooglePayProcessor
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.Common.API
import org.json.JSONObject

internal class WebGooglePayListener (var payment: API.Payment ,  var mainActivity: MainActivity ,  var ecr: String ) : GooglePayProcessor.Companion.OnGooglePayCompletedListener {
    override fun onGooglePayCompleted(json: JSONObject) {
        ALog.d("GooglePay", "GooglePay payment succeed")

        // A missing order_number key yields an empty string.
        val orderNum = json?.optString("order_number")?: ""

        if (payment == API.Payment.DayPassPayment) {
            // Page loads are posted to the UI thread as WebView requires, while hideLoading runs
            // on the calling thread.
            mainActivity.runOnUiThread {
                val url = payment.getReturnUrl(mainActivity.app,API.PaymentMethod.GooglePay,ecr,orderNum,true)
                mainActivity.loadDayPassWebview(url, "payComplete")
            }
        } else if (payment == API.Payment.RoamingIddHighUsagePayment) {
            // A null accountInfo or iddHighUsage throws here, before anything is posted.
            val idd = mainActivity.app.accountInfo!!.iddHighUsage!!
            mainActivity.runOnUiThread {
                val url = payment.getReturnUrl(mainActivity.app,API.PaymentMethod.GooglePay,ecr,orderNum,true) + "&highUse=" + API.getHighUsageParam(idd)
                mainActivity.loadWebView(url)
            }
        }else{
            mainActivity.runOnUiThread {
                val url = payment.getReturnUrl(mainActivity.app,API.PaymentMethod.GooglePay,ecr,orderNum,true)
                mainActivity.loadWebView(url)
            }
        }

        mainActivity.hideLoading()
    }

    override fun onGooglePayFailed() {
        ALog.d("GooglePay", "GooglePay payment failed")
        // Only the day-pass case differs on failure; a high-usage failure gets no highUse
        // parameter.
        if (payment == API.Payment.DayPassPayment) {
            mainActivity.runOnUiThread {
                mainActivity.loadDayPassWebview(payment.getReturnUrl(mainActivity.app,API.PaymentMethod.GooglePay,ecr,"",false), "payComplete")
            }
        }else{
            mainActivity.runOnUiThread {
                mainActivity.loadWebView(payment.getReturnUrl(mainActivity.app, API.PaymentMethod.GooglePay,ecr,"",false))
            }
        }
        mainActivity.hideLoading()
    }

    override fun onGooglePayCancelled() {

    }
}
