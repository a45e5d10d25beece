/*
 * Shows the IDD view-rates screen. It logs an analytics event, inflates its binding and, through
 * BaseFragment's hooks, sets the language image, title and button texts and wires the listeners.
 * The rates button opens the address from API.iddPDF in whichever app handles ACTION_VIEW, and the
 * back button defers to the host.
 */
package com.quaravia.sim.UI.Dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.databinding.FragmentRoamingViewRatesBinding

class IddViewRatesFragment : BaseFragment() {
    private var _binding: FragmentRoamingViewRatesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. The hooks below use _binding with safe
     * calls, so they do nothing once the view is gone.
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
        // Clearing the binding here stops the fragment from holding on to a destroyed view.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        // initFragment runs only after the resume check reports success.
        initFragment()
    }

    override fun setLayout() {
        // Any language other than these two keeps the image from the layout.
        if (app.lang == app.LANG_EN_HK) {
            _binding?.rvImg?.setImageResource(R.mipmap.page_howtouse_b_en)
        } else if (app.lang == app.LANG_ZH_HK) {
            _binding?.rvImg?.setImageResource(R.mipmap.page_howtouse_b_zh)
        }
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.dashboard_idd_view_rates_title)
    }

    override fun setLayoutText() {
        _binding?.rvViewRatesBtnText?.setText(app.getTextByLang(R.array.dashboard_idd_view_rates_pdf))
        _binding?.backBtnText?.setText(app.getTextByLang(R.array.common_btn_back))
    }

    override fun convertNecessaryInfo() {

    }

    override fun setListener() {
        _binding?.rvViewRatesBtn?.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        API.iddPDF(app)
                    )
                )
            )
        }

        _binding?.backBtn?.setOnClickListener {
            callbackToMain?.fragmentBackBtnPressed()
        }
        _binding?.rvViewRatesBtn?.setOnTouchListener(BirdieTapEffectListener())
    }


}
