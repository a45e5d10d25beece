/*
 * Shows web content in a WebView in one of two modes: a general page, whose URL gets app, session,
 * device, language and cache-busting parameters, or a travel in-app page that talks to native
 * code. In travel mode the page posts JSON messages through JavaScriptMethods, which open the QR
 * scanner, pair or unpair a SIM, ask for login and run checkout. Native results go back to the
 * page through evaluateJavascript calls on global window functions. Login and card or octopus
 * payment are round trips: the bridge sets a waiting flag, and later onLoggedIn, onLoginCancelled,
 * onPaymentBack or onPaymentCallback clear it and answer the page. The companion's
 * cachedTravelInappURL is shared by all instances and decides whether the back key is blocked.
 */
package com.quaravia.sim.UI.WhatNew

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.GooglePayUtil.GooglePayPaymentHandler
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.SimpleMask
import com.quaravia.sim.Common.alipay.AlipayProcessor
import com.quaravia.sim.Common.alipay.PaymentConfirmApiRequest
import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.Common.payment.handler.PaymentHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.QRCodeScannerActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentWhatNewBinding
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

import java.util.Calendar
import java.util.Locale

import kotlin.math.ceil

import org.json.JSONObject

class InAppBrowserFragment : BaseFragment() {

    /**
     * Only set between onCreateView and onDestroyView; most methods reach the WebView through
     * _binding with safe calls, so they do nothing once the view is gone.
     */
    private var _binding: FragmentWhatNewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; only onCreateView reads it here.
     */
    private val binding
        get() = _binding!!

    /**
     * Set by onLoggedIn; the bridge's iccid_validated branch reads it to choose between answering
     * the page at once and starting a login.
     */
    var isLoggedIn = false
    /**
     * Chooses the mode in setLayoutText, and whether handleBack, isDisableBackForTravel and the
     * nav bar act at all.
     */
    var isTravelInapp = false
    /**
     * When true, the next travel-mode setLayoutText loads url even if the WebView already shows a
     * page; setLayoutText resets it to false afterwards.
     */
    var forceTravelReload = false
    /**
     * Used as-is in travel mode; in general mode setLayoutText appends query parameters to a copy
     * and leaves this field unchanged.
     */
    var url = ""
    var hideHotFaq = false
    /**
     * Holds the ICCID the page validated while a login is pending, so onLoggedIn can send it back
     * to the page.
     */
    var travelValidatedIccid = ""

    var isWaitingMobileLogin = false

    var isWaitingTravelPayment = false

    companion object {
        /**
         * Request code for startActivityForResult, so the scanner's result comes back to the
         * hosting activity under this code.
         */
        val QR_CODE_SCANNER_CODE_TRAVEL_INAPP = 3

        /**
         * Last known travel page URL, kept in the companion so it is shared by all instances and
         * outlives the view; isDisableBackForTravel reads its query.
         */
        var cachedTravelInappURL = ""
    }


    /**
     * Rebuilds the travel URL for the current app language and forces a reload so the page changes
     * language at once.
     */
    fun changeLanguage() {
        val langString = if (app.lang==app.LANG_ZH_HK) "zh" else "en"
        val hasInjectedTravelIccid = SpData.getTravelIccid(app)
        // The last argument flags whether an ICCID is stored: "1" when SpData holds one, "0" for
        // an empty string.
        url = API.goTravelInapp(langString, hasInjectedTravelIccid, if (hasInjectedTravelIccid.isNotEmpty()) "1" else "0")
        forceTravelReload = true
        setLayoutText()
    }

    /**
     * Resets the travel round-trip state; setLayoutText calls it whenever a general page is shown,
     * so a pending login cannot leak into general mode.
     */
    fun cleanTravelVariables(){
        cachedTravelInappURL = ""

        forceTravelReload = false
        isWaitingMobileLogin = false
        travelValidatedIccid = ""
    }

    /**
     * Empty string when the view is gone or nothing has loaded yet.
     */
    val webviewURL: String
        get() {
            return _binding?.wtNewWebView?.url?:""
        }

    /**
     * Returns true when the back press was used for WebView history, false when the caller should
     * handle it; outside travel mode it always returns false.
     */
    fun handleBack(): Boolean {
        if (isTravelInapp) {
            ALog.d("MergeTravel", "in-app handleBack()")
            if (_binding?.wtNewWebView?.canGoBack() == true) {
                ALog.d("MergeTravel", "    webview go back")

                // debug for test
                val webBackForwardList = _binding?.wtNewWebView?.copyBackForwardList()
                // Debug only: logs the current entry, then walks the history from the entry before
                // it down to index 0.
                val now = webBackForwardList?.currentItem
                ALog.d("MergeTravel", "   now: " + now?.url)
                var i = webBackForwardList?.currentIndex ?: 0
                while (--i >= 0) {
                    val prev = webBackForwardList?.getItemAtIndex(i)
                    ALog.d("MergeTravel", "   prev: " + prev?.url)
                }
                // end of debug test

                _binding?.wtNewWebView?.goBack()
                return true
            }
        }
        return false
    }

    /**
     * Returns true only in travel mode when the cached page URL carries allowAndroidBack=0; a
     * missing URL or any other value leaves back enabled.
     */
    fun isDisableBackForTravel(): Boolean {
        if (!isTravelInapp) return false
        ALog.d("MergeTravel", "isDisableBackForTravel cachedTravelInappURL=" + cachedTravelInappURL)
        if (cachedTravelInappURL.isNotEmpty()) {
            val parsedUri = Uri.parse(cachedTravelInappURL)
            // For a URL ending in "?allowAndroidBack=0" this returns true; "=1" or no such
            // parameter falls into the else branch and the method returns false.
            if (parsedUri.getQueryParameter("allowAndroidBack") == "0") {
                ALog.d("MergeTravel", "allowAndroidBack=0, disable back.")
                return true
            } else {
                ALog.d("MergeTravel", "allowAndroidBack=1, enable back.")
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWhatNewBinding.inflate(inflater, container, false)
        // Null when the fragment is not attached, in which case the WebView keeps its default
        // background.
        val white = activity?.getColor(R.color.color_w)
        if (white != null) {
            _binding?.wtNewWebView?.setBackgroundColor(white)
        }
        return binding.root
    }

    //------------------------------
    // login logout
    //------------------------------

    fun onLoggedIn() {
        // Finishes a login the page asked for: sends the held ICCID to the page, then clears it so
        // a later login does not reuse it.
        ALog.d("MergeTravel", "inAppBrowserFragment : onLoggedIn")
        isWaitingMobileLogin = false
        callbackTravelLoggedInMobile(travelValidatedIccid)
        travelValidatedIccid = ""
        isLoggedIn = true
    }

    /**
     * An empty ICCID makes callbackTravelLoggedInMobile report success false, which is how the
     * page learns the login was cancelled.
     */
    fun onLoginCancelled() {
        ALog.d("MergeTravel", "inAppBrowserFragment : onLoginCancelled")
        isWaitingMobileLogin = false
        travelValidatedIccid = ""
        // let webview know login cancel
        callbackTravelLoggedInMobile("")
    }

    /**
     * Called when the user leaves the card or octopus payment page without finishing; the page
     * gets success false with an empty transaction, and the second web view closes.
     */
    fun onPaymentBack() {
        ALog.d("MergeTravel", "inAppBrowserFragment : onPaymentBack")
        isWaitingTravelPayment = false
        // UI calls are posted to the main thread, since this may be called from another thread and
        // WebView calls must run on the UI thread.
        activity?.runOnUiThread {
            // let webview know payment not done
            callTravelPaymentCallback(false, JSONObject())
            callbackToMain?.hideLoading()
            callbackToMain?.hideWebView()
        }
    }

    /**
     * Confirms a card, octopus or free checkout with the server using the transaction id passed as
     * ecr, then tells the page the result.
     */
    fun onPaymentCallback(paymentType: String, ecr: String) {
        ALog.d("MergeTravel", "onPaymentCallback: $paymentType, $ecr")
        // The casts assume the host is a MainActivity; the trailing false is passed through
        // unchanged.
        PaymentConfirmApiRequest.confirmTravelPayment(app, activity as BaseActivity, true, ecr,
            paymentType, "",
            object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    // Success here means the request returned; the page still gets the server's
                    // own "success" field, defaulting to false when it is absent.
                    app.waitingPaymentConfirmation = false
                    (activity as MainActivity).hideLoading()

                    val res = obj as JSONObject
                    val apiSuccess = res.optBoolean("success", false)
                    ALog.d("MergeTravel", "apiSuccess: $apiSuccess")
                    activity?.runOnUiThread {
                        // let webview know payment done
                        callTravelPaymentCallback(apiSuccess, res)
                        callbackToMain?.hideLoading()
                        // Only these two methods opened the second web view through loadWebView2,
                        // so only they close it; the free path passes "credit_card" and so closes
                        // it too.
                        if (paymentType == "credit_card" || paymentType == "octopus") {
                            callbackToMain?.hideWebView()
                        }
                    }
                }

                // A failed confirmation is reported to the page the same way as a cancelled
                // payment.
                override fun onFailOkBtnClicked() {
                    app.waitingPaymentConfirmation = false
                    activity?.runOnUiThread {
                        // let webview know payment not done
                        callTravelPaymentCallback(false, JSONObject())
                        callbackToMain?.hideLoading()
                        if (paymentType == "credit_card" || paymentType == "octopus") {
                            callbackToMain?.hideWebView()
                        }
                    }
                }
            }, false)
    }

    fun callEvaluateJavascript(js: String) {
        _binding?.wtNewWebView?.evaluateJavascript(js, null)
    }

    /**
     * Wraps the result as {"success":..., "completeTransaction":...} and passes it to the page as
     * one JavaScript string argument, which the page must parse itself.
     */
    fun callTravelPaymentCallback(isSuccess: Boolean, json: JSONObject) {
        val params = JSONObject()
        params.put("success", isSuccess)
        params.put("completeTransaction", json)
        val paramsStr = params.toString()

        // Backslashes are doubled before quotes are escaped; in the other order the backslashes
        // added for quotes would be doubled again. For example {"a":"b"} becomes {\"a\":\"b\"}
        // inside the string literal.
        val jsCode = "window.quaraViaPaymentCompleted(\"" +
                paramsStr
                    .replace("\\", "\\\\")
                    .replace("\"", "\\\"") +
                "\")"

        ALog.d("MergeTravel", jsCode)
        _binding?.wtNewWebView?.evaluateJavascript(jsCode, null)
    }

    /**
     * An empty iccid means failure; a non-empty one is sent back with success true.
     */
    fun callbackTravelLoggedInMobile(iccid: String) {
        ALog.d("MergeTravel", "callbackTravelLoggedInMobile")
        val success = iccid.isNotEmpty()
        // The Kotlin escapes yield {\"success\":true, \"iccid\":\"X\"} in the final text, so the
        // quotes are already escaped for the JavaScript string literal.
        val jsonStr = "{\\\"success\\\":$success, \\\"iccid\\\":\\\"$iccid\\\"}"
        val jsCode = "window.quaraViaLoginCompleted(\"$jsonStr\")"
        ALog.d("MergeTravel", jsCode)
        _binding?.wtNewWebView?.evaluateJavascript(jsCode, null)
    }

    /**
     * Sends scanned text to the page as {"iccid": ...}; JSONObject escapes it for JSON, and the
     * replacements below escape it again for the JavaScript string literal.
     */
    fun onQrCodeReady(qrCode: String) {
        ALog.d("MergeTravel", "onQrCodeReady: $qrCode")
        // escape the scanned text for both the JSON and the JavaScript string literal
        val iccidJson = JSONObject().put("iccid", qrCode).toString()
        val jsonStr = iccidJson
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
        val jsCode = "window.quaraViaDidScanICCID(\"$jsonStr\")"
        ALog.d("MergeTravel", jsCode)
        _binding?.wtNewWebView?.evaluateJavascript(jsCode, null)
    }

    /**
     * Prepares the host chrome before content loads; the loading indicator it shows is hidden
     * later by a payment or login callback, or by the page-finished handler of the WebView client.
     */
    override fun setLayoutBeforeNetworkRequest() {
        // The bottom nav bar is hidden in travel mode and shown otherwise.
        callbackToMain?.showNavBar(!isTravelInapp)
        callbackToMain?.refreshTopBar(hideHotFaq)
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(0, false)
        callbackToMain?.refreshMenu()
        callbackToMain?.showLoading()
    }

    /**
     *
     * use JavaScript Interface to know if birdie login successfully.
     *
     */
    class JavaScriptMethods(
        internal val app: BirdieApplication,
        internal val activity: FragmentActivity,
        internal val _fragment: InAppBrowserFragment?,
        private var mWebView: WebView,
        internal val _callbackToMain: FragmentCallback?
    ) {
        /**
         * Entry point for the page's messages. Each message is a JSON object whose "action" picks
         * a branch, and each branch returns so no two run. The WebView calls it on a background
         * thread, not the UI thread, which is why branches that touch views or the WebView post to
         * runOnUiThread. Malformed JSON throws, lands in the catch, and the message is ignored.
         */
        @JavascriptInterface
        fun postMessage(value: String?) {
            ALog.d("MergeTravel", "js msg postMessage: $value")
            try {
                val msg = JSONObject(value)
                if (msg.has("action")) {
                    // get returns Any, so == matches only when "action" is a JSON string equal to
                    // the literal.
                    val action = msg.get("action")

                    // Asks for camera permission through TedPermission first. On grant the scanner
                    // opens; on denial nothing happens and the page gets no reply.
                    if (action == "request_qrcode_scanner") {
                        //open QRCodeScannerActivity
                        TedPermission.with(activity)
                            .setPermissionListener(object : PermissionListener {
                                override fun onPermissionGranted() {
                                    val newIntent = Intent(activity, QRCodeScannerActivity::class.java)
                                    activity.startActivityForResult(newIntent,
                                        QR_CODE_SCANNER_CODE_TRAVEL_INAPP
                                    )
                                }


                                override fun onPermissionDenied(deniedPermissions: List<String?>) {}
                            })
                            .setPermissions(Manifest.permission.CAMERA)
                            .check()
                        return
                    }


                    // Stores the ICCID locally before registering it with the server; all server
                    // callbacks are empty, so the page gets no reply either way, and an empty
                    // ICCID is ignored.
                    if (action == "iccid_paired") {
                        val iccid = msg.optString("iccid", "")
                        if (iccid.isNotEmpty()) {
                            SpData.setTravelIccid(app, iccid)
                            LoginApiRequest.addTravelSim(app, activity as BaseActivity,
                                object : CommonCallback {
                                    override fun onSuccess(obj: Any?) {}
                                    override fun onSuccessButFailResult(obj: Any?) {}
                                    override fun onFailOkBtnClicked() {}
                                },
                                iccid
                            )
                        }
                        return
                    }

                    if (action == "iccid_unpaired") {
                        // Reads the stored ICCID before clearing it, so removeTravelSim receives
                        // the old value; reversing these two lines would send an empty one.
                        val existingIccid = SpData.getTravelIccid(app)
                        SpData.setTravelIccid(app, "")
                        LoginApiRequest.removeTravelSim(app, activity as BaseActivity,
                            object : CommonCallback {
                                override fun onSuccess(obj: Any?) {}
                                override fun onSuccessButFailResult(obj: Any?) {}
                                override fun onFailOkBtnClicked() {}
                            },
                            existingIccid
                        )
                        return
                    }

                    // If already logged in, the page is answered at once; otherwise the ICCID is
                    // held in the fragment and a login screen opens, and onLoggedIn or
                    // onLoginCancelled answers the page later.
                    if (action == "iccid_validated") {
                        val iccid = msg.optString("iccid", "")
                        if (iccid.isNotEmpty()) {
                            activity.runOnUiThread {
                                if (_fragment?.isLoggedIn == true) {
                                    // app was logged in, call webview login finish
                                    _fragment?.callbackTravelLoggedInMobile(iccid)
                                } else {
                                    // call for login
                                    _fragment?.isWaitingMobileLogin = true
                                    _fragment?.travelValidatedIccid = iccid
                                    _callbackToMain?.goToNewLogin("", true, iccid)
                                }
                            }
                        }
                        return
                    }

                    if (action == "invoice_checkout") {
                        // Pulls the payment method, transaction id and total from the invoice; a
                        // missing invoice gives an empty id and a total of 0.0.
                        val selectedPaymentMethod = msg.optString("selectedPaymentMethod", "")
                        val invoiceJsonObj = msg.optJSONObject("invoice")
                        val id_quaravia = invoiceJsonObj?.optString("transaction_id", "") ?: ""
                        val price_temp = invoiceJsonObj?.optDouble("total", 0.0) ?: 0.0
                        // Rounds the total up to one decimal place and formats it with two: 12.34
                        // gives 123.4, ceil gives 124, divided by 10 gives 12.4, formatted
                        // "12.40". Locale.US keeps a dot as the decimal separator.
                        val price_temp_rounded = ceil(price_temp * 10) / 10
                        val price = String.format(Locale.US, "%.2f", price_temp_rounded)

                        when (selectedPaymentMethod) {
                            "google_pay" -> {
                                // Google Pay receives the unrounded total (12.34 in the example
                                // above); after a successful payment its encoded token is
                                // confirmed with the server, and the page gets the server result.
                                GooglePayPaymentHandler.instance.pay(app, activity as MainActivity, price_temp, id_quaravia,
                                    PaymentProcessorV2.PaymentAction.TravelWebPayment,
                                    object : PaymentHandler.OnPaymentCompletedListener {
                                        override fun onPaymentCompleted(paymentResponse: JSONObject) {
                                            ALog.d("MergeTravel", "google pay payment succeed")
                                            val token = paymentResponse.optString("encodedPaymentToken", "")
                                            PaymentConfirmApiRequest.confirmTravelPayment(app,
                                                activity as BaseActivity, true,
                                                id_quaravia, "google_pay", token,
                                                object : CommonCallback {
                                                    override fun onSuccess(obj: Any?) {
                                                        app.waitingPaymentConfirmation = false
                                                        (activity as MainActivity).hideLoading()

                                                        val res = obj as JSONObject
                                                        val apiSuccess = res.optBoolean("success", false)
                                                        activity.runOnUiThread {
                                                            // let webview know payment done
                                                            _fragment?.callTravelPaymentCallback(apiSuccess, res)
                                                            _callbackToMain?.hideLoading()
                                                        }
                                                    }

                                                    override fun onFailOkBtnClicked() {
                                                        app.waitingPaymentConfirmation = false
                                                        activity.runOnUiThread {
                                                            // let webview know payment not done
                                                            _fragment?.callTravelPaymentCallback(false, JSONObject())
                                                            _callbackToMain?.hideLoading()
                                                        }
                                                    }
                                                }, false)
                                        }

                                        // Failure and cancellation both clear the
                                        // waiting-confirmation flag and report success false to
                                        // the page.
                                        override fun onPaymentFailed() {
                                            ALog.d("MergeTravel", "google pay onPaymentFailed")
                                            activity.runOnUiThread {
                                                app.waitingPaymentConfirmation = false
                                                // let webview know payment not done
                                                _fragment?.callTravelPaymentCallback(false, JSONObject())
                                                (activity as MainActivity).hideLoading()
                                            }
                                        }

                                        override fun onPaymentCancelled() {
                                            ALog.d("MergeTravel", "google pay onPaymentCancelled")
                                            activity.runOnUiThread {
                                                app.waitingPaymentConfirmation = false
                                                // let webview know payment not done
                                                _fragment?.callTravelPaymentCallback(false, JSONObject())
                                                (activity as MainActivity).hideLoading()
                                            }
                                        }
                                    })
                                return
                            }
                            "alipay" -> {
                                // Alipay's own completion JSON is sent straight to the page, with
                                // no separate confirmation call here.
                                AlipayProcessor.pay(app, activity as BaseActivity,
                                    id_quaravia, "travelweb_invoice_checkout", object : AlipayProcessor.OnAlipayCompletedListener {
                                        override fun onAlipayCompleted(alipayJson: JSONObject) {
                                            ALog.d("MergeTravel", "Alipay payment succeed")
                                            app.waitingPaymentConfirmation = false
                                            (activity as MainActivity).hideLoading()

                                            val apiSuccess = alipayJson.optBoolean("success", false)
                                            activity.runOnUiThread {
                                                // let webview know payment done
                                                _fragment?.callTravelPaymentCallback(apiSuccess, alipayJson)
                                                _callbackToMain?.hideLoading()
                                            }
                                        }

                                        override fun onAlipayFailed(callbackState: AlipayProcessor.AlipayCallbackState) {
                                            ALog.d("MergeTravel", "Alipay payment failed")
                                            activity.runOnUiThread {
                                                // let webview know payment not done
                                                _fragment?.callTravelPaymentCallback(false, JSONObject())
                                                _callbackToMain?.hideLoading()
                                            }
                                        }

                                        private fun onAlipayCancelledToast(methods: JavaScriptMethods) {
                                            Toast.makeText(
                                                methods.activity,
                                                "[DEV] Payment fail triggering on Cancelled",
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }

                                        override fun onAlipayCancelled(callbackState: AlipayProcessor.AlipayCallbackState) {
                                            activity.runOnUiThread {
                                                // let webview know payment not done
                                                _fragment?.callTravelPaymentCallback(false, JSONObject())
                                                _callbackToMain?.hideLoading()
                                            }
                                        }
                                    }, true
                                )
                                return
                            }
                            "credit_card" -> {
                                // Card and octopus pay in a second web view; the flag stays set
                                // until onPaymentBack clears it. Completion is expected through
                                // onPaymentCallback.
                                _fragment?.isWaitingTravelPayment = true
                                activity.runOnUiThread {
                                    _callbackToMain?.loadWebView2(API.getTravelPayCreditCardURL(app, id_quaravia, price))
                                }
                                return
                            }
                            "octopus" -> {
                                _fragment?.isWaitingTravelPayment = true
                                activity.runOnUiThread {
                                    _callbackToMain?.loadWebView2(API.getTravelPayOctopusURL(app, id_quaravia, price))
                                }
                                return
                            }
                            "free" -> {
                                // A free checkout skips payment and confirms at once as
                                // "credit_card", with the transaction id as ecr.
                                activity.runOnUiThread {
                                    _fragment?.onPaymentCallback("credit_card", id_quaravia)
                                }
                                return
                            }
                        }
                        // Reached for any payment method not listed above; the page then gets no
                        // callback.
                        return
                    }

                    // Keeps the page's current href so isDisableBackForTravel sees its latest
                    // query; an empty href leaves the cache as it was.
                    if (action == "url_update"){
                        val newHref = msg.optString("href", "")
                        if (newHref.isNotEmpty()){
                            cachedTravelInappURL = newHref
                            _callbackToMain?.refreshTravelTopBar()
                        }
                        return
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private inner class MyBrowser : WebViewClient() {
        @RequiresApi(24) // API >= 24 for inApp webview
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return handleUri(view, url)
        }

        @Deprecated("Deprecated in Java", ReplaceWith("handleUri(url)"))
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUri(view, url)
        }

        private fun handleUri(view: WebView?, uri: String): Boolean {
            ALog.d("whatsnew webview", "shouldOverrideUrlLoading: $uri")
            // load the url in this webView itself
            view?.loadUrl(uri)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            callbackToMain?.hideLoading()
        }

    }

    /**
     * Shows the loading chrome, then forces setLayoutText to load the URL again even if a page is
     * already shown.
     */
    fun reload() {
        ALog.d("MergeTravel", "in-app browser reload")
        setLayoutBeforeNetworkRequest()
        forceTravelReload = true
        setLayoutText()
    }

    override fun setLayout() {

    }

    /**
     * Configures the WebView and loads content. General mode always loads a fresh parameterised
     * URL; travel mode installs the JavaScript bridge and loads only when nothing is loaded yet or
     * a reload was forced.
     */
    override fun setLayoutText() {
        var absoluteUrl = url


        val mainActivity = MainActivity.mthis
        // The WebView client comes from MainActivity's static instance, not from this fragment.
        val browser = mainActivity.MyBrowser()

        // General mode: clears travel state first, then builds the URL.
        if (!isTravelInapp) {
            cleanTravelVariables()

            val host = absoluteUrl
            // Picks the joiner so the URL stays well formed: no "?" gives "?app=android", an
            // existing "?" gives "&app=android", and a trailing "?" or "&" gives just
            // "app=android".
            val appendAndroid = (if (host.endsWith("?") || host.endsWith("&")) {
                ""
            } else if (host.contains("?")) {
                "&"
            } else {
                "?"
            }) + "app=android"

            // Session, device and mobile-info ids are added only for URLs that
            // API.isUrlAllowAppendSession accepts; each starts with "&" because "app=android" is
            // always added before them.
            val appendIncludeSession = if (API.isUrlAllowAppendSession(absoluteUrl)) "&session=" + SpData.getSession(app) else ""
            val needMobileInfoId = if (API.isUrlAllowAppendSession(absoluteUrl)) "&mobileInfoId=" + SpData.getMobileInfoId(app) else ""
            val needDeviceId = if (API.isUrlAllowAppendSession(absoluteUrl)) "&deviceId=" + SpData.getDeviceId(app) else ""
            val appendIncludeLang = "&lang=" + if (app.lang == app.LANG_ZH_HK) "zh" else "en"
            // Current epoch milliseconds, so each load has a different URL.
            val appendIncludeCurrentTimeMills = "&_=" + Calendar.getInstance().getTime().time

            absoluteUrl = absoluteUrl + appendAndroid + appendIncludeSession + needDeviceId + needMobileInfoId +  appendIncludeLang + appendIncludeCurrentTimeMills

            // If the URL holds this placeholder, the stored user id masked by SimpleMask replaces
            // every occurrence; a missing id is masked as an empty string.
            if (absoluteUrl.indexOf("_encrypted_accmaster_id_") != -1) {

                // get plain text
                val plainText = SpData.getUserId(app) ?: ""
                // mask
                val encryptedText = SimpleMask.maskCode(plainText)
                // replace string
                absoluteUrl = absoluteUrl.replace("_encrypted_accmaster_id_", encryptedText)
            }


            ALog.d("KINNNNNN", "url: " + absoluteUrl)
        } else {
            // Travel mode keeps url as built by the caller and only switches the client into
            // travel behaviour.
            browser.setTravelInApp(true)
        }



        // can load more pages in the webView
        _binding?.wtNewWebView?.webViewClient = browser

        // The chrome client also comes from MainActivity's static instance.
        _binding?.wtNewWebView?.webChromeClient = MainActivity.mthis.MyWebChromeClient()

        // load images
        _binding?.wtNewWebView?.settings?.loadsImagesAutomatically = true
        // javascript enabled
        _binding?.wtNewWebView?.settings?.javaScriptEnabled = true
        // text zoom
        _binding?.wtNewWebView?.settings?.textZoom = 100

        // user agent
        _binding?.wtNewWebView?.settings?.userAgentString = CommonTools.getWebappVersionString()

        // Goto in-app browser
        ALog.d("MergeTravel", "setLayoutText: isTravelInapp: $isTravelInapp")
        if (isTravelInapp) {
            // Cookies are enabled and flushed to storage before the travel page loads.
            CookieManager.getInstance().setAcceptCookie(true)

            CookieManager.getInstance().acceptCookie()
            CookieManager.getInstance().flush()


            ALog.d("MergeTravel", "inAppBrowserFragment - addJavascriptInterface")
            // Removing the old bridge first lets each call bind a new JavaScriptMethods to the
            // current binding's WebView under the same name.
            _binding?.wtNewWebView?.removeJavascriptInterface("AndroidQuaraViaApp")

            _binding?.wtNewWebView?.addJavascriptInterface(
                JavaScriptMethods(app, requireActivity(), this, _binding?.wtNewWebView!!, callbackToMain),
                "AndroidQuaraViaApp"
            )

            ALog.d("MergeTravel", "inAppBrowserFragment - url =  ${_binding?.wtNewWebView?.url}, forceTravelReload = $forceTravelReload")
            // Keeps the current page when one is already loaded and no reload was forced;
            // otherwise a new load clears any pending login wait and caches the URL for back-key
            // checks.
            if (_binding?.wtNewWebView?.url != null &&
                !forceTravelReload
            ) {
                ALog.d("MergeTravel", "inAppBrowserFragment - do not reload webview.")
            } else {
                isWaitingMobileLogin = false
                _binding?.wtNewWebView?.loadUrl(absoluteUrl)
                cachedTravelInappURL = absoluteUrl
            }

            callbackToMain?.refreshTravelTopBar()
            // Reset after every travel-mode pass, so a forced reload happens only once.
            forceTravelReload = false
        } else {
            _binding?.wtNewWebView?.loadUrl(absoluteUrl)
        }
    }

    override fun setListener() {}
    override fun convertNecessaryInfo() {}
    /**
     * Drops the binding so the view hierarchy is not kept alive after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Uses the same test as setLayoutText's reload branch: the cache is cleared only when the page
     * will be reloaded, and the reload caches the new URL again.
     */
    override fun onResumeCheckingSuccess() {
        if (_binding?.wtNewWebView?.url == null || forceTravelReload){
            ALog.d("MergeTravel", "inAppBrowserFragment - onResumeCheckingSuccess - clean cachedTravelInappURL")
            cachedTravelInappURL = ""
        } else {
            ALog.d("MergeTravel", "inAppBrowserFragment - onResumeCheckingSuccess - do not clean cachedTravelInappURL. since below will not reload webview.")
        }
        initFragment()
    }
}
