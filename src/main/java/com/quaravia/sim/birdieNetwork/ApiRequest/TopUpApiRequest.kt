/*
 * Wraps the top-up server actions: loading the plans on offer, buying a one-off data top-up,
 * changing the speed upgrade or monthly bolt-on, and requesting a payment reference. Each method
 * puts an "action" constant and its plan fields into an args map and passes it to
 * BirdieSpecific.call with an anonymous ApiCallback. Success goes back through the caller's
 * CommonCallback.onSuccess, and the no-arg ApiCallback.onFail goes to onFailOkBtnClicked. The plan
 * loader hands nothing to its callback; it writes the parsed plans to app.availablePlan, so
 * callers read that field after onSuccess(null). The purchase calls return a server message in the
 * current app language.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AvailablePlan
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.PlanInfo
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

/**
 * Holds no state of its own; the only shared state it writes is app.availablePlan.
 */
object TopUpApiRequest {

    /**
     * Passes its arguments unchanged to LoginApiRequest.refreshAccount, with no top-up-specific
     * handling.
     */
    fun getAccountInfo(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        LoginApiRequest.refreshAccount(app, activity, callback)
    }

    /**
     * disablePrompt is forwarded as disableErrorPrompt to BirdieSpecific.call, and onFail below
     * receives that value and branches on it.
     */
    fun getTopUpPlanInfo(
        app: BirdieApplication,
        activity: BaseActivity,
        callback: CommonCallback,
        disablePrompt: Boolean = false
    ) {
        val args = HashMap<String, Any>()
        args["action"] = BirdieSpecific.GETAVAILPLAN

        BirdieSpecific.call(app, activity, args, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val resultObj = obj as JSONObject
                // speed_upgrade_plan is read with optJSONArray, so a missing key gives null and an
                // empty speed list. The other three keys use getters that throw JSONException
                // inside this callback if absent.
                val arrspeedUpgradeTopup = resultObj.optJSONArray("speed_upgrade_plan")
                val arrTopup = resultObj.getJSONArray("topup_plan")
                val arrMonthlyTopup = resultObj.getJSONArray("monthly_topup_plan")
                val dateToProcess = resultObj.getString("date_to_process")

                // Each loop runs over 0..length()-1, which is the empty range 0..-1 for an empty
                // array, so no items give an empty list.
                val topUpPlanInfoList = ArrayList<PlanInfo>()

                val monthlyTopupPlan = ArrayList<PlanInfo>()

                val speedUpgradeTopup = ArrayList<PlanInfo>()

                // Topup
                for (i in 0..arrTopup.length()-1) {
                    val item = arrTopup.getJSONObject(i)
                    val descZh = item.getString("desc_zh")
                    val descEn = item.getString("desc_en")
                    val titleZh = item.getString("title_zh")
                    val titleEn = item.getString("title_en")
                    val price = item.getString("price")
                    val dataTopUp = item.getString("data_top_up")
                    // A missing "available" key counts as available. Any value other than exactly
                    // "Y", such as "N" or "y", marks the plan unavailable.
                    val available = item.optString("available", "Y") == "Y"

                    // The sixth argument carries the data_top_up code, the field topUpNow later
                    // sends back under the same key.
                    val plan = PlanInfo(price, descZh, descEn, titleZh, titleEn, dataTopUp, false, false, available)

                    topUpPlanInfoList.add(plan)
                }

                // Monthly topup
                for (i in 0..arrMonthlyTopup.length()-1) {
                    val item = arrMonthlyTopup.getJSONObject(i)
                    val descZh = item.getString("desc_zh")
                    val descEn = item.getString("desc_en")
                    val titleZh = item.getString("title_zh")
                    val titleEn = item.getString("title_en")
                    val price = item.getString("price")
                    // Monthly plans keep their code from charge_next_data_bolt_on in the same
                    // PlanInfo position that one-off plans use for data_top_up.
                    val chargeNextDataBoltOn = item.getString("charge_next_data_bolt_on")
                    val available = item.optString("available", "Y") == "Y"

                    val plan = PlanInfo(price, descZh, descEn, titleZh, titleEn, chargeNextDataBoltOn, false, false, available)

                    monthlyTopupPlan.add(plan)
                }
                // This entry, with every string set to "unSubscribe", is appended after the server
                // plans on every success, so the monthly list always has at least one item even
                // when the server sends none.
                monthlyTopupPlan.add(PlanInfo("unSubscribe", "unSubscribe", "unSubscribe", "unSubscribe", "unSubscribe", "unSubscribe"))

                // Speed upgrade topup
                if (arrspeedUpgradeTopup != null) {
                    for (i in 0..arrspeedUpgradeTopup.length() - 1) {
                        val item = arrspeedUpgradeTopup.getJSONObject(i)
                        val descZh = item.getString("desc_zh")
                        val descEn = item.getString("desc_en")
                        val titleZh = item.getString("title_zh")
                        val titleEn = item.getString("title_en")
                        val price = item.getString("price")
                        // Speed plans read no "available" key and use the six-argument PlanInfo
                        // form, leaving the remaining parameters at their defaults.
                        val chargeNextDataBoltOn = item.getString("next_speed_upgrade")

                        val plan = PlanInfo(price, descZh, descEn, titleZh, titleEn, chargeNextDataBoltOn)

                        speedUpgradeTopup.add(plan)
                    }
                }
                var sortedList = topUpPlanInfoList.sortedWith(Comparator { dataPlan1, dataPlan2 ->
                    try {
                        val dp1 = dataPlan1.price.toDouble()
                        val dp2 = dataPlan2.price.toDouble()

                        if (dp1 < dp2) {
                            return@Comparator -1
                        }
                        if (dp1 > dp2) {
                            return@Comparator 1
                        }
                        return@Comparator 0
                    } catch (e: Exception) {
                        return@Comparator 0
                    }
                })

                // sortedWith returns a read-only List, and this copies it into a new ArrayList
                // before it goes into AvailablePlan.
                sortedList = ArrayList<PlanInfo>(sortedList)

                val availablePlan = AvailablePlan(sortedList, monthlyTopupPlan, speedUpgradeTopup, dateToProcess)
                // Overwrites any plans stored from an earlier call; the callback gets null, not
                // the plans.
                app.availablePlan = availablePlan


                callback.onSuccess(null)
            }

            // The loading indicator is hidden only when the activity is a FragmentCallback. With
            // prompts enabled and any other activity, neither a dialog nor the default handling
            // runs.
            override fun onFail(
                app: BirdieApplication,
                activity: BaseActivity,
                apiError: ApiError,
                disableErrorPrompt: Boolean
            ) {
                val fg = activity is FragmentCallback
                if (fg) {
                    val fragmentCallback = activity as FragmentCallback
                    fragmentCallback.hideLoading()
                }
                if (!disableErrorPrompt) {
                    if (fg) {
                        // The error message is compared with the resource id of
                        // error_line_not_ready; only that case gets the custom dialogs below.
                        if (R.array.error_line_not_ready == apiError.error.errorMessage) {
                            // Port-in accounts compare the cut-over date with the server date. If
                            // cut-over is already past, error_general is shown; otherwise
                            // error_line_not_ready is shown. Both replace "##1" with the formatted
                            // cut-over date. Other accounts get error_line_not_ready2, which has
                            // no date.
                            if (Account.isPortin(app)) {
                                val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

                                val d1 = CommonTools.serverDateToDate(app.serverDate)
                                // These non-null assertions throw if accountInfo is null or the
                                // converted cut-over date is null.
                                val d2 = CommonTools.serverDateToDate(app.accountInfo!!.dateCutOver)

                                if (d2!!.before(d1)) {
                                    val fragmentCallback = activity as FragmentCallback
                                    fragmentCallback.showInfoDialog(
                                        0,
                                        0,
                                        null,
                                        false,
                                        "",
                                        null,
                                        app.getTextByLang(R.array.error_general).replace(
                                            "##1",
                                            CommonTools.dobToCommonDateFormat(
                                                app,
                                                app.accountInfo!!.dateCutOver
                                            ),
                                            false
                                        )
                                    )
                                } else {
                                    val fragmentCallback = activity as FragmentCallback
                                    fragmentCallback.showInfoDialog(
                                        0, 0, null, false, "", null,
                                        app.getTextByLang(R.array.error_line_not_ready).replace(
                                            "##1",
                                            CommonTools.dobToCommonDateFormat(
                                                app,
                                                app.accountInfo!!.dateCutOver
                                            ),
                                            false
                                        )
                                    )
                                }
                            } else {
                                val fragmentCallback = activity as FragmentCallback
                                fragmentCallback.showInfoDialog(
                                    R.array.error_line_not_ready2,
                                    0,
                                    null,
                                    false,
                                    ""
                                )
                            }
                            // Calls the no-arg onFail directly, so the caller's onFailOkBtnClicked
                            // runs as soon as showInfoDialog returns.
                            this.onFail()
                        } else {
                            // Every other error goes to the default handling with prompts forced
                            // on.
                            super.onFail(app, activity, apiError, false)
                        }
                    }
                } else {
                    super.onFail(app, activity, apiError, disableErrorPrompt)
                }
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }
        }, disableErrorPrompt = disablePrompt)
    }

    /**
     * Sends the chosen code as data_top_up together with app.currentPlanCode.
     */
    fun topUpNow(
        app: BirdieApplication,
        activity: BaseActivity,
        planCode: String,
        callback: CommonCallback
    ) {
        val args = HashMap<String, Any>()
        args["action"] = BirdieSpecific.BUYTUPLAN
        args["data_top_up"] = planCode
        args["currentPlanCode"] = app.currentPlanCode

        BirdieSpecific.call(app, activity, args, object : ApiCallback {
            // The message comes from msg_en or msg_zh by app.lang. Any other language leaves it an
            // empty string. The chosen key throws if absent.
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val resultObj = obj as JSONObject
                var resultString = ""
                if (app.lang == app.LANG_EN_HK) {
                    resultString = resultObj.getString("msg_en")
                } else if (app.lang == app.LANG_ZH_HK) {
                    resultString = resultObj.getString("msg_zh")
                }

                callback.onSuccess(resultString)
            }

            override fun onFail(app: BirdieApplication, activity: BaseActivity, e: ApiError, disablePrompt: Boolean) {
                super.onFail(app, activity, e, disablePrompt)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * Follows the same pattern as topUpNow, but uses the UPDPNSPEED action and sends only
     * next_speed_upgrade, with no current plan code.
     */
    fun speedUpgrade(
        app: BirdieApplication,
        activity: BaseActivity,
        planCode: String,
        callback: CommonCallback
    ) {
        val args = HashMap<String, Any>()
        args["action"] = BirdieSpecific.UPDPNSPEED
        args["next_speed_upgrade"] = planCode

        BirdieSpecific.call(app, activity, args, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val resultObj = obj as JSONObject
                var resultString = ""
                if (app.lang == app.LANG_EN_HK) {
                    resultString = resultObj.getString("msg_en")
                } else if (app.lang == app.LANG_ZH_HK) {
                    resultString = resultObj.getString("msg_zh")
                }

                callback.onSuccess(resultString)
            }

            override fun onFail(app: BirdieApplication, activity: BaseActivity, e: ApiError, disablePrompt: Boolean) {
                super.onFail(app, activity, e, disablePrompt)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * Sends the monthly bolt-on code under charge_next_data_bolt_on, the key the plan loader reads
     * monthly codes from.
     */
    fun subscribeMonthlyPlan(
        app: BirdieApplication,
        activity: BaseActivity,
        planCode: String,
        callback: CommonCallback
    ) {

        val args = HashMap<String, Any>()
        args["action"] = BirdieSpecific.UPDPNBOLTON
        args["charge_next_data_bolt_on"] = planCode

        BirdieSpecific.call(app, activity, args, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val resultObj = obj as JSONObject
                var resultString = ""
                if (app.lang == app.LANG_EN_HK) {
                    resultString = resultObj.getString("msg_en")
                } else if (app.lang == app.LANG_ZH_HK) {
                    resultString = resultObj.getString("msg_zh")
                }

                callback.onSuccess(resultString)
            }

            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disablePrompt: Boolean) {
                // Handle 133
                if (apiError.error.type == AppError.Type.MONTHLY_TOP_UP_ERROR) {
                    val fg = activity is FragmentCallback
                    if (fg) {
                        val fragmentCallback = activity as FragmentCallback
                        fragmentCallback.hideLoading()
                        fragmentCallback.showInfoDialog(
                            app.error133Topup.toString()
                        )
                    }
                } else {
                    super.onFail(app, activity, apiError, disablePrompt)
                }
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * The ecr string returned on success is passed on to the caller. The return link carries the
     * device id and, for the two known languages only, a lang parameter.
     */
    fun generateEcrForTopupPayment(app: BirdieApplication, activity: BaseActivity, planCode: String, amount: String, callback: CommonCallback) {
        val args = HashMap<String, Any>()
        args["action"] = BirdieSpecific.BUYTUPLANPROV
        args["data_top_up"] = planCode
        args["amount"] = amount

        // In Chinese, for example, the link becomes
        // "subs?step=s12&paymentType=topup&app=android&deviceId=" plus the id plus "&lang=zh".
        var returnUrl = "subs?step=s12&paymentType=topup&app=android&deviceId=" + SpData.getDeviceId(app)

        if (app.lang == app.LANG_ZH_HK) {
            returnUrl += "&lang=zh"
        } else if (app.lang == app.LANG_EN_HK) {
            returnUrl += "&lang=en"
        }
        args["return_link"] = returnUrl

        BirdieSpecific.call(app, activity, args, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val resultObj = obj as JSONObject
                val ecr = resultObj.getString("ecr")
                callback.onSuccess(ecr)
            }

            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disablePrompt: Boolean) {
                // Handle 133
                if (apiError.error.type == AppError.Type.MONTHLY_TOP_UP_ERROR) {
                    val fg = activity is FragmentCallback
                    if (fg) {
                        val fragmentCallback = activity as FragmentCallback
                        fragmentCallback.hideLoading()
                        // Confirming this dialog returns to the dashboard through the
                        // FragmentCallback, and cancelling does nothing. As with the monthly plan
                        // error, onFailOkBtnClicked is not called on this path.
                        fragmentCallback.showInfoDialog(
                            app.error133General.toString(),
                            0,
                            object : DialogOnClickCallback {
                                override fun onCancelClicked() {

                                }

                                override fun onConfirmClicked() {
                                    (activity as FragmentCallback).backToDashboard()
                                }

                            }
                        )
                    }
                } else {
                    super.onFail(app, activity, apiError, disablePrompt)
                }
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }
}
