/*
 * Sends an HKID upload result back to the WebView page through its JavaScript
 * fn.onUploadHkidCallback. Success passes the file hash id. Failure passes an error code, then
 * hides loading and runs the base failure handling.
 */
package com.quaravia.sim

import android.webkit.WebView
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError

class UploadHkidCallback(
    private val webView: WebView?,
    private val mainActivity: MainActivity
) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        // The result is cast directly to String, so any other type throws a cast exception here.
        val fileHashId: String = obj as String
        webView?.loadUrl("javascript:fn.onUploadHkidCallback(true, '$fileHashId')")
    }

    override fun onFail(
        app: BirdieApplication,
        activity: BaseActivity,
        apiError: ApiError,
        disableErrorPrompt: Boolean
    ) {
        // The code joins the action number, the error code and the status code, as in A3-E1/500.
        val errorCode = "A" + apiError.actionNumber + "-" + apiError.error.code + "/" + apiError.statusCode
        webView?.loadUrl("javascript:fn.onUploadHkidCallback(false, '', '$errorCode')");

        mainActivity.hideLoading()
        super.onFail(app, activity, apiError, disableErrorPrompt)
    }

    override fun onFail() {

    }

}
