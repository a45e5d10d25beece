/*
 * Settings screen that lists links to about-us, terms, privacy, promotion and additional-charge
 * pages. It inflates its view binding, logs an analytics event, and configures the host's nav bar,
 * top bar, title and menu through callbackToMain. It fills each label with language-specific text
 * and hands each button click back to the host for navigation. The BaseFragment hooks decide when
 * each step runs.
 */
package com.quaravia.sim.UI.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.databinding.FragmentOthersBinding

class OthersFragment : BaseFragment() {
    /**
     * Holds the binding only while the view exists; it is set in onCreateView and cleared in
     * onDestroyView so the destroyed view hierarchy is not retained.
     */
    private var _binding: FragmentOthersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the other hooks use
     * _binding?. and quietly do nothing then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOthersBinding.inflate(inflater, container, false)
        // Sent on every view creation, so returning to this screen logs the event again.
        callbackToMain?.logFirebaseAnalytics("setting_others")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar(false)
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.setting_others)
        callbackToMain?.refreshMenu()

        // The rating entry is always hidden
        _binding?.ratingBtnDivider?.visibility = View.GONE
        _binding?.ratingBtn?.visibility = View.GONE
    }

    override fun setLayoutText() {
        // Each label's text comes from app.getTextByLang, keyed by a string-array resource id, not
        // from a plain string resource.
        _binding?.aboutUsText?.text = app.getTextByLang(R.array.setting_about_us)
        _binding?.tncText?.text = app.getTextByLang(R.array.setting_tnc_app)
        _binding?.tnc2Text?.text = app.getTextByLang(R.array.setting_tnc_others)
        _binding?.ppText?.text = app.getTextByLang(R.array.setting_pp)
        _binding?.ratingText?.text = app.getTextByLang(R.array.setting_app_rating)
        _binding?.promotionText?.text = app.getTextByLang(R.array.setting_mobile_promote_title)
        _binding?.additionalChargeText?.text = app.getTextByLang(R.array.myplan_additional_charge)
    }

    override fun setLayout() {
    }

    override fun setListener() {
        // Navigation is delegated to the host; if callbackToMain is null a click has no effect.
        _binding?.aboutUsBtn?.setOnClickListener {
            callbackToMain?.goToAboutUs()
        }

        _binding?.tnc2Btn?.setOnClickListener {
            callbackToMain?.goToAllTnc2(true)
        }

        _binding?.tncBtn?.setOnClickListener {
            callbackToMain?.goToAllTnc(true)
        }

        _binding?.ppBtn?.setOnClickListener {
            callbackToMain?.goToPp(true)
        }

        _binding?.additionalChargeBtn?.setOnClickListener{
            callbackToMain?.goToAdditionalCharges()
        }

        _binding?.ratingBtn?.setOnClickListener {
        }

        _binding?.promotionBtn?.setOnClickListener {
            callbackToMain?.goToPromotion()
        }
        // Each button gets its own BirdieTapEffectListener as a touch listener, separate from its
        // click listener.
        _binding?.aboutUsBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.tncBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.tnc2Btn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.ppBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.ratingBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.promotionBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.additionalChargeBtn?.setOnTouchListener(BirdieTapEffectListener())
    }

    override fun convertNecessaryInfo() {
    }
}
