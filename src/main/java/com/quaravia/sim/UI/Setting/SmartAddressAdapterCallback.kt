/*
 * Receives the value string of a tapped SmartAddressAdapter row.
 */
package com.quaravia.sim.UI.Setting

interface SmartAddressAdapterCallback {


    fun onClicked(info: String)

}
