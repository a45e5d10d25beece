package com.quaravia.sim.UI.Dashboard

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.os.Handler
import android.provider.ContactsContract
import android.view.View
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.Model.Bill.SuspendState
import com.quaravia.sim.Model.Bill.TBIR0State
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.ContactInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDashboardBinding

class DashboardFragment : BaseFragment() {
    private var isLostSim = false

    private var needLoading = true
    private var meterNeedRefresh = true

    private var dataLeftPercent: Int = 0
    private var voiceLeftPercent: Int = 0

    private var _binding: FragmentDashboardBinding? = null

    private var hasShownNoLinePrompt = false

    private val handler = Handler()

    /**
     * Builds one entry per phone row, so a contact with two numbers appears twice.
     */
    @SuppressLint("Range")
    private fun getContactList() {
        val contactList = ArrayList<ContactInfo>()
        val contactProvider: ContentResolver = requireActivity().contentResolver
        val contactCursor = contactProvider.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            null,
            null,
            null
        )
        // A null or empty cursor leaves the list empty, and the empty list still replaces
        // app.contactList.
        if (contactCursor != null && contactCursor.count > 0) {
            while (contactCursor.moveToNext()) {
                val name =
                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val phoneNumber =
                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val imageUri =
                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))
                // Spaces are stripped so stored numbers match regardless of formatting. A null
                // number becomes an empty string.
                contactList.add(ContactInfo(name, phoneNumber.orEmpty().replace(" ", ""), imageUri))
            }
        }
        contactCursor?.close()
        app.contactList = contactList
    }

    private fun getDashboardInfo() {
        try {
            // Everything below touches views, so it runs on the UI thread whatever thread the
            // caller used.
            requireActivity().runOnUiThread {
                if (needLoading) {
                    this.callbackToMain?.showLoading()
                    ALog.d("loading","show loading1")
                }
                val account = Account
                // Data and day-pass sections open only when a line exists, payment is not pending,
                // and no suspend-hold or TBIR0 state applies. Voice and roaming start collapsed in
                // every case.
                if (!account.isNoLine(app) && !account.isLinePendingPayment(app) &&
                    !(Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(app)) &&
                    Bill.getSuspendState(app) != SuspendState.SuspendHoldNinetyDays &&
                    Bill.getSuspendState(app) != SuspendState.SuspendHoldStage1 &&
                    Bill.getSuspendState(app) != SuspendState.SuspendHoldStage2 &&
                    Bill.isTBIR0(app) != TBIR0State.TBIR0NinetyDaysOverdue &&
                    Bill.isTBIR0(app) != TBIR0State.TBIR0NinetyDays &&
                    Bill.isTBIR0(app) != TBIR0State.TBIR0Overdue &&
                    Bill.isTBIR0(app) != TBIR0State.TBIR0
                ) {
                    _binding?.dashboardDataExpandable?.expand()
                    _binding?.dashboardDaypassExpandable?.expand()
                    _binding?.dashboardVoiceExpandable?.collapse()
                    _binding?.dashboardRoamingExpandable?.collapse()
                } else {
                    _binding?.dashboardDataExpandable?.collapse()
                    _binding?.dashboardDaypassExpandable?.collapse()
                    _binding?.dashboardVoiceExpandable?.collapse()
                    _binding?.dashboardRoamingExpandable?.collapse()
                    _binding?.dashboardDataArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                    _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                    _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                }
                if (account.isNoLine(app) || account.isLinePendingPayment(app)) {
                    hasShownNoLinePrompt = true
                }
                // In these states no dashboard request is made. The page is built locally with
                // every section collapsed and both meters at zero.
                if ((Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(
                        app
                    )) || account.isNoLine(app) || account.isLinePendingPayment(app) || Bill.isTBIR0(
                        app
                    ) == TBIR0State.TBIR0NinetyDaysOverdue
                ) {
                    getNotification()
                    activity?.runOnUiThread {
                        setLayout()
                        setListener()
                        setLayoutText()
                        if (app.serverDate != "") {
                            this.callbackToMain?.reloadSystemOutageLayout()
                        }
                        swipeRefresh(false)
                        // The spinner is dismissed 500 ms after the local layout is set.
                        handler.postDelayed({
                            this@DashboardFragment.callbackToMain?.hideLoading()
                        }, 500)
                        // After this, later calls skip showLoading and pass true as the last
                        // argument to the dashboard request.
                        needLoading = false
                        meterNeedRefresh = false
                        _binding?.dashboardDataExpandable?.collapse()
                        _binding?.dashboardVoiceExpandable?.collapse()
                        _binding?.dashboardDaypassExpandable?.collapse()
                        _binding?.dashboardRoamingExpandable?.collapse()
                        _binding?.dashboardDataArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        // Zeroed before the local layouts are built, so the meters draw empty
                        // rather than keeping earlier values.
                        dataLeftPercent = 0
                        voiceLeftPercent = 0
                        setLocalDataLayout()
                        setLocalVoiceLayout()
                        setDaypassBanner()
                        _binding?.dashboardDataArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        _binding?.dashboardDataSmallMeter?.visibility = View.VISIBLE
                        _binding?.dashboardDataCollapseText?.visibility = View.VISIBLE
                    }

                } else {
                    // The last argument is true once needLoading has been cleared.
                    DashboardApiRequest.getDashboardInfo(app, activity as BaseActivity, DashboardInfoCallback(this), !needLoading)
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * A lost SIM queries the paired delivery status. A started service with a paired ICCID, or a
     * line pending payment, skips the delivery query. Either callback still continues to
     * getDashboardInfo.
     */
    private fun getDeliveryStatus() {
        val account = Account
        if (account.isLostSim(app)) {
            ServiceApiRequest.getPairedDeliveryStatus(
                app, activity as BaseActivity, object : CommonCallback {
                    override fun onSuccess(`object`: Any?) {
                        getDashboardInfo()
                    }

                    override fun onFailOkBtnClicked() {
                        getDashboardInfo()
                    }
                })
        } else if ((account.isServiceStarted(app) && account.isIccidPaired(app)) || account.isLinePendingPayment(
                app
            )
        ) {
            getDashboardInfo()
        } else {
            ServiceApiRequest.getDeliveryStatus(app, activity as BaseActivity, object : CommonCallback {
                override fun onSuccess(`object`: Any?) {
                    getDashboardInfo()
                }

                override fun onFailOkBtnClicked() {
                    getDashboardInfo()
                }
            })
        }
    }

    /**
     * Entry of the load chain: disconnect status, then delivery status, then dashboard info.
     * Success and failure both move to the next step, so the dashboard is always requested. It
     * returns early when detached because the activity is cast to BaseActivity.
     */
    private fun getDisconnectionStatus() {
        if (activity == null) {
            return
        }
        DashboardApiRequest.getDisconnectStatus(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(`object`: Any?) {
                getDeliveryStatus()
            }

            override fun onFailOkBtnClicked() {
                getDeliveryStatus()
            }
        }, !needLoading)
    }

}
