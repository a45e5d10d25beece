/*
 * Shows a localized error dialog for a failed API call on the activity's UI thread, with the title
 * tagged by the API's code and the error code. Callers pick a single OK button or an OK/cancel
 * pair through doubleBtn.
 */
package com.quaravia.sim.Common

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiError

object AlertMessage {
    fun show(app: BirdieApplication,
             activity: BaseActivity,
             apiError: ApiError,
             okCallback: DialogInterface.OnClickListener,
             doubleBtn: Boolean = false,
             title: Int = R.array.common_dialog_error_title,
             okBtnName: Int = R.array.common_btn_ok,
             cancelBtnName: Int = R.array.common_btn_cancel,
             cancelCallback: DialogInterface.OnClickListener? = null) {
        try {
            // The catch below only covers posting this Runnable. Anything thrown while building or
            // showing the dialog happens later on the UI thread, outside that block.
            activity.runOnUiThread (Runnable {
                val alertDialog = AlertDialog.Builder(activity, R.style.alertDialogStyle).create()
                // If getApiCode returns 12 and the error code is 500, the title becomes the
                // localized title followed by " [12-500]".
                val titleStr = app.getTextByLang(title) + " [${API.getApiCode(apiError.action)}-${apiError.error.code}]"
                val okBtnStr = app.getTextByLang(okBtnName)
                val cancelBtnStr = app.getTextByLang(cancelBtnName)
                val messageStr = app.getTextByLang(apiError.error.errorMessage)

                if (!doubleBtn) {
                    alertDialog.setTitle(titleStr)
                    alertDialog.setCancelable(true)
                    alertDialog.setMessage(messageStr)
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, okBtnStr, okCallback)
                    alertDialog.show()
                } else {
                    alertDialog.setTitle(titleStr)
                    alertDialog.setCancelable(true)
                    alertDialog.setMessage(messageStr)
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, okBtnStr, okCallback)
                    // Without a cancelCallback a no-op listener is used, so tapping this button
                    // only dismisses the dialog.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelBtnStr,
                                          cancelCallback ?: DialogInterface.OnClickListener { _, _ -> })
                    alertDialog.show()
                }
            })
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }
}
