/*
 * Receives the list position of a tapped district row from DistrictAdapter.
 */
package com.quaravia.sim.UI.Setting

public interface DistrictCallback {
    fun onClick(position: Int)
}
