/*
 * Loads the user's data gift rewards, shows them as a list that can be sorted by expiry date,
 * totals the gigabytes of rewards whose status is READY, and lets the user redeem one after a
 * confirmation dialog. getDataReward fetches the rewards into rewardsList. sortRewards appends a
 * marker row to that list and returns a sorted copy, which setAdapter hands to a new
 * GiftboxDataRewardAdapter. setLayoutText sums the amounts from the same list. Redeeming calls
 * redeemGiftboxReward and then reloads through getDataReward with a callback, so the success
 * dialog appears only once the list has been refreshed. canUseNow and dimNow are set from account
 * state before each load and are passed to every new adapter.
 */
package com.quaravia.sim.UI.Gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentGiftboxDataRewardBinding
import java.text.DecimalFormat
import org.json.JSONObject

class GiftboxDataRewardFragment : BaseFragment() {
    enum class SortOrder { NEW_TO_OLD, OLD_TO_NEW }

    val TAG = "GiftboxDataReward"

    private var _binding: FragmentGiftboxDataRewardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why most calls go through _binding?. instead.
     */
    private val binding get() = _binding!!

    private var langStr: String = ""
    /**
     * Null means no successful load yet, and onResumeCheckingSuccess refetches in that case. After
     * a load it also holds the marker row added by sortRewards.
     */
    private var rewardsList: ArrayList<JSONObject>? = null
    private var listAdapter: GiftboxDataRewardAdapter? = null
    /**
     * Set by getDataReward from the account type and status, and read only when setAdapter builds
     * a new adapter.
     */
    private var canUseNow: Boolean = true
    private var dimNow: Boolean = true
    /**
     * Starts ascending and is flipped by the sort button.
     */
    private var expDateSortType: SortOrder = SortOrder.OLD_TO_NEW
    var isFirstLoad = true

    override fun convertNecessaryInfo() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        _binding = FragmentGiftboxDataRewardBinding.inflate(inflater, container, false)
        // Kept invisible until setLayout has set the sort arrow and the adapter, so an empty
        // layout is not shown first.
        _binding?.hideOnStartView?.visibility = View.INVISIBLE

        callbackToMain?.logFirebaseAnalytics("giftbox_data_reward")

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the destroyed view is not held; later _binding?. calls then do nothing.
        _binding = null
    }

    /**
     * The first resume always fetches. Later resumes reuse the cached list and only refetch if it
     * is still null, for example when an earlier getDataReward returned early because accountInfo
     * was null.
     */
    override fun onResumeCheckingSuccess() {
        // lang
        this.langStr = if (app.lang == app.LANG_EN_HK) "en" else "zh"

        if (isFirstLoad) {
            getDataReward()
            isFirstLoad = false
        } else {
            if (rewardsList == null) {
                getDataReward()
            }
            else {
                initFragment()
                callbackToMain?.hideLoading()
            }
        }

    }

    override fun setLayout() {
        this.refreshListSortingHeader()

        setAdapter()
        _binding?.hideOnStartView?.visibility = View.VISIBLE
    }




    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.giftbox_redeem_data_title)
    }

    override fun setLayoutText() {
        // Top - Button
        _binding?.buttonText?.text = app.getTextByLang(R.array.giftbox_redeem_common_reward_history)

        // Header - Sort
        _binding?.sortDateText?.text = app.getTextByLang(R.array.giftbox_redeem_common_sort_expiry_date)

        // Header - Description
        _binding?.subTitleLbl?.text = app.getTextByLang(R.array.giftbox_redeem_data_subtitle)
        // Only READY rewards count. For READY amounts 1.5 and 2 plus a USED 3, validGb is 3.5 and
        // shows as "3.5"; a total of 2.0 shows as "2" because the decimal separator is hidden.
        var validGb = 0.0
        if (rewardsList != null) {
            for (reward in rewardsList!!) {
                // A missing status becomes "_", so the marker row, which has no status, is never
                // counted.
                val rewardStatus = reward.optString("rewardStatus", "_")
                if (rewardStatus == "READY") {
                    validGb += reward.optDouble("amount", 0.0)
                }
            }
        }
        val df = DecimalFormat()
        df.isDecimalSeparatorAlwaysShown = false
        _binding?.amountLbl?.text = app.getTextByLang(R.array.giftbox_redeem_data_value).replace("##1", "${df.format(validGb)}")
    }

    override fun setListener() {
        _binding?.sortDateBtn?.setOnClickListener {
            // setAdapter sorts again with the new order and replaces the adapter, so the list
            // order and the arrow stay in step.
            this.expDateSortType = if (SortOrder.NEW_TO_OLD == this.expDateSortType) SortOrder.OLD_TO_NEW else SortOrder.NEW_TO_OLD
            this.refreshListSortingHeader()

            setAdapter()
        }
        _binding?.button?.setOnClickListener {
            callbackToMain?.goToGiftboxDataHistory()
        }
        _binding?.button?.setOnTouchListener(BirdieTapEffectListener())
    }

    /**
     * When the account type is not DISCONNECT_STAGE2, app.accountInfo must be non-null. Otherwise
     * the method returns before loading anything, and the callback is never called. An active
     * account is usable and not dimmed; any other status is unusable and dimmed; DISCONNECT_STAGE2
     * is usable but dimmed.
     */
    fun getDataReward(callback: CommonCallback? = null) {
        if (this.app.accountType == AccountType.DISCONNECT_STAGE2)
        {
            canUseNow = true
            dimNow = true
        }
        else {
            val accInfo = app.accountInfo ?: return

            if (accInfo.status == "active") {
                canUseNow = true
                dimNow = false
            } else {
                canUseNow = false
                dimNow = true
            }
        }

        this.callbackToMain?.showLoading()
        GiftApiRequest.getGiftboxDataReward(app, activity as BaseActivity, object : CommonCallback{
            override fun onSuccess(resultObj: Any?) {
                // The cast throws if the request passes anything other than a JSONObject.
                val resultJs = resultObj as JSONObject

                val rewardListJsArray = resultJs.optJSONArray("rewardList")
                // Each load replaces the list. A response without rewardList leaves it empty, and
                // no marker row is added.
                rewardsList = ArrayList<JSONObject>()
                if (rewardListJsArray != null) {
                    for (i in 0 until rewardListJsArray.length()) {
                        rewardsList!!.add(rewardListJsArray.getJSONObject(i))
                    }
                    // The sorted copy returned here is not used; the lasting effect of this call
                    // is the marker row appended to rewardsList.
                    sortRewards()
                }

                initFragment()
                callbackToMain?.hideLoading()

                if (callback != null) {
                    // Called after initFragment and hideLoading, so a caller's follow-up, such as
                    // the redeem success dialog, runs on refreshed data.
                    callback.onSuccess(null)
                }
            }

            // Nothing happens on failure, so the optional callback is not called on this path.
            override fun onFailOkBtnClicked() {

            }

        })
    }

    private fun refreshListSortingHeader() {
        when(expDateSortType)
        {
            SortOrder.NEW_TO_OLD -> _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_down)
            SortOrder.OLD_TO_NEW -> _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_up)
        }
    }

    /**
     * Builds a fresh adapter on every call with the current canUseNow and dimNow values. It does
     * nothing beyond the overscroll setting until the rewards have loaded.
     */
    private fun setAdapter() {
        _binding?.recyclerView?.setOverScrollMode(View.OVER_SCROLL_NEVER)

        if (this.rewardsList == null) {
            return
        }
        // sortRewards returns a list in both branches, so !! does not throw here.
        val rewards = this.sortRewards()!!

        val cb = object : CommonCallback {
            // resultObj is the tapped reward's JSON, passed in by the adapter.
            override fun onSuccess(resultObj: Any?) {
                // In DISCONNECT_STAGE1 redeeming is blocked; only an info dialog is shown.
                if (app.accountType == AccountType.DISCONNECT_STAGE1)
                {
                    callbackToMain?.showInfoDialog(R.array.giftbox_redeem_error_discount_pending_disconnect, R.array.common_btn_confirm)
                }
                else {
                    val reward = resultObj as JSONObject
                    val rewardTitleJs = reward.optJSONObject("title")
                    // A missing title object or a missing language key gives an empty title.
                    val tapped = rewardTitleJs?.optString(langStr, "") ?: ""

                    ALog.d(TAG, "tapped: " + tapped)
                    // ##1 becomes the reward title and ##2 the dashboard's dataValidUntil in the
                    // common date format; an absent date is passed on as an empty string.
                    var v1 = app.getTextByLang(R.array.giftbox_redeem_data_confirm_use).replace("##1", tapped)
                    val dueDateStr = app.dashBoardInfo?.dataValidUntil ?: ""
                    v1 = v1.replace("##2", CommonTools.dobToCommonDateFormat(app, dueDateStr))

                    callbackToMain?.showInfoDialog(0, R.array.common_btn_confirm, object : DialogOnClickCallback {
                        override fun onConfirmClicked() {
                            ALog.d(TAG, "tapped confirm")
                            callbackToMain?.showLoading()

                            val rewardUuid = reward.optString("uuid", "") ?: ""
                            val token = reward.optString("token", "") ?: ""
                            GiftApiRequest.redeemGiftboxReward(app,
                                activity as BaseActivity,
                                rewardUuid, token,
                                object : CommonCallback {
                                    override fun onSuccess(resultObj: Any?) {
                                        // The success text is built before the reload and is
                                        // captured by the reload callback below.
                                        val v1 =
                                            app.getTextByLang(R.array.giftbox_redeem_data_redeem_success)
                                                .replace("##1", tapped)
                                        // The list is reloaded first, so the success dialog, the
                                        // giftbox refresh and the dashboard refresh happen only
                                        // after the new rewards are shown.
                                        getDataReward(object : CommonCallback {
                                            override fun onSuccess(resultObj: Any?) {
                                                callbackToMain?.showInfoDialog(
                                                    0,
                                                    R.array.common_btn_none,
                                                    null,
                                                    false,
                                                    null,
                                                    null,
                                                    v1,
                                                    false
                                                )

                                                callbackToMain?.refreshGiftbox()
                                                callbackToMain?.refreshDashboard()
                                            }

                                            override fun onFailOkBtnClicked() {

                                            }
                                        })
                                    }

                                    override fun onFailOkBtnClicked() {

                                    }
                                })
                        }

                        override fun onCancelClicked() {
                            ALog.d(TAG, "tapped cancel")
                        }

                    }, true, null, null, v1, false, R.array.common_btn_back)
                }
            }

            override fun onFailOkBtnClicked() {

            }

        }

        this.listAdapter = GiftboxDataRewardAdapter(
            rewards,
            canUseNow,
            dimNow,
            true,
            cb
        )

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        _binding?.recyclerView?.setLayoutManager(linearLayoutManager)
        _binding?.recyclerView?.setAdapter(this.listAdapter)
    }

    /**
     * Removes the previous marker row, so at most one exists, then appends a new one only if
     * rewards remain. It returns a new sorted list, while rewardsList itself keeps its order and
     * the marker. The marker has no rewardStatus, so both comparators place it after every reward
     * that has a status. Among status-less rows, its expiryDate of "0" in descending order or "9"
     * in ascending order puts it after rows whose expiryDate compares between those two strings.
     */
    private fun sortRewards(): List<JSONObject>? {
        var rewards = rewardsList!!

        // remove the marker object added by a previous sort
        val target = rewards.find { item -> (item.opt("remark_only") != null) }
        if (target != null) {
            rewards.remove(target)
        }

        when(expDateSortType) {
            SortOrder.NEW_TO_OLD -> {
                if (rewards.size > 0) {
                    rewards.add(JSONObject("{\"remark_only\":\"Y\",\"expiryDate\":\"0\"}"))
                }
                return rewards.sortedWith(this::compareNewToOld)
            }
            SortOrder.OLD_TO_NEW -> {
                if (rewards.size > 0) {
                    rewards.add(JSONObject("{\"remark_only\":\"Y\",\"expiryDate\":\"9\"}"))
                }
                return rewards.sortedWith(this::compareOldToNew)
            }
        }

    }
    /**
     * Orders rows with a status before rows without one, then READY before other statuses, then
     * expiryDate descending and executionMonth descending. Dates are compared as strings, so "9"
     * sorts before "10" here because "9" > "10" lexicographically.
     */
    private fun compareNewToOld(a: JSONObject, b: JSONObject): Int {
        val aStatus = a.optString("rewardStatus", "")
        val bStatus = b.optString("rewardStatus", "")
        if (aStatus == "" && bStatus != "") {
            return 1
        }
        if (aStatus != "" && bStatus == "") {
            return -1
        }
        if (aStatus == "READY" && bStatus != "READY") {
            return -1
        }
        if (aStatus != "READY" && bStatus == "READY") {
            return 1
        }

        val aDate = a.optString("expiryDate", "")
        val bDate = b.optString("expiryDate", "")
        val compareDate = aDate.compareTo(bDate)
        if (compareDate != 0) {
            // Negating the string comparison turns ascending order into descending order.
            return compareDate * -1
        }

        val aMonth = a.optInt("executionMonth", 0)
        val bMonth = b.optInt("executionMonth", 0)
        return aMonth.compareTo(bMonth) * -1
    }

    /**
     * Uses the same status precedence as compareNewToOld, but sorts expiryDate and then
     * executionMonth ascending. A missing month counts as 0, so it sorts first among otherwise
     * equal rows.
     */
    private fun compareOldToNew(a: JSONObject, b: JSONObject): Int {
        val aStatus = a.optString("rewardStatus", "")
        val bStatus = b.optString("rewardStatus", "")
        if (aStatus == "" && bStatus != "") {
            return 1
        }
        if (aStatus != "" && bStatus == "") {
            return -1
        }
        if (aStatus == "READY" && bStatus != "READY") {
            return -1
        }
        if (aStatus != "READY" && bStatus == "READY") {
            return 1
        }

        val aDate = a.optString("expiryDate", "")
        val bDate = b.optString("expiryDate", "")
        val compareDate = aDate.compareTo(bDate)
        if (compareDate != 0) {
            return compareDate
        }

        val aMonth = a.optInt("executionMonth", 0)
        val bMonth = b.optInt("executionMonth", 0)
        return aMonth.compareTo(bMonth)
    }
}
