/*
 * Holds one account's line, plan, billing and identity fields as mutable strings and flags, plus
 * an optional IDD high-usage record and the tickets the account holds. Tickets are enum constants
 * that pair a line key with a group and carry a count. getTicketFromGroup reads the tickets list
 * in order and returns the first entry whose group matches.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.TopUp

import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.IddHighUsage

/**
 * The first line of an ACCTQUERY reply, built positionally by RefreshAccount2Callback.
 */
data class AccountInfo(
    var msisdn: String,
    var iccidStatus: String,
    var iccid: String,
    var iccidType: String,
    var iccidQrcode: String,
    var iccidDeliveredQrcode: String,
    var status: String,
    var unlimitedVoiceVas: String,
    var isAutoPay: Boolean,
    var backendIsAutoPay: Boolean,
    var forwardingNumber: String,
    var currentMonthlyPlanCode: String,
    var nextMonthlyPlanCode: String,
    var nextOptionSpeedUpgrade: String,
    var billCycle: String,
    var serviceStartDate: String,
    var serviceEndDate: String,
    var dateCutOver: String,
    var actionCreate: String,
    var reserved: String,
    var suspendedByUser: Boolean,
    var suspendedByGup: Boolean,
    var mthPlan: String,
    var nextMthPlan: String,
    var date_mth_plan: String,
    var nextMonthBasePlanCode: String,
    var thisBillEndDate: String,
    var nextBillStartDate: String,
    var ecrIddDeposit: String,
    var iddEnabled: String,
    var iddHighUsage: IddHighUsage?,
    var suspendHoldS1Date: String,
    var suspendHoldS2Date: String,
    var firstBillStartDate: String,
    var chargeMthPlan: String,
    var promoCode: String,
    var nextMonthPlanActiveDate: String,
    var nextMonthPlanCreateDate: String,
    var mgmAllow: String,
    var idImage: String,
    var idImageApproval: String,
    var idType: String,
    var idCodeMask: String,
    var autopayType: String,
    var schoolAllow: String,
    var portinStatus: String,
    var portinRejectComments: String,
    var tickets: ArrayList<Ticket>,
    var rnrOwnerStatus: String,
    var rnrEndorserStatus: String,
    var rnrOwnerPendingStatus: String,
    var rnrEndorserPendingStatus: String,
    var nameZh: String,
    var dob: String,
    var mthPlanSpeed: String,
    var speedUpgrade: String,
    var nextSpeedUpgrade: String,
    var iccidRnrStatus: String,
    var btravel: String
) {
    // Each group belongs to exactly one Ticket constant below, and getTicketFromGroup matches on
    // this group, not on the ticket itself.
    enum class TicketGroup { Citic01, Citic02, DPO, GiftCard, CSR }

    /** A ticket is a line key named [field] whose whole-number value the account holds. */
    enum class Ticket(val field: String, val group: TicketGroup) {
        /**
         * Each constant pairs its own key with its own group, so a lookup by group can only return
         * this one kind of ticket.
         */
        CITIC01("ticket_citic01", TicketGroup.Citic01),
        CITIC02("ticket_citic02", TicketGroup.Citic02),
        DPO("ticket_dpo", TicketGroup.DPO),
        GIFT_CARD("ticket_giftcard", TicketGroup.GiftCard),
        CSR("ticket_csr", TicketGroup.CSR);

        /**
         * An enum constant is a single instance for the whole process, so this count is shared by
         * every AccountInfo whose tickets list holds the constant, and the last value written
         * wins; it starts at 0.
         */
        var value: Int = 0
    }

    // Returns the first match in list order, or null when tickets is empty or lacks the group; for
    // example, DPO over [CITIC01, DPO] gives DPO.
    fun getTicketFromGroup(group: TicketGroup): Ticket? = tickets.firstOrNull { it.group == group }
}
