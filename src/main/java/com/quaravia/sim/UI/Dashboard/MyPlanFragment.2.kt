package com.quaravia.sim.UI.Dashboard

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentMyPlanBinding

class MyPlanFragment: BaseFragment() {

    /**
     * Every access below goes through ?., so calls after the binding is cleared change nothing.
     */
    private var _binding: FragmentMyPlanBinding? = null

    // Shows the RNR (eKYC) area of the my-plan screen for the given owner and endorser statuses.
    private fun handleRNRArea(isNewNew: Boolean, rnrNeedHandle: Boolean, ownerStatus: String, endorserStatus: String) {
        ALog.d("== RNR ==", "handleRNRArea - newnew? ${isNewNew}")
        // When rnrNeedHandle is false, the section shows as verified and SIM activation is
        // enabled.
        if(rnrNeedHandle) {
            _binding?.myOrderPortInActivateAlertText?.text = getApp().getTextByLang(R.array.myplan_pair_sim_ekyc_first_pls)
            _binding?.myOrderPortInActivateAlertText?.setTextColor(Color.BLACK)
            _binding?.myOrderPortInActivateAlertText?.gravity = Gravity.LEFT
            _binding?.myOrderPortInActivateAlertImg?.visibility = View.GONE
            _binding?.myOrderPortInActivateAlertView?.visibility = View.VISIBLE
            _binding?.myOrderPortInActivateAlertView?.gravity = Gravity.LEFT
            // Cleared first so a link from an earlier call cannot remain when the "R" branch runs,
            // since that branch never sets this text.
            _binding?.rnrStatusAlertText2?.text = ""

            // Pending is checked first, so "P" on either side wins over an "R" code on the other
            // side.
            if(ownerStatus == "P" || endorserStatus == "P") {
                _binding?.rnrStatusAlertView?.gravity = Gravity.LEFT
                _binding?.rnrStatusAlertView?.visibility = View.VISIBLE
                _binding?.rnrStatusAlertImg?.setImageDrawable(
                    ContextCompat.getDrawable(
                        getApp(),
                        R.mipmap.btn_rnr_loading
                    )
                )
                _binding?.rnrStatusAlertText?.text = getApp().getTextByLang(if (isNewNew) R.array.myplan_ekyc_pending_newnew else R.array.myplan_ekyc_pending_mnp)
                _binding?.rnrStatusAlertText?.setTextColor(Color.BLACK)
                _binding?.rnrStatusAlertText?.gravity = Gravity.LEFT

                if (isNewNew) {
                    _binding?.rnrStatusAlertText2?.text =
                        CommonTools.fromHtml(getApp().getTextByLang(R.array.myplan_ekyc_pending_newnew2))
                } else {
                    val linkTxt = getApp().getTextByLang(R.array.myplan_ekyc_pending_mnp2)
                    val str = CommonTools.fromHtml(linkTxt)
                    val spanTxt = SpannableStringBuilder(str)
                    val spans =
                        spanTxt.getSpans(0, str.length, URLSpan::class.java)
                    // The FAQ entry "faqEkycPortin" opens whatever URL the link in the localized
                    // HTML carries.
                    for (span in spans) {
                        val clickable: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(view: View) {
                                ALog.d("MyPlan", "onClick. ${view}")

                                val act: FragmentCallback? = callbackToMain
                                act?.goToFaq("faqEkycPortin")
                            }
                        }
                        CommonTools.makeLinkClickable(spanTxt, span, clickable)
                    }

                    _binding?.rnrStatusAlertText2?.text = spanTxt
                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpans.
                    _binding?.rnrStatusAlertText2?.movementMethod =
                        LinkMovementMethod.getInstance()
                }

                val notesByLang = getApp().getTextByLang(if (isNewNew) R.array.myplan_rnr_retry_notes_newnew else R.array.myplan_rnr_retry_notes_mnp)
                _binding?.rnrStatusNotes?.text = CommonTools.fromHtml(notesByLang)

                // While pending, the button is disabled and shows the processing text, so no
                // resubmission can start from here.
                _binding?.rnrStatusButton?.isEnabled = false
                _binding?.rnrStatusButton?.setImageDrawable(null)
                _binding?.rnrStatusButton?.textView?.text = getApp().getTextByLang(R.array.myplan_rnr_status_processing)
                _binding?.rnrStatusButton?.background = ContextCompat.getDrawable(getApp(), R.drawable.btn_o_rnr_inprogress)
                _binding?.rnrStatusButton?.setTextColor(Color.WHITE)
                _binding?.rnrStatusTitle?.text = getApp().getTextByLang(R.array.myplan_ekyc_heading)
            }
            else if(ownerStatus.contains("R") || endorserStatus.contains("R")) {
                var notHandleAlertMsg = false
                var ekycResultRNRReason = ""
                var ekycResultRNRReasonAll = ""
                when(ownerStatus) {
                    "R01" -> {
                        ekycResultRNRReason = getApp().getTextByLang(R.array.myplan_rnr_fail_owner_no_image)
                    }
                    "R02" -> {
                        ekycResultRNRReason = getApp().getTextByLang(R.array.myplan_rnr_fail_owner_unmatch)
                    }
                    "R03" -> {
                        ekycResultRNRReason = getApp().getTextByLang(R.array.myplan_rnr_fail_owner_unclear)
                    }
                    "R04" -> {
                        ekycResultRNRReason = getApp().getTextByLang(R.array.myplan_rnr_fail_owner_invaid)
                    }
                    "R21" -> {
                        // An "R21" code on either side hides the failure alert. It also switches
                        // the button label to the user-verify text.
                        notHandleAlertMsg = true
                        ekycResultRNRReason = getApp().getTextByLang(R.array.myplan_rnr_fail_owner_no_info)
                    }
                }

                when(endorserStatus) {
                    "R01" -> {
                        ekycResultRNRReasonAll = getApp().getTextByLang(R.array.myplan_rnr_fail_endorser_no_image)
                    }
                    "R02" -> {
                        ekycResultRNRReasonAll = getApp().getTextByLang(R.array.myplan_rnr_fail_endorser_unmatch)
                    }
                    "R03" -> {
                        ekycResultRNRReasonAll = getApp().getTextByLang(R.array.myplan_rnr_fail_endorser_unclear)
                    }
                    "R04" -> {
                        ekycResultRNRReasonAll = getApp().getTextByLang(R.array.myplan_rnr_fail_endorser_invaid)
                    }
                    "R21" -> {
                        notHandleAlertMsg = true
                        ekycResultRNRReasonAll = getApp().getTextByLang(R.array.myplan_rnr_fail_endorser_no_info)
                    }
                }

                val andOpt = getApp().getTextByLang(R.array.myplan_rnr_fail_and)
                // The owner and endorser reasons are joined with the localized "and" only when
                // both are non-empty. Owner "R01" with endorser "R03" gives "<owner no image>
                // <and> <endorser unclear>". If only one side matched, its reason stands alone. If
                // neither matched, for example "R99", the text is empty and "##1" is replaced with
                // nothing.
                val rnrMsg =
                    (if(ekycResultRNRReason.length > 0 && ekycResultRNRReasonAll.length > 0) ekycResultRNRReason + " " + andOpt + " " else ekycResultRNRReason) + ekycResultRNRReasonAll
                if(notHandleAlertMsg) {
                    _binding?.rnrStatusAlertView?.visibility = View.GONE
                } else {
                    _binding?.rnrStatusAlertView?.gravity = Gravity.LEFT
                    _binding?.rnrStatusAlertView?.visibility = View.VISIBLE
                    _binding?.rnrStatusAlertImg?.setImageDrawable(
                        ContextCompat.getDrawable(
                            getApp(),
                            R.mipmap.btn_rnr_cross
                        )
                    )
                    _binding?.rnrStatusAlertText?.text =
                        getApp().getTextByLang(R.array.myplan_rnr_fail).replace("##1", rnrMsg)
                    _binding?.rnrStatusAlertText?.setTextColor(Color.BLACK)
                    _binding?.rnrStatusAlertText?.gravity = Gravity.LEFT
                }

                var notesByLang = getApp().getTextByLang(if (isNewNew) R.array.myplan_rnr_retry_notes_newnew else R.array.myplan_rnr_retry_notes_mnp)
                // Only an MNP owner with "R21" gets the empty-SIM notes. The endorser status does
                // not affect this choice.
                if(ownerStatus == "R21" && !isNewNew) {
                    notesByLang = getApp().getTextByLang(R.array.myplan_rnr_retry_notes_empty_mnp)
                }
                _binding?.rnrStatusNotes?.text = CommonTools.fromHtml(notesByLang)

                _binding?.rnrStatusTitle?.text = getApp().getTextByLang(R.array.myplan_ekyc_heading)
                _binding?.rnrStatusButton?.isEnabled = true
                _binding?.rnrStatusButton?.setImageDrawable(null)
                _binding?.rnrStatusButton?.textView?.text = getApp().getTextByLang(if(notHandleAlertMsg) R.array.myplan_b4_rnr_user_verify else R.array.myplan_mnp_status_submit)
                _binding?.rnrStatusButton?.background = ContextCompat.getDrawable(getApp(), R.drawable.btn_o_bg)
                _binding?.rnrStatusButton?.setTextColor(Color.WHITE)
                // The listener is set only in this branch. In the pending and verified states the
                // button is disabled instead.
                _binding?.rnrStatusButton?.setOnClickListener {

                    // Unknown owner or endorser codes are passed on as "M". The third argument is
                    // true only when the owner code is "R21". The last argument joins the mapped
                    // owner and endorser codes with a comma, so owner "R02" with endorser "X9"
                    // becomes replaceEkycResultRNR("R02") + "," + replaceEkycResultRNR("M").
                    val data =
                        GoToEkycSubmitFragmentAction(
                            false,
                            isNewNew,
                            when(ownerStatus) {
                                "M", "R01", "R02", "R03", "R04", "R21", "P" -> ownerStatus
                                else -> "M"
                            } == "R21",
                            getApp().replaceEkycResultRNR(when(ownerStatus) {
                                    "M", "R01", "R02", "R03", "R04", "R21", "P" -> ownerStatus
                                    else -> "M"
                                }) + "," + getApp().replaceEkycResultRNR(when(endorserStatus) {
                                "M", "R01", "R02", "R03", "R04", "R21", "P" -> endorserStatus
                                else -> "M"
                            })
                        )

                    callbackToMain?.didTapButton(data)
                }

                if(ownerStatus == "R21") {
                    // if its empty sim, show the dummy MNP portIn date & time value
                    _binding?.myOrderBoxPortInDateValue?.text = getApp().getTextByLang(R.array.myplan_mnp_empty_dummy_portin_value)
                    _binding?.myOrderBoxPortInTimeValue?.text = getApp().getTextByLang(R.array.myplan_mnp_empty_dummy_portin_value)
                }
            }

            // SIM activation stays disabled whenever RNR needs handling. This also holds when the
            // codes are neither "P" nor contain "R", in which case only the top alert is updated.
            setSimActivationButton(
                false, null, null, View.GONE,
                ContextCompat.getDrawable(getApp(), R.drawable.btn_g3_bg),
                if(isNewNew) R.array.myplan_new_activate_sim_btn else R.array.myplan_mnp_activate_sim_btn,
                Color.WHITE,
                if(isNewNew) R.array.myplan_new_activate_sim_lbl else R.array.myplan_mnp_activate_sim_lbl
            )
        }
        else {
            val notesByLang = getApp().getTextByLang(if (isNewNew) R.array.myplan_rnr_retry_notes_newnew else R.array.myplan_rnr_retry_notes_mnp)
            _binding?.rnrStatusNotes?.text = CommonTools.fromHtml(notesByLang)
            _binding?.rnrStatusButton?.isEnabled = false
            _binding?.rnrStatusButton?.setImageDrawable(null)
            _binding?.rnrStatusButton?.textView?.text = getApp().getTextByLang(R.array.myplan_ekyc_verified)
            _binding?.rnrStatusButton?.background = ContextCompat.getDrawable(getApp(), R.drawable.btn_g3_bg)
            _binding?.rnrStatusButton?.setTextColor(Color.WHITE)
            _binding?.rnrStatusTitle?.text = getApp().getTextByLang(R.array.myplan_ekyc_heading)

            // The verified tick is shown only when the owner code is neither "E" nor "M". For
            // those two codes the alert is hidden.
            if(ownerStatus != "E" && ownerStatus != "M") {
                _binding?.rnrStatusAlertView?.visibility = View.VISIBLE
                _binding?.rnrStatusAlertView?.gravity = Gravity.LEFT
                _binding?.rnrStatusAlertText?.gravity = Gravity.LEFT
                _binding?.rnrStatusAlertImg?.setImageDrawable(
                    ContextCompat.getDrawable(
                        getApp(),
                        R.mipmap.btn_rnr_tick
                    )
                )
                _binding?.rnrStatusAlertText?.text = getApp().getTextByLang(R.array.myplan_rnr_verified)
                _binding?.rnrStatusAlertText?.setTextColor(Color.BLACK)
            } else {
                _binding?.rnrStatusAlertView?.visibility = View.GONE
            }

            // This is the only path that enables SIM activation, with the orange background
            // instead of the grey one.
            setSimActivationButton(
                true, null, null, View.GONE,
                ContextCompat.getDrawable(getApp(), R.drawable.btn_o_bg),
                if(isNewNew) R.array.myplan_new_activate_sim_btn else R.array.myplan_mnp_activate_sim_btn,
                Color.WHITE,
                if(isNewNew) R.array.myplan_new_activate_sim_lbl else R.array.myplan_mnp_activate_sim_lbl
            )
        }
    }

}
