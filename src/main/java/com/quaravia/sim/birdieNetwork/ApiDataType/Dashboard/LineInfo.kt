/*
 * Holds four mutable strings plus a flag as one data-class value.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

/**
 * isChosen starts false unless given.
 */
data class LineInfo(var mobileInfoId : String,
                    var actNumber : String,
                    var msisdn : String,
                    var status : String,
                    var isChosen : Boolean = false)
