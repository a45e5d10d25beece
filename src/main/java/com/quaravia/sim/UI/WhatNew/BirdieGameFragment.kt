/*
 * Shows a web game inside this fragment's WebView and decides on each resume whether to load it,
 * reuse it or close it. onResumeCheckingSuccess checks how long the app was in the background. It
 * then either requests the in-app URL through ServiceApiRequest or calls initFragment directly.
 * setLayoutBeforeNetworkRequest and setLayoutText both branch on toBeRemoved: they either hide
 * loading and go back, or configure the WebView and load a language-specific URL from
 * app.loginGameInfo once. MyBrowser sends store links and pop-browser links to external activities
 * instead of loading them in the WebView.
 */
package com.quaravia.sim.UI.WhatNew

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.quaravia.sim.app
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentWhatNewBinding

class BirdieGameFragment : BaseFragment() {

    /**
     * Becomes true only after a URL has been passed to loadUrl. While it is true, a resume skips
     * the URL request and only calls initFragment.
     */
    var isLoaded: Boolean = false
    /**
     * Set when a resume comes more than 60 s after going to the background. It makes the layout
     * methods close the page instead of loading it.
     */
    var toBeRemoved: Boolean = false
    /**
     * Background timestamp in milliseconds, where zero means none is recorded. It is compared
     * against a 60,000 ms limit on resume.
     */
    var toBackgroundTime: Long = 0

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: FragmentWhatNewBinding? = null

    /**
     * Throws if used while _binding is null, that is outside the view lifecycle.
     */
    private val binding get() = _binding!!

    override fun convertNecessaryInfo() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWhatNewBinding.inflate(inflater, container, false)

        // Logs the analytics event each time the view is created, not once per fragment.
        callbackToMain?.logFirebaseAnalytics("birdie_game")


        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        if (toBackgroundTime.toInt() != 0) {
            // For example, an absence of 90,000 ms exceeds the limit and triggers removal, while
            // 30,000 ms only clears the timestamp and continues normally.
            if (System.currentTimeMillis() - toBackgroundTime > 60000) {
                toBackgroundTime = 0
                toBeRemoved = true
                initFragment()
                return
            } else {
                toBackgroundTime = 0
            }
        }

        if (isLoaded) {
            initFragment()
        } else {
            callbackToMain?.showLoading()

            ALog.d("loading", "bill: show loading")
            // The result object is not read. Success only runs initFragment and hides the loading
            // indicator, and the fail callback does nothing.
            ServiceApiRequest.getBirdieGameInappUrl(
                (app),
                (getActivity() as BaseActivity),
                object : CommonCallback {
                    override fun onSuccess(obj: Any?) {

                        initFragment()
                        callbackToMain?.hideLoading()

                    }

                    override fun onFailOkBtnClicked() {

                    }
                }
            )

        }

    }

    override fun setLayoutBeforeNetworkRequest() {
        // These three calls run in both branches, so during removal the nav bar stays shown.
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()

        if (toBeRemoved) {
            //Do nothing
        } else {
            callbackToMain?.showNavBar(false)
            callbackToMain?.refreshTopBar(to_Title = true, to_showArrowDown = true)
            callbackToMain?.refreshTravelTopBar()
            callbackToMain?.showTitle(0, false)
            callbackToMain?.refreshMenu()
            callbackToMain?.showLoading()
        }
    }

    override fun setLayoutText() {
        if (toBeRemoved) {
            // Clears all three state fields so the next visit starts with a fresh URL request.
            toBeRemoved = false
            isLoaded = false
            toBackgroundTime = 0
            getActivity()?.runOnUiThread {
                // Going back happens only from the hide-loading callback, so the loader is
                // dismissed before the page closes.
                callbackToMain?.hideLoading(object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        //when the page was removed, go back
                        callbackToMain?.fragmentBackBtnPressed()
                    }

                    override fun onFailOkBtnClicked() {
                    }
                })
            }
        } else {
            // If the view is gone, _binding is null and none of these settings or the load take
            // effect.
            _binding?.wtNewWebView?.webViewClient = MyBrowser()
            _binding?.wtNewWebView?.webChromeClient = MyWebChromeClient()
            _binding?.wtNewWebView?.settings?.loadsImagesAutomatically = true
            _binding?.wtNewWebView?.settings?.javaScriptEnabled = true
            _binding?.wtNewWebView?.settings?.textZoom = 100
            _binding?.wtNewWebView?.settings?.userAgentString = CommonTools.getWebappVersionString()

            if (!isLoaded) {
                var targetURL = ""
                var url1 = app.loginGameInfo?.optString("url_en-hk", "") ?: ""
                var url2 = app.loginGameInfo?.optString("url_zh-hk", "") ?: ""
                //use url 1 if url2 is default empty string
                //use url 2 if url1 is default empty string
                if(url1 != "" || url2 != ""){
                    if (url1 == "") {
                        url1 = url2
                    }
                    if (url2 == "") {
                        url2 = url1
                    }

                    // LANG_ZH_HK picks the zh-hk URL; any other language picks the en-hk one.
                    targetURL = if (app().lang == app().LANG_ZH_HK) {
                        url2
                    } else {
                        url1
                    }

                    _binding?.wtNewWebView?.loadUrl(targetURL)
                    ALog.d("birdie game", "birdie game url = $targetURL")

                    // Stays false when both URLs were empty, so the next resume requests the URL
                    // again.
                    isLoaded = true
                }

            }
        }
    }

    private inner class MyBrowser : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs for every finished page, including navigation inside the game, not just the
            // first load.
            callbackToMain?.hideLoading()
        }

        // Called on API 24 and above
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            // Returning true stops the WebView from loading the URL itself.
            return handleUri(url)
        }

        // Only triggered before API 24
        @Deprecated("Deprecated in Java", ReplaceWith("handleUri(url)"))
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUri(url)
        }


        // Extract common code into a function
        private fun handleUri(url: String): Boolean {
            ALog.d("game webview", "shouldOverrideUrlLoading: $url")
            return when {
                // Store links open through an external ACTION_VIEW intent. The method returns true
                // even if starting the activity throws, so the WebView never loads them.
                url.startsWith("market://") ||
                        url.startsWith("https://play.google.com") -> {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(url)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }

                // The decoded url query parameter is opened externally. If that parameter is
                // missing, nothing opens, but the link is still consumed.
                url.contains("/pop-browser?url=") -> {
                    try {
                        // 解析 URL
                        val uri = Uri.parse(url)

                        // 获取 url 参数
                        val inAppUrl = uri.getQueryParameter("url")
                        inAppUrl?.let {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(it)
                            }
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }

                else -> false
            }
        }

    }


    /**
     * Declares no overrides, so the WebChromeClient defaults apply.
     */
    private inner class MyWebChromeClient : WebChromeClient()

    override fun setLayout() {
    }

    override fun setListener() {
    }

    /**
     * Always returns false, so this fragment never consumes the back press.
     */
    fun handleBack(): Boolean {

        return false
    }
}
