/*
 * Passes the app dialog's button clicks on to a pending WebView JavaScript dialog; with a null
 * JsResult both clicks do nothing.
 */
package com.quaravia.sim

import android.webkit.JsResult
import com.quaravia.sim.Common.DialogOnClickCallback

class JsConfirmDialogCallback(val result: JsResult?) : DialogOnClickCallback {
    override fun onCancelClicked() {
        result?.let {
            it.cancel()
        }
    }

    override fun onConfirmClicked() {
        result?.let {
            it.confirm()
        }
    }
}
