/*
 * Holds the promo-code and gift-box requests, plus the client-side checks run on a promotion's
 * JSON before it is used. checkRules is the entry point for those checks. It sends the "rules"
 * object to checkPaymentMethod and then to checkPlan, and each of these returns a copy of the
 * rules with the rule that passed removed. checkRules then runs again until no payment or plan
 * rule is left. Plan entries of the form "need>>provide" or "*need>|>provide" are matched against
 * the account's current and next-month plan codes by parsePlanCodeList and its helpers. The
 * network methods build NormalApiData or BirdieSpecific params from the stored user and mobile IDs
 * and pass the reply to a per-call callback class that wraps the caller's CommonCallback.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApi
import com.quaravia.sim.birdieNetwork.Common.NormalApiData
import org.json.JSONArray
import org.json.JSONObject

object GiftApiRequest {
    /**
     * Log tag for the rule checks; getStampCount logs under its own literal tag instead.
     */
    const val TAG = "GiftApiR"

    /**
     * Goes through BirdieSpecific instead of NormalApi, with action UPDPNMTHPLAN. Both codes are
     * sent exactly as given, and the reply is handled by ChangeNextMonthPlanCodeCallback before it
     * reaches callback.
     */
    fun changeNextMonthPlanCode(app: BirdieApplication, activity: BaseActivity, nextPlanCode: String, nextSpeedUpgradeCode: String, callback: CommonCallback) {
        val params = HashMap<String, String>()
        params["action"] = BirdieSpecific.UPDPNMTHPLAN
        params["charge_next_mth_plan"] = nextPlanCode
        params["next_speed_upgrade"] = nextSpeedUpgradeCode
        BirdieSpecific.call(app, activity, params, ChangeNextMonthPlanCodeCallback(callback))
    }

    /**
     * Reports through callback.onSuccess in every branch. A failure is {isPassed:"N", reason,
     * value}. A pass is {isPassed:"Y", updatedRules}, where updatedRules lacks the paymentMethod
     * rule that passed. If a creditCardPrefix rule is present, the result comes later from
     * CheckPaymentMethodCallback.
     */
    fun checkPaymentMethod(app: BirdieApplication, activity: BaseActivity, oriRules: JSONObject, callback: CommonCallback) {
        ALog.d(TAG, "------------------ [check paymentMethod] ------------------")
        // Copies the rules by a toString/parse round trip, so removing keys here never changes the
        // caller's object; checkRules swaps in the copy only after a pass.
        val rules: JSONObject = JSONObject(oriRules.toString())
        // Both bank objects are read before any key is removed, so a failure can report them. The
        // bankDesc form is preferred over creditCardIssueBank when both exist.
        val ccIssueBank = rules.optJSONObject("creditCardIssueBank")
        val ccIssueBankNew = rules.optJSONObject("bankDesc")
        val paymentRuleOpt = rules.optJSONArray("paymentMethod")

        // A missing or empty paymentMethod array skips this block and leaves the key in place.
        if ((paymentRuleOpt?.length() ?:0) > 0) {
            ALog.d(TAG, "------------------ check paymentMethod ------------------")

            // This bare assertion smart-casts paymentRuleOpt to non-null for the loop; the length
            // test above already rules out null.
            paymentRuleOpt!!
            for (i in 0 until paymentRuleOpt.length()) {
                // JSONArray's indexer returns Any, so only a String element equal to "credit_card"
                // matches. Entries for any other method pass with no check.
                if("credit_card" == paymentRuleOpt[i]) {
                    ALog.d(TAG, "    ------------------ check credit card autopay ------------------")
                    // A null accountInfo or a null isAutoPay counts as not auto-pay, so the rule
                    // fails.
                    if (app.accountInfo?.isAutoPay != true) { // not auto pay, fail
                        val ret = JSONObject()
                        ret.put("isPassed", "N")
                        // For example, with bankDesc {...} present, the reason is CREDIT_CARD_NEW
                        // and the value is that object; with only creditCardIssueBank present, the
                        // reason is CREDIT_CARD.
                        if (ccIssueBankNew != null) {
                            ret.put("reason", PromoFailReason.CREDIT_CARD_NEW)
                            ret.put("value", ccIssueBankNew)
                        } else {
                            ret.put("reason", PromoFailReason.CREDIT_CARD)
                            ret.put("value", ccIssueBank)
                        }
                        // A failed rule is still delivered through onSuccess, marked by isPassed
                        // "N". The return stops any further check.
                        callback.onSuccess(ret)
                        return
                    }
                }
            }
            // every payment method rule passed
            rules.remove("paymentMethod")
        }

        // Reached only after the paymentMethod rule has passed or was absent. The prefix check
        // needs the sensitive account query, so its outcome is decided in
        // CheckPaymentMethodCallback. That callback receives the partly reduced rules and the bank
        // objects.
        val creditCardPrefixRuleOpt = rules.optJSONArray("creditCardPrefix")
        if ((creditCardPrefixRuleOpt?.length() ?:0) > 0) {
            ServiceApiRequest.getAcctQuerySens(app, activity, CheckPaymentMethodCallback(ccIssueBankNew, ccIssueBank, callback, creditCardPrefixRuleOpt, rules, app, activity))
            // Returning here keeps the pass below from also being sent while the query is pending.
            return // end
        }

        ALog.d(TAG, "------------------ [check payment method] done! ------------------")
        // Pass: there was no non-empty prefix rule, and either no payment rule or one that passed.
        val ret = JSONObject()
        ret.put("isPassed", "Y")
        ret.put("updatedRules", rules)
        callback.onSuccess(ret)
    }

    /**
     * The plan rule passes when the account's current chargeMthPlan equals any entry. On a match,
     * the method calls itself with "plan" removed, which lands in the final branch and reports Y
     * with updatedRules. json is only passed along, not read here.
     */
    fun checkPlan(app: BirdieApplication, activity: BaseActivity, json: JSONObject, oriRules: JSONObject, callback: CommonCallback) {
        ALog.d(TAG, "------------------ [check plan] ------------------")
        val rules: JSONObject = JSONObject(oriRules.toString())

        val planRuleOpt = rules.optJSONArray("plan")
        if ((planRuleOpt?.length() ?:0) > 0) {
            // With no accountInfo or plan, the empty string matches only an empty-string entry.
            val currentChargeMthPlan = app.accountInfo?.chargeMthPlan ?: ""

            planRuleOpt!!
            // Keeps the last entry after the loop as the failure value. For example, ["A","B"]
            // against current plan "C" reports value "B".
            var planRuleValueLast = ""
            for (i in 0 until planRuleOpt.length()) {
                // Each entry must be a String; any other JSON type makes this cast throw.
                planRuleValueLast = planRuleOpt!![i] as String

                if (currentChargeMthPlan == planRuleValueLast) { // ok plan
                    rules.remove("plan")
                    // Returning the recursive call ends this invocation, so callback receives one
                    // result.
                    return checkPlan(app, activity, json, rules, callback)
                }
            }

            // The plan configuration is fetched before INVALID_PLAN is reported, but its result is
            // not read. A failed fetch turns the rule failure into onFailOkBtnClicked.
            NormalApiRequest.getAllPlansJsonConfig(app, activity, object: CommonCallback {
                override fun onSuccess(result: Any?) {
                    val ret = JSONObject()
                    ret.put("isPassed", "N")
                    ret.put("reason", PromoFailReason.INVALID_PLAN)
                    ret.put("value", planRuleValueLast)
                    callback.onSuccess(ret)
                }

                override fun onFailOkBtnClicked() {
                    callback.onFailOkBtnClicked()
                }
            })
            // The answer is sent from the config callback, so nothing more runs here.
            return // end
        }

        // Reached when the plan array is missing or empty; removing an absent key has no effect.
        ALog.d(TAG, "------------------ [check plan] done! ------------------")
        val ret = JSONObject()
        rules.remove("plan")
        ret.put("isPassed", "Y")
        ret.put("updatedRules", rules)
        callback.onSuccess(ret)
    }

    /**
     * Synchronous check keyed on the promotion ID, with NONE meaning no objection. Six listed IDs
     * fall through to the shared plan and gift-card checks after the when. One ID has its own
     * student and plan checks, another rejects plans MH014 and MH015, and the empty string and all
     * other IDs return NONE. accountInfo must be non-null for every listed ID, because of the !!
     * reads.
     */
    fun checkPromotionUuid(app: BirdieApplication, promotionUuidOpt: String, json: JSONObject): PromoFailReason {
        when (promotionUuidOpt) {
            "11e9c7ca8586b65fbf37f550dd86eeff",
            "11e9c7ca8586b65fbf36839289ca75e7",
            "11e9c7d699191595d33293a0f2eedeb4",
            "11e9c7d6991915962155e9a345fa2c0c",
            "11e9c7d6991915962154cfd0bd36b764",
            "11e9c7d6991915962153f1899e08c8c0" -> {
                // checked below against the current plan and gift card tickets
            }
            "11e9a15083a430e39ed3a388a5dc6566" -> {
                // schoolAllow must be exactly "A", "P" or "S"; anything else, including null,
                // returns NOT_STUDENT before any plan check.
                if (app.accountInfo!!.schoolAllow != "A"
                    && app.accountInfo!!.schoolAllow != "P"
                    && app.accountInfo!!.schoolAllow != "S") {
                    return PromoFailReason.NOT_STUDENT
                }
                // If the promotion has no rules.plan array, the student branch passes with NONE.
                val planRuleOpt = json.optJSONObject("rules")?.optJSONArray("plan")
                if (planRuleOpt != null) {
                    // The redeemed check runs first, so a plan already switched by this promotion
                    // reports REDEEMED and not NOT_STUDENT_PLAN.
                    if (checkNewPlanCodeRedeemed(app, planRuleOpt)) {
                        return PromoFailReason.REDEEMED
                    }
                    // An empty parsed list means no entry fits the current or next plan; a plain
                    // list without markers is returned unchanged and passes unless it is empty.
                    if (parsePlanCodeList(app, planRuleOpt).length() == 0) {
                        return PromoFailReason.NOT_STUDENT_PLAN
                    }
                }
                return PromoFailReason.NONE
            }
            "" -> return PromoFailReason.NONE
            "11ea88338ee78061bd464b56770c9294" -> {
                // Any plan other than MH014 or MH015 (including null) passes; those two return
                // UPGRADE_ONLY.
                val chargeMthPlan = app.accountInfo!!.chargeMthPlan
                if (chargeMthPlan != "MH014" && chargeMthPlan != "MH015") {
                    return PromoFailReason.NONE
                }
                return PromoFailReason.UPGRADE_ONLY
            }
            else -> return PromoFailReason.NONE
        }

        // Shared checks for the six grouped IDs: a current plan of SPH01, SPH02 or SPH06 fails
        // before the ticket lookup.
        when (app.accountInfo!!.chargeMthPlan) {
            "SPH01", "SPH02", "SPH06" -> return PromoFailReason.EXISTING_PROMO
        }
        // Any ticket in the GiftCard group counts as already redeemed. A null accountInfo skips
        // this check.
        if (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.GiftCard) != null) {
            return PromoFailReason.REDEEMED
        }
        return PromoFailReason.NONE
    }

    /**
     * Changes json in place: rules is the same object as json's "rules". Payment rules are checked
     * before plan rules. Each pass swaps in the reduced copy and starts again. Keys other than
     * paymentMethod, creditCardPrefix, autopayOnly and plan are not checked here.
     */
    fun checkRules(app: BirdieApplication, activity: BaseActivity, json: JSONObject, callback: CommonCallback) {
        ALog.d(TAG, "------------------ check rules ------------------")
        ALog.d(TAG, json.toString())

        val rules:JSONObject? = json.optJSONObject("rules")
        if (rules != null) {
            // A missing autopayOnly defaults to "Y", which keeps the payment rules. Any other
            // value drops both payment rules without checking them.
            if (rules.optString("autopayOnly", "Y") != "Y") {
                rules.remove("paymentMethod")
                rules.remove("creditCardPrefix")
            }
            // Removed on every pass so a second pass sees no autopayOnly and keeps whatever
            // payment rules survived the first.
            rules.remove("autopayOnly")

            val paymentRuleOpt = rules.optJSONArray("paymentMethod")
            val creditCardPrefixRuleOpt = rules.optJSONArray("creditCardPrefix")
            ALog.d(TAG, "------------------ paymentRuleOpt: $paymentRuleOpt, ccPrefixRuleOpt: $creditCardPrefixRuleOpt ------------------")
            // Empty arrays do not trigger a check. They can stay in the updated rules without
            // looping, because this test fails on the next pass.
            if ((paymentRuleOpt?.length() ?: 0) > 0 || (creditCardPrefixRuleOpt?.length() ?: 0) > 0) {
                // Each checker hands back a copy of the rules with its passed rule removed. That
                // copy replaces json's rules before checkRules re-enters. The removal is what
                // stops the recursion. callback gets exactly one result: a failure object,
                // onFailOkBtnClicked, or the final pass.
                return GiftApiRequest.checkPaymentMethod(app, activity, rules, object: CommonCallback {
                    override fun onSuccess(result: Any?) {
                        // A result that is not a JSONObject, or has isPassed other than "Y", goes
                        // to the caller unchanged as the final answer.
                        val ret = result as? JSONObject
                        if (ret?.optString("isPassed") == "Y") {
                            json.put("rules", ret.optJSONObject("updatedRules"))
                            checkRules(app, activity, json, callback)
                        } else {
                            callback.onSuccess(result)
                        }
                    }

                    override fun onFailOkBtnClicked() {
                        callback.onFailOkBtnClicked()
                    }
                })
            }

            // check plan
            val planRuleOpt = rules.optJSONArray("plan")
            ALog.d(TAG, "------------------ planRuleOpt: $planRuleOpt ------------------")
            // Unlike the payment test, only null is excluded here. An empty plan array still goes
            // to checkPlan, which removes it and passes.
            if (planRuleOpt != null) {
                return GiftApiRequest.checkPlan(app, activity, json, rules, object: CommonCallback {
                    override fun onSuccess(result: Any?) {
                        val ret = result as? JSONObject
                        if (ret?.optString("isPassed") == "Y") {
                            json.put("rules", ret.optJSONObject("updatedRules"))
                            checkRules(app, activity, json, callback)
                        } else {
                            callback.onSuccess(result)
                        }
                    }

                    override fun onFailOkBtnClicked() {
                        callback.onFailOkBtnClicked()
                    }
                })
            }
        }

        // Final pass, reached when json has no rules object or no payment or plan rule is left;
        // this result carries no updatedRules.
        val ret = JSONObject()
        ret.put("isPassed", "Y")
        callback.onSuccess(ret)
    }

    /**
     * checkPromotionUuid returns these directly; checkPaymentMethod and checkPlan put them in the
     * "reason" field of a failure object.
     */
    enum class PromoFailReason {
        NONE,
        CREDIT_CARD,
        CREDIT_CARD_NEW,
        NEED_CHANGE_PLAN,
        INVALID_PLAN,
        REDEEMED,
        EXISTING_PROMO,
        NOT_STUDENT,
        NOT_STUDENT_PLAN,
        NEW_SUB_ONLY,
        UPGRADE_ONLY,
        CANCELLED,
    }

    /**
     * Entries have the form "need>>provide", and every entry must contain ">>" because element [1]
     * is read. Entries whose provided plan already equals the next-month plan are skipped. Of the
     * rest, the last entry needing the next plan wins, then the last needing the current plan. For
     * example, ["A>>B","B>>C"] with current A and next B skips the first entry and returns ["C"].
     */
    fun convertNewPlanCodeWithCurrentPlanCode(app: BirdieApplication, plans: JSONArray): JSONArray{
        if (plans.length()==0){ return plans }
        // Only the first entry is tested for the marker; optString gives "" for a missing index,
        // so the assertion never fires.
        val plan_code_first = plans.optString(0)!!
        if(!plan_code_first.contains(">>")){
            //NOT have >> inside, just return it same
            return plans
        }
        val current_plan_code:String = app.accountInfo?.chargeMthPlan?:""
        val next_plan_code:String = app.accountInfo?.nextMonthBasePlanCode?:""

        ALog.e("KINNNNNN","CURRENT: "+current_plan_code)
        ALog.e("KINNNNNN","NEXT: "+next_plan_code)

        // With no current plan, no conversion is possible and an empty array is returned, even if
        // the next plan is known.
        if(current_plan_code == ""){
            return JSONArray("[]")
        }

        // Despite the "list" name, each of these holds one code, and a later match overwrites an
        // earlier one.
        var next_plan_available_list:String=""
        var current_plan_available_list:String=""
        for(x in 0 until plans.length()){
            val plan_item =  plans.getString(x)!!
            ALog.e("KINNNNNN","item: "+plan_item)
            val plan_item_split =  plan_item.split(">>")
            val plan_item_need = plan_item_split[0]
            val plan_item_provide = plan_item_split[1]
            ALog.e("KINNNNNN","neededPlanCode: "+plan_item_need)
            ALog.e("KINNNNNN","providedPlanCode: "+plan_item_provide)

            if(next_plan_code!=plan_item_provide){
                if(current_plan_code==plan_item_need){
                    ALog.e("KINNNNNN","currentPlan==neededPlanCode")
                    current_plan_available_list = plan_item_provide
                }
                if(next_plan_code==plan_item_need){
                    ALog.e("KINNNNNN","nextPlan==neededPlanCode")
                    next_plan_available_list = plan_item_provide
                }
            }
        }
        ALog.e("KINNNNNN","availablePlanCodeFromNext: "+next_plan_available_list)
        ALog.e("KINNNNNN","availablePlanCodeFromCurrent: "+current_plan_available_list)
        var finalPlanCode = ""
        if (next_plan_available_list!="") {
            finalPlanCode = next_plan_available_list
        } else if (current_plan_available_list!="") {
            finalPlanCode = current_plan_available_list
        }
        // The result is built as JSON text rather than with put, so JSONArray parses the chosen
        // code. An empty choice gives "[]".
        return JSONArray("["+finalPlanCode+"]")
    }

    /**
     * Entries have the form "stars+need>|>provide", and every entry must contain ">|>". The
     * priority is the count of '*' removed from the need part. A higher priority always replaces
     * the choice. At equal priority, a next-plan match replaces it, and a current-plan match
     * replaces it only if the current choice did not come from the next plan. For example,
     * ["*MH006>|>X","**MH007>|>Y"] with current MH006 and next MH007 picks X at priority 1, then Y
     * at priority 2.
     */
    fun convertPriorityPlanCode(app: BirdieApplication, plans:JSONArray): JSONArray {
        if (plans.length() == 0) { return plans }
        val plan_code_first = plans.optString(0) ?: ""
        if (!plan_code_first.contains(">|>")) {//NOT have >|> inside, just return it same
            return plans
        }

        val currentPlanCode: String = app.accountInfo?.chargeMthPlan?:""
        val nextPlanCode: String = app.accountInfo?.nextMonthBasePlanCode?:""

        ALog.e("KINNNNNN","CURRENT: "+currentPlanCode)
        ALog.e("KINNNNNN","NEXT: "+nextPlanCode)

        if(currentPlanCode == ""){
            return JSONArray("[]")
        }

        // have currentPlan or nextMonthPlan in planRule
        var chose_j = ""
        // Starts at 0, so entries without stars are handled by the equal-priority branch.
        var chosePlanPriority = 0
        var isChoseFromNextPlan = false
        var chosePlanCode = ""
        for (x in 0 until plans.length()) {
            val item_j = plans.getString(x)!!
            val split_j = item_j.split(">|>")
            val neededPlan = split_j[0].replace("*", "") //example "**MH006"
            // Counts every '*' in the need part, not just leading ones, since replace removes all
            // of them.
            val priority = split_j[0].length - neededPlan.length  //example "**MH006" is 2, "*MH006" is 1, "SPH01" is 0
            val providePlanCode = split_j[1]
            ALog.e("KINNNNNN", "needed: $neededPlan, provided: $providePlanCode, priority: $priority")

            if (priority > chosePlanPriority) {
                if (nextPlanCode == neededPlan) {
                    chosePlanPriority = priority
                    chosePlanCode = providePlanCode
                    chose_j = item_j
                    isChoseFromNextPlan = true
                } else if (currentPlanCode == neededPlan) {
                    chosePlanPriority = priority
                    chosePlanCode = providePlanCode
                    chose_j = item_j
                    isChoseFromNextPlan = false
                }
            } else if (priority == chosePlanPriority) {
                // at the same priority the next month plan wins over the current plan
                if (nextPlanCode == neededPlan) {
                    chosePlanPriority = priority
                    chosePlanCode = providePlanCode
                    chose_j = item_j
                    isChoseFromNextPlan = true
                } else if (!isChoseFromNextPlan && currentPlanCode == neededPlan) {
                    chosePlanPriority = priority
                    chosePlanCode = providePlanCode
                    chose_j = item_j
                    isChoseFromNextPlan = false
                }
            }
            ALog.e("KINNNNNN", "chosePlanCode so far: $chosePlanCode")
        }
        ALog.e("KINNNNNN", "final chosePlanCode: $chosePlanCode")
        ALog.e("KINNNNNN", "choseFrom : $chose_j")
        // With no match the code stays "" and the result is an empty array.
        return JSONArray("["+chosePlanCode+"]")
    }

    /**
     * Only the first entry decides the format. An empty array gives "" from optString and is
     * returned as is, as is any list with neither marker.
     */
    fun parsePlanCodeList(app: BirdieApplication, plans:JSONArray):JSONArray  {
        val plan_code_first0 = plans.optString(0) ?: ""
        if (plan_code_first0.contains(">|>")) {
            return convertPriorityPlanCode(app, plans)
        } else {
            // Reads the same first entry again; the ">|>" test runs first.
            val plan_code_first = plans.optString(0) ?: ""
            if (plan_code_first.contains(">>")) {
                return convertNewPlanCodeWithCurrentPlanCode(app, plans)
            }
        }
        return plans // string no special plan code, just return it same
    }

    /**
     * Applies only to the ">>" form and scans entries in order. It returns true at the first entry
     * mapping the current plan exactly to the next plan, and false at the first entry that needs
     * the current plan but provides another, or that needs the next plan. Otherwise, a providing
     * entry that needs a different plan makes the final result true. For example, with current A
     * and next B: ["A>>B"] gives true, ["X>>B"] gives true, and ["A>>C"] gives false.
     */
    fun checkNewPlanCodeRedeemed(app: BirdieApplication,plans:JSONArray): Boolean{
        if (plans.length()==0){ return false }
        val plan_code_first = plans.getString(0)!!
        if(!plan_code_first.contains(">>")){ return false }

        val current_plan_code:String = app.accountInfo?.chargeMthPlan?:""
        val next_plan_code:String = app.accountInfo?.nextMonthBasePlanCode?:""
        var isNextPlanProvided = false
        for(x in 0 until plans.length()){
            val plan_item =  plans.getString(x)!!
            val plan_item_split =  plan_item.split(">>")
            val plan_item_need = plan_item_split[0]
            val plan_item_provide = plan_item_split[1]
            // This test must precede the one below, which would otherwise not return false for an
            // exact current-to-next match.
            if(current_plan_code==plan_item_need && next_plan_code==plan_item_provide){
                return true
            }
            if(current_plan_code!=plan_item_need && next_plan_code==plan_item_provide){
                isNextPlanProvided = true
            }
            if((current_plan_code==plan_item_need && next_plan_code!=plan_item_provide) || next_plan_code==plan_item_need){
                return false
            }
        }
        return isNextPlanProvided
    }

    /**
     * POSTs the code as JSON with isFromSubscription "N". It uses the same three trailing
     * NormalApi flags as the other promo calls, and ValidatePromoCodeCallback handles the reply.
     */
    fun validatePromoCode(app: BirdieApplication, activity:BaseActivity, promoCode: String, callback: CommonCallback) {
        // Compose params
        val userId = SpData.getUserId(app)
        val mobileInfoId = SpData.getMobileInfoId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "validatePromoCode.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.validatePromoCode()
        apiData.params["userId"] = userId
        apiData.params["mobileInfoId"] = mobileInfoId
        apiData.params["isFromSubscription"] = "N"
        apiData.params["promoCode"] = promoCode
        NormalApi.call(apiData, ValidatePromoCodeCallback(callback), false, false, true)
    }

    /**
     * Allow-list check: any top-level key outside codeData, or any rules key outside ruleData,
     * returns false. Both inner loops run 0..11, so each array must keep exactly twelve names or
     * the bound must change with it.
     */
    fun isPromotionSupported(json: JSONObject): Boolean {
        val codeData = arrayOf("code","message","token","desc","name","rules","status","isCiticPromo","isPassInApi","encryptedPromoCode","promotionUuid","promocodeTitle")
        val iteJson1: MutableIterator<*> = json.keys()
        x1@
        while (iteJson1.hasNext()) {
            val key = iteJson1.next() as String
            for (i in 0..11) {
                if (codeData[i] == key) {
                    continue@x1
                }
                ALog.e("KINNNNNN","[1] !found: "+key)
            }
            return false // found wrong field
        }
        val ruleData = arrayOf("allowPortIn","allowNewNum","allowMultiPromoCode","paymentMethod","creditCardPrefix","creditCardIssueBank","bankDesc","plan","autopayOnly","deliveryMethod","minAndroidVer","minIosVer")
        val jRule = json.optJSONObject("rules")
        if (jRule == null) {
            return true //rule is null is correct
        }
        val iteJson2: MutableIterator<*> = jRule.keys()
        x2@
        while (iteJson2.hasNext()) {
            val key = iteJson2.next() as String
            for (i in 0..11) {
                if (ruleData[i] == key) {
                    continue@x2
                }
                ALog.e("KINNNNNN","[2] !found: "+key)
            }
            return false // found wrong field
        }

        //Version check
        ALog.e("KINNNNNN","VERSION CHECK: "+jRule.optString("minAndroidVer","0")+" vs 1138")
        // A missing minAndroidVer counts as "0". The value must parse as an Int, or toInt throws.
        // It is compared with the literal 1138, which getStampCount also sends as appVersion.
        if(jRule.optString("minAndroidVer","0")!!.toInt() > 1138){
            return false
        }
        // Only an object-valued paymentMethod is checked further. An array value, the form the
        // rule checks read, gives null here and passes.
        val jpaymentMethod = jRule.optJSONObject("paymentMethod") ?: return true
        val paymentMethodData = arrayOf("credit_card")
        val iteJson3: MutableIterator<*> = jpaymentMethod.keys()
        while (iteJson3.hasNext()) {
            val key = iteJson3.next() as String
            // Any key other than "credit_card" in that object makes the promotion unsupported.
            if (paymentMethodData[0] != key) {
                return false
            }
        }
        return true
    }

    /**
     * Sends the same fields as validatePromoCode, with no token, to the redeem endpoint;
     * RedeemCodeCallback handles the reply.
     */
    fun redeemCode(app: BirdieApplication, activity: BaseActivity, promoCode: String, promoJson: JSONObject, callback: CommonCallback) {
        // Compose params
        val userId = SpData.getUserId(app)
        val mobileInfoId = SpData.getMobileInfoId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "redeemPromoCode.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.redeemPromoCode()
        apiData.params["userId"] = userId
        apiData.params["mobileInfoId"] = mobileInfoId
        apiData.params["isFromSubscription"] = "N"
        apiData.params["promoCode"] = promoCode
        NormalApi.call(apiData, RedeemCodeCallback(callback), false, false, true)
    }

    /**
     * Adds the token taken from the promotion JSON, or an empty string when it has none; the
     * reserve-then-redeem flows start here.
     */
    fun reserveCode(app: BirdieApplication, activity: BaseActivity, promoCode: String, promoJson: JSONObject, callback: CommonCallback) {
        // Compose params
        val userId = SpData.getUserId(app)
        val mobileInfoId = SpData.getMobileInfoId(app)
        val token = promoJson.optString("token", "")

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "reservePromoCode.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.reservePromoCode()
        apiData.params["userId"] = userId
        apiData.params["mobileInfoId"] = mobileInfoId
        apiData.params["isFromSubscription"] = "N"
        apiData.params["promoCode"] = promoCode
        apiData.params["token"] = token
        NormalApi.call(apiData, ReserveCodeCallback(callback), false, false, true)
    }

    fun reserveRedeemDataPromoCode(app: BirdieApplication, activity: BaseActivity, promoCode: String, promoJson: JSONObject, callback: CommonCallback) {
        // Redeem runs only after the reservation answers code 0 / status S; any other answer
        // goes to onSuccessButFailResult.
        GiftApiRequest.reserveCode(app, activity, promoCode, promoJson, ReserveRedeemDataPromoCodeCallback(callback, app, activity, promoCode, promoJson))
    }

    fun reserveRedeemPlansPromoCode(app: BirdieApplication, activity: BaseActivity, promoCode: String, promoJson: JSONObject, failReasons: ArrayList<PromoFailReason>, callback: CommonCallback) {
        // A missing isCiticPromo defaults to "_"; an explicit "Y" also stores the code on the line
        // (LINEUPDATE) after redeeming.
        val isCiticPromo = "Y"==promoJson.optString("isCiticPromo", "_")
        // The flag is passed to the callback, which carries out the follow-up steps after the
        // reservation.
        GiftApiRequest.reserveCode(app, activity, promoCode, promoJson, ReserveRedeemPlansPromoCodeCallback(callback, app, activity, promoCode, promoJson, isCiticPromo))
    }

    /**
     * Returns without calling callback when either stored ID is empty, so callers get no answer in
     * that case.
     */
    fun getStampCount(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val userId = SpData.getUserId(app)
        val mobileInfoId = SpData.getMobileInfoId(app)
        if (mobileInfoId == "" || userId == "") {
            return
        }

        // Check to store by time
        val spTimeKey = SpData.SP_DATA_STAMP_COUNT_CACHE_TIME + "|" + mobileInfoId
        val spCountKey = SpData.SP_DATA_STAMP_COUNT + "|" + mobileInfoId
        val stampCountTime = SpData.getSpLong(app, spTimeKey)
        ALog.d("GiftApiRequest", "next call time: $stampCountTime, now: ${System.currentTimeMillis()}")
        // The stored time is an expiry. Until it passes, the stored Int is returned with no
        // request; GetStampCountCallback stores both.
        if (System.currentTimeMillis() < stampCountTime) {
            val stampCountNumber: Int = SpData.getSpInt(app, spCountKey)
            ALog.d("GiftApiRequest", "load stored count: $stampCountNumber")
            callback.onSuccess(stampCountNumber)
            return
        }

        // Do API request if not cached
        val apiData = NormalApiData()
        apiData.action = "getCustomerStampCount.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.stampCount
        apiData.params["userId"] = userId
        apiData.params["mobileInfoId"] = mobileInfoId
        apiData.params["app"] = "android"
        apiData.params["appVersion"] = "1138"
        // This call uses the shorter NormalApi.call form, without the three flags the promo
        // requests pass.
        NormalApi.call(apiData, GetStampCountCallback(app, spTimeKey, mobileInfoId, callback))
    }

    /**
     * Asks for the customer's reward summary using only the stored userId.
     */
    fun getGiftboxRewardSummary(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val userId = SpData.getUserId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "getCustomerRewardSummary.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.giftboxRewardSummary
        apiData.params["userId"] = userId
        NormalApi.call(apiData, GetGiftboxRewardSummaryCallback(callback), false, false, true)
    }

    /**
     * Same list endpoint as the next four methods. Here type "data" asks for pending items and no
     * history.
     */
    fun getGiftboxDataReward(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val userId = SpData.getUserId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "getCustomerRewardListDetail.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.giftboxRewardListDetail
        apiData.params["userId"] = userId
        apiData.params["type"] = "data"
        apiData.params["isGetHistory"] = "N"
        apiData.params["isGetPending"] = "Y"
        NormalApi.call(apiData, GetGiftboxDataRewardCallback(callback), false, false, true)
    }

    /**
     * Daypass history: isGetHistory "Y", and no isGetPending is sent.
     */
    fun getGiftboxDaypassHistory(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val userId = SpData.getUserId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "getCustomerRewardListDetail.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.giftboxRewardListDetail
        apiData.params["userId"] = userId
        apiData.params["type"] = "daypass"
        apiData.params["isGetHistory"] = "Y"
        NormalApi.call(apiData, GetGiftboxDaypassHistoryCallback(callback), false, false, true)
    }

    /**
     * Discount coupons, pending items only, like the data request above.
     */
    fun getGiftboxDiscount(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val userId = SpData.getUserId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "getCustomerRewardListDetail.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.giftboxRewardListDetail
        apiData.params["userId"] = userId
        apiData.params["type"] = "discountCoupon"
        apiData.params["isGetHistory"] = "N"
        apiData.params["isGetPending"] = "Y"
        NormalApi.call(apiData, GetGiftboxDiscountCallback(callback), false, false, true)
    }

    /**
     * Data rewards in history mode; isGetPending is not sent.
     */
    fun getGiftboxDataHistory(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val userId = SpData.getUserId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "getCustomerRewardListDetail.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.giftboxRewardListDetail
        apiData.params["userId"] = userId
        apiData.params["type"] = "data"
        apiData.params["isGetHistory"] = "Y"
        NormalApi.call(apiData, GetGiftboxDataHistoryCallback(callback), false, false, true)
    }

    /**
     * Discount coupons in history mode; isGetPending is not sent.
     */
    fun getGiftboxDiscountHistory(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val userId = SpData.getUserId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "getCustomerRewardListDetail.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.giftboxRewardListDetail
        apiData.params["userId"] = userId
        apiData.params["type"] = "discountCoupon"
        apiData.params["isGetHistory"] = "Y"
        NormalApi.call(apiData, GetGiftboxDiscountHistoryCallback(callback), false, false, true)
    }

    /**
     * Uses the BirdieSpecific route with action CASHCOUPONQUERY for one reward item, the same
     * route as changeNextMonthPlanCode.
     */
    fun queryGiftboxDiscountCoupon(app: BirdieApplication, activity: BaseActivity, rewardItemUuid: String, callback: CommonCallback) {
        val params = HashMap<String, String>()
        params["action"] = BirdieSpecific.CASHCOUPONQUERY
        params["reward_item_uuid"] = rewardItemUuid
        BirdieSpecific.call(app, activity, params, QueryGiftboxDiscountCouponCallback(callback))
    }

    /**
     * Sends only the promotion ID, with no user or mobile IDs.
     */
    fun getPromotionAvailableAmount(app: BirdieApplication, activity: BaseActivity, promoUuid:String, callback: CommonCallback) {
        // Do API request
        val apiData = NormalApiData()
        apiData.action = "getPromotionAvailableAmount.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.promotionAvailableAmount
        apiData.params["promoUuid"] = promoUuid
        NormalApi.call(apiData, GetPromotionAvailableAmountCallback(callback), false, false, true)
    }

    /**
     * The only request here that also sends the stored session and device ID. Like getStampCount,
     * it uses the shorter NormalApi.call form.
     */
    fun redeemGiftboxReward(app: BirdieApplication, activity: BaseActivity, uuid: String, token: String, callback: CommonCallback) {
        val userId = SpData.getUserId(app)
        val mobileInfoId = SpData.getMobileInfoId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "redeemReward.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.giftboxRedeemReward()
        apiData.params["session"] = SpData.getSession(app)
        apiData.params["deviceId"] = SpData.getDeviceId(app)
        apiData.params["userId"] = userId
        apiData.params["mobileInfoId"] = mobileInfoId
        apiData.params["rewardUuid"] = uuid
        apiData.params["token"] = token
        NormalApi.call(apiData, RedeemGiftboxRewardCallback(callback))
    }

    /**
     * Sends only userId; GetPendingRewardPromocodeListCallback handles the reply.
     */
    fun getPendingRewardPromocodeList(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val userId = SpData.getUserId(app)

        // Do API request
        val apiData = NormalApiData()
        apiData.action = "getPendingRewardPromocodeList.do"
        apiData.app = app
        apiData.activity = activity
        apiData.isGet = false
        apiData.isJson = true
        apiData.url = API.pendingRewardPromocodeList
        apiData.params["userId"] = userId
        NormalApi.call(apiData, GetPendingRewardPromocodeListCallback(callback), false, false, true)
    }
}
