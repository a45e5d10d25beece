/*
 * Builds the settings screen. It shows or hides each menu entry from the login flag, account type,
 * suspend and TBIR0 billing states, line pairing and ICCID status, fills the localized labels and
 * the version line, and wires each entry to checks and navigation through callbackToMain.
 * setLayoutBeforeNetworkRequest and setLayout both set several of the same buttons, so whichever
 * of them runs later decides those buttons. The app display language is toggled locally and stored
 * with SpData. The communication language is changed on the server first, and it is stored and
 * shown only after that call succeeds. Every view access outside onCreateView goes through
 * _binding?., so calls made after onDestroyView change nothing.
 */
package com.quaravia.sim.UI.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentSettingBinding
import org.json.JSONObject

class SettingFragment: BaseFragment() {
    /**
     * Holds the view binding only between onCreateView, which inflates it, and onDestroyView,
     * which clears it.
     */
    private var _binding: FragmentSettingBinding? = null
    /**
     * Non-null view of _binding that throws if read while _binding is null. It is read only in
     * onCreateView, right after inflation; the other methods use _binding?. so they become no-ops
     * once the view is gone.
     */
    private val binding get() = _binding!!
    /**
     * Defaults to false, so afterLoginLayout and the logout button stay hidden until
     * setIfUiLoggedIn(true) is called and setLayout runs again.
     */
    private var isUiLoggedIn = false

    /**
     * BAD and LOST are compared against accountInfo.iccidStatus; either value makes the SIM
     * activation entry eligible to be shown.
     */
    val BAD = "bad"
    val LOST = "lost"

    override fun convertNecessaryInfo() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The analytics event is logged every time onCreateView runs, not only the first time the
        // screen opens.
        callbackToMain?.logFirebaseAnalytics("setting_main")
        // Inflate the layout for this fragment
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; any later _binding?. access in
        // listeners or callbacks becomes a no-op instead of a crash.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        // After the base class's resume checks succeed, the whole screen is rebuilt through
        // initFragment.
        initFragment()
    }

    override fun refreshFragment() {
        // The reconnect layout is refreshed before initFragment rebuilds the settings content.
        callbackToMain?.refreshReconnectLayout()
        initFragment()
    }

    /**
     * This only stores the flag; it has no effect until setLayout runs again.
     */
    fun setIfUiLoggedIn(isUiLoggedIn: Boolean) {
        this.isUiLoggedIn = isUiLoggedIn
    }

    override fun setLayoutText() {
        _binding?.let {
            // The labels come from app.getTextByLang for the current app.lang. The app language
            // toggle in setListener calls this method again, so the labels follow the new language
            // without rebuilding the screen.
            it.langText.text = app.getTextByLang(R.array.setting_language)
            it.langText2.text = app.getTextByLang(R.array.setting_comm_language)
            it.aboutUsText.text = app.getTextByLang(R.array.setting_about_us)
            it.personalInfoText.text = app.getTextByLang(R.array.setting_personal_info)
            it.passwordText.text = app.getTextByLang(R.array.setting_password)
            it.changeOwnershipText.text = app.getTextByLang(R.array.setting_change_ownership)
            it.disconnectText.text = app.getTextByLang(R.array.setting_permanent_disconnect)
            it.simManageText.text = app.getTextByLang(R.array.setting_ac_sim_management)
            it.simActivateText.text = app.getTextByLang(R.array.setting_sim_activation)
            it.manageCreditCardText.text = app.getTextByLang(R.array.setting_credit_card_management)
            it.notificationText.text = app.getTextByLang(R.array.setting_app_notification)
            it.callForwardText.text = app.getTextByLang(R.array.setting_remote_call_forward)
            it.othersText.text = app.getTextByLang(R.array.setting_others)
            it.logoutText.text = app.getTextByLang(R.array.setting_logout)
        }

        // The version line is refilled with every label refresh, so its template text also follows
        // the language.
        setVersionCode()
    }

    /**
     * Several blocks below set the same buttons in turn, so for each button the last assignment
     * that runs decides its visibility. Keep the order when editing: the paired-line block
     * can only hide the disconnect button that the checks above showed, and the final
     * change-ownership hide overrides everything before it.
     */
    override fun setLayout() {

        // The login flag decides only the after-login section and the logout button; the other
        // entries are decided below regardless of it.
        if (isUiLoggedIn) {
            _binding?.afterLoginLayout?.visibility = View.VISIBLE
            _binding?.logoutBtn?.visibility = View.VISIBLE
        } else {
            _binding?.afterLoginLayout?.visibility = View.GONE
            _binding?.logoutBtn?.visibility = View.GONE
        }

        // refreshAppLanguageUi, called further down, sets this same image again whenever app.lang
        // is one of the two known constants. This line therefore decides the final image only for
        // any other value.
        if (app.lang == app.LANG_EN_HK) {
            _binding?.newLangBtn?.setImageResource(R.mipmap.artboard_162)
        } else {
            _binding?.newLangBtn?.setImageResource(R.mipmap.side_menu_language_chi)
        }

        // This first image compares the communication language with app.lang rather than reading
        // its value. refreshCommunicationLanguageUi below then resets it from the value itself
        // when that value is a known constant, so for English or Chinese the comparison result is
        // replaced.
        val communicationLang = SpData.getCommunicationLanguage(app)
        if (app.lang == communicationLang) {
            _binding?.newLangBtn2?.setImageResource(R.mipmap.artboard_162)
        } else {
            _binding?.newLangBtn2?.setImageResource(R.mipmap.side_menu_language_chi)
        }

        // Both buttons go through changeLangDialog, which changes the communication language
        // through the server. They do not change app.lang. These listeners are attached here in
        // setLayout rather than in setListener.
        _binding?.engBtn?.setOnClickListener(View.OnClickListener {
            changeLangDialog(app.LANG_EN_HK)
        })

        _binding?.chineseBtn?.setOnClickListener(View.OnClickListener {
            changeLangDialog(app.LANG_ZH_HK)
        })


        // init app language UI
        refreshAppLanguageUi(app.lang)

        // init comm language UI
        refreshCommunicationLanguageUi(communicationLang)


        // The password entry is shown unconditionally, whatever the account state.
        _binding?.passwordBtn?.visibility = View.VISIBLE
        _binding?.passwordBtnDivider?.visibility = View.VISIBLE

        // Decide whether the "Permanent disconnect" button should be hidden for the account's suspend state
        val billOverdueState = Bill.getOverdueState(app)
        // In this chain the first matching branch wins, and two branches set nothing on purpose.
        // Example: the status is SUSPEND_HOLD and the suspension was not made by the user, the
        // account type is not DISCONNECT_STAGE1, isTBIR0 returns TBIR0NinetyDays and the overdue
        // state is not SuspendHold. The last branch is reached, the 90-day check keeps the flag
        // false, and the button stays eligible. With no accountInfo the flag stays false.
        var shouldHideDisconnectBtn = false
        if (app.accountInfo != null) {
            // A suspension the user made themselves, under either suspend status, hides the entry
            // before any other check runs.
            if ((app.accountInfo!!.status == LoginApiRequest.SUSPEND_PAY || app.accountInfo!!.status == LoginApiRequest.SUSPEND_HOLD) && app.accountInfo!!.suspendedByUser) {
                shouldHideDisconnectBtn = true
            } else if (app.accountType == AccountType.DISCONNECT_STAGE1) {
                shouldHideDisconnectBtn = true
            } else if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0) {
                shouldHideDisconnectBtn = true
            } else if (app.accountInfo!!.status == LoginApiRequest.SUSPEND_PAY) {
                shouldHideDisconnectBtn = true
            } else if (billOverdueState == Bill.OverdueState.SuspendHold) {

            } else if (app.accountInfo!!.status == LoginApiRequest.SUSPEND_HOLD) {
                // A hold in either 90-day TBIR0 state keeps the entry; every other SUSPEND_HOLD
                // case that reaches here hides it.
                if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays) {

                } else {
                    shouldHideDisconnectBtn = true
                }
            }
        }

        // Both disconnect stages always hide the entry; only other account types use the flag
        // computed above.
        when (app.accountType) {
            AccountType.DISCONNECT_STAGE1 -> {
                _binding?.disconnectBtn?.visibility = View.GONE
                _binding?.disconnectBtnDivider?.visibility = View.GONE
            }
            AccountType.DISCONNECT_STAGE2 -> {
                _binding?.disconnectBtn?.visibility = View.GONE
                _binding?.disconnectBtnDivider?.visibility = View.GONE
            }
            else -> {
                if (shouldHideDisconnectBtn) {
                    _binding?.disconnectBtn?.visibility = View.GONE
                    _binding?.disconnectBtnDivider?.visibility = View.GONE
                } else {
                    _binding?.disconnectBtn?.visibility = View.VISIBLE
                    _binding?.disconnectBtnDivider?.visibility = View.VISIBLE
                }
            }
        }

        // An open DPO or GiftCard ticket hides the disconnect entry, even if the checks above
        // chose to show it.
        if (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.DPO) != null || app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.GiftCard) != null) {
            _binding?.disconnectBtn?.visibility = View.GONE
            _binding?.disconnectBtnDivider?.visibility = View.GONE
        }

        // On a paired line, these suspend and TBIR0 states hide four buttons. Otherwise two are
        // shown again, and disconnect and SIM activation keep what they already had.
        if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
            // paired line
            if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0 ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1 ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2
            ) {

                _binding?.callForwardBtn?.visibility = View.GONE
                _binding?.callForwardBtnDivider?.visibility = View.GONE

                _binding?.changeOwnershipBtn?.visibility = View.GONE
                _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

                _binding?.disconnectBtn?.visibility = View.GONE
                _binding?.disconnectBtnDivider?.visibility = View.GONE

                _binding?.simActivateBtn?.visibility = View.GONE
                _binding?.simActivateBtnDivider?.visibility = View.GONE
            } else {

                _binding?.callForwardBtn?.visibility = View.VISIBLE
                _binding?.callForwardBtnDivider?.visibility = View.VISIBLE

                _binding?.changeOwnershipBtn?.visibility = View.VISIBLE
                _binding?.changeOwnershipBtnDivider?.visibility = View.VISIBLE
            }
        } else {
            // without line
            _binding?.callForwardBtn?.visibility = View.GONE
            _binding?.callForwardBtnDivider?.visibility = View.GONE

            _binding?.changeOwnershipBtn?.visibility = View.GONE
            _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

            _binding?.disconnectBtn?.visibility = View.GONE
            _binding?.disconnectBtnDivider?.visibility = View.GONE

            _binding?.simActivateBtn?.visibility = View.GONE
            _binding?.simActivateBtnDivider?.visibility = View.GONE

            _binding?.disconnectBtn?.visibility = View.GONE
            _binding?.disconnectBtnDivider?.visibility = View.GONE
        }

        // This can show SIM activation again after the paired-line block hid it. Example: on a
        // paired line with TBIR0Overdue and iccidStatus LOST, the block above hides it, and this
        // block shows it because the state is not TBIR0NinetyDays.
        if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
            if (app.accountInfo?.iccidStatus == BAD || app.accountInfo?.iccidStatus == LOST) {
                if (Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDays) {
                    _binding?.simActivateBtn?.visibility = View.VISIBLE
                    _binding?.simActivateBtnDivider?.visibility = View.VISIBLE
                }
            }
        }

        // Credit card management is hidden without a usable line, before service starts, or in
        // TBIR0 or TBIR0NinetyDays. A 90-day hold hides it only while the bill is not overdue, so
        // a 90-day hold with an overdue bill keeps it visible. In every other case it is shown,
        // replacing what setLayoutBeforeNetworkRequest chose from the account type.
        if ((Account.isNoLine(app) || Account.isLinePendingPayment(app))
            || (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays && !Bill.isOverdue(app))
            || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0
            || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
            || !Account.isServiceStarted(app)
        ) {
            _binding?.manageCreditCardBtn?.visibility = View.GONE
            _binding?.manageCreditCardBtnDivider?.visibility = View.GONE
        } else {
            _binding?.manageCreditCardBtn?.visibility = View.VISIBLE
            _binding?.manageCreditCardBtnDivider?.visibility = View.VISIBLE
        }

        // SIM management uses a narrower rule than credit card management. Plain TBIR0 and a
        // service that has not started do not hide it.
        if ((Account.isNoLine(app) || Account.isLinePendingPayment(app))
            || (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays && !Bill.isOverdue(app))
            || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
        ) {
            _binding?.simManageBtn?.visibility = View.GONE
            _binding?.simManageBtnDivider?.visibility = View.GONE
        } else {
            _binding?.simManageBtn?.visibility = View.VISIBLE
            _binding?.simManageBtnDivider?.visibility = View.VISIBLE
        }

        // Disable change ownership
        _binding?.changeOwnershipBtn?.visibility = View.GONE
        _binding?.changeOwnershipBtnDivider?.visibility = View.GONE
    }

    override fun setLayoutBeforeNetworkRequest() {

        // This adjusts the main activity's chrome (nav bar, top bars, title, menu, reconnect
        // layout) before any visibility decisions.
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar(false)
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.setting_title)
        callbackToMain?.refreshMenu()
        callbackToMain?.refreshReconnectLayout()

        // Only these three account types change the credit card entry here; any other type leaves
        // it as it was.
        when (app.accountType) {
            AccountType.PAID -> {
                _binding?.manageCreditCardBtnDivider?.visibility = View.VISIBLE
                _binding?.manageCreditCardBtn?.visibility = View.VISIBLE
            }
            AccountType.DISCONNECT_STAGE1 -> {
                _binding?.manageCreditCardBtnDivider?.visibility = View.VISIBLE
                _binding?.manageCreditCardBtn?.visibility = View.VISIBLE

            }
            AccountType.DISCONNECT_STAGE2 -> {
                _binding?.manageCreditCardBtnDivider?.visibility = View.GONE
                _binding?.manageCreditCardBtn?.visibility = View.GONE
            }
        }

        // Call forwarding is shown unconditionally at this stage; setLayout later hides it without
        // a paired line or in the suspend and TBIR0 states.
        _binding?.callForwardBtnDivider?.visibility = View.VISIBLE
        _binding?.callForwardBtn?.visibility = View.VISIBLE

        // Here SIM activation depends only on ICCID status. setLayout additionally requires a
        // paired line and excludes TBIR0NinetyDays.
        if (app.accountInfo?.iccidStatus == BAD || app.accountInfo?.iccidStatus == LOST) {
            _binding?.simActivateBtn?.visibility = View.VISIBLE
            _binding?.simActivateBtnDivider?.visibility = View.VISIBLE
        } else {
            _binding?.simActivateBtn?.visibility = View.GONE
            _binding?.simActivateBtnDivider?.visibility = View.GONE
        }
    }

    override fun setListener() {
        // The toggle switches English to Chinese, and any other value to English. It updates
        // app.lang, the stored preference, the labels and the main activity chrome. It does not
        // touch the communication language or call the server.
        _binding?.newLangBtn?.setOnClickListener(View.OnClickListener {
            if (app.lang == app.LANG_EN_HK) {
                app.lang = app.LANG_ZH_HK
                refreshAppLanguageUi(app.LANG_ZH_HK)
            } else {
                app.lang = app.LANG_EN_HK
                refreshAppLanguageUi(app.LANG_EN_HK)
            }

            // The new language is saved only after app.lang has been switched.
            SpData.setLanguage(app, app.lang)

            // setLayoutText reads app.lang again, so it must run after the switch above to pick up
            // the new language.
            setLayoutText()

            callbackToMain?.refreshMenu()
            callbackToMain?.showTitle(R.array.setting_title)
            callbackToMain?.refreshReconnectLayout()
            callbackToMain?.refreshTopBar()
            callbackToMain?.refreshTravelTopBar()
        })

        _binding?.changeOwnershipBtn?.setOnClickListener(View.OnClickListener {
            // An overdue bill stops the change-ownership flow at an info dialog whose buttons do
            // nothing.
            if (Bill.isOverdue(app)) {
                callbackToMain?.showInfoDialog(R.array.setting_change_ownership_overdue, R.array.common_btn_ok, object : DialogOnClickCallback{
                    override fun onConfirmClicked() {

                    }

                    override fun onCancelClicked() {

                    }
                }, false)
            } else {
                // The page will show after hkid is entered
                callbackToMain?.showEnterTextDialog(
                    app.getTextByLang(R.array.setting_prompt_enter_hkid),
                    app.getTextByLang(R.array.setting_prompt_enter_hkid_hint),
                    "",
                    CommonTools.forceUppercaseFilter,
                    object : CommonCallback {
                        override fun onSuccess(obj: Any?) {

                            // The loading indicator stays up across the HKID check and the
                            // ownership status request. It is hidden in the ownership success
                            // callback or when the HKID is rejected.
                            callbackToMain?.showLoading()
                            // The entered text, cast to String, is checked together with the ID
                            // type stored in SpData. The entry dialog is closed only when the
                            // check succeeds.
                            LoginApiRequest.checkHkId(
                                app,
                                activity as BaseActivity,
                                SpData.getIdType(app),
                                obj as String,
                                object : CommonCallback {
                                    override fun onSuccess(obj: Any?) {
                                        callbackToMain?.closeEnterTextDialog()

                                        LoginApiRequest.checkChangeOwnershipOwnerStatus(
                                            app,
                                            activity as BaseActivity,
                                            object : CommonCallback {
                                                override fun onSuccess(obj: Any?) {
                                                    callbackToMain?.hideLoading()

                                                    val json = (obj as JSONObject)
                                                    // Only the "APM" stage opens the setup page. Every
                                                    // other stage, including a missing "stage" key (read
                                                    // as ""), opens the edit page.
                                                    when (json.optString("stage", "")) {
                                                        "QUEUE" -> {
                                                            // Pending approval
                                                            callbackToMain?.goToChangeOwnershipEdit()
                                                        }
                                                        "QUEUEA" -> {
                                                            // Waiting for new owner login
                                                            callbackToMain?.goToChangeOwnershipEdit()
                                                        }
                                                        "APROV" -> {
                                                            // Approved
                                                            callbackToMain?.goToChangeOwnershipEdit()
                                                        }
                                                        "APM" -> {
                                                            // To new owner
                                                            callbackToMain?.goToChangeOwnershipSetup()

                                                        }
                                                        "UPDS1" -> {
                                                            // Customer suspend 1
                                                            callbackToMain?.goToChangeOwnershipEdit()
                                                        }
                                                        "UPDS2" -> {
                                                            // Customer suspend 2
                                                            callbackToMain?.goToChangeOwnershipEdit()
                                                        }
                                                        else -> {
                                                            callbackToMain?.goToChangeOwnershipEdit()
                                                        }
                                                    }
                                                }

                                            }
                                        )
                                    }

                                    // On a rejected HKID the entry dialog is left open and an
                                    // error dialog is shown on top of it.
                                    override fun onSuccessButFailResult(obj: Any?) {
                                        callbackToMain?.hideLoading()
                                        callbackToMain?.showInfoDialog(R.array.setting_prompt_hkid_wrong)
                                    }

                                })
                        }

                    }
                )
            }
        })


        _binding?.disconnectBtn?.setOnClickListener(View.OnClickListener {

            // The flow continues only when this check returns false; the same pattern guards the
            // credit card and call forwarding entries.
            if (!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(
                    app,
                    requireActivity() as MainActivity,
                    false
                )
            ) {
                // For a user-made suspension the cancel callback is the one that acts.
                // onCancelClicked opens the reconnect flow, onConfirmClicked does nothing, and the
                // last argument supplies the restore-service text.
                if (app.accountInfo!!.suspendedByUser) {
                    callbackToMain?.showInfoDialog(R.array.setting_disconnect_user_suspended,
                        R.array.common_btn_cancel,
                        object : DialogOnClickCallback {
                            override fun onCancelClicked() {
                                callbackToMain?.goToReconnect()
                            }

                            override fun onConfirmClicked() {

                            }
                        },
                        true,
                        null,
                        null,
                        null,
                        false,
                        R.array.setting_restore_service
                    )
                } else {
                    // The disconnect setup page opens only if generalChecking returns true.
                    if (PopupPromptCheckHandler.generalChecking(
                            app,
                            requireActivity() as MainActivity
                        )
                    ) {
                        callbackToMain?.goToSetDisconnect()
                    }
                }
            }
        })



        // The target is the opposite of the stored communication language: English becomes
        // Chinese, and any other value becomes English. Nothing is stored until the server call in
        // changeLangApi succeeds.
        _binding?.newLangBtn2?.setOnClickListener(View.OnClickListener {
            val communicationLang = SpData.getCommunicationLanguage(app)
            if (app.LANG_EN_HK == communicationLang) {
                changeLangDialog(app.LANG_ZH_HK)
            } else {
                changeLangDialog(app.LANG_EN_HK)
            }
        })


        _binding?.aboutUsBtn?.setOnClickListener(View.OnClickListener {
            callbackToMain?.goToAboutUs()
        })

        _binding?.personalInfoBtn?.setOnClickListener(View.OnClickListener {
            callbackToMain?.goToPersonalInfo(false)
        })

        _binding?.passwordBtn?.setOnClickListener(View.OnClickListener {
            callbackToMain?.goToChangePassword()
        })

        _binding?.simManageBtn?.setOnClickListener(View.OnClickListener {

            // Accounts for which isPairedButNotNonEkycRnr is true skip every check and the
            // delivery lookup.
            if (Account.isPairedButNotNonEkycRnr(app)) {
                // Go to changing page directly.
                callbackToMain?.goToSimManagement()
            } else {
                if (!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(
                        app,
                        requireActivity() as MainActivity,
                        true,
                        "PENDING_ONLY"
                    )
                ) {
                    // Without a paired ICCID, the delivery status is fetched and decides whether
                    // the SIM management page may open.
                    if (!Account.isIccidPaired(app)) {

                        // No SIM card paired: check the delivery status before going to the SIM management page
                        callbackToMain?.showLoading()
                        ServiceApiRequest.getDeliveryStatus(
                            app,
                            activity as BaseActivity,
                            object : CommonCallback {
                                override fun onFailOkBtnClicked() {
                                    callbackToMain?.hideLoading()
                                }

                                // The decision reads app.deliveryStatusJson rather than the
                                // callback's obj.
                                override fun onSuccess(obj: Any?) {
                                    callbackToMain?.hideLoading()

                                    // This is null when deliveryStatusJson or its "delivery"
                                    // object is missing, and "" when the object has no "code".
                                    val shopAddressCode: String? =
                                        app.deliveryStatusJson?.optJSONObject("delivery")
                                            ?.optString("code", "")
                                    val shouldRedirectToSimGallery =
                                        shopAddressCode == "shop-759"


                                    val statusCode: String? =
                                        app.deliveryStatusJson?.optJSONObject("delivery")
                                            ?.optString("status", "")
                                    // The first matching branch wins, so order matters. Example:
                                    // code "shop-759" with status "C06" reaches the C06 branch and
                                    // opens the page. The same code with "S01" shows the
                                    // not-paired dialog. Any other code with "S01" falls through
                                    // to the final else and also shows the dialog.
                                    when {
                                        shopAddressCode == "esim" ||
                                                shopAddressCode == "noaddr" ||
                                                shopAddressCode == "btravel" -> {
                                            callbackToMain?.goToSimManagement()
                                        }
                                        shouldRedirectToSimGallery
                                                && statusCode == "S03" -> {
                                            callbackToMain?.goToSimManagement()
                                        }
                                        statusCode == "C06" -> {
                                            callbackToMain?.goToSimManagement()

                                        }
                                        shouldRedirectToSimGallery
                                                && (statusCode == "S01"
                                                || statusCode == "S02") -> {
                                            callbackToMain?.showInfoDialog(R.array.error_not_paired_sim)

                                        }
                                        !shouldRedirectToSimGallery
                                                && (statusCode == "C01"
                                                || statusCode == "C02"
                                                || statusCode == "C03"
                                                || statusCode == "C04"
                                                || statusCode == "C05") -> {
                                            callbackToMain?.showInfoDialog(R.array.error_not_paired_sim)

                                        }
                                        // When deliveryStatusJson is null, both strings are null,
                                        // so every earlier branch is false and this one is
                                        // reached.
                                        app.deliveryStatusJson == null -> {
                                            // go to the next page if app.deliveryStatusJson is null
                                            callbackToMain?.goToSimManagement()

                                        }
                                        else -> {
                                            // show the "not_paired" error
                                            callbackToMain?.showInfoDialog(R.array.error_not_paired_sim)

                                        }
                                    }
                                }
                            },
                            false
                        )
                    } else {
                        // With an ICCID already paired, only generalChecking stands before the
                        // page.
                        if (PopupPromptCheckHandler.generalChecking(
                                app,
                                requireActivity() as MainActivity
                            )
                        ) {

                            callbackToMain?.goToSimManagement()
                        }
                    }
                }
            }
        })


        // SIM activation opens directly, with no checks.
        _binding?.simActivateBtn?.setOnClickListener(View.OnClickListener {
            callbackToMain?.goToSetSimActivation()
        })



        _binding?.manageCreditCardBtn?.setOnClickListener(View.OnClickListener {
            if (!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(
                    app,
                    requireActivity() as MainActivity,
                    false
                )
            ) {
                if (PopupPromptCheckHandler.generalChecking(
                        app,
                        requireActivity() as MainActivity
                    )
                ) {

                    // Account info is refreshed before isAutoPay is read. Loading is hidden here
                    // only through onFailOkBtnClicked.
                    callbackToMain?.showLoading()
                    DashboardApiRequest.getAccountInfo(
                        app,
                        requireActivity() as BaseActivity,
                        object : CommonCallback {
                            override fun onSuccess(obj: Any?) {
                                // isAutoPay is read from app.accountInfo after getAccountInfo
                                // succeeds, and it is passed on so the next page knows whether
                                // autopay exists.
                                val existAutopay = app.accountInfo!!.isAutoPay
                                callbackToMain?.goToSetCreditCard(existAutopay, false)
                            }

                            override fun onFailOkBtnClicked() {
                                callbackToMain?.hideLoading()
                            }
                        }
                    )
               }
            }
        })

        _binding?.callForwardBtn?.setOnClickListener(View.OnClickListener {

            if (!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(
                    app,
                    requireActivity() as MainActivity,
                    false
                )
            ) {
                if (PopupPromptCheckHandler.generalChecking(
                        app,
                        requireActivity() as MainActivity
                    )
                ) {
                    // The current forwarding number from accountInfo is handed to the
                    // call-forwarding page.
                    callbackToMain?.goToSetRemoteCallForward(app.accountInfo!!.forwardingNumber)
                }
            }
        })

        _binding?.othersBtn?.setOnClickListener(View.OnClickListener {
            callbackToMain?.goToOthers()
        })

        _binding?.logoutBtn?.setOnClickListener(View.OnClickListener {
            callbackToMain?.logoutAndBackToLogin()
        })


        // These touch listeners add the tap effect; clicks are handled by the separate listeners
        // above.
        _binding?.aboutUsBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.personalInfoBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.passwordBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.simManageBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.disconnectBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.simActivateBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.manageCreditCardBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.notificationBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.callForwardBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.othersBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.logoutBtn?.setOnTouchListener(BirdieTapEffectListener())
    }

    private fun checkChangeOwnershipStatus() {

    }

    private fun checkHkidForChangeOwnership() {
    }

    /**
     * On confirm, the chosen language goes to changeLangApi. On cancel, the screen returns to the
     * dashboard rather than simply closing the dialog.
     */
    private fun changeLangDialog(choseLang : String) {
        callbackToMain?.showInfoDialog(R.array.setting_change_lang_desc, 0, object : DialogOnClickCallback{
            override fun onConfirmClicked() {
                changeLangApi(choseLang)
            }

            override fun onCancelClicked() {
                callbackToMain?.backToDashboard()
            }

        }, true)
    }

    /**
     * The communication language is changed on the server first. Only in its success callback are
     * devices updated, the UI refreshed and the preference saved, so a failed call leaves the
     * stored language unchanged.
     */
    private fun changeLangApi(choseLang: String) {
        callbackToMain?.showLoading()

        SettingApiRequest.changeLang(
            app,
            activity as BaseActivity,
            object : CommonCallback {
                override fun onSuccess(obj: Any?) {

                    // updateDevice is sent for each line's msisdn with the new language and is not
                    // awaited. The UI and preference updates below do not wait for these requests.
                    app.lineInfo?.let {
                        if (it.size > 0) {
                            for (i in 0 until it.size) {
                                NormalApiRequest.updateDevice(app, activity as BaseActivity, it[i].msisdn, choseLang)
                            }
                        }
                    }

                    // The UI refresh and the SpData save happen only on success, so the stored
                    // value matches what the server accepted.
                    refreshCommunicationLanguageUi(choseLang)
                    SpData.setCommunicationLanguage(app, choseLang)

                    callbackToMain?.hideLoading()
                }

                override fun onFailOkBtnClicked() {
                }

            },
            choseLang)
    }

    /**
     * This updates the radio images and the newLangBtn image for the two known languages. Any
     * other value changes no image, but callbackToMain.onLanguageChanged is still called, and that
     * also happens on every setLayout run.
     */
    private fun refreshAppLanguageUi(choseLang: String) {
        if (choseLang == app.LANG_EN_HK) {
            _binding?.engImg?.setImageResource(R.mipmap.button_radio_selected)
            _binding?.chineseImg?.setImageResource(R.mipmap.button_radio_blank)

            _binding?.newLangBtn?.setImageResource(R.mipmap.artboard_162)

        } else if (choseLang == app.LANG_ZH_HK) {
            _binding?.engImg?.setImageResource(R.mipmap.button_radio_blank)
            _binding?.chineseImg?.setImageResource(R.mipmap.button_radio_selected)

            _binding?.newLangBtn?.setImageResource(R.mipmap.side_menu_language_chi)
        }

        callbackToMain?.onLanguageChanged()
    }

    /**
     * Only the two known language constants change the image; any other value leaves it as it was.
     */
    private fun refreshCommunicationLanguageUi(choseLang: String) {
        if (choseLang == app.LANG_EN_HK) {
            _binding?.newLangBtn2?.setImageResource(R.mipmap.artboard_162)
        } else if (choseLang == app.LANG_ZH_HK) {
            _binding?.newLangBtn2?.setImageResource(R.mipmap.side_menu_language_chi)
        }
    }

    private fun setVersionCode() {
        _binding?.versionLayout?.visibility = View.VISIBLE
        try {
            // requireActivity throws when the fragment is detached, and getPackageInfo can throw.
            // Both cases fall into the catch.
            val pInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            val version = pInfo.versionName

            // The "##1" placeholder in the localized template is replaced with versionName; a null
            // versionName leaves it empty.
            _binding?.versionText?.text = "${app.getTextByLang(R.array.common_version).replace("##1", version ?: "", false)}"
        } catch (e: Exception) {
            // On failure the version text is blanked, but versionLayout stays visible because it
            // was already made visible above.
            _binding?.versionText?.text = ""
        }
    }

    /**
     * On confirm this prompt opens the free-to-pay flow, and on cancel it returns to the
     * dashboard. The trailing argument supplies the OK text.
     */
    private fun showTrialPrompt() {
        callbackToMain?.showInfoDialog(R.array.error_trial_deny_action , R.array.common_check_tariff_plan, object :
            DialogOnClickCallback {
            override fun onConfirmClicked() {
                callbackToMain?.goToFreeToPayFlow()
            }

            override fun onCancelClicked() {
                callbackToMain?.backToDashboard()
            }
        }, true, null, null, null, false, R.array.common_btn_ok)

    }
}
