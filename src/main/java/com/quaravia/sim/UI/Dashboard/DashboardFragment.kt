package com.quaravia.sim.UI.Dashboard

import android.os.Handler
import androidx.viewpager2.widget.ViewPager2
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.NewsDetail
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDashboardBinding
import org.json.JSONObject

// This file holds one part of the DashboardFragment class: its fields, the dashboard
// banner slider, the expandable-section arrow handling, and the account and bill loading.
// Members declared in other parts and used here:
//   private fun getDashboardInfo()
//   private fun getDisconnectionStatus()
//   private fun getNotification()
//   private fun getPlanDesc(monthlyPlanCode: String)
//   private fun refreshDashboardRunnableLambda(fragment: DashboardFragment)
//   fun swipeRefresh(show: Boolean)
//   class RoamingIDDInfo
class DashboardFragment : BaseFragment() {

    private var _binding: FragmentDashboardBinding? = null

    private var newsDetail: NewsDetail? = null

    private var needLoading = true
    private var meterNeedRefresh = true
    private var firstLoad = true
    private var isUsedUpVoice = false
    private var unlimitedVoice = false
    private var needAchorDaypass = false
    private var needAnchorVoice = false
    private var daypassIsOn = false
    private var hasVideoUsage = false
    private var hasSms = false
    private var hasMms = false
    private var goToBillPage = false
    private var hasShownNoLinePrompt = false
    private var isIddToggleEnabled = false
    private var isReady = false
    private var suspendAutoScroll = false
    private var loadingSlideBannerImages = false
    private var toDownloadSlideBannerImageListLoadedCount = 0
    private var bannerCachedHeight = 0
    private var beforeBeingOverridenByWrongPos = 0

    private var dataTotal : String? = null
    private var dataLeft : String? = null
    private var dataLeftPercent : Int = 0
    private var voiceTotal : String? = null
    private var voiceLeft : Long = 0
    private var voiceLeftDisplay : String? = null
    private var voiceLeftPercent : Int = 0
    private var mms : String? = null
    private var thereafterVoice : String? = null
    private var videoCall : String? = null
    private var smsIntra : String? = null
    private var smsInter : String? = null
    private var dataLastUpdate : String? = null
    private var isSwipeRefresh = false
    private var afterRefreshCallback : CommonCallback? = null
    private var afterRefreshCallback2 : CommonCallback? = null

    private var isLostSim = false
    private var dashboardScrollCachedYPos = 0

    private val handler = Handler()
    private val slideBannerHandler = Handler()

    internal val iddInfo = RoamingIDDInfo()

    /**
     * The lambda refers to this fragment, so the runnable must be removed from its handler before
     * the fragment goes away.
     */
    private val refreshDashboardRunnable = Runnable { refreshDashboardRunnableLambda(this) }

    private var bannerViewItemBeforePause = -1

    private fun anchorVoiceScroll(fragment: DashboardFragment) {
        ALog.d("heightCalc","smoothScrollTo 5")
        if(fragment._binding != null){
            // If the layout is missing, this scrolls to the top instead.
            fragment._binding?.dashboardScroll?.smoothScrollTo(0,fragment._binding?.dashboardVoiceLayout?.top ?: 0)
        }
    }

    private fun anchorDaypassScroll(fragment: DashboardFragment) {
        ALog.d("heightCalc","smoothScrollTo 4")
        if(fragment._binding != null){
            fragment._binding?.dashboardScroll?.smoothScrollTo(0,fragment._binding?.dashboardDaypassLayout?.top ?: 0)
        }
    }

    /**
     * Each selected page, whether swiped or auto-advanced, schedules the next auto-scroll step.
     */
    private val slideBannerAutoLoopCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            autoScrollBanner()
        }
    }

    private var slideBannerViewImageList = ArrayList<JSONObject>()

    private var slideBannerloadedLangage = ""

    // Wraps the banner pager around when it settles on one of the two extra edge pages
    private val bannerSliderInfinitePageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            val size = slideBannerViewImageList.size
            // Only acts once scrolling settles, so a drag is never interrupted. Pages 0 and size+1
            // are extra edge pages; with 3 banners, settling on 4 jumps to 1, and settling on 0
            // jumps to 3, both without animation.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                val currentItem = _binding?.bannerViewPager?.currentItem
                if (currentItem == size + 1) {
                    _binding?.bannerViewPager?.setCurrentItem(1, false)
                } else if (currentItem == 0) {
                    _binding?.bannerViewPager?.setCurrentItem(size, false)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            slideBannerViewImageList.size
        }
    }

    private fun autoScrollBanner() {
        val autoPlay = (app.slideBannerConfig?.optString("autoplay") ?: "N") == "Y"
        // A missing timeout reads as 0, which makes each step run on the next loop pass.
        val autoPlayTimeout : Int = app.slideBannerConfig?.optInt("autoplayTimeout") ?: 0
        var loop = (app.slideBannerConfig?.optString("loop") ?: "N") == "Y"

        // With one banner or none there is nothing to wrap to, so looping is forced off.
        if(slideBannerViewImageList.size <= 1){
            loop = false
        }


        // Runnables posted to a Handler carry message code 0, so this drops any pending
        // auto-scroll step. Each page selection therefore restarts the countdown instead of
        // stacking timers. It runs before the autoplay check, so disabling autoplay also stops a
        // pending step.
        slideBannerHandler.removeMessages(0)
        if(!autoPlay){
            return
        }

        val r = Runnable {
            if(_binding != null){
                // While suspended, the step only re-checks after another timeout and leaves the
                // page as it is.
                if (suspendAutoScroll) {
                    slideBannerHandler.postDelayed({ autoScrollBanner() }, autoPlayTimeout.toLong())
                    return@Runnable
                }

                val curTab = _binding?.bannerViewPager?.currentItem ?: 0

                // This is the last page index, not the count.
                val itemCount = (_binding?.bannerViewPager?.adapter?.itemCount ?: 0) - 1

                // At the end without looping, no page is selected, so onPageSelected never
                // reschedules and auto-scroll stops here.
                if(curTab >= itemCount){
                    if(loop){
                        _binding?.bannerViewPager?.setCurrentItem(0)
                    }
                }
                else{
                    _binding?.bannerViewPager?.setCurrentItem(_binding?.bannerViewPager?.currentItem?.plus(1) ?: 0)
                }
            }
        }

        slideBannerHandler.postDelayed(r, autoPlayTimeout.toLong())
    }

    internal fun callSlideBannerList(){
        val baseActivity = activity as BaseActivity
        NormalApiRequest.getSlideBannerList(app, baseActivity, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                ALog.d("slide banner","got list")
                try {
                    obj as JSONObject
                    app?.setSlideBannerList(obj.optJSONArray("banners"))
                    // Clearing the image list only after the new list is stored keeps the old
                    // images if the response is not a JSONObject.
                    slideBannerViewImageList.clear()
                } catch (e : Exception) {
                    e.printStackTrace()
                }
                // Bill loading continues whether or not the banner list succeeds, so a banner
                // failure never blocks the dashboard.
                getBill()
            }
            override fun onFail() {
                app?.setSlideBannerList(null)
                getBill()
            }
        })
    }

    /**
     * Keeps each section's arrow in step with its expanded state. Sections missing from the layout
     * are skipped.
     */
    private fun fixArrowImage() {
        if (_binding == null) return

        if (_binding?.dashboardDataExpandable != null) {
            if (_binding?.dashboardDataExpandable?.isExpanded() == true) {
                _binding?.dashboardDataArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
            } else {
                _binding?.dashboardDataArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
            }
        }

        if (_binding?.dashboardVoiceExpandable != null) {
            if (_binding?.dashboardVoiceExpandable?.isExpanded() == true) {
                _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
            } else {
                _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
            }
        }

        if (_binding?.dashboardDaypassExpandable != null) {
            if (_binding?.dashboardDaypassExpandable?.isExpanded() == true) {
                _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
            } else {
                _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
            }
        }

        if (_binding?.dashboardRoamingExpandable != null) {
            if (_binding?.dashboardRoamingExpandable?.isExpanded() == true) {
                _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
            } else {
                _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
            }
        }
    }

    internal fun getAccountInfo() {
        ALog.d("dashboard", "charge mth plan: " + (app.accountInfo?.chargeMthPlan ?: ""))
        // With no account info, an empty plan code is passed on.
        getPlanDesc(app.accountInfo?.chargeMthPlan ?: "")
    }

    private fun getBill() {
        // Without a line, or when bill detail may not be called, the bill request is skipped and
        // loading goes straight to dashboard info.
        if (!Account.isNoLine(app) && Account.canCallBillDetail(app)) {
            val baseActivity = activity as BaseActivity
            DashboardApiRequest.getAllBill(app, baseActivity, object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    getDisconnectionStatus()
                }

                // A failed bill request still moves on to the disconnection status once the user
                // dismisses the error.
                override fun onFailOkBtnClicked() {
                    getDisconnectionStatus()
                }

            }, true)
        } else {
            getDashboardInfo()
        }
    }

    private fun getChangeOwnershipInfo() {
        val baseActivity = activity as BaseActivity
        LoginApiRequest.checkChangeOwnershipOwnerStatusWithForm(app, baseActivity, object :
            CommonCallback {
            override fun onSuccess(obj: Any?) {
                getNotification()
            }

            // A failure here ends the refresh chain, so the swipe indicator must be hidden, or it
            // would keep spinning.
            override fun onFailOkBtnClicked() {
                swipeRefresh(false)
            }
        })
    }
}
