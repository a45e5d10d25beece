package com.quaravia.sim.birdieNetwork.ApiDataType.Bill

import java.util.Locale
import kotlin.math.ceil

data class Bill(
    var amount: String,
    var outstanding: String,
    var outstandingWithDot: String,
    var billCycle: String,
    var billDetailList : ArrayList<BillDetail>
){
    // Rounds the amount up to one decimal place
    fun getDisplayOutStanding(): String {
        // Parses amount, and a non-numeric string throws NumberFormatException. Example: 12.31
        // becomes 12.4.
        return String.format(
            Locale.US,
            "%.1f",
            ceil(amount.toDouble() * 10)/10
        )
    }

    // Rounds up to one decimal place, shown with two decimals
    fun getPaymentOutStanding(): String {
        // Example: 12.31 gives "12.40"; Locale.US keeps a dot separator.
        return String.format(
            Locale.US,
            "%.2f",
            ceil(outstandingWithDot.toDouble() * 10)/10
        )
    }
}
