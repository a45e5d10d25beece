/*
 * Decides whether a page may be opened by reading line, bill and account state through the `Bill`
 * and `Account` helpers and fields on the app, then showing a dialog on the activity when it may
 * not. Most checks return false after showing a dialog and true to let the caller go on, but
 * `pairedButNotNonEkycRnrChecking` and `travelSimPairedPendingChecking` return true when they have
 * shown one. The page-specific checks let some states through early or block them with their own
 * dialogs, then hand the rest to `generalChecking`. Dialog buttons return to the dashboard and may
 * then open the bill, reconnect, subscription or my plan page. The object holds no fields, so each
 * call reads state anew from the app.
 */
package com.quaravia.sim.Common.Utility

import com.quaravia.sim.AccountType
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest

/**
 * Line, suspend and reconnect checks done before opening a page.
 *
 * Each check returns false after showing a prompt when the page must not be opened,
 * and true when the user may go on.
 */
object PopupPromptCheckHandler {

    /**
     * Lines held for ninety days may always open the bill page;
     * everything else goes through [generalChecking].
     */
    fun billChecking(
        app: BirdieApplication,
        activity: MainActivity
    ): Boolean {
        // Returning here keeps `generalChecking` from being reached, since it blocks this hold
        // state in both its overdue and non-overdue branches.
        if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays) {
            return true
        }
        // For any other suspend state, the result and any dialog come from the shared check in its
        // default mode.
        return generalChecking(app, activity)
    }

    /**
     * Overdue suspended lines get the suspend overdue prompt;
     * otherwise [generalChecking] runs in day pass mode.
     */
    fun daypassChecking(
        app: BirdieApplication,
        activity: MainActivity
    ): Boolean {
        // A line in the TBIR0 state passes before the overdue test below runs, so it is never
        // shown the suspend overdue prompt here.
        if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0) {
            return true
        }
        // The line must be overdue and also match one of three states: the overdue state is
        // SuspendPay, or the suspend state is hold stage 1 or hold stage 2. An overdue line in any
        // other state, or a line that is not overdue, goes on to the shared check.
        if (Bill.isOverdue(app) &&
            (Bill.getOverdueState(app) == Bill.OverdueState.SuspendPay ||
                    Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1 ||
                    Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2)
        ) {
            // This prompt comes from the activity and takes a flag, here false. The check adds no
            // dialog of its own for this case.
            activity.showSuspendOverduePrompt(false)
            return false
        }
        // Day pass mode turns off several non-overdue blocks in `generalChecking`: the TBIR0 and
        // hold restore dialog, the unpaired SIM dialog, the disconnect stage dialog and the final
        // reconnect dialog. It turns on the dialog for the "suspendhold" account status in their
        // place. For example, an unpaired SIM that is not overdue can still open the day pass
        // page.
        return generalChecking(app, activity, daypassChecking = true)
    }

    /**
     * Shared check for overdue, suspended, unpaired and disconnected lines.
     * Returns false after showing the matching prompt, true otherwise.
     */
    fun generalChecking(
        app: BirdieApplication,
        activity: MainActivity,
        noBackDashboard: Boolean = false,
        daypassChecking: Boolean = false
    ): Boolean {
        // ------------------Overdue/ Suspend Hold / ...----------------------
        if (Bill.isOverdue(app)) {
            // Overdue lines are sorted into two dialog groups. If an overdue line matches neither
            // group, it skips the whole non-overdue block and goes straight to the reconnect test
            // near the end.
            if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue ||
                Bill.getOverdueState(app) == Bill.OverdueState.SuspendPay
                || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1
                || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2
            ) {
                // The "##1" placeholder in the localised text is replaced by the displayed mobile
                // number before the dialog is built.
                activity.showInfoDialog(
                    app.getTextByLang(R.array.dashboard_suspend_payment_reconnect).replace(
                        "##1", Account.mobileNumberDisplay(app)
                    ),
                    R.array.dashboard_banner_settle_payment_btn,
                    object : DialogOnClickCallback {
                        // `noBackDashboard` only affects cancel. Confirm always returns to the
                        // dashboard before opening the current bill, so the bill page opens from
                        // the dashboard.
                        override fun onCancelClicked() {
                            if (!noBackDashboard) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                            activity.goToCurrentBill()
                        }
                    },
                    forceBack = true,
                    btnLeftType = R.array.common_btn_ok
                )
                // A dialog has been shown, so the caller must not open its page.
                return false
            } else if (Bill.getSuspendState(app) ==
                Bill.SuspendState.SuspendHoldNinetyDays ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
            ) {
                // The ninety-day text fills "##1" from `mobileNumberDisplay` called with a second
                // argument of true, unlike the dialog above. Both buttons do the same things as in
                // that dialog.
                activity.showInfoDialog(
                    app.getTextByLang(R.array.dashboard_suspend90_payment_banner).replace(
                        "##1", Account.mobileNumberDisplay(app, true)
                    ),
                    R.array.dashboard_banner_settle_payment_btn,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            if (!noBackDashboard) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                            activity.goToCurrentBill()
                        }
                    },
                    forceBack = true,
                    btnLeftType = R.array.common_btn_ok
                )
                return false
            }
        } else {
            // A pending non-eKYC RNR line passes at once. The checks that follow, including the
            // reconnect test near the end, are skipped for it.
            if (Account.isNonEkycRnrPending(app)) {
                return true
            }
            // This dialog is given no callback, so pressing its button adds no dashboard
            // navigation from here.
            if (Account.isLinePendingPayment(app)) {
                activity.showInfoDialog(R.array.error_pending_payment)
                return false
            }
            // A line that is not overdue but is in the ninety-day hold gets a back-only dialog.
            // Confirm goes to the dashboard without opening any other page.
            if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays) {
                activity.showInfoDialog(
                    R.array.error_quit_no_overdue_block90,
                    R.array.common_btn_back,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            if (!noBackDashboard) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                        }
                    }
                )
                return false
            } else if (Account.isNoLine(app) ||
                Bill.isTBIR0(app) ==
                Bill.TBIR0State.TBIR0NinetyDays
            ) {
                // The no-line dialog is also used for the TBIR0 ninety-day state. Confirm goes to
                // the dashboard and then to subscription, and the `isBefore90days` flag is passed
                // through to the activity.
                activity.showInfoDialog(
                    R.array.error_no_line_desc,
                    R.array.giftbox_go_subscribe,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            if (!noBackDashboard) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                            activity.goToSubscription()
                        }
                    },
                    btnLeftType = R.array.common_btn_ok,
                    isBefore90days = true
                )
                // Reached for no line or TBIR0 ninety-day lines in both modes, because this branch
                // does not look at `daypassChecking`.
                return false
            } else if ((
                        Bill.isTBIR0(app) ==
                                Bill.TBIR0State.TBIR0
                                ||
                                Bill.getOverdueState(app) ==
                                Bill.OverdueState.SuspendPay
                                ||
                                Bill.getSuspendState(app) ==
                                Bill.SuspendState.SuspendHoldStage1
                                ||
                                Bill.getSuspendState(app) ==
                                Bill.SuspendState.SuspendHoldStage2
                        )
                && !daypassChecking
            ) {
                // Outside day pass mode, TBIR0 and hold-stage lines are sent to reconnect. In day
                // pass mode these states fall past this branch and the unpaired SIM branch, and
                // the "suspendhold" status test below can catch them instead.
                activity.showInfoDialog(
                    R.array.error_suspend_settled,
                    R.array.common_btn_restore,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            if (!noBackDashboard) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                            activity.goToReconnect()
                        }
                    },
                    forceBack = true,
                    btnLeftType = R.array.common_btn_back
                )
                return false
            } else if (!Account.isIccidPaired(app) && !daypassChecking) {
                // The unpaired SIM message depends on the stored delivery JSON. If that JSON or
                // its "delivery" object is missing, the code and status are null, neither special
                // case matches, and the generic not-paired message is shown.
                val deliveryJson = app.deliveryStatusJson
                // `optString` gives "" when the key is absent, and `optJSONObject` gives null when
                // "delivery" is absent or is not an object. Because of this, no exception is
                // thrown while reading the fields.
                val deliveryCode =
                    deliveryJson?.optJSONObject("delivery")?.optString("code", "")
                val isShop759 = deliveryCode == "shop-759"
                val deliveryStatus =
                    deliveryJson?.optJSONObject("delivery")?.optString("status", "")
                // Worked cases: code "shop-759" with status "S02" shows the 759 message. Any other
                // code with status "C03" shows the seven-day message. Code "shop-759" with status
                // "C01" matches neither and falls to the generic message.
                if (
                    isShop759 &&
                    (deliveryStatus == "S01" || deliveryStatus == "S02")
                ) {
                    activity.showInfoDialog(R.array.error_not_yet_activate_759)
                } else if (
                    !isShop759 &&
                    (
                            deliveryStatus == "C01" ||
                                    deliveryStatus == "C02" ||
                                    deliveryStatus == "C03" ||
                                    deliveryStatus == "C04" ||
                                    deliveryStatus == "C05"
                            )
                ) {
                    activity.showInfoDialog(R.array.error_not_yet_activate_7day)
                } else{
                    activity.showInfoDialog(R.array.error_not_paired_sim)
                }
                // All three messages block the page. None of them has a callback, so none
                // navigates anywhere.
                return false
            }

            // The Elvis operator binds tighter than `==`, so this reads `(status ?: "_") ==
            // "suspendhold"`. A null account info or status becomes "_", which never matches.
            if (
                app.accountInfo?.status ?: "_" == "suspendhold" &&
                daypassChecking
            ) {
                // Only day pass mode reaches this dialog. It replaces the restore dialogs that are
                // turned off above for that mode, and the buttons behave the same way.
                activity.showInfoDialog(
                    R.array.error_suspend_settled,
                    R.array.common_btn_restore,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            if (!noBackDashboard) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                            activity.goToReconnect()
                        }
                    },
                    forceBack = true,
                    btnLeftType = R.array.common_btn_back
                )
                return false
            } else if ((
                        app.accountType == AccountType.DISCONNECT_STAGE1 ||
                                app.accountType == AccountType.DISCONNECT_STAGE2
                        ) &&
                !daypassChecking
            ) {
                // Disconnect stage 1 and stage 2 accounts are sent to reconnect only outside day
                // pass mode. Stages are read from `app.accountType`, not from the bill state.
                activity.showInfoDialog(
                    R.array.error_suspend_settled,
                    R.array.common_btn_restore,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            if (!noBackDashboard) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                            activity.goToReconnect()
                        }
                    },
                    forceBack = true,
                    btnLeftType = R.array.common_btn_back
                )
                return false
            }
        }

        // ------------------Overdue/ Suspend Hold / ...----------------------
        val overduePaymentStatus = Bill.getOverdueState(app)
        // This is true when any of the following holds. The status is SUSPEND_PAY or SUSPEND_HOLD
        // and `suspendedByUser` is set. Or the account is disconnect stage 1. Or the state is
        // TBIR0. Or the status is SUSPEND_PAY. Or the status is SUSPEND_HOLD, the overdue state is
        // not SuspendHold, and the TBIR0 state is TBIR0, TBIR0Overdue or TBIR0NinetyDaysOverdue.
        // If account info is null, the value is false.
        val needReconnect =
            app.accountInfo?.let {
                (
                        (
                                (
                                        it.status == LoginApiRequest.SUSPEND_PAY ||
                                                it.status == LoginApiRequest.SUSPEND_HOLD
                                        ) &&
                                        it.suspendedByUser
                                ) ||
                                app.accountType == AccountType.DISCONNECT_STAGE1 ||
                                (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0) ||
                                it.status == LoginApiRequest.SUSPEND_PAY ||
                                (
                                        (overduePaymentStatus != Bill.OverdueState.SuspendHold) &&
                                                (
                                                        it.status == LoginApiRequest.SUSPEND_HOLD &&
                                                                (
                                                                        (
                                                                                Bill
                                                                                    .isTBIR0(app) ==
                                                                                        Bill
                                                                                            .TBIR0State
                                                                                            .TBIR0Overdue
                                                                                ) ||
                                                                                Bill
                                                                                    .isTBIR0(
                                                                                        app
                                                                                    ) ==
                                                                                Bill.TBIR0State
                                                                                    .TBIR0 ||
                                                                                Bill
                                                                                    .isTBIR0(app) ==
                                                                                Bill.TBIR0State
                                                                                    .TBIR0NinetyDaysOverdue
                                                                        )
                                                                )
                                                        )
                                )
            } ?: false

        // Day pass mode never shows this final reconnect dialog.
        if (
            needReconnect &&
            daypassChecking.not()
        ) {
            // The dialog is shown only when the overdue state is neither SuspendPay nor
            // SuspendHold. For example, status SUSPEND_PAY with overdue state SuspendPay makes
            // `needReconnect` true, but the line still passes and the check returns true.
            if (
                (
                        (
                                overduePaymentStatus == Bill.OverdueState.SuspendPay) ||
                                overduePaymentStatus == Bill.OverdueState.SuspendHold
                        ).not()
            ) {
                activity.showInfoDialog(
                    R.array.error_suspend_settled,
                    R.array.common_btn_restore,
                    object : DialogOnClickCallback {
                        // Unlike the dialogs above, cancel here returns to the dashboard whatever
                        // `noBackDashboard` holds.
                        override fun onCancelClicked() {
                            activity.backToDashboard()
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                            activity.goToReconnect()
                        }
                    },
                    forceBack = true,
                    btnLeftType = R.array.common_btn_back
                )
                return false
            }
        }

        // Every state that was not blocked above reaches this line, including overdue lines that
        // matched neither overdue group.
        return true
    }

    /**
     * Giftbox page check.
     *
     * Overdue lines go straight to [generalChecking]. Otherwise, in order:
     * 1. Not subscribed (No line / SuspendHoldNinetyDays / TBIR0NinetyDays)
     * 2. Reconnect (TBIR0 / SuspendHold stage 1 or 2)
     * 3. Not activated (iccidNotPair)
     * 4. Normal -> generalChecking
     */
    fun giftboxCheck(
        app: BirdieApplication,
        activity: MainActivity
    ): Boolean {
        // Overdue lines skip the giftbox-specific dialogs below, so they get the shared overdue
        // dialogs.
        if (Bill.isOverdue(app)) {
            return generalChecking(app, activity)
        }

        // The ninety-day states are tested before the TBIR0 and hold-stage test. A line in one of
        // them gets the subscribe dialog, never the reconnect dialog.
        if (Account.isNoLine(app) ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
        ) {
            // Cancel always returns to the dashboard, because this check has no `noBackDashboard`
            // option.
            activity.showInfoDialog(
                R.array.giftbox_not_subscribed_prompt,
                R.array.giftbox_go_subscribe,
                object : DialogOnClickCallback {
                    override fun onCancelClicked() {
                        activity.backToDashboard()
                    }

                    override fun onConfirmClicked() {
                        activity.backToDashboard()
                        activity.goToSubscription()
                    }
                },
                btnLeftType = R.array.common_btn_ok,
                isBefore90days = true
            )
            return false
        }

        // Hold stages are read here through the suspend state only. The SuspendPay overdue state
        // is left for `generalChecking` to handle.
        if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0 ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1 ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2
        ) {
            activity.showInfoDialog(
                R.array.giftbox_reconnect_prompt,
                R.array.common_btn_restore,
                object : DialogOnClickCallback {
                    override fun onCancelClicked() {
                        activity.backToDashboard()
                    }

                    override fun onConfirmClicked() {
                        activity.backToDashboard()
                        activity.goToReconnect()
                    }
                },
                forceBack = true,
                btnLeftType = R.array.common_btn_back
            )
            return false
        }

        // Confirm opens my plan after the dashboard, which differs from the not-paired dialogs in
        // `generalChecking` that have no buttons leading anywhere.
        if (Account.isIccidPaired(app).not()) {
            activity.showInfoDialog(
                R.array.giftbox_not_activated_prompt,
                R.array.giftbox_go_activate,
                object : DialogOnClickCallback {
                    override fun onCancelClicked() {
                        activity.backToDashboard()
                    }

                    override fun onConfirmClicked() {
                        activity.backToDashboard()
                        activity.goToMyPlan()
                    }
                },
                forceBack = true,
                btnLeftType = R.array.common_btn_ok
            )
            return false
        }

        // Lines that pass the three tests still go through the non-overdue block of the shared
        // check. For example, a pending payment line is blocked there, and a pending non-eKYC RNR
        // line passes there.
        return generalChecking(app, activity)
    }

    /**
     * MGM page check.
     *
     * Overdue lines go straight to [generalChecking]. Otherwise, in order:
     * 1. Not subscribed (No line / SuspendHoldNinetyDays / TBIR0NinetyDays)
     * 2. Reconnect (TBIR0 / SuspendHold stage 1 or 2)
     * 3. Not activated (iccidNotPair)
     * 4. Normal -> generalChecking
     */
    fun mgmCheck(
        app: BirdieApplication,
        activity: MainActivity
    ): Boolean {
        // The order and states match `giftboxCheck`. Only the text resources differ, and the same
        // reminder text serves both the subscribe and activate dialogs.
        if (Bill.isOverdue(app)) {
            return generalChecking(app, activity)
        }

        if (Account.isNoLine(app) ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
        ) {
            // Confirm goes to the dashboard and then to subscription. `isBefore90days` is passed
            // as in the giftbox dialog.
            activity.showInfoDialog(
                R.array.reward_pay_reward_reminder,
                R.array.giftbox_go_subscribe,
                object : DialogOnClickCallback {
                    override fun onCancelClicked() {
                        activity.backToDashboard()
                    }

                    override fun onConfirmClicked() {
                        activity.backToDashboard()
                        activity.goToSubscription()
                    }
                },
                btnLeftType = R.array.common_btn_ok,
                isBefore90days = true
            )
            return false
        }

        if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0 ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1 ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2
        ) {
            // TBIR0 and hold stage 1 or 2 lines are sent to reconnect with a back button, as in
            // the giftbox check.
            activity.showInfoDialog(
                R.array.giftbox_not_reconnect_prompt,
                R.array.common_btn_restore,
                object : DialogOnClickCallback {
                    override fun onCancelClicked() {
                        activity.backToDashboard()
                    }

                    override fun onConfirmClicked() {
                        activity.backToDashboard()
                        activity.goToReconnect()
                    }
                },
                forceBack = true,
                btnLeftType = R.array.common_btn_back
            )
            return false
        }

        // Unpaired SIMs are sent to my plan through the dashboard.
        if (Account.isIccidPaired(app).not()) {
            activity.showInfoDialog(
                R.array.reward_pay_reward_reminder,
                R.array.giftbox_go_activate,
                object : DialogOnClickCallback {
                    override fun onCancelClicked() {
                        activity.backToDashboard()
                    }

                    override fun onConfirmClicked() {
                        activity.backToDashboard()
                        activity.goToMyPlan()
                    }
                },
                forceBack = true,
                btnLeftType = R.array.common_btn_ok
            )
            return false
        }

        // Everything else is decided by the shared check in its default mode.
        return generalChecking(app, activity)
    }

    /**
     * Decides access to a mini app. The `when` tries its branches in order and takes the first
     * that matches, so the TBIR0 reconnect dialog wins over every later rule.
     */
    fun miniappChecking(
        app: BirdieApplication,
        activity: MainActivity
    ): Boolean {
        when {
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0 -> {
                activity.showInfoDialog(
                    R.array.error_whatsnews_reconnect,
                    R.array.setting_re_connect_now_btn,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            activity.backToDashboard()
                        }

                        override fun onConfirmClicked() {
                            activity.backToDashboard()
                            activity.goToReconnect()
                        }
                    },
                    forceBack = true,
                    btnLeftType = R.array.common_btn_ok
                )
                return false
            }

            // TBIR0 ninety-day lines pass without the no-line dialog that `generalChecking` would
            // show for them.
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays -> {
                return true
            }

            // A ninety-day hold passes only when the line is not overdue. An overdue line in that
            // state falls to `else`, where `generalChecking` shows the suspend90 dialog, unless
            // `isNoLine` is true.
            Bill.isOverdue(app).not() &&
                    Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays -> {
                return true
            }

            else -> {
                // The `||` short-circuits, so a line with no line subscribed passes without
                // `generalChecking` being called and without any dialog.
                return Account.isNoLine(app) ||
                        generalChecking(app, activity)
            }
        }
    }

    /**
     * Decides access to my plan. Only paired lines without a pending payment are passed to the
     * shared check. Unpaired or payment-pending lines open the page with no further checks.
     */
    fun myplanChecking(
        app: BirdieApplication,
        activity: MainActivity
    ): Boolean {
        // No dialog is shown here. The user is moved to the dashboard and then to subscription,
        // and false stops the caller from opening my plan as well.
        if (Account.isNoLine(app)) {
            activity.backToDashboard()
            activity.goToSubscription()
            return false
        }

        if (Account.isIccidPaired(app) &&
            Account.isLinePendingPayment(app).not()
        ) {
            return generalChecking(app, activity)
        }
        return true
    }

    /**
     * The return value is inverted compared with the checks above: true means a dialog has been
     * shown, and false means no RNR condition applies. The `back` flag decides whether either
     * button returns to the dashboard.
     */
    fun pairedButNotNonEkycRnrChecking(
        app: BirdieApplication,
        activity: MainActivity,
        back: Boolean,
        specialType: String = ""
    ): Boolean {
        ALog.d("pairedButNotNonEkycRnrChecking", "" + Account.isPairedButNotNonEkycRnr(app))
        // By default both the not-yet-RNR and the pending-RNR lines count. With `specialType`
        // "PENDING_ONLY", only pending lines count. Any other value, including the "" default,
        // keeps the default rule.
        var pairedButNotRnr = Account.isPairedButNotNonEkycRnr(app) ||
                Account.isPairedButPendingNonEkycRnr(app)

        var pairedButPendingRnr = Account.isPairedButPendingNonEkycRnr(app)

        if (specialType == "PENDING_ONLY") {
            pairedButNotRnr = Account.isPairedButPendingNonEkycRnr(app)
            pairedButPendingRnr = Account.isPairedButPendingNonEkycRnr(app)
        }

        if (pairedButNotRnr) {
            // Overdue or outstanding bills take priority and get the payment text with its "##1"
            // number filled in. All other bill states get one of the RNR texts below.
            val billState = Bill.getBillState(app)
            if (billState == Bill.State.Overdue || billState == Bill.State.Outstanding) {
                activity.showInfoDialog(
                    app.getTextByLang(R.array.dashboard_suspend_payment_reconnect).replace(
                        "##1", Account.mobileNumberDisplay(app)
                    ),
                    R.array.common_btn_back,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            if (back) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            if (back) {
                                activity.backToDashboard()
                            }
                        }
                    }
                )
            } else {
                // Example: with the default type, a not-yet-RNR line that is not pending and has
                // no overdue or outstanding bill gets `error_suspend_not_yet_rnr`. A pending line
                // gets the `_p` text.
                activity.showInfoDialog(
                    app.getTextByLang(
                        if (pairedButPendingRnr) {
                            R.array.error_suspend_not_yet_rnr_p
                        } else {
                            R.array.error_suspend_not_yet_rnr
                        }
                    ),
                    R.array.common_btn_back,
                    object : DialogOnClickCallback {
                        override fun onCancelClicked() {
                            if (back) {
                                activity.backToDashboard()
                            }
                        }

                        override fun onConfirmClicked() {
                            if (back) {
                                activity.backToDashboard()
                            }
                        }
                    }
                )
            }
            // True is returned whichever dialog was shown. Both buttons do the same thing, and
            // `back` alone controls the navigation.
            return true
        }
        return false
    }

    /**
     * Inverted like the RNR check: true means the travel SIM pending dialog is showing. Both of
     * its buttons return to the dashboard.
     */
    fun travelSimPairedPendingChecking(
        app: BirdieApplication,
        activity: MainActivity
    ): Boolean {
        if (Account.isTravelSimPairPending(app)) {
            activity.showInfoDialog(
                R.array.error_btravel_pending,
                R.array.dashboard_deeplink_ekyc_error_button,
                object : DialogOnClickCallback {
                    override fun onCancelClicked() {
                        activity.backToDashboard()
                    }

                    override fun onConfirmClicked() {
                        activity.backToDashboard()
                    }
                }
            )
            return true
        }
        return false
    }

    /**
     * Only some overdue states are checked for the what's new page. Any combination not matched
     * below returns true without running `generalChecking`.
     */
    fun whatsnewChecking(
        app: BirdieApplication,
        activity: MainActivity
    ): Boolean {
        // The TBIR0 state is read once here and reused in both comparisons.
        val tbir0 = Bill.isTBIR0(app)
        if (tbir0 == Bill.TBIR0State.TBIR0Overdue ||
            tbir0 == Bill.TBIR0State.TBIR0NinetyDaysOverdue
        ) {
            // TBIR0 overdue states always reach the overdue branch of the shared check, whatever
            // the overdue flag says here.
            return generalChecking(app, activity)
        }

        // An overdue line with suspend state SuspendPay, hold stage 2 or the ninety-day hold is
        // passed to the shared check. Any other suspend state on an overdue line passes straight
        // through.
        if (Bill.isOverdue(app) &&
            (
                    Bill.getSuspendState(app) == Bill.SuspendState.SuspendPay ||
                            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2 ||
                            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
                    )
        ) {
            return generalChecking(app, activity)
        }

        return true
    }

}
