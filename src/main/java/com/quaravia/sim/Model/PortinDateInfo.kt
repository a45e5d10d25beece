/*
 * Immutable pair of arrival flags with the date and time strings ready for display.
 */
package com.quaravia.sim.Model

data class PortinDateInfo(
    val dateArrived: Boolean,
    val timeArrived: Boolean,
    val displayDate: String,
    val displayTime: String
)
