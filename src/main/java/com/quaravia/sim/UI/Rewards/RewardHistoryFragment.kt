/*
 * Shows a member's reward history in a list with two tabs, current rewards and redeem records,
 * each sortable by date, reward type or amount. On resume, getMgmInfo fetches the data and, on
 * success, calls initFragment. setAdapter then rebuilds the RecyclerView from app.mgmInfo. Each
 * tab keeps its own active sort in currentRewardSortType or redeemSortType, plus one remembered
 * direction per column, so switching tabs restores that tab's ordering. Tab and sort clicks change
 * this state and then call setLayout to rebuild the adapter. Sort clicks also call
 * refreshListSortingHeader to move the arrow icon.
 */
package com.quaravia.sim.UI.Rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.TransferData
import com.quaravia.sim.birdieNetwork.ApiRequest.RewardsApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentRewardHistoryBinding

/**
 * A simple [Fragment] subclass.
 */
class RewardHistoryFragment : BaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; every other method
     * reaches views through _binding?, so their UI updates do nothing once the view is gone.
     */
    private var _binding: FragmentRewardHistoryBinding? = null
    /**
     * Throws if read while _binding is null, so it is only used in onCreateView right after
     * inflation.
     */
    private val binding get() = _binding!!
    /**
     * Replaced with a new adapter on every setAdapter call rather than updated in place.
     */
    private var historyAdapter: RewardHistoryAdapter? = null

    private val TYPE_CURRENT_REWARD: String = "TYPE_CURRENT_REWARD"
    private val TYPE_REDEEM_RECORD: String = "TYPE_REDEEM_RECORD"

    /**
     * Holds one of the two TYPE_ constants; any value other than TYPE_CURRENT_REWARD is treated as
     * the redeem tab by setAdapter and refreshListSortingHeader.
     */
    var type: String = TYPE_CURRENT_REWARD
    /**
     * The sort applied to the current-reward tab; it always equals whichever column direction was
     * toggled last on that tab.
     */
    private var currentRewardSortType: SortOrder = SortOrder.NEW_TO_OLD
    private var redeemSortType: SortOrder = SortOrder.NEW_TO_OLD

    private var currentRewardDateOrder: SortOrder = SortOrder.NEW_TO_OLD     // here order is the opposite, for example, current state is old to new, click to change state to new to old
    private var currentRewardNameOrder: SortOrder = SortOrder.A_TO_Z           // here order is the opposite, for example, current state is a to z, click to change state to z to a
    private var currentRewardDataOrder: SortOrder = SortOrder.MORE_TO_LESS  // here order is the opposite, for example, current state is less to more, click to change state to more to less


    private var redeemDateOrder: SortOrder = SortOrder.NEW_TO_OLD     // here order is the opposite, for example, current state is old to new, click to change state to new to old
    private var redeemNameOrder: SortOrder = SortOrder.A_TO_Z           // here order is the opposite, for example, current state is a to z, click to change state to z to a
    private var redeemDataOrder: SortOrder = SortOrder.MORE_TO_LESS  // here order is the opposite, for example, current state is less to more, click to change state to more to less


    /**
     * Shows the loading indicator, requests the rewards info and, on success, calls initFragment
     * and then hides the indicator; the failure callbacks do not call hideLoading here.
     */
    private fun getMgmInfo() {
        callbackToMain?.showLoading()
        // The cast fails if the host activity is not a BaseActivity.
        RewardsApiRequest.getMgmInfo(app, getActivity() as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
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

    /**
     * Logs the screen view and inflates the layout; data and listeners are set later through the
     * base class hooks.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("reward_history")

        _binding = FragmentRewardHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed, while the
        // fragment itself may live on.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        //refresh history data from server when page resume
        getMgmInfo()
    }

    /**
     * Returns both tabs to their starting sorts, newest first with each column's next click
     * primed, and selects the current-reward tab. It uses requireContext, so it must run while the
     * fragment is attached.
     */
    override fun convertNecessaryInfo() {
        //reset sort type when switch to reward history page
        currentRewardSortType = SortOrder.NEW_TO_OLD
        redeemSortType = SortOrder.NEW_TO_OLD
        currentRewardDateOrder = SortOrder.NEW_TO_OLD
        currentRewardNameOrder = SortOrder.A_TO_Z
        currentRewardDataOrder = SortOrder.MORE_TO_LESS

        redeemDateOrder = SortOrder.NEW_TO_OLD
        redeemNameOrder = SortOrder.A_TO_Z
        redeemDataOrder = SortOrder.MORE_TO_LESS

        //reset to current_reward page
        type = TYPE_CURRENT_REWARD
        // The selected tab gets color_r for its label and underline; the other gets color_g1 for
        // text and color_g3 for its underline.
        _binding?.currentRewardBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
        _binding?.currentRewardBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r))
        _binding?.redeemRecordBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_g1))
        _binding?.redeemRecordBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3))
    }

    override fun setLayout() {
        setAdapter()
    }

    /**
     * Tab buttons restyle the tab pair and rebuild the list. Sort buttons toggle one column's
     * direction for the active tab, make it the active sort, rebuild the list and update the
     * header arrow.
     */
    override fun setListener() {
        _binding?.currentRewardBtn?.setOnClickListener {
            //set current reward page
            type = TYPE_CURRENT_REWARD
            _binding?.currentRewardBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.currentRewardBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.redeemRecordBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_g1))
            _binding?.redeemRecordBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3))
            // Rebuilds the adapter with the new tab's stored sort, so each tab reopens in the
            // order it was left in.
            setLayout()
            setLayoutText()
        }
        _binding?.redeemRecordBtn?.setOnClickListener {
            //set redeem history page
            type = TYPE_REDEEM_RECORD
            _binding?.redeemRecordBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.redeemRecordBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.currentRewardBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_g1))
            _binding?.currentRewardBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_g3))
            setLayout()
            setLayoutText()
        }
        // Trace for the current-reward tab: date order starts NEW_TO_OLD, so the first click sets
        // OLD_TO_NEW and the second sets NEW_TO_OLD again. After sorting by name, a date click
        // resumes from the last date direction, not from the default.
        _binding?.sortDateBtn?.setOnClickListener {
            //sort item by date
            if (type == TYPE_CURRENT_REWARD) {
                if (SortOrder.NEW_TO_OLD == currentRewardDateOrder) {
                    currentRewardDateOrder = SortOrder.OLD_TO_NEW
                    currentRewardSortType = SortOrder.OLD_TO_NEW
                } else {
                    currentRewardSortType = SortOrder.NEW_TO_OLD
                    currentRewardDateOrder = SortOrder.NEW_TO_OLD
                }
            } else if (type == TYPE_REDEEM_RECORD) {
                if (SortOrder.NEW_TO_OLD == redeemDateOrder) {
                    redeemDateOrder = SortOrder.OLD_TO_NEW
                    redeemSortType = SortOrder.OLD_TO_NEW
                } else {
                    redeemSortType = SortOrder.NEW_TO_OLD
                    redeemDateOrder = SortOrder.NEW_TO_OLD
                }
            }
            setLayout()
            refreshListSortingHeader()
        }
        // Same toggle as date on the name column. A_TO_Z flips to Z_TO_A and anything else resets
        // to A_TO_Z, so the first click from the default gives Z_TO_A.
        _binding?.sortTypeBtn?.setOnClickListener {
            //sort item by name
            if (type == TYPE_CURRENT_REWARD) {
                if (SortOrder.A_TO_Z == currentRewardNameOrder) {
                    currentRewardNameOrder = SortOrder.Z_TO_A
                    currentRewardSortType = SortOrder.Z_TO_A
                } else {
                    currentRewardSortType = SortOrder.A_TO_Z
                    currentRewardNameOrder = SortOrder.A_TO_Z
                }
            } else if (type == TYPE_REDEEM_RECORD) {
                if (SortOrder.A_TO_Z == redeemNameOrder) {
                    redeemNameOrder = SortOrder.Z_TO_A
                    redeemSortType = SortOrder.Z_TO_A
                } else {
                    redeemSortType = SortOrder.A_TO_Z
                    redeemNameOrder = SortOrder.A_TO_Z
                }
            }
            setLayout()
            refreshListSortingHeader()
        }
        // Same toggle on the amount column. The default MORE_TO_LESS means the first click gives
        // LESS_TO_MORE.
        _binding?.sortAmountBtn?.setOnClickListener {
            //sort item by amount
            if (type == TYPE_CURRENT_REWARD) {
                if (SortOrder.MORE_TO_LESS == currentRewardDataOrder) {
                    currentRewardDataOrder = SortOrder.LESS_TO_MORE
                    currentRewardSortType = SortOrder.LESS_TO_MORE
                } else {
                    currentRewardSortType = SortOrder.MORE_TO_LESS
                    currentRewardDataOrder = SortOrder.MORE_TO_LESS
                }
            } else if (type == TYPE_REDEEM_RECORD) {
                if (SortOrder.MORE_TO_LESS == redeemDataOrder) {
                    redeemDataOrder = SortOrder.LESS_TO_MORE
                    redeemSortType = SortOrder.LESS_TO_MORE
                } else {
                    redeemSortType = SortOrder.MORE_TO_LESS
                    redeemDataOrder = SortOrder.MORE_TO_LESS
                }
            }
            setLayout()
            refreshListSortingHeader()
        }
    }

    /**
     * Fills the column headers and footer note from language-dependent string arrays through
     * app.getTextByLang. Tab clicks call it again so the texts are re-applied.
     */
    override fun setLayoutText() {
        _binding?.sortDateText?.text = app.getTextByLang(R.array.reward_history_col_date)
        _binding?.sortTypeText?.text = app.getTextByLang(R.array.reward_history_col_reward)
        _binding?.sortAmountText?.text = app.getTextByLang(R.array.reward_history_col_amount)
        _binding?.sortBalanceText?.text = app.getTextByLang(R.array.reward_history_col_balance)
        _binding?.historyBotText?.text = app.getTextByLang(R.array.reward_history_notes)
    }

    /**
     * Sets up the host's nav bar, top bars, menu and title before the network request runs.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.reward_history_title)
    }

    //sort list
    private fun sortHistoryList(): List<TransferData> {

        if (type == TYPE_CURRENT_REWARD) {
            val list = app.transferHistory!!.topUpList

            when (currentRewardSortType) {
                SortOrder.NEW_TO_OLD -> {   //date sort new to old
                    return list.sortedByDescending { it.createDate }
                }
                SortOrder.OLD_TO_NEW -> {   //date sort old to new
                    return list.sortedBy { it.createDate }
                }
                SortOrder.A_TO_Z -> {   //sort name reverse order
                    return list.sortedByDescending { it.name }
                }
                SortOrder.Z_TO_A -> {   //sort name order
                    return list.sortedBy { it.name }
                }
                SortOrder.MORE_TO_LESS -> {  //sort data amount desc
                    return list.sortedByDescending { it.dataTransferred }
                }
                SortOrder.LESS_TO_MORE -> { //sort data amount asc
                    return list.sortedBy { it.dataTransferred }
                }
            }
        } else {
            val list = app.transferHistory!!.sentList
            when (redeemSortType) {
                SortOrder.NEW_TO_OLD -> {   //date sort new to old
                    return list.sortedByDescending { it.createDate }
                }
                SortOrder.OLD_TO_NEW -> {   //date sort old to new
                    return list.sortedBy { it.createDate }
                }
                SortOrder.A_TO_Z -> {   //sort name reverse order
                    return list.sortedByDescending { it.name }
                }
                SortOrder.Z_TO_A -> {   //sort name order
                    return list.sortedBy { it.name }
                }
                SortOrder.MORE_TO_LESS -> { //sort data amount desc
                    return list.sortedByDescending { it.dataTransferred }
                }
                SortOrder.LESS_TO_MORE -> { //sort data amount asc
                    return list.sortedBy { it.dataTransferred }
                }
            }
        }
    }

    private fun showSortBtn(imageView: ImageView?) {
    }

    /**
     * Sorts app.mgmInfo's rewardsHistory by the active tab's sort and installs it in a new
     * adapter. It throws if mgmInfo is still null, so it must run after getMgmInfo has succeeded.
     */
    private fun setAdapter() {
        //get reward history list and sort it by the tab's sort type
        val history = app.mgmInfo!!.rewardsHistory
        // Both tabs read the same rewardsHistory list; only the sort order differs between them.
        // The when is exhaustive over SortOrder, so it needs no else branch.
        val list = when (if (type == TYPE_CURRENT_REWARD) currentRewardSortType else redeemSortType) {
            SortOrder.NEW_TO_OLD -> history.sortedByDescending { it.dateCreate }
            SortOrder.OLD_TO_NEW -> history.sortedBy { it.dateCreate }
            // A_TO_Z sorts by type descending and Z_TO_A by type ascending, matching the
            // arrow-down and arrow-up icons set in refreshListSortingHeader.
            SortOrder.A_TO_Z -> history.sortedByDescending { it.type }
            SortOrder.Z_TO_A -> history.sortedBy { it.type }
            // Amounts are compared as Float values, so an entry with amount 10 comes before one
            // with 9 in this descending order.
            SortOrder.MORE_TO_LESS -> history.sortedByDescending { it.amount.toFloat() }
            SortOrder.LESS_TO_MORE -> history.sortedBy { it.amount.toFloat() }
        }

        //set reward recycler view adapter
        historyAdapter = RewardHistoryAdapter(list)
        // A new vertical LinearLayoutManager is attached on every rebuild along with the adapter.
        var layoutManager = LinearLayoutManager(getActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        _binding?.historyRecyclerView?.layoutManager = layoutManager
        _binding?.historyRecyclerView?.adapter = historyAdapter
    }

    /**
     * Sets the arrow on the column of the active tab's sort. It points down for NEW_TO_OLD, A_TO_Z
     * and MORE_TO_LESS, and up for their opposites. Icons on the other columns are left as they
     * were.
     */
    private fun refreshListSortingHeader() {

        var sortOrder = when (type) {
            TYPE_CURRENT_REWARD -> { currentRewardSortType }
            else -> { redeemSortType }
        }
        when (sortOrder) {
            SortOrder.NEW_TO_OLD -> {
                showSortBtn(_binding?.sortDateImg)
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_down)
            }
            SortOrder.OLD_TO_NEW -> {
                showSortBtn(_binding?.sortDateImg)
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_up)
            }
            SortOrder.A_TO_Z -> {   //sort name reverse order
                showSortBtn(_binding?.sortTypeImg)
                _binding?.sortTypeImg?.setImageResource(R.mipmap.arrow_jog_down)
            }
            SortOrder.Z_TO_A -> {   //sort name order
                showSortBtn(_binding?.sortTypeImg)
                _binding?.sortTypeImg?.setImageResource(R.mipmap.arrow_jog_up)
            }
            SortOrder.MORE_TO_LESS -> {  //sort data amount desc
                showSortBtn(_binding?.sortAmountImg)
                _binding?.sortAmountImg?.setImageResource(R.mipmap.arrow_jog_down)
            }
            SortOrder.LESS_TO_MORE -> { //sort data amount asc
                showSortBtn(_binding?.sortAmountImg)
                _binding?.sortAmountImg?.setImageResource(R.mipmap.arrow_jog_up)
            }
        }
    }



    /**
     * Holds two directions for each of the three sortable columns: date, reward type and amount.
     * Each per-column field holds only its own pair, while the active-sort fields may hold any of
     * the six.
     */
    enum class SortOrder {
        NEW_TO_OLD,
        OLD_TO_NEW,
        A_TO_Z,
        Z_TO_A,
        MORE_TO_LESS,
        LESS_TO_MORE
    }
}
