/*
 * Starts QRCodeScannerActivity for a result under the activity's QR_CODE_SCANNER_CODE once
 * permission is granted; on denial it calls the page's scanIccidCallback with true.
 */
package com.quaravia.sim

import android.content.Intent
import android.webkit.WebView
import com.gun0912.tedpermission.PermissionListener

internal class ScanIccidPermissionListener (var mainActivity: MainActivity ,  var web: WebView? ) : PermissionListener {
    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
        // With a null web, denial has no visible effect.
        web?.loadUrl("javascript:fn.scanIccidCallback(true)")
    }

    override fun onPermissionGranted() {
        mainActivity.startActivityForResult(Intent(mainActivity, QRCodeScannerActivity::class.java), mainActivity.QR_CODE_SCANNER_CODE) }
}
