/*
 * Accepts a number only if it is 4 to 8 ASCII digits, starts with neither 99 nor 852, and starts
 * with an entry from the hkMsisdn set that SpData returns.
 */
package com.quaravia.sim.Common

import android.content.ContextWrapper
import com.quaravia.sim.SharedPreferences.SpData

object PhoneNumberChecker {

    fun isValidPhoneNumber(context: ContextWrapper, number: String) : Boolean {
        val hkMsisdn = SpData.gethkMsisdnSet(context)
        // With an empty stored set, every number is rejected before any format check.
        if (hkMsisdn.isEmpty()) {
            return false
        }
        if (!"^[0-9]{4,8}\$".toRegex().matches(number)) {
            return false
        }
        if (number.startsWith("99")) {
            return false
        }
        if (number.startsWith("852")) {
            return false
        }

        hkMsisdn.forEach {
            if (number.startsWith(it, true)) {
                return true
            }
        }
        return false
    }
}
