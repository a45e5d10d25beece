package com.quaravia.sim.Common

/** A step the Hardcode helpers run; callers pass it as a lambda. */
fun interface HardcodeTask {
    /**
     * fakeOrReal casts what the real task returns to HardcodeResult.
     */
    fun run(): Any?
}
