package com.quaravia.sim.UI.Dashboard

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDashboardBinding
import java.util.ArrayList
import org.json.JSONObject

class DashboardFragment : BaseFragment() {

    private var _binding: FragmentDashboardBinding? = null
    var needLoading = true
    private var meterNeedRefresh = true
    var isReady = false
    var afterRefreshCallback : CommonCallback? = null
    var afterRefreshCallback2 : CommonCallback? = null
    var beforeBeingOverridenByWrongPos: Int = 0

    private var unlimitedVoice = false
    private var dataLeftPercent : Int = 0
    private var voiceLeftPercent : Int = 0
    private var voiceLeft : Long = 0L
    private var isUsedUpVoice = false

    var isLostSim = false
    var hasShownNoLinePrompt = false
    var daypassIsOn = false
    private var needAnchorVoice = false
    private var needAchorDaypass = false
    var goToBillPage = false
    var dashboardScrollCachedYPos : Int = 0 //scroll position memory

    private lateinit var dataLastUpdate: String
    private lateinit var dataTotal: String
    private lateinit var dataLeft: String

    private lateinit var thereafterVoice: String
    private lateinit var voiceTotal: String
    private lateinit var voiceLeftDisplay: String

    private lateinit var smsIntra: String
    private lateinit var smsInter: String
    private lateinit var mms: String
    private lateinit var videoCall: String

    private var hasSms = false
    private var hasMms = false
    private var hasVideoUsage = false

    val handler = Handler()

    val slideBannerHandler = Handler()
    var bannerViewItemBeforePause = 0
    var bannerCachedHeight = 0
    private var slideBannerViewImageList = ArrayList<JSONObject>()
    lateinit var slideBannerAutoLoopCallback: ViewPager2.OnPageChangeCallback
        private set
    lateinit var bannerSliderInfinitePageChangeCallback: ViewPager2.OnPageChangeCallback
        private set

    override fun convertNecessaryInfo() {
        // Returning early leaves the lateinit display fields unassigned on a first call, and stale
        // on later calls.
        if(getApp().dashBoardInfo == null ||
            getApp().accountInfo == null)
            return

        val dashboardInfo = getApp().dashBoardInfo!!
        with(CommonTools) {
            var dataMegaTotal = dashboardInfo.localDataEntitle.toInt() +
                            dashboardInfo.localDataTopUp.toInt()
            var dataMegaLeft = dataMegaTotal - dashboardInfo.localDataUsage.toInt()

            // Both data figures are capped here. 1022976 / 1024 = 999, so the formatted total and
            // remainder never exceed 999.0.
            val MAX = 1022976
            if (dataMegaTotal > MAX) dataMegaTotal = MAX
            if (dataMegaLeft > MAX) dataMegaLeft = MAX
            // Usage can exceed entitlement plus top-up, so the remainder is floored at 0 rather
            // than shown negative.
            if (dataMegaLeft < 0) dataMegaLeft = 0
            // Megabytes are shown in gigabytes to one decimal, e.g. 1536 gives "1.5".
            dataTotal = removeDot0(String.format("%.1f", dataMegaTotal / 1024f))
            dataLeft = removeDot0(String.format("%.1f", dataMegaLeft / 1024f))
            // Example: 512 left of 2048 gives 25. If the total is 0, 0.0 / 0 is NaN and toInt()
            // turns it into 0, so no exception is thrown.
            dataLeftPercent = (dataMegaLeft.toDouble() / dataMegaTotal * 100.0).toInt()
            dataLastUpdate = dashboardInfo.localDataLastUpdate

            val voiceTotalValue = dashboardInfo.voiceEntitle.toInt().toLong()
            // Voice counts as unlimited either from an entitlement of at least 200000 or from the
            // account's add-on check.
            unlimitedVoice = (voiceTotalValue >= 200000) || Account.isUnlimitedVoiceVas(getApp())
            var voiceLeftValue =
                (dashboardInfo.voiceEntitle.toInt() - dashboardInfo.voiceUsage.toInt()).toLong()
            // voiceLeft keeps the raw value, which may be negative, before the displayed remainder
            // is clamped.
            voiceLeft = voiceLeftValue
            if (voiceLeftValue <= 0) voiceLeftValue = 0
            voiceTotal = voiceTotalValue.numberFormat()
            voiceLeftDisplay = voiceLeftValue.numberFormat()
            // A zero entitlement gives NaN, which becomes 0. The unlimited branch below then
            // overrides this to 100.
            voiceLeftPercent = (voiceLeftValue.toDouble() / voiceTotalValue * 100.0).toInt()

            if (unlimitedVoice) {
                voiceLeftPercent = 100
                isUsedUpVoice = false
                _binding?.dashboardVoiceTopupBtn?.visibility = View.GONE
            } else {
                isUsedUpVoice = voiceLeftValue == 0L
                _binding?.dashboardVoiceTopupBtn?.visibility = View.VISIBLE
            }

            // This is usage minus entitlement, negative while under the allowance, e.g. usage 120
            // with entitlement 100 gives 20.
            thereafterVoice =
                (dashboardInfo.voiceUsage.toInt().toFloat() - dashboardInfo.voiceEntitle.toInt()).numberFormat()

            // voiceSmsInterUsage must be non-null whenever voiceSmsIntraUsage is, or the !!
            // throws. Counts are compared as strings, so only exactly "0" means none.
            if(dashboardInfo.voiceSmsIntraUsage != null) {
                smsIntra = dashboardInfo.voiceSmsIntraUsage!!
                smsInter = dashboardInfo.voiceSmsInterUsage!!
                hasSms = smsIntra != "0" || smsInter != "0"
            } else hasSms = false

            if(dashboardInfo.voiceMmsUsage != null) {
                mms = dashboardInfo.voiceMmsUsage!!
                hasMms = mms != "0"
            } else hasMms = false

            if(dashboardInfo.videoCallUsage != null) {
                videoCall = dashboardInfo.videoCallUsage!!
                hasVideoUsage = videoCall != "0"
            } else hasVideoUsage = false

            setIddRoamingInfo()

        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        _binding?.swipeRefresh?.setOnRefreshListener {
            // Pulls before the first load finishes are dropped and the spinner is stopped.
            if(!isReady) {
                _binding?.swipeRefresh?.isRefreshing = false
                return@setOnRefreshListener
            }

            (callbackToMain as MainActivity).currentFragment?.let {
                val fragment = it as DashboardFragment
                if(fragment.isVisible)
                    fragment.refreshFragment()
            }
        }

        if(this.needAchorDaypass) {
            _binding?.dashboardDaypassExpandable?.let { if (!it.isExpanded) it.toggle() }

            // The delay gives the toggled section time to expand before its position is read for
            // scrolling.
            handler.postDelayed({
                ALog.d("daypass_show_expand", "DashboardFragment onActivityCreated")
                _binding?.dashboardScroll?.run {
                    val y = _binding?.dashboardDaypassExpandable?.y?.toInt() ?: 0
                    val x = _binding?.dashboardDaypassExpandable?.x?.toInt() ?: 0
                    val topAsDayPass = _binding?.dashboardDaypassExpandable?.top ?: 0
                    ALog.d("daypass_show_expand", "DashboardFragment onActivityCreated x,y= " + x + "," + y)
                    smoothScrollTo(x, y + topAsDayPass - MainActivity.slideMenuCachedHeight)
                }
            }, 300 )
        }

        if(this.needAnchorVoice) {
            _binding?.dashboardVoiceExpandable?.let { if (!it.isExpanded) it.toggle() }

            handler.postDelayed({
                _binding?.dashboardScroll?.run {
                    smoothScrollTo(
                        _binding?.dashboardVoiceExpandable?.x?.toInt() ?: 0,
                        _binding?.dashboardVoiceExpandable?.y?.toInt() ?: 0
                    )
                }
            }, 300 )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("dashboard")

        _binding =  FragmentDashboardBinding.inflate(inflater, container, false)

        // restore the cached banner height
        if(this.bannerCachedHeight > 1) {
            (_binding?.bannerViewPagerLayout?.getLayoutParams() as LinearLayout.LayoutParams)?.let { lp ->
                lp.height = this.bannerCachedHeight
                _binding?.bannerViewPagerLayout?.setLayoutParams(lp)
            }
            ALog.d("heightCalc", "onCreateView: scrollY = " + _binding?.dashboardScroll?.getScrollY())
        }

        ALog.d("heightCalc", "daypassIsOn ? " + daypassIsOn + ", " +
                _binding?.dashboardDaypassBannerRow?.getVisibility() )

        // control visibility by daypassIsOn bool
        if(this.daypassIsOn) {
            _binding?.dashboardDaypassBannerRow?.setVisibility(View.VISIBLE)
        }

        // The binding was assigned just above, so it is non-null here.
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the view is gone. Every other use goes through _binding? so it becomes a
        // no-op.
        _binding = null
    }

    override fun onPause() {
        this.stopBgFCMCheck()

        ALog.i("bannerViewPager", "pause unregister slideBannerAutoLoopCallback")
        // Both callbacks are lateinit and must be set before the first pause, or this throws.
        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(this.bannerSliderInfinitePageChangeCallback)
        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(this.slideBannerAutoLoopCallback)

        // Falls back to -1 when there is no view.
        this.bannerViewItemBeforePause = _binding?.bannerViewPager?.getCurrentItem() ?: -1

        super.onPause()
    }

    override fun onResumeCheckingSuccess() {
        // When loading is needed, callbacks and isReady are left untouched here.
        if(this.needLoading) {
            callSlideBannerList()
        } else {

            //for callback caller which requested refresh
            afterRefreshCallback?.let {
                it.onSuccess(null)
                // Cleared so each waiting caller is notified only once.
                afterRefreshCallback = null
            }
            afterRefreshCallback2?.let {
                it.onSuccess(null)
                afterRefreshCallback2 = null
            }

            isReady = true
        }

        _binding?.swipeRefresh?.setColorSchemeResources(R.color.color_o,R.color.color_y,R.color.color_p )

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {

            ALog.d("heightCalc", "onViewCreated: scrollY = " + _binding?.dashboardScroll?.getScrollY())

            // The scroll is hidden while it returns to the cached position, then shown. This runs
            // only when banners exist and a position was cached.
            if(this.slideBannerViewImageList.size > 0 && this.dashboardScrollCachedYPos != 0) {

                _binding?.dashboardScroll?.setVisibility(View.INVISIBLE)
                Handler(Looper.getMainLooper()).postDelayed({

                    _binding?.dashboardScroll?.run {
                        smoothScrollTo(0,dashboardScrollCachedYPos)
                        setVisibility(View.VISIBLE)
                    }

                }, 300 )
            }

            // Snapshot of the cached position, taken before the listener below can overwrite it.
            this.beforeBeingOverridenByWrongPos = this.dashboardScrollCachedYPos

            // With a snapshot of 800, a report of 500 is ignored and 900 is stored. Zero and
            // negative positions are never cached.
            _binding?.dashboardScroll?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                /* before overriden by wrong value, voids caching */
                if(scrollY <= 0 || (beforeBeingOverridenByWrongPos > 0 && scrollY <= beforeBeingOverridenByWrongPos)) {
                    ALog.d("scroll","DashboardFragment scrollY <= 0 failing check")
                    return@setOnScrollChangeListener
                }
                this.dashboardScrollCachedYPos = scrollY
                ALog.d("scroll","DashboardFragment dashboardScrollCachedYPos = "+dashboardScrollCachedYPos)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }



    }


    override fun refreshFragment() {
        // Both flags are reset so the reload redraws everything.
        needLoading = true
        meterNeedRefresh = true
        stopBgFCMCheck()
        callSlideBannerList()
    }

}
