/*
 * Lists the day passes that can be topped up, taken from the dashboard info held on app, and lets
 * the user either upgrade the first one after a confirmation dialog or open its payment page. Each
 * successful resume sets the listeners and texts and then calls reloadDashboardInfo. That call
 * rebuilds _dayPassList from the daypassDeduction of each upgrade entry and then runs setLayout.
 * Pull-to-refresh chains the list and account requests, and every path through them ends in
 * reloadDashboardInfo. _dayPassList is shared with the adapter. Callbacks can arrive after
 * onDestroyView, which is why the view is reached through _binding with null-safe calls.
 */
package com.quaravia.sim.UI.Daypass

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.UI.Dashboard.DayPassAdapter
import com.quaravia.sim.UI.Dashboard.DayPassAdapterCallback
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPass
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDaypassTopupBinding

class DaypassTopupFragment : BaseFragment() {
    private var _binding: FragmentDaypassTopupBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView, so the rest of the
     * class goes through _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Lock held around the whole body of the top-up button's click handler.
     */
    private val syncLock = Object()
    private var isSwipeRefresh: Boolean = false

    /**
     * Fixed at true, so the "new" text resources are always used and the price label logic below
     * is always active.
     */
    private val USE_NEW_WORD = true
    /************Variable********************/
    private val _dayPassList = ArrayList<DayPass>()
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it is used only to delay hiding the loading indicator.
     */
    val handler = Handler()
    private var _dayPassAdapter: DayPassAdapter? = null
    /************END************************/

    /************LIFE CYCLE******************/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logged every time the view is created, not once per fragment instance.
        callbackToMain?.logFirebaseAnalytics("daypassTopup")
        _binding = FragmentDaypassTopupBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here turns late UI updates from network callbacks into no-ops
        // instead of touching a dead view.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Listeners and texts are set before reloadDashboardInfo, because that call runs setLayout,
     * which builds the list and toggles the description.
     */
    override fun onResumeCheckingSuccess() {
        callbackToMain?.showTitle(R.array.daypass_topup_title)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        setListener()
        setLayoutText()
        reloadDashboardInfo()
        _binding?.swipeRefresh?.setColorSchemeResources(R.color.color_o, R.color.color_y, R.color.color_p)
    }
    /************END************************/

    /************LAYOUT RELATE***************/
    override fun setLayout() {
        try {
            // The adapter and FAQ are set up only for an account that has a line and a paired
            // ICCID; otherwise the recycler view is left without an adapter.
            if(!Account.isNoLine(app) && Account.isIccidPaired(app)){
                setDayPassLayout()
            }

            // Hides the description whenever the list is empty, including when the account check
            // above skipped the list setup.
            _binding?.daypassListDescText?.visibility = if(_dayPassList.size == 0) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setLayoutText() {
        _binding?.daypassListDescText?.text = app.getTextByLang(if(USE_NEW_WORD) R.array.daypass_topup_desc_new else R.array.daypass_topup_desc)
        _binding?.addDayPassBtnText?.text = app.getTextByLang(if(USE_NEW_WORD) R.array.daypass_btn_topup_new else R.array.daypass_btn_topup)
        var s: String
        // Default label: the "##1" placeholder is removed, so no price is shown.
        s = app.getTextByLang(if(USE_NEW_WORD) R.array.daypass_btn_purchase_new else R.array.daypass_btn_purchase).replace("##1","",false)
        _binding?.purchaseRecordBtnText?.text = s

        // Falls back to 0 when the dashboard info or its upgrade list is null.
        var len = app.dashBoardInfo?.daypassUpgradeList?.size ?: 0

        if( len > 0){
            val upgradePassInfo = app.dashBoardInfo!!.daypassUpgradeList[0]
            if(upgradePassInfo.price !=0.0 && USE_NEW_WORD){
                // Round the price up to one decimal place
                val price = (Math.ceil(upgradePassInfo.price*10)/10).toFloat()
                // Example: a price of 12.34 becomes 123.4, is ceiled to 124 and divided back to
                // 12.4, giving "($12.4)". A price of exactly 0.0 keeps the label without a price.
                s = app.getTextByLang(if(USE_NEW_WORD) R.array.daypass_btn_purchase_new else R.array.daypass_btn_purchase).replace("##1","($${price})",false)
                _binding?.purchaseRecordBtnText?.text = s
            }
        }


        _binding?.addDayPassBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.purchaseRecordBtn?.setOnTouchListener(BirdieTapEffectListener())
    }
    /************END************************/

    /************LISTENER********************/
    override fun setListener() {
        _binding?.addDayPassBtn?.setOnClickListener {
            // Returns early only when the list exists and is empty. A null dashboard info compares
            // null with 0, which is false, so the code goes on and the size checks below stop it
            // instead.
            if( app.dashBoardInfo?.daypassUpgradeList?.size == 0){
                return@setOnClickListener
            }

            synchronized(syncLock) {
                val len = app.dashBoardInfo?.daypassUpgradeList?.size ?: 0
                // Refreshes the purchase label with the same rounding used in setLayoutText before
                // the dialog opens.
                if (len > 0) {
                    val upgradePassInfo =
                        app.dashBoardInfo!!.daypassUpgradeList[0]
                    if (upgradePassInfo.price != 0.0 && USE_NEW_WORD) {
                        val price = (Math.ceil(upgradePassInfo.price * 10) / 10).toFloat()
                        val s = app.getTextByLang(
                            if (USE_NEW_WORD) R.array.daypass_btn_purchase_new
                            else R.array.daypass_btn_purchase
                        ).replace("##1", "($${price})", false)
                        _binding?.purchaseRecordBtnText?.text = s
                    }
                }


                // The elvis operator binds tighter than the comparison, so this reads as (size ?:
                // 0) > 0.
                if (app.dashBoardInfo?.daypassUpgradeList?.size ?: 0 > 0) {
                    val upgradePassInfo =
                        app.dashBoardInfo!!.daypassUpgradeList[0]
                    val title =
                        if (app.lang == app.LANG_ZH_HK) upgradePassInfo.titleZh else upgradePassInfo.titleEn
                    val subTitle =
                        if (app.lang == app.LANG_ZH_HK) upgradePassInfo.subtitleZh else upgradePassInfo.subtitleEn

                    val passInfoProductId = upgradePassInfo.productId
                    val passInfoCountryCode = upgradePassInfo.countryCode

                    // Each upgrade entry must carry a daypassDeduction, or this throws;
                    // reloadDashboardInfo relies on the same rule.
                    val toPassInfo = upgradePassInfo.daypassDeduction!!
                    val toPassInfoProductId = toPassInfo.productId
                    val toPassInfoName =
                        if (app.lang == app.LANG_ZH_HK) toPassInfo.nameZh else toPassInfo.nameEn
                    // Fills the four placeholders in order. ##4 is one less than the deduction
                    // pass's day count, so a day value of 3 inserts "2".
                    val confirmPrompt = app.getTextByLang(R.array.daypass_topup_confirm_prompt)
                        .replace("##1", toPassInfoName, false).replace("##2", title, false)
                        .replace("##3", subTitle, false)
                        .replace("##4", "${toPassInfo.day - 1}")
                    // The prompt goes in as the dialog message, with confirm and cancel buttons;
                    // the upgrade request starts only on confirm.
                    callbackToMain?.showInfoDialog(
                        "",
                        R.array.common_btn_confirm,
                        object : DialogOnClickCallback {
                            override fun onConfirmClicked() {
                                callbackToMain?.showLoading()
                                // On success the dashboard is refreshed, the loading indicator
                                // hidden and the user taken to the day pass list.
                                ServiceApiRequest.daypassUpgradeByDaypass(
                                    upgradePassInfo,
                                    toPassInfo,
                                    app,
                                    getActivity() as BaseActivity,
                                    object : CommonCallback {
                                        override fun onSuccess(obj: Any?) {
                                            callbackToMain?.refreshDashboard()
                                            callbackToMain?.hideLoading()
                                            callbackToMain?.goToDaypassList()
                                        }

                                        // On failure, only a fail dialog is shown.
                                        override fun onFailOkBtnClicked() {
                                            callbackToMain?.showInfoDialog(
                                                R.array.daypass_topup_fail
                                            )
                                        }

                                    })
                            }

                            // Cancel just closes the dialog, with no request sent.
                            override fun onCancelClicked() {
                            }

                        },
                        true,
                        null,
                        null,
                        confirmPrompt,
                        false,
                        R.array.common_btn_cancel,
                        false
                    )
                }
            }
        }

        _binding?.purchaseRecordBtn?.setOnClickListener{
            // Does nothing without dashboard info or at least one upgrade entry.
            // The first entry is the one paid for.
            val upgradePassInfo = app.dashBoardInfo?.daypassUpgradeList?.getOrNull(0) ?: return@setOnClickListener

            // Opens payment for the first upgrade entry, passing its product id and country code
            // along with the literal arguments "1" and "Y".
            callbackToMain?.goToDayPassPayment(upgradePassInfo.productId,"1",upgradePassInfo.countryCode,"Y")
        }

        //Pull-to-refresh listener
        _binding?.swipeRefresh?.setOnRefreshListener {
            // Each pull reruns the full request chain in getDaypassList.
            getDaypassList()
        }

    }
    /************END
     * ************************************/

    /************UTILITY********************/
    private fun setDayPassLayout() {
        /**Daypass List**/
        _dayPassAdapter = DayPassAdapter(_dayPassList, this, dayPassAdapterCallback)
        // Vertical list built fresh each time setLayout passes the account check.
        val layoutManager = LinearLayoutManager(getActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        _binding?.dayPassRecyclerView?.layoutManager = layoutManager
        _binding?.dayPassRecyclerView?.adapter = _dayPassAdapter

        /**FAQ**/
        val s = CommonTools.fromHtml(app.getTextByLang(R.array.dashboard_daypass_faq))
        // The FAQ text is stored as HTML and converted before display.
        _binding?.dashboardDaypassFaq?.text = s
    }

    /********CALLBACK FUNCTION************/
    private val dayPassAdapterCallback = object : DayPassAdapterCallback {
        override fun dayPassOnClick(item: DayPass) {
            // Opens the detail page for the tapped pass by its product id.
            callbackToMain?.goToDayPass(API.dayPassDetail(app, item.productId))
        }
    }
    /************END********************/

    /************RequestFunc********************/
    private fun getDaypassList() {
        callbackToMain?.showLoading()
        // Fetches the pass list first and the account only after that succeeds. Every outcome
        // stops the spinner and reloads from app.dashBoardInfo. The cast throws if the fragment
        // has no activity.
        ServiceApiRequest.getDaypassList(app,getActivity() as BaseActivity,object : CommonCallback{
            override fun onSuccess(obj: Any?) {
                ServiceApiRequest.getDaypassAccount(app,getActivity() as BaseActivity,object : CommonCallback{
                    override fun onSuccess(obj: Any?) {
                        // Hides loading right away on full success; reloadDashboardInfo hides it
                        // again after its delay.
                        callbackToMain?.hideLoading()
                        swipeRefresh(false)
                        reloadDashboardInfo()
                    }

                    override fun onFailOkBtnClicked() {
                        swipeRefresh(false)
                        reloadDashboardInfo()
                    }

                })
            }

            override fun onFailOkBtnClicked() {
                swipeRefresh(false)
                reloadDashboardInfo()
            }

        })
    }

    fun reloadDashboardInfo() {
        // Posts to the UI thread because it is called from network callbacks; it does nothing if
        // the fragment is detached.
        activity?.runOnUiThread{
            val dashBoardInfo = app.dashBoardInfo
            // When dashboard info is null the old list is kept, but the layout and spinner are
            // still refreshed.
            dashBoardInfo?.let {
                val daypassUpgradeList = dashBoardInfo.daypassUpgradeList
                // Cleared before refilling so repeated reloads do not duplicate entries.
                _dayPassList.clear()
                for (upgrade in daypassUpgradeList) {
                    _dayPassList.add(upgrade.daypassDeduction!!)
                }
            }
            setLayout()
            swipeRefresh(false)

            // Loading is hidden 500 ms later, giving the rebuilt list time to appear.
            handler.postDelayed({
                callbackToMain?.hideLoading()
            },500)
        }
    }

    fun swipeRefresh(state:Boolean) {
        // Posted to the UI thread so it can be called from request callbacks.
        activity?.runOnUiThread{
            isSwipeRefresh = state
            _binding?.swipeRefresh?.isRefreshing = state
        }
    }
    /************END*************************/

}
