/*
 * Turns the outcome of an Alipay payment into a return page loaded in the activity. On success the
 * payment builds its return URL from the order number with a true flag. On failure it uses an
 * empty order number and false. Day-pass payments load in the day-pass web view and all others in
 * the main one. Each outcome ends by hiding the loading indicator, and cancellation only does
 * that.
 */
package com.quaravia.sim

import android.widget.Toast
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.alipay.AlipayProcessor
import com.quaravia.sim.birdieNetwork.Common.API
import org.json.JSONObject

internal class WebAlipayListener (var payment: API.Payment ,  var mainActivity: MainActivity ,  var ecr: String ) : AlipayProcessor.OnAlipayCompletedListener {
    override fun onAlipayCompleted(json: JSONObject) {
        ALog.d("Alipay", "Alipay payment succeed")

        // optString gives an empty string when order_number is missing, so the URL then carries an
        // empty order number.
        val orderNum = json.optString("order_number")

        if (payment == API.Payment.DayPassPayment) {
            // WebView loads must happen on the UI thread, so each load is posted with
            // runOnUiThread; hideLoading runs on the calling thread.
            mainActivity.runOnUiThread{
                val url = payment.getReturnUrl(mainActivity.app, API.PaymentMethod.Alipay, ecr, orderNum!!,true)
                mainActivity.loadDaypassPaymentWebView(url)
            }
        } else if (payment == API.Payment.RoamingIddHighUsagePayment) {
            // Read before posting, so a null accountInfo or iddHighUsage throws here before any
            // page loads or the loading indicator hides.
            val idd = mainActivity.app.accountInfo!!.iddHighUsage!!
            mainActivity.runOnUiThread {
                // The high-usage value is appended to the return URL as an extra highUse query
                // parameter.
                val url = payment.getReturnUrl(mainActivity.app, API.PaymentMethod.Alipay, ecr, orderNum!!,true) + "&highUse=" + API.getHighUsageParam(idd)
                mainActivity.loadWebView(url)
            }
        }else{
            mainActivity.runOnUiThread {
                val url = payment.getReturnUrl(mainActivity.app, API.PaymentMethod.Alipay, ecr, orderNum!!,true)
                mainActivity.loadWebView(url)
            }
        }
        mainActivity.hideLoading()
    }

    override fun onAlipayFailed(state: AlipayProcessor.AlipayCallbackState) {
        ALog.d("Main-Subscribe","Alipay payment failed")
        // Failure has no high-usage branch, so a RoamingIddHighUsagePayment failure loads the
        // plain return URL.
        if (payment == API.Payment.DayPassPayment) {
            mainActivity.runOnUiThread {
                mainActivity.loadDaypassPaymentWebView(payment.getReturnUrl(mainActivity.app,API.PaymentMethod.Alipay,ecr,"",false))
            }
        }else{
            mainActivity.runOnUiThread {
                mainActivity.loadWebView(payment.getReturnUrl(mainActivity.app,API.PaymentMethod.Alipay,ecr,"",false))
            }
        }
        mainActivity.hideLoading()
    }


    private fun showCancelledToast(activity: MainActivity) {
        val tr = Toast.makeText(activity, "[DEV] Payment fail triggering on Cancelled", Toast.LENGTH_LONG)
        tr.show()
    }

    /**
     * Cancellation loads no page; it hides the loading indicator.
     */
    override fun onAlipayCancelled(state: AlipayProcessor.AlipayCallbackState) {
        mainActivity.hideLoading()
    }
}
