/*
 * Shows the account's notifications in a vertical RecyclerView under a title carrying the mobile
 * number, and lets the user open or delete entries. On resume it stops at an info dialog for
 * unverified accounts; otherwise it uses app.notificationList if already loaded, or fetches it
 * first and then calls initFragment. The list lives on the shared app object, so marking read and
 * deleting change that list in place and then rebuild the adapter from it. Accounts with no line,
 * a line pending payment, or a ninety-day TBIR0 or suspend-hold state get an empty adapter and the
 * empty view.
 */
package com.quaravia.sim.UI.NotificationCenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.NotificationApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentNotificationBinding

class NotificationFragment: BaseFragment() {
    //region Binding variable
    private var _binding: FragmentNotificationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; most later code uses _binding?.
     * so callbacks that arrive after the view is gone do nothing.
     */
    private val binding get() = _binding!!
    //endregion

    //region Common variable
    private var notificationAdapter: NotificationAdapter? = null
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentNotificationBinding.inflate(inflater, container, false)
        callbackToMain?.logFirebaseAnalytics("notification")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy when the view is destroyed; the fragment instance and adapter
        // field stay alive.
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        // An unverified account never reaches the list: confirming the dialog leaves the fragment,
        // cancelling leaves it empty, and the return skips any loading.
        if (!Account.isAccountVerified(app)) {
            callbackToMain?.showInfoDialog(R.array.error_no_line_desc, callback = object : DialogOnClickCallback{
                override fun onCancelClicked() {
                }

                override fun onConfirmClicked() {
                    callbackToMain?.fragmentBackBtnPressed()
                }
            })
            return
        }
        // A non-null list counts as loaded even when empty, so it is not fetched again.
        if (app.notificationList != null) {
            initFragment()
        } else {
            getNotificationList()
        }
    }

    override fun convertNecessaryInfo() {

    }

    override fun setLayoutBeforeNetworkRequest() {
        // Uses the stored number unless the line is pending payment, in which case the msisdn of
        // the first entry in pendingInfo's "lines" replaces it, or "" if that key is absent.
        var mobileNumber = SpData.getMobileNumber(app)
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar(topBarClickable = true, chooseTopBarImgIndex = false)
        callbackToMain?.refreshTravelTopBar()
        if(Account.isLinePendingPayment(app)) {
            val suspendInfo = app.pendingInfo!!.optJSONArray("lines")
            if(suspendInfo != null && suspendInfo.length() > 0) {
                mobileNumber = suspendInfo.getJSONObject(0).optString("msisdn", "")
            }
        }
        // Longer than four characters is split after the fourth, e.g. "91234567" becomes "9123
        // 4567" in place of "##1"; an empty number removes the placeholder and every "-" in the
        // title; one to four characters are inserted unchanged.
        if(mobileNumber.length > 4){
            callbackToMain?.showTitle(title = app.getTextByLang(R.array.noti_title)
                .replace("##1", mobileNumber.substring(0,4) + " " + mobileNumber.substring(4,mobileNumber.length)))
        }else if(mobileNumber.isEmpty()){
            callbackToMain?.showTitle(title = app.getTextByLang(R.array.noti_title)
                .replace("##1", "").replace("-",""))
        }else{
            callbackToMain?.showTitle(title = app.getTextByLang(R.array.noti_title)
                .replace("##1", mobileNumber))
        }
        callbackToMain?.refreshMenu()
    }

    override fun setLayout() {
        setNotificationAdapter()
        // This is the inverse of setNotificationAdapter's empty-adapter test, so the empty view
        // follows the real list size only when the real list is shown; a null list counts as size
        // 0.
        if(!Account.isNoLine(app) &&
            !Account.isLinePendingPayment(app) &&
            Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDays &&
            Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDaysOverdue &&
            Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldNinetyDays){
            if(app.notificationList?.size ?: 0 == 0){
                _binding?.emptyView1?.visibility = View.VISIBLE
            }else{
                _binding?.emptyView1?.visibility = View.GONE
            }
        }else{
            _binding?.emptyView1?.visibility = View.VISIBLE
        }

        // Accounts without a usable line always show the empty view
        if(Account.isNoLine(app) ||
            Account.isLinePendingPayment(app) ||
            (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays &&
                    Bill.isOverdue(app)) ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays){
            _binding?.emptyView1?.visibility = View.VISIBLE
        }
    }

    override fun setLayoutText() {
        // Sets the empty-list label text.
        _binding?.emptyViewLbl?.text = app.getTextByLang(R.array.noti_empty_list)
    }

    private fun getNotificationList() {
        // The loading indicator is hidden only in onSuccess, after initFragment has run.
        callbackToMain?.showLoading()
        NotificationApiRequest.getNotification(app, activity as BaseActivity, object : CommonCallback{
            override fun onSuccess(o: Any?) {
                initFragment()
                callbackToMain?.hideLoading()
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    fun setNotificationAdapter() {
        // Saves the scroll position before the layout manager and adapter are replaced, and
        // restores it at the end, so rebuilding after a read or delete keeps the user's place.
        val recyclerViewState = _binding?.notificationRecyclerView?.layoutManager?.onSaveInstanceState()
        if(Account.isNoLine(app) ||
            Account.isLinePendingPayment(app) ||
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays ||
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue ||
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays){
            notificationAdapter = NotificationAdapter(this, arrayListOf(), notificationCallback)
        }else{
            // Requires app.notificationList to be loaded; this branch runs only when the blocking
            // account and bill states are all false.
            notificationAdapter = NotificationAdapter(this, app.notificationList!!, notificationCallback)
        }
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        _binding?.notificationRecyclerView?.layoutManager = mLayoutManager
        _binding?.notificationRecyclerView?.adapter = notificationAdapter
        _binding?.notificationRecyclerView?.layoutManager?.onRestoreInstanceState(recyclerViewState)
    }

    /**
     * Positions index app.notificationList directly, which matches the adapter only when it was
     * built from that list rather than the empty one.
     */
    private val notificationCallback = object : NotificationAdapterCallback{
        override fun onNotificationClick(position: Int, type: String, typeValue: String) {
            // Items already read open straight away, with no request.
            if (app.notificationList!![position].read == "Y") {
                callbackToMain?.onNotificationClicked(type, typeValue)
            } else {
                callbackToMain?.showLoading()
                // Success and failure take the same path: the item is marked "Y" locally, the
                // adapter rebuilt and the notification opened, so a click always proceeds.
                NotificationApiRequest.updateMessageToRead(app, activity as BaseActivity, object : CommonCallback{
                    override fun onFailOkBtnClicked() {
                        callbackToMain?.hideLoading()
                        app.notificationList!![position].read = "Y"
                        setNotificationAdapter()
                        callbackToMain?.onNotificationClicked(type, typeValue)
                    }

                    override fun onSuccess(o: Any?) {
                        callbackToMain?.hideLoading()
                        app.notificationList!![position].read = "Y"
                        setNotificationAdapter()
                        callbackToMain?.onNotificationClicked(type, typeValue)
                    }

                }, app.notificationList!![position].id)
            }
        }

        override fun onNotificationDelete(position: Int) {
            // The item is removed only after the server reports success; removeAt shifts later
            // items down, and rebuilding the adapter keeps displayed positions in step with the
            // list.
            NotificationApiRequest.updateMessageToDelete(app, activity as BaseActivity, object : CommonCallback{
                override fun onSuccess(o: Any?) {
                    app.notificationList!!.removeAt(position)
                    setNotificationAdapter()
                }

                override fun onFailOkBtnClicked() {

                }

            }, app.notificationList!![position].id)
        }

    }

    override fun setListener() {

    }
}
