package com.quaravia.sim.Common

interface HardcodeTask {
    /**
     * The default returns null, so fakeOrReal needs an override returning HardcodeResult.
     */
    fun run(): Any? {
        return null
    }
}
