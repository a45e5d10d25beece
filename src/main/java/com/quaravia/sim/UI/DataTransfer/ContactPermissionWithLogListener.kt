/*
 * Once contact permission is granted, this logs the datap2p_selectcontact analytics event, loads
 * the contact list and shows it; a denial is ignored.
 */
package com.quaravia.sim.UI.DataTransfer

import com.gun0912.tedpermission.PermissionListener

class ContactPermissionWithLogListener(private val fragment: DataTransferFragment): PermissionListener {
    override fun onPermissionGranted() {
        fragment.callbackToMain?.logFirebaseAnalytics("datap2p_selectcontact")
        fragment.getContactList()
        fragment.showContactList()
    }

    override fun onPermissionDenied(deniedPermissions: List<String>) {}
}
