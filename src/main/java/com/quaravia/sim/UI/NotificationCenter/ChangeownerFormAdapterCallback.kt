/*
 * Lets the adapter's owner handle a tap on a row, given its index.
 */
package com.quaravia.sim.UI.NotificationCenter

interface ChangeownerFormAdapterCallback {
    fun onClick(position: Int)
}
