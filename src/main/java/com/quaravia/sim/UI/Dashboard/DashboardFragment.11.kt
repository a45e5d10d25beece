package com.quaravia.sim.UI.Dashboard

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDashboardBinding
import com.quaravia.sim.fcm.RemotePushData
import org.json.JSONObject

class DashboardFragment : BaseFragment() {

    private var _binding: FragmentDashboardBinding? = null

    private var bannerCachedHeight = 0
    private var isSwipeRefresh = false
    private var needAchorDaypass = false
    private var needAnchorVoice = false
    private var suspendAutoScroll = false
    private var toDownloadSlideBannerImageListLoadedCount = 0
    private var bannerViewItemBeforePause = -1
    private val slideBannerAutoLoopCallback: ViewPager2.OnPageChangeCallback
    private var slideBannerViewImageList: ArrayList<JSONObject> = arrayListOf()

    private fun showSlideBanner() {
        val slideBannerConfig = app.getSlideBannerConfig()
        // Elvis binds tighter than ==, so this is true only when the config's "loop" is "Y"; a
        // missing config or key gives "N".
        val loop = slideBannerConfig?.optString("loop") ?: "N" == "Y"
        // A single banner (or none) never loops, whatever the config says.
        val doLoop = if (slideBannerViewImageList.size <= 1) false else loop

        val displayMetrics = resources.displayMetrics
        val theCalcBannerWidth = (displayMetrics.widthPixels - resources.getDimension(R.dimen.dashboard_slide_banner_margin).toDouble() * 2).toInt()

        ALog.i("showSlideBanner","theCalcBannerWidth: " + theCalcBannerWidth + ", " + theCalcBannerWidth + ", displayMetrics.widthPixels: " + displayMetrics.widthPixels)
        // A zero width means the screen width minus both margins came to zero, so the whole method
        // retries every second until it is nonzero.
        if (theCalcBannerWidth == 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                showSlideBanner()
            }, 1000)
            return
        }
        // A list padded from two banners to four on an earlier call is cut back to its two
        // originals here. Otherwise the padding below would add duplicates again on every call.
        if (toDownloadSlideBannerImageListLoadedCount == 2
            && slideBannerViewImageList.size == 4 && doLoop) {
            slideBannerViewImageList.removeAt(3)
            slideBannerViewImageList.removeAt(2)
        }
        // Entries without showOrder sort last (99999). The sort is stable, so equal orders keep
        // their current positions.
        slideBannerViewImageList = ArrayList(slideBannerViewImageList.sortedWith { obj1, obj2 ->
            val order1 = obj1.optInt("showOrder", 99999)
            val order2 = obj2.optInt("showOrder", 99999)
            when {
                order1 > order2 -> 1
                order1 < order2 -> -1
                else -> 0
            }
        })
        // Two looping banners become four: the same two JSONObject references are added again in
        // order, giving A, B, A, B.
        if (slideBannerViewImageList.size == 2 && doLoop) {
            slideBannerViewImageList.add(slideBannerViewImageList[0])
            slideBannerViewImageList.add(slideBannerViewImageList[1])
        }
        slideBannerViewImageList.indices
            .forEach {
                ALog.i("setBannerSlider", "sort " + slideBannerViewImageList[it].optInt("showOrder", 99999)
                        + ", default " + slideBannerViewImageList[it].optString("isDefault", "_")
                )
            }
        val slotWidth = app.getSlideBannerConfig()?.optInt("slotWidth", 1600) ?: 1600
        val slotHeight = app.getSlideBannerConfig()?.optInt("slotHeight", 500) ?: 500
        // Keeps the slot aspect ratio, e.g. width 1000 with 1600 x 500 gives 312.5, stored as 312.
        val newHeight = (theCalcBannerWidth / (slotWidth * 1f)) * slotHeight
        val layoutParams: ViewGroup.LayoutParams? = _binding?.bannerViewPagerLayout?.layoutParams
        layoutParams?.height  = newHeight.toInt()
        _binding?.bannerViewPagerLayout?.layoutParams = layoutParams
        _binding?.bannerViewPagerLayout?.visibility = View.VISIBLE
        bannerCachedHeight = newHeight.toInt()
        ALog.i("setBannerSlider", "setBannerSlider newHeight: " +
                theCalcBannerWidth + ". " + newHeight + ". " + slotWidth + " x " + slotHeight)

        // Pages are not clipped, so neighbouring pages stay drawn beside the current one.
        _binding?.bannerViewPager?.apply {
            clipChildren = false
            clipToPadding = false
            offscreenPageLimit = 3
            (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        }

        val callback = object: CommonCallback {
            override fun onSuccess(response: Any?) {
                if (response != null) {
                    // Picks "goValueEn" or "goValueZh" from the clicked banner.
                    val lang = if (app.lang == app.LANG_EN_HK) "En" else "Zh"
                    val jsonObject: JSONObject? = (response as? JSONObject)
                    val go = jsonObject?.optString("go") ?: ""
                    val goValue = jsonObject?.optString("goValue" + lang) ?: ""
                    ALog.i("bannerViewPager","on click: $go, $goValue" )

                    callbackToMain?.handleGoTypeDeepLink(RemotePushData.parse(go), goValue, "bslider")
                }
            }

            override fun onFailOkBtnClicked() {
            }
        }

        // The configured radius is multiplied by screen density, e.g. 8 at density 2.75 gives
        // 22.0; with no config it stays 0.0.
        val cornerRadius = app.getSlideBannerConfig()?.optDouble("cornerRadius", 0.0)
            ?.times(resources.displayMetrics.density) ?: 0.0
        ALog.i("bannerViewPager", "1 unregister slideBannerAutoLoopCallback")

        // Removed before any register below, so repeated calls never attach the callback twice.
        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(slideBannerAutoLoopCallback)
        if (doLoop) {
            _binding?.bannerViewPager?.adapter = InfiniteRecyclerAdapter(slideBannerViewImageList, callback, cornerRadius)
        } else {
            _binding?.bannerViewPager?.adapter = FiniteRecyclerAdapter(slideBannerViewImageList, callback, cornerRadius)
        }
        _binding?.bannerViewPager?.adapter?.notifyDataSetChanged()
        _binding?.bannerViewPager?.invalidate()

        //pause the auto scrolling when user is touching viewpager
        _binding?.bannerViewPager?.getChildAt(0)?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> suspendAutoScroll = true
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> suspendAutoScroll = false
                else -> {
                    ALog.i("bannerViewPager", "event.action: " + event.action)
                }
            }
            v.performClick()
        }

        val transformer = CompositePageTransformer()
        transformer.addTransformer(MarginPageTransformer((12 * Resources.getSystem().displayMetrics.density).toInt()))
        _binding?.bannerViewPager?.setPageTransformer(transformer)

        // Starts at index 1 unless the list has two entries or is empty; a page saved before pause
        // overrides this.
        var bannerIndex = if (slideBannerViewImageList.size == 2 || slideBannerViewImageList.size<=0) 0 else 1
        if (bannerViewItemBeforePause<=slideBannerViewImageList.size && bannerViewItemBeforePause!=-1) {
            bannerIndex = bannerViewItemBeforePause
        }

        (_binding?.bannerViewPager?.getChildAt(0) as? RecyclerView)
            ?.layoutManager?.scrollToPosition(bannerIndex)

        if (doLoop) {
            onInfinitePageChangeCallback(slideBannerViewImageList.size + 2)
        }

        val autoplay = app.getSlideBannerConfig()?.optString("autoplay") ?: "N" == "Y"
        if (autoplay) {
            ALog.i("bannerViewPager", "1 register slideBannerAutoLoopCallback")
            _binding?.bannerViewPager?.registerOnPageChangeCallback(slideBannerAutoLoopCallback)
        }
    }

    private fun showStampPrompt() {
        callbackToMain?.showStampDialog()
    }

    /**
     * Handler() binds to the looper of the thread creating the fragment.
     */
    private val handler = Handler()
    private val refreshDashboardRunnable = object : Runnable {
        override fun run() {
            if (refreshFreq == 0) {
                refreshMacau()
                refreshHK()
            }
            ALog.d("FCM", "Call dashboard refresh2")
        }
    }

    private fun startBgFCMCheck() {
        // Fires once after 10 seconds; run() does not post itself again.
        handler.postDelayed(refreshDashboardRunnable, 1000 * 10)
    }

    private fun stopBgFCMCheck() {
        ALog.d("FCM", "Remove dashboard refresh2")
        handler.removeCallbacks(refreshDashboardRunnable)
    }


    private fun swipeRefreshState(fragment: DashboardFragment,  value: Boolean) {
        fragment.isSwipeRefresh = value
        // Clearing the saved page makes the next banner build use its default start index.
        fragment.bannerViewItemBeforePause = -1
        fragment._binding?.swipeRefresh?.isRefreshing = value
    }

    fun anchorDaypass() {
        _binding ?: return
        // The flag is set before the expandable check, so it stays set even when that view is
        // absent.
        needAchorDaypass = true
        _binding?.dashboardDaypassExpandable ?: return
        if (_binding?.dashboardDaypassExpandable?.isExpanded == false) {
            _binding?.dashboardDaypassExpandable?.toggle()
        }
        handler.postDelayed({anchorDaypassDelayed(this)}, 300)
    }

    fun anchorVoice() {
        // Unlike anchorDaypass, the flag is set even when there is no binding.
        needAnchorVoice = true
        _binding?.dashboardVoiceExpandable ?: return
        if (_binding?.dashboardVoiceExpandable?.isExpanded == false) {
            _binding?.dashboardVoiceExpandable?.toggle()
        }
        handler.postDelayed({anchorVoiceDelayed(this)}, 300)
    }
}
