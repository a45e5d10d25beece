/*
 * Shows the hot FAQ web app in a WebView and turns the page's navigation requests into native
 * actions. onCreateView inflates the binding, sets up the WebView and loads the address from
 * API.hotFaqWebapp. The inner MyBrowser client sees each navigation and matches path fragments on
 * the URL after API.addAndroidPostfix. A match either returns data to the page through javascript:
 * callbacks or goes to callbackToMain for screen changes, the loading indicator and the drawer.
 * WebView history is saved and restored through the fragment's state bundle. The binding is
 * cleared in onDestroyView, so the client code reads _binding with null checks.
 */
package com.quaravia.sim.UI.Help

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ExternalLink
import com.quaravia.sim.databinding.FragmentWhatNewBinding

class HotFaqWebappFragment: BaseFragment(){

    private var _binding: FragmentWhatNewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code that can run outside that
     * window uses _binding instead.
     */
    private val binding get() = _binding!!
    var myWebView: WebView? = null
    /**
     * ref, json, name, email, msisdn, userId and session are passed on by the /go-msgus branch;
     * name, email and msisdn must all be non-empty for the prefilled message screen.
     */
    var ref = ""
    var json = ""
    var name = ""
    var email = ""
    var msisdn = ""
    var userId = ""
    var session = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentWhatNewBinding.inflate(inflater, container, false)

        getActivity()?.let {
            val backgroundC = it.getColor(R.color.color_w)
            binding.wtNewWebView.setBackgroundColor(backgroundC)
        }

        callbackToMain?.logFirebaseAnalytics("hotfaq")

        // Hidden again by onPageFinished or when the page requests /hide-loading.
        callbackToMain?.showLoading()

        // Same view as binding.wtNewWebView, kept in a field so changeLanguage and the state
        // methods can reach it without the binding.
        myWebView = binding.root.findViewById<View>(R.id.wtNewWebView) as WebView?
        myWebView?.webViewClient = MyBrowser()
        myWebView?.settings?.loadsImagesAutomatically = true
        // JavaScript is required because the replies in handleUri and changeLanguage are sent as
        // javascript: URLs.
        myWebView?.settings?.javaScriptEnabled = true
        myWebView?.settings?.textZoom = 100
        myWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        myWebView?.settings?.allowFileAccess = true
        myWebView?.settings?.domStorageEnabled = true

        // Replaces the whole default user agent with the string from CommonTools.
        myWebView?.settings?.userAgentString = CommonTools.getWebappVersionString()
        ALog.d("hot faq webapp", API.hotFaqWebapp(app))
        myWebView?.loadUrl(API.hotFaqWebapp(app))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView has started loading; with a saved bundle, restoreState replaces
        // the WebView's back/forward history with the saved one.
        if (savedInstanceState != null) {
            myWebView?.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        myWebView?.saveState(outState)
    }

    /**
     * Returns true when it used the press to step back in WebView history. It returns false when
     * the view is gone or has no history, and the caller then handles back itself.
     */
    fun handleBack(): Boolean {
        if (_binding != null) {
            if (binding.wtNewWebView != null && binding.wtNewWebView.canGoBack()) {
                binding.wtNewWebView.goBack();
                return true
            }
        }
        return false
    }

    fun changeLanguage() {
        // Only LANG_ZH_HK selects 'zh'; every other language is sent to the page as 'en'.
        if (app.lang == app.LANG_ZH_HK) {
            myWebView?.loadUrl("javascript:fn.changeLanguage('zh')")
        } else {
            myWebView?.loadUrl("javascript:fn.changeLanguage('en')")
        }
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
        ALog.d("hot faq webapp", "userId: " + userId)
        ALog.d("hot faq webapp", "session: " + session)
    }
    override fun setLayoutText(){
        callbackToMain?.showTitle(R.array.help_faq, false)
    }

    override fun setListener(){

    }
    override fun setLayoutBeforeNetworkRequest(){
        // A non-empty stored session counts as logged in; the top bar receives the inverse flag.
        val loggedIn = SpData.getSession(app) != ""

        ALog.d("hot faq webapp","loggedIn: " + (loggedIn))
                        callbackToMain?.showNavBar(true);
                        callbackToMain?.refreshTopBar(!loggedIn, true)
                        callbackToMain?.refreshTravelTopBar()
                        callbackToMain?.refreshMenu()
    }

    private inner class MyBrowser() : WebViewClient() {
        // True when the page currently shown is served from the same origin as the hot FAQ webapp
        private fun isTrustedPage(): Boolean {
            val pageUri = Uri.parse(_binding?.wtNewWebView?.url ?: return false)
            val appUri = Uri.parse(API.hotFaqWebapp(app))
            return pageUri.scheme == appUri.scheme && pageUri.host == appUri.host && pageUri.port == appUri.port
        }

        // Handles the app-bridge paths requested by the web page; returns false to let the WebView load the URL itself
        private fun handleUri(url: String): Boolean {
            // Branches test substrings in order and the first match wins. Every matched branch
            // returns true, so the WebView never navigates to a bridge URL.
            val uniformURL = API.addAndroidPostfix(url)
            ALog.d("HotFaqWebapp", url)
            if (uniformURL.contains("/get-app-version")) {
                // Falls back to an empty string when the activity is detached.
                var appVersionCode = activity?.packageManager?.getPackageInfo(
                    activity?.packageName ?: "",
                    0
                )?.versionCode ?: ""
                ALog.d("WebView", "/get-app-version code = " + appVersionCode)
                _binding?.wtNewWebView?.loadUrl("javascript:fn.onGetVersionCallback('" + appVersionCode + "')")
            } else if (uniformURL.contains("/get-app-info")) {
                var message = CommonTools.getVersionJson(app)
                ALog.d("WebView", "/get-app-info = " + message)
                _binding?.wtNewWebView?.loadUrl("javascript:fn.onGetInfoCallback('" + message + "')")
            } else if (uniformURL.contains("/get-app-user-info")) {
                // User info goes only to a page on the app's own origin; otherwise the request is
                // still consumed without a reply.
                if (!isTrustedPage()) return true
                var message = CommonTools.getUserInfoJson(app)
                ALog.d("WebView", "/get-app-user-info = '" + message + "'")
                _binding?.wtNewWebView?.loadUrl("javascript:window.vcCallJsMethod('onGetAppUserInfoCallback', '" + message + "')")
            } else if (uniformURL.contains("/debug-msg")) {
                ALog.d("WebView", "web view debug url = " + url)
            } else if (uniformURL.contains("/app-back")) {
                callbackToMain?.fragmentBackBtnPressed()
            } else if (uniformURL.contains("/go-faq")) {
                ALog.d("WebView", "go-faq1")
                callbackToMain?.goToFaq()
            } else if (uniformURL.contains("/go-facebook")) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ExternalLink.openFbBirdiePage()))
                startActivity(browserIntent)
            } else if (uniformURL.contains("/go-msgus")) {
                // Without all three contact values it opens the blank message screen with only
                // userId and session.
                if (name != "" && email != "" && msisdn != "") {
                    callbackToMain?.goToMessageUsWithParams(ref, name, email, msisdn, json, userId, session)
                } else {
                    callbackToMain?.goToMessageUsInNew(userId, session)
                }
            } else if (uniformURL.contains("/hide-loading")) {
                callbackToMain?.hideLoading()
            } else if (uniformURL.contains("/show-loading")) {
                callbackToMain?.showLoading()
            } else if (uniformURL.contains("/whatsapp-link")) {
                // Opens whatever address is carried in the url query parameter with an ACTION_VIEW
                // intent.
                val urlUri = Uri.parse(uniformURL)
                val urlParam = urlUri.getQueryParameter("url")
                val uri = Uri.parse(urlParam)
                val shareIntent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(shareIntent)
            } else if (uniformURL.contains("/pop-browser?url=")) {
                val uniformUrlUri = Uri.parse(uniformURL)
                val urlParamMaybeNull = uniformUrlUri.getQueryParameter("url")
                // When the url parameter is missing nothing opens, but the request is still
                // consumed.
                urlParamMaybeNull?.let {
                  val tempPopBrowserIntent = Intent(Intent.ACTION_VIEW)
                    tempPopBrowserIntent.setData(Uri.parse(it))
                    startActivity(tempPopBrowserIntent)
                }
            } else if (uniformURL.contains("/show-menu")) {
                callbackToMain?.openDrawer()
            } else if (uniformURL.contains("/hide-menu")) {
                callbackToMain?.closeDrawer()
            } else {
                // Unmatched URLs are loaded normally by the WebView.
                return false;
            }
            return true
        }




        /**
         * Both overloads route to handleUri, so behaviour is the same on API 24+ and on older
         * devices.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return handleUri(url)
        }

        @Deprecated("Deprecated in Java", ReplaceWith("handleUri(url)"))
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUri(url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Fires after every page load, not only the first, so any loading indicator still
            // shown is cleared.
            callbackToMain?.hideLoading()
        }
    }

    override fun convertNecessaryInfo() {
    }

    private fun getURLList(){
    }

    override fun setLayout(){

    }
}
