/*
 * Shows the account's giftbox discount rewards in a sortable list and runs the redeem flow when
 * one is tapped. getDiscount sets the usable and dimmed flags from the account state, fetches the
 * rewards into rewardsList and rebuilds the view. setAdapter sorts a copy of that list and binds a
 * new adapter whose tap callback makes three calls in a row: query the coupon, show a confirm
 * dialog, then redeem. After a redemption, getDiscount runs again before the success message
 * shows, so the list is already reloaded when the user sees it.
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
import com.quaravia.sim.databinding.FragmentGiftboxDiscountBinding
import org.json.JSONArray
import org.json.JSONObject

class GiftboxDiscountFragment : BaseFragment() {

    enum class SortOrder { NEW_TO_OLD, OLD_TO_NEW }

    val TAG = "GiftboxDiscount"

    private var _binding: FragmentGiftboxDiscountBinding? = null
    /**
     * Throws if read while _binding is null. So apart from onCreateView, the methods go through
     * _binding?. and a late network callback after onDestroyView changes no views instead of
     * crashing.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until the first successful response. After that it holds the unsorted rewards,
     * which sortRewards trims and copies.
     */
    private var rewardsList: ArrayList<JSONObject>? = null
    private var listAdapter: GiftboxDataRewardAdapter? = null

    var isFirstLoad = true

    /**
     * Starts ascending, so the first tap on the sort button switches to NEW_TO_OLD and the down
     * arrow.
     */
    private var expDateSortType = SortOrder.OLD_TO_NEW
    private var langStr = ""

    /**
     * Set by getDiscount before each request and passed to every adapter setAdapter builds. A sort
     * toggle reuses the values from the last fetch.
     */
    private var canUseNow = true
    private var dimNow = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        _binding = FragmentGiftboxDiscountBinding.inflate(inflater, container, false)
        // Kept invisible until setLayout makes it visible, so the screen does not show unfilled
        // content.
        binding.hideOnStartView.visibility = View.INVISIBLE
        callbackToMain?.logFirebaseAnalytics("giftbox_discount")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        langStr = if (app.lang == app.LANG_EN_HK) {
            "en"
        } else {
            "zh"
        }

        // The first call always fetches. Later calls reuse the cached list and only refetch if no
        // response has arrived yet (rewardsList still null).
        if (isFirstLoad) {
            getDiscount()
            isFirstLoad = false
        } else {
            if (rewardsList == null) {
                getDiscount()
            } else {
                initFragment()
                callbackToMain?.hideLoading()
            }
        }
    }

    override fun convertNecessaryInfo() {} // no need to convert info for giftbox

    override fun setLayout() {
        refreshListSortingHeader()
        setAdapter()
        _binding?.hideOnStartView?.visibility = View.VISIBLE
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(resId = R.array.giftbox_redeem_discount_title)
    }

    override fun setLayoutText() {
        _binding?.buttonText?.text = app.getTextByLang(R.array.giftbox_redeem_discount_history_title)
        _binding?.sortDateText?.text = app.getTextByLang(R.array.giftbox_redeem_common_sort_expiry_date)
        _binding?.subTitleLbl?.text = app.getTextByLang(R.array.giftbox_redeem_discount_subtitle)
        _binding?.notesLbl?.text = CommonTools.fromHtml(app.getTextByLang(R.array.giftbox_redeem_discount_notes))
    }

    override fun setListener() {
        _binding?.sortDateBtn?.setOnClickListener {
            // Toggles the order: NEW_TO_OLD becomes OLD_TO_NEW, and OLD_TO_NEW becomes NEW_TO_OLD.
            // Then the arrow and the adapter are rebuilt from the cached list without a network
            // call.
            val newType = SortOrder.NEW_TO_OLD
            expDateSortType = if (newType == expDateSortType) {
                SortOrder.OLD_TO_NEW
            } else {
                newType
            }
            refreshListSortingHeader()
            setAdapter()
        }

        _binding?.button?.setOnClickListener {
            callbackToMain?.goToGiftboxDiscountHistory()
        }
        _binding?.button?.setOnTouchListener(BirdieTapEffectListener())
    }

    fun getDiscount(callback: CommonCallback? = null) {
        // decide whether rewards can be used and whether they are dimmed, based on the account state
        if (app.accountType != AccountType.DISCONNECT_STAGE1) {
            val accountInfo = app.accountInfo
            if (accountInfo?.status == "active") {
                canUseNow = true
                dimNow = false
            } else {
                canUseNow = false
                dimNow = true
            }
        } else {
            canUseNow = true
            dimNow = true
        }
        callbackToMain?.showLoading()
        GiftApiRequest.getGiftboxDiscount(app, activity as BaseActivity, object: CommonCallback{
            override fun onSuccess(obj: Any?) {
                obj as JSONObject
                val rewardList: JSONArray? = obj.optJSONArray("rewardList")

                // Each success replaces the previous list. If the response has no "rewardList"
                // array, the list stays empty and no sort runs.
                rewardsList = ArrayList()

                rewardList?.let {
                    for (i in 0 until rewardList.length()) {
                        val reward = rewardList.getJSONObject(i)
                        rewardsList!!.add(reward)
                    }
                    // The sorted copy is thrown away here. The call only drops the remark_only
                    // entry from rewardsList; ordering is done again in setAdapter.
                    sortRewards()
                }

                initFragment()
                callbackToMain?.hideLoading()
                // The callback fires only after the view has been rebuilt, which lets the redeem
                // flow show its message over the refreshed list.
                callback?.onSuccess(null)
            }

            override fun onFailOkBtnClicked() { }
        })
    }

    private fun refreshListSortingHeader() {
        when (expDateSortType) {
            SortOrder.NEW_TO_OLD -> {
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_down)
            }
            SortOrder.OLD_TO_NEW -> {
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_up)
            }
        }
    }

    private fun setAdapter() {
        _binding?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        if (rewardsList != null) {
            // Sorting on every rebuild is what makes a sort toggle take effect. rewardsList is
            // non-null here, so the sorted copy is non-null too.
            val newRewardList = sortRewards()
            listAdapter =
                GiftboxDataRewardAdapter(newRewardList!!, canUseNow, dimNow, showNotes = false, object: CommonCallback {
                    override fun onSuccess(obj: Any?) {

                        // The tap is refused with a dialog before any request, even though
                        // canUseNow is true for this account type.
                        if (app.accountType == AccountType.DISCONNECT_STAGE1) {
                            callbackToMain?.showInfoDialog(dialogContentArrayId = R.array.giftbox_redeem_error_discount_pending_disconnect,
                            confirmTextArrayId = R.array.common_btn_confirm)
                            return
                        }
                        obj as JSONObject
                        // Kept because the nested callbacks below each declare their own obj,
                        // which hides this one. The redeem call needs the tapped reward's uuid and
                        // token.
                        val item = obj

                        val titleObj = obj.optJSONObject("title")
                        // Picks the title in the current language ("en" or "zh" from langStr) or
                        // empty. It is captured now so the success message can still use it after
                        // the list has been reloaded.
                        val rewardTitle = titleObj?.optString(langStr, "") ?: ""
                        ALog.d(TAG, "tapped: $rewardTitle")

                        // get coupon
                        callbackToMain?.showLoading()
                        val uuid = obj.optString("uuid", "") ?: ""
                        GiftApiRequest.queryGiftboxDiscountCoupon(app, activity as BaseActivity, uuid, object: CommonCallback{
                            override fun onSuccess(obj: Any?) {
                                callbackToMain?.hideLoading()
                                obj as JSONObject
                                val couponDiscount: String = obj.optString("coupon_discount")
                                // For example, "-HK$50" becomes "50", then 50.0f, which
                                // numberFormat turns into the display text.
                                val replacedStr = couponDiscount.replace("-HK$", "")
                                val floatDiscount = replacedStr.toFloat()
                                val displayDiscount = CommonTools.numberFormat(floatDiscount)

                                val expDate: String = obj.optString("date_bill")
                                // Converts the yyyy-MM-dd billing date to month/year form,
                                // dropping the day.
                                val displayExpDate = CommonTools.stringDatePatternToPattern(expDate, "yyyy-MM-dd", "M/yyyy")
                                var contentString = app.getTextByLang(R.array.giftbox_redeem_discount_confirm_use)
                                contentString = contentString.replace("##1", displayDiscount, false)
                                contentString = contentString.replace("##2", displayExpDate, false)
                                // dialogContentArrayId is 0 because the text comes from
                                // contentString, where ##1 holds the discount and ##2 the billing
                                // month.
                                callbackToMain?.showInfoDialog(dialogContentArrayId = 0, confirmTextArrayId = R.array.common_btn_confirm,
                                    dialogCallback = object : DialogOnClickCallback {
                                        override fun onCancelClicked() {
                                            ALog.d(TAG, "tapped cancel")
                                        }

                                        override fun onConfirmClicked() {
                                            ALog.d(TAG, "tapped confirm")
                                            // call api
                                            callbackToMain?.showLoading()
                                            val uuid = item.optString("uuid","") ?: ""
                                            val token = item.optString("token","") ?: ""
                                            GiftApiRequest.redeemGiftboxReward(app, activity as BaseActivity, uuid, token, object: CommonCallback{
                                                override fun onSuccess(obj: Any?) {
                                                    var successMsg = app.getTextByLang(R.array.giftbox_redeem_discount_redeem_success)
                                                    successMsg = successMsg.replace("##1", rewardTitle, false) // replace string with reward title

                                                    // Reloads the rewards first; the success dialog and
                                                    // the giftbox and dashboard refreshes run only after
                                                    // the new list is shown.
                                                    getDiscount(object: CommonCallback{
                                                        override fun onSuccess(obj: Any?) {
                                                            callbackToMain?.showInfoDialog(dialogContentArrayId = 0, dialogContentStr = successMsg)
                                                            callbackToMain?.refreshGiftbox()
                                                            callbackToMain?.refreshDashboard()
                                                        }
                                                        override fun onFailOkBtnClicked() { }
                                                    })
                                                }
                                                override fun onFailOkBtnClicked() { }
                                            })
                                        }
                                    }, isCancelable = true,
                                    dialogContentStr = contentString,
                                    cancelTextArrayId = R.array.common_btn_back)
                            }

                            override fun onFailOkBtnClicked() { }
                        })
                    }

                    override fun onFailOkBtnClicked() {
                    }
                })
            val mLayoutManager = LinearLayoutManager(activity)
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
            _binding?.recyclerView?.layoutManager = mLayoutManager
            _binding?.recyclerView?.adapter = listAdapter
        }
    }

    /**
     * Changes rewardsList by removing at most one remark_only entry, then returns a new sorted
     * list and leaves rewardsList's own order unchanged. Returns null only if rewardsList is null,
     * but the !! loop would throw first.
     */
    private fun sortRewards(): List<JSONObject>? {
        ALog.d("sortRewards", "sortRewards: $expDateSortType")
        for (reward in rewardsList!!) {
            if (reward.opt("remark_only") != null) {
                rewardsList!!.remove(reward) // remove remark only reward
                // Stopping right after the removal keeps the loop from going on over a list it
                // just changed, whose iterator would then fail. Only the first remark_only reward
                // is dropped per call.
                break
            }
        }

        return when (expDateSortType) {
            SortOrder.NEW_TO_OLD -> {
                rewardsList?.sortedWith { o1, o2 ->
                    // sort by status, then expiry desc
                    val o1Stat = o1.optString("rewardStatus", "")
                    val o2Stat = o2.optString("rewardStatus", "")

                    // Status is ranked first in both orders: "READY" first, then other non-empty
                    // statuses, then missing ones. For example, READY, USED and "" sort in that
                    // order whatever their dates.
                    if (o1Stat == "" && o2Stat != "") {
                        return@sortedWith 1
                    } else if (o1Stat != "" && o2Stat == "") {
                        return@sortedWith -1
                    } else if (o1Stat == "READY" && o2Stat != "READY") {
                        return@sortedWith -1
                    } else if (o1Stat != "READY" && o2Stat == "READY") {
                        return@sortedWith 1
                    }

                    val o1ExpDate = o1.optString("expiryDate", "")
                    val o2ExpDate = o2.optString("expiryDate", "")

                    // Dates are compared as plain strings, so the order is lexical. Multiplying by
                    // -1 flips the result to put later strings first.
                    val compareValue = o1ExpDate.compareTo(o2ExpDate) * -1

                    if (compareValue != 0) {
                        return@sortedWith compareValue
                    }


                    val o1ExcMonth = o1.optInt("executionMonth", 0) // 収益認知月
                    val o2ExcMonth = o2.optInt("executionMonth", 0)
                    // Ties on expiry put the larger executionMonth first. A missing month counts
                    // as 0, so such rewards come last.
                    o1ExcMonth.compareTo(o2ExcMonth) * -1 // new to old
                }
            }
            SortOrder.OLD_TO_NEW -> {
                rewardsList?.sortedWith { o1, o2 ->
                    // sort by expiry asc

                    // sort checking
                    val o1Stat = o1.optString("rewardStatus", "")
                    val o2Stat = o2.optString("rewardStatus", "")

                    if (o1Stat == "" && o2Stat != "") {
                        return@sortedWith 1
                    } else if (o1Stat != "" && o2Stat == "") {
                        return@sortedWith -1
                    } else if (o1Stat == "READY" && o2Stat != "READY") {
                        return@sortedWith -1
                    } else if (o1Stat != "READY" && o2Stat == "READY") {
                        return@sortedWith 1
                    }

                    // sort by expiry then executionMonth
                    val o1ExpDate = o1.optString("expiryDate", "")
                    val o2ExpDate = o2.optString("expiryDate", "")

                    // Ascending string order, so an empty expiryDate sorts before any non-empty
                    // one within the same status rank.
                    val compareValue = o1ExpDate.compareTo(o2ExpDate)

                    if (compareValue != 0) {
                        return@sortedWith compareValue
                    }
                    val o1ExcMonth = o1.optInt("executionMonth", 0) // 収益認知月
                    val o2ExcMonth = o2.optInt("executionMonth", 0)
                    // Ascending tie-break, so a missing month (0) comes first among equal expiry
                    // dates.
                    o1ExcMonth.compareTo(o2ExcMonth) // old to new
                }
            }
        }
    }
}
