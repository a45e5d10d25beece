/*
 * Turns an account-refresh response into an AccountInfo stored on the application, then chains a
 * dashboard banner request. Only the first element of "lines" is read; most fields use optString
 * with empty or fixed defaults, while server_date, lines and id_type are required and throw if
 * absent. The id type and referral code are also written to shared preferences as they are read.
 * Completing the caller's callback is handed to DashboardBannerCallback, together with the whole
 * response.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Hardcode
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.IddHighUsage
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApi
import com.quaravia.sim.birdieNetwork.Common.NormalApiData
import org.json.JSONObject

class RefreshAccount2Callback(
    private val app: BirdieApplication,
    private val activity: BaseActivity,
    private val callback: CommonCallback
) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        // The cast throws for non-JSON input; isCachedResult is not consulted, so cached and fresh
        // results are parsed alike.
        obj as JSONObject
        val dateTimeStr = obj.getString("server_date")
        app.serverDate = dateTimeStr

        val info = obj.getJSONArray("lines")

        // An empty "lines" array throws here, so no account info is stored.
        val line = info.getJSONObject(0)
        val idType = line.getString("id_type")
        // The id type is persisted before later parsing, so it stays saved even if a later step
        // throws.
        SpData.setIdType(app, idType)

        val msisdn = line.optString("msisdn", "")
        val iccid_status = line.optString("iccid_status", "")
        val iccid = line.optString("iccid", "")
        val iccidType = line.optString("iccid_type", "")
        val iccidQr = line.optString("iccid_qrcode", "")
        val iccidDeliveredQr = line.optString("iccid_delivered_qrcode", "")
        val chargeMthPlan = line.optString("charge_mth_plan", "")

        // The status may be replaced by a hardcoded test value
        var status = line.optString("status", "")
        // When fakeWith marks its result as fake, that value replaces the server status; otherwise
        // the server value is kept.
        Hardcode.apply {
            status = fakeWith(ACCOUNT_STATUS, ACCOUNT_STATUS_VALUE, status).let {
                if (it.isFake) it.value as String
                else status
            }
        }

        val voiceRoam = line.optString("unlimitedvoice_vas", "")
        // Only an exact "Y" counts as true; a missing key falls back to "N" and gives false.
        val autopay = line.optString("autopay", "N") == "Y"
        // A missing key yields false, the same as the empty default would give.
        val show_autopay_bill_detail = if (line.has("autopay_billdetail")) {
            line.optString("autopay_billdetail", "") == "Y"
        } else {
            false
        }
        val autoapyType = line.optString("autopay_type", "")
        val optionDataBolton = line.optString("charge_option_data_bolton", "")
        val BillCycle = line.optString("bill_cycle", "")
        val nextOptionDataBolton = line.optString("charge_next_option_data_bolton", "")
        val nextSpeedUpgrade = line.optString("next_option_speed_upgrade", "")

        val serviceStartDate = line.optString("date_service_start", "")
        val serviceEndDate = line.optString("date_service_end", "")
        val firstBillStart = line.optString("date_first_billdetail_start", "")
        val referralCode = line.optString("referral_code", "")
        // The referral code is saved even when it is empty, which overwrites any earlier stored
        // value.
        SpData.setReferralCode(app, referralCode)

        val cutoverDate = line.optString("date_cutover", "")
        val createAction = line.optString("action_create", "")
        // Both suspension flags are true only for an exact "Y".
        val cutoffFlag = line.optString("suspended_by_user", "N") == "Y"
        val suspendedByGuP = line.optString("suspended_by_gup", "N") == "Y"
        val mthPlan = line.optString("mth_plan", "")
        val nextMthPlan = line.optString("next_mth_plan", "")
        val dateMthPlan = line.optString("date_mth_plan", "")
        val chargeNextPlan = line.optString("charge_next_mth_plan", "")
        val dateNextMthPlan = line.optString("date_next_mth_plan", "")
        val dateNextMthPlanCreate = line.optString("date_next_mth_plan_create", "")
        val nextBillStart = line.optString("date_next_bill_start", "")
        val currentBillEnd = line.optString("date_this_bill_end", "")
        val iddDeposit = line.optString("ecr_idd_deposit", "")
        val idd = line.optString("idd", "")
        val iddHighTotal = line.optString("idd_high_usage_amount", "")
        val iddHighDisUsg = line.optString("idd_high_usage_amount_in", "")
        val iddHighStatus = line.optString("idd_high_usage_status", "")
        val iddRoamVas = line.optString("idd_roam_vas", "")
        val holUsgVoice = line.optString("voice_high_usage_status", "")
        val holUsgSMS = line.optString("sms_high_usage_status", "")
        val holUsgMMS = line.optString("mms_high_usage_status", "")
        val iddHighUsage = IddHighUsage(
            iddHighTotal, iddHighDisUsg, iddHighStatus, iddRoamVas, holUsgVoice, holUsgSMS,
            holUsgMMS
        )
        val endorserStatus = line.optString("rnr_endorser_status", "")
        val ownerStatus = line.optString("rnr_owner_status", "")
        val iccidRnrStatus = line.optString("iccid_rnr_status", "")
        val endorserPendingStatus = line.optString("rnr_endorser_pending_status", "")
        val ownerPendingStatus = line.optString("rnr_owner_pending_status", "")
        val mthPlanSpeed = line.optString("mth_plan_speed", "")

        val promoCode = line.optString("promo_code", "")

        val holidS1 =
            line.optString("date_suspendhold_s1", "")

        val holidS2 =
            line.optString("date_suspendhold_s2", "")

        // When the key is absent, this falls back to "N", not the empty default used elsewhere.
        val referralActiveLines = line.optString("mgm_allow", "N")

        val idImagePath = line.optString("id_image", "")

        val idImageApproval = line.optString("id_image_approval", "")

        val idCodeMask = line.optString("id_code_mask", "")

        // When the key is absent, this falls back to "R99".
        val schoolAllow = line.optString("school_allow", "R99")

        val droppedStatus = line.optString("portin_status", "")
        val droppedReason = line.optString("portin_reject_comments", "")

        // Collect every key of the line that matches a known ticket field
        val ticketArray = ArrayList<AccountInfo.Ticket>()
        // Every key is matched against the Ticket entries' field names. A match such as one with
        // value "3" sets that entry's value to 3 and adds it to the list. A non-numeric value
        // throws NumberFormatException. Entries are enum constants, so the value is set on the
        // shared constant and stays there until a later refresh sets it again.
        line.keys().forEach { key ->
            val value = line.optString(key, "0")
            val ticket = AccountInfo.Ticket.values().find { it.field == key }
            ticket?.let {
                it.value = value.toInt()
                ticketArray.add(it)
                ALog.d("SAMMMMMMMM", "Ticket: $key, $value")
            }
        }

        val nameZh = line.optString("name_zh", "")
        val birthDate = line.optString("dob", "")

        val speedUpgrade = line.optString("speed_upgrade", "")
        val nextSpeedUpgrade2 = line.optString("next_speed_upgrade", "")

        val btravel = line.optString("btravel",
            "")

        // The arguments are positional, so their order must match AccountInfo's constructor; the
        // two empty strings are passed as constants rather than read from the response.
        val accountInfo = AccountInfo(
            msisdn,
            iccid_status,
            iccid,
            iccidType,
            iccidQr,
            iccidDeliveredQr,
            status,
            voiceRoam,
            autopay,
            show_autopay_bill_detail,
            "",
            optionDataBolton,
            nextOptionDataBolton,
            nextSpeedUpgrade,
            BillCycle,
            serviceStartDate,
            serviceEndDate,
            cutoverDate,
            createAction,
            "",
            cutoffFlag,
            suspendedByGuP,
            mthPlan,
            nextMthPlan,
            dateMthPlan,
            chargeNextPlan,
            currentBillEnd,
            nextBillStart,
            iddDeposit,
            idd,
            iddHighUsage,
            holidS1,
            holidS2,
            firstBillStart,
            chargeMthPlan,
            promoCode,
            dateNextMthPlan,
            dateNextMthPlanCreate,
            referralActiveLines,
            idImagePath,
            idImageApproval,
            idType,
            idCodeMask,
            autoapyType,
            schoolAllow,
            droppedStatus,
            droppedReason,
            ticketArray,
            ownerStatus,
            endorserStatus,
            ownerPendingStatus,
            endorserPendingStatus,
            nameZh,
            birthDate,
            mthPlanSpeed,
            speedUpgrade,
            nextSpeedUpgrade2,
            iccidRnrStatus,
            btravel
        )

        // The account info is published before the banner call, so it stays set even if that
        // request fails.
        app.accountInfo = accountInfo

        // The this@ qualifiers are needed because NormalApiData has its own app and activity
        // properties, which would otherwise shadow this callback's fields inside apply.
        val dataBanner = NormalApiData().apply {
            action = "dashboardBanner.json"
            this.app = this@RefreshAccount2Callback.app
            activity = this@RefreshAccount2Callback.activity
            isGet = true
            isJson = true
            url = API.dashboardBannerConfig()
        }
        // The original callback and the full response are passed on, so success is reported only
        // through DashboardBannerCallback.
        NormalApi.call(dataBanner, DashboardBannerCallback(callback, obj))
    }

    /**
     * A failure skips the banner request and goes straight to the caller's onFailOkBtnClicked.
     */
    override fun onFail() {
        callback.onFailOkBtnClicked()
    }
}
