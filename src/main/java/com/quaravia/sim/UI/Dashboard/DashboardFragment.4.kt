package com.quaravia.sim.UI.Dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.DownloadImage
import app.util.TlsSocketFactory
import com.quaravia.sim.databinding.FragmentDashboardBinding
import java.io.File
import org.json.JSONObject

class DashboardFragment : BaseFragment() {

    private var _binding: FragmentDashboardBinding? = null

    /**
     * Entries that showSlideBanner reads. Each has image (an absolute path in filesDir), go,
     * goValueEn, goValueZh, showOrder, isDefault and slotId.
     */
    private var slideBannerViewImageList: ArrayList<JSONObject> = ArrayList()
    /**
     * Guards against overlapping loads. It is cleared only when every entry of app.slideBannerList
     * is counted, or when the banner is collapsed.
     */
    private var loadingSlideBannerImages = false
    /**
     * Counts banner entries that are settled: empty URL, already cached, downloaded, or failed.
     * Reaching app.slideBannerList.length() triggers showSlideBanner.
     */
    private var toDownloadSlideBannerImageListLoadedCount = 0
    var hasShownNoLinePrompt: Boolean = false
    /**
     * Holds "En" or "Zh", the suffix used to pick imageUrlEn or imageUrlZh.
     */
    private var slideBannerloadedLangage: String = ""

    private val bannerSliderInfinitePageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {}
    private var bannerCachedHeight: Int = 0

    var meterNeedRefresh:Boolean = true

    private fun loadSlideBanner() {
        try {
            ALog.i("loadSlideBanner", "=============")

            // A second call while downloads are still outstanding returns at once rather than
            // restarting the count.
            if (loadingSlideBannerImages) {
                ALog.i("loadSlideBanner", "loadingSlideBannerImages")
                return
            }
            loadingSlideBannerImages = true

            // A null list, an empty list or a no-line account collapses the banner to 1 px high
            // with no margins and hides it.
            if (app.slideBannerList == null || (app.slideBannerList?.length() ?: 0) == 0 || Account.isNoLine(app)) {
                ALog.i("loadSlideBanner", "slideBannerList = 0")
                val params =
                    _binding?.bannerViewPagerLayout?.layoutParams as (LinearLayout.LayoutParams)
                params.height = 1
                params.topMargin = 0
                params.bottomMargin = 0
                bannerCachedHeight = params.height
                _binding?.bannerViewPagerLayout?.layoutParams = params

                loadingSlideBannerImages = false
                _binding?.bannerViewPagerLayout?.visibility = FrameLayout.INVISIBLE
                return
            }
            val params =
                _binding?.bannerViewPagerLayout?.layoutParams as? LinearLayout.LayoutParams
            if (params != null) {
                params.topMargin =
                    resources.getDimensionPixelSize(R.dimen.dashboard_slide_banner_margin2)
                params.bottomMargin = 0
            }
            _binding?.bannerViewPagerLayout?.visibility = FrameLayout.VISIBLE
            _binding?.bannerViewPagerLayout?.layoutParams = params


            val lang = if (app.lang == app.LANG_EN_HK) {
                "En"
            } else {
                "Zh"
            }
            // A language switch drops the built entries so the other language's images are not
            // shown. With the same language, entries are kept and cached ones are de-duplicated
            // below.
            if (lang != slideBannerloadedLangage) {
                slideBannerViewImageList.clear()
            }
            slideBannerloadedLangage = lang

            // Every load recounts from zero, because each entry is settled again on this pass.
            toDownloadSlideBannerImageListLoadedCount = 0


            slideBannerList@ for(i in 0 until (app.slideBannerList?.length() ?: 0)){
                val slideBanner = app.slideBannerList?.getJSONObject(i)
                val imageUrl = slideBanner?.optString("imageUrl$lang") ?: ""

                // An entry without a URL for this language still counts as settled. Otherwise the
                // total would never reach the list length and the banner would never show.
                if (imageUrl.isEmpty()) {
                    toDownloadSlideBannerImageListLoadedCount++
                    if (toDownloadSlideBannerImageListLoadedCount == (app.slideBannerList?.length() ?: 0)) {
                        try {
                            requireActivity().runOnUiThread { showSlideBanner() }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                        loadingSlideBannerImages = false
                        break@slideBannerList
                    }
                    continue@slideBannerList
                }

                // Cached file name derived from the image URL
                val fileName = imageUrl.replace("://", "_").replace("/", "_")
                val file = File(requireContext().filesDir, fileName)
                // A file saved by an earlier download is reused and no request is made.
                if (file.exists()) {
                    toDownloadSlideBannerImageListLoadedCount++
                    val go = slideBanner?.optString("go") ?: ""
                    val goValueEn = slideBanner?.optString("goValueEn") ?: ""
                    val slotId = slideBanner?.optString("slotId") ?: ""
                    var add = true
                    // Skips an entry already in the list with the same image path, go, goValueEn
                    // and slotId. Stored entries missing a key compare as "_".
                    slideBannerViewImageList.forEachIndexed { _, js ->
                        val jsGo = js.optString("go", "_")
                        val jsGovalueEn = js.optString("goValueEn", "_")
                        val jsSlotId = js.optString("slotId", "_")
                        val jsImage = js.getString("image")
                        if(jsImage.contains("${requireContext().filesDir}/${fileName}")&&go==jsGo && goValueEn==jsGovalueEn && slotId==jsSlotId){
                            add = false
                        }
                    }
                    if(add){
                        val js = JSONObject()
                        js.put("image", requireContext().filesDir.toString() + "/" + fileName)
                        js.put("go", slideBanner?.optString("go") ?: "")
                        js.put("goValueEn", slideBanner?.optString("goValueEn") ?: "")
                        js.put("goValueZh", slideBanner?.optString("goValueZh") ?: "")
                        // showOrder falls back to 99999 when the banner has none.
                        js.put("showOrder", slideBanner?.optInt("showOrder", 99999))
                        // isDefault falls back to "N" when slideBanner is null.
                        js.put("isDefault", slideBanner?.optString("isDefault") ?: "N")
                        js.put("slotId", slideBanner?.optString("slotId") ?: "")
                        slideBannerViewImageList.add(js)
                    }
                    if (toDownloadSlideBannerImageListLoadedCount == (app.slideBannerList?.length() ?: 0)) {
                        try {
                            requireActivity().runOnUiThread { showSlideBanner() }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                        loadingSlideBannerImages = false
                        break@slideBannerList
                    }
                    continue@slideBannerList
                }

                // Each download settles its entry exactly once, through either the response or the
                // error callback. Whichever settles last calls showSlideBanner.
                val downloadImage = DownloadImage(Request.Method.GET,
                    imageUrl,
                    { response: ByteArray? ->
                        synchronized(this) {
                            ALog.i("loadSlideBanner", "synchronized response")
                            if (response != null) {
                                try {
                                    // Saving under the same fileName lets the next load find it at
                                    // the exists() check and skip the download.
                                    val fos = requireActivity().openFileOutput(
                                        fileName,
                                        Context.MODE_PRIVATE
                                    )
                                    fos.write(response);
                                    fos.close()

                                    val js = JSONObject()
                                    js.put(
                                        "image",
                                        requireContext().filesDir.toString() + "/" + fileName
                                    )
                                    js.put("go", slideBanner?.optString("go") ?: "")
                                    js.put("goValueEn", slideBanner?.optString("goValueEn") ?: "")
                                    js.put("goValueZh", slideBanner?.optString("goValueZh") ?: "")
                                    js.put("showOrder", slideBanner?.optInt("showOrder", 99999))
                                    js.put("isDefault", slideBanner?.optString("isDefault") ?: "N")
                                    js.put("slotId", slideBanner?.optString("slotId") ?: "")
                                    slideBannerViewImageList.add(js)
                                    ALog.i(
                                        "loadSlideBanner",
                                        "slideBannerViewImageList add"
                                    )
                                } catch (e: Exception) {
                                    ALog.i("loadSlideBanner ERROR", "UNABLE TO DOWNLOAD FILE")
                                    e.printStackTrace()
                                }
                            }
                            // The pre-increment runs even when the response is null, so an empty
                            // body still counts as settled.
                            ALog.i(
                                "loadSlideBanner",
                                "toDownloadSlideBannerImageListLoadedCount 3: " + ++toDownloadSlideBannerImageListLoadedCount
                            )
                            ALog.i(
                                "loadSlideBanner",
                                "compare size 3: " + (app.slideBannerList?.length() ?: 0)
                            )
                            // Only the last settled entry shows the banner and releases the
                            // loading guard.
                            if (toDownloadSlideBannerImageListLoadedCount == (app.slideBannerList?.length() ?: 0)) {
                                ALog.i(
                                    "loadSlideBanner",
                                    "done3.: $toDownloadSlideBannerImageListLoadedCount"
                                )
                                try {
                                    requireActivity().runOnUiThread { showSlideBanner() }
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                }
                                loadingSlideBannerImages = false
                            }
                        }
                    },
                    fun(error: VolleyError) {
                        error.printStackTrace()
                        ALog.i(
                            "loadSlideBanner",
                            "toDownloadSlideBannerImageListLoadedCount: " + ++toDownloadSlideBannerImageListLoadedCount
                        )
                        // A failed download adds no entry but still counts, so the rest of the
                        // banners can show.
                        if (toDownloadSlideBannerImageListLoadedCount == (app.slideBannerList?.length() ?: 0)) {
                            try {
                                requireActivity().runOnUiThread { showSlideBanner() }
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            }
                            loadingSlideBannerImages = false
                        }
                    },
                    null)

                // Each image gets its own request queue, built on HurlStack with TlsSocketFactory.
                val requestQueue = Volley.newRequestQueue(activity, HurlStack(null, TlsSocketFactory()))
                requestQueue.add(downloadImage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Unregistering first keeps the callback from being registered twice when this runs again.
     */
    private fun onInfinitePageChangeCallback(listSize: Int) {
        ALog.i("bannerViewPager","onInfinitePageChangeCallback")
        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(bannerSliderInfinitePageChangeCallback)
        _binding?.bannerViewPager?.registerOnPageChangeCallback(bannerSliderInfinitePageChangeCallback)
    }

    private fun AutoPuasePlay() {
        ALog.i("bannerViewPager", "Image Slider AutoPuasePlay")
    }
    override fun onDestroyView() {
        super.onDestroyView()

        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(bannerSliderInfinitePageChangeCallback)
        // The adapter is cleared and the callback removed before the binding is dropped, so the
        // pager keeps no hold on this view.
        _binding?.bannerViewPager?.adapter = null

        _binding = null
    }




    // Interface
    override fun voiceBalanceUpdated() {
    }

    override fun dataBalanceUpdated() {
    }

    override fun lineSwapUpdated() {
    }


    /**
     * Disabling pull-to-refresh also stops a spinner that is running. Enabling it leaves the
     * spinner as it is.
     */
    override fun swipeRefresh(show: Boolean) {
        this.mainSwipeRefresh?.isEnabled = show
        if (!show) {
            this.mainSwipeRefresh?.isRefreshing = false
        }
    }

    private fun stopBgFCMCheck() {
        ALog.d("Dashboard", "stopBgFcmCheck")

    }


    override fun onRefresh() {

        ALog.i("swipeRefresh", "onRefresh")
        // Show more button
        if (_binding != null) {
            // Puts the day-pass "more" button back to its collapsed label at a 36 dp width.
            _binding?.dashboardDatapassShowMoreImg?.text = getText(R.string.more)

            val layoutParams = (_binding!!.dashboardDatapassShowMoreImg
                .layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.width = DensityUtil.toPx(requireActivity(), 36)
            _binding!!.dashboardDatapassShowMoreImg.layoutParams = layoutParams

        }

        // Balances show a calculating placeholder and loading rows until the session reload fills
        // them.
        _binding?.dashboardVoiceBalance?.text = getString(R.string.calculating)
        _binding?.dashboardVoiceBalanceSummary?.text = ""
        _binding?.dashboardVoiceSecondBalance?.text = ""
        _binding?.dashboardVoiceSecondBalanceSummary?.text = ""

        _binding?.dashboardVoiceLayoutLongClickGuide?.text = ""


        _binding?.dashboardDaypassLayoutPackageList?.removeAllViews()
        _binding?.dashboardDaypassLayoutPackageList?.addView(
            Loading.inflateListLoadingIndicator(
                requireActivity(), null, true, 10, 0
            )
        )

        _binding?.dashboardVoiceFreeCallList?.removeAllViews()
        _binding?.dashboardVoiceFreeCallList?.addView(
            Loading.inflateListLoadingIndicator(
                requireActivity(), null, true, 10, 0
            )
        )

        // The placeholders above are set even when detached. Only the server check needs the
        // fragment attached.
        if (!isAdded) return


        preRefresh()

        // Delay before checking the server status
        Handler(Looper.getMainLooper()).postDelayed(
            {
                try {
                    ALog.i("swipeRefresh", "onRefresh1")

                    callbackToMain?.checkServerStatus(SessionGetServerStatusCallback(
                        successCallback = {
                            callbackToMain?.reloadSessionInfo(SessionRefreshCallback(
                                            failedCallback = {
                                                if ((activity as MainActivity?)?.checkAppAuthenticationThenGoHomePageIfFailed(
                                                        true
                                                    ) != true
                                                ) {
                                                    Helper.showNotLoginDialog(activity as MainActivity?)
                                                }
                                            },
                                            exception = exception@ {
                                                // Once the activity is finishing or destroyed, the
                                                // auth check and login dialog are skipped.
                                                if (activity?.isFinishing == true || activity?.isDestroyed == true) return@exception
                                                // The auth check and dialog are posted to the main
                                                // looper 100 ms later rather than run in the
                                                // callback.
                                                android.os.Handler(Looper.getMainLooper()).postDelayed({
                                                 if (
                                                            (activity as MainActivity?)?.checkAppAuthenticationThenGoHomePageIfFailed(true) != true
                                                        ) {
                                                            Helper.showNotLoginDialog(activity as MainActivity)
                                                        }
                                                }, 100)
                                            },
                                            successCallback = {
                                                hasShownNoLinePrompt = false
                                                if (_binding != null) {
                                                    // A session reply arriving after the fragment is
                                                    // detached does nothing.
                                                    if (!isAdded) return@SessionRefreshCallback
                                                    ALog.i(
                                                        "UseSimRefresh",
                                                        "onRefresh"
                                                    )

                                                    try {
                                                        // Turns pull-to-refresh back on once the session
                                                        // reload succeeds.
                                                        swipeRefresh(true)
                                                    } catch (e: UninitializedPropertyAccessException) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            })
                                    )
                        },
                        failedCallback = {
                                         ALog.i("checkServerStatus", "failed")

                            if (context is MainActivity) {
                                (context as MainActivity).expireSession()
                            }
                        },
                        exception = exception@ {
                            // This is the same finishing or destroyed guard as the reload
                            // exception path. Here a failed auth check expires the session.
                            if (activity?.isFinishing == true || activity?.isDestroyed == true) return@exception
                            android.os.Handler(Looper.getMainLooper()).postDelayed({
                                ALog.i("checkServerStatus", "exception")
                                    if ((activity as MainActivity?)?.checkAppAuthenticationThenGoHomePageIfFailed(false) != true) {
                                        if (context is MainActivity) {
                                            (context as MainActivity).expireSession()
                                        }
                                    }

                            }, 0)
                        }
                    ))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            800
        )
    }


    // Activity Designated Methods
    override fun onStart() {
        super.onStart()
        ALog.i("swipeRefresh", "onRefresh2")
        ALog.i("bannerViewPager", "onStart")
        AutoPuasePlay()
        if (activity as MainActivity? != null) {
            (activity as MainActivity?)?.checkAppAuthenticationThenGoHomePageIfFailed(
                false
            )
        }
    }

    override fun onResume() {
        super.onResume()
        ALog.i("bannerViewPager", "onResume")
        AutoPuasePlay()
        (activity as MainActivity?)?.callbackToFragment = this
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.showFurtherActionButtons()

        (activity as MainActivity?)?.dashboardViewPager?.isUserInputEnabled = false


        _binding?.dashboardVoiceBalance?.text = getString(R.string.calculating)
        _binding?.dashboardVoiceSecondBalance?.text = ""
        getString(R.string.login_easyLoginBox_refreshing)


        hasShownNoLinePrompt = false
        _binding?.mainSwipeRefresh?.isRefreshing = true
        val onRefresh = {
            meterNeedRefresh = true
            swipeRefresh(true)
            stopBgFCMCheck()
            hasShownNoLinePrompt = false
            callbackToMain?.reloadSessionInfo(OnActivityCreatedCallback())
        }
        ALog.i("session", "to onRefresh")
        // Re-runs the authentication check 300 ms after creation.
        Handler().postDelayed(Runnable {
                if (activity as MainActivity? != null) {
                    (activity as MainActivity?)?.checkAppAuthenticationThenGoHomePageIfFailed(
                        false
                    )
                }
        }, 300)


        Loading.removeAllViews(binding.dashboardDaypassLayoutPackageList)
        Loading.removeAllViews(binding.dashboardVoiceFreeCallList)

        // Scroll the day pass section into view
        val scrollToDaypass = Runnable {
            ALog.d("heightCalc", "smoothScrollTo 1")
            _binding?.dashboardScroll?.smoothScrollTo(0, _binding?.dashboardDaypassLayout?.top ?: 0)
        }
        // Scroll the voice section into view
        val scrollToVoice = Runnable {
            ALog.d("heightCalc", "smoothScrollTo 2")
            _binding?.dashboardScroll?.smoothScrollTo(0, _binding?.dashboardVoiceLayout?.top ?: 0)
        }

        // The scroll is repeated at 50, 100, 200 and 500 ms so it ends at the section's top even
        // if that top moves while the layout settles.
        binding.dashboardDaypassUnlimitedPackage.setOnClickListener {
            Handler(Looper.getMainLooper()).postDelayed(scrollToDaypass, 50)
            Handler(Looper.getMainLooper()).postDelayed(scrollToDaypass, 100)
            Handler(Looper.getMainLooper()).postDelayed(scrollToDaypass, 200)
            Handler(Looper.getMainLooper()).postDelayed(scrollToDaypass, 500)
        }
        binding.dashboardVoiceDetailHeader.setOnClickListener {
            Handler(Looper.getMainLooper()).postDelayed(scrollToVoice, 50)
            Handler(Looper.getMainLooper()).postDelayed(scrollToVoice, 100)
            Handler(Looper.getMainLooper()).postDelayed(scrollToVoice, 200)
            Handler(Looper.getMainLooper()).postDelayed(scrollToVoice, 500)
        }

    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentDashboardBinding.inflate(inflater, container, false)

        fbLogger.logStart("Dashboard")

        Loading.removeAllViews(binding.dashboardDaypassLayoutPackageList)
        Loading.removeAllViews(binding.dashboardVoiceFreeCallList)


        // Show dashboard AD slideshow/banner
        this.slideBannerViewImageList = ArrayList()

        val bannerView = _binding?.bannerView?.inflate()
        // A null list compares unequal to 0 and takes the load path. loadSlideBanner then
        // collapses the banner.
        if (app.slideBannerList?.length() == 0 || Account.isNoLine(app)) {
            ALog.i("onCreateView", "1")
        } else {
            ALog.i("onCreateView", "2")
            onResume()
            if (app.lang.equals(app.LANG_EN_HK)) {
                slideBannerloadedLangage = "En"
            } else {
                slideBannerloadedLangage = "Zh"
            }
            loadSlideBanner()

            if (_binding != null) {
                (_binding!!.bannerViewPager.getChildAt(0) as RecyclerView).setOnTouchListener { v: View?, event: MotionEvent ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> AutoPuasePlay()
                        MotionEvent.ACTION_UP -> _binding?.mainSwipeRefresh?.post {
                            _binding?.mainSwipeRefresh?.isEnabled = true
                        }
                        MotionEvent.ACTION_CANCEL -> if (_binding != null) {
                            _binding!!.mainSwipeRefresh.post {
                                _binding!!.mainSwipeRefresh.isEnabled = true
                            }
                        }
                        else -> if (_binding != null) {
                            _binding!!.mainSwipeRefresh.post {
                                _binding!!.mainSwipeRefresh.isEnabled = true
                            }
                        }
                    }
                    // Returning false leaves the touch to the pager, so swiping still works.
                    false
                }

            }

        }

        // The view is built before onViewCreated wires the refresh listener to it.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var delay = 50
        Handler(Looper.getMainLooper()).postDelayed({
            ALog.d("Dashboard", "onViewCreated: delay hit")
            requireActivity().runOnUiThread() { run{
            } }

        }, delay.toLong())
        checkNotificationStatus()
        if (_binding != null) {

            // The fragment is the refresh listener, and the spinner shows from the start until a
            // refresh result arrives.
            _binding!!.mainSwipeRefresh.setOnRefreshListener(this)
            _binding!!.mainSwipeRefresh.setColorSchemeColors(requireActivity().getColor(R.color.cyan))
            _binding!!.mainSwipeRefresh.isRefreshing = true
        }
    }

    init {
        // Touch event detection is turned off for this fragment from construction.
        this.hasTouchEventDetection = false
    }
}
