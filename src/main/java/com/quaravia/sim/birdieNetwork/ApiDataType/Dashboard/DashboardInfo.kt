package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

/**
 * Usage, entitlement and charge values are kept as strings, and the nullable fields still have to
 * be passed explicitly. Each instance built with defaults gets its own empty lists, but copy()
 * shares the same list objects, so changing a list through one copy changes it in the other.
 */
data class DashboardInfo (
    var localDataEntitle: String,         // total local data entitle
    var localDataTopUp: String,           // total local data top up
    var localDataUsage: String,           // total local data usage
    var validTransfer: String,            // total local data valid usage transfer
    var localDataEntitleNext: String,     // next month total local data entitle
    var localDataLastUpdate: String,      // latest valid local data usage update
    var voiceEntitle: String,             // total local voice entitle
    var voiceUsage: String,               // total local voice usage
    var voiceSmsInterUsage: String?,
    var voiceSmsIntraUsage: String?,
    var voiceSmsEntitle: String?,         // total local sms entitle
    var voiceMmsUsage: String?,
    var videoCallUsage: String?,          // total video call usage
    var iddDeposit: String,
    var iddEnabled: String,
    var monthPlanCharge: String,          // total month plan charge
    var monthPlanBillCycle: String,       // current month plan billing cycle
    var trialEndDate: String = "",        // trial end date
    var dataValidUntil: String = "",      // valid date for local data
    var voiceValidUntil: String = "",     // valid date for local voice
    var needRefresh: Boolean = false,     // flag to check if refresh is needed
    var dataDayPassList: ArrayList<DayPass> = ArrayList(),
    var daypassUpgradeList: ArrayList<DayPassUpgrade> = ArrayList(),
    var dataDaypassUpgrades: Boolean = false,
    var locationZh: String = "",
    var locationEn: String = "",
    var currentPass: String = ""
)
