/*
 * Bundles seven mutable strings into one value with generated equals, hashCode, copy and toString.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

/**
 * No parameter has a default, so callers must pass all seven.
 */
data class IddHighUsage(var iddHighUsageAmount : String,
                        var iddHighUsageAmountIn : String,
                        var iddHighUsageStatus : String,
                        var iddRoamVas : String,
                        var voiceHighUsageStatus : String,
                        var smsHighUsageStatus : String,
                        var mmsHighUsageStatus : String
)
