package com.quaravia.sim.UI.Dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.TopUpApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentMyPlanBinding
import org.json.JSONArray
import org.json.JSONObject

class MyPlanFragment : BaseFragment() {
    var _binding: FragmentMyPlanBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after it is set back to null.
     */
    private val binding get() = _binding!!
    var mNextPlanInfo: JSONObject? = null
    var mCurrnetPlanInfo: JSONObject? = null
    var subscribedMonthly = false
    private var hasShownShowRNRRemindar = false
    var deliveryStatusJson: JSONObject? = null
    var monthlyPlanName: String = ""
    var nextMonthBasePlanCode: String = ""

    var trialNotes : String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMyPlanBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun checkHkidAndGetChangeOwnershipForm() {
        checkHkidPrompt(object : CommonCallback {
            override fun onSuccess(result: Any?) {
                callbackToMain?.closeEnterTextDialog()
                callbackToMain?.goToChangeOwnershipForm()
            }

            override fun onFailOkBtnClicked() {
                super.onFailOkBtnClicked()

            }
        })
    }

    //need hkid
    private fun checkHkidAndGetChangeOwnershipStatus() {
        checkHkidPrompt(object : CommonCallback {
            override fun onSuccess(result: Any?) {

                callbackToMain?.loadWebView(API.viewChangeOwner(app))
            }

            override fun onFailOkBtnClicked() {
                super.onFailOkBtnClicked()

            }
        })
    }

    /**
     * The filter forces the entered HKID to upper case. The caller's onSuccess runs only when
     * checkHkId succeeds, always with null.
     */
    private fun checkHkidPrompt(callback: CommonCallback) {
        callbackToMain?.showEnterTextDialog(app.getTextByLang(R.array.setting_prompt_enter_hkid),
            app.getTextByLang(R.array.setting_prompt_enter_hkid_hint),
            "",
            CommonTools.getForceUppercaseFilter(),
            object : CommonCallback {
                override fun onSuccess(result: Any?) {
                    callbackToMain?.showLoading()
                    LoginApiRequest.checkHkId(
                        app, (activity as BaseActivity),
                        SpData.getIdType(app),
                        result as String, object : CommonCallback {
                            override fun onSuccess(obj: Any?) {
                                callback.onSuccess(null)
                            }

                            // A failed result does not reach the caller's callback.
                            override fun onSuccessButFailResult(obj: Any?) {
                                super.onSuccessButFailResult(obj)

                            }

                            override fun onFailOkBtnClicked() {

                            }
                        })
                }

                override fun onFailOkBtnClicked() {
                    super.onFailOkBtnClicked()
                }
            })
    }

    private fun getAccountInfo() {
        DashboardApiRequest.getAccountInfo(app, (activity as BaseActivity), object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                // Throws if accountInfo or its chargeMthPlan is null after a successful account
                // info call.
                this@MyPlanFragment.getPlanDesc(app.accountInfo?.chargeMthPlan!!)
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    /**
     * Top-up plan info is fetched only when the service has started and the ICCID is paired. In
     * every branch, loading is hidden only after initFragment.
     */
    fun getAllPlan() {
        if (Account.isServiceStarted(app)) {
            if (Account.isIccidPaired(app)) {
                TopUpApiRequest.getTopUpPlanInfo(app, (activity as BaseActivity), object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        initFragment()

                        callbackToMain?.hideLoading()
                    }

                    override fun onFailOkBtnClicked() {
                    }
                })

            } else {
                initFragment()
                callbackToMain?.hideLoading()
            }
        } else {
            initFragment()
            callbackToMain?.hideLoading()
        }

    }



    /**
     * English examples: 1 gives "1st", 22 gives "22nd", 13 gives "13th". Any other language gives
     * the number followed by 日.
     */
    private fun getDayOfMonthSuffix(n: Int): String {
        if (app.lang == app.LANG_EN_HK) {

            // 11 to 13 take "th" even though they end in 1 to 3.
            if (n in 11..13) {
                return n.toString() + "th"
            }
            return when (n % 10) {
                1 -> n.toString() + "st"
                2 -> n.toString() + "nd"
                3 -> n.toString() + "rd"
                else -> n.toString() + "th"
            }
        } else {
            return n.toString() + "日"
        }
    }

    //------------------- API Call -------------------
    /**
     * get dashboard information
     */
    private fun getDashboardInfo() {
        // When the check fails, this returns before showing loading, so no request is made.
        if(!PopupPromptCheckHandler.myplanChecking(app, requireActivity() as MainActivity)) return
        callbackToMain?.showLoading()
        if (Account.isLinePendingPayment(app)) {
            val linesJsonArray = app.pendingInfo!!.optJSONArray("lines")
            // A single space, not an empty string, is passed on when there are no pending lines.
            val monthlyPlan = if (linesJsonArray == null) {
                " "
            } else {
                if (linesJsonArray.length() > 0) {
                    linesJsonArray.getJSONObject(0).optString("charge_mth_plan", " ")
                } else {
                    " "
                }

            }
            getPlanDesc(monthlyPlan)
        } else {
            // Chain: dashboard info, then account info, then plan description, then the plans
            // config.
            DashboardApiRequest.getDashboardInfo(app, activity as BaseActivity, object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    getAccountInfo()
                }

                override fun onFailOkBtnClicked() {
                }
            },false)
        }
        ALog.d("20230109", "My Plan")
    }

    private fun getDeliveryStatus() {
        if(!PopupPromptCheckHandler.myplanChecking(app, requireActivity() as MainActivity)) return

        callbackToMain?.showLoading()
        // Delivery status is loaded before dashboard info, which then runs the rest of the chain.
        ServiceApiRequest.getDeliveryStatus(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                getDashboardInfo()
            }

            override fun onFailOkBtnClicked() {
            }
        },false)
    }

    private fun getPairedDeliveryStatus() {
        if(!PopupPromptCheckHandler.myplanChecking(app, requireActivity() as MainActivity)) return

        callbackToMain?.showLoading()
        // Same chain as getDeliveryStatus, starting from the paired delivery status.
        ServiceApiRequest.getPairedDeliveryStatus(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                getDashboardInfo()
            }

            override fun onFailOkBtnClicked() {
            }
        },false)
    }

    /**
     * get plan info
     * @param monthlyPlanCode current subscribed monthly plan code
     */
    private fun getPlanDesc(monthlyPlanCode: String) {
        NormalApiRequest.getPlanDesc(app, (activity as BaseActivity), object : CommonCallback {
            override fun onSuccess(response: Any?) {
                trialNotes = response as String

                var currentMonthBasePlanCode = app.accountInfo?.chargeMthPlan?: ""

                // This local shadows the nextMonthBasePlanCode property, so the property is not
                // updated here.
                var nextMonthBasePlanCode = app.accountInfo?.nextMonthBasePlanCode ?: ""
                ALog.e("KINNNNNN","currentMonthBasePlanCode: $currentMonthBasePlanCode")

                // The pending order's first line is used only when the account reports neither a
                // current nor a next month plan code.
                if(currentMonthBasePlanCode.isEmpty() && nextMonthBasePlanCode.isEmpty() && app.pendingInfo!=null){
                    val linesJsonArray = app.pendingInfo!!.optJSONArray("lines")
                    if (linesJsonArray != null && linesJsonArray.length() > 0) {
                        // A missing charge_mth_plan gives a single space, so it matches only a
                        // plan whose code is a single space.
                        currentMonthBasePlanCode = linesJsonArray.getJSONObject(0).optString("charge_mth_plan", " ")
                    }
                }

                NormalApiRequest.getAllPlansJsonConfig(
                    app,
                    (activity as BaseActivity),
                    planConfigCallback(currentMonthBasePlanCode,nextMonthBasePlanCode)
                )
            }

            override fun onFailOkBtnClicked() {
            }
        }, monthlyPlanCode)
    }
    inner class planConfigCallback(private val currentMonthBasePlanCode: String, private val nextMonthBasePlanCode: String): CommonCallback {
        override fun onSuccess(response: Any?) {
            // Loading is hidden before the early returns, so it is dismissed on every success
            // path.
            callbackToMain?.hideLoading()

            // PPR mode is checked before a pending payment, so it wins when both apply.
            if (Account.isPprMode(app)) {
                hideOrShowFragment(app.STATE_SUBSCRIBED_PPR)
                return
            }

            if(Account.isLinePendingPayment(app)){
                //pending subscription
                hideOrShowFragment(app.STATE_PENDING_SUBSCRIPTION)
                return
            }

            //prepare trial plan info
            val responseData = JSONObject(response.toString())
            val trialPlan = responseData.optJSONObject("trial_plan")
            var trialPlanCode = ""
            var sameDay = false
            var trialPlanName = ""
            var trialPlanButtonText = "購買計劃"
            if (trialPlan != null) {
                trialPlanCode = trialPlan.optString("plan_code","")
                val planName = trialPlan.optString("plan_name_s_ch")
                // Both languages come from plan_name_s_ch. The other language's characters and
                // slashes are stripped.
                if(app.lang==app.LANG_EN_HK) trialPlanName = app.removeChineseCharAndSlash(planName)
                else trialPlanName = app.removeEnglishCharAndSlash(planName)
                sameDay = trialPlan.optBoolean("is_same_day_purchasable",false)
            }

            //prepare subscribed plan info
            val subscribedPlan = responseData.optJSONArray("subscribed_plan")
            for (i in 0 until subscribedPlan.length()){
                val json = subscribedPlan.optJSONObject(i)
                val planCode = json.optString("plan_code","")

                // Only the first subscribed plan whose code equals the current month code is
                // shown, because of the break below. If none matches, hideOrShowFragment is not
                // called from this loop.
                if(planCode==currentMonthBasePlanCode) {
                    mCurrnetPlanInfo = json

                    val planName = json.optString("plan_name_s_ch")
                    if(app.lang==app.LANG_EN_HK) monthlyPlanName = app.removeChineseCharAndSlash(planName)
                    else monthlyPlanName = app.removeEnglishCharAndSlash(planName)

                    // Only the string "1" counts as subscribable. A missing value defaults to "0".
                    val isSubscribable = json.optString("purchase_status", "0") == "1"
                    if (isSubscribable) {
                        subscribedMonthly = true
                    } else {
                        subscribedMonthly = false
                    }
                    // desc_desc_s holds a JSON array encoded as a string, so it is parsed a second
                    // time here.
                    val descSJson = json.optJSONObject("desc_s")?.optString("desc_desc_s", "")?.let { JSONArray(it) }
                    var planSDesc : String = ""
                    for (i in 0 until descSJson!!.length()){
                        val descJson = descSJson!!.getJSONObject(i)
                        val mapIt = descJson.optJSONObject("map_it")
                        val itembSJson = mapIt?.optJSONObject("itemb_s")
                        // The key follows the current language, for example "content_" followed by
                        // app.lang.
                        var content =  itembSJson?.optString("content_${app.lang}","")
                        // Entries without content in this language are skipped. The rest are
                        // joined with no separator.
                        if(content.isNullOrEmpty()) continue

                        planSDesc += content
                    }
                    hideOrShowFragment(
                        app.STATE_SUBSCRIBED_MONTH,
                        monthlyPlanCode = planCode,
                        monthlyPlanName = monthlyPlanName,
                        sameDay = sameDay,
                        passStatus = subscribedMonthly,
                        trialPlanCode = trialPlanCode,
                        trialPlanName = trialPlanName,
                        trialPlanButtonText = trialPlanButtonText,
                        planSDesc = planSDesc,
                        trialPlanDesc = descSJson.toString(),
                        nextMonthBasePlanObject = responseData.optJSONObject("nextmonth_base_plan")
                    )
                    break
                }
            }

        }

        override fun onFailOkBtnClicked() {
        }


    }

}
