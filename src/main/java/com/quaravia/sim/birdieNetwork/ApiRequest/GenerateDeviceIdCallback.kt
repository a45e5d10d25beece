/*
 * Reads a device id from the response, stores it in shared preferences and then registers it with
 * the server, so registration happens only on this success path. On failure, the loading indicator
 * is hidden when the activity implements FragmentCallback. Unless prompts are disabled, a
 * cannot-register-device dialog is then shown, and its confirm button finishes the activity. The
 * no-argument onFail does nothing, so a suppressed prompt leaves the screen as it is.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError

import org.json.JSONObject

class GenerateDeviceIdCallback(private val app: BirdieApplication, private val activity: BaseActivity) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        val deviceId = (obj as JSONObject).getString("device_id")
        SpData.setDeviceId(app, deviceId)

        ALog.d("regDevice", "deviceId = $deviceId")
        ALog.d("regDevice", "to reg device to server")
        NormalApiRequest.registerDeviceToServer(app, activity, deviceId)
    }

    override fun onFail() {

    }

    override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
        if (activity is FragmentCallback) {
            (activity as FragmentCallback).hideLoading()
        }

        if (disableErrorPrompt) {
            onFail()
        } else {
            if (activity is FragmentCallback) {
                // The API error is replaced, so the dialog shows the fixed cannot-register message
                // instead of the server's text.
                apiError.error = AppError(AppError.Type.CANNOT_REGISTER_DEVICE)
                (activity as FragmentCallback).showInfoDialog(apiError.error.errorMessage, callback = object : DialogOnClickCallback {
                    override fun onConfirmClicked() {
                        activity.finish()
                    }

                    override fun onCancelClicked() {
                    }
                }, title = "")
            }
        }
    }
}
