/*
 * A TedPermission callback that deletes any earlier birdielog.txt in the public Documents folder
 * once permission is granted.
 */
package com.quaravia.sim

import android.os.Environment

import com.quaravia.sim.Common.Utility.ALog
import com.gun0912.tedpermission.PermissionListener

import java.io.File

internal class BirdieApplicationPermissionListener : PermissionListener {
    override fun onPermissionGranted() {
        val infile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "birdielog.txt")
        if (infile.exists()) {
            ALog.d("XXXXX", "initial delete log")
            infile.delete()
        }
    }

    /**
     * Denial is ignored and the old log file stays.
     */
    override fun onPermissionDenied(deniedPermissions: List<String>) {}
}
