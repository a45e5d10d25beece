/*
 * Shows the user's day passes in a list along with up to three configurable promo banners. After
 * each successful resume check, the fragment wires its listeners and text, then fetches the day
 * pass list and the day pass account one after the other. When both succeed, it reads the list
 * from the shared dashboard info on app and rebuilds the list and description text. Banners come
 * from the "dashboardBannerList" array in app's daypass config. Each image is cached as a file in
 * the app's files directory, downloaded through Volley when absent, and drawn with Glide.
 * Swipe-to-refresh reruns the same fetch chain.
 */
package com.quaravia.sim.UI.Daypass

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.quaravia.sim.NetworkSingleton
import com.quaravia.sim.app
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.UI.Dashboard.DayPassAdapter
import com.quaravia.sim.UI.Dashboard.DayPassAdapterCallback
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPass
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.DownloadImage
import app.util.TlsSocketFactory
import com.quaravia.sim.databinding.FragmentDaypassListBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import org.json.JSONObject

class DaypassListFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Most code reaches views through
     * _binding?. so that late network callbacks do nothing instead of throwing once the view is
     * gone.
     */
    private var _binding: FragmentDaypassListBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned only in reloadDashboardInfo, and only when dashBoardInfo is non-null. If it was
     * never assigned, reading it in setLayout throws UninitializedPropertyAccessException, and
     * setLayout's catch swallows it.
     */
    private lateinit var dayPassList: ArrayList<DayPass>
    private var dayPassAdapter: DayPassAdapter? = null
    /**
     * Mirrors the last value passed to swipeRefresh, which writes it together with the spinner
     * state.
     */
    private var isSwipeRefresh: Boolean = false
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and
     * reloadDashboardInfo posts its delayed hideLoading there.
     */
    val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs the analytics event every time the view is inflated, including when returning from
        // the back stack.
        callbackToMain?.logFirebaseAnalytics("daypassList")
        _binding = FragmentDaypassListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Listeners and texts are set before the fetch starts, so the buttons work while the list is
     * still loading.
     */
    override fun onResumeCheckingSuccess() {
        callbackToMain?.showTitle(R.array.daypass_list_title)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        setListener()
        setLayoutText()
        getDaypassList()
        _binding?.swipeRefresh?.setColorSchemeResources(R.color.color_o, R.color.color_y, R.color.color_p)
    }

    // loads the day pass list, then the day pass account, then refreshes the screen
    private fun getDaypassList() {
        // The loading indicator shown here is hidden only on the success path. Both failure
        // callbacks instead stop the swipe spinner and leave for the dashboard.
        callbackToMain?.showLoading()
        ServiceApiRequest.getDaypassList(app, activity as BaseActivity, object : CommonCallback {
            override fun onFailOkBtnClicked() {
                swipeRefresh(false)
                callbackToMain?.backToDashboard()
            }
            override fun onSuccess(o: Any?) {
                // Nesting means the account request starts only after the list request succeeds.
                // Neither onSuccess uses its argument, because the data is read back from
                // app.dashBoardInfo.
                ServiceApiRequest.getDaypassAccount(app, activity as BaseActivity, object : CommonCallback {
                    override fun onFailOkBtnClicked() {
                        swipeRefresh(false)
                        callbackToMain?.backToDashboard()
                    }
                    override fun onSuccess(o: Any?) {
                        callbackToMain?.hideLoading()
                        swipeRefresh(false)
                        // hideLoading was already called above. reloadDashboardInfo hides the
                        // loading indicator again 500 ms later, so calling both is harmless.
                        reloadDashboardInfo()
                    }
                })
            }
        })
    }

    fun reloadDashboardInfo() {
        // Network callbacks may arrive off the main thread. With activity?. nothing runs if the
        // fragment has been detached by then.
        activity?.runOnUiThread {
            // When dashBoardInfo is null, the previously loaded dayPassList stays in place.
            if (app.dashBoardInfo != null) {
                dayPassList = app.dashBoardInfo!!.dataDayPassList
            }
            setLayout()
            swipeRefresh(false)

            // 最後繼續loading0.5秒，讓user知不知到後台有做
            handler.postDelayed(
                {
                    callbackToMain?.hideLoading()
                }, 500
            )
        }
    }

    override fun setLayout() {
        try {
            // The adapter is rebuilt only for an account that has a line and a paired ICCID.
            // Otherwise the recycler keeps whatever adapter it had, but the description and
            // banners below are still updated.
            if(!Account.isNoLine(app) && Account.isIccidPaired(app))
                setDayPassLayout()
            // An empty list swaps the default order text set by setLayoutText for the no-day-pass
            // message.
            if(dayPassList.size == 0) {
                _binding?.run {
                    daypassListDescText?.text = app.getTextByLang(R.array.daypass_no_daypass)
                }
            } else {
                _binding?.run {
                    daypassListDescText?.text = app.getTextByLang(R.array.daypass_order)
                }
            }

            setDaypassBannerArea()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDayPassLayout() {
        // A fresh adapter is built on every reload from the current dayPassList, so refreshed data
        // replaces the old rows.
        dayPassAdapter = DayPassAdapter(dayPassList, this, dayPassAdapterCallback)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL

        _binding?.run {
            dayPassRecyclerView?.layoutManager = manager
            dayPassRecyclerView?.adapter = dayPassAdapter
        }
        // The FAQ label is localized text rendered from HTML. Its tap handler is wired separately
        // in setListener.
        var result = CommonTools.fromHtml(app.getTextByLang(R.array.dashboard_daypass_faq))
        _binding?.run {
            dashboardDaypassFaq?.text = result
        }
    }

    private val dayPassAdapterCallback: DayPassAdapterCallback = object :
        DayPassAdapterCallback {
        override fun dayPassOnClick(item: DayPass) {
            // Opens the detail page for the tapped pass, with the address built from its
            // productId.
            callbackToMain?.goToDayPass(API.dayPassDetail(app, item.productId))
        }
    }

    private fun setDaypassBannerArea() {
        ALog.d("XXXX", "setDaypassBanner 1: " + app().daypassConfig.toString())
        // The banner area needs the config object to exist and to contain the
        // "dashboardBannerList" key. Otherwise the whole banner row is hidden in the else branch
        // at the end.
        if(app().daypassConfig != null && app().daypassConfig?.has("dashboardBannerList") == true) {
            val dashboardBannerList = app().daypassConfig!!.getJSONArray("dashboardBannerList")
            var result0: JSONObject? = null
            // Only the first three entries are considered. Missing entries stay null and count as
            // hidden, and an entry that is not a JSON object makes the cast throw.
            if(dashboardBannerList.length() >= 1)
                result0 = dashboardBannerList.get(0) as JSONObject
            var result1: JSONObject? = null
            if(dashboardBannerList.length() >= 2)
                result1 = dashboardBannerList.get(1) as JSONObject
            var result2: JSONObject? = null
            if(dashboardBannerList.length() >= 3)
                result2 = dashboardBannerList.get(2) as JSONObject

            // optBoolean yields false when "showBanner" is absent or not boolean, so such a banner
            // stays hidden.
            val banner0Visible = if(result0 != null) result0.optBoolean("showBanner") else false
            val banner1Visible = if(result1 != null) result1.optBoolean("showBanner") else false
            val banner2Visible = if(result2 != null) result2.optBoolean("showBanner") else false

            // Gap views separate visible neighbours. For example, with banners 0 and 2 shown, the
            // first gap stays GONE because it needs 0 and 1, and the second gap turns VISIBLE
            // through the "0 and 2" clause. With all three shown, both gaps are visible.
            if(!banner0Visible && !banner1Visible && !banner2Visible) {
                ALog.d("XXXX", "!!! GONE2")
                // The row is hidden only when no banner is shown. The other branch does not make
                // it visible, because setDaypassBannerImage does that once an image actually
                // loads.
                _binding?.daypassBannerRow?.visibility = View.GONE
            } else {
                _binding?.daypassBannerViewGap?.visibility = View.GONE
                _binding?.daypassBannerViewGap2?.visibility = View.GONE
                if(banner0Visible && banner1Visible)
                    _binding?.daypassBannerViewGap?.visibility = View.VISIBLE
                if(banner1Visible && banner2Visible || banner0Visible && banner2Visible)
                    _binding?.daypassBannerViewGap2?.visibility = View.VISIBLE
            }

            _binding?.daypassBannerView1?.visibility = if(banner0Visible) View.VISIBLE else View.GONE
            _binding?.daypassBannerView2?.visibility = if(banner1Visible) View.VISIBLE else View.GONE
            _binding?.daypassBannerView3?.visibility = if(banner2Visible) View.VISIBLE else View.GONE

            if(banner0Visible) {
                // The image address is chosen by language, using the Chinese key for LANG_ZH_HK
                // and English otherwise. getString throws JSONException if the key is missing,
                // which stops the later banners through setLayout's catch.
                val result = result0!!.getString(if(app.lang == app.LANG_ZH_HK) "bannerZh" else "bannerEn")
                val filename = result!!.replace("://", "_").replace("/", "_")
                val file = File(requireContext().getFilesDir(), filename)
                // A cached file is reused without any network call. The same address is never
                // downloaded again while its file exists.
                if (file.exists()) {
                    setDaypassBannerImage(file, filename, 0)
                } else {
                    // Banner downloads go through the app's one request queue.
                    val picture = DownloadImage(
                        Request.Method.GET, result,
                        Response.Listener<ByteArray?> { response ->
                            try {
                                // The bytes are written to disk before display so that the next
                                // layout pass takes the cached branch. MODE_PRIVATE replaces any
                                // earlier file of that name.
                                if (response != null) {
                                    //write file
                                    val fos = requireActivity().openFileOutput(
                                        filename, Context.MODE_PRIVATE
                                    )
                                    fos.write(response)
                                    fos.close()
                                    // requireContext and requireActivity throw if the fragment was
                                    // detached before the response arrived. The catch below
                                    // absorbs that.
                                    setDaypassBannerImage(File(requireContext().getFilesDir(), filename), filename, 0)
                                }
                            } catch (e: java.lang.Exception) {
                                ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener { e ->
                            e.printStackTrace()
                        },
                        null
                    )
                    // The request goes onto the queue held by NetworkSingleton for this activity.
                    val requestQueue = NetworkSingleton.getInstance(activity).requestQueue
                    requestQueue.add(picture)
                }
            }

            if(banner1Visible) {
                // Same steps as banner 0, with the second entry and view index 1.
                val result = result1!!.getString(if(app.lang == app.LANG_ZH_HK) "bannerZh" else "bannerEn")
                val filename = result!!.replace("://", "_").replace("/", "_")
                val file = File(requireContext().getFilesDir(), filename)
                if (file.exists()) {
                    setDaypassBannerImage(file, filename, 1)
                } else {
                    val picture = DownloadImage(
                        Request.Method.GET, result,
                        Response.Listener<ByteArray?> { response ->
                            try {
                                if (response != null) {
                                    //write file
                                    val fos = requireActivity().openFileOutput(
                                        filename, Context.MODE_PRIVATE
                                    )
                                    fos.write(response)
                                    fos.close()
                                    setDaypassBannerImage(File(requireContext().getFilesDir(), filename), filename, 1)
                                }
                            } catch (e: java.lang.Exception) {
                                ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener { e ->
                            e.printStackTrace()
                        },
                        null
                    )
                    val requestQueue = NetworkSingleton.getInstance(activity).requestQueue
                    requestQueue.add(picture)
                }
            }

            if(banner2Visible) {
                // Same steps as banner 0, with the third entry and view index 2.
                val result = result2!!.getString(if(app.lang == app.LANG_ZH_HK) "bannerZh" else "bannerEn")
                val filename = result!!.replace("://", "_").replace("/", "_")
                val file = File(requireContext().getFilesDir(), filename)
                if (file.exists()) {
                    setDaypassBannerImage(file, filename, 2)
                } else {
                    val picture = DownloadImage(
                        Request.Method.GET, result,
                        Response.Listener<ByteArray?> { response ->
                            try {
                                if (response != null) {
                                    //write file
                                    val fos = requireActivity().openFileOutput(
                                        filename, Context.MODE_PRIVATE
                                    )
                                    fos.write(response)
                                    fos.close()
                                    setDaypassBannerImage(File(requireContext().getFilesDir(), filename), filename, 2)
                                }
                            } catch (e: java.lang.Exception) {
                                ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener { e ->
                            e.printStackTrace()
                        },
                        null
                    )
                    val requestQueue = NetworkSingleton.getInstance(activity).requestQueue
                    requestQueue.add(picture)
                }
            }
        }
        else {
            ALog.d("XXXX", "!!! GONE")
            // Reached when the config is missing or lacks the banner list, so no banner row
            // appears.
            _binding?.daypassBannerRow?.visibility = View.GONE
        }
    }

    /**
     * Index 0 and 1 pick the first two banner views, and any other index falls to the third.
     */
    private fun setDaypassBannerImage(result: File, imageName: String, index: Int) {
        val v = when (index) {
            0 -> _binding?.daypassBannerView1
            1 -> _binding?.daypassBannerView2
            else -> _binding?.daypassBannerView3
        }

        if(v != null) {
            // result is the cached file. Glide loads it into the chosen view with
            // DiskCacheStrategy.ALL.
            Glide.with(activity).load(result).diskCacheStrategy(DiskCacheStrategy.ALL).into(v)
            _binding?.run {
                // Any one loaded image makes the whole row visible.
                daypassBannerRow?.visibility = View.VISIBLE
            }
        }
    }

    override fun setLayoutText() {
        _binding?.run {
            // This default description is overwritten in setLayout once the list size is known.
            daypassListDescText?.text = app.getTextByLang(R.array.daypass_order)
            roamingTipsPs?.text = app.getTextByLang(R.array.daypass_roaming_ps)
            addDayPassBtnText?.text = app.getTextByLang(R.array.dashboard_daypass_buy_btn)
            purchaseRecordBtnText?.text = app.getTextByLang(R.array.daypass_history_btn)
            // Each button gets its own BirdieTapEffectListener instance for touch feedback, while
            // the clicks themselves are handled in setListener.
            addDayPassBtn?.setOnTouchListener(BirdieTapEffectListener())
            purchaseRecordBtn?.setOnTouchListener(BirdieTapEffectListener())
        }
    }

    override fun setListener() {
        _binding?.addDayPassBtn?.setOnClickListener {
            callbackToMain?.goToDayPass(API.addDayPass(app))
        }
        _binding?.purchaseRecordBtn?.setOnClickListener {
            callbackToMain?.goToDaypassHistoryList()
        }
        _binding?.dashboardDaypassFaq?.setOnClickListener {
            callbackToMain?.goToDaypassFaq()
        }
        _binding?.run {
            // Pulling to refresh reruns the full list-then-account fetch, including the loading
            // indicator.
            swipeRefresh?.setOnRefreshListener {
                getDaypassList()
            }
        }
        _binding?.daypassBannerView1?.setOnClickListener {
            // Each banner tap re-reads the config at tap time, so the link follows the current
            // config rather than the one used for layout. A banner hidden by "showBanner" does
            // nothing when tapped.
            if(app().daypassConfig != null && app().daypassConfig?.has("dashboardBannerList") == true) {
                val dashboardBannerList = app().daypassConfig!!.getJSONArray("dashboardBannerList")
                val result = if (dashboardBannerList.length() >= 1) dashboardBannerList.get(0) as JSONObject else null
                val banner0Visible = result?.optBoolean("showBanner") ?: false

                if(banner0Visible) {
                    // The link key is chosen by language, using linkZh for LANG_ZH_HK and linkEn
                    // otherwise, and the value is opened through goToDayPass.
                    val link = result!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                    callbackToMain?.goToDayPass(link)
                }
            }
        }
        _binding?.daypassBannerView2?.setOnClickListener {
            if(app().daypassConfig != null && app().daypassConfig?.has("dashboardBannerList") == true) {
                val dashboardBannerList = app().daypassConfig!!.getJSONArray("dashboardBannerList")
                val result = if (dashboardBannerList.length() >= 2) dashboardBannerList.get(1) as JSONObject else null
                val banner1Visible = result?.optBoolean("showBanner") ?: false

                if(banner1Visible) {
                    val link = result!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                    callbackToMain?.goToDayPass(link)
                }
            }
        }
        _binding?.daypassBannerView3?.setOnClickListener {
            if(app().daypassConfig != null && app().daypassConfig?.has("dashboardBannerList") == true) {
                val dashboardBannerList = app().daypassConfig!!.getJSONArray("dashboardBannerList")
                val result = if (dashboardBannerList.length() >= 3) dashboardBannerList.get(2) as JSONObject else null
                val banner2Visible = result?.optBoolean("showBanner") ?: false

                if(banner2Visible) {
                    val link = result!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                    callbackToMain?.goToDayPass(link)
                }
            }
        }
    }

    /**
     * Both the flag and the spinner are changed on the UI thread so they stay in step. Nothing
     * happens if the fragment has no activity.
     */
    fun swipeRefresh(boolean: Boolean) {
        activity?.runOnUiThread {
            isSwipeRefresh = boolean
            _binding?.run {
                swipeRefresh?.isRefreshing = boolean
            }
        }
    }
}
