/*
 * Shows the user's daypass purchase history in a vertical list and lets them delete all of it.
 * After the resume check passes, onResumeCheckingSuccess either stops an unverified account with a
 * dialog or calls getDaypassList, and both outcomes of that request replace historyList and call
 * initFragment. historyList is the shared state: setDaypassAdapter binds it and setLayout uses its
 * size to choose between the empty view and the delete button. A successful delete reruns
 * onResumeCheckingSuccess, which fetches the list again.
 */
package com.quaravia.sim.UI.Daypass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDaypassHistoryListBinding

import org.json.JSONArray
import org.json.JSONObject

class DaypassHistoryListFragment : BaseFragment() {
    private var _binding: FragmentDaypassHistoryListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var daypassAdapter: DaypassHistoryListAdapter? = null

    /**
     * Starts empty and is replaced as a whole after each request, never changed in place. An empty
     * array here shows the empty view and hides the delete button.
     */
    private var historyList = JSONArray()

    private val daypassCallback = object: DaypassHistoryListAdapterCallback {
        // The position is ignored; only the transaction id is passed on to open the detail screen.
        override fun onClick(position: Int, transactionId: String) {
            callbackToMain?.goToDaypassHistoryDetail(transactionId)
        }

    }

    private fun getDaypassList() {
        callbackToMain?.showLoading()

        ServiceApiRequest.getDaypassHistoryList(app, activity as BaseActivity, object: CommonCallback {
            override fun onSuccess(obj: Any?) {
                // A response without a "histories" array gives an empty list instead of null.
                historyList = (obj as JSONObject).optJSONArray("histories") ?: JSONArray()

                initFragment()

                callbackToMain?.hideLoading()
            }

            override fun onFailOkBtnClicked() {
                // A failed request clears the list, so the screen falls back to the empty view.
                historyList = JSONArray()

                initFragment()
            }
        }, true)
    }

    private fun setDaypassAdapter() {
        // Keep the scroll position across adapter rebuilds
        val recyclerViewState = binding.daypassRecyclerView?.layoutManager?.onSaveInstanceState()
        // A new adapter is built on every layout pass so it always holds the current historyList.
        daypassAdapter = DaypassHistoryListAdapter(this, historyList, daypassCallback)

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        binding.daypassRecyclerView?.layoutManager = layoutManager
        binding.daypassRecyclerView?.adapter = daypassAdapter

        // The saved state comes from the old layout manager and is applied to the new one, so the
        // list keeps its scroll position after a reload.
        binding.daypassRecyclerView?.layoutManager?.onRestoreInstanceState(recyclerViewState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("daypass_history_list")

        _binding = FragmentDaypassHistoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep destroyed views.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        if (!Account.isAccountVerified(app)) {
            // An unverified account never requests history. Confirming the dialog leaves the
            // screen, and cancelling only closes the dialog.
            callbackToMain?.showInfoDialog(R.array.error_no_line_desc, callback = object: DialogOnClickCallback {
                override fun onCancelClicked() {}

                override fun onConfirmClicked() {
                    callbackToMain?.fragmentBackBtnPressed()
                }
            })
        }
        else {
            getDaypassList()
        }
    }

    override fun onTapTopDynamicBtn() {
        // The delete dialog is shown only when there are records to delete.
        if (historyList.length() != 0) {
            callbackToMain?.showInfoDialog(
                R.array.daypass_delete_confirm_msg,
                R.array.common_btn_confirm,
                object : DialogOnClickCallback {
                    override fun onConfirmClicked() {
                        callbackToMain?.showLoading()

                        ServiceApiRequest.deleteDaypassHistoryList(app, activity as BaseActivity, object : CommonCallback {
                            override fun onSuccess(obj: Any?) {
                                // After a delete, the whole check-and-fetch sequence runs again so
                                // the list updates.
                                onResumeCheckingSuccess()
                            }

                            override fun onFailOkBtnClicked() {
                            }
                        })
                    }

                    override fun onCancelClicked() {
                    }
                },
                true,
                "",
                null,
                null,
                false,
                R.array.common_btn_cancel,
                false
            )
        }
    }

    override fun setLayout() {
        setDaypassAdapter()

        // The list size sets the first choice of which view is visible.
        if (historyList.length() == 0) {
            binding.emptyView1?.visibility = View.VISIBLE
            binding.button?.visibility = View.GONE
        }
        else {
            binding.emptyView1?.visibility = View.GONE
            binding.button?.visibility = View.VISIBLE
        }

        // Any of these line or billing states forces the empty view and hides the delete button,
        // even if records were loaded.
        if (
            Account.isNoLine(app) ||
            Account.isLinePendingPayment(app) ||
            (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(app)) ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
        ) {
            binding.emptyView1?.visibility = View.VISIBLE
            binding.button?.visibility = View.GONE
        }

        // The listener is set again on every layout pass and replaces the previous one.
        binding.button?.setOnClickListener { onTapTopDynamicBtn() }
    }

    override fun setLayoutText() {
        // Both labels are looked up through getTextByLang using string array resources.
        binding.emptyViewLbl?.text = app.getTextByLang(R.array.daypass_no_record)
        binding.buttonText?.text = app.getTextByLang(R.array.daypass_remove_record)
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(0, false)
    }

    override fun setListener() {
    }

    override fun convertNecessaryInfo() {
    }
}
