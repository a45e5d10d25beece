/*
 * Smart-address adapter callback whose click handler does nothing with the clicked text.
 */
package com.quaravia.sim.UI.Setting

class EmptySmartAddressCallback: SmartAddressAdapterCallback {
    override fun onClicked(info: String) {}
}
