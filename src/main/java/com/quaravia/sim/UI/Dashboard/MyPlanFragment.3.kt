package com.quaravia.sim.UI.Dashboard

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.DialogHandler
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.databinding.FragmentMyPlanBinding

class MyPlanFragment : BaseFragment() {

    /**
     * Views are reached only through ?. so every update is a no-op while this is null.
     */
    private var _binding: FragmentMyPlanBinding? = null

    /**
     * Other classes can read this but only this class can assign it. It starts empty.
     */
    var nextMonthBasePlanCode: String = ""
        private set

    /* rnr */
    private class b4RnrUserAreaCallback(private val fragment: MyPlanFragment): FragmentCallback.CommonCallback {

        override fun onSuccess(data: String?) {
            fragment.callbackToMain?.goToRNRRejectFlow()
        }

        override fun onFailed() {
        }
    }

    private fun handleRNRAreaClick(fragment: MyPlanFragment, view: View) {
        val callbackToMain = fragment.callbackToMain

        ALog.d("== RNR ==","rnrStatusButton onclick")
        callbackToMain?.goToRNRRejectFlow()
    }

    /**
     * Either party at "P" takes precedence over any rejection. A status counts as rejected if it
     * contains "R" anywhere, but only R01 to R04 and R21 yield reason text. Any other status
     * leaves every view as it was.
     */
    private fun handleb4RNRUserArea(ownerPendingStatus: String, endorserPendingStatus: String) {
        ALog.d("== RNR ==","handleb4RNRUserArea - $ownerPendingStatus, $endorserPendingStatus")

        //In Proecssing
        if(ownerPendingStatus == "P" || endorserPendingStatus == "P") {
            _binding?.b4RnrUserPendingStatusLayout?.gravity = Gravity.LEFT
            _binding?.b4RnrUserPendingStatusLayout?.visibility = View.VISIBLE
            _binding?.b4RnrUserPendingStatusIcon?.setImageDrawable(ContextCompat.getDrawable(app, R.mipmap.btn_rnr_loading))
            _binding?.b4RnrUserPendingStatusLbl?.text = app.getTextByLang(R.array.myplan_rnr_inprogress)
            _binding?.b4RnrUserPendingStatusLbl?.setTextColor(Color.BLACK)
            _binding?.b4RnrUserPendingStatusLbl?.gravity = Gravity.LEFT

            // The button is disabled while processing, and its text is taken from the localized
            // array.
            _binding?.b4RnrUserStatusButton?.isEnabled=false
            _binding?.b4RnrUserStatusButton?.setImageDrawable(null)
            _binding?.b4RnrUserStatusButton?.textView?.text = app.getTextByLang(R.array.myplan_rnr_status_processing)
            _binding?.b4RnrUserStatusButton?.setBackground(ContextCompat.getDrawable(app, R.drawable.btn_o_rnr_inprogress))
            _binding?.b4RnrUserStatusButton?.setTextColor(Color.WHITE)
        }

        //Rejected - no info, party pending, fails, mix fail
        else if(ownerPendingStatus.contains("R") || endorserPendingStatus.contains("R")) {
            // Set by R21 from either party. It hides the status line so only the retry button
            // shows, whatever the other party's code is.
            var isFull = false
            var ownerFailReason = "" //No image, unmatch, unclear, invalid, no info
            var enodserFailReason = "" //as above
            when(ownerPendingStatus) {
                "R01" -> {
                    ownerFailReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_no_image)
                }
                "R02" ->
                {
                    ownerFailReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_unmatch)
                }
                "R03" ->
                {
                    ownerFailReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_unclear)
                }
                "R04" ->
                {
                    ownerFailReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_invaid)
                }
                "R21" ->
                {
                    ownerFailReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_no_info)
                    isFull = true
                }
            }

            when(endorserPendingStatus) {
                "R01" -> enodserFailReason = app.getTextByLang(R.array.myplan_rnr_fail_endorser_no_image)
                "R02" -> enodserFailReason = app.getTextByLang(R.array.myplan_rnr_fail_endorser_unmatch)
                "R03" -> enodserFailReason = app.getTextByLang(R.array.myplan_rnr_fail_endorser_unclear)
                "R04" ->
                {
                    enodserFailReason = app.getTextByLang(R.array.myplan_rnr_fail_endorser_invaid)
                }
                "R21" ->
                {
                    enodserFailReason = app.getTextByLang(R.array.myplan_rnr_fail_endorser_no_info)
                    isFull = true
                }
            }

            val textAND = app.getTextByLang(R.array.myplan_rnr_fail_and)
            var rejectReason = ownerFailReason
            // The two reasons are joined only when both exist. For example, "X" and "Y" give "X
            // and Y", "X" alone stays "X", and no known codes give an empty string.
            if(rejectReason.isNotEmpty() && enodserFailReason.isNotEmpty()) rejectReason +=  " " + textAND + " "
            rejectReason += enodserFailReason

            if(isFull) {
               _binding?.b4RnrUserPendingStatusLayout?.visibility = View.GONE
            }
            else {
                _binding?.b4RnrUserPendingStatusLayout?.gravity = Gravity.LEFT
                _binding?.b4RnrUserPendingStatusLayout?.visibility = View.VISIBLE
                _binding?.b4RnrUserPendingStatusIcon?.setImageDrawable(ContextCompat.getDrawable(app, R.mipmap.btn_rnr_cross))
                // Every "##1" in the localized template is replaced with the combined reason.
                _binding?.b4RnrUserPendingStatusLbl?.text = app.getTextByLang(R.array.myplan_rnr_fail).replace("##1", rejectReason)
                _binding?.b4RnrUserPendingStatusLbl?.setTextColor(Color.BLACK)
                _binding?.b4RnrUserPendingStatusLbl?.gravity = Gravity.LEFT
            }

            _binding?.b4RnrUserStatusButton?.isEnabled=true
            _binding?.b4RnrUserStatusButton?.setImageDrawable(null)
            _binding?.b4RnrUserStatusButton?.textView?.text = app.getTextByLang(R.array.myplan_rnr_status_retry)
            _binding?.b4RnrUserStatusButton?.setBackground(ContextCompat.getDrawable(app, R.drawable.btn_o_bg))
            _binding?.b4RnrUserStatusButton?.setTextColor(Color.WHITE)
            // Retry goes through the HKID prompt first. The reject flow opens only if that prompt
            // reports success.
            _binding?.b4RnrUserStatusButton?.setOnClickListener{
                ALog.d("== RNR ==","b4RnrUserStatusButton onclick")
                checkHkidPrompt(b4RnrUserAreaCallback(this))
            }
        }
    }

    private fun setLayoutTextRejectClick(fragment: MyPlanFragment, view: View) {
        ALog.d("== RNR ==", "b4RnrUserStatusButton onclick")
        fragment.callbackToMain?.goToRNRRejectFlow()
    }

    private fun setLayoutTextEkycClick(fragment: MyPlanFragment, view: View) {
        ALog.d("== RNR ==", "b4RnrUserStatusButton onclick")

        // Inside the eKYC banner redirect period the intro flow opens. Otherwise the same reject
        // flow as the retry path opens.
        if (Account.isWithinEkycBannerRedirectPeriod(fragment.app)) {
            fragment.callbackToMain?.goToRNRIntroFlow()
        } else {
            fragment.callbackToMain?.goToRNRRejectFlow()}
    }

    private fun setListenerChangePaymentClick(fragment: MyPlanFragment, view: View) {
        // Opens only while the line is pending payment. Login activation below uses the opposite
        // test, so for a given state only one of the two responds.
        if (Account.isLinePendingPayment(fragment.app)) {
            fragment.callbackToMain?.goToChangePayment()
        }
    }

    private fun setListenerHkidClick(fragment: MyPlanFragment, view: View) {
        fragment.checkHkidAndGetChangeOwnershipForm()
    }

    private fun setListenerLoginClick(fragment: MyPlanFragment, view: View) {
        if (!Account.isLinePendingPayment(fragment.app)) {
            fragment.callbackToMain?.goToLoginActivation()
        }
    }

    private fun setListenerEffDateRemarkClickA(fragment: MyPlanFragment, view: View) {
        DialogHandler.showDialogInHtml(fragment.requireActivity(), fragment.app.getTextByLang(R.array.myplan_eff_date_remark))
    }

    private fun setListenerEffDateRemarkClickB(fragment: MyPlanFragment, view: View) {
        DialogHandler.showDialogInHtml(fragment.requireActivity(), fragment.app.getTextByLang(R.array.myplan_eff_date_remark))
    }

    private fun setListenerPendingPaymentClick(fragment: MyPlanFragment, view: View) {
        if (Account.isLinePendingPayment(fragment.app)) {
            fragment.callbackToMain?.goToPendingPayment()
        }
    }

    private fun setListenerFreeToPayClick(fragment: MyPlanFragment, view: View) {
        var nextMonthBasePlanCode = ""

        if (fragment.nextMonthBasePlanCode == nextMonthBasePlanCode)
            fragment.callbackToMain?.goToFreeToPayFlow()
        else
            fragment.callbackToMain?.goToFreeToPayFlow()
    }

    private fun setListenerAboutOfferClick(fragment: MyPlanFragment, view: View) {
        val msg = fragment.app.getTextByLang(R.array.myplan_about_offer_desc)
        fragment.callbackToMain?.showInfoDialog2(0, R.array.myplan_about_offer_btn, message = msg)
    }

    private fun setListenerChangePlanClick(fragment: MyPlanFragment, view: View) {
        // A missing current plan becomes "", while the next plan keeps null when absent.
        val currentPlan = fragment.app.accountInfo?.chargeMthPlan ?: ""
        val nextPlan = fragment.app.accountInfo?.nextMonthBasePlanCode
        val speedUpgrade = fragment.app.accountInfo?.speedUpgrade ?: ""

        // The request carries the current plan code and speed upgrade. The result is handled by
        // setListenerChangePlanCallback.
        if (nextPlan!="" && nextPlan != currentPlan) {
            GiftApiRequest.changeNextMonthPlanCode(fragment.app, fragment.activity as BaseActivity, currentPlan, speedUpgrade, setListenerChangePlanCallback(fragment))
        }
    }

    private fun setListenerBasePlanClick(fragment: MyPlanFragment, view: View) {
        fragment.callbackToMain?.goToChangeBaseMonthPlan("myplan")
    }

    private fun setListenerAdditionalChargesClick(fragment: MyPlanFragment, view: View) {
        fragment.callbackToMain?.goToAdditionalCharges()
    }

}
