package com.zalsalia

import com.quaravia.sim.BuildConfig

/**
 * Build-time switches. MERGE_TRAVEL is the one switch that changes at run time: the remote config's
 * "travelEntry" sets it (UpdateConfigCallback).
 */
object Config {
    /** Draw behind transparent system bars; on for debug builds only. */
    val ENABLE_EDGE_TO_EDGE: Boolean = BuildConfig.DEBUG

    /** The travel-SIM entry is merged into the main login flow. */
    var MERGE_TRAVEL: Boolean = false

    /** Print request and response bodies to the log; off for release builds. */
    val PRINT_DDMS: Boolean = BuildConfig.DEBUG

    /** Log the Stamp2 pages' analytics events. */
    val ENABLE_STAMP2_GA: Boolean = true
}
