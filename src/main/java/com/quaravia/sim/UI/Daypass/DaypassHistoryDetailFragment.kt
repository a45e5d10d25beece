/*
 * Shows the line items of one daypass purchase, fetched by transactionId, and lets the user email
 * that record. When the base class reports a successful resume check, getDaypassDetail shows a
 * loading dialog and requests the detail. On success it stores the JSON in historyDetail, calls
 * initFragment, then hides the loading dialog. setLayout rebuilds the list adapter from
 * historyDetail and toggles the empty view. Both the email button and the top dynamic button open
 * the same send dialog for transactionId.
 */
package com.quaravia.sim.UI.Daypass

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDaypassHistoryDetailBinding

import org.json.JSONObject

class DaypassHistoryDetailFragment : BaseFragment() {

    /**
     * Must be set by the caller before the fragment resumes; it keys both the detail request and
     * the email dialog.
     */
    var transactionId: String = ""
    private var historyDetail: JSONObject? = null
    private var daypassAdapter: DaypassHistoryDetailAdapter? = null
    private var _binding: FragmentDaypassHistoryDetailBinding? = null
    /**
     * Non-null view accessor, valid only between onCreateView and onDestroyView; it throws once
     * _binding is cleared.
     */
    private val binding get() = _binding!!

    // region inherited functions
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Log Firebase event
        callbackToMain?.logFirebaseAnalytics("daypass_history_detail")

        // Inflate the layout for this fragment
        _binding = FragmentDaypassHistoryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Each successful resume check fetches the detail again, so returning to this fragment reloads
     * it.
     */
    override fun onResumeCheckingSuccess() {
        getDaypassDetail()
    }

    override fun convertNecessaryInfo() {

    }

    override fun setLayoutBeforeNetworkRequest() {
        // Show nav-bar
        callbackToMain?.showNavBar(true)

        // Refresh top bar
        callbackToMain?.refreshTopBar()

        // Refresh travel top bar
        callbackToMain?.refreshTravelTopBar()

        // Refresh Side Menu Icons
        callbackToMain?.refreshMenu()

        // Set Top Bar
        callbackToMain?.showTitle(0, false)
    }

    override fun setLayout() {
        // Set list adapter
        setDaypassAdapter()

        // Get history from jsonObject
        val emptyView = historyDetail?.optJSONArray("history")
        // Counts the entries in the history array, and a missing array counts as 0; for example
        // {"history":[a,b]} gives 2, which hides the empty view.
        val count = if(historyDetail == null || emptyView == null) 0 else emptyView.length()

        if (count == 0) {
            _binding?.emptyView1?.visibility = View.VISIBLE
        } else {
            _binding?.emptyView1?.visibility = View.GONE
        }

        // Show the empty view if there is no usable line or the line is suspended
        if (Account.isNoLine(app) || Account.isLinePendingPayment(app) || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(app) || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays) {
            // These account and suspension checks run after the count, so they override it and
            // show the empty view even when history has entries.
            _binding?.emptyView1?.visibility = View.VISIBLE
        }
    }

    override fun setLayoutText() {
        _binding?.emptyViewLbl?.text = app.getTextByLang(R.array.daypass_no_record)
            _binding?.emailBtnText?.text = app.getTextByLang(R.array.daypass_btn_email_record)
    }

    override fun setListener() {
        _binding?.emailBtn?.setOnClickListener {
                callbackToMain?.showSendDaypassHistoryDetailDialog(transactionId)
        }
    }
    // endregion

    // region class functions
    private fun getDaypassDetail() {
        // Show loading dialog
        callbackToMain?.showLoading()

        // Get history detail
        ServiceApiRequest.getDaypassHistoryDetail(transactionId, app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                // Parse the result JsonObject
                historyDetail = obj as JSONObject
                if(historyDetail == null) historyDetail = JSONObject()

                // initialize Fragment
                initFragment()

                // Hide loading dialog
                callbackToMain?.hideLoading()
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    private fun setDaypassAdapter() {
        // Save RecyclerView Layout State
        var recyclerViewState: Parcelable? = null
        // Saves the scroll state before the layout manager is replaced below and restores it
        // afterwards, so re-running setLayout keeps the list position.
        if (_binding != null && binding.daypassRecyclerView != null && binding.daypassRecyclerView!!.layoutManager != null) {
            recyclerViewState = binding.daypassRecyclerView!!.layoutManager!!.onSaveInstanceState()
        }

        // Setup adapter
        daypassAdapter = DaypassHistoryDetailAdapter(this, historyDetail!!)

        // layout manager for list
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        _binding?.daypassRecyclerView?.layoutManager = layoutManager

        // bind list view with adapter
        _binding?.daypassRecyclerView?.adapter = daypassAdapter

        // Update RecyclerView State
        if (_binding != null && binding.daypassRecyclerView != null && binding.daypassRecyclerView!!.layoutManager != null) {
            binding.daypassRecyclerView!!.layoutManager!!.onRestoreInstanceState(recyclerViewState)
        }
    }

    /**
     * The top bar's dynamic button does the same as the email button.
     */
    override fun onTapTopDynamicBtn() {
        callbackToMain?.showSendDaypassHistoryDetailDialog(transactionId)
    }
    // endregion
}
