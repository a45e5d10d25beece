package com.quaravia.sim.UI.Dashboard

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.Hardcode
import com.quaravia.sim.Common.HardcodeResult
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.PlanInfo
import com.quaravia.sim.databinding.FragmentMyPlanBinding
import org.json.JSONObject

class MyPlanFragment :
    BaseFragment() {

    var mCurrnetPlanInfo: JSONObject? = null
        private set
    var mNextPlanInfo: JSONObject? = null
        private set
    var deliveryStatusJson: JSONObject? = null
    var subscribedMonthly: Boolean = false
        private set
    var monthlyPlanName: String = ""
        private set
    var nextMonthBasePlanCode: String = ""
        private set
    var trialNotes: String = ""
        private set
    private var _binding: FragmentMyPlanBinding? = null
    var hasShownShowRNRRemindar: Boolean = false


    companion object {
        /**
         * 处理交卡相关点击 (Handle delivery related clicks)
         */
        private fun handleDeliveryClick(fragment: MyPlanFragment, itemView: View?) {
            // With no "delivery" object, dStatus is null and is passed to the override as an empty
            // string.
            val delivery =
                fragment.deliveryStatusJson?.optJSONObject("delivery")
            var dStatus = delivery?.optString("code", "")

            // A hardcoded delivery type may override the real one
            val result: HardcodeResult = Hardcode.fakeWith(
                Hardcode.DELIVERY_TYPE,
                Hardcode.DELIVERY_TYPE_VALUE,
                dStatus ?: ""
            )
            // A hardcoded delivery type replaces the server code before any branch below is
            // chosen.
            if (result.isFake) {
                dStatus = result.value as String
            }

            if (dStatus == "noaddr") {
                fragment.callbackToMain?.showSimOnHandDialog()
            } else if (dStatus == "btravel") {
                fragment.callbackToMain?.showTravelSim2in1Dialog()
            } else if (!Account.isLinePendingPayment(fragment.app)) {
                fragment.callbackToMain?.goToMyOrder()
            }
        }

        /**
         * 处理更改所有权相关点击 (Handle change ownership related clicks)
         */
        private fun handleChangeOwnershipClick(fragment: MyPlanFragment, itemView: View?) {
            // 检查HKID并获取更改所有权状态
            fragment.checkHkidAndGetChangeOwnershipStatus()
        }

    }

    private fun setSimActivationButton(
        btnEnabled: Boolean,
        btnBackgroundDrawable: Drawable?,
        btnImageResId: Int?,
        btnIconImageVisibility: Int,
        btnBackgroundDrawableViaId: Drawable?,
        simActivationBtnTextId: Int,
        simActivationBtnTextArgbColor: Int,
        simActivationDescLblId: Int
    ) {
        ALog.d(
            "== RNR ==",
            "setSimActivationButton: $btnEnabled / $simActivationBtnTextId, $simActivationDescLblId"
        )

        _binding?.myPlanActivationBtn?.isEnabled = btnEnabled
        // The port-in alert is hidden only when enabling; disabling leaves its visibility
        // unchanged.
        if (btnEnabled) {
            _binding?.myOrderPortInActivateAlertView?.visibility = View.GONE
        }

        // A resource id is used only when no drawable is given and the id is neither null nor -1;
        // otherwise the drawable is set, and a null drawable clears the image.
        if (btnBackgroundDrawable == null && btnImageResId != null && btnImageResId != -1) {
            _binding?.myPlanActivationBtn?.setImageResource(btnImageResId)
        } else {
            _binding?.myPlanActivationBtn?.setImageDrawable(
                btnBackgroundDrawable
            )
        }

        _binding?.myPlanActivationBtn?.setImageVisibility(btnIconImageVisibility)
        _binding?.myPlanActivationBtn?.background = btnBackgroundDrawableViaId
        _binding?.myPlanActivationBtn?.setTextColor(simActivationBtnTextArgbColor)
        _binding?.myPlanActivationBtn?.setText(simActivationBtnTextId)

        // 更新固定提示文本
        _binding?.activateSimInnerText?.text =
            app.getTextByLang(R.array.myplan_activate_sim_inner_lbl)

        val descView: TextView? = _binding?.myPlanActivationDesc
        descView?.text = app.getTextByLang(simActivationDescLblId)
    }

    private fun showTrialPrompt() {
        callbackToMain?.showInfoDialog(
            R.array.error_trial_deny_action, R.array.common_check_tariff_plan,
            object : DialogOnClickCallback {
                override fun onConfirmClicked() {
                    callbackToMain?.goToFreeToPayFlow()
                }

                override fun onCancelClicked() {
                    // no action
                }
            },
            showFullImage = true,
            confirmBtnTextId = R.array.common_btn_ok
        )
    }

    override fun convertNecessaryInfo() {
        // Defaults apply on every call, so the monthly plan section stays hidden unless a matching
        // plan is found below.
        monthlyPlanName = "0GB"
        _binding?.monthlyPlanLayout?.visibility = View.GONE
        _binding?.monthlyPlanLayoutTopGap?.visibility = View.GONE
        _binding?.myPlanLlVertical?.visibility = View.VISIBLE


        if (Account.isServiceStarted(app) && Account.isIccidPaired(app)) {
            val availablePlan = app.availablePlan
            if (availablePlan != null) {
                val availPlanJarray = mutableListOf<PlanInfo>()

                for (planObj in availablePlan.getMonthlyPlanList()) {
                    // Requires accountInfo to be non-null whenever the service is started, the
                    // ICCID is paired and available plans are loaded.
                    if (planObj.dataTopUp == app.accountInfo!!.currentMonthlyPlanCode) {
                        availPlanJarray.add(planObj)
                    }

                }
                nextMonthBasePlanCode = app.accountInfo!!.nextMonthBasePlanCode

                if (availPlanJarray.isNotEmpty()) {

                    if (app.lang == app.LANG_EN_HK) {
                        // Only the first matching plan is used, and every "+" is stripped from its
                        // title.
                        monthlyPlanName = availPlanJarray[0].getTitleEn().replace("+", "")
                    } else {
                        monthlyPlanName = availPlanJarray[0].getTitleZh().replace("+", "")
                    }

                    _binding?.monthlyPlanLayout?.visibility = View.VISIBLE
                    _binding?.monthlyPlanLayoutTopGap?.visibility = View.VISIBLE
                }
            }
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reset on each view creation, so the reminder flag does not survive a recreated view.
        hasShownShowRNRRemindar = false

        _binding = FragmentMyPlanBinding.inflate(inflater, container, false)
        // Hidden on each inflate, and again on each successful resume check.
        _binding?.scrollView?.visibility = View.INVISIBLE

        return binding.root

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes every later _binding?. call a no-op after the view is gone.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        if (callbackToMain?.isWebviewOn == true) {
            ALog.d("MyPlan", "onResumeCheckingSuccess skip by webview on.")
            return
        }

        _binding?.scrollView?.visibility = View.INVISIBLE

        // Order matters: each prompt check that returns true takes over this resume, and a false
        // myplanChecking result stops it.
        if (PopupPromptCheckHandler.travelSimPairedPendingChecking(
                app,
                requireActivity() as MainActivity
            )
        ) {
            return
        }


        if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(
                app,
                requireActivity() as MainActivity,
                true
            )
        ) {
            return
        }

        if (!PopupPromptCheckHandler.myplanChecking(
                app,
                requireActivity() as MainActivity
            )
        ) {
            return
        }

        // Lost SIM is checked first, so it takes the delivery path even when the service has
        // started.
        if (Account.isLostSim(app)) {
            getPairedDeliveryStatus()
            return
        }


        // Lines pending payment also load dashboard info rather than delivery status.
        if ((Account.isServiceStarted(app) && Account.isIccidPaired(app)) || Account.isLinePendingPayment(
                app
            )
        ) {
            getDashboardInfo()
            return
        }

        getDeliveryStatus()


    }

    override fun refreshFragment() {
        super.refreshFragment()

        setLayoutBeforeNetworkRequest()
        // Requires chargeMthPlan to be set; a null value throws here.
        getPlanDesc(app.accountInfo?.chargeMthPlan!!)

    }


}
