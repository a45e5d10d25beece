/*
 * Loads the user's gift-box discount reward history and shows it in a RecyclerView, split into a
 * used tab and an expired tab. On each resume, getDataReward requests the history, puts each
 * reward into usedList or expiredList by its rewardStatus, and then calls initFragment. The tab
 * buttons and the two sort-header buttons change listType, sortColumn and the per-column sort
 * direction, then rebuild the adapter from sortRewards without a new request. Sort state lives in
 * fields, so it carries over when the user switches tabs.
 */
package com.quaravia.sim.UI.Gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentGiftboxDataHistoryBinding
import org.json.JSONObject

class GiftboxDiscountHistoryFragment : BaseFragment() {
    private val TAG = "GiftboxDiscountHistory"
    private var _binding: FragmentGiftboxDataHistoryBinding? = null
    /**
     * Throws if read outside the view's lifetime (before onCreateView or after onDestroyView),
     * which is why most view access below goes through _binding?. instead.
     */
    private val binding get() = _binding!!
    /**
     * Key into each reward's "desc" object when sorting by description; it is set in
     * onResumeCheckingSuccess, before any fetch or sort.
     */
    private var langStr: String = ""

    private var listType = ListType.Used
    private var usedList: ArrayList<JSONObject>? = null
    private var expiredList: ArrayList<JSONObject>? = null
    private var isFirstLoad = true
    private var listAdapter: GiftboxDataHistoryAdapter? = null
    private var sortColumn = SortColumn.Date
    /**
     * Starts as OLD_TO_NEW, but convertNecessaryInfo resets it to NEW_TO_OLD; each click on the
     * date header flips it.
     */
    private var expDateSortType = SortOrder.OLD_TO_NEW
    /**
     * Kept separately from the date direction, so switching columns restores that column's last
     * direction; convertNecessaryInfo does not reset it.
     */
    private var dataSortType = SortOrder.LESS_TO_MORE

    enum class ListType {
        Used, Expired
    }

    enum class SortColumn {
        Date, Data
    }

    enum class SortOrder {
        NEW_TO_OLD, OLD_TO_NEW, MORE_TO_LESS, LESS_TO_MORE
    }

    /**
     * Resets to the used tab, sorted by date with newest first, and paints the tabs: the active
     * one gets color_r for text and underline, the inactive one color_b text and a color_g3
     * underline.
     */
    override fun convertNecessaryInfo() {
        listType = ListType.Used
        sortColumn = SortColumn.Date
        expDateSortType = SortOrder.NEW_TO_OLD
        _binding?.usedBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r));
        _binding?.usedBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r));
        _binding?.expiredBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b));
        _binding?.expiredBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3));
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logged every time the view is created, not just once per fragment.
        callbackToMain?.logFirebaseAnalytics("giftbox_discount_history")
        _binding = FragmentGiftboxDataHistoryBinding.inflate(inflater, container, false)
        // Stays hidden until setLayout makes it visible, so the list area appears only after the
        // sort header and adapter are set.
        binding.hideOnStartView?.visibility = View.INVISIBLE
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep destroyed views; later _binding?. calls
        // become no-ops.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        // Any language other than LANG_EN_HK maps to "zh".
        langStr = if (app.lang == app.LANG_EN_HK) "en" else "zh"
        // Both branches fetch, so the history reloads on every resume.
        if(isFirstLoad) {
            getDataReward()
            isFirstLoad = false
        } else {
            getDataReward()
        }
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()

        callbackToMain?.showTitle(R.array.giftbox_redeem_discount_history_title)
    }

    override fun setLayout() {
        // The header icons are set before the adapter is rebuilt, so the arrows match the order
        // that sortRewards applies.
        refreshListSortingHeader()
        setAdapter()

        _binding?.hideOnStartView?.visibility = View.VISIBLE
    }

    override fun setLayoutText() {
        _binding?.sortDateText?.text = app.getTextByLang(R.array.giftbox_redeem_history_date)
        _binding?.sortDataText?.text = app.getTextByLang(R.array.giftbox_redeem_history_discount)
        _binding?.usedBtnText?.text = app.getTextByLang(R.array.giftbox_redeem_history_used)
        _binding?.expiredBtnText?.text = app.getTextByLang(R.array.giftbox_redeem_history_expired)
        _binding?.notesLbl?.text = app.getTextByLang(R.array.giftbox_redeem_history_notes)
    }

    override fun setListener() {
        // Switching tabs only swaps which cached list is sorted and shown; no network call is
        // made.
        _binding?.usedBtn?.setOnClickListener {
            listType = ListType.Used
            _binding?.usedBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r));
            _binding?.usedBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r));
            _binding?.expiredBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b));
            _binding?.expiredBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3));
            setLayout()
            setLayoutText()

        }

        _binding?.expiredBtn?.setOnClickListener {
            listType = ListType.Expired
            _binding?.expiredBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r));
            _binding?.expiredBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r));
            _binding?.usedBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b));
            _binding?.usedBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3));
            setLayout()
            setLayoutText()
        }

        _binding?.sortDateBtn?.setOnClickListener {
            sortColumn = SortColumn.Date
            // Toggles the direction, e.g. NEW_TO_OLD becomes OLD_TO_NEW, and makes date the active
            // sort column.
            expDateSortType = if (SortOrder.NEW_TO_OLD == expDateSortType) SortOrder.OLD_TO_NEW else SortOrder.NEW_TO_OLD
            refreshListSortingHeader()
            setAdapter()
        }

        _binding?.sortDataBtn?.setOnClickListener {
            sortColumn = SortColumn.Data
            dataSortType = if (SortOrder.LESS_TO_MORE == dataSortType) SortOrder.MORE_TO_LESS else SortOrder.LESS_TO_MORE
            refreshListSortingHeader()
            setAdapter()
        }
    }

    private fun getDataReward() {
        callbackToMain?.showLoading()
        GiftApiRequest.getGiftboxDiscountHistory(app, activity as BaseActivity, object : CommonCallback{
            override fun onSuccess(obj: Any?) {
                val result = obj as JSONObject
                val array = result.optJSONArray("rewardList")
                // Fresh lists are made on each success, so a reload replaces entries instead of
                // appending; if "rewardList" is absent, both lists stay empty.
                usedList = ArrayList()
                expiredList = ArrayList()

                array?.let {
                    for (i in 0 until it.length()) {
                        val obj = it.getJSONObject(i)
                        // Only the exact status "EXPIRED" goes to the expired list; any other
                        // value, including a missing status (default "_"), counts as used.
                        val rewardStatus = obj.optString("rewardStatus", "_")
                        if (rewardStatus == "EXPIRED") {
                            expiredList!!.add(obj)
                        } else {
                            usedList!!.add(obj)
                        }
                    }

                    sortRewards()

                }

                initFragment()
                callbackToMain?.hideLoading()
            }

            override fun onSuccessButFailResult(obj: Any?) {
                super.onSuccessButFailResult(obj)
            }

            override fun onFailOkBtnClicked() {
            }

        })
    }

    private fun sortRewards(): List<JSONObject>? {
        // Null until the first successful fetch, and then every branch yields null, so setAdapter
        // does nothing.
        val use = if (listType == ListType.Used) usedList else expiredList
        // The used tab sorts on the redemption date, the expired tab on the expiry date.
        val dateFieldName = if (listType == ListType.Used) "redeemDate" else "expiryDate"
        val sortType = if (sortColumn == SortColumn.Date) expDateSortType else dataSortType

        val result = when (sortType) {
            SortOrder.NEW_TO_OLD -> {
                // Dates are compared as strings, so the order is chronological only when text
                // order matches date order; a missing date becomes "" and sorts as the oldest.
                use?.sortedByDescending { it.optString(dateFieldName, "") }
            }

            SortOrder.OLD_TO_NEW -> {
                use?.sortedBy { it.optString(dateFieldName, "") }
            }

            SortOrder.LESS_TO_MORE -> {
                // Sorts by the localized description text in text order, not numerically; a reward
                // without a "desc" object gives null, which sortedBy places first. sortedBy
                // returns a new list and leaves the cached one unchanged.
                use?.sortedBy {
                    it.optJSONObject("desc")?.optString(langStr, "")
                }
            }

            SortOrder.MORE_TO_LESS -> {
                use?.sortedByDescending {
                    it.optJSONObject("desc")?.optString(langStr, "")
                }
            }
        }

        return result
    }

    private fun refreshListSortingHeader() {
        // Both arrows are refreshed whatever the active column, so each header always shows its
        // own stored direction.
        when (expDateSortType) {
            SortOrder.NEW_TO_OLD -> {
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_down)
            }

            SortOrder.OLD_TO_NEW -> {
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_up)
            }

            else -> {}
        }

        when (dataSortType) {
            SortOrder.MORE_TO_LESS -> {
                _binding?.sortDataImg?.setImageResource(R.mipmap.arrow_jog_down)
            }

            SortOrder.LESS_TO_MORE -> {
                _binding?.sortDataImg?.setImageResource(R.mipmap.arrow_jog_up)
            }

            else -> {}
        }
    }

    private fun setAdapter() {
        // Turns off the overscroll glow or stretch at the list ends.
        _binding?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        val list = sortRewards()
        list?.let {
            val dateFieldName = if (listType == ListType.Used) "redeemDate" else "expiryDate"
            // A new adapter is built on every sort or tab change, and the date key is passed along
            // so that rows show the date field matching the tab.
            listAdapter = GiftboxDataHistoryAdapter(it, dateFieldName)
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            _binding?.recyclerView?.layoutManager = linearLayoutManager
            _binding?.recyclerView?.adapter = listAdapter
        }
    }

}
