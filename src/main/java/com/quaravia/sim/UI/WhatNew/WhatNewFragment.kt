/*
 * Loads the page from ExternalLink.whatsNew() into a WebView, with session, device, language and
 * timestamp query parameters. A back press steps back through the WebView history unless the
 * previous entry matches the current URL after its test host is rewritten; in that case the main
 * screen is asked to return to the dashboard. MyBrowser keeps links on the listed hosts inside the
 * view, sends other links to the system and hides the loading indicator that
 * setLayoutBeforeNetworkRequest showed. Page scripts reach the app through the JavaScriptMethods
 * bridge, which is registered as "callback".
 */
package com.quaravia.sim.UI.WhatNew

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ExternalLink
import com.quaravia.sim.databinding.FragmentWhatNewBinding

import java.util.Calendar

class WhatNewFragment : BaseFragment() {

    private var _binding: FragmentWhatNewBinding? = null

    // This property is only valid between onCreateView and
// onDestroyView.
    private val binding get() = _binding!!

    /**
     * Returns true only when goBack was called. It returns false when the binding is gone, when
     * there is no history, or after the dashboard request, so the caller may still handle the
     * press itself.
     */
    fun handleBack():Boolean{
        // do something when User press back on WhatNews Fragment
        _binding?.wtNewWebView?.let{
            if (_binding?.wtNewWebView?.canGoBack() == true) {
                val mWebBackForwardList: WebBackForwardList = binding.wtNewWebView.copyBackForwardList()!!
                ALog.d("ALEXXXXX","ALEX1!!!!!: ${mWebBackForwardList.getItemAtIndex(mWebBackForwardList.currentIndex - 1)!!.url}")
                ALog.d("ALEXXXXX","ALEX2!!!!!: ${_binding?.wtNewWebView?.url?.replace("https://wwwtest.app.example/mobile/","https://www.app.example/")}")
                if (mWebBackForwardList.getItemAtIndex(mWebBackForwardList.currentIndex - 1).url != (_binding?.wtNewWebView?.url?.replace("https://wwwtest.app.example/mobile/","https://www.app.example/") ?: "")){
                    _binding?.wtNewWebView?.goBack()
                    return true
                }
                else{
                    callbackToMain?.backToDashboard()
                }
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
        activity?.let {
            // The color resource is used as the WebView background and is applied before any page
            // loads.
            val textColor: Int = it.getColor(R.color.color_w)
            _binding?.wtNewWebView?.setBackgroundColor(textColor)
        }
        callbackToMain?.logFirebaseAnalytics("whatsnew")
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every _binding?. call does nothing, while the binding getter would throw.
        _binding = null
    }


    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun convertNecessaryInfo() {
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(0, false)
        callbackToMain?.refreshMenu()
        // This indicator is hidden in MyBrowser.onPageFinished, once the page finishes loading.
        callbackToMain?.showLoading()
    }

    override fun setLayout() {
    }

    override fun setLayoutText() {
        // Milliseconds since the epoch are sent as "_", so each request URL differs from the last.
        val dateMs = Calendar.getInstance().getTime().time
        // The parameters are concatenated directly onto whatsNew(), so that string must already
        // end with the separator for the first parameter. lang is "0" when app.lang equals
        // LANG_ZH_HK and "1" otherwise.
        val whatNewUrl =
            "${ExternalLink.whatsNew()}sessionId=${SpData.getSession(app)}&mobileInfoId=${SpData.getMobileInfoId(app)}&deviceId=${SpData.getDeviceId(app)}&lang=${if (app.lang == app.LANG_ZH_HK) "0" else "1"}&_=${dateMs}"
        // The clients, settings and bridge are set before loadUrl so that the first page load
        // already uses them.
        _binding?.wtNewWebView?.webViewClient = MyBrowser()
        _binding?.wtNewWebView?.webChromeClient = MyWebChromeClient()
        _binding?.wtNewWebView?.settings?.userAgentString = CommonTools.getWebappVersionString()
        _binding?.wtNewWebView?.settings?.loadsImagesAutomatically = true
        _binding?.wtNewWebView?.settings?.javaScriptEnabled = true
        _binding?.wtNewWebView?.settings?.textZoom = 100
        // The page sees this object as the JavaScript global "callback". It can call only the
        // methods marked @JavascriptInterface.
        _binding?.wtNewWebView?.addJavascriptInterface(
            JavaScriptMethods(app, requireActivity(), binding.wtNewWebView),
            "callback"
        )
        _binding?.wtNewWebView?.loadUrl(whatNewUrl)
        ALog.d("whatNew", "whatNewUrl = $whatNewUrl")
    }

    private inner class MyWebChromeClient : WebChromeClient() {

    }

    private inner class MyBrowser : WebViewClient() {

        /**
         * This overload and the deprecated one below both route into handleUri, so every Android
         * version follows the same rules.
         */
        @RequiresApi(24)
        override fun shouldOverrideUrlLoading(view: WebView?, req: WebResourceRequest): Boolean {
            val url: String = req.url.toString()
            return handleUri(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            callbackToMain?.hideLoading()
        }

        @Deprecated("Deprecated in Java", ReplaceWith("handleUri(url)"))
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUri(view, url)
        }

        /**
         * Always returns true, so the WebView never loads a URL on its own. Allowed URLs are
         * reloaded explicitly, and all others go to an external activity. If no activity can
         * handle a URL, it is only logged.
         */
        private fun handleUri(webView: WebView?, uri: String): Boolean {
            ALog.d("whatsnew webview", "shouldOverrideUrlLoading: $uri")
            val parsed = Uri.parse(uri)
            val scheme = parsed.scheme?.lowercase()
            // The scheme is lowercased, so "HTTPS" matches too. The allowed hosts are the host of
            // whatsNew() plus the two fixed hosts.
            if ((scheme == "http" || scheme == "https") && parsed.host in setOf(Uri.parse(ExternalLink.whatsNew()).host, "www.app.example", "wwwtest.app.example")) {
                webView?.loadUrl(uri)
                return true
            }
            try {
                activity?.startActivity(Intent(Intent.ACTION_VIEW, parsed))
            } catch (e: ActivityNotFoundException) {
                ALog.d("whatsnew webview", "no handler for: $uri")
            }
            return true
        }
    }

    /**
     * This is a nested class rather than an inner one, so it holds its own references to the app,
     * activity and WebView instead of to the fragment.
     */
    class JavaScriptMethods(
        private var app: BirdieApplication,
        activity: FragmentActivity,
        webView: WebView
    ) {
        private var activity: FragmentActivity
        private var mWebView: WebView

        init {
            this.activity = activity
            mWebView = webView
        }

        @JavascriptInterface
        fun postMessage(action: String?, value: String?) {
            ALog.d("postMessage", "postMessage: $action, $value");
            when (action) {
                "open-overdue-prompt" -> {
                    activity.runOnUiThread {
                        PopupPromptCheckHandler.whatsnewChecking(app, (activity as MainActivity))
                    }
                }
                "get-app-version" -> {

                    activity.runOnUiThread {
                        // Calls the page function named by value, with the argument 1138. For
                        // example, value "onVersion" runs onVersion(1138).
                        mWebView.loadUrl("javascript:" + value + "(1138)");
                    }
                }
                "open-ex-browser" -> {
                    val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    activity.startActivity(launchIntent)
                }
                "open-mini-app" -> {
                    (activity as MainActivity).goToMiniprogram(value?:"")
                }
                else -> {

                }
            }

        }
    }
}
