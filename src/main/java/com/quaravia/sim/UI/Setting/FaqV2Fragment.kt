/*
 * Shows a help page in a WebView whose address comes from a server URL list. setLayoutText sets
 * the title and calls getURLList, which shows the loading indicator and requests the list. On
 * success the callback chooses the entry for type, falling back to "faq", and reads the string for
 * the current language. It may then append session and device parameters, configures the WebView
 * and loads the page. The binding exists only between onCreateView and onDestroyView, so the
 * asynchronous callback reaches the WebView through _binding with safe calls.
 */
package com.quaravia.sim.UI.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.databinding.FragmentWhatNewBinding
import java.util.Calendar
import kotlin.ReplaceWith
import org.json.JSONObject

class FaqV2Fragment : BaseFragment() {

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private var _binding: FragmentWhatNewBinding? = null
    /**
     * Rebuilt from the response on each successful request, including any query parameters
     * appended to it.
     */
    var faqUrl: String = ""
    /**
     * Key looked up in the URL-list response. When the response has no key equal to it, the "faq"
     * entry is used instead.
     */
    var type: String = ""

    /**
     * Returns true when the WebView had a previous page and went back to it, so the caller should
     * not handle the back press itself. Returns false when there is no binding or no history.
     */
    fun handleBack(): Boolean{
        ALog.d("FaqV2F", "handleBack: ${_binding?.wtNewWebView?.canGoBack()}")
        if (_binding?.wtNewWebView?.canGoBack() == true) {
            _binding?.wtNewWebView?.goBack()
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        callbackToMain?.logFirebaseAnalytics("faq")
        // Inflate the layout for this fragment

        _binding = FragmentWhatNewBinding.inflate(inflater, container, false)

        activity?.let {
            // The WebView background is painted with color_w, so that colour fills the view before
            // the page draws.
            val color = it.getColor(R.color.color_w);
            _binding?.wtNewWebView?.setBackgroundColor(color);
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held. After this, binding would throw,
        // which is why the network callback uses _binding.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun convertNecessaryInfo() {

    }

    override fun setListener() {
    }

    override fun setLayout() {
    }

    override fun setLayoutBeforeNetworkRequest() {
        this.callbackToMain?.showNavBar(true)
        this.callbackToMain?.refreshTopBar()
        this.callbackToMain?.refreshTravelTopBar()
        this.callbackToMain?.refreshMenu()
    }

    override fun setLayoutText() {
        callbackToMain?.showTitle(R.array.help_faq, false)

        getURLList()
    }

    private fun getURLList() {
        callbackToMain?.showLoading()

        NormalApiRequest.getUrlList(
            this.app,
            activity as BaseActivity,
            object : ApiCallback {
                override fun onFail() {
                }

                override fun onFail(
                    application: BirdieApplication,
                    activity: BaseActivity,
                    e: ApiError,
                    isCached: Boolean,
                ) {
                    // Delegates to the default ApiCallback failure handling; no page is loaded in
                    // this case.
                    super.onFail(application, activity, e, isCached)
                }

                override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                    // A null result leaves both faqUrl and the WebView untouched.
                    val result = obj as JSONObject?

                    if (result != null) {
                        // getJSONObject and getString throw JSONException when a key is missing.
                        // The chosen entry must therefore hold an "en" or "zh" string. If lang
                        // matches neither constant, faqUrl keeps its previous value.
                        when (app.lang) {
                            app.LANG_EN_HK -> {
                                if (result.has(type)) {
                                    faqUrl = result.getJSONObject(type).getString("en")
                                } else {
                                    faqUrl = result.getJSONObject("faq").getString("en")
                                }
                            }
                            app.LANG_ZH_HK -> {
                                if (result.has(type)) {
                                    faqUrl = result.getJSONObject(type).getString("zh")
                                } else {
                                    faqUrl = result.getJSONObject("faq").getString("zh")
                                }
                            }
                        }
                        // Get param
                        val paramSID = "sessionId=${SpData.getSession(app)}"
                        val paramMBID = "&mobileInfoId=${SpData.getMobileInfoId(app)}"
                        val paramDID = "&deviceId=${SpData.getDeviceId(app)}"
                        val paramTime = "&_=${Calendar.getInstance().time.getTime()}"
                        // addParam is read only from the type entry, never from the "faq"
                        // fallback, and getBoolean throws if that entry lacks it. For example, a
                        // URL with no '?' gets "?sessionId=S&mobileInfoId=M&deviceId=D&_=T"
                        // appended. A URL that already has a query gets '&' instead, so the query
                        // stays well-formed. T is the current time in milliseconds, so every load
                        // produces a different URL.
                        if (result.has(type) && result.getJSONObject(type).getBoolean("addParam")) {
                            if (faqUrl.contains("?")) {
                                faqUrl += "&"
                            } else {
                                faqUrl += "?"
                            }
                            faqUrl += paramSID + paramMBID + paramDID + paramTime
                        }

                        // Load url
                        _binding?.wtNewWebView?.setWebViewClient(MainActivity.mthis.MyBrowser())
                        _binding?.wtNewWebView?.setWebChromeClient(MainActivity.mthis.MyWebChromeClient())
                        _binding?.wtNewWebView?.settings?.loadsImagesAutomatically = true
                        _binding?.wtNewWebView?.settings?.javaScriptEnabled = true
                        _binding?.wtNewWebView?.settings?.textZoom = 100 // Force the text size to 100%
                        _binding?.wtNewWebView?.settings?.userAgentString = CommonTools.getWebappVersionString()
                        _binding?.wtNewWebView?.loadUrl(faqUrl)
                    }
                }
            },
        )
    }

    private inner class MyBrowser : WebViewClient() {

        /**
         * This request-based overload runs on API 24 and up, while the string overload serves
         * older versions. Both defer to handleUri.
         */
        @RequiresApi(24)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()

            return handleUri(url)
        }

        @Deprecated("Deprecated in Java", ReplaceWith("handleUri(url)"))
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUri(url)
        }

        /**
         * Returning false lets the WebView load every URL itself.
         */
        private fun handleUri(url: String) : Boolean {
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hides the loading indicator through the host callback once a page finishes.
            this@FaqV2Fragment.callbackToMain?.hideLoading()
        }
    }
}
