package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Hardcode
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.PlanDesc
import com.quaravia.sim.databinding.FragmentMyPlanBinding

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

/**
 * Shows the current plan, order and delivery, RNR and port-in status, and the next month's plan.
 */
class MyPlanFragment : BaseFragment() {

	private var _binding: FragmentMyPlanBinding? = null

	private var monthlyPlanName = ""
    private var nextMonthBasePlanCode = ""
	private var deliveryStatusJson: JSONObject? = null
    private var mCurrnetPlanInfo: JSONObject? = null
    private var mNextPlanInfo: JSONObject? = null

	/**
	 * Rebuilds every text and visibility from the app's account, plan and delivery state. View
	 * updates are skipped when _binding is null, but the !! reads of app data still run.
	 */
	override fun setLayoutText() {
        _binding?.scrollView?.visibility = View.VISIBLE
        // Without a cached plan description the texts are empty and voice is 0, which shows as "0"
        // minutes when activated.
        val planDesc = app.planDesc ?: PlanDesc("","","",0)

		// A line pending payment is treated as activated even if it has no paired ICCID or started
		// service. This switches voice minutes to the plan's figure.
		var isActivated = !Account.isNoLine(app) && Account.isServiceStarted(app) && Account.isIccidPaired(app)
		if (Account.isLinePendingPayment(app)) {
			isActivated = true
		}

		_binding?.terminateLblText?.text = app.getTextByLang(R.array.myplan_terminate_desc)
		when (app.accountType) {
            AccountType.PAID, AccountType.DISCONNECT_STAGE1 -> {
                _binding?.myPlanDesc?.text = app.getTextByLang(R.array.myplan_monthly_plan)

				// myPlanText
				if (mCurrnetPlanInfo != null) {
					// Any language other than LANG_EN_HK reads the "zh" name.
					val lang = if (app.lang == app.LANG_EN_HK) "en" else "zh"
					val planText = mCurrnetPlanInfo?.optJSONObject("name")?.optString(lang, "") ?: ""
					// The name is read as if each char held one byte. The chars are written back
					// out as ISO-8859-1 bytes and decoded as UTF-8. For example the two chars "Ã©"
					// (0xC3 0xA9) become "é". A char above U+00FF has no ISO-8859-1 byte and is
					// encoded as '?'.
					_binding?.myPlanText?.text = String(planText.toByteArray(charset("ISO-8859-1")), Charsets.UTF_8)
				}

				if (Account.isServiceStarted(app)) {
					// accountInfo must be non-null once the service has started, or the !! throws.
					var nextBillStartDate = CommonTools.removeTimePart(app.accountInfo!!.nextBillStartDate)

                    if (nextBillStartDate.isNotEmpty()) {
                        // Parsing throws ParseException unless the date is "yyyy-MM-dd".
                        // Formatting with "d" drops the leading zero, so day "05" becomes "5"
                        // before the suffix is added. parseInt needs the formatted day to be plain
                        // digits.
                        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        val sdf = formatter.parse(nextBillStartDate)
						val outputFormatter = SimpleDateFormat("d", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
						val outputDate = outputFormatter.format(sdf)
						val inputInt = Integer.parseInt(outputDate)
						_binding?.billStartDateText?.text = app.getTextByLang(R.array.myplan_bill_start_value).replace("##1", getDayOfMonthSuffix(inputInt))
					}
				} else {
					_binding?.billStartDateText?.text = "-"
				}


				if (Account.isLinePendingPayment(app)) {
					// pendingInfo must be non-null whenever the line is pending payment. The plan
					// name is refreshed only if it has at least one line.
					var lines = app.pendingInfo!!.optJSONArray("lines")

					if (lines != null && lines.length() > 0) {
                        val lang = if (app.lang == app.LANG_EN_HK) "en" else "zh"
						val planText = mCurrnetPlanInfo?.optJSONObject("name")?.optString(lang, "") ?: ""
						_binding?.myPlanText?.text = String(planText.toByteArray(charset("ISO-8859-1")), Charsets.UTF_8)
					}
				}

				// speed upgrade label
				var cv_speedUpgrade = app.accountInfo?.speedUpgrade
				ALog.d("1.107.0", "speed upgrade $cv_speedUpgrade")
				// Precedence is (length ?: 0) > 0, so a null or empty code hides the label.
				if (cv_speedUpgrade?.length ?: 0 > 0) {
					// The label array is looked up by name, e.g. code "ABC" gives
					// "vas_vas_abc_lbl". getIdentifier returns 0 when no such array exists, and
					// the label is then hidden.
					val resID = resources.getIdentifier("vas_vas_" + cv_speedUpgrade?.lowercase() + "_lbl", "array", requireContext().packageName)
					if (resID == 0) {
                        _binding?.speedUpgradeText?.visibility = View.GONE
                    } else {
                        _binding?.speedUpgradeText?.text = app.getTextByLang(resID)
                        _binding?.speedUpgradeText?.visibility = View.VISIBLE
                    }
					ALog.d("1.107.0", "speed upgrade " + resID + ", " + app.getTextByLang(resID))
				} else {
					_binding?.speedUpgradeText?.visibility = View.GONE
				}

                _binding?.cancelChangePlanText?.text = app.getTextByLang(R.array.myplan_cancel_change_plan)
                _binding?.changeBaseMonthPlanText?.text = app.getTextByLang(R.array.myplan_change_plan)

                _binding?.billStartDateDesc?.text = app.getTextByLang(R.array.myplan_bill_start_lbl)
				_binding?.basicDataDesc?.text = app.getTextByLang(R.array.myplan_basic_data_trial)
                _binding?.basicDataText?.text = if (app.lang == app.LANG_EN_HK) planDesc.descEn else planDesc.descZh

                // monthlyTopUpDesc
                _binding?.monthlyTopUpDesc?.text = app.getTextByLang(R.array.myplan_monthly_topup)
                _binding?.monthlyTopUpText?.text = monthlyPlanName

				_binding?.additionalChargeBtnText?.text = app.getTextByLang(R.array.myplan_additional_charge)
			
				_binding?.voiceDesc?.text = app.getTextByLang(R.array.myplan_voice)
				// voiceText
                val voiceMins = if (isActivated)
                    planDesc.voice
                else
                    app.dashBoardInfo?.voiceEntitle?.toInt() ?: 0
                // Any allowance of 200000 minutes or more is shown as unlimited rather than as a
                // number.
                if (voiceMins.toLong() >= 200000L) {
					_binding?.voiceText?.text = app.getTextByLang(R.array.dashboard_unlimited)
                } else {
                    _binding?.voiceText?.text = app.getTextByLang(R.array.myplan_mins).replace("##1", "" + voiceMins)
                }
				// speed profile of the charged monthly plan
                val basePlanName = app.accountInfo?.chargeMthPlan
                val basePlanObj = app.getPlanInfo(basePlanName)
                // optString returns "" for a missing key, not null. So the defaults "5", "42Mbps"
                // and "128kbps" apply only when the plan object or its speedProfile is absent, not
                // when a single field is missing.
                val group = basePlanObj?.optJSONObject("speedProfile")?.optString("group") ?: "5"
                var speed = basePlanObj?.optJSONObject("speedProfile")?.optString("speed") ?: "42Mbps"
                val fup = basePlanObj?.optJSONObject("speedProfile")?.optString("fup") ?: "128kbps"

                if (basePlanObj != null && (group == "2" || group == "3")) {
                    // getJSONObject and getString throw if "appDesc" or its "en"/"zh" keys are
                    // missing for group 2 or 3 plans.
                    val profileEn = basePlanObj!!.getJSONObject("appDesc").getString("en")
                    val profileZh = basePlanObj!!.getJSONObject("appDesc").getString("zh")
                    // Only LANG_ZH_HK picks the Chinese text here and any other language gets
                    // English. The plan name above instead falls back to "zh".
                    val profileMsg = app.getTextByLang(R.array.myplan_sp_ps_group_23).replace("##1",
                        if (app.lang == app.LANG_ZH_HK) profileZh else profileEn
                    )
                    speed = profileMsg.replace("##2", speed).replace("##3", fup)
                    _binding?.payAcDescText?.text = speed
                } else {
                    _binding?.payAcDescText?.text = app.getTextByLang(R.array.myplan_sp_ps_group_145)
                        .replace("##2", speed).replace("##3", fup)
                }

				// roaming info
				if (!app.isEnableIddFunc) {
					_binding?.roamingView?.visibility = View.GONE
				} else {
                    _binding?.roamingViewRoamingTitle?.text = app.getTextByLang(R.array.myplan_roaming_title)
                    _binding?.roamingViewDepositTitle?.text = app.getTextByLang(R.array.myplan_roaming_deposit)

					var text1 : String = ""
					var text2 : String = ""
					if (app.dashBoardInfo?.iddEnabled == "Y") {
						text1 = app.getTextByLang(R.array.myplan_roaming_enabled)
					} else {
						text1 = app.getTextByLang(R.array.myplan_roaming_not_enabled)
					}

					// A null deposit (or null accountInfo) is not equal to "", so it counts as
					// paid. Only an empty string shows not paid.
					if (app.accountInfo?.ecrIddDeposit != "") {
						text2 = app.getTextByLang(R.array.myplan_roaming_paid)
					} else {
						text2 = app.getTextByLang(R.array.myplan_roaming_not_paid)
					}
					// A line pending payment always shows roaming as not enabled and not paid,
					// whatever the flags above say.
					if (Account.isLinePendingPayment(app)) {
						text1 = app.getTextByLang(R.array.myplan_roaming_not_enabled)
						text2 = app.getTextByLang(R.array.myplan_roaming_not_paid)
					}
                    _binding?.roamingViewRoamingValue?.text = text1
                    _binding?.roamingViewDepositValue?.text = text2
                    _binding?.roamingView?.visibility = View.VISIBLE
				}
            }
            // An empty next-month plan code means no next plan has been applied.
            AccountType.DISCONNECT_STAGE2 -> {
                // no next month plan applied
                if (nextMonthBasePlanCode == "") {
                    _binding?.trialToPaidDetailBtnText?.text = app.getTextByLang(R.array.myplan_check_tariff_plan)
                } else {
                    _binding?.trialToPaidDetailBtnText?.text = app.getTextByLang(R.array.myplan_check_trial_upgrade_plan)
                }
            }
        }

        // order
		deliveryStatusJson = app.deliveryStatusJson
		// Falls back to the paired order's delivery status when there is no direct one.
		if (deliveryStatusJson == null) { // pair
			deliveryStatusJson = app.pairedDeliveryStatusJson
		}
        var deliveryType = deliveryStatusJson?.optJSONObject("delivery")?.optString("code", "") ?: ""

        // When the hardcoded value is active, deliveryType is overridden and the JSON becomes an
        // empty object. That skips the null branch below and leaves the order number and buy time
        // as "".
        val result = Hardcode.fakeWith(Hardcode.DELIVERY_TYPE, Hardcode.DELIVERY_TYPE_VALUE, deliveryType)
        if (result.isFake) {
            deliveryType = result.value as String
            deliveryStatusJson = JSONObject()
        }
        ALog.d("noaddr", deliveryType)

		// With no delivery JSON only the text is set. The button keeps whatever icon it already
		// had.
		if (deliveryStatusJson == null) {
			_binding?.myPlanMyOrderBtn?.setText(R.array.myplan_my_order)
         } else if (deliveryType == "noaddr") { // no address
            _binding?.myPlanMyOrderBtn?.setText(R.array.myplan_btn_sim_on_hand)
            _binding?.myPlanMyOrderBtn?.setImageResource(R.mipmap.icon_sim_on_hand)
         } else {
             // pick up in shop or esim
			 if (Account.getDeliveryIccidType(app) == Account.SimType.ESIM) {
                 _binding?.myPlanMyOrderBtn?.setText(R.array.my_order_btn_setup_esim)
                 _binding?.myPlanMyOrderBtn?.setImageResource(R.mipmap.button_icon_activate_scan)
             } else if (deliveryType == "shop-759") { // pickup in shop
                 _binding?.myPlanMyOrderBtn?.setText(R.array.myplan_self_take)
                 _binding?.myPlanMyOrderBtn?.setImageResource(R.mipmap.self_pick)
             } else if (deliveryType == "btravel") {
                 _binding?.myPlanMyOrderBtn?.setText(R.array.myplan_btravel_btn_title)
                 _binding?.myPlanMyOrderBtn?.setImageResource(R.mipmap.icon_sim_on_hand)
             } else {
                 _binding?.myPlanMyOrderBtn?.setText(R.array.myplan_check_delivery)
                 _binding?.myPlanMyOrderBtn?.setImageResource(R.mipmap.icon_post)
             }
         }

		// order box
		_binding?.myOrderBoxHeaderTitle?.text = app.getTextByLang(R.array.my_order_order_number)
		var orderNo = deliveryStatusJson?.optJSONObject("delivery")?.optString("order_number", "") ?: ""
		_binding?.myOrderBoxHeaderValue?.text = orderNo

		_binding?.myOrderBoxBuyTimeTitle?.text = app.getTextByLang(R.array.my_order_buy_time)
		var buyTime = deliveryStatusJson?.optJSONObject("delivery")?.optString("date_create", "") ?: ""
		_binding?.myOrderBoxBuyTimeValue?.text = CommonTools.toCommonDateFormat(app, buyTime)

        val rnrNeedHandle = Account.isRNRNeedToHandle(app)
        val rnrOwnerStatus = Account.getRNROwnerStatus(app)
        val rnrEndorserStatus = Account.getRNREndorserStatus(app)

        // B4 RNR
        val b4RnrNeedInitialHandle = Account.isB4RnrUserNeedInitialHandle(app)
        val b4RnrNeedFurtherHandle = Account.isB4RnrUserNeedFurtherHandle(app)

        ALog.d("MyPlan Account.getPortInStatus(app)", "rnrNeedHandle..." + rnrOwnerStatus + ", " + rnrEndorserStatus + ". " + Account.getPortInStatus(app))


        // rnr real name rules, head alert area
        if (Account.isNeedNonEkycRnr(app)) {
            _binding?.rnrStatusLayout?.visibility = View.VISIBLE
        } else {
            _binding?.rnrStatusLayout?.visibility = View.GONE
        }

        // These defaults are reset on every call. Only the branches below switch the alert to left
        // alignment or hide the image.
        _binding?.myOrderPortInActivateAlertView?.gravity = Gravity.CENTER
        _binding?.myPlanActivationBtn?.setImageVisibility(View.VISIBLE)
        _binding?.rnrStatusButton?.setOnClickListener { view ->
            // go to the upload form
            var myIntent = Intent(view.context, RNRUploadFormActivity::class.java)
            myIntent.putExtra(RNRUploadFormActivity.KEY_UPLOAD_FORM_TYPE, UploadFormFragment.UploadFormType.RNR_NoEkyc)
            view.context.startActivity(myIntent)
        }

        // There are three states: no port-in, port-in with service started and a paired ICCID, and
        // port-in still in progress.
        if (Account.getPortInStatus(app) == Account.PortInStatus.NONE) {
            // no port in
            _binding?.myOrderBoxPortInDateLayout?.visibility = View.GONE
            _binding?.myOrderBoxPortInTimeLayout?.visibility = View.GONE
            ALog.d("== RNR ==", "rnrNeedHandle: " + rnrNeedHandle)

            if (rnrNeedHandle) {
                ALog.d("== RNR ==", "newnew Case 3 - not paired iccid && not lost sim")
                _binding?.myOrderPortInActivateAlertView?.visibility = View.GONE
                handleRNRArea(true, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)
            } else if (Account.isIccidPaired(app) && !Account.isLostSim(app)) {
                // case 2, paired && not lost sim
                ALog.d("== RNR ==", "newnew Case 2 - paired iccid && not lost sim")
                handleRNRArea(true, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)

                setSimActivationButton(false,
                    null, R.mipmap.button_icon_activate_sim_white, View.VISIBLE, ContextCompat.getDrawable(app, R.drawable.btn_g3_bg),
                    R.array.my_order_sim_activated, -1, R.array.myplan_new_activate_sim_lbl)
            } else {
                // case 1. not paired or lost sim
                ALog.d("== RNR ==", "newnew Case 1 - not paired iccid / lost sim")
                _binding?.myOrderPortInActivateAlertView?.visibility = View.GONE
                handleRNRArea(true, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)

                setSimActivationButton(true,
                    null, null, View.GONE,
                    ContextCompat.getDrawable(app, R.drawable.btn_o_bg),
                    R.array.myplan_new_activate_sim_btn, -1, R.array.myplan_new_activate_sim_lbl)

                // non-eKYC rnr
                if (Account.isNeedNonEkycRnr(app)) {
                    _binding?.myOrderPortInActivateAlertView?.visibility = View.VISIBLE
                    _binding?.myOrderPortInActivateAlertImg?.visibility = View.GONE
                    _binding?.myOrderPortInActivateAlertView?.gravity = Gravity.LEFT
                    _binding?.myOrderPortInActivateAlertText?.gravity = Gravity.LEFT

                    _binding?.myOrderPortInActivateAlertText?.setTextColor(ContextCompat.getColor(app, R.color.color_b))
                    _binding?.myOrderPortInActivateAlertText?.text = app.getTextByLang(R.array.myplan_newnew_time_can_pair)
                }
            }
        } else if (Account.isServiceStarted(app) && Account.isIccidPaired(app)) {
            // The second assignment wins, so the alert is hidden in this state.
            _binding?.myOrderPortInActivateAlertView?.visibility = View.VISIBLE
            _binding?.myOrderPortInActivateAlertView?.visibility = View.GONE

            // lost sim
            if (Account.isLostSim(app)) {
                ALog.d("== RNR ==", "portin    - 3.1")
                setSimActivationButton(true,
                    null, null, View.GONE,
                    ContextCompat.getDrawable(app, R.drawable.btn_o_bg),
                    R.array.myplan_mnp_activate_sim_btn, -1, R.array.myplan_mnp_activate_sim_lbl)
            }
        } else { // portin

            var portinInfo = Account.calcPortinDateInfo(app)

            // Together with the check below, handleRNRArea runs exactly once in the port-in
            // branch, always with false as its first argument.
            if (!rnrNeedHandle) {
                handleRNRArea(false, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)
            }

            if (Account.isIccidPaired(app) && !Account.isLostSim(app)) {
                ALog.d("== RNR ==", "portin Case 1 - paired iccid && not lost sim")
                // Case 1
                setSimActivationButton(false,
                    null, R.mipmap.button_icon_activate_sim_white, View.VISIBLE,
                    ContextCompat.getDrawable(app, R.drawable.btn_g3_bg),
                    R.array.my_order_sim_activated, -1, R.array.myplan_mnp_activate_sim_lbl)
            } else {
                ALog.d("== RNR ==", "portin Case 2 - iccid not paired or lost sim")
                if (portinInfo.timeArrived && Account.getPortInStatus(app) != Account.PortInStatus.REJECT) {
                    ALog.d("== RNR ==", "portin    - 2.1")
                    setSimActivationButton(true, // allow to activate
                        null, null, View.GONE,
                        ContextCompat.getDrawable(app, R.drawable.btn_o_bg),
                        R.array.myplan_mnp_activate_sim_btn, -1, R.array.myplan_mnp_activate_sim_lbl)
                } else {
                    ALog.d("== RNR ==", "portin    - 2.2")
                    setSimActivationButton(true,
                        null, null, View.GONE,
                        ContextCompat.getDrawable(app, R.drawable.btn_o_bg),
                        R.array.myplan_mnp_activate_sim_btn, -1, R.array.myplan_mnp_activate_sim_lbl)
                }
            }

            _binding?.activateSimInnerText?.text = app.getTextByLang(R.array.myplan_activate_sim_inner_lbl)

            _binding?.myOrderBoxPortInDateTitle?.text = app.getTextByLang(R.array.my_order_port_in_date)
            _binding?.myOrderBoxPortInTimeTitle?.text = app.getTextByLang(R.array.my_order_port_in_time)
            // port in date/time, or arrived state
            _binding?.myOrderBoxPortInDateValue?.text = if (portinInfo.dateArrived) app.getTextByLang(R.array.my_order_port_in_time_timed) else portinInfo.displayDate
            _binding?.myOrderBoxPortInTimeValue?.text = if (portinInfo.timeArrived) app.getTextByLang(R.array.my_order_port_in_time_activated) else portinInfo.displayTime

            if (rnrNeedHandle) {
                ALog.d("== RNR ==", "portin - rnrNeedHandle")
                handleRNRArea(false, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)
            } else {
                ALog.d("== RNR ==", "portin - rnr no need to handle")

                ALog.d("== RNR ==", "portin - " + Account.getPortInStatus(app) + ", " + Account.isIccidPaired(app) + ", " + portinInfo.timeArrived)
                // Rejection is checked before the time checks and blanks the date and time shown
                // just above.
                if (Account.getPortInStatus(app) == Account.PortInStatus.REJECT) { // port in rejected
                    setSimActivationButton(false,
                        null, null, View.GONE,
                        ContextCompat.getDrawable(app, R.drawable.btn_g3_bg),
                        R.array.myplan_mnp_activate_sim_btn, -1, R.array.myplan_mnp_activate_sim_lbl)
                    _binding?.myOrderPortInActivateAlertView?.visibility = View.VISIBLE
                    _binding?.myOrderPortInActivateAlertImg?.visibility = View.VISIBLE
                    _binding?.myOrderPortInActivateAlertView?.gravity = Gravity.LEFT
                    _binding?.myOrderPortInActivateAlertText?.gravity = Gravity.LEFT
                    _binding?.myOrderPortInActivateAlertText?.setTextColor(ContextCompat.getColor(app, R.color.color_r))

                    _binding?.myOrderPortInActivateAlertImg?.setImageDrawable(ContextCompat.getDrawable(app, R.mipmap.remark_alert))
                    _binding?.myOrderPortInActivateAlertText?.text = app.getTextByLang(R.array.my_order_port_in_failed)

                    _binding?.myOrderBoxPortInDateValue?.text = "-"
                    _binding?.myOrderBoxPortInTimeValue?.text = "-"
                } else if (!portinInfo.timeArrived) { // port in time not arrived yet
                    setSimActivationButton(false,
                        null, null, View.GONE,
                        ContextCompat.getDrawable(app, R.drawable.btn_g3_bg),
                        R.array.myplan_mnp_activate_sim_btn, -1, R.array.myplan_mnp_activate_sim_lbl)
                    _binding?.myOrderPortInActivateAlertView?.visibility = View.VISIBLE
                    _binding?.myOrderPortInActivateAlertImg?.visibility = View.GONE
                    _binding?.myOrderPortInActivateAlertView?.gravity = Gravity.LEFT
                    _binding?.myOrderPortInActivateAlertText?.gravity = Gravity.LEFT
                    _binding?.myOrderPortInActivateAlertText?.setTextColor(ContextCompat.getColor(app, R.color.color_b))

                    _binding?.myOrderPortInActivateAlertText?.text = app.getTextByLang(R.array.myplan_port_in_time_cannot_pair).replace("##1", portinInfo.displayDate)
                } else if (!Account.isIccidPaired(app) && portinInfo.timeArrived) {
                    _binding?.myOrderBoxPortInDateValue?.text = "-"
                    _binding?.myOrderBoxPortInTimeValue?.text = "-"
                } else if (Account.isIccidPaired(app) && portinInfo.timeArrived) { // paired and arrived
                    _binding?.myOrderBoxPortInDateValue?.text = "-"
                    _binding?.myOrderBoxPortInTimeValue?.text = "-"
                }
            }
        }

        // Gravity and visibility of the alert may have changed in the branches above, so a
        // relayout is requested.
        _binding?.myOrderPortInActivateAlertView?.requestLayout()

        if (!b4RnrNeedInitialHandle && !b4RnrNeedFurtherHandle) {
            _binding?.b4RnrUserStatusLayout?.visibility = View.GONE
            _binding?.b4RnrUserStatusButton?.setOnClickListener { view ->
            }
        } else {
            _binding?.b4RnrUserStatusNotes?.text = app.getTextByLang(R.array.myplan_b4_rnr_user_notes)
            _binding?.b4RnrUserStatusButton?.isEnabled = true
            _binding?.b4RnrUserStatusButton?.setTextColor(Color.WHITE)
            _binding?.b4RnrUserStatusButton?.background = ContextCompat.getDrawable(app, R.drawable.btn_o_bg)
            _binding?.b4RnrUserStatusButton?.setText(app.getTextByLang(R.array.myplan_b4_rnr_user_verify))
            _binding?.b4RnrUserStatusLayout?.visibility = View.VISIBLE

            if (b4RnrNeedFurtherHandle) {
                handleb4RNRUserArea(Account.getRNROwnerPendingStatus(app), Account.getRNREndorserPendingStatus(app))
                _binding?.b4RnrUserStatusButton?.setOnClickListener { view ->
                }
            } else {
                _binding?.b4RnrUserPendingStatusLayout?.visibility = View.GONE
                _binding?.b4RnrUserStatusButton?.setOnClickListener { view ->
                }
            }
        }

        _binding?.myPlanMyOrderDesc?.text = app.getTextByLang(R.array.myplan_my_order)

        // change of ownership
        _binding?.myPlanChangeOwnershipBtnText?.text = app.getTextByLang(R.array.myplan_changeownership_apply_status) // new btn layout
        _binding?.myPlanChangeOwnershipDesc?.text = app.getTextByLang(R.array.myplan_changeownership_receving_number)

        _binding?.myPlanChangeOwnershipFormBtnText?.text = app.getTextByLang(R.array.myplan_changeownership_form)

        _binding?.myPlanDocumentDesc?.text = app.getTextByLang(R.array.myplan_my_document)

        if (Account.isLinePendingPayment(app)) {
            _binding?.subscriptionStateLbl?.text = app.getTextByLang(R.array.myplan_subscription_incomplete)
            _binding?.subscriptionStateLbl?.visibility = View.VISIBLE
        } else {
            _binding?.subscriptionStateLbl?.text = ""
            _binding?.subscriptionStateLbl?.visibility = View.GONE
        }

        // next plan info
        var basePlanName = app.accountInfo?.nextMonthBasePlanCode ?: ""

        // This returns early and hides the next-plan area, so everything that must be set on every
        // call has to come before this check.
        if (basePlanName.length == 0) {
            _binding?.nextPlanArea?.visibility = View.GONE
            return
        }

        _binding?.nextPlanCreateDesc?.text = app.getTextByLang(R.array.myplan_next_plan_create_date)
        _binding?.nextPlanDesc?.text = app.getTextByLang(R.array.myplan_next_plan_name)
        _binding?.nextPlanActiveDesc?.text = app.getTextByLang(R.array.myplan_next_plan_active_date)

        _binding?.nextPlanCreateText?.text = CommonTools.dobToCommonDateFormat(app, app.accountInfo?.nextMonthPlanCreateDate ?: "")
        _binding?.nextPlanActiveText?.text = CommonTools.dobToCommonDateFormat(app, app.accountInfo?.nextMonthPlanActiveDate ?: "")

        if (mNextPlanInfo != null) {
            val lang = if (app.lang == app.LANG_EN_HK) "en" else "zh"
            val planText = mNextPlanInfo?.optJSONObject("name")?.optString(lang, "") ?: ""
            _binding?.nextPlanText?.text = String(planText.toByteArray(charset("ISO-8859-1")), Charsets.UTF_8)

            var cn_speedUpgrade = app.accountInfo?.nextSpeedUpgrade

            ALog.d("1.107.0", "next speed upgrade $cn_speedUpgrade")

            // Precedence is ((a ?: 0) > 0) || ((b ?: 0) > 0 && (c ?: 0) == 0). The label is shown
            // when a next speed upgrade exists, or when only the current one exists.
            if ((cn_speedUpgrade?.length ?: 0 > 0) || (app.accountInfo?.speedUpgrade?.length ?: 0 > 0 && app.accountInfo?.nextSpeedUpgrade?.length ?: 0 == 0)) {
                // With no next speed upgrade, the current one is assumed to carry over into the
                // next plan.
                if (app.accountInfo?.speedUpgrade?.length ?: 0 > 0 && app.accountInfo?.nextSpeedUpgrade?.length ?: 0 == 0) { // fall back to the current speed upgrade
                    cn_speedUpgrade = app.accountInfo?.speedUpgrade
                }

                val resID = resources.getIdentifier("vas_vas_" + cn_speedUpgrade?.lowercase() + "_lbl", "array", requireContext().packageName)
                if (resID != 0) {
                    // The speed upgrade label is appended on a new line under the next plan name.
                    _binding?.nextPlanText?.text = "${_binding?.nextPlanText?.text ?: ""}\n${app.getTextByLang(resID)}"
                    ALog.d("1.107.0", "next speed upgrade " + resID + ", " + app.getTextByLang(resID))
                }
            }
        }

        _binding?.nextPlanArea?.visibility = View.VISIBLE
	}
}
