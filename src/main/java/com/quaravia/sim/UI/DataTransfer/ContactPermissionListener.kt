/*
 * Once contact permission is granted, this loads the contact list and then asks the main callback
 * to open transfer history; a denial is ignored.
 */
package com.quaravia.sim.UI.DataTransfer

import com.gun0912.tedpermission.PermissionListener

class ContactPermissionListener(private val fragment: DataTransferFragment): PermissionListener {
    override fun onPermissionGranted() {
        fragment.getContactList()
        fragment.callbackToMain?.goToTransferHistory()
    }

    override fun onPermissionDenied(deniedPermissions: List<String>) {}
}
