package com.quaravia.sim.UI.Daypass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.databinding.FragmentDayPassBinding

/**
 * The day-pass web pages (buying, a pass's details, the promotion banners' links): url in the
 * screen's web view, whose links and payment requests go through MainActivity's bridge.
 */
class DayPassFragment : BaseFragment() {
    private var _binding: FragmentDayPassBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /** Set by the opener (goToDayPass). */
    var url = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        callbackToMain?.logFirebaseAnalytics("daypass")
        _binding = FragmentDayPassBinding.inflate(inflater, container, false)
        _binding?.dayPassWebView?.run {
            webViewClient = MainActivity.mthis.MyBrowser()
            webChromeClient = MainActivity.mthis.MyWebChromeClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadsImagesAutomatically = true
            settings.textZoom = 100
            settings.userAgentString = CommonTools.getWebappVersionString()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.daypass_list_title)
    }

    override fun onResumeCheckingSuccess() {
        // Loaded once; coming back to the screen keeps the page the user was on.
        if (_binding?.dayPassWebView?.url != null) return
        var page = API.addAndroidPostfix(url) + "&lang=" + (if (app.lang == app.LANG_ZH_HK) "zh" else "en")
        // Only the app server's own pages are given the session.
        if (API.isUrlAllowAppendSession(url)) {
            page += "&session=" + SpData.getSession(app) + "&deviceId=" + SpData.getDeviceId(app) +
                    "&mobileInfoId=" + SpData.getMobileInfoId(app)
        }
        callbackToMain?.showLoading()
        _binding?.dayPassWebView?.loadUrl(page)
    }
}
