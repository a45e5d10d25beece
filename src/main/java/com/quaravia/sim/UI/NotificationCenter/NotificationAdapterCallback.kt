/*
 * Receives row taps and delete taps from the notification list.
 */
package com.quaravia.sim.UI.NotificationCenter

interface NotificationAdapterCallback {
    fun onNotificationClick(position: Int, type : String, typeValue : String)
    fun onNotificationDelete(position: Int)
}
