/*
 * Shows a roaming rates screen. The screen's view binding exists only between onCreateView and
 * onDestroyView. When the view is created it logs an analytics event and inflates the binding.
 * After a successful resume check it hands off to initFragment. The layout hooks set a
 * language-specific image, localized button text and HTML notes, and show the navigation bar and
 * title through callbackToMain. The rates button opens the URL from API.roamingPDF in an external
 * app, and the back button defers to callbackToMain.
 */
package com.quaravia.sim.UI.Dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.databinding.FragmentRoamingViewRatesBinding

class RoamingViewRatesFragment: BaseFragment()
{
    private var _binding: FragmentRoamingViewRatesBinding? = null

    /**
     * Non-null accessor that throws if read outside the view's lifetime; the other hooks use
     * _binding with safe calls instead, so they do nothing once the view is gone.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("roaming_view_rates")
        _binding = FragmentRoamingViewRatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding a destroyed view hierarchy;
        // afterwards binding would throw.
        _binding = null
    }

    override fun convertNecessaryInfo() {}

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun setLayout() {
        // Only the two listed language values are handled; any other value leaves the image as set
        // in the layout.
        when(app.lang){
            app.LANG_EN_HK -> {
                _binding?.rvImg?.setImageResource(R.mipmap.page_howtouse_a_en)
            }
            app.LANG_ZH_HK -> {
                _binding?.rvImg?.setImageResource(R.mipmap.page_howtouse_a_zh)
            }
        }
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.dashboard_roaming_view_rates_title)
    }

    override fun setLayoutText() {
        _binding?.rvViewRatesBtnText?.text = app.getTextByLang(R.array.dashboard_roaming_view_rates_pdf)
        _binding?.backBtnText?.text = app.getTextByLang(R.array.common_btn_back)
        // The remarks are parsed as HTML, so any markup in them shows as formatted text.
        _binding?.notesLbl?.text = CommonTools.fromHtml(app.roamingVoiceRemarks.toString())
    }

    override fun setListener() {
        _binding?.rvViewRatesBtn?.setOnClickListener {
            // ACTION_VIEW hands the URL to whichever installed app can open it, such as a browser
            // or document viewer.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(API.roamingPDF(app))))
        }

        _binding?.backBtn?.setOnClickListener {
            callbackToMain?.fragmentBackBtnPressed()
        }

        _binding?.rvViewRatesBtn?.setOnTouchListener(BirdieTapEffectListener())
    }
}
