/*
 * Builds the stamp landing screen, whose content stays hidden until a series of account checks
 * allows it to be shown. onCreateView inflates the view binding, optionally logs an analytics
 * event, and starts the scroll view as INVISIBLE. onResumeCheckingSuccess either only fills in the
 * labels or calls initGift, which runs initFragment and reveals the scroll view. Every view access
 * goes through the nullable _binding, which onDestroyView clears.
 */
package com.quaravia.sim.UI.Stamp2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalsalia.Config
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentStamp2LandingBinding

import org.json.JSONObject

class Stamp2LandingFragment : BaseFragment() {

    override fun convertNecessaryInfo() {

    }

    override fun setLayout() {

    }

    /**
     * Sets up the main activity's nav bar, top bars, title and menu; each call is skipped when
     * callbackToMain is null.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.giftbox_title,false)
        callbackToMain?.refreshMenu()
    }

    /**
     * Runs initFragment between showLoading and hideLoading, then reveals the scroll view that
     * onCreateView made INVISIBLE.
     */
    private fun initGift() {
        callbackToMain?.showLoading()
        initFragment()
        _binding?.myScrollView?.visibility = View.VISIBLE
        callbackToMain?.hideLoading()
    }

    /**
     * Each write is skipped while _binding is null, such as after onDestroyView.
     */
    override fun setLayoutText() {
        //========== TITLE ==========//
        _binding?.bigboxTitle?.text = "_My Stamp Balance"

        //========== STAMP COUNT ==========//
        _binding?.stampCountLbl?.text = "99"

        //========== EXPIRING ==========//
        _binding?.stampExpiryDateLbl?.text = "_11 expiring on 30 Sep 2026"

        //========== REWARDS ==========//
        _binding?.rewardBtnText?.text = "Rewards"

        //========== GIFT ==========//
        _binding?.giftboxBtnText?.text = "Gift Box"

        //========== TRANSACTION ==========//
        _binding?.transactionBtnText?.text = "Stamp Transaction"

        //========== EARN STAMP ==========//
        _binding?.earnStampText?.text = "How to earn Stamp"
    }
    override fun setListener() {
        //========== STAMP REWARDS LISTENER ==========//
        _binding?.rewardBtn?.setOnClickListener {

        }
        //========== STAMP GIFT LISTENER ==========//
        _binding?.giftboxBtn?.setOnClickListener {

        }
        //========== STAMP TRANSACTION LISTENER ==========//
        _binding?.transactionBtn?.setOnClickListener {

        }
        //========== EARN STAMP LISTENER ==========//
        _binding?.earnStampBtn?.setOnClickListener {
            // The earn-stamp button is the only one whose click handler does anything.
            callbackToMain?.goToStamp2HowToEarn()
        }
    }

    private var giftboxConfigJson : JSONObject? = null
    private var _binding: FragmentStamp2LandingBinding? = null
    /**
     * Throws if read while _binding is null, so it is only read in onCreateView, right after
     * _binding is assigned.
     */
    private val binding get() = _binding!!
    val TAG: String = "Stamp2Landing"
    private var apiJson: JSONObject? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logs the screen event only when the config flag is on, before the view is inflated.
        if (Config.ENABLE_STAMP2_GA) {
            callbackToMain?.logFirebaseAnalytics("StampLanding")
        }
        _binding = FragmentStamp2LandingBinding.inflate(inflater, container, false)

        // INVISIBLE keeps the layout space; only initGift makes the content visible.
        binding.myScrollView?.visibility = View.INVISIBLE
        
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that later accesses through _binding? do nothing.
        _binding = null
    }

    /**
     * The checks run in order and stop at the first match. If isRNRNeedToHandle is true,
     * pairedButNotNonEkycRnrChecking returns true, or giftboxCheck returns false, only the labels
     * are set and the content stays hidden. initGift runs only when giftboxCheck passes after the
     * first two checks fail.
     */
    override fun onResumeCheckingSuccess() {
        val instance = PopupPromptCheckHandler
        if (Account.isRNRNeedToHandle(app)) {
            this.setLayoutText()
        } else if (instance.pairedButNotNonEkycRnrChecking(
                app,
                requireActivity() as MainActivity, true))
        {
            this.setLayoutText()
        } else if (!instance.giftboxCheck(
                app,
                requireActivity() as MainActivity))
        {
            this.setLayoutText()
        } else {
            this.initGift()
        }
    }
}
