/*
 * Receives the list index of a selectable row the user tapped.
 */
package com.quaravia.sim.UI.Setting

interface UserTitleCallback{
    fun onClick(position: Int)
}
