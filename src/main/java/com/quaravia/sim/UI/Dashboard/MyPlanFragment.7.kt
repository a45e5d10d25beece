package com.quaravia.sim.UI.Dashboard

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.databinding.FragmentMyPlanBinding
import org.json.JSONObject

class MyPlanFragment : BaseFragment() {
    private var _binding: FragmentMyPlanBinding? = null
    /**
     * Throws if read while the view is absent, so only click handlers that run while the view is
     * attached may use it.
     */
    private val binding get() = _binding!!

    var mCurrnetPlanInfo: JSONObject? = null
    var mNextPlanInfo: JSONObject? = null
    var subscribedMonthly: Boolean = false
    var monthlyPlanName: String = ""
    var nextMonthBasePlanCode: String = ""
    var trialNotes: String = ""

    /**
     * Each `_binding?.` skips wiring when the view is not yet created, so no listener is attached
     * in that case.
     */
    override fun setListener() {
        _binding?.changePaymentBtn?.setOnClickListener() {
            (activity as DashboardActivity?)?.replaceChildFragment(PaymentMethodFragment(), true)
        }
        _binding?.payNowBtn?.setOnClickListener(){
            // Payment opens only for plan status NORMAL or NORMAL-SUSPENDED; with no plan info or
            // any other status the tap does nothing.
            if(mCurrnetPlanInfo == null || (!mCurrnetPlanInfo!!.optString(KEY_STATUS).equals("NORMAL")&&!mCurrnetPlanInfo!!.optString(KEY_STATUS).equals("NORMAL-SUSPENDED"))){
                return@setOnClickListener
            }
            (activity as DashboardActivity?)?.replaceChildFragment(WebWrapperFragment(mDashboardViewModel.getHomeUrl() + WEBVIEW_BPM_PAYMENT_PATH, false), true)
        }

        _binding?.trialToPaidDetailBtn?.setOnClickListener(){
            // Only the first subscribed trial is shown; with an empty list the tap does nothing
            // and the detail area stays hidden.
            if(subscribedTrials.optJSONObject(0) != null) {
                val obj = subscribedTrials.optJSONObject(0)
                binding.trialCurrentPlanCode?.text = obj.optString(KEY_BASE_PLAN_CODE)
                val type = obj.optString(KEY_TYPE)
                // Without template data no lookup is made and the name falls back to the localized
                // unknown-plan text.
                val planName = if (mTemplateData.isEmpty()) null else getPlanNameWithType(
                    PLAN_CODE_KEY_NAME, obj.optString(KEY_BASE_PLAN_CODE), type
                )

                if (planName == null) {
                    binding.trialCurrentPlanName?.text = N.getString("planName_unknown_restore")
                } else {
                    binding.trialCurrentPlanName?.text = planName.optString(POSITION_NAME)
                }

                binding.trialNextPlanCode?.text = obj.optString(KEY_PREV_BASE_PLAN_CODE)
                var nextPlanData =
                    if (mTemplateData.isEmpty()) null else getPlanNameWithType(
                        PLAN_CODE_KEY_NAME,
                        obj.optString(KEY_PREV_BASE_PLAN_CODE),
                        type
                    )
                // If the previous base plan code has no direct match, it is retried after mapping
                // it through `getCodeFromCampaignCode`, and only then falls back to the
                // unknown-plan text.
                if (nextPlanData == null) {
                    nextPlanData = if (mTemplateData.isEmpty()) null else getPlanNameWithType(
                        PLAN_CODE_KEY_NAME,
                        getCodeFromCampaignCode(obj.optString(KEY_PREV_BASE_PLAN_CODE)),
                        type
                    )

                    if (nextPlanData == null) {
                        binding.trialNextPlanName?.text = N.getString("planName_unknown_restore")
                    } else {
                        binding.trialNextPlanName?.text = nextPlanData.optString(POSITION_NAME)
                    }
                } else {
                    binding.trialNextPlanName?.text = nextPlanData.optString(POSITION_NAME)
                }

                val trialDate = obj.optString(KEY_CHANGE_PRODUCT_DATE)
                binding.trialExpiredDate?.text = trialDate
                // `currentDate` must be set before this tap or the `!!` throws.
                if (DateDiff(currentDate!!, trialDate)) {
                    binding.trialUnderLine?.visibility = View.VISIBLE
                    binding.trialDate1?.text = trialDate
                } else {
                    // The date is cleared, not just hidden, so a value from an earlier tap is not
                    // left behind.
                    binding.trialUnderLine?.visibility = View.GONE
                    binding.trialDate1?.text = ""
                }
                // The area is revealed only after every field above is filled, so it never shows
                // partial data.
                binding.trialToPaidDetailArea?.visibility = View.VISIBLE
            }
        }

        _binding?.aboutOfferButton?.setOnClickListener(){
            val builder = AlertDialog.Builder(activity as DashboardActivity)
            with(builder){

                // Build the dialogue

                view = CustomAlert.createMessageView(view, N.getString(L.MYPLAN_ALERT_MESSAGE))

                view = CustomAlert.createTitleView(view, N.getString(L.MYPLAN_ALERT_TITLE_MESSAGE))

                setPositiveButton(
                    N.getString(L.MYPLAN_ALERT_CLOSE),
                    DialogInterface.OnClickListener
                    { dialog, which ->
                        // set up dialog closing
                        dialog.cancel()
                    })
                // Lets the back key or an outside tap close the dialog as well as the button.
                setCancelable(true)
                view = CustomAlert.customTitleView(builder)


                show()
            }

        }
        _binding?.cancelChangePlanBtn?.setOnClickListener(){
            (activity as DashboardActivity?)?.replaceChildFragment(PlanChangeRuleFragment(),true)
        }

        _binding?.changeBaseMonthPlanBtn?.setOnClickListener(){
            // Without a monthly subscription the base plan list opens; with one, the list of
            // add-on plans opens instead.
            if(!subscribedMonthly) {
                (activity as DashboardActivity?)?.replaceChildFragment(PlanListFragment(), true)
            }else{
                (activity as DashboardActivity?)?.replaceChildFragment(AddPlanListFragment(), true)
            }
        }

        _binding?.additionalChargeBtn?.setOnClickListener(){
            (activity as DashboardActivity?)?.replaceChildFragment(AddOptionListFragment(), true)
        }

        // Only these four buttons get the tap effect.
        _binding?.cancelChangePlanBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.changeBaseMonthPlanBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.additionalChargeBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.aboutOfferButton?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.myPlanMyOrderBtn?.setOnClickListener(){
            (activity as DashboardActivity?)?.replaceChildFragment(MyOrderFragment(), true)
        }
        // Opens the in-app ownership screen, with no connectivity check, unlike the web form
        // below.
        _binding?.myPlanChangeOwnershipBtn?.setOnClickListener(){ (activity as DashboardActivity?)?.replaceChildFragment(OwnerShipChangeFragment(), true) }
        _binding?.myPlanChangeOwnershipFormBtn?.setOnClickListener(){
            // The web form needs a connection, so offline users get an alert instead of a blank
            // page.
            if(!isOnline(context)){
                CustomAlert.show(activity, N.getString(L.LOGIN_OFFLINE_TITLE), N.getString(L.LOGIN_OFFLINE_MESSAGE))
            }else {
                (activity as DashboardActivity?)?.replaceChildFragment(
                    WebWrapperFragment(WEBVIEW_OWNERSHIP_CHANGE, true),
                    true
                )
            }
        }

        _binding?.myPlanActivationBtn?.setOnClickListener{
            // Activation opens only when this flag equals "1"; any other value leaves the tap with
            // no effect.
            if(mDashboardViewModel.getDatingfiefNmp().equals("1")) {
                mActivity.replaceChildFragment(
                    WebWrapperFragment(mDashboardViewModel.getMnpPostUrl(), true),
                    true
                )
            }
        }

        _binding?.myOrderBoxPortInDateInfoBtn?.setOnClickListener(){
            val builder = AlertDialog.Builder(activity as DashboardActivity)
            with(builder){

                // Build the dialogue

                view = CustomAlert.createMessageView(view, N.getString(L.DASHBOARD_MYORDERPORTIN_DATE_INFO))

                setPositiveButton(
                    N.getString(L.MYPLAN_ALERT_CLOSE),
                    DialogInterface.OnClickListener
                    { dialog, which ->
                        // set up dialog closing
                        dialog.cancel()
                    })
                setCancelable(true)



                show()
            }
        }

        _binding?.myOrderBoxPortInTimeInfoBtn?.setOnClickListener(){
            val builder = AlertDialog.Builder(activity as DashboardActivity)
            with(builder){

                // Build the dialogue

                view = CustomAlert.createMessageView(view, N.getString(L.DASHBOARD_MYORDERPORTIN_TIME_INFO))

                setPositiveButton(
                    N.getString(L.MYPLAN_ALERT_CLOSE),
                    DialogInterface.OnClickListener
                    { dialog, which ->
                        // set up dialog closing
                        dialog.cancel()
                    })
                setCancelable(true)


                show()
            }
        }
    }

}
