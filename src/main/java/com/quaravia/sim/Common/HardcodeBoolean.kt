/*
 * A boolean plus an isFake flag, which the Hardcode helpers always set to false.
 */
package com.quaravia.sim.Common

data class HardcodeBoolean(
        val isFake: Boolean,
        val value: Boolean
)
