package com.quaravia.sim.UI.Dashboard

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.app
import com.quaravia.sim.birdieNetwork.Common.DownloadImage
import app.util.TlsSocketFactory
import com.quaravia.sim.databinding.FragmentDashboardBinding
import java.io.File
import org.json.JSONObject

// DashboardFragment handles the dashboard screen: scroll restoring and listening, preparing the dashboard,
// refreshing, and showing the daypass banners. Members declared in the rest of the class and used here:
//   fun callSlideBannerList()
//   private fun loadSlideBanner()
//   private fun setDaypassBannerImage(result: File, imageName: String, inx: Int)
//   private fun setLocalDataLayout()
//   private fun setLocalVoiceLayout()
//   private fun showNews()
//   private fun showStampPrompt()
//   private fun startBgFCMCheck()
//   fun convertNecessaryInfo()
//   fun setLayout()
//   fun setLayoutText()
//   fun setListener()
//   fun swipeRefresh(show: Boolean)
class DashboardFragment : BaseFragment() {

    private var _binding: FragmentDashboardBinding? = null

    /**
     * This Handler binds to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    private var dataLeftPercent = 0
    private var voiceLeftPercent = 0

    var meterNeedRefresh = true
    private var needLoading = true
    var daypassIsOn = false

    var goToBillPage = false
    var hasShownNoLinePrompt = false

    //Scroll position
    var beforeBeingOverridenByWrongPos = 0
    var dashboardScrollCachedYPos = 0


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restore the scroll position once the view has been laid out
        view.post {
            // The inner post queues behind the first, so the scroll restore runs after the first
            // layout pass, when the content height is known. The view is made visible only after
            // scrollTo, so the jump is not seen.
            handler.post {
                try {
                    ALog.d("Dashboard", "onViewCreated: scroll to " + beforeBeingOverridenByWrongPos + " from " + _binding?.dashboardScroll?.scrollY);
                    _binding?.dashboardScroll?.scrollTo(0, beforeBeingOverridenByWrongPos)
                    _binding?.dashboardScroll?.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        _binding?.dashboardScroll?.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                ALog.d(
                    "heightCalc",
                    "onViewCreated Scroll X: $scrollX, Scroll Y: $scrollY. " + _binding?.dashboardScroll?.measuredHeight
                )

                // Every scroll overwrites this cached position. It is a separate field from
                // beforeBeingOverridenByWrongPos, which holds the position restored on view
                // creation.
                dashboardScrollCachedYPos = scrollY
            }

        })
    }

    private fun prepareShowDashboard() {
        ALog.d("Dashboard", "prepareShowDashboard")
        // With no line or a line pending payment, this returns without touching loading, flags or
        // layout.
        if (Account.isNoLine(app) || Account.isLinePendingPayment(app)) return
        if (!Account.canCallBillDetail(app))
        {

            // When bill detail cannot be called, the dashboard is built locally with empty meters
            // instead of through initFragment.
            hasShownNoLinePrompt = true
            // If activity is null, none of this block runs.
            activity?.runOnUiThread {
                convertNecessaryInfo()

                setLayout()

                setListener()

                setLayoutText()


                swipeRefresh(false)
                // Loading is hidden 500 ms after the swipe indicator is stopped.
                handler.postDelayed({
                    callbackToMain?.hideLoading()
                }, 500)
                needLoading = false
                meterNeedRefresh = false

                _binding?.dashboardDataExpandable?.collapse()
                _binding?.dashboardVoiceExpandable?.collapse()
                _binding?.dashboardDaypassExpandable?.collapse()
                _binding?.dashboardRoamingExpandable?.collapse()

                // The percentages are zeroed before the local layouts read them, so both meters
                // show empty.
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
            callbackToMain?.refreshNotificationCenter()
            callbackToMain?.setMenuProfile()

            ALog.d("RELOAD", " dashboard - showNews / showStampPrompt")

            // News and the stamp prompt are skipped when the user still needs forced eKYC at
            // login.
            if (!Account.isB4RnrUserNeedForceEkycAtLoginOpenApp(app))
            {
                showNews()
                showStampPrompt()
            }

            setDaypassBanner()

            // The flag is cleared before navigating so the bill page opens only once. This branch
            // skips initFragment and startBgFCMCheck.
            if (goToBillPage) {
                goToBillPage = false
                callbackToMain?.goToCurrentBill()
            } else {
                initFragment()

                swipeRefresh(false)
                handler.postDelayed({
                    callbackToMain?.hideLoading()
                }, 500)
                needLoading = false
                meterNeedRefresh = false
                // Starts the background check loop that refreshDashboardRunnable continues.
                startBgFCMCheck()
            }
        }


    }


    // Refreshes when the dashboard info asks for it, otherwise schedules the next check
    private val refreshDashboardRunnable = Runnable {
        // This check reschedules itself through startBgFCMCheck until the fragment is visible and
        // the dashboard info asks for a refresh.
        if (isVisible && app.dashBoardInfo != null && app.dashBoardInfo!!.needRefresh) {
            refreshFcm()
        } else {
            startBgFCMCheck()
        }
    }


    private fun refreshFcm() {
        // The meter is marked stale before the refresh starts.
        meterNeedRefresh = true
        swipeRefresh(true)
        callSlideBannerList()
    }

    private fun setDaypassBanner()
    {
        // requireContext and requireActivity throw IllegalStateException when the fragment is
        // detached. That exception is caught here so banner setup is dropped instead of crashing.
        try {
            loadSlideBanner()
                ALog.d("XXXX", "setDaypassBanner 1: " + app().daypassConfig);
                // If the config is missing or has no "dashboardBannerList", the whole row is
                // hidden.
                if (app().daypassConfig != null && app().daypassConfig?.has("dashboardBannerList") == true) {
                            val jsonArray = app().daypassConfig!!.getJSONArray("dashboardBannerList")
                            // Only the first three entries are read. A missing entry stays null,
                            // and its banner counts as not shown.
                            val jsonObject1 = if (jsonArray.length() >= 1) jsonArray.get(0) as JSONObject else null
                            val jsonObject2 = if (jsonArray.length() >= 2) jsonArray.get(1) as JSONObject else null
                            val jsonObject3 = if (jsonArray.length() >= 3) jsonArray.get(2) as JSONObject else null

                            // optBoolean gives false when "showBanner" is absent.
                            val showBanner1 = jsonObject1?.optBoolean("showBanner") ?: false
                            val showBanner2 = jsonObject2?.optBoolean("showBanner") ?: false
                            val showBanner3 = jsonObject3?.optBoolean("showBanner") ?: false

                            if (!showBanner1 && !showBanner2 && !showBanner3) {
                                ALog.d("XXXX", "!!! GONE2");
                                _binding?.dashboardDaypassBannerRow?.visibility = View.GONE
                                daypassIsOn = false
                            } else {
                                // Both gaps are reset before being shown again. The first gap
                                // shows only when banners 1 and 2 are both shown. The second shows
                                // when banner 3 and either earlier banner are shown. For example,
                                // banners 1 and 3 alone give gap hidden and gap2 visible.
                                _binding?.daypassBannerViewGap?.visibility = View.GONE
                                _binding?.daypassBannerViewGap2?.visibility = View.GONE

                                if (showBanner1 && showBanner2) {
                                    _binding?.daypassBannerViewGap?.visibility = View.VISIBLE
                                }

                                if (showBanner2 && showBanner3 || showBanner1 && showBanner3) {
                                    _binding?.daypassBannerViewGap2?.visibility = View.VISIBLE
                                }
                            }

                            _binding?.daypassBannerView1?.visibility = if (showBanner1) View.VISIBLE else View.GONE
                            _binding?.daypassBannerView2?.visibility = if (showBanner2) View.VISIBLE else View.GONE
                            _binding?.daypassBannerView3?.visibility = if (showBanner3) View.VISIBLE else View.GONE

                            if (showBanner1) {
                                // The display language picks which banner URL key is read.
                                val photoUrl = jsonObject1!!.getString(if (app.lang == app.LANG_ZH_HK) "bannerZh" else "bannerEn")
                                val editedPhotoUrl = photoUrl.replace("://", "_").replace("/", "_")
                                val file = File(requireContext().filesDir, editedPhotoUrl)

                                if (file.exists()) {
                                    // The last argument is the banner slot: 0, 1 or 2 for the
                                    // first, second or third entry.
                                    setDaypassBannerImage(file, editedPhotoUrl, 0)
                                } else {
                                    val imageRequest = DownloadImage(
                                        Request.Method.GET,
                                        photoUrl,
                                        { response ->
                                            if (response == null) {
                                                // A null response writes nothing and leaves the slot
                                                // without an image.
                                                return@DownloadImage
                                            }
                                            try {
                                                // MODE_PRIVATE writes into filesDir, the same
                                                // directory the exists() check reads, so later calls
                                                // find the file and skip the download.
                                                val outputStream = requireActivity().openFileOutput(editedPhotoUrl, AppCompatActivity.MODE_PRIVATE)
                                                outputStream.write(response)
                                                outputStream.close()
                                                setDaypassBannerImage(File(requireContext().filesDir, editedPhotoUrl), editedPhotoUrl, 0)
                                            } catch (e: Exception) {
                                                ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                                                e.printStackTrace()
                                            }
                                        },
                                        {
                                            it.printStackTrace()
                                        },
                                        null
                                    )
                                    // Each download gets its own request queue built on
                                    // TlsSocketFactory.
                                    val queue = Volley.newRequestQueue(activity, HurlStack(null, TlsSocketFactory()))

                                    queue.add(imageRequest)
                                }
                            }

                            if (showBanner2) {
                                val photoUrl = jsonObject2!!.getString(if (app.lang == app.LANG_ZH_HK) "bannerZh" else "bannerEn")
                                val editedPhotoUrl = photoUrl.replace("://", "_").replace("/", "_")
                                val file = File(requireContext().filesDir, editedPhotoUrl)

                                if (file.exists()) {
                                    setDaypassBannerImage(file, editedPhotoUrl, 1)
                                } else {
                                    val imageRequest = DownloadImage(
                                        Request.Method.GET,
                                        photoUrl,
                                        { response ->
                                            if (response == null) {
                                                return@DownloadImage
                                            }
                                            try {
                                                val outputStream = requireActivity().openFileOutput(editedPhotoUrl, AppCompatActivity.MODE_PRIVATE)
                                                outputStream.write(response)
                                                outputStream.close()
                                                setDaypassBannerImage(File(requireContext().filesDir, editedPhotoUrl), editedPhotoUrl, 1)
                                            } catch (e: Exception) {
                                                ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                                                e.printStackTrace()
                                            }
                                        },
                                        {
                                            it.printStackTrace()
                                        },
                                        null
                                    )
                                    val queue = Volley.newRequestQueue(activity, HurlStack(null, TlsSocketFactory()))

                                    queue.add(imageRequest)
                                }
                            }

                            if (showBanner3) {
                                val photoUrl = jsonObject3!!.getString(if (app.lang == app.LANG_ZH_HK) "bannerZh" else "bannerEn")
                                val editedPhotoUrl = photoUrl.replace("://", "_").replace("/", "_")
                                val file = File(requireContext().filesDir, editedPhotoUrl)

                                if (file.exists()) {
                                    setDaypassBannerImage(file, editedPhotoUrl, 2)
                                } else {
                                    val imageRequest = DownloadImage(
                                        Request.Method.GET,
                                        photoUrl,
                                        { response ->
                                            if (response == null) {
                                                return@DownloadImage
                                            }
                                            try {
                                                val outputStream = requireActivity().openFileOutput(editedPhotoUrl, AppCompatActivity.MODE_PRIVATE)
                                                outputStream.write(response)
                                                outputStream.close()
                                                setDaypassBannerImage(File(requireContext().filesDir, editedPhotoUrl), editedPhotoUrl, 2)
                                            } catch (e: Exception) {
                                                ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                                                e.printStackTrace()
                                            }
                                        },
                                        {
                                            it.printStackTrace()
                                        },
                                        null
                                    )
                                    val queue = Volley.newRequestQueue(activity, HurlStack(null, TlsSocketFactory()))
                                    queue.add(imageRequest)
                                }
                            }
                        } else {
                            ALog.d("XXXX", "!!! GONE");
                            _binding?.dashboardDaypassBannerRow?.visibility = View.GONE
                            daypassIsOn = false
                        }
        } catch (e: IllegalStateException) {
            ALog.e("setDaypassBanner", "IllegalStateException")
            e.printStackTrace()
        }

    }
}
