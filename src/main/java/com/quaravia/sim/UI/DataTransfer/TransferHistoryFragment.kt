/*
 * Shows the user's data-transfer history as a sortable list, with tabs for sent, received and
 * top-up entries drawn from app.transferHistory. On the first resume it reads phone contacts into
 * app.contactList if READ_CONTACTS is already granted, and it requests the history. When the
 * request succeeds it calls initFragment. Each tab keeps its own sort state: one field holds the
 * tab's active SortOrder, and three more remember the last direction of each column, so switching
 * tabs brings back that tab's choice. Every tab or column click rebuilds the adapter from a
 * freshly sorted copy of the list.
 */
package com.quaravia.sim.UI.DataTransfer

import android.Manifest
import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.ContactInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.TransferData
import com.quaravia.sim.birdieNetwork.ApiRequest.TransferHistoryApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentTransferHistoryBinding
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

class TransferHistoryFragment : BaseFragment() {

    /**
     * The values come in three pairs, one for each column: date, name and data amount.
     * refreshListSortingHeader gives each pair one header arrow, pointing down for the first value
     * of the pair and up for the second.
     */
    enum class SortOrder {
        NEW_TO_OLD,
        OLD_TO_NEW,
        A_TO_Z,
        Z_TO_A,
        MORE_TO_LESS,
        LESS_TO_MORE
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Most code reaches views through
     * _binding?. so that calls made while the view is gone do nothing.
     */
    private var _binding: FragmentTransferHistoryBinding? = null
    /**
     * Throws if it is read while _binding is null. Only onCreateView reads it, right after
     * inflating.
     */
    private val binding get() = _binding!!

    /**
     * onResumeCheckingSuccess reads this on the first load to decide whether to read contacts
     * straight away.
     */
    private var hasPermission = false

    private var historyAdapter: TransferHistoryAdapter? = null

    /**
     * These tab keys are compared with == against type. The sorter and the header code treat any
     * value other than TYPE_TOP_UP or TYPE_SENT as the received tab.
     */
    private val TYPE_TOP_UP = "TYPE_TOP_UP"
    private val TYPE_SENT = "TYPE_SENT"
    private val TYPE_RECEIVE = "TYPE_RECEIVE"

    /**
     * It is public and mutable, so code outside this class can switch the tab.
     * convertNecessaryInfo resets it to TYPE_SENT.
     */
    var type = this.TYPE_SENT

    /**
     * Holds the active sort of each tab. sortHistoryList and refreshListSortingHeader read only
     * the field that belongs to the current type.
     */
    private var topUpSortType = SortOrder.NEW_TO_OLD
    private var sendToSortType = SortOrder.NEW_TO_OLD
    private var receiveSortType = SortOrder.NEW_TO_OLD

    /**
     * Holds the last direction of each column on each tab. A column click flips that column's
     * stored direction and copies it into the tab's active sort. Example on the sent tab: a date
     * click while sendToDateOrder is NEW_TO_OLD sets both fields to OLD_TO_NEW. A name click then
     * makes sendToSortType Z_TO_A while sendToDateOrder stays OLD_TO_NEW, so the next date click
     * goes back to NEW_TO_OLD.
     */
    private var topUpDateOrder = SortOrder.NEW_TO_OLD
    private var topUpNameOrder = SortOrder.A_TO_Z
    private var topUpDataOrder = SortOrder.MORE_TO_LESS
    private var sendToDateOrder = SortOrder.NEW_TO_OLD
    private var sendToNameOrder = SortOrder.A_TO_Z
    private var sendToDataOrder = SortOrder.MORE_TO_LESS
    private var receiveDateOrder = SortOrder.NEW_TO_OLD
    private var receiveNameOrder = SortOrder.A_TO_Z
    private var receiveDataOrder = SortOrder.MORE_TO_LESS

    /**
     * Reads every phone row from the contacts provider into a new list and replaces
     * app.contactList with it, so each call drops the earlier list. A contact with several numbers
     * gives one entry per number. Spaces are stripped from numbers, so "12 34" is stored as
     * "1234", and a null number becomes an empty string. The method runs on the first resume if
     * permission is already granted, or from the grant callback after that.
     */
    @SuppressLint("Range")
    private fun getContactList() {
        val contactList : ArrayList<ContactInfo> = arrayListOf()
        // The cursor is null when the fragment has no activity. In that case no rows are read and
        // app.contactList is set to an empty list.
        val result: Cursor? = activity?.contentResolver?.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            null,
            null,
            null
        )
        result?.apply {
            if (count > 0) {
                while (result.moveToNext()) {
                    val name = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val number = (getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) ?: "").replace(" ", "")
                    // The thumbnail URI may be null and is passed to ContactInfo unchanged.
                    val photoURI = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))

                    // A null display name becomes an empty string.
                    contactList.add(ContactInfo(name ?: "", number, photoURI))
                }
            }
        }
        // Closes the cursor once every row has been read. This is skipped when the query gave
        // null.
        result?.close()

        app.contactList = contactList
    }

    private var isFirstLoad = true

    /**
     * Shows the loading indicator and fetches the history through TransferHistoryApiRequest,
     * passing this fragment's activity cast to BaseActivity. The cast throws if the host is not a
     * BaseActivity.
     */
    private fun getTransferHistory() {
        callbackToMain?.showLoading()
        TransferHistoryApiRequest.getHistory(app, (activity as BaseActivity), object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                // Builds the screen first and hides the loader afterwards.
                initFragment()
                callbackToMain?.hideLoading()
            }

            override fun onSuccessButFailResult(o: Any?) {
                super.onSuccessButFailResult(o)
            }

            override fun onFailOkBtnClicked() {

            }
        })
    }

    /**
     * Takes the active sort of the current tab and sets the matching column's arrow: down for
     * NEW_TO_OLD, A_TO_Z and MORE_TO_LESS, up for their reverses. Only the active column's image
     * is set. The other two columns keep whatever image they already had.
     */
    private fun refreshListSortingHeader() {

        when (if (type == TYPE_TOP_UP) topUpSortType else if (type == TYPE_SENT) sendToSortType else receiveSortType) {
            SortOrder.NEW_TO_OLD -> {
                showSortBtn(_binding?.sortDateImg)
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_down)
            }
            SortOrder.OLD_TO_NEW -> {
                showSortBtn(_binding?.sortDateImg)
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_up)
            }
            SortOrder.A_TO_Z -> {
                showSortBtn(_binding?.sortRecipientImg)
                _binding?.sortRecipientImg?.setImageResource(R.mipmap.arrow_jog_down)
            }
            SortOrder.Z_TO_A -> {
                showSortBtn(_binding?.sortRecipientImg)
                _binding?.sortRecipientImg?.setImageResource(R.mipmap.arrow_jog_up)
            }
            SortOrder.MORE_TO_LESS -> {
                showSortBtn(_binding?.sortAmountImg)
                _binding?.sortAmountImg?.setImageResource(R.mipmap.arrow_jog_down)
            }
            SortOrder.LESS_TO_MORE -> {
                showSortBtn(_binding?.sortAmountImg)
                _binding?.sortAmountImg?.setImageResource(R.mipmap.arrow_jog_up)
            }
        }

    }

    private fun showSortBtn(view: ImageView?) {
    }

    /**
     * Hides the recipient sort button on the top-up tab and shows it on the other tabs. It then
     * builds a new adapter over a sorted copy and attaches it together with a new vertical
     * LinearLayoutManager. A new adapter and layout manager replace the old ones on every tab or
     * sort change.
     */
    private fun setAdapter() {
        if (type == TYPE_TOP_UP) {
            _binding?.sortRecipientBtn?.visibility = View.GONE
        }
        else {
            _binding?.sortRecipientBtn?.visibility = View.VISIBLE
        }
        // The second argument is true only on the top-up tab.
        historyAdapter = TransferHistoryAdapter(sortHistoryList(), type == TYPE_TOP_UP)

        _binding?.historyRecyclerView?.layoutManager = LinearLayoutManager(activity).apply { orientation = RecyclerView.VERTICAL }
        _binding?.historyRecyclerView?.adapter = historyAdapter
    }

    /**
     * Requires the history to be loaded, because the !! calls throw if app.transferHistory is
     * null. The sorted* calls return new lists and leave the stored lists in their original order.
     */
    private fun sortHistoryList(): List<TransferData> {

        // Chooses the list by type, then the sort key by that tab's active sort: createDate for
        // the date orders, name for the name orders and dataTransferred for the amount orders.
        // sortedBy and sortedByDescending are stable, so entries with equal keys keep their stored
        // order.
        return when {
            type == TYPE_TOP_UP -> {
                return when (topUpSortType) {
                    SortOrder.NEW_TO_OLD -> app.transferHistory!!.topUpList.sortedByDescending { it.createDate }
                    SortOrder.OLD_TO_NEW -> app.transferHistory!!.topUpList.sortedBy { it.createDate }
                    SortOrder.A_TO_Z -> app.transferHistory!!.topUpList.sortedByDescending { it.name }
                    SortOrder.Z_TO_A -> app.transferHistory!!.topUpList.sortedBy { it.name }
                    SortOrder.MORE_TO_LESS -> app.transferHistory!!.topUpList.sortedByDescending { it.dataTransferred }
                    SortOrder.LESS_TO_MORE -> app.transferHistory!!.topUpList.sortedBy { it.dataTransferred }
                }
            }
            type == TYPE_SENT -> {
                return when (sendToSortType) {
                    SortOrder.NEW_TO_OLD -> app.transferHistory!!.sentList.sortedByDescending { it.createDate }
                    SortOrder.OLD_TO_NEW -> app.transferHistory!!.sentList.sortedBy { it.createDate }
                    SortOrder.A_TO_Z -> app.transferHistory!!.sentList.sortedByDescending { it.name }
                    SortOrder.Z_TO_A -> app.transferHistory!!.sentList.sortedBy { it.name }
                    SortOrder.MORE_TO_LESS -> app.transferHistory!!.sentList.sortedByDescending { it.dataTransferred }
                    SortOrder.LESS_TO_MORE -> app.transferHistory!!.sentList.sortedBy { it.dataTransferred }
                }
            }
            else -> {
                // This branch also covers any value of type other than TYPE_TOP_UP or TYPE_SENT.
                return when (receiveSortType) {
                    SortOrder.NEW_TO_OLD -> app.transferHistory!!.receivedList.sortedByDescending { it.createDate }
                    SortOrder.OLD_TO_NEW -> app.transferHistory!!.receivedList.sortedBy { it.createDate }
                    SortOrder.A_TO_Z -> app.transferHistory!!.receivedList.sortedByDescending { it.name }
                    SortOrder.Z_TO_A -> app.transferHistory!!.receivedList.sortedBy { it.name }
                    SortOrder.MORE_TO_LESS -> app.transferHistory!!.receivedList.sortedByDescending { it.dataTransferred }
                    SortOrder.LESS_TO_MORE -> app.transferHistory!!.receivedList.sortedBy { it.dataTransferred }
                }
            }
        }

    }

    /**
     * Resets the active sort and the remembered column directions of all three tabs to their
     * defaults and selects the sent tab. The sent tab's text and underline are painted color_r.
     * The other tabs get color_g1 text and a color_g3 underline, the same colors the sent-tab
     * click uses. requireContext throws if the fragment is not attached.
     */
    override fun convertNecessaryInfo() {
        topUpSortType = SortOrder.NEW_TO_OLD
        sendToSortType = SortOrder.NEW_TO_OLD
        receiveSortType = SortOrder.NEW_TO_OLD
        topUpDateOrder = SortOrder.NEW_TO_OLD
        topUpNameOrder = SortOrder.A_TO_Z
        topUpDataOrder = SortOrder.MORE_TO_LESS
        sendToDateOrder = SortOrder.NEW_TO_OLD
        sendToNameOrder = SortOrder.A_TO_Z
        sendToDataOrder = SortOrder.MORE_TO_LESS
        receiveDateOrder = SortOrder.NEW_TO_OLD
        receiveNameOrder = SortOrder.A_TO_Z
        receiveDataOrder = SortOrder.MORE_TO_LESS
        type = TYPE_SENT
        _binding?.sendToBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_r))
        _binding?.sendToBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_r))
        _binding?.topUpBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_g1))
        _binding?.topUpBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_g3))
        _binding?.receiveFromBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_g1))
        _binding?.receiveFromBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_g3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts false on every creation. It only becomes true if the grant callback fires. If the
        // grant arrives after the first resume has already run, the grant callback reads the
        // contacts itself.
        hasPermission = false

        ALog.d("permission", "hasPermission = $hasPermission")

        // TedPermission asks for READ_CONTACTS if it is needed and reports the result through the
        // listener. If the permission is denied, hasPermission stays false, so this fragment never
        // reads contacts and app.contactList keeps its previous value.
        TedPermission.with(activity)
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    hasPermission = true
                    if (!isFirstLoad)
                        getContactList()
                }

                override fun onPermissionDenied(deniedPermissions: List<String>) {

                }
            })
            .setPermissions(Manifest.permission.READ_CONTACTS)
            .check()
    }

    /**
     * Inflates the binding without attaching it to container, because the fragment system adds the
     * returned root itself. It also logs an analytics event named "history" each time the view is
     * created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTransferHistoryBinding.inflate(inflater, container, false)
        callbackToMain?.logFirebaseAnalytics("history")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns later _binding?. calls into no-ops and stops the fragment
        // holding the old view tree.
        _binding = null
    }

    /**
     * On the first resume it reads contacts if permission is already granted, always requests the
     * history, and then clears isFirstLoad. On later resumes it requests again only when
     * app.transferHistory is null. Otherwise it rebuilds from the stored lists, so the history is
     * not fetched again while data is held.
     */
    override fun onResumeCheckingSuccess() {
        if (isFirstLoad) {
            if (hasPermission)
                getContactList()
            getTransferHistory()
            // Cleared as soon as the request has been sent, not when the response arrives.
            isFirstLoad = false
        }
        else {
            if (app.transferHistory == null) {
                getTransferHistory()
            }
            else {
                initFragment()
                callbackToMain?.hideLoading()
            }
        }
    }

    /**
     * Sets the header arrows first and then the adapter. Both read type and the active sort of the
     * current tab.
     */
    override fun setLayout() {
        refreshListSortingHeader()
        setAdapter()
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.history_title)
        // The top-up tab button is hidden, and no listener here sets type to TYPE_TOP_UP. The
        // top-up branches therefore run only if type is set from outside.
        _binding?.topUpBtn?.visibility = View.GONE
    }

    /**
     * The middle column label follows the tab: the recipient label for sent, the sender label for
     * received, and the top-up label for top-up. Tab clicks call this again so the label changes
     * with the tab.
     */
    override fun setLayoutText() {
        _binding?.topUpBtnText?.text = app.getTextByLang(R.array.history_topup)
        _binding?.sendToBtnText?.text = app.getTextByLang(R.array.history_send_to)
        _binding?.receiveFromBtnText?.text = app.getTextByLang(R.array.history_receive_from)
        _binding?.sortDateText?.text = app.getTextByLang(R.array.history_date)
        if(type == TYPE_TOP_UP)
            _binding?.sortRecipientText?.text = app.getTextByLang(R.array.history_topup)
        else if(type == TYPE_SENT)
            _binding?.sortRecipientText?.text = app.getTextByLang(R.array.history_recipient)
        else
            _binding?.sortRecipientText?.text = app.getTextByLang(R.array.history_sender)
        _binding?.sortAmountText?.text = app.getTextByLang(R.array.history_data_amount)
        _binding?.historyBotText?.text = app.getTextByLang(R.array.history_notes)
    }

    /**
     * Tab clicks set type, recolor all three tabs, and redraw the header, the list and the labels.
     * Column clicks flip that column's remembered direction for the current tab, make it the
     * active sort, and redraw the header and the list.
     */
    override fun setListener() {
        _binding?.sendToBtn?.setOnClickListener {
            type = TYPE_SENT
            _binding?.sendToBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_r))
            _binding?.sendToBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_r))
            _binding?.topUpBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_g1))
            _binding?.topUpBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_g3))
            _binding?.receiveFromBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_g1))
            _binding?.receiveFromBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_g3))
            setLayout()
            // Runs after setLayout because the middle column label depends on the new type.
            setLayoutText()
        }
        _binding?.receiveFromBtn?.setOnClickListener {
            type = TYPE_RECEIVE
            _binding?.receiveFromBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_r))
            _binding?.receiveFromBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_r))
            _binding?.topUpBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_g1))
            _binding?.topUpBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_g3))
            _binding?.sendToBtnText?.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_g1))
            _binding?.sendToBtnView?.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.color_g3))
            setLayout()
            setLayoutText()
        }
        // If type matches none of the branches, no sort state changes, but the header and the list
        // are still redrawn.
        _binding?.sortDateBtn?.setOnClickListener {
            when {
                type == TYPE_TOP_UP -> {
                    if (SortOrder.NEW_TO_OLD == topUpDateOrder) {
                        topUpSortType = SortOrder.OLD_TO_NEW
                        topUpDateOrder = SortOrder.OLD_TO_NEW
                    } else {
                        topUpSortType = SortOrder.NEW_TO_OLD
                        topUpDateOrder = SortOrder.NEW_TO_OLD
                    }
                }
                type == TYPE_SENT -> {
                    if (SortOrder.NEW_TO_OLD == sendToDateOrder) {
                        sendToSortType = SortOrder.OLD_TO_NEW
                        sendToDateOrder = SortOrder.OLD_TO_NEW
                    } else {
                        sendToSortType = SortOrder.NEW_TO_OLD
                        sendToDateOrder = SortOrder.NEW_TO_OLD
                    }
                }
                type == TYPE_RECEIVE -> {
                    if (SortOrder.NEW_TO_OLD == receiveDateOrder) {
                        receiveSortType = SortOrder.OLD_TO_NEW
                        receiveDateOrder = SortOrder.OLD_TO_NEW
                    } else {
                        receiveSortType = SortOrder.NEW_TO_OLD
                        receiveDateOrder = SortOrder.NEW_TO_OLD
                    }
                }
            }

            // The arrow and the list are both redrawn from the active sort just set, so they stay
            // in step.
            refreshListSortingHeader()
            setAdapter()
        }

        // With the defaults on the sent tab, the first click sets Z_TO_A and the second sets
        // A_TO_Z again.
        _binding?.sortRecipientBtn?.setOnClickListener {
            when {
                type == TYPE_TOP_UP -> {
                    if (SortOrder.A_TO_Z == topUpNameOrder) {
                        topUpSortType = SortOrder.Z_TO_A
                        topUpNameOrder = SortOrder.Z_TO_A
                    } else {
                        topUpSortType = SortOrder.A_TO_Z
                        topUpNameOrder = SortOrder.A_TO_Z
                    }
                }
                type == TYPE_SENT -> {
                    if (SortOrder.A_TO_Z == sendToNameOrder) {
                        sendToSortType = SortOrder.Z_TO_A
                        sendToNameOrder = SortOrder.Z_TO_A
                    } else {
                        sendToSortType = SortOrder.A_TO_Z
                        sendToNameOrder = SortOrder.A_TO_Z
                    }
                }
                type == TYPE_RECEIVE -> {
                    if (SortOrder.A_TO_Z == receiveNameOrder) {
                        receiveSortType = SortOrder.Z_TO_A
                        receiveNameOrder = SortOrder.Z_TO_A
                    } else {
                        receiveSortType = SortOrder.A_TO_Z
                        receiveNameOrder = SortOrder.A_TO_Z
                    }
                }
            }

            refreshListSortingHeader()
            setAdapter()
        }
        // MORE_TO_LESS is the starting direction, so the first click on this column from the
        // defaults switches to LESS_TO_MORE.
        _binding?.sortAmountBtn?.setOnClickListener {
            when {
                type == TYPE_TOP_UP -> {
                    if (SortOrder.MORE_TO_LESS == topUpDataOrder) {
                        topUpSortType = SortOrder.LESS_TO_MORE
                        topUpDataOrder = SortOrder.LESS_TO_MORE
                    } else {
                        topUpSortType = SortOrder.MORE_TO_LESS
                        topUpDataOrder = SortOrder.MORE_TO_LESS
                    }
                }
                type == TYPE_SENT -> {
                    if (SortOrder.MORE_TO_LESS == sendToDataOrder) {
                        sendToSortType = SortOrder.LESS_TO_MORE
                        sendToDataOrder = SortOrder.LESS_TO_MORE
                    } else {
                        sendToSortType = SortOrder.MORE_TO_LESS
                        sendToDataOrder = SortOrder.MORE_TO_LESS
                    }
                }
                type == TYPE_RECEIVE -> {
                    if (SortOrder.MORE_TO_LESS == receiveDataOrder) {
                        receiveSortType = SortOrder.LESS_TO_MORE
                        receiveDataOrder = SortOrder.LESS_TO_MORE
                    } else {
                        receiveSortType = SortOrder.MORE_TO_LESS
                        receiveDataOrder = SortOrder.MORE_TO_LESS
                    }
                }
            }

            refreshListSortingHeader()
            setAdapter()
        }
    }

}
