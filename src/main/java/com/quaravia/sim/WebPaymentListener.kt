/*
 * Turns the outcome of a payment made through PaymentProcessorV2 into a return page loaded in the
 * activity. The given PaymentHandler supplies the method that goes into each return URL. Success
 * passes the order number and true, and failure passes an empty order number and false. Day-pass
 * actions load in the day-pass web view and others in the main one. Cancellation only hides the
 * loading indicator.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.Common.payment.handler.PaymentHandler
import com.quaravia.sim.birdieNetwork.Common.API
import org.json.JSONObject

internal class WebPaymentListener (var paymentV2: PaymentProcessorV2.PaymentAction ,  var mainActivity: MainActivity ,  var paymentMethod: PaymentHandler ,  var ecr: String ) : PaymentProcessorV2.OnPaymentCompletedListener {
    override fun onPaymentCompleted(json: JSONObject) {
        // optString gives an empty string for a missing order_number key.
        val orderNum = json?.optString("order_number")

        if (paymentV2 == PaymentProcessorV2.PaymentAction.DayPassPayment) {
            // Each load is posted with runOnUiThread because WebView calls belong on the UI
            // thread.
            mainActivity.runOnUiThread {
                val url = paymentV2.getReturnUrl(mainActivity.app,paymentMethod,ecr,orderNum!!,true)
                mainActivity.loadDaypassPaymentWebView(url)
            }
        } else if (paymentV2 == PaymentProcessorV2.PaymentAction.RoamingIddHighUsagePayment) {
            // Read outside the posted block, so a null accountInfo or iddHighUsage throws before
            // any page load.
            val idd = mainActivity.app.accountInfo!!.iddHighUsage!!
            mainActivity.runOnUiThread {
                // The high-usage value goes into an extra highUse query parameter.
                val url = paymentV2.getReturnUrl(mainActivity.app,paymentMethod,ecr,orderNum!!,true) + "&highUse=" + API.getHighUsageParam(idd)
                mainActivity.loadWebView(url)
            }
        }else{
            mainActivity.runOnUiThread {
                val url = paymentV2.getReturnUrl(mainActivity.app,paymentMethod,ecr,orderNum!!,true)
                mainActivity.loadWebView(url)
            }
        }

        mainActivity.hideLoading()
    }

    override fun onPaymentFailed() {
        // Failure skips the high-usage branch, so that action loads the plain return URL.
        if (paymentV2 == PaymentProcessorV2.PaymentAction.DayPassPayment) {
            mainActivity.runOnUiThread {
                mainActivity.loadDaypassPaymentWebView(paymentV2.getReturnUrl(mainActivity.app,paymentMethod,ecr,"",false))
            }
        }else{
            mainActivity.runOnUiThread {
                mainActivity.loadWebView(paymentV2.getReturnUrl(mainActivity.app,paymentMethod,ecr,"",false))
            }
        }
        mainActivity.hideLoading()
    }

    override fun onPaymentCancelled() {
        mainActivity.hideLoading()
    }
}
