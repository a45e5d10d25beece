/*
 * Holds one invoice: amounts as strings, billing dates, invoice number and date, basic and extra
 * charge lists, and a settled flag.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Bill

data class BillDetail(
    var amount: String,
    var amountWithDot: String,
    var dateStart: String,
    var dateEnd: String,
    var dueDate: String,
    var invoiceNo: String,
    var invoiceDate: String,
    var chargeBasic: ArrayList<ChargeItem>,
    var chargeExtra: ArrayList<ChargeItem>,
    var isSettled: Boolean = false
)
