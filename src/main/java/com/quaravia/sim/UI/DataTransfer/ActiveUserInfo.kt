/*
 * Pairs a mutable mobile info identifier with a language value.
 */
package com.quaravia.sim.UI.DataTransfer

data class ActiveUserInfo(var mobileInfoId : String, var lang : String)
