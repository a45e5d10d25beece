/*
 * Shows the help menu. It inflates its view binding, fills localized labels, wires the buttons to
 * navigation calls on callbackToMain, and shows the app version only for users who are not logged
 * in. BaseFragment calls the override hooks, and they reach views through the nullable _binding.
 * That binding is set in onCreateView and cleared in onDestroyView, so the hooks do nothing
 * outside that window.
 */
package com.quaravia.sim.UI.Help

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.databinding.FragmentHelpBinding

class HelpFragment : BaseFragment() {

    private var _binding: FragmentHelpBinding? = null
    /**
     * The !! throws if it is read outside the view lifecycle, and only onCreateView reads it.
     */
    private val binding get() = _binding!!
    /**
     * Read by setVersionCode, so it must be set before setLayout runs for the version row to match
     * the login state.
     */
    var isLoggedIn = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references once the view is gone, which turns later
        // null-safe calls into no-ops.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun setLayout() {
        setVersionCode()
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar(false, false)
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.help_title)
        callbackToMain?.refreshMenu()

        //Hide the Birdie Assist button and its divider
        _binding?.birdieAssistBtnDivider?.visibility = View.GONE
        _binding?.birdieAssistBtn?.visibility = View.GONE
    }

    override fun setLayoutText() {
        callbackToMain?.showTitle(R.array.help_title)
        // The forum label is always set to blank text, unlike the other labels, which come from
        // getTextByLang.
        _binding?.askOnForumText?.text = ""
        _binding?.faqText?.text = app.getTextByLang(R.array.help_faq)
        _binding?.messageUsText?.text = app.getTextByLang(R.array.help_message_us)
        _binding?.birdieAssistText?.text = app.getTextByLang(R.array.help_ask_chatbot)
        _binding?.allPlansText?.text = app.getTextByLang(R.array.help_all_plans)
        _binding?.additionalChargeText?.text = app.getTextByLang(R.array.help_additional_charge)
    }

    override fun setListener() {
        _binding?.askOnForumBtn?.setOnClickListener {
        }
        _binding?.faqBtn?.setOnClickListener {
            callbackToMain?.goToFaq()
        }
        _binding?.messageUsBtn?.setOnClickListener {
            callbackToMain?.goToMessageUsFromMenu()
        }
        _binding?.birdieAssistBtn?.setOnClickListener {
        }
        _binding?.allPlansBtn?.setOnClickListener { callbackToMain?.goToAllPlansPage() }
        _binding?.additionalChargeBtn?.setOnClickListener { callbackToMain?.goToAdditionalCharges() }

        // Every help button gets its own BirdieTapEffectListener instance.
        _binding?.allPlansBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.additionalChargeBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.askOnForumBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.faqBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.messageUsBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.birdieAssistBtn?.setOnTouchListener(BirdieTapEffectListener())
    }

    private fun setVersionCode() {
        if (!isLoggedIn) {
            _binding?.versionLayout?.visibility = View.VISIBLE
            try {
                // From API 33 the PackageInfoFlags overload is used, and older releases use the
                // int-flags overload.
                val versionName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireActivity().packageManager.getPackageInfo(requireActivity().packageName, PackageManager.PackageInfoFlags.of(0)).versionName
                } else {
                    @Suppress("DEPRECATION")
                    requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName
                }
                _binding?.versionText?.let {
                    // "##1" in the localized template is replaced with versionName, and a null
                    // versionName gives an empty version.
                    it.text = "" + app.getTextByLang(R.array.common_version).replace("##1", versionName ?: "")
                }
            } catch (e: Exception) {
                _binding?.versionText?.text = ""
            }
        } else {
            _binding?.versionLayout?.visibility = View.GONE
        }
    }

    override fun convertNecessaryInfo() {
    }
}
