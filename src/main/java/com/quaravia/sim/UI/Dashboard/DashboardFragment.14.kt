package com.quaravia.sim.UI.Dashboard

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Hardcode
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentDashboardBinding
import kotlin.UninitializedPropertyAccessException

class DashboardFragment : BaseFragment() {


    /**
     * All writes go through ?., so calls made while the view is not bound do nothing instead of
     * throwing.
     */
    private var _binding: FragmentDashboardBinding? = null


    var isReady = false


    private lateinit var dataLastUpdate: String             // Last update date for display
    private var unlimitedVoice: Boolean = false             // Unlimited voice indicator
    private lateinit var dataTotal: String                  // Total data for display
    private lateinit var dataLeft: String          // Data left for display
    private lateinit var voiceTotal: String                 // Total voice for display
    private lateinit var voiceLeftDisplay: String  // Voice left for display
    private var isUsedUpVoice = false                        // Voice used up indicator
    private lateinit var thereafterVoice: String   // Thereafter voice usage
    private var hasSms: Boolean = false                     // Has SMS
    private var hasMms: Boolean = false                     // Has MMS
    private lateinit var smsIntra: String                   // Intra SMS
    private lateinit var smsInter: String                   // Inter SMS
    private lateinit var mms: String                        // MMS

    var needLoading = true

    var isLostSim = false


    override fun setLayoutText() {

        // Data Section
        _binding?.dashboardDataDesc?.text = getApp().getTextByLang(R.array.dashboard_local_title)
        _binding?.dashboardMinDataText?.text = "0GB"
        // Only the label for the current language gets text and the other is blanked, so exactly
        // one of the pair shows.
        _binding?.dashboardMeterRemainTextZh?.text =
            if (getApp().lang == getApp().LANG_ZH_HK) getApp().getTextByLang(R.array.dashboard_gb_left) else ""
        _binding?.dashboardMeterRemainTextEn?.text =
            if (getApp().lang == getApp().LANG_EN_HK) getApp().getTextByLang(R.array.dashboard_gb_left) else ""
        _binding?.DashboardDataTopupBtn?.setText(R.array.dashboard_topup_btn)   // Top Up Now btn
        _binding?.dashboardVoiceTopupBtn?.setText(R.array.dashboard_voice_topup_btn)
        _binding?.dashboardDataShareBtn?.setText(R.array.dashboard_share_p2p) // Share btn
        _binding?.dashboardDataHistory?.setText(R.array.dashboard_transaction_btn)

        val aboutDataRewards = SpannableString(getApp().getTextByLang(R.array.dashboard_about_data_rewards_title))         // About data rewards
        // The underline covers the whole title, from index 0 to its full length.
        aboutDataRewards.setSpan(UnderlineSpan(), 0, aboutDataRewards.length, 0)
        _binding?.aboutDataRewardslbl?.text = aboutDataRewards


        // Voice Section
        _binding?.dashboardVoiceDesc?.text = getApp().getTextByLang(R.array.dashboard_voice_detail_title)     // Local Voice
        _binding?.dashboardVoiceMeterMinText?.text = getApp().getTextByLang(R.array.dashboard_0_min)             // 0 min

        if (getApp().dashBoardInfo != null) {
            try {
                // Only dataLastUpdate is probed. dataLeft, dataTotal, voiceLeftDisplay and
                // voiceTotal are read below without a check, so they must be assigned no later
                // than it. Returning here also skips the disconnect, SMS, MMS, used-up voice,
                // roaming and day pass steps further down.
                dataLastUpdate   // Test is Data Section setup
            } catch (e: UninitializedPropertyAccessException) {
                return
            }

            val planInfo = getApp().getPlanInfo(getApp().accountInfo?.chargeMthPlan)
            // optString returns "" rather than null when a key is missing. So these defaults only
            // apply when planInfo or its speedProfile object is null, not when a single field is
            // absent.
            val profileGroup = planInfo?.optJSONObject("speedProfile")?.optString("group") ?: "5"
            val speedProfile = planInfo?.optJSONObject("speedProfile")?.optString("speed") ?: "42Mbps"
            val speedProfileFup = planInfo?.optJSONObject("speedProfile")?.optString("fup") ?: "128kbps"

            _binding?.dashboardDataSpeedTabHigh?.text = speedProfile
            _binding?.dashboardDataSpeedTabLow?.text = speedProfileFup
            // "##1" is replaced by the formatted date, e.g. a template "Valid till ##1" gives
            // "Valid till " followed by the formatted dataValidUntil.
            _binding?.localTotalDataText?.text = getApp().getTextByLang(R.array.dashboard_data_valid_till).replace("##1", CommonTools.dobToCommonDateFormat(getApp(), getApp().dashBoardInfo!!.dataValidUntil))
            _binding?.dashboardVoicePopupText?.text = getApp().getTextByLang(R.array.dashboard_data_valid_till).replace("##1", CommonTools.dobToCommonDateFormat(getApp(), getApp().dashBoardInfo!!.voiceValidUntil))
            // The same string is shared by the data and voice sections.
            val lastUpdateString = getApp().getTextByLang(R.array.dashboard_last_update_at)+ " " +CommonTools.toDashboardDateFormat(getApp(), dataLastUpdate)
            _binding?.dashboardDataLastUpdate?.text = lastUpdateString
            _binding?.dashboardVoiceLastUpdate?.text = lastUpdateString
            val gbString = getApp().getTextByLang(R.array.dashboard_gb)

            // Handle dashboardDataCollapseText base on lang type
            if (getApp().lang == getApp().LANG_ZH_HK) {
                // The Chinese layout puts the remain label first. The English branch puts it after
                // the amount, e.g. dataLeft "3.5" gives "3.5" + gbString + " " + the English
                // label.
                _binding?.dashboardDataCollapseText?.text = getApp().getTextByLang(R.array.dashboard_chinese_remain) + dataLeft + gbString
            } else {
                _binding?.dashboardDataCollapseText?.text = dataLeft + gbString + " " + getApp().getTextByLang(R.array.dashboard_eng_remain)
            }

            // Reset to the normal style first, so the red bold from an earlier out-of-data pass on
            // the same view does not carry over.
            _binding?.dashboardDataCollapseText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_g1))
            _binding?.dashboardDataCollapseText?.setTypeface(null)

            // When no data
            if (dataLeft == "0" && profileGroup != "1") {
                _binding?.dashboardDataCollapseText?.text = getApp().getTextByLang(R.array.dashboard_out_of_data)
                _binding?.dashboardDataCollapseText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_r))
                _binding?.dashboardDataCollapseText?.setTypeface(null, Typeface.BOLD)
            }
            _binding?.dashboardMaxDataText?.text = dataTotal + gbString
            _binding?.dashboardMeterDataLeft?.text = dataLeft + gbString

            // Show and update the speed section for speed group 1 plans
            val speedGroup1 = Hardcode.fakeBool(Hardcode.DASHBOARD_SPEED_PS_GROUP_1, false)
            // A fake value from Hardcode replaces the profileGroup test, but planInfo must still
            // be non-null. getJSONObject and getString throw if appDesc or its "en"/"zh" keys are
            // missing.
            if (planInfo != null && (if (speedGroup1.isFake) speedGroup1.value else profileGroup == "1")) {

                _binding?.dashboardDataSpeedTab?.visibility = View.VISIBLE
                _binding?.dashboardDataSpeedPs?.visibility = View.VISIBLE

                val desc_en = planInfo.getJSONObject("appDesc").getString("en")
                val desc_zh = planInfo.getJSONObject("appDesc").getString("zh")
                val desc = if (getApp().lang == getApp().LANG_ZH_HK) desc_zh else desc_en

                // Three placeholders are filled: ##1 with the plan description in the current
                // language, ##2 with the high speed and ##3 with the fup speed.
                _binding?.dashboardDataSpeedPs?.text = getApp().getTextByLang(R.array.dashboard_speed_ps).replace("##1", desc).replace("##2", speedProfile).replace("##3", speedProfileFup)

                if (dataLeft != "0") { // When has data
                    _binding?.dashboardMeterDataLeft?.setTextColor(0xFF33488F.toInt())
                    _binding?.dashboardMeterRemainTextZh?.setTextColor(0xFF33488F.toInt())
                    _binding?.dashboardMeterRemainTextEn?.setTextColor(0xFF33488F.toInt())
                    _binding?.dashboardDataSpeedTabHigh?.setBackgroundResource(R.drawable.btn_speed_b_bg)
                    _binding?.dashboardDataSpeedTabLow?.setBackgroundResource(R.drawable.btn_speed_g_bg)
                } else {
                    // For group 1, zero data left is shown as unlimited. This overwrites the
                    // collapse and meter text set above, and blanks the 0 and max labels.
                    _binding?.dashboardDataCollapseText?.text = getApp().getTextByLang(R.array.dashboard_unlimited)
                    _binding?.dashboardMeterDataLeft?.text = getApp().getTextByLang(R.array.dashboard_unlimited)
                    _binding?.dashboardMeterDataLeft?.setTextColor(0xFFF47821.toInt())
                    _binding?.dashboardMaxDataText?.text = ""
                    _binding?.dashboardMinDataText?.text = ""
                    _binding?.dashboardMeterRemainTextZh?.text = ""
                    _binding?.dashboardMeterRemainTextEn?.text = ""
                    _binding?.dashboardDataSpeedTabHigh?.setBackgroundResource(R.drawable.btn_speed_g_bg)
                    _binding?.dashboardDataSpeedTabLow?.setBackgroundResource(R.drawable.btn_speed_o_bg)
                }

            } else {
                _binding?.dashboardDataSpeedTab?.visibility = View.GONE
                _binding?.dashboardDataSpeedPs?.visibility = View.GONE

                _binding?.dashboardMeterDataLeft?.setTextColor(0xFFA71C20.toInt())
                _binding?.dashboardMeterRemainTextZh?.setTextColor(0xFFA71C20.toInt())
                _binding?.dashboardMeterRemainTextEn?.setTextColor(0xFFA71C20.toInt())
            }

            // Voice
            // Thereafter Voice usage Voice Limit
            _binding?.dashboardVoiceThereafterMeterText?.text = getApp().getTextByLang(R.array.dashboard_thereafter_voice_usage)
            if (unlimitedVoice == true) {
                _binding?.dashboardVoiceCollapseText?.text = getApp().getTextByLang(R.array.dashboard_unlimited)
                _binding?.dashboardVoiceLeftText?.text = getApp().getTextByLang(R.array.dashboard_unlimited)
                _binding?.dashboardVoiceMeterMaxText?.text = getApp().getTextByLang(R.array.dashboard_unlimited)
                // The limited voice hint is only shown for plans with a voice limit.
                _binding?.dashboardVoiceHint?.visibility = View.GONE
            } else {
                // Normal
                val mins = getApp().getTextByLang(R.array.dashboard_mins).replace("##1", voiceLeftDisplay)

                // Voice collapse text holds both the Chinese and English remain labels
                _binding?.dashboardVoiceCollapseText?.text = getApp().getTextByLang(R.array.dashboard_chinese_remain) + mins + " " + getApp().getTextByLang(R.array.dashboard_eng_remain)

                // Same reset as the data section, because the used-up voice step below can turn
                // this view red and bold.
                _binding?.dashboardVoiceCollapseText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_g1))
                _binding?.dashboardVoiceCollapseText?.setTypeface(null)
                _binding?.dashboardVoiceLeftText?.text = getApp().getTextByLang(R.array.dashboard_mins_left).replace("##1", voiceLeftDisplay)   // 100 mins left
                _binding?.dashboardVoiceLeftText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_o))
                _binding?.dashboardVoiceLeftText?.setTypeface(null, Typeface.BOLD)
                _binding?.dashboardVoiceMeterMaxText?.text = getApp().getTextByLang(R.array.dashboard_mins).replace("##1", voiceTotal)    // "100 mins"
                _binding?.dashboardVoiceHint?.visibility = View.VISIBLE     // Limited Voice Hint
            }
        } else {
            // Without dashboard info only the two collapse placeholders are filled. The meters
            // keep whatever text they already had.
            _binding?.dashboardDataCollapseText?.text = "0GB"
            _binding?.dashboardVoiceCollapseText?.text = getApp().getTextByLang(R.array.dashboard_min).replace("##1", "0")
        }

        // Disconnected account
        if (getApp().accountType == AccountType.DISCONNECT_STAGE2) {
            // This comes after the dashboard info block so it replaces the valid-till text set
            // there.
            _binding?.localTotalDataText?.text = getApp().getTextByLang(R.array.common_not_avbl)
        }

        // SMS
        if (hasSms) {
            _binding?.localSmsPopupText?.text = getApp().getTextByLang(R.array.dashboard_sms)
            _binding?.smsIntraText?.text = getApp().getTextByLang(R.array.dashboard_intra)          // Intra
            _binding?.smsInterText?.text = getApp().getTextByLang(R.array.dashboard_inter)          // Inter
            // The SMS and MMS rows are only filled when the flag is set. Otherwise the views keep
            // their layout text.
            _binding?.smsIntraDetails?.text = getApp().getTextByLang(R.array.dashboard_msgs).replace("##1", smsIntra)    // Intra: "100 msgs" display only
            _binding?.smsInterDetails?.text = getApp().getTextByLang(R.array.dashboard_msgs).replace("##1", smsInter)    // Inter: "100 msgs" display only
        }

        // MMS
        if (hasMms) {
            _binding?.localMmsPopupText?.text = getApp().getTextByLang(R.array.dashboard_mms)       // MMS
            _binding?.localMmsDetails?.text = getApp().getTextByLang(R.array.dashboard_msgs).replace("##1", mms)  // MMS: "100 msgs" display only
        }

        // Used up Voice
        if (isUsedUpVoice) { // If Used Up Voice Plan
            // This runs after the voice block, so it overrides the collapse text from both the
            // limited and the unlimited branch.
            _binding?.dashboardVoiceCollapseText?.text = getApp().getTextByLang(R.array.dashboard_out_of_data)  // Local Voice section when out of voice usages
            _binding?.dashboardVoiceCollapseText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_r))
            _binding?.dashboardVoiceCollapseText?.setTypeface(null, Typeface.BOLD)

            // Handle thereafterVoice display (remove comma if exists and convert to float)
            val thereafterVoiceValue = thereafterVoice.replace(",", "").toFloat()
            if (thereafterVoiceValue == 0f) {
                _binding?.dashboardVoiceLeftText?.text = getApp().getTextByLang(R.array.dashboard_out_of_data2)    // Out of Data
            } else if (thereafterVoiceValue > 0) {
                _binding?.dashboardVoiceLeftText?.text = getApp().getTextByLang(R.array.dashboard_thereafter_voice_used_up).replace("##1", thereafterVoice)
            }
            _binding?.dashboardVoiceLeftText?.setTextColor(ContextCompat.getColor(getApp(), R.color.color_r))
            _binding?.dashboardVoiceLeftText?.setTypeface(null, Typeface.BOLD)
        }


        // Roaming & Day Pass Section
        _binding?.dashboardRoamingDesc?.text = getApp().getTextByLang(R.array.dashboard_roaming_title)
        _binding?.dashboardDaypassDesc?.text = getApp().getTextByLang(R.array.dashboard_daypass_title)
        _binding?.dashboardDayPassTipsPs?.text = getApp().getTextByLang(R.array.daypass_roaming_ps)
        _binding?.dashboardDaypassTipsTitle?.text = CommonTools.fromHtml(getApp().getTextByLang(R.array.dashboard_daypass_tips_title))
        var dashboard_daypass_tips_desc = getApp().getTextByLang(R.array.dashboard_daypass_tips_desc)
        _binding?.dashboardDaypassTipsDesc?.text = CommonTools.fromHtml(dashboard_daypass_tips_desc)
        _binding?.addDayPassBtn?.setText(R.array.dashboard_daypass_buy_btn)
        _binding?.daypassListBtn?.setText(R.array.dashboard_daypass_list_btn)
        _binding?.dashboardRoamingText?.text = getApp().getTextByLang(R.array.dashboard_roaming_title)
        _binding?.dashboardDaypassFaq?.text = CommonTools.fromHtml(getApp().getTextByLang(R.array.dashboard_daypass_faq))
        _binding?.dashboardVoiceHint?.text = getApp().getTextByLang(R.array.dashboard_limited_voice_hint) // Limited Voice Hint
        _binding?.rvViewRatesBtn?.setText(R.array.dashboard_roaming_view_rates)
        _binding?.iddViewRatesBtn?.setText(R.array.dashboard_idd_view_rates)
        _binding?.additionalChargeBtn?.setText(R.array.dashboard_roaming_sms_rates_pdf)


        val dashBoardInfo = getApp().dashBoardInfo

        // Setup Daypass topup button
        if (dashBoardInfo != null && dashBoardInfo.dataDaypassUpgrades) {
            // Any language other than LANG_EN_HK falls back to the Chinese location.
            var daypassLocation = if (getApp().lang == getApp().LANG_EN_HK) {
                getApp().dashBoardInfo!!.locationEn
            } else {
                getApp().dashBoardInfo!!.locationZh
            }
            _binding?.daypassTopupBtn?.setText(CommonTools.fromHtml(getApp().getTextByLang(R.array.dashboard_daypass_topup_btn).replace("##1", daypassLocation)))
            _binding?.daypassTopupBtn?.visibility = View.VISIBLE
        } else {
            _binding?.daypassTopupBtn?.visibility = View.GONE
        }

        // Full speed tab upgrade Notes :accountInfo.mthPlanSpeed == "45full"
        val fullSpeedUpgrade = Hardcode.fakeBool(Hardcode.DASHBOARD_FULL_SPEED_UPGRADE, false)
        // A fake value from Hardcode replaces the plan speed check. Otherwise the notes show only
        // when mthPlanSpeed is exactly "45full".
        val dashboardDataFullSpeedUpgradeNotes = if (fullSpeedUpgrade.isFake) {
            fullSpeedUpgrade.value
        } else {
            getApp().accountInfo?.mthPlanSpeed == "45full"
        }

        if (dashboardDataFullSpeedUpgradeNotes == true) {
            _binding?.dashboardDataFullSpeedUpgradeNotes?.text = getApp().getTextByLang(R.array.dashboard_fullspeed_upgrade_notes)
            _binding?.dashboardDataFullSpeedUpgradeNotesLayout?.visibility = View.VISIBLE
            // The listener is attached each time the text is set, replacing the previous one.
            _binding?.dashboardDataFullSpeedUpgradeNotes?.setOnClickListener { view ->
                onFullSpeedUpgradeNotesClick(this, view)
            }

        } else {
            _binding?.dashboardDataFullSpeedUpgradeNotesLayout?.visibility = View.GONE
        }
    }




    // Handle click event for Dashboard, maintain setBackground due to dynamic checking
    override fun setListener() {

        // Data Section
        setLocalDataListener()

        // Voice Section
        setVoiceListener()

        // Roaming & Day Pass
        setRoamingListener()

        setDaypassListener()
    }

    /** Runs the swipe refresh update on the UI thread */
    fun swipeRefresh(show: Boolean) {
        // If the fragment is detached, activity is null and nothing runs.
        activity?.runOnUiThread { applySwipeRefresh(this, show) }
    }

    /**
     * As an inner class, each instance holds a reference to the enclosing fragment.
     */
    inner class RoamingIDDInfo {
        var hasDeposit: Boolean = false
        var isAutoPay: Boolean = false
        var isIddTurnedOn: Boolean = false
        var ecrDeposit: String = ""
    }


}
