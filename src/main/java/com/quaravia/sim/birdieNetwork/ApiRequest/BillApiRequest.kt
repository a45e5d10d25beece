/*
 * Sends the app's bill-related requests and hands their results to a CommonCallback. Each call
 * builds a string parameter map whose "action" key selects the operation, passes it to
 * BirdieSpecific.call, and reports success through callback.onSuccess and failure through
 * callback.onFailOkBtnClicked. Emailing a bill returns nothing. Starting a payment returns the
 * "ecr" string from the response. Fetching all bills parses the response into a BillInfo, stores
 * it in app.billInfo, and only then signals success, so callers should read app.billInfo after
 * onSuccess.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.BillDetail
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.ChargeItem
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.Bill as BillInfo

object BillApiRequest {
    fun emailBill(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, invoiceNo: String, isDetailed: Boolean, email: String) {
        val paramMap = HashMap<String, String>()
        paramMap["action"] = BirdieSpecific.MAILBILLDETAIL
        paramMap["invoice_no"] = invoiceNo
        paramMap["email"] = email

        // The flag is sent as one of two fixed text values, "detail" or "summary", rather than as
        // a boolean.
        if (isDetailed) {
            paramMap["bill_type"] = "detail"
        } else {
            paramMap["bill_type"] = "summary"
        }

        BirdieSpecific.call(app, activity, paramMap, object : ApiCallback {
            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                // The response body is dropped and callers receive null, so success only confirms
                // that the request went through.
                callback.onSuccess(null)
            }
            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    fun generateEcrForBillPayment(app: BirdieApplication, activity: BaseActivity, amount: String, callback: CommonCallback) {
        val paramMap = HashMap<String, String>()
        paramMap["action"] = BirdieSpecific.PAYBILL
        paramMap["amount"] = amount

        // Builds a query string with no leading "?". The first branch that matches sets the step
        // and actionFrom values, and every branch ends in "app=android" so the parts appended
        // below can start with "&".
        var returnUrl = ""
        // The overdue state is checked before the suspend state, so an account in SuspendPay gets
        // settlePay even if it is also in the ninety-day hold. For SuspendHold the string so far
        // is "step=s16r&actionFrom=settleHold&app=android".
        val overdueState = Bill.getOverdueState(app)
        if (overdueState == Bill.OverdueState.SuspendPay) {
            returnUrl += "step=s16r&actionFrom=settlePay&app=android"
        } else if (overdueState == Bill.OverdueState.SuspendHold) {
            returnUrl += "step=s16r&actionFrom=settleHold&app=android"
        } else if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays) {
            returnUrl += "step=s16r&actionFrom=disconnect90&paymentType=disconnect90&app=android"
        } else {
            returnUrl += "step=s12&paymentType=bill&app=android"
        }
        returnUrl += "&deviceId=" + SpData.getDeviceId(app)
        // Whatever API.getPaymentMethod returns is appended as is, with no separator added here.
        returnUrl += API.getPaymentMethod(app)

        val lang = app.lang
        // Only the two Hong Kong language constants add a lang parameter. Any other language
        // leaves it out.
        if (lang == app.LANG_ZH_HK) {
            returnUrl += "&lang=zh"
        } else if (lang == app.LANG_EN_HK) {
            returnUrl += "&lang=en"
        }

        paramMap["return_url"] = returnUrl

        BirdieSpecific.call(app, activity, paramMap, object : ApiCallback {
            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                val obj = result as JSONObject
                // The cast assumes the result is a JSONObject. org.json's getString throws if
                // "ecr" is missing.
                callback.onSuccess(obj.getString("ecr"))
            }
            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }

    fun getAccountInfo(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        // No bill request is made here. It only forwards to the account refresh, passing the same
        // callback through.
        LoginApiRequest.refreshAccount(app, activity, callback)
    }

    fun getAllBill(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val paramMap = HashMap<String, String>()
        paramMap["action"] = BirdieSpecific.BILLDETAIL

        BirdieSpecific.call(app, activity, paramMap, object : ApiCallback {
            // Hides the loading indicator before showing the error, or reports failure directly when prompts are disabled
            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
                if (activity is FragmentCallback) {
                    activity.hideLoading()
                }
                if (!disableErrorPrompt) {
                    // The default error handling runs only when the activity is a
                    // FragmentCallback. For any other activity the error is swallowed and the
                    // caller's callback is never called.
                    if (activity is FragmentCallback) {
                        super.onFail(app, activity, apiError, disableErrorPrompt)
                    }
                    return
                }
                // This path is reached only when prompts are disabled. The no-argument onFail then
                // tells the caller through onFailOkBtnClicked.
                onFail()
            }

            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                val obj = result as JSONObject

                val amount = if (obj.has("amount")) {
                    // Removes ".00" from the amount for display, so "120.00" becomes "120" while
                    // "120.50" stays the same. A missing key gives an empty string instead of an
                    // exception.
                    obj.getString("amount").replace(".00", "")
                } else {
                    ""
                }

                val currentOutstandingAmount: String
                val currentOutstandingAmountRaw: String
                if (obj.has("outstanding")) {
                    currentOutstandingAmount = obj.getString("outstanding").replace(".00", "")
                    // The unmodified outstanding value is kept next to the display form so later
                    // code can use the exact amount.
                    currentOutstandingAmountRaw = obj.getString("outstanding")
                } else {
                    currentOutstandingAmount = ""
                    currentOutstandingAmountRaw = ""
                }

                // Unlike amount and outstanding, "bill_cycle" and "bills" are required. org.json's
                // getString and getJSONArray throw if they are absent.
                val billCycle = obj.getString("bill_cycle")
                val bills = obj.getJSONArray("bills")
                val billDetailList = ArrayList<BillDetail>()

                // When the array is empty the range is 0..-1, so the loop runs zero times and an
                // empty list is stored.
                for (i in 0..(bills.length() - 1)) {
                    val amountInvoice = bills.getJSONObject(i).getString("amount").replace(".00", "")
                    val amountInvoiceRaw = bills.getJSONObject(i).getString("amount")
                    val dateStart = bills.getJSONObject(i).getString("date_start")
                    val dateEnd = bills.getJSONObject(i).getString("date_end")
                    val dueDate = bills.getJSONObject(i).getString("due_date")
                    val invoiceNo = bills.getJSONObject(i).getString("invoice_no")
                    val invoiceDate = bills.getJSONObject(i).getString("invoice_date")

                    val chargeBasic = bills.getJSONObject(i).getJSONArray("charge_basic")
                    val chargeExtra = bills.getJSONObject(i).getJSONArray("charge_extra")
                    val billSettled = if (bills.getJSONObject(i).has("bill_settled")) {
                        // A bill counts as settled only when the value is exactly "Y"
                        // (case-sensitive). Any other value, or a missing key, means unsettled.
                        bills.getJSONObject(i).getString("bill_settled").equals("Y")
                    } else {
                        false
                    }

                    val chargeBasicList = ArrayList<ChargeItem>()
                    // Basic and extra charges are parsed the same way, each needing "charge",
                    // "desc_zh" and "desc_en". Only the charge has ".00" removed.
                    for (j in 0..(chargeBasic.length() - 1)) {
                        val basicCharge = chargeBasic.getJSONObject(j).getString("charge").replace(".00", "")
                        val basicDescZh = chargeBasic.getJSONObject(j).getString("desc_zh")
                        val basicDescEn = chargeBasic.getJSONObject(j).getString("desc_en")
                        chargeBasicList.add(ChargeItem(basicCharge, basicDescZh, basicDescEn))
                    }

                    val chargeExtraList = ArrayList<ChargeItem>()
                    for (j in 0..(chargeExtra.length() - 1)) {
                        val extraCharge = chargeExtra.getJSONObject(j).getString("charge").replace(".00", "")
                        val extraDescZh = chargeExtra.getJSONObject(j).getString("desc_zh")
                        val extraDescEn = chargeExtra.getJSONObject(j).getString("desc_en")
                        chargeExtraList.add(ChargeItem(extraCharge, extraDescZh, extraDescEn))
                    }

                    billDetailList.add(BillDetail(amountInvoice, amountInvoiceRaw, dateStart, dateEnd, dueDate, invoiceNo, invoiceDate, chargeBasicList, chargeExtraList, billSettled))
                }

                val bill = BillInfo(amount, currentOutstandingAmount, currentOutstandingAmountRaw, billCycle, billDetailList)

                // Overwrites any earlier bill data before success is signalled, so readers see the
                // new bills by the time onSuccess runs.
                app.billInfo = bill

                callback.onSuccess(null)
            }
            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        })
    }
}
