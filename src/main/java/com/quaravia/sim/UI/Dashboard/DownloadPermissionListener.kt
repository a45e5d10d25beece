/*
 * Routes the permission result to the order fragment, and only a grant starts the eSIM download.
 */
package com.quaravia.sim.UI.Dashboard

import com.gun0912.tedpermission.PermissionListener

class DownloadPermissionListener(private val fragment: MyOrderFragment): PermissionListener {
    override fun onPermissionGranted() {
        fragment.downloadESim()
    }

    override fun onPermissionDenied(deniedPermissions: List<String>) {

    }
}
