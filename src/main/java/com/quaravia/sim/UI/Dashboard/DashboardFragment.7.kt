package com.quaravia.sim.UI.Dashboard

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieButton
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.databinding.FragmentDashboardBinding
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Dashboard screen with the data meters and expandable sections. The binding is cleared when the
 * view is destroyed, so every view access goes through _binding? and does nothing once the view is
 * gone.
 */
class DashboardFragment : BaseFragment() {

    private var _binding: FragmentDashboardBinding? = null
    private lateinit var mainView: View

    private var dataLeftPercent = 0
    private var callLeftMilliSeconds=0L

    private var meterNeedRefresh = true
    private  var callMeterNeedRefresh = true

    internal val iddInfo = RoamingIDDInfo()

    private var dashboardOnTimer:CountDownTimer? = null

    override fun onBirdieCreate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDashboardBinding.inflate(layoutInflater)
        mainView = _binding?.root as View
        return mainView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, listener callbacks and refresh calls that reach _binding? do nothing instead
        // of touching a destroyed view.
        _binding = null

    }

    internal fun setIddRoamingInfo(){
        // Without account info, iddInfo keeps its earlier values, which start as false and "".
        if(app.accountInfo==null) return

        ALog.d("TTTTTTT",  "..."+iddInfo+ ", "+app +", "+app.accountInfo)

        iddInfo.iddTurnedOn = app.accountInfo!!.iddEnabled == "Y"
        iddInfo.autoPay = app.accountInfo!!.isAutoPay
        // Any non-empty deposit string counts as having a deposit.
        iddInfo.hasDeposit = (app.accountInfo!!.ecrIddDeposit != "")
        iddInfo.ecrDeposit = app.accountInfo!!.ecrIddDeposit
    }

    private fun setLayoutText_onUpgradeClick(It : View){
        callbackToMain?.showInfoDialog(  R.array.dashboard_fullspeed_upgrade_prompt_desc, R.array.common_btn_ok, null, false, "", app.getTextByLang( R.array.dashboard_fullspeed_upgrade_prompt_title), null, false, 0, false )

    }

    private fun setLocalDataLayout() {

        // check if need to use the 42mbps dial
        val planInfo = app.getPlanInfo(  app.accountInfo?.chargeMthPlan)
        // A missing plan, speed profile or group falls back to "5", which selects the standard
        // dial in the else branch.
        val group = planInfo?.optJSONObject("speedProfile")?.optString("group") ?: "5"

        if (group== "1")    // 1 is 42Mbps
        {
            // Zero or negative quota gets the orange dial with no pointer, and the meter moves
            // there with refresh turned off.
            if ( dataLeftPercent>0) {
                _binding?.dashboardDataMeter?.setStyle(0xFF33488F.toInt(), R.mipmap.meter_pointer_42mbps)
                _binding?.dashboardDataSmallMeter?.setStyle(0xFF33488F.toInt(), R.mipmap.meter_pointer_42mbps)

                _binding?.dashboardDataMeter?.toPercent( dataLeftPercent, meterNeedRefresh)
                _binding?.dashboardDataSmallMeter?.toPercent( dataLeftPercent, meterNeedRefresh)

            }
            else { // if left quota is 0, use the meter without pointer
                _binding?.dashboardDataMeter?.setStyle(0xFFF47821.toInt(), 0)
                _binding?.dashboardDataSmallMeter?.setStyle(0xFFF47821.toInt(), 0)

                _binding?.dashboardDataMeter?.toPercent( dataLeftPercent, false)
                _binding?.dashboardDataSmallMeter?.toPercent( dataLeftPercent, false)

            }
        }
        else {

            _binding?.dashboardDataMeter?.setStyle(0xFFF47821.toInt(), R.drawable.meter_pointer)
            _binding?.dashboardDataSmallMeter?.setStyle(0xFFF47821.toInt(), R.drawable.meter_pointer)
            _binding?.dashboardDataMeter?.toPercent( dataLeftPercent, meterNeedRefresh)
            _binding?.dashboardDataSmallMeter?.toPercent( dataLeftPercent, meterNeedRefresh)
        }

            // The top-up button turns orange once no quota is left.
            if (dataLeftPercent > 0) {
            _binding?.DashboardDataTopupBtn?.setStyle(BirdieButton.Style.White)
            _binding?.DashboardDataTopupBtn?.setImageResource(R.mipmap.button_icon_topup_data)
        } else {
            _binding?.DashboardDataTopupBtn?.setStyle(BirdieButton.Style.Orange)
            _binding?.DashboardDataTopupBtn?.setImageResource(R.mipmap.button_icon_topup_data_white)
        }



        // Shows the small meter only when the section is collapsed, matching the expansion
        // listener below.
        if (_binding?.dashboardDataExpandable?.isExpanded() == false) {
            _binding?.dashboardDataSmallMeter?.visibility = View.VISIBLE
            _binding?.dashboardDataCollapseText?.visibility = View.VISIBLE
        } else {
            _binding?.dashboardDataSmallMeter?.visibility = View.GONE
            _binding?.dashboardDataCollapseText?.visibility = View.GONE
        }

        // In the TBIR0 state every section is collapsed. The click handlers below also refuse to
        // toggle in this state, so the sections stay closed.
        if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0) {
            _binding?.dashboardDataExpandable?.collapse()
            _binding?.dashboardDaypassExpandable?.collapse()
            _binding?.dashboardVoiceExpandable?.collapse()
            _binding?.dashboardRoamingExpandable?.collapse()
        }
    }

    private fun setLocalDataListener() {
        _binding?.dashboardDataBtn?.setOnClickListener {
            // Toggling needs a line that is not pending payment, no suspend-hold state, no TBIR0
            // state, and a started service. The arrow handler repeats this rule, so the two must
            // be changed together.
            if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
                if (!(Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
                        || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1
                        || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2
                        || (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0))
                ) {
                    if (Account.isServiceStarted(app)) _binding?.dashboardDataExpandable?.toggle()
                }
            }
        }

        _binding?.aboutDataRewardslbl?.setOnClickListener() {
            var s = app.getTextByLang( R.array.dashboard_about_data_rewards_desc)
            callbackToMain?.showInfoDialog2(0, R.array.dashboard_about_data_rewards_btn, null, false,null,null,  s)



        }


        _binding?.dashboardDataArrowImage?.setOnClickListener {
            if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
                if (!(Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
                        || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1
                        || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2
                        || (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0))
                ) {
                    if (Account.isServiceStarted(app)) _binding?.dashboardDataExpandable?.toggle()
                }
            }
        }
        _binding?.dashboardDataExpandable?.setOnExpansionUpdateListener(object : ExpandableLayout.OnExpansionUpdateListener {
            override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                // The top bar shows only when the section is nearly closed (below 0.1) or nearly
                // open (above 0.9), and is hidden during the animation in between.
                if (expansionFraction > 0.9 || expansionFraction < 0.1) {
                    _binding?.appTopBar?.visibility = View.VISIBLE
                } else {
                    _binding?.appTopBar?.visibility = View.GONE
                }
                // While the section is expanding or collapsing, neither case matches, so the small
                // meter keeps its current visibility.
                when (state) {
                    ExpandableLayout.State.COLLAPSED -> {
                        _binding?.dashboardDataSmallMeter?.visibility = View.VISIBLE
                        _binding?.dashboardDataCollapseText?.visibility = View.VISIBLE
                    }
                    ExpandableLayout.State.EXPANDED -> {
                        _binding?.dashboardDataSmallMeter?.visibility = View.GONE
                        _binding?.dashboardDataCollapseText?.visibility = View.GONE
                    }

                }
            }
        })
        _binding?.DashboardDataTopupBtn?.setOnClickListener(::onDataTopupClick)

        _binding?.dashboardVoiceTopupBtn?.setOnClickListener(::onVoiceTopupClick)

        _binding?.dashboardDataShareBtn?.setOnClickListener(::onDataShareClick)
        _binding?.dashboardDataHistory?.setOnClickListener(::onDataHistoryClick)
        _binding?.dashboardDataHistory?.setOnTouchListener(BirdieTapEffectListener())

    }



    /**
     * Inner class, so each instance holds a reference to its fragment. setIddRoamingInfo fills it
     * from the account.
     */
    inner class RoamingIDDInfo {
        var iddTurnedOn: Boolean = false
        var autoPay: Boolean = false
        var hasDeposit: Boolean = false
        var ecrDeposit: String = ""
    }

    fun showNoLinePendingDialog() {
        // The flag is cleared before the dialog opens, so later navigation does not open it again.
        app.isNavToNoLinePendingDialogNeeded = false
        callbackToMain?.showAccountInfoDialog(R.array.dashboard_nolinepending_title, R.array.dashboard_nolinepending_desc, R.array.startnow_register_get_blue_sim_card, R.array.startnow_register_get_adopter, false, MainActivity.userGuideRedirectToWeb, MainActivity.userGuideRedirectToWeb, R.color.txtDefault, R.mipmap.noline, "NoLine")
        (activity as? MainActivity)?.sendExpDashboardIntent(app.expDashboardNextIntent)
    }



}
