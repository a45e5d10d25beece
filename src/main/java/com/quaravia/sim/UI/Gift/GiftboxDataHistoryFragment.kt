/*
 * Shows a history of gift box data rewards, split into a used list and an expired list, each
 * sortable by date or by description text. On every resume it fetches the reward list, splits the
 * items by status and calls initFragment. setLayout and the tab and sort-header listeners rebuild
 * the RecyclerView adapter from whichever list and sort order the shared fields hold. So listType,
 * sortColumn and the two sort-order fields must be set before setAdapter runs.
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

class GiftboxDataHistoryFragment : BaseFragment() {
    // Views
    private var _binding: FragmentGiftboxDataHistoryBinding? = null
    /**
     * Throws if read while _binding is null, so it is used only in onCreateView, right after the
     * binding is inflated; everything else goes through the nullable _binding.
     */
    private val binding get() = _binding!!

    // Attributes
    private val TAG: String = "GiftboxDataHistory"
    /**
     * Key into each item's "desc" object, set to "en" or "zh" on resume; it drives description
     * sorting.
     */
    private var langStr = ""
    /**
     * Both lists stay null until the first successful fetch, and sortRewards then returns null, so
     * no adapter is set.
     */
    private var usedList: ArrayList<JSONObject>? = null
    private var expiredList: ArrayList<JSONObject>? = null
    private var listAdapter: GiftboxDataHistoryAdapter? = null

    private var listType = ListType.Used
    private var isFirstLoad = true
    private var sortColumn = SortColumn.Date
    /**
     * Only the date header reads this and only the data header reads dataSortType; each keeps its
     * own direction when the other column is picked.
     */
    private var expDateSortType = SortOrder.OLD_TO_NEW
    private var dataSortType = SortOrder.LESS_TO_MORE

    enum class ListType { Used, Expired }
    enum class SortColumn { Date, Data }
    enum class SortOrder { NEW_TO_OLD, OLD_TO_NEW, MORE_TO_LESS, LESS_TO_MORE }

    override fun setListener() {
        // Used Button
        _binding?.usedBtn?.setOnClickListener {
            // Switching tabs only changes which list and date field sortRewards uses; the chosen
            // sort column and directions carry over.
            listType = ListType.Used
            _binding?.usedBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.usedBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.expiredBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b))
            _binding?.expiredBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3))
            setLayout()
            setLayoutText()
        }
        // Expired Button
        _binding?.expiredBtn?.setOnClickListener {
            listType = ListType.Expired
            _binding?.expiredBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.expiredBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.usedBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b))
            _binding?.usedBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3))
            setLayout()
            setLayoutText()
        }

        // Sort Date Button
        _binding?.sortDateBtn?.setOnClickListener {
            // Toggles between the two date orders: NEW_TO_OLD becomes OLD_TO_NEW, and any other
            // value becomes NEW_TO_OLD, so the first tap after a reset shows oldest first.
            sortColumn = SortColumn.Date
            val order = SortOrder.NEW_TO_OLD
            if (order == expDateSortType)
                expDateSortType = SortOrder.OLD_TO_NEW
            else
                expDateSortType = order
            refreshListSortingHeader()
            setAdapter()
        }
        _binding?.sortDataBtn?.setOnClickListener {
            // Toggles the same way: LESS_TO_MORE becomes MORE_TO_LESS, and anything else becomes
            // LESS_TO_MORE.
            sortColumn = SortColumn.Data
            val order = SortOrder.LESS_TO_MORE
            if (order == dataSortType)
                dataSortType = SortOrder.MORE_TO_LESS
            else
                dataSortType = order
            refreshListSortingHeader()
            setAdapter()
        }
    }

    override fun setLayout() {
        refreshListSortingHeader()
        // Adapter
        setAdapter()
        // Reveals the content that onCreateView hid, so the page stays invisible until the first
        // layout pass.
        _binding?.hideOnStartView?.visibility = View.VISIBLE
    }

    override fun setLayoutText() {
        // Sort headers
        _binding?.sortDateText?.text = app.getTextByLang(R.array.giftbox_redeem_history_date)
        _binding?.sortDataText?.text = app.getTextByLang(R.array.giftbox_redeem_common_sort_data)
        // Used Button
        _binding?.usedBtnText?.text = app.getTextByLang(R.array.giftbox_redeem_history_used) // Used
        // Expired Button
        _binding?.expiredBtnText?.text = app.getTextByLang(R.array.giftbox_redeem_history_expired) // Expired
        // Note
        _binding?.notesLbl?.text = app.getTextByLang(R.array.giftbox_redeem_history_notes)
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.giftbox_redeem_history_title)
    }

    /**
     * Resets to the used tab sorted newest first by date; dataSortType is not reset and keeps its
     * last value.
     */
    override fun convertNecessaryInfo() {
        listType = ListType.Used
        sortColumn = SortColumn.Date
        expDateSortType = SortOrder.NEW_TO_OLD
        _binding?.usedBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
        _binding?.usedBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r))
        _binding?.expiredBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b))
        _binding?.expiredBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        callbackToMain?.logFirebaseAnalytics("giftbox_data_history")
        _binding = FragmentGiftboxDataHistoryBinding.inflate(inflater, container, false)
        // Hidden here and made visible in setLayout.
        _binding?.hideOnStartView?.visibility = View.INVISIBLE
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        // Any language other than LANG_EN_HK falls back to "zh" descriptions.
        langStr = if (app.lang == app.LANG_EN_HK) "en" else "zh"
        if (isFirstLoad) {
            getDataReward()
            isFirstLoad = false
            return
        }

        // Both branches fetch, so the list is reloaded on every successful resume.
        getDataReward()
    }

    private fun getDataReward() {
        callbackToMain?.showLoading()
        GiftApiRequest.getGiftboxDataHistory(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                // The cast requires a JSONObject; a null or other result throws here.
                val rest = obj as JSONObject
                val rewardList = rest.optJSONArray("rewardList")
                // Fresh lists on each fetch, so items never build up across resumes.
                usedList = ArrayList()
                expiredList = ArrayList()
                if (rewardList != null) {
                    // For an empty array the range is 0..-1, which runs no iterations and leaves
                    // both lists empty.
                    for (i in 0..rewardList.length() - 1) {
                        val item = rewardList.getJSONObject(i)
                        // Only the exact status "EXPIRED" goes to the expired list; a missing
                        // status defaults to "_" and, like any other value, lands in the used
                        // list.
                        if (item.optString("rewardStatus", "_") == "EXPIRED") {
                            // Expired
                            expiredList!!.add(item)
                        } else {
                            // Used
                            usedList!!.add(item)
                        }
                    }
                    sortRewards()
                }
                // Runs after both lists are rebuilt, even when "rewardList" is absent, so whatever
                // it triggers sees empty lists rather than stale ones.
                initFragment()
                callbackToMain?.hideLoading()
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    private fun refreshListSortingHeader() {
        when(expDateSortType) {
            SortOrder.NEW_TO_OLD -> _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_down)
            SortOrder.OLD_TO_NEW -> _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_up)
            else -> {}
        }

        when(dataSortType) {
            SortOrder.LESS_TO_MORE -> _binding?.sortDataImg?.setImageResource(R.mipmap.arrow_jog_up)
            SortOrder.MORE_TO_LESS -> _binding?.sortDataImg?.setImageResource(R.mipmap.arrow_jog_down)
            else -> {}
        }
    }

    private fun setAdapter() {
        // The adapter and layout manager are created anew on every call rather than updated in
        // place.
        _binding?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        val sortedList = sortRewards()
        sortedList?.let {
            // Tells the adapter which date field to show: redeemDate for used items, expiryDate
            // for expired ones.
            val firstAttr = if (listType == ListType.Used) "redeemDate" else "expiryDate"
            listAdapter = GiftboxDataHistoryAdapter(sortedList, firstAttr)
            val mLayoutManager = LinearLayoutManager(activity)
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
            _binding?.recyclerView?.layoutManager = mLayoutManager
            _binding?.recyclerView?.adapter = listAdapter
        }
    }

    /**
     * Returns a new sorted copy and leaves usedList or expiredList in their fetched order. Date
     * fields are compared as plain strings, so the order is textual. For example, with OLD_TO_NEW,
     * "2020-05-01" sorts before "2020-12-01" only because its characters compare lower.
     */
    private fun sortRewards(): List<JSONObject>? {
        val arrayList = if (listType == ListType.Used) usedList else expiredList
        val dateAttr = if (listType == ListType.Used) "redeemDate" else "expiryDate"
        // The column decides which of the two stored directions applies, so the four orders cover
        // both columns.
        val type = if (sortColumn == SortColumn.Date) expDateSortType else dataSortType
        return when(type) {
            // Compares description text in the current language; items without a "desc" object
            // give null, which sortedBy places first and sortedByDescending places last.
            SortOrder.LESS_TO_MORE -> arrayList?.sortedBy { it.optJSONObject("desc")?.optString(langStr, "") }
            SortOrder.MORE_TO_LESS -> arrayList?.sortedByDescending { it.optJSONObject("desc")?.optString(langStr, "") }
            SortOrder.NEW_TO_OLD -> arrayList?.sortedByDescending { it.optString(dateAttr, "") }
            SortOrder.OLD_TO_NEW -> arrayList?.sortedBy { it.optString(dateAttr, "") }
        }
    }

}
