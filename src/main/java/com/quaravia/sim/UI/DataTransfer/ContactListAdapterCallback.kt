/*
 * Receives the contact picked from ContactListAdapter's rows.
 */
package com.quaravia.sim.UI.DataTransfer

import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.ContactInfo

interface ContactListAdapterCallback {
    fun onClicked(info: ContactInfo)
}
