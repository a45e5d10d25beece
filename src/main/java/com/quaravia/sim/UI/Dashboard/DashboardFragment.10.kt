package com.quaravia.sim.UI.Dashboard

import android.os.Handler
import android.view.View
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieButton
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.NewsDetail
import com.quaravia.sim.databinding.FragmentDashboardBinding
import net.cachapa.expandablelayout.ExpandableLayout

class DashboardFragment : BaseFragment() {

    /**
     * Every access goes through safe calls, so updates made while the binding is null are skipped.
     */
    private var _binding: FragmentDashboardBinding? = null
    private var voiceLeftPercent = 0

    private var hasSms = false
    private var isUsedUpVoice = false
    private var hasVideoUsage = false

    private val handler = Handler()

    private var newsDetail: NewsDetail? = null

    private var firstLoad = true

    private fun setSmsLayoutPart() {
        if (hasSms)
            _binding?.localSmsLayout?.visibility = View.VISIBLE
        else
            _binding?.localSmsLayout?.visibility = View.GONE
    }


    private fun setUsedUpVoiceLayoutPart() {
        // A used-up voice allowance switches the top-up button to orange with the coloured icon.
        // Otherwise it is white with the white icon.
        if (isUsedUpVoice) {
            _binding?.dashboardVoiceTopupBtn?.setStyle(BirdieButton.Style.Orange)
            _binding?.dashboardVoiceTopupBtn?.setImageResource(R.mipmap.button_icon_unlimit_voice)
            return
        }
        _binding?.dashboardVoiceTopupBtn?.setStyle(BirdieButton.Style.White)
        _binding?.dashboardVoiceTopupBtn?.setImageResource(R.mipmap.button_icon_unlimit_voice_white)

    }

    private fun setVideoUsageLayoutPart() {
        if (hasVideoUsage) {
            _binding?.localVideoCallUsageLayout?.visibility = View.VISIBLE


        } else {
            _binding?.localVideoCallUsageLayout?.visibility = View.GONE
        }
    }

    private fun setVoiceListener() {
        val newVoiceListener = View.OnClickListener {
            if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
                // The voice panel only opens when a line exists, no payment is pending, the bill
                // is in none of the listed suspend or TBIR0 states, and service has started.
                // Otherwise a tap on the button or arrow does nothing.
                if (Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldNinetyDays
                    && Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldStage1
                    && Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldStage2
                    && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDaysOverdue
                    && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDays
                    && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0Overdue
                    && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0
                    && Account.isServiceStarted(app)
                ) {
                    // A tap on an open panel only collapses it and returns, so the meter refresh
                    // and scroll below run only when opening.
                    if (_binding?.dashboardVoiceExpandable?.isExpanded == true) {
                        _binding?.dashboardVoiceExpandable?.toggle()
                        return@OnClickListener
                    }
                    _binding?.dashboardVoiceExpandable?.toggle()
                    // The meter is redrawn to voiceLeftPercent on every open, and it keeps
                    // whatever pointer setting it already has.
                    _binding?.dashboardVoiceMeter?.toPercent(
                        voiceLeftPercent,
                        false,
                        _binding?.dashboardVoiceMeter?.shouldDrawPointer ?: false
                    )

                    // The scroll runs 300 ms after the toggle. _binding is read again at that
                    // point, so if the view is gone by then nothing happens.
                    handler.postDelayed({
                        ALog.d("heightCalc", "smoothScrollTo 3")
                        _binding?.dashboardScroll?.smoothScrollTo(
                            0, _binding?.dashboardVoiceLayout?.top ?: 0
                        )

                    }, 300)
                }
            }

        }
        // The button and the arrow share one listener, so either one toggles the same panel.
        _binding?.dashboardVoiceBtn?.setOnClickListener(newVoiceListener)
        _binding?.dashboardVoiceArrowImage?.setOnClickListener(newVoiceListener)

        // The small meter, its underline and the collapse text show only when the panel is fully
        // COLLAPSED. They stay hidden during both animations and while expanded.
        _binding?.dashboardVoiceExpandable?.setOnExpansionUpdateListener { expansionFraction, state ->

            run {
                when (state) {
                    ExpandableLayout.State.EXPANDING -> {
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                        _binding?.dashboardVoiceSmallMeter?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceCollapseText?.visibility = View.INVISIBLE
                    }

                    ExpandableLayout.State.COLLAPSING -> {
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        _binding?.dashboardVoiceSmallMeter?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceCollapseText?.visibility = View.INVISIBLE
                    }

                    ExpandableLayout.State.EXPANDED -> {
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                        _binding?.dashboardVoiceSmallMeter?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceCollapseText?.visibility = View.INVISIBLE
                    }

                    ExpandableLayout.State.COLLAPSED -> {
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        _binding?.dashboardVoiceSmallMeter?.visibility = View.VISIBLE
                        _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.VISIBLE
                        _binding?.dashboardVoiceCollapseText?.visibility = View.VISIBLE
                    }
                }
            }
        }





        _binding?.localSmsPopupBtn?.setOnClickListener {
            // Any language other than LANG_ZH_HK gets the English SMS hint.
            callbackToMain?.showInfoDialog(if (app.lang == app.LANG_ZH_HK) app.smsHintZh else app.smsHintEn)
        }

        _binding?.localMmsPopupBtn?.setOnClickListener {
            callbackToMain?.showInfoDialog(R.array.dashboard_mms_hint)
        }

        _binding?.localVideoCallUsagePopupBtn?.setOnClickListener {
            var title = ""
            var msg = ""
            // For a language other than LANG_EN or LANG_ZH_HK, both title and msg stay empty.
            when (app.lang) {
                app.LANG_EN -> {
                    title = Common.R2Sctring(app, R.string.dashboard_video_call_title_en)
                    // msg stays empty unless service has not started and the account is prepaid or
                    // postpaid.
                    if (Account.isPrepaid(app) && !Account.isServiceStarted(app))
                        msg = Common.R2Sctring(app, R.string.dashboard_video_call_hint_1_en)
                    else if (Account.isPostpaid(app) && !Account.isServiceStarted(app))
                        msg = Common.R2Sctring(app, R.string.dashboard_video_call_hint_2_en)

                }

                app.LANG_ZH_HK -> {
                    title = Common.R2Sctring(app, R.string.dashboard_video_call_title_zh)
                    if (Account.isPrepaid(app) && !Account.isServiceStarted(app))
                        msg = Common.R2Sctring(app, R.string.dashboard_video_call_hint_1_zh)
                    else if (Account.isPostpaid(app) && !Account.isServiceStarted(app))
                        msg = Common.R2Sctring(app, R.string.dashboard_video_call_hint_2_zh)

                }
            }

            callbackToMain?.showInfoDialog(title, message = msg)

        }
    }


    private fun showNews(){
        ALog.d("newsDialog", "callback show news")
        // The news dialog is shown only on the first call. firstLoad is cleared either way, so
        // later calls on this fragment instance do nothing.
        if (firstLoad) {
            callbackToMain?.showNewsDialog(newsDetail)
        }
        firstLoad = false
    }


}
