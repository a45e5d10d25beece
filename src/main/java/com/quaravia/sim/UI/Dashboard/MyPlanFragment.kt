/*
 * Drives the my-plan screen: a chain of asynchronous requests fetches delivery, dashboard, account
 * and plan data into the shared app object, and layout passes then fill the bound views from it.
 * onResumeCheckingSuccess picks the starting point after several prompt checks. A lost SIM fetches
 * paired delivery status, a started-and-paired or pending-payment line goes straight to
 * getDashboardInfo, and any other line fetches delivery status first; each path ends in
 * getPlanDesc. Texts and visibilities follow account type, port-in status and eKYC status, and
 * setListener routes taps to navigation calls on callbackToMain.
 */
package com.quaravia.sim.UI.Dashboard

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogHandler
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Hardcode
import com.quaravia.sim.Common.HardcodeResult
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.PlanDesc
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.PlanInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.TopUpApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentMyPlanBinding
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Only the fields below are fragment state. Plan, account, dashboard and delivery data are read
 * from app on each layout pass, so a pass shows whatever the latest finished request left there.
 */
class MyPlanFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that window. That is
     * why every other method uses the safe-call form instead of binding.
     */
    var _binding: FragmentMyPlanBinding? = null
    /**
     * Throws when read while _binding is null; only onCreateView reads it, right after inflating.
     */
    private val binding get() = _binding!!
    /**
     * Plan config object read by setLayoutText for the next plan name, taken from its "name"
     * object under "en" or "zh"; when null, the next plan text keeps its previous value.
     */
    var mNextPlanInfo: JSONObject? = null
    /**
     * Read by setLayoutText for the current plan name in the PAID and DISCONNECT_STAGE1 branch;
     * when null, outside the pending-payment case, the name text is left as it was.
     */
    var mCurrnetPlanInfo: JSONObject? = null
    var subscribedMonthly = false
    /**
     * Reset to false each time the view is created.
     */
    var hasShownShowRNRRemindar = false
    /**
     * Copied in setLayoutText from app.deliveryStatusJson, falling back to the paired delivery
     * status, and replaced by an empty object when a hardcoded delivery type applies;
     * handleDeliveryClick reads it when My Order is tapped.
     */
    var deliveryStatusJson: JSONObject? = null
    /**
     * Set to "0GB" by convertNecessaryInfo and then to the title of the matching monthly plan;
     * setLayoutText shows it as the monthly top-up value.
     */
    var monthlyPlanName: String = ""
    /**
     * Filled from accountInfo in convertNecessaryInfo; setLayoutText uses it to pick the
     * trial-to-paid button text for DISCONNECT_STAGE2 accounts. The local variable of the same
     * name in getPlanDesc does not write this field.
     */
    var nextMonthBasePlanCode: String = ""

    /**
     * Holds the raw response of the plan description request, cast to String in getPlanDesc.
     */
    var trialNotes : String = ""


    /**
     * Asks for the HKID through checkHkidPrompt. The success handler closes the text-entry dialog
     * and then opens the change-of-ownership form; the failure handler only runs the default.
     */
    private fun checkHkidAndGetChangeOwnershipForm() {
        checkHkidPrompt(object : CommonCallback {
            override fun onSuccess(result: Any?) {
                callbackToMain?.closeEnterTextDialog()
                callbackToMain?.goToChangeOwnershipForm()
            }

            override fun onFailOkBtnClicked() {
                super.onFailOkBtnClicked()

            }
        })
    }

    //need hkid
    private fun checkHkidAndGetChangeOwnershipStatus() {
        // Same HKID prompt as checkHkidAndGetChangeOwnershipForm, but success loads the
        // change-owner status page into the web view, and this handler does not close the
        // text-entry dialog itself.
        checkHkidPrompt(object : CommonCallback {
            override fun onSuccess(result: Any?) {

                callbackToMain?.loadWebView(API.viewChangeOwner(app))
            }

            override fun onFailOkBtnClicked() {
                super.onFailOkBtnClicked()

            }
        })
    }

    /**
     * Opens a text-entry dialog with an uppercase-forcing filter and an empty initial value, then
     * sends the typed text to the HKID check together with the stored ID type. The caller's
     * callback is not invoked here directly; it is wrapped, together with this fragment, in
     * HkidPromptCallback, which receives the check result.
     */
    private fun checkHkidPrompt(callback: CommonCallback) {
        callbackToMain?.showEnterTextDialog(app.getTextByLang(R.array.setting_prompt_enter_hkid),
            app.getTextByLang(R.array.setting_prompt_enter_hkid_hint),
            "",
            CommonTools.forceUppercaseFilter,
            object : CommonCallback {
                // result is the entered text, and the cast throws if the dialog reports anything
                // other than a String. Loading is shown before the request starts.
                override fun onSuccess(result: Any?) {
                    callbackToMain?.showLoading()
                    LoginApiRequest.checkHkId(
                        app, (activity as BaseActivity),
                        SpData.getIdType(app),
                        result as String, HkidPromptCallback(this@MyPlanFragment, callback))
                }

                override fun onFailOkBtnClicked() {
                    super.onFailOkBtnClicked()
                }
            })
    }

    /**
     * Refreshes account info, then continues the chain with the plan description for the charged
     * monthly plan. The failure handler is empty, so the chain stops there on failure.
     */
    private fun getAccountInfo() {
        DashboardApiRequest.getAccountInfo(app, (activity as BaseActivity), object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                // Reads the value the request has just stored on app; the !! throws if accountInfo
                // or its chargeMthPlan is still null after a successful response.
                this@MyPlanFragment.getPlanDesc(app.accountInfo?.chargeMthPlan!!)
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    /**
     * Loads top-up plan info only for a line whose service has started and whose ICCID is paired,
     * then runs initFragment and hides loading. Any other line skips the request and does those
     * two steps at once. A failed request runs neither step.
     */
    fun getAllPlan() {
        if (Account.isServiceStarted(app)) {
            if (Account.isIccidPaired(app)) {
                TopUpApiRequest.getTopUpPlanInfo(app, (activity as BaseActivity), object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        initFragment()

                        callbackToMain?.hideLoading()
                    }

                    override fun onFailOkBtnClicked() {
                    }
                })

            } else {
                initFragment()
                callbackToMain?.hideLoading()
            }
        } else {
            initFragment()
            callbackToMain?.hideLoading()
        }

    }



    /**
     * Turns a day of month into display form. In English, 1 gives "1st", 2 gives "2nd", 3 gives
     * "3rd", 22 gives "22nd" and 4 gives "4th". Any other language appends a single day character
     * with no ordinal suffix.
     */
    private fun getDayOfMonthSuffix(n: Int): String {
        if (app.lang == app.LANG_EN_HK) {

            // The teens test must come before the n % 10 test: 11 % 10 is 1, so without it 11
            // would become "11st", and likewise "12nd" and "13rd".
            if (n in 11..13) {
                return n.toString() + "th"
            }
            return when (n % 10) {
                1 -> n.toString() + "st"
                2 -> n.toString() + "nd"
                3 -> n.toString() + "rd"
                else -> n.toString() + "th"
            }
        } else {
            return n.toString() + "日"
        }
    }

    //------------------- API Call -------------------
    /**
     * get dashboard information
     */
    private fun getDashboardInfo() {
        // Returns before loading is shown when the my-plan prompt check fails.
        if(!PopupPromptCheckHandler.myplanChecking(app, requireActivity() as MainActivity)) return
        callbackToMain?.showLoading()
        // For a line pending payment the dashboard request is skipped, and the plan code comes
        // from the first entry of pendingInfo's "lines" array. A missing or empty array gives a
        // single space, which is passed on as the code. pendingInfo must be non-null here or the
        // !! throws.
        if (Account.isLinePendingPayment(app)) {
            val linesJsonArray = app.pendingInfo!!.optJSONArray("lines")
            val monthlyPlan = if (linesJsonArray == null) {
                " "
            } else {
                if (linesJsonArray.length() > 0) {
                    linesJsonArray.getJSONObject(0).optString("charge_mth_plan", " ")
                } else {
                    " "
                }

            }
            getPlanDesc(monthlyPlan)
        } else {
            // Otherwise the dashboard request runs first and its success starts getAccountInfo, so
            // the plan description is requested only after both dashboard and account info are
            // stored.
            DashboardApiRequest.getDashboardInfo(app, activity as BaseActivity, object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    getAccountInfo()
                }

                override fun onFailOkBtnClicked() {
                }
            },false)
        }
        // Runs as soon as the request is dispatched, not when it completes.
        ALog.d("20230109", "My Plan")
    }

    /**
     * Checks the prompt state, shows loading and fetches delivery status. On success it continues
     * into getDashboardInfo, which runs the same prompt check again before its own request.
     */
    private fun getDeliveryStatus() {
        if(!PopupPromptCheckHandler.myplanChecking(app, requireActivity() as MainActivity)) return

        callbackToMain?.showLoading()
        ServiceApiRequest.getDeliveryStatus(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                getDashboardInfo()
            }

            override fun onFailOkBtnClicked() {
            }
        },false)
    }

    /**
     * Same as getDeliveryStatus but for the paired delivery status; onResumeCheckingSuccess uses
     * it for a lost SIM.
     */
    private fun getPairedDeliveryStatus() {
        if(!PopupPromptCheckHandler.myplanChecking(app, requireActivity() as MainActivity)) return

        callbackToMain?.showLoading()
        ServiceApiRequest.getPairedDeliveryStatus(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                getDashboardInfo()
            }

            override fun onFailOkBtnClicked() {
            }
        },false)
    }

    /**
     * get plan info
     * @param monthlyPlanCode current subscribed monthly plan code
     */
    private fun getPlanDesc(monthlyPlanCode: String) {
        // Requests the plan description for monthlyPlanCode. On success it requests the full plan
        // config and hands the current and next base plan codes to PlanDescCallback, each wrapped
        // in a Ref.ObjectRef holder rather than passed as a plain string.
        NormalApiRequest.getPlanDesc(app, (activity as BaseActivity), object : CommonCallback {
            override fun onSuccess(response: Any?) {
                // The cast throws if the response is not a String.
                trialNotes = response as String

                // Both codes fall back to an empty string when accountInfo or the field is null.
                var currentMonthBasePlanCode = app.accountInfo?.chargeMthPlan?: ""

                var nextMonthBasePlanCode = app.accountInfo?.nextMonthBasePlanCode ?: ""
                ALog.e("KINNNNNN","currentMonthBasePlanCode: $currentMonthBasePlanCode")

                // Only when both codes are empty and pendingInfo exists does the current code come
                // from the first pending line's charge_mth_plan, with a single space if that key
                // is absent; the next code stays empty. For example, no account plan codes plus a
                // pending line with a plan code gives that code as current and "" as next.
                if(currentMonthBasePlanCode.isEmpty() && nextMonthBasePlanCode.isEmpty() && app.pendingInfo!=null){
                    val linesJsonArray = app.pendingInfo!!.optJSONArray("lines")
                    if (linesJsonArray != null && linesJsonArray.length() > 0) {
                        currentMonthBasePlanCode = linesJsonArray.getJSONObject(0).optString("charge_mth_plan", " ")
                    }
                }

                NormalApiRequest.getAllPlansJsonConfig(
                    app,
                    (activity as BaseActivity),
                    PlanDescCallback(this@MyPlanFragment,
                        Ref.ObjectRef<String>().also { it.element = currentMonthBasePlanCode },
                        Ref.ObjectRef<String>().also { it.element = nextMonthBasePlanCode })
                )
            }

            override fun onFailOkBtnClicked() {
            }
        }, monthlyPlanCode)
    }

    // Shows the RNR (eKYC) area of the my-plan screen for the given owner and endorser statuses.
    private fun handleRNRArea(isNewNew: Boolean, rnrNeedHandle: Boolean, ownerStatus: String, endorserStatus: String) {
        // rnrNeedHandle splits the method in two. When it is true, the statuses choose between a
        // pending view ("P" for either party), a rejection view (either contains "R") or neither,
        // and the activation button always ends disabled and grey. When it is false, the area
        // shows as verified and activation is enabled. isNewNew selects the new-number texts over
        // the port-in ones throughout.
        ALog.d("== RNR ==", "handleRNRArea - newnew? ${isNewNew}")
        if(rnrNeedHandle) {
            _binding?.myOrderPortInActivateAlertText?.text = app.getTextByLang(R.array.myplan_pair_sim_ekyc_first_pls)
            _binding?.myOrderPortInActivateAlertText?.setTextColor(Color.BLACK)
            _binding?.myOrderPortInActivateAlertText?.gravity = Gravity.LEFT
            _binding?.myOrderPortInActivateAlertImg?.visibility = View.GONE
            _binding?.myOrderPortInActivateAlertView?.visibility = View.VISIBLE
            _binding?.myOrderPortInActivateAlertView?.gravity = Gravity.LEFT
            _binding?.rnrStatusAlertText2?.text = ""

            // Pending wins over rejection: owner "P" with endorser "R02" still shows the
            // processing state.
            if(ownerStatus == "P" || endorserStatus == "P") {
                _binding?.rnrStatusAlertView?.gravity = Gravity.LEFT
                _binding?.rnrStatusAlertView?.visibility = View.VISIBLE
                _binding?.rnrStatusAlertImg?.setImageDrawable(
                    ContextCompat.getDrawable(
                        app,
                        R.mipmap.btn_rnr_loading
                    )
                )
                _binding?.rnrStatusAlertText?.text = app.getTextByLang(if (isNewNew) R.array.myplan_ekyc_pending_newnew else R.array.myplan_ekyc_pending_mnp)
                _binding?.rnrStatusAlertText?.setTextColor(Color.BLACK)
                _binding?.rnrStatusAlertText?.gravity = Gravity.LEFT

                // New-number lines get plain HTML text. Port-in lines get HTML text in which each
                // link is turned into a clickable span.
                if (isNewNew) {
                    _binding?.rnrStatusAlertText2?.text =
                        CommonTools.fromHtml(app.getTextByLang(R.array.myplan_ekyc_pending_newnew2))
                } else {
                    val linkTxt = app.getTextByLang(R.array.myplan_ekyc_pending_mnp2)
                    val str = CommonTools.fromHtml(linkTxt)
                    val spanTxt = SpannableStringBuilder(str)
                    // Each URLSpan in the parsed HTML is paired with a ClickableSpan whose tap
                    // opens the eKYC port-in FAQ page.
                    val spans =
                        spanTxt.getSpans(0, str.length, URLSpan::class.java)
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
                    // Without LinkMovementMethod the TextView does not pass taps on to the
                    // ClickableSpans.
                    _binding?.rnrStatusAlertText2?.movementMethod =
                        LinkMovementMethod.getInstance()
                }

                val notesByLang = app.getTextByLang(if (isNewNew) R.array.myplan_rnr_retry_notes_newnew else R.array.myplan_rnr_retry_notes_mnp)
                _binding?.rnrStatusNotes?.text = CommonTools.fromHtml(notesByLang)

                // The button is disabled and its icon removed while verification is in progress.
                _binding?.rnrStatusButton?.isEnabled = false
                _binding?.rnrStatusButton?.setImageDrawable(null)
                _binding?.rnrStatusButton?.textView?.text = app.getTextByLang(R.array.myplan_rnr_status_processing)
                _binding?.rnrStatusButton?.background = ContextCompat.getDrawable(app, R.drawable.btn_o_rnr_inprogress)
                _binding?.rnrStatusButton?.setTextColor(Color.WHITE)
                _binding?.rnrStatusTitle?.text = app.getTextByLang(R.array.myplan_ekyc_heading)
            }
            else if(ownerStatus.contains("R") || endorserStatus.contains("R")) {
                // notHandleAlertMsg is set when either party has "R21". It hides the rejection
                // alert and switches the button label to the verify text.
                var notHandleAlertMsg = false
                var ekycResultRNRReason = ""
                var ekycResultRNRReasonAll = ""
                // Each party's code maps to one reason text. A code that contains "R" but is not
                // listed leaves that party's reason empty, and so does a non-R code.
                when(ownerStatus) {
                    "R01" -> {
                        ekycResultRNRReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_no_image)
                    }
                    "R02" -> {
                        ekycResultRNRReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_unmatch)
                    }
                    "R03" -> {
                        ekycResultRNRReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_unclear)
                    }
                    "R04" -> {
                        ekycResultRNRReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_invaid)
                    }
                    "R21" -> {
                        notHandleAlertMsg = true
                        ekycResultRNRReason = app.getTextByLang(R.array.myplan_rnr_fail_owner_no_info)
                    }
                }

                when(endorserStatus) {
                    "R01" -> {
                        ekycResultRNRReasonAll = app.getTextByLang(R.array.myplan_rnr_fail_endorser_no_image)
                    }
                    "R02" -> {
                        ekycResultRNRReasonAll = app.getTextByLang(R.array.myplan_rnr_fail_endorser_unmatch)
                    }
                    "R03" -> {
                        ekycResultRNRReasonAll = app.getTextByLang(R.array.myplan_rnr_fail_endorser_unclear)
                    }
                    "R04" -> {
                        ekycResultRNRReasonAll = app.getTextByLang(R.array.myplan_rnr_fail_endorser_invaid)
                    }
                    "R21" -> {
                        notHandleAlertMsg = true
                        ekycResultRNRReasonAll = app.getTextByLang(R.array.myplan_rnr_fail_endorser_no_info)
                    }
                }

                val andOpt = app.getTextByLang(R.array.myplan_rnr_fail_and)
                // Joins the two reasons with the "and" text only when both are present. For
                // example, owner "R02" and endorser "R01" give "<owner unmatch> <and> <endorser no
                // image>", while owner "R03" alone gives just the owner text. The result replaces
                // ##1 in the failure message.
                val rnrMsg =
                    (if(ekycResultRNRReason.length > 0 && ekycResultRNRReasonAll.length > 0) ekycResultRNRReason + " " + andOpt + " " else ekycResultRNRReason) + ekycResultRNRReasonAll
                if(notHandleAlertMsg) {
                    _binding?.rnrStatusAlertView?.visibility = View.GONE
                } else {
                    _binding?.rnrStatusAlertView?.gravity = Gravity.LEFT
                    _binding?.rnrStatusAlertView?.visibility = View.VISIBLE
                    _binding?.rnrStatusAlertImg?.setImageDrawable(
                        ContextCompat.getDrawable(
                            app,
                            R.mipmap.btn_rnr_cross
                        )
                    )
                    _binding?.rnrStatusAlertText?.text =
                        app.getTextByLang(R.array.myplan_rnr_fail).replace("##1", rnrMsg)
                    _binding?.rnrStatusAlertText?.setTextColor(Color.BLACK)
                    _binding?.rnrStatusAlertText?.gravity = Gravity.LEFT
                }

                var notesByLang = app.getTextByLang(if (isNewNew) R.array.myplan_rnr_retry_notes_newnew else R.array.myplan_rnr_retry_notes_mnp)
                // For a port-in line whose owner status is "R21", the notes switch to the
                // empty-SIM port-in variant; new-number lines keep the normal retry notes.
                if(ownerStatus == "R21" && !isNewNew) {
                    notesByLang = app.getTextByLang(R.array.myplan_rnr_retry_notes_empty_mnp)
                }
                _binding?.rnrStatusNotes?.text = CommonTools.fromHtml(notesByLang)

                _binding?.rnrStatusTitle?.text = app.getTextByLang(R.array.myplan_ekyc_heading)
                _binding?.rnrStatusButton?.isEnabled = true
                _binding?.rnrStatusButton?.setImageDrawable(null)
                _binding?.rnrStatusButton?.textView?.text = app.getTextByLang(if(notHandleAlertMsg) R.array.myplan_b4_rnr_user_verify else R.array.myplan_mnp_status_submit)
                _binding?.rnrStatusButton?.background = ContextCompat.getDrawable(app, R.drawable.btn_o_bg)
                _binding?.rnrStatusButton?.setTextColor(Color.WHITE)
                // Binds the same reject-flow handler that setLayoutText attaches before calling
                // this method.
                _binding?.rnrStatusButton?.setOnClickListener { handleRNRAreaClick(this, it) }

                if(ownerStatus == "R21") {
                    // if its empty sim, show the dummy MNP portIn date & time value
                    _binding?.myOrderBoxPortInDateValue?.text = app.getTextByLang(R.array.myplan_mnp_empty_dummy_portin_value)
                    _binding?.myOrderBoxPortInTimeValue?.text = app.getTextByLang(R.array.myplan_mnp_empty_dummy_portin_value)
                }
            }

            // Still inside the rnrNeedHandle branch: whatever the statuses, the activation button
            // ends disabled with a grey background and no icon.
            setSimActivationButton(
                false, null, null, View.GONE,
                ContextCompat.getDrawable(app, R.drawable.btn_g3_bg),
                if(isNewNew) R.array.myplan_new_activate_sim_btn else R.array.myplan_mnp_activate_sim_btn,
                Color.WHITE,
                if(isNewNew) R.array.myplan_new_activate_sim_lbl else R.array.myplan_mnp_activate_sim_lbl
            )
        }
        else {
            // With no pending eKYC work, the notes, button and heading show the verified state,
            // and the button is disabled.
            val notesByLang = app.getTextByLang(if (isNewNew) R.array.myplan_rnr_retry_notes_newnew else R.array.myplan_rnr_retry_notes_mnp)
            _binding?.rnrStatusNotes?.text = CommonTools.fromHtml(notesByLang)
            _binding?.rnrStatusButton?.isEnabled = false
            _binding?.rnrStatusButton?.setImageDrawable(null)
            _binding?.rnrStatusButton?.textView?.text = app.getTextByLang(R.array.myplan_ekyc_verified)
            _binding?.rnrStatusButton?.background = ContextCompat.getDrawable(app, R.drawable.btn_g3_bg)
            _binding?.rnrStatusButton?.setTextColor(Color.WHITE)
            _binding?.rnrStatusTitle?.text = app.getTextByLang(R.array.myplan_ekyc_heading)

            // The tick alert shows for every owner status except "E" and "M", which hide the alert
            // view.
            if(ownerStatus != "E" && ownerStatus != "M") {
                _binding?.rnrStatusAlertView?.visibility = View.VISIBLE
                _binding?.rnrStatusAlertView?.gravity = Gravity.LEFT
                _binding?.rnrStatusAlertText?.gravity = Gravity.LEFT
                _binding?.rnrStatusAlertImg?.setImageDrawable(
                    ContextCompat.getDrawable(
                        app,
                        R.mipmap.btn_rnr_tick
                    )
                )
                _binding?.rnrStatusAlertText?.text = app.getTextByLang(R.array.myplan_rnr_verified)
                _binding?.rnrStatusAlertText?.setTextColor(Color.BLACK)
            } else {
                _binding?.rnrStatusAlertView?.visibility = View.GONE
            }

            // Enables activation with the orange background. Callers in setLayoutText may set the
            // button again afterwards, and the last call decides what shows.
            setSimActivationButton(
                true, null, null, View.GONE,
                ContextCompat.getDrawable(app, R.drawable.btn_o_bg),
                if(isNewNew) R.array.myplan_new_activate_sim_btn else R.array.myplan_mnp_activate_sim_btn,
                Color.WHITE,
                if(isNewNew) R.array.myplan_new_activate_sim_lbl else R.array.myplan_mnp_activate_sim_lbl
            )
        }
    }

    /**
     * Opens the eKYC reject flow through the main callback of the fragment.
     */
    private fun handleRNRAreaClick(fragment: MyPlanFragment, view: View) {
        val callbackToMain = fragment.callbackToMain

        ALog.d("== RNR ==","rnrStatusButton onclick")
        callbackToMain?.goToRNRRejectFlow()
    }

    /**
     * Fills the pending-status part of the before-RNR user area from the owner and endorser
     * pending statuses. "P" for either shows the in-progress state with a disabled button, and a
     * status containing "R" shows a retry state. Any other pair leaves the views as setLayoutText
     * set them.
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

            _binding?.b4RnrUserStatusButton?.isEnabled=false
            _binding?.b4RnrUserStatusButton?.setImageDrawable(null)
            _binding?.b4RnrUserStatusButton?.textView?.text = app.getTextByLang(R.array.myplan_rnr_status_processing)
            _binding?.b4RnrUserStatusButton?.setBackground(ContextCompat.getDrawable(app, R.drawable.btn_o_rnr_inprogress))
            _binding?.b4RnrUserStatusButton?.setTextColor(Color.WHITE)
        }

        //Rejected - no info, party pending, fails, mix fail
        else if(ownerPendingStatus.contains("R") || endorserPendingStatus.contains("R")) {
            // isFull is set by "R21" for either party and hides the pending-status row; the retry
            // button is still enabled in that case.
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
            // For example, owner "R01" and endorser "R04" give "<owner no image> <and> <endorser
            // invalid>", while endorser "R02" alone gives only the endorser text.
            var rejectReason = ownerFailReason
            if(rejectReason.isNotEmpty() && enodserFailReason.isNotEmpty()) rejectReason +=  " " + textAND + " "
            rejectReason += enodserFailReason

            if(isFull) {
               _binding?.b4RnrUserPendingStatusLayout?.visibility = View.GONE
            }
            else {
                _binding?.b4RnrUserPendingStatusLayout?.gravity = Gravity.LEFT
                _binding?.b4RnrUserPendingStatusLayout?.visibility = View.VISIBLE
                _binding?.b4RnrUserPendingStatusIcon?.setImageDrawable(ContextCompat.getDrawable(app, R.mipmap.btn_rnr_cross))
                _binding?.b4RnrUserPendingStatusLbl?.text = app.getTextByLang(R.array.myplan_rnr_fail).replace("##1", rejectReason)
                _binding?.b4RnrUserPendingStatusLbl?.setTextColor(Color.BLACK)
                _binding?.b4RnrUserPendingStatusLbl?.gravity = Gravity.LEFT
            }

            _binding?.b4RnrUserStatusButton?.isEnabled=true
            _binding?.b4RnrUserStatusButton?.setImageDrawable(null)
            _binding?.b4RnrUserStatusButton?.textView?.text = app.getTextByLang(R.array.myplan_rnr_status_retry)
            _binding?.b4RnrUserStatusButton?.setBackground(ContextCompat.getDrawable(app, R.drawable.btn_o_bg))
            _binding?.b4RnrUserStatusButton?.setTextColor(Color.WHITE)
            // A retry first asks for the HKID again, and RnrRejectCallback receives the check
            // result.
            _binding?.b4RnrUserStatusButton?.setOnClickListener{
                ALog.d("== RNR ==","b4RnrUserStatusButton onclick")
                checkHkidPrompt(RnrRejectCallback(this))
            }
        }
    }

    /**
     * Opens the reject flow through the given fragment's callback.
     */
    private fun setLayoutTextRejectClick(fragment: MyPlanFragment, view: View) {
        ALog.d("== RNR ==", "b4RnrUserStatusButton onclick")
        fragment.callbackToMain?.goToRNRRejectFlow()
    }

    /**
     * Chooses between the intro and reject eKYC flows by whether the account is still inside the
     * eKYC banner redirect period. setLayoutText attaches it to the before-RNR button when only
     * initial handling is needed.
     */
    private fun setLayoutTextEkycClick(fragment: MyPlanFragment, view: View) {
        ALog.d("== RNR ==", "b4RnrUserStatusButton onclick")

        if (Account.isWithinEkycBannerRedirectPeriod(fragment.app)) {
            fragment.callbackToMain?.goToRNRIntroFlow()
        } else {
            fragment.callbackToMain?.goToRNRRejectFlow()}
    }

    /**
     * Acts only for a line pending payment; a tap on any other line does nothing.
     */
    private fun setListenerChangePaymentClick(fragment: MyPlanFragment, view: View) {
        if (Account.isLinePendingPayment(fragment.app)) {
            fragment.callbackToMain?.goToChangePayment()
        }
    }

    /**
     * Starts the HKID prompt that leads to the change-of-ownership form.
     */
    private fun setListenerHkidClick(fragment: MyPlanFragment, view: View) {
        fragment.checkHkidAndGetChangeOwnershipForm()
    }

    /**
     * This guard is the reverse of the payment handlers: activation login opens only when the line
     * is not pending payment.
     */
    private fun setListenerLoginClick(fragment: MyPlanFragment, view: View) {
        if (!Account.isLinePendingPayment(fragment.app)) {
            fragment.callbackToMain?.goToLoginActivation()
        }
    }

    /**
     * The port-in date and time info buttons both show this same HTML remark dialog.
     */
    private fun setListenerEffDateRemarkClickA(fragment: MyPlanFragment, view: View) {
        DialogHandler.showDialogInHtml(fragment.requireActivity(), fragment.app.getTextByLang(R.array.myplan_eff_date_remark))
    }

    private fun setListenerEffDateRemarkClickB(fragment: MyPlanFragment, view: View) {
        DialogHandler.showDialogInHtml(fragment.requireActivity(), fragment.app.getTextByLang(R.array.myplan_eff_date_remark))
    }

    /**
     * Uses the same pending-payment guard as setListenerChangePaymentClick and leads to the
     * payment page.
     */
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

    /**
     * Shows the about-offer description in an info dialog with the offer button label.
     */
    private fun setListenerAboutOfferClick(fragment: MyPlanFragment, view: View) {
        val msg = fragment.app.getTextByLang(R.array.myplan_about_offer_desc)
        fragment.callbackToMain?.showInfoDialog2(0, R.array.myplan_about_offer_btn, message = msg)
    }

    /**
     * Sends the request only when a next-month plan is set and differs from the current plan.
     * nextPlan has no empty fallback, so a null value passes both tests. The current plan and
     * speed upgrade fall back to empty strings.
     */
    private fun setListenerChangePlanClick(fragment: MyPlanFragment, view: View) {
        val currentPlan = fragment.app.accountInfo?.chargeMthPlan ?: ""
        val nextPlan = fragment.app.accountInfo?.nextMonthBasePlanCode
        val speedUpgrade = fragment.app.accountInfo?.speedUpgrade ?: ""

        // The request carries the current plan code and speed upgrade. On success the page is
        // reloaded to show that no plan change is pending.
        if (nextPlan!="" && nextPlan != currentPlan) {
            // On success, loading is hidden and refreshFragment reloads account info; the failure
            // handler is empty.
            GiftApiRequest.changeNextMonthPlanCode(fragment.app, fragment.activity as BaseActivity, currentPlan, speedUpgrade, object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    fragment.callbackToMain?.hideLoading()
                    fragment.refreshFragment()
                }

                override fun onFailOkBtnClicked() {}
            })
        }
    }

    private fun setListenerBasePlanClick(fragment: MyPlanFragment, view: View) {
        fragment.callbackToMain?.goToChangeBaseMonthPlan("myplan")
    }

    private fun setListenerAdditionalChargesClick(fragment: MyPlanFragment, view: View) {
        fragment.callbackToMain?.goToAdditionalCharges()
    }


    /**
     * These click handlers take the fragment as an argument and reach its members through it;
     * setListener binds them the same way as the instance handlers.
     */
    companion object {
        /**
         * 处理交卡相关点击 (Handle delivery related clicks)
         */
        private fun handleDeliveryClick(fragment: MyPlanFragment, itemView: View?) {
            // The code comes from the "delivery" object of the stored delivery status. With no
            // stored status or no such object it is null, and an empty string is given to the
            // override check.
            val delivery =
                fragment.deliveryStatusJson?.optJSONObject("delivery")
            var dStatus = delivery?.optString("code", "")

            // A hardcoded delivery type may override the real one
            val result: HardcodeResult = Hardcode.fakeWith(
                Hardcode.DELIVERY_TYPE,
                Hardcode.DELIVERY_TYPE_VALUE,
                dStatus ?: ""
            )
            // When the hardcoded delivery type applies, its value replaces the real code; the cast
            // throws if that value is not a String.
            if (result.isFake) {
                dStatus = result.value as String
            }

            // "noaddr" and "btravel" open their dialogs whatever the payment state. Any other code
            // opens My Order only for a line not pending payment.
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

    /**
     * Sets the activation button and its description together. The icon comes from btnImageResId
     * only when no drawable is given and the id is neither null nor -1; otherwise the drawable,
     * possibly null, replaces the icon. Callers pass -1 as the text colour, which as an ARGB int
     * is opaque white, equal to Color.WHITE.
     */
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

        // Enabling the button also hides the port-in alert; disabling it leaves the alert's
        // visibility unchanged.
        _binding?.myPlanActivationBtn?.isEnabled = btnEnabled
        if (btnEnabled) {
            _binding?.myOrderPortInActivateAlertView?.visibility = View.GONE
        }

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

    /**
     * Shows the trial-denied dialog with a full image. Confirming opens the free-to-pay flow, and
     * cancelling does nothing.
     */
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

    /**
     * Resets the monthly plan row to hidden with "0GB" as its name. The row is shown only when the
     * available plan list has a monthly plan whose dataTopUp equals the account's current monthly
     * plan code. For a line not started or not paired, or when app.availablePlan is null, the row
     * stays hidden and nextMonthBasePlanCode keeps its previous value.
     */
    override fun convertNecessaryInfo() {
        monthlyPlanName = "0GB"
        _binding?.monthlyPlanLayout?.visibility = View.GONE
        _binding?.monthlyPlanLayoutTopGap?.visibility = View.GONE
        _binding?.myPlanLlVertical?.visibility = View.VISIBLE


        if (Account.isServiceStarted(app) && Account.isIccidPaired(app)) {
            val availablePlan = app.availablePlan
            if (availablePlan != null) {
                val availPlanJarray = mutableListOf<PlanInfo>()

                // accountInfo must be non-null here or the !! throws. Every matching plan is
                // collected, but only the first one is used.
                for (planObj in availablePlan.monthlyPlanList) {
                    if (planObj.dataTopUp == app.accountInfo!!.currentMonthlyPlanCode) {
                        availPlanJarray.add(planObj)
                    }

                }
                nextMonthBasePlanCode = app.accountInfo!!.nextMonthBasePlanCode

                if (availPlanJarray.isNotEmpty()) {

                    if (app.lang == app.LANG_EN_HK) {
                        // Plus signs are stripped from the title, so "10GB+" becomes "10GB".
                        monthlyPlanName = availPlanJarray[0].titleEn.replace("+", "")
                    } else {
                        monthlyPlanName = availPlanJarray[0].titleZh.replace("+", "")
                    }

                    _binding?.monthlyPlanLayout?.visibility = View.VISIBLE
                    _binding?.monthlyPlanLayoutTopGap?.visibility = View.VISIBLE
                }
            }
        }


    }


    /**
     * Resets the reminder flag, inflates the binding and hides the scroll view. setLayoutText
     * makes the scroll view visible again, so the screen stays blank until that pass runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        hasShownShowRNRRemindar = false

        _binding = FragmentMyPlanBinding.inflate(inflater, container, false)
        _binding?.scrollView?.visibility = View.INVISIBLE

        return binding.root

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the views; later callbacks see null and skip their view
        // updates.
        _binding = null
    }

    /**
     * Runs the screen's entry checks in order and starts one request chain. While a web view is
     * open nothing runs, and the scroll view is hidden again before any check.
     */
    override fun onResumeCheckingSuccess() {
        if (callbackToMain?.isWebviewOn() == true) {
            ALog.d("MyPlan", "onResumeCheckingSuccess skip by webview on.")
            return
        }

        _binding?.scrollView?.visibility = View.INVISIBLE

        // Each prompt check can end the method early. The first two stop it when they return true,
        // and myplanChecking stops it when it returns false.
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

        // The lost-SIM test comes before the started-and-paired test, so a lost SIM uses the
        // paired delivery status even when its service has started and its ICCID is paired.
        if (Account.isLostSim(app)) {
            getPairedDeliveryStatus()
            return
        }


        if ((Account.isServiceStarted(app) && Account.isIccidPaired(app)) || Account.isLinePendingPayment(
                app
            )
        ) {
            getDashboardInfo()
            return
        }

        // Every remaining line, for example one whose ICCID is not yet paired, fetches delivery
        // status first.
        getDeliveryStatus()


    }

    /**
     * Refreshes the header, nav bar and visibilities, then re-enters the chain at getAccountInfo,
     * skipping the dashboard and delivery requests.
     */
    override fun refreshFragment() {
        super.refreshFragment()

        setLayoutBeforeNetworkRequest()
        // The account is read again, so a plan change made meanwhile shows.
        getAccountInfo()

    }


    /**
     * Enables or disables the plan-change buttons according to the account's tickets, and decides
     * whether the cancel button is visible.
     */
    override fun setLayout() {
        val myNonOverdueState= Bill.getOverdueState(app)

        if (!Account.isLinePendingPayment(app) && app.accountInfo != null) {
            val status = app.accountInfo!!.status
            val suspended = (status == LoginApiRequest.SUSPEND_PAY) || (app.accountInfo!!.status == LoginApiRequest.SUSPEND_HOLD)
            // an account suspended by the user skips the remaining state checks
            if (!(suspended && app.accountInfo!!.suspendedByUser)) {
                if ((app.accountType != AccountType.DISCONNECT_STAGE1) && (Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0) &&
                    (app.accountInfo!!.status != LoginApiRequest.SUSPEND_PAY) && (myNonOverdueState != Bill.OverdueState.SuspendHold) &&
                    (app.accountInfo!!.status == LoginApiRequest.SUSPEND_HOLD) && (Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDaysOverdue)) {
                    Bill.isTBIR0(app)
                }
            }
        }

        _binding?.terminateViewSep?.visibility = View.VISIBLE


        //allow cancel nextmonthplan if ticket not cover the fee.
        if ((app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.Citic01) == null)&&
            (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.Citic02) == null) &&
            (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.DPO) == null) &&
            (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.GiftCard) == null) && (
                    (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.CSR) == null) || ((app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.CSR)?.value ?: 0) <= 1) ) )
        {
            // Reached when the account has no Citic01, Citic02, DPO or GiftCard ticket, and either
            // no CSR ticket or one whose value is at most 1. For example, a CSR ticket with value
            // 2 dims both buttons to 0.4 alpha and disables them.
            _binding?.cancelChangePlanBtn?.alpha = 1.0f
            _binding?.cancelChangePlanBtn?.isEnabled = true
            _binding?.changeBaseMonthPlanBtn?.alpha = 1.0f
            _binding?.changeBaseMonthPlanBtn?.isEnabled = true
        } else {
            // If user will loss ticket the disable the button.
            _binding?.cancelChangePlanBtn?.alpha = 0.4f
            _binding?.cancelChangePlanBtn?.isEnabled = false
            _binding?.changeBaseMonthPlanBtn?.alpha = 0.4f
            _binding?.changeBaseMonthPlanBtn?.isEnabled = false
        }

        // hide change ownership
        _binding?.myPlanChangeOwnershipView?.visibility = View.GONE
        _binding?.myPlanChangeOwnershipFormView?.visibility = View.GONE

        // Show the cancel button only if a plan change is set for next month
        if (app.accountInfo?.nextMonthBasePlanCode != "") {
            // A null accountInfo also reaches this branch, because null != "" is true.
            _binding?.cancelChangePlanBtn?.visibility = View.VISIBLE

        } else {
            _binding?.cancelChangePlanBtn?.visibility = View.GONE
        }

        // Runs last, so it overrides the branch above: for a line not started, not paired or in
        // either disconnect stage, the cancel button is hidden even when a next plan is set.
        if (!Account.isServiceStarted(app) || !Account.isIccidPaired(app) || (app.accountType == AccountType.DISCONNECT_STAGE1) || (app.accountType == AccountType.DISCONNECT_STAGE2)) { // plan not started
            _binding?.cancelChangePlanBtn?.visibility = View.GONE
        }
    }

    /**
     * Prepares everything that does not wait for the network: bars, title, order and payment
     * areas, and the plan buttons by account type.
     */
    override fun setLayoutBeforeNetworkRequest() {

        // show the main nav bar
        callbackToMain?.showNavBar(true)

        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()

        // The title number is the stored mobile number. For a pending-payment line it is the first
        // pending line's msisdn instead, which becomes "" if that key is missing.
        var num = SpData.getMobileNumber(app)

        if (Account.isLinePendingPayment(app)) {

            val pendingInfo =  app.pendingInfo!!
            val arr = pendingInfo.optJSONArray("lines")
            if ( arr != null && arr.length() > 0 ) {
                val obj = arr.getJSONObject(0)
                num = obj.optString("msisdn", "")
            }
        }

        // Numbers longer than four characters get a space after the fourth, so "91234567" shows as
        // "9123 4567"; shorter numbers are inserted unchanged.
        if (num.length > 4) {
            callbackToMain?.showTitle(
                title = app.getTextByLang(R.array.myplan_title).replace(
                    "##1",
                    "${num.substring(0, 4)} ${num.substring(4, num.length)}"
                )
            )
        } else {
            callbackToMain?.showTitle(title = app.getTextByLang(R.array.myplan_title).replace("##1", num))
        }

        // The My Order area shows for a line that is not started, not paired or has a lost SIM.
        // Its inner box shows in every case except a lost SIM on a started, paired line.
        if (!Account.isServiceStarted(app) || !Account.isIccidPaired(app) || Account.isLostSim(app)) {
            // show My Order Button
            _binding?.myPlanMyOrderView?.visibility = View.VISIBLE

            if (Account.isServiceStarted(app) && Account.isIccidPaired(app)) {
                // hide My Order Inner Button
                _binding?.myOrderBoxView?.visibility = View.GONE
            } else {
                // show My Order Inner Button
                _binding?.myOrderBoxView?.visibility = View.VISIBLE
            }
        } else {
            // hide My Order Button
            _binding?.myPlanMyOrderView?.visibility = View.GONE
        }


        // Pending payment
        if (Account.isLinePendingPayment(app)) {
            _binding?.changePaymentArea?.visibility = View.VISIBLE
            _binding?.changePaymentBtnText?.text =
                app.getTextByLang(R.array.myplan_change_payment)
            // Line Pending payment
            // Waiting for payment, hide My Order Button
            _binding?.myPlanMyOrderView?.visibility = View.GONE
            _binding?.payNowBtnText?.text = app.getTextByLang(R.array.myplan_pay_now)
        } else {
            _binding?.changePaymentArea?.visibility = View.GONE
        }

        // Only the three listed account types change visibilities here; any other type keeps the
        // previous state.
        when (app.accountType) {

            AccountType.DISCONNECT_STAGE2 -> {
                _binding?.normalVersion?.visibility = View.GONE
                _binding?.trialToPaidDetailBtn?.visibility = View.VISIBLE
            }
            AccountType.PAID -> {
                if (app.accountInfo?.nextMonthBasePlanCode != "") {
                    _binding?.cancelChangePlanBtn?.visibility = View.VISIBLE

                } else {
                    _binding?.cancelChangePlanBtn?.visibility = View.GONE
                }
                _binding?.changeBaseMonthPlanBtn?.visibility = View.VISIBLE
                _binding?.changeBaseMonthPlanBottomGap?.visibility = View.VISIBLE

                _binding?.normalVersion?.visibility = View.VISIBLE
                _binding?.trialToPaidDetailBtn?.visibility = View.GONE
            }
            AccountType.DISCONNECT_STAGE1 -> {

                _binding?.cancelChangePlanBtn?.visibility = View.GONE
                _binding?.changeBaseMonthPlanBtn?.visibility = View.GONE
                _binding?.changeBaseMonthPlanBottomGap?.visibility = View.GONE

                _binding?.normalVersion?.visibility = View.VISIBLE
                _binding?.trialToPaidDetailBtn?.visibility = View.GONE
            }
        }


        // Applied after the account-type branch, so a line that is not started or not paired
        // always shows the normal version without plan buttons, even for a PAID account.
        if (!Account.isServiceStarted(app) || !Account.isIccidPaired(app)) {
            _binding?.cancelChangePlanBtn?.visibility = View.GONE
            _binding?.changeBaseMonthPlanBtn?.visibility = View.GONE
            _binding?.changeBaseMonthPlanBottomGap?.visibility = View.GONE
            _binding?.normalVersion?.visibility = View.VISIBLE
            _binding?.trialToPaidDetailBtn?.visibility = View.GONE
        }

        callbackToMain?.logFirebaseAnalytics("myplan" )


    }

	/**
	 * Fills every text on the screen from app state and the fragment fields, and makes the scroll
	 * view visible. Sections run in a fixed order: plan details by account type, delivery button,
	 * order box, eKYC and port-in area, before-RNR area, ownership texts, subscription label, and
	 * finally the next plan, which returns early when no next plan is set.
	 */
	override fun setLayoutText() {
        _binding?.scrollView?.visibility = View.VISIBLE
        // With no plan description, an empty one with zero voice minutes is used.
        val planDesc = app.planDesc ?: PlanDesc("","","",0)

		// A pending-payment line counts as activated for the voice value below.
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
					val lang = if (app.lang == app.LANG_EN_HK) "en" else "zh"
					val planText = mCurrnetPlanInfo?.optJSONObject("name")?.optString(lang, "") ?: ""
					// Each character of the name becomes one ISO-8859-1 byte, and the bytes are
					// then read as UTF-8. This recovers text whose UTF-8 bytes were held one per
					// character; characters above 0xFF become '?' in the first step.
					_binding?.myPlanText?.text = String(planText.toByteArray(charset("ISO-8859-1")), Charsets.UTF_8)
				}

				if (Account.isServiceStarted(app)) {
					// The !! requires accountInfo to be loaded whenever the service has started.
					var nextBillStartDate = CommonTools.removeTimePart(app.accountInfo!!.nextBillStartDate)

                    if (nextBillStartDate.isNotEmpty()) {
                        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        val sdf = formatter.parse(nextBillStartDate)
						// Formatting with "d" gives the unpadded day number, which is parsed back
						// to an Int for the suffix. For example, day 3 gives "3rd" in English. A
						// date not in yyyy-MM-dd form makes parse throw.
						val outputFormatter = SimpleDateFormat("d", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
						val outputDate = outputFormatter.format(sdf)
						val inputInt = Integer.parseInt(outputDate)
						_binding?.billStartDateText?.text = app.getTextByLang(R.array.myplan_bill_start_value).replace("##1", getDayOfMonthSuffix(inputInt))
					}
				} else {
					_binding?.billStartDateText?.text = "-"
				}


				// For a pending-payment line with at least one pending line, the name is set again
				// from mCurrnetPlanInfo, and becomes an empty string when that is null.
				if (Account.isLinePendingPayment(app)) {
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
				if (cv_speedUpgrade?.length ?: 0 > 0) {
					// The label resource is looked up by name: a speed upgrade code "ABC" looks
					// for the string array "vas_vas_abc_lbl". A result of 0 means no such
					// resource, and the label is hidden.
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
                    // Activated lines use the plan description's voice minutes; other lines use
                    // the dashboard's voice entitlement, or 0 when it is missing. Values of 200000
                    // or more show the unlimited text, and others replace ##1 with the count, so
                    // 300 shows the minutes text with 300.
                    planDesc.voice
                else
                    app.dashBoardInfo?.voiceEntitle?.toInt() ?: 0
                if (voiceMins.toLong() >= 200000L) {
					_binding?.voiceText?.text = app.getTextByLang(R.array.dashboard_unlimited)
                } else {
                    _binding?.voiceText?.text = app.getTextByLang(R.array.myplan_mins).replace("##1", "" + voiceMins)
                }
				// speed profile of the charged monthly plan
                val basePlanName = app.accountInfo?.chargeMthPlan
                val basePlanObj = app.getPlanInfo(basePlanName)
                // optString returns "" rather than null for a missing key, so the defaults "5",
                // "42Mbps" and "128kbps" apply only when the plan or its speedProfile object is
                // missing.
                val group = basePlanObj?.optJSONObject("speedProfile")?.optString("group") ?: "5"
                var speed = basePlanObj?.optJSONObject("speedProfile")?.optString("speed") ?: "42Mbps"
                val fup = basePlanObj?.optJSONObject("speedProfile")?.optString("fup") ?: "128kbps"

                // Groups "2" and "3" put the plan's own appDesc text into a template and then fill
                // in speed and fup; getJSONObject and getString throw if appDesc or a language
                // entry is missing. Every other group uses a fixed template with only speed and
                // fup.
                if (basePlanObj != null && (group == "2" || group == "3")) {
                    val profileEn = basePlanObj!!.getJSONObject("appDesc").getString("en")
                    val profileZh = basePlanObj!!.getJSONObject("appDesc").getString("zh")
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
					// Roaming shows as enabled only for "Y". The deposit counts as paid for any
					// value other than "", including a null accountInfo. A pending-payment line
					// overrides both to the negative texts.
					if (app.dashBoardInfo?.iddEnabled == "Y") {
						text1 = app.getTextByLang(R.array.myplan_roaming_enabled)
					} else {
						text1 = app.getTextByLang(R.array.myplan_roaming_not_enabled)
					}

					if (app.accountInfo?.ecrIddDeposit != "") {
						text2 = app.getTextByLang(R.array.myplan_roaming_paid)
					} else {
						text2 = app.getTextByLang(R.array.myplan_roaming_not_paid)
					}
					if (Account.isLinePendingPayment(app)) {
						text1 = app.getTextByLang(R.array.myplan_roaming_not_enabled)
						text2 = app.getTextByLang(R.array.myplan_roaming_not_paid)
					}
                    _binding?.roamingViewRoamingValue?.text = text1
                    _binding?.roamingViewDepositValue?.text = text2
                    _binding?.roamingView?.visibility = View.VISIBLE
				}
            }
            AccountType.DISCONNECT_STAGE2 -> {
                // no next month plan applied
                if (nextMonthBasePlanCode == "") {
                    // Uses the field set in convertNecessaryInfo rather than reading accountInfo
                    // directly.
                    _binding?.trialToPaidDetailBtnText?.text = app.getTextByLang(R.array.myplan_check_tariff_plan)
                } else {
                    _binding?.trialToPaidDetailBtnText?.text = app.getTextByLang(R.array.myplan_check_trial_upgrade_plan)
                }
            }
        }

        // order
		deliveryStatusJson = app.deliveryStatusJson
		// The regular delivery status wins; the paired one is used only when the regular one is
		// null.
		if (deliveryStatusJson == null) { // pair
			deliveryStatusJson = app.pairedDeliveryStatusJson
		}
        var deliveryType = deliveryStatusJson?.optJSONObject("delivery")?.optString("code", "") ?: ""

        val result = Hardcode.fakeWith(Hardcode.DELIVERY_TYPE, Hardcode.DELIVERY_TYPE_VALUE, deliveryType)
        if (result.isFake) {
            deliveryType = result.value as String
            // With a hardcoded delivery type, the stored status is swapped for an empty object.
            // The order number and purchase time below then come out blank, while the button still
            // follows the hardcoded type.
            deliveryStatusJson = JSONObject()
        }
        ALog.d("noaddr", deliveryType)

		// The button is chosen in this order. No status gives the plain My Order text, and
		// "noaddr" gives SIM on hand. An eSIM delivery gives eSIM setup before any other code is
		// checked, then "shop-759" gives shop pickup and "btravel" its own text. Anything else
		// gives the delivery check with the post icon.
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

        _binding?.myOrderPortInActivateAlertView?.gravity = Gravity.CENTER
        _binding?.myPlanActivationBtn?.setImageVisibility(View.VISIBLE)
        // The RNR button is bound to the reject flow here, before the branches below, which may
        // bind it again through handleRNRArea.
        _binding?.rnrStatusButton?.setOnClickListener { view -> handleRNRAreaClick(this, view) }

        // The area splits by port-in status: no port-in (a new number), a started and paired
        // port-in line, and every other port-in line. In the first branch handleRNRArea always
        // runs with isNewNew true, and the activation button is then set per case.
        if (Account.getPortInStatus(app) == Account.PortInStatus.NONE) {
            // no port in
            _binding?.myOrderBoxPortInDateLayout?.visibility = View.GONE
            _binding?.myOrderBoxPortInTimeLayout?.visibility = View.GONE
            ALog.d("== RNR ==", "rnrNeedHandle: " + rnrNeedHandle)

            // With eKYC work pending, the button state set by handleRNRArea is final, since no
            // later call in this branch replaces it.
            if (rnrNeedHandle) {
                ALog.d("== RNR ==", "newnew Case 3 - not paired iccid && not lost sim")
                _binding?.myOrderPortInActivateAlertView?.visibility = View.GONE
                handleRNRArea(true, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)
            } else if (Account.isIccidPaired(app) && !Account.isLostSim(app)) {
                // case 2, paired && not lost sim
                ALog.d("== RNR ==", "newnew Case 2 - paired iccid && not lost sim")
                handleRNRArea(true, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)

                // Paired and not lost: the button ends disabled and grey with the activated-SIM
                // icon, overriding what handleRNRArea set.
                setSimActivationButton(false,
                    null, R.mipmap.button_icon_activate_sim_white, View.VISIBLE, ContextCompat.getDrawable(app, R.drawable.btn_g3_bg),
                    R.array.my_order_sim_activated, -1, R.array.myplan_new_activate_sim_lbl)
            } else {
                // case 1. not paired or lost sim
                ALog.d("== RNR ==", "newnew Case 1 - not paired iccid / lost sim")
                _binding?.myOrderPortInActivateAlertView?.visibility = View.GONE
                handleRNRArea(true, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)

                // Not paired, or a lost SIM: activation is enabled with the orange background.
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
            _binding?.myOrderPortInActivateAlertView?.visibility = View.VISIBLE
            _binding?.myOrderPortInActivateAlertView?.visibility = View.GONE

            // lost sim
            if (Account.isLostSim(app)) {
                // In this branch only a lost SIM changes the activation button; the RNR area and
                // order box keep their current content.
                ALog.d("== RNR ==", "portin    - 3.1")
                setSimActivationButton(true,
                    null, null, View.GONE,
                    ContextCompat.getDrawable(app, R.drawable.btn_o_bg),
                    R.array.myplan_mnp_activate_sim_btn, -1, R.array.myplan_mnp_activate_sim_lbl)
            }
        } else { // portin

            // portinInfo supplies whether the port-in date and time have arrived, along with their
            // display strings.
            var portinInfo = Account.calcPortinDateInfo(app)

            // handleRNRArea runs here only when no eKYC work is pending, so its verified state
            // comes before the button calls below. With eKYC pending it runs later, after the
            // port-in texts, and its disabled button is what shows.
            if (!rnrNeedHandle) {
                handleRNRArea(false, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)
            }

            // Paired and not lost: the button shows the activated state and is disabled.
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
            // An arrived date or time shows a fixed text in place of the computed value.
            _binding?.myOrderBoxPortInTimeValue?.text = if (portinInfo.timeArrived) app.getTextByLang(R.array.my_order_port_in_time_activated) else portinInfo.displayTime

            // With no eKYC work pending, the port-in status decides the final button and alert,
            // and these calls replace the ones made above.
            if (rnrNeedHandle) {
                ALog.d("== RNR ==", "portin - rnrNeedHandle")
                handleRNRArea(false, rnrNeedHandle, rnrOwnerStatus, rnrEndorserStatus)
            } else {
                ALog.d("== RNR ==", "portin - rnr no need to handle")

                ALog.d("== RNR ==", "portin - " + Account.getPortInStatus(app) + ", " + Account.isIccidPaired(app) + ", " + portinInfo.timeArrived)
                // A rejected port-in disables activation, shows the red alert with the warning
                // icon, and blanks both port-in values.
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
                    // Before the port-in time, activation is disabled and the blue alert puts the
                    // display date in place of ##1.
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
                    // Once the port-in time has arrived, both port-in values show "-" whether or
                    // not the ICCID is paired.
                    _binding?.myOrderBoxPortInDateValue?.text = "-"
                    _binding?.myOrderBoxPortInTimeValue?.text = "-"
                } else if (Account.isIccidPaired(app) && portinInfo.timeArrived) { // paired and arrived
                    _binding?.myOrderBoxPortInDateValue?.text = "-"
                    _binding?.myOrderBoxPortInTimeValue?.text = "-"
                }
            }
        }

        _binding?.myOrderPortInActivateAlertView?.requestLayout()

        // In neither before-RNR case, the area is hidden and the button gets an empty click
        // handler, which replaces any retry handler from an earlier pass.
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

            // Further handling fills the pending status and retry button from the pending
            // statuses. Initial handling hides the status row and routes the button by the banner
            // redirect period.
            if (b4RnrNeedFurtherHandle) {
                handleb4RNRUserArea(Account.getRNROwnerPendingStatus(app), Account.getRNREndorserPendingStatus(app))
            } else {
                _binding?.b4RnrUserPendingStatusLayout?.visibility = View.GONE
                _binding?.b4RnrUserStatusButton?.setOnClickListener { view -> setLayoutTextEkycClick(this, view) }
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

        // With no next plan the method ends here, so the next-plan area stays hidden and nothing
        // after this point runs.
        if (basePlanName.length == 0) {
            _binding?.nextPlanArea?.visibility = View.GONE
            return
        }

        _binding?.nextPlanCreateDesc?.text = app.getTextByLang(R.array.myplan_next_plan_create_date)
        _binding?.nextPlanDesc?.text = app.getTextByLang(R.array.myplan_next_plan_name)
        _binding?.nextPlanActiveDesc?.text = app.getTextByLang(R.array.myplan_next_plan_active_date)

        // Both dates go through the date-of-birth formatter, with "" when accountInfo is missing.
        _binding?.nextPlanCreateText?.text = CommonTools.dobToCommonDateFormat(app, app.accountInfo?.nextMonthPlanCreateDate ?: "")
        _binding?.nextPlanActiveText?.text = CommonTools.dobToCommonDateFormat(app, app.accountInfo?.nextMonthPlanActiveDate ?: "")

        if (mNextPlanInfo != null) {
            val lang = if (app.lang == app.LANG_EN_HK) "en" else "zh"
            val planText = mNextPlanInfo?.optJSONObject("name")?.optString(lang, "") ?: ""
            _binding?.nextPlanText?.text = String(planText.toByteArray(charset("ISO-8859-1")), Charsets.UTF_8)

            var cn_speedUpgrade = app.accountInfo?.nextSpeedUpgrade

            ALog.d("1.107.0", "next speed upgrade $cn_speedUpgrade")

            // A speed upgrade line is added when the next plan has one, or when only the current
            // plan has one, in which case the current code is used. For example, an empty next
            // code and a current "ABC" append the "ABC" label, while both empty add nothing.
            if ((cn_speedUpgrade?.length ?: 0 > 0) || (app.accountInfo?.speedUpgrade?.length ?: 0 > 0 && app.accountInfo?.nextSpeedUpgrade?.length ?: 0 == 0)) {
                if (app.accountInfo?.speedUpgrade?.length ?: 0 > 0 && app.accountInfo?.nextSpeedUpgrade?.length ?: 0 == 0) { // fall back to the current speed upgrade
                    cn_speedUpgrade = app.accountInfo?.speedUpgrade
                }

                val resID = resources.getIdentifier("vas_vas_" + cn_speedUpgrade?.lowercase() + "_lbl", "array", requireContext().packageName)
                if (resID != 0) {
                    // The label goes on a new line after the plan name; with no matching resource,
                    // the name stays alone.
                    _binding?.nextPlanText?.text = "${_binding?.nextPlanText?.text ?: ""}\n${app.getTextByLang(resID)}"
                    ALog.d("1.107.0", "next speed upgrade " + resID + ", " + app.getTextByLang(resID))
                }
            }
        }

        _binding?.nextPlanArea?.visibility = View.VISIBLE
	}

    /**
     * Binds every tap handler on the screen; each handler reads app state when tapped, not when
     * bound.
     */
    override fun setListener() {
        _binding?.changePaymentBtn?.setOnClickListener { setListenerChangePaymentClick(this, it) }
        _binding?.payNowBtn?.setOnClickListener { setListenerPendingPaymentClick(this, it) }
        _binding?.trialToPaidDetailBtn?.setOnClickListener { setListenerFreeToPayClick(this, it) }
        _binding?.aboutOfferButton?.setOnClickListener { setListenerAboutOfferClick(this, it) }
        _binding?.cancelChangePlanBtn?.setOnClickListener { setListenerChangePlanClick(this, it) }
        _binding?.changeBaseMonthPlanBtn?.setOnClickListener { setListenerBasePlanClick(this, it) }
        _binding?.additionalChargeBtn?.setOnClickListener { setListenerAdditionalChargesClick(this, it) }

        _binding?.cancelChangePlanBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.changeBaseMonthPlanBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.additionalChargeBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.aboutOfferButton?.setOnTouchListener(BirdieTapEffectListener())
        // My Order and change-ownership status go through the companion handlers. Activation goes
        // through setListenerLoginClick, which ignores taps on a pending-payment line.
        _binding?.myPlanMyOrderBtn?.setOnClickListener { handleDeliveryClick(this, it) }
        _binding?.myPlanChangeOwnershipBtn?.setOnClickListener { handleChangeOwnershipClick(this, it) }
        _binding?.myPlanChangeOwnershipFormBtn?.setOnClickListener { setListenerHkidClick(this, it) }
        _binding?.myPlanActivationBtn?.setOnClickListener { setListenerLoginClick(this, it) }
        _binding?.myOrderBoxPortInDateInfoBtn?.setOnClickListener { setListenerEffDateRemarkClickA(this, it) }
        _binding?.myOrderBoxPortInTimeInfoBtn?.setOnClickListener { setListenerEffDateRemarkClickB(this, it) }
    }

}
