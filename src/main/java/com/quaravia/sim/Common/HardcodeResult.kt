/*
 * Holds a nullable value plus an isFake flag, returned by fake, fakeWith and fakeOrReal.
 */
package com.quaravia.sim.Common

data class HardcodeResult(
        val isFake: Boolean,
        val value: Any?
)
