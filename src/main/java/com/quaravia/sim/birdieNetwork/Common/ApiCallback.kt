/*
 * Turns a failed API call into user feedback. The default onFail hides the loading indicator,
 * builds a short debug code from the error's origin and status, picks one dialog by error type or
 * message, then calls the implementer's no-argument onFail. Nearly every step needs the activity
 * to implement FragmentCallback. Without it, and unless prompts are disabled, nothing is shown and
 * the plain onFail is not called.
 */
package com.quaravia.sim.birdieNetwork.Common

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData

import java.text.SimpleDateFormat
import java.util.Locale

interface ApiCallback {
    fun onFail()
    fun onSuccess(obj: Any?, isCachedResult: Boolean = false)
    fun onFail(
        app: BirdieApplication,
        activity: BaseActivity,
        apiError: ApiError,
        disableErrorPrompt: Boolean = false
    ) {
        ALog.d("ApiCallback","onFail: $apiError")
        // Every dialog and navigation below goes through FragmentCallback, so this flag gates all
        // of them.
        val callback = activity is FragmentCallback
        if (callback) {
            // Background calls such as banners, version checks and device info leave the loading
            // indicator untouched.
            if (apiError.action == "updateDeviceInfo.do" ||
                apiError.action == API.birdie_android_version ||
                apiError.action == API.birdie_android_priority ||
                apiError.action == "openAppPrompt.do" ||
                apiError.action == "slideBanner.do"
            ) {
                // do nothing
            } else {
                (activity as FragmentCallback).hideLoading()
            }
        }

        // Checked after hiding loading, so a silent failure still clears the indicator; the plain
        // onFail runs but no dialog is shown.
        if (disableErrorPrompt)
            return onFail()

        // Without FragmentCallback there is no way to show a dialog, and the plain onFail is
        // skipped too.
        if (!callback)
            return

        var connectionFailedErrorMessage: String

        // In this template ##1 becomes the error type and ##2 a slash plus the status code. For
        // example, actionNumber 12 and a non-200 response with status 500 (apiError.isFromSmc
        // false) give a newline followed by [C212/500].
        var debugCode = "\n[C##1" + apiError.actionNumber + "##2]"
        var errorType = ""
        // Unlike apiError.isFromSmc, this is set only for non-200 responses whose status is
        // missing or other than 200. It sends them to the network-error dialog.
        var isFromSmc = false
        if (apiError.isFromSmc) {
            if (apiError.statusCode == "96" || apiError.statusCode == "95") {
                // status 95/96 get no separate error type
            }
            // When the error itself is flagged, the type is 6 for a request-id mismatch and 5
            // otherwise; the local isFromSmc stays false.
            if (apiError.error.type == AppError.Type.REQUEST_ID_NOT_MATCH) {
                errorType = "6"
            } else {
                errorType = "5"
            }
        } else if (apiError.serverStatusNot200) {
            // A null or empty status gives type 2, a 200 status despite the flag gives 4, and any
            // other status gives 2. Both type-2 cases set isFromSmc.
            if (apiError.statusCode == null || apiError.statusCode?.length == 0) {
                isFromSmc = true
                errorType = "2"
            } else if (apiError.statusCode == null || apiError.statusCode == "200") {
                errorType = "4"
            } else {
                isFromSmc = true
                errorType = "2"
            }
        } else {
            // When neither flag is set the type is 4, the same as a 200 status.
            errorType = "4"
        }

        debugCode = debugCode.replace("##1", errorType)

        // An empty status still adds a bare slash, e.g. [C212/]; only null drops the suffix.
        if (apiError.statusCode != null) {
            connectionFailedErrorMessage =
                    debugCode.replace("##2", "/" + apiError.statusCode)
        } else {
            connectionFailedErrorMessage = debugCode.replace("##2", "")
        }

        // Nickname and number are read first, then the user is logged out and sent to login. The
        // dialog names them only when both are non-empty.
        if (apiError.error.type == AppError.Type.PASSWORD_RESET) {
            val nickname = SpData.getNickname(app)
            val phoneNumber = SpData.getMobileNumber(app)
            (activity as FragmentCallback).logoutAndBackToLogin()
            (activity as FragmentCallback).goToNewLogin("")
            if (nickname.isNotEmpty() && phoneNumber.isNotEmpty()) {
                (activity as FragmentCallback).showInfoDialog(
                    app.getTextByLang(R.array.error_140_reset_password_with_info)
                        .replace("##1", nickname)
                        .replace("##2", phoneNumber),
                    R.array.setting_change_password_relogin,
                    errorCode = connectionFailedErrorMessage
                )
            } else {
                (activity as FragmentCallback).showInfoDialog(
                    apiError.error.errorMessage, R.array.setting_change_password_relogin,
                    errorCode = connectionFailedErrorMessage
                )
            }
            return onFail()
        } else {

            // The expiry dialog is shown before logging out, and both paths end the handling here.
            if (apiError.error.type == AppError.Type.SESSION_EXPIRE) {
                (activity as FragmentCallback).showInfoDialog(
                    apiError.error.errorMessage,
                    errorCode = connectionFailedErrorMessage
                )
                (activity as FragmentCallback).logoutAndBackToLogin()
                return onFail()
            }
        }

        // error.errorMessage holds a string-array resource id, so it is compared with R.array ids
        // directly. The text's ##1 gets the formatted cutover date; confirm opens settings and
        // cancel goes back to the dashboard. accountInfo must be set or this throws.
        if (R.array.error_133_not_allow == apiError.error.errorMessage) {
            (activity as FragmentCallback).showInfoDialog(
                msg = 0,
                msgString = app.error133General.toString().replace(
                    "##1",
                    CommonTools.dobToCommonDateFormat(app, app.accountInfo!!.dateCutOver)
                ), callback = object : DialogOnClickCallback {
                    override fun onConfirmClicked() {
                        (activity as FragmentCallback).goToSetting()
                    }

                    override fun onCancelClicked() {
                        (activity as FragmentCallback).backToDashboard()
                    }
                },
                errorCode = connectionFailedErrorMessage
            )
            return onFail()
        }
        if (R.array.error_line_not_ready == apiError.error.errorMessage) {

            // Port-in accounts get a dated message: the general error once the cutover is earlier
            // than the server date, and the line-not-ready text before then. Other accounts get a
            // fixed message.
            if (Account.isPortin(app)) {
                val dateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val currentDate =
                    CommonTools.serverDateToDate(app.serverDate)
                val dateCutOver =
                    CommonTools.serverDateToDate(app.accountInfo!!.dateCutOver)
                // Throws if serverDateToDate gives null for the cutover.
                if (dateCutOver!!.before(currentDate)) {
                    (activity as FragmentCallback).showInfoDialog(
                        msg = 0,
                        msgString = app.getTextByLang(R.array.error_general)
                            .replace(
                                "##1",
                                CommonTools.dobToCommonDateFormat(
                                    app,
                                    app.accountInfo!!.dateCutOver
                                )
                            ),
                        errorCode = connectionFailedErrorMessage,
                    )
                } else {
                    (activity as FragmentCallback).showInfoDialog(
                        msg = 0,
                        msgString = app.getTextByLang(R.array.error_line_not_ready)
                            .replace(
                                "##1",
                                CommonTools.dobToCommonDateFormat(
                                    app,
                                    app.accountInfo!!.dateCutOver
                                )
                            ),
                        errorCode = connectionFailedErrorMessage,
                    )
                }
            } else {
                (activity as FragmentCallback).showInfoDialog(
                    msg = R.array.error_line_not_ready2,
                    errorCode = connectionFailedErrorMessage,
                )
            }
            return onFail()
        }
        if (isFromSmc) {
            // Errors from dashboardBanner.json end silently; every other action gets the generic
            // network dialog.
            if (apiError.action != "dashboardBanner.json") {
                ALog.d("ApiCallback","ignore dashboard banner config error")
                (activity as FragmentCallback).showInfoDialog(
                    msg = R.array.error_network_error,
                    errorCode = connectionFailedErrorMessage,
                )
            }
            return onFail()
        }
        // Reached only when apiError.isFromSmc is set, because any other non-200 response with a
        // 4xx or 5xx status has already returned through the local isFromSmc check.
        if (apiError.serverStatusNot200 && (apiError.statusCode?.startsWith("4") == true
                    || apiError.statusCode?.startsWith("5") == true)
        ) {
            if (apiError.action != "dashboardBanner.json") {
                ALog.d("ApiCallback","ignore dashboard banner config error")
                (activity as FragmentCallback).showInfoDialog(
                    msg = R.array.error_network_error,
                    errorCode = connectionFailedErrorMessage,
                )
            }
            return onFail()
        }
        (activity as FragmentCallback).showInfoDialog(
            msg = if (apiError.action == BirdieSpecific.TFRDATA && apiError.statusCode == "141") {
                R.array.data_transfer_error_over999gb
            } else {
                apiError.error.errorMessage
            },
            errorCode = connectionFailedErrorMessage,
        )
        onFail()
    }
}
