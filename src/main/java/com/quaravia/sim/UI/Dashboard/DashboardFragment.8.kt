package com.quaravia.sim.UI.Dashboard

import android.view.View
import androidx.core.content.ContextCompat
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentDashboardBinding
import net.cachapa.expandablelayout.ExpandableLayout

class DashboardFragment : BaseFragment() {
    /**
     * Nullable so it can be cleared when the view is gone. Every access uses ?., so late calls do
     * nothing instead of crashing.
     */
    private var _binding: FragmentDashboardBinding? = null
    private var voiceLeftPercent = 0
    private var voiceLeft = 0L
    private var unlimitedVoice = false
    private var hasMms = false

    private var isIddToggleEnabled = false
    internal val iddInfo = RoamingIDDInfo()

    /**
     * Passed to every meter update as its refresh argument.
     */
    private var meterNeedRefresh = true

    // Arrow and collapsed summary of the data panel follow its expansion state
    private val onDataExpandStateChangeListener = ExpandableLayout.OnExpansionUpdateListener { expansionFraction, state ->
        _binding?.apply {
            when (state) {
                // The small meter and summary return only once collapse has fully finished.
                // COLLAPSING hides them so they don't overlap the animating panel.
                ExpandableLayout.State.COLLAPSED -> {
                    dashboardDataArrowImage.setImageResource(R.mipmap.arrow_orange_down)
                    dashboardDataSmallMeter.visibility = View.VISIBLE
                    dashboardDataCollapseText.visibility = View.VISIBLE
                }
                ExpandableLayout.State.COLLAPSING -> {
                    dashboardDataArrowImage.setImageResource(R.mipmap.arrow_orange_down)
                    dashboardDataSmallMeter.visibility = View.GONE
                    dashboardDataCollapseText.visibility = View.GONE
                }
                ExpandableLayout.State.EXPANDING -> {
                    dashboardDataArrowImage.setImageResource(R.mipmap.arrow_orange_up)
                    dashboardDataSmallMeter.visibility = View.GONE
                    dashboardDataCollapseText.visibility = View.GONE
                }
                ExpandableLayout.State.EXPANDED -> {
                    dashboardDataArrowImage.setImageResource(R.mipmap.arrow_orange_up)
                    dashboardDataSmallMeter.visibility = View.GONE
                    dashboardDataCollapseText.visibility = View.GONE
                }
            }
        }
    }

    private val onTopUpButtonClicked = View.OnClickListener {
        // Navigation happens only when the check returns false. Otherwise it has already handled
        // the tap with its own prompt.
        if(!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(getApp(), requireActivity() as MainActivity, true)) {
            getCallbackToMain()?.goToTopUp()
        }
    }

    private val onVoiceTopUpButtonClicked = View.OnClickListener {
        if(!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(getApp(), requireActivity() as MainActivity, true)) {
            getCallbackToMain()?.goToVoiceTopUp()
        }
    }

    private val onDtKeypoolTransRecButtonClicked = View.OnClickListener {
        if(!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(getApp(), requireActivity() as MainActivity, true)) {
            getCallbackToMain()?.goToDataTransfer()
        }
    }

    /**
     * Unlike the other buttons, history opens without the popup check.
     */
    private val onDtKeypoolTransHisButtonClicked = View.OnClickListener {
        getCallbackToMain()?.goToTransferHistory()
    }

    private fun setLocalVoiceLayout() {
        // Unlimited voice always draws both meters full at 100 and ignores voiceLeftPercent.
        if(unlimitedVoice) {
            _binding?.dashboardVoiceSmallMeter?.toPercent(100, meterNeedRefresh)
            _binding?.dashboardVoiceMeter?.toPercent(100, meterNeedRefresh)
            _binding?.dashboardVoiceThereafterMeterUnderline?.visibility = View.GONE
            _binding?.dashboardVoiceThereafterMeterLayout?.visibility = View.GONE

            _binding?.dashboardVoiceSmallMeterUnderline?.setBackgroundColor(ContextCompat.getColor(getApp(), R.color.color_r))
            _binding?.dashboardVoiceMeterUnderline?.setBackgroundColor(ContextCompat.getColor(getApp(), R.color.color_r))
            _binding?.dashboardVoiceMeterMinText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_r))
            _binding?.dashboardVoiceMeterMaxText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_r))
        } else {
            _binding?.dashboardVoiceSmallMeter?.toPercent(voiceLeftPercent, meterNeedRefresh)

            // A negative voiceLeft switches to the thereafter layout and color_o; zero still
            // counts as normal and uses color_r.
            if (voiceLeft >= 0) {
                _binding?.dashboardVoiceMeter?.toPercent(voiceLeftPercent, meterNeedRefresh)
                _binding?.dashboardVoiceThereafterMeterUnderline?.visibility = View.GONE
                _binding?.dashboardVoiceThereafterMeterLayout?.visibility = View.GONE

                _binding?.dashboardVoiceSmallMeterUnderline?.setBackgroundColor(ContextCompat.getColor(getApp(), R.color.color_r))
                _binding?.dashboardVoiceMeterUnderline?.setBackgroundColor(ContextCompat.getColor(getApp(), R.color.color_r))
                _binding?.dashboardVoiceMeterMinText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_r))
                _binding?.dashboardVoiceMeterMaxText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_r))
            } else {
                // The voice meter skips the refresh flag here, unlike the other branches, because
                // the thereafter meter below is shown beside it.
                _binding?.dashboardVoiceMeter?.toPercent(voiceLeftPercent, false, false)
                _binding?.dashboardVoiceThereafterMeterUnderline?.visibility = View.VISIBLE
                _binding?.dashboardVoiceThereafterMeterLayout?.visibility = View.VISIBLE

                _binding?.dashboardVoiceSmallMeterUnderline?.setBackgroundColor(ContextCompat.getColor(getApp(), R.color.color_o))
                _binding?.dashboardVoiceMeterUnderline?.setBackgroundColor(ContextCompat.getColor(getApp(), R.color.color_o))
                _binding?.dashboardVoiceMeterMinText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_o))
                _binding?.dashboardVoiceMeterMaxText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_o))
            }
        }

        // A null binding compares as not true, but every call below is a no-op in that case.
        // INVISIBLE keeps the collapsed row's space, while the data panel uses GONE.
        if (_binding?.dashboardVoiceExpandable?.isExpanded != true) {
            _binding?.dashboardVoiceSmallMeter?.visibility = View.VISIBLE
            _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.VISIBLE
            _binding?.dashboardVoiceCollapseText?.visibility = View.VISIBLE
        } else {
            _binding?.dashboardVoiceSmallMeter?.visibility = View.INVISIBLE
            _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.INVISIBLE
            _binding?.dashboardVoiceCollapseText?.visibility = View.INVISIBLE
        }
    }

    private fun setMmsLayoutPart() {
        if(hasMms) {
            _binding?.localMmsLayout?.visibility = View.VISIBLE
        } else {
            _binding?.localMmsLayout?.visibility = View.GONE
        }
    }

    internal fun setRoamingLayout() {
        // The flag is false only while the toggle is being set from iddInfo, so anything reading
        // it during this update sees the change as programmatic rather than user-driven.
        isIddToggleEnabled = false
        _binding?.dashboardRoamingIddToggle?.isChecked = iddInfo.isIddTurnedOn
        isIddToggleEnabled = true
    }
}
