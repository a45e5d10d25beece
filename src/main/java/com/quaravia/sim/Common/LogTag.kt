/*
 * Two constant tag strings, BANNER and RNR, held in one object.
 */
package com.quaravia.sim.Common

object LogTag {
    const val BANNER = "== BANNER =="
    const val RNR = "== RNR =="
}
