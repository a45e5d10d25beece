/*
 * Drives the account dashboard screen. Each load runs a fixed chain of requests: the slide-banner
 * list, bills, disconnection and delivery status, the usage summary, notifications and news. It
 * then renders the data and voice meters, the SMS, MMS and video counts, the day pass and roaming
 * panels, and a swipeable promotion banner. Each request's callback starts the next one, and most
 * steps move on even after a failure, so the screen is drawn from whatever the shared app object
 * holds. Fragment flags such as needLoading, meterNeedRefresh and isReady decide whether a full
 * reload runs and whether the meters animate. While the screen is visible, a handler polls every
 * 10 seconds and restarts the chain when the dashboard info asks for a refresh.
 */
package com.quaravia.sim.UI.Dashboard

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Hardcode
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.NetworkSingleton
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.Model.Bill.SuspendState
import com.quaravia.sim.Model.Bill.TBIR0State
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieButton
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.ContactInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.NewsDetail
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.DownloadImage
import app.util.TlsSocketFactory
import com.quaravia.sim.databinding.FragmentDashboardBinding
import com.quaravia.sim.fcm.RemotePushData
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Calendar
import kotlin.UninitializedPropertyAccessException
import kotlin.text.Charsets
import net.cachapa.expandablelayout.ExpandableLayout
import org.json.JSONObject

/**
 * The fragment holds its view binding only between onCreateView and onDestroyView. Its cached
 * banner list, scroll offset, banner height and day pass flag outlive the view, so a recreated
 * view can restore the banner height, the day pass row and the scroll position before new data
 * arrives.
 */
class DashboardFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Other methods reach views through safe
     * calls, so network callbacks that land after the view is gone skip their view updates instead
     * of touching stale views.
     */
    private var _binding: FragmentDashboardBinding? = null

    /**
     * Filled by getNews and handed to the news dialog by showNews. When a news response fails to
     * parse, it keeps whatever value the previous successful load left in it.
     */
    private var newsDetail: NewsDetail? = null

    /**
     * True when the next resume or refresh must run the whole request chain with the loading
     * spinner. Cleared once a load has drawn the screen. Its inverse is passed to several API
     * calls as their last argument.
     */
    var needLoading = true
    /**
     * Passed as the animation argument of the meters' toPercent calls. It is true from the start
     * of a reload until that reload finishes drawing; the zero-quota data meter and the
     * over-allowance voice meter pass false instead.
     */
    private var meterNeedRefresh = true
    /**
     * Makes showNews open the news dialog only on the first completed load of this fragment
     * instance. Later refreshes leave the dialog closed.
     */
    private var firstLoad = true
    /**
     * True when a limited voice plan has exactly no minutes left. It drives the orange voice
     * top-up button and the used-up texts in setLayoutText.
     */
    private var isUsedUpVoice = false
    /**
     * Set by convertNecessaryInfo when the voice entitlement is 200000 or more, or when
     * Account.isUnlimitedVoiceVas is true. The voice meters then show 100%, the thereafter row is
     * hidden and the voice top-up button is removed.
     */
    private var unlimitedVoice = false
    /**
     * Set by anchorDaypass so that onActivityCreated expands the day pass panel and scrolls to it
     * once the view exists.
     */
    private var needAchorDaypass = false
    /**
     * Set by anchorVoice so that onActivityCreated expands the voice panel and scrolls to it once
     * the view exists.
     */
    private var needAnchorVoice = false
    /**
     * True once at least one day pass banner image has been bound, false when no banner is
     * configured. onCreateView reads it to show the banner row at once on a recreated view, before
     * the images load again.
     */
    var daypassIsOn = false
    private var hasVideoUsage = false
    private var hasSms = false
    private var hasMms = false
    /**
     * When set, prepareShowDashboard opens the current bill instead of doing the normal finish,
     * and clears the flag first so this happens only once. The lost SIM branches in setLayout also
     * clear it.
     */
    var goToBillPage = false
    /**
     * Set whenever the account has no line, is awaiting payment, or cannot call bill detail.
     */
    var hasShownNoLinePrompt = false
    /**
     * Gate for the IDD switch listener. Every programmatic isChecked change is wrapped in false
     * and true around it, so those changes do not start the toggle flow.
     */
    private var isIddToggleEnabled = false
    /**
     * True after a load has drawn the layout, or after a resume that needed no reload. Until then
     * a swipe-to-refresh is cancelled at once.
     */
    var isReady = false
    /**
     * Set while a finger is down or moving on the banner pager. The auto-scroll runnable then
     * reschedules itself instead of changing the page.
     */
    private var suspendAutoScroll = false
    /**
     * Guard that stops loadSlideBanner from starting a second pass while one is still waiting for
     * downloads. It is cleared when the last banner entry has been handled.
     */
    private var loadingSlideBannerImages = false
    /**
     * Counts banner entries handled in the current loadSlideBanner pass, whether skipped, read
     * from cache, downloaded or failed. Reaching the list length triggers showSlideBanner, which
     * also reads this count to spot a stale two-banner loop list.
     */
    private var toDownloadSlideBannerImageListLoadedCount = 0
    /**
     * Last banner container height in pixels. A value of 1 means the banner was hidden, so
     * onCreateView restores only values above 1.
     */
    private var bannerCachedHeight = 0
    //Scroll position
    var beforeBeingOverridenByWrongPos = 0

    private lateinit var dataLastUpdate: String             // Last update date for display
    private lateinit var dataTotal: String                  // Total data for display
    private lateinit var dataLeft: String          // Data left for display
    /**
     * Remaining data as a whole percentage of the total, from 0 to 100. Computed in
     * convertNecessaryInfo and forced to 0 for restricted accounts before the meters are redrawn.
     */
    private var dataLeftPercent : Int = 0
    private lateinit var voiceTotal: String                 // Total voice for display
    /**
     * Entitlement minus usage before clamping, so a negative value means usage beyond the
     * allowance. setLocalVoiceLayout uses the sign to decide whether the thereafter row is shown.
     */
    private var voiceLeft : Long = 0
    private lateinit var voiceLeftDisplay: String  // Voice left for display
    private var voiceLeftPercent : Int = 0
    private lateinit var mms: String                        // MMS
    private lateinit var thereafterVoice: String   // Thereafter voice usage
    private lateinit var videoCall: String
    private lateinit var smsIntra: String                   // Intra SMS
    private lateinit var smsInter: String                   // Inter SMS
    /**
     * Mirrors the swipe indicator state, set together with it in swipeRefreshState.
     */
    private var isSwipeRefresh = false
    /**
     * One-shot callbacks for callers waiting on a refresh. setLayout or onResumeCheckingSuccess
     * calls each one with null and then clears it, so each runs at most once per request.
     */
    var afterRefreshCallback : CommonCallback? = null
    var afterRefreshCallback2 : CommonCallback? = null

    /**
     * When set, the next setLayout runs the lost SIM flow. Every branch of that flow clears the
     * flag again.
     */
    var isLostSim = false
    /**
     * Written by the scroll listener installed in onViewCreated. It is replayed 300 ms after a
     * recreated view appears, provided banners are already loaded.
     */
    var dashboardScrollCachedYPos : Int = 0 //scroll position memory

    /**
     * Handler() binds to the Looper of the thread that creates the fragment, and the delayed
     * scrolls and refresh checks run there.
     */
    private val handler = Handler()
    /**
     * Separate handler for banner auto-scroll. Clearing its queue in autoScrollBanner therefore
     * cannot drop the refresh poll or the panel scrolls queued on handler.
     */
    private val slideBannerHandler = Handler()

    /**
     * IDD state copied from the account info by setIddRoamingInfo and shown on the switch by
     * setRoamingLayout.
     */
    internal val iddInfo = RoamingIDDInfo()

    /**
     * Banner page saved in onPause and restored by showSlideBanner; -1 means no page is saved.
     * swipeRefreshState resets it, so a manual refresh starts from the default page.
     */
    private var bannerViewItemBeforePause = -1

    /**
     * Scrolls the dashboard so the voice section's top offset reaches the top. anchorVoice posts
     * this 300 ms after toggling the panel. Nothing happens once the view is gone.
     */
    private fun anchorVoiceScroll(fragment: DashboardFragment) {
        ALog.d("heightCalc","smoothScrollTo 5")
        if(fragment._binding != null){
            fragment._binding?.dashboardScroll?.smoothScrollTo(0,fragment._binding?.dashboardVoiceLayout?.top ?: 0)
        }
    }

    /**
     * Scrolls the dashboard to the day pass section's top offset. anchorDaypass posts this 300 ms
     * after toggling the panel. Nothing happens once the view is gone.
     */
    private fun anchorDaypassScroll(fragment: DashboardFragment) {
        ALog.d("heightCalc","smoothScrollTo 4")
        if(fragment._binding != null){
            fragment._binding?.dashboardScroll?.smoothScrollTo(0,fragment._binding?.dashboardDaypassLayout?.top ?: 0)
        }
    }

    /**
     * Each page selection, whether from a swipe or from the auto-scroll itself, restarts the
     * auto-scroll timer. This keeps auto-play going and delays the next move a full timeout after
     * a manual swipe.
     */
    private val slideBannerAutoLoopCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            autoScrollBanner()
        }
    }

    /**
     * Banner entries ready to display, each a JSON object holding a local image path, go,
     * goValueEn, goValueZh, showOrder, isDefault and slotId. It survives reloads and is emptied
     * only when a new list arrives or the language changes.
     */
    private var slideBannerViewImageList = ArrayList<JSONObject>()

    /**
     * Language suffix, En or Zh, of the images currently in slideBannerViewImageList. A change
     * empties the list so images in the other language are not mixed in.
     */
    private var slideBannerloadedLangage = ""

    // Wraps the banner pager around when it settles on one of the two extra edge pages
    private val bannerSliderInfinitePageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Waits for IDLE so the jump happens after the swipe has settled. With 3 banners, settling
        // on position 4 jumps to 1 and settling on 0 jumps to 3, both without animation, so the
        // wrap looks like a continuous loop.
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            val size = slideBannerViewImageList.size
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

    /**
     * Schedules one auto-scroll step from slideBannerConfig. Nothing is scheduled unless autoplay
     * is Y; otherwise the step runs after autoplayTimeout ms, which is 0 when missing. Each move
     * selects a page, fires slideBannerAutoLoopCallback and so schedules the following step.
     */
    private fun autoScrollBanner() {
        val autoPlay = (app.slideBannerConfig?.optString("autoplay") ?: "N") == "Y"
        val autoPlayTimeout : Int = app.slideBannerConfig?.optInt("autoplayTimeout") ?: 0
        var loop = (app.slideBannerConfig?.optString("loop") ?: "N") == "Y"

        // Looping needs at least two banners. With one, the timer stops once the last page is
        // reached.
        if(slideBannerViewImageList.size <= 1){
            loop = false
        }


        // Posted runnables carry message code 0, so this drops any pending step and keeps a single
        // timer running. It also clears the queue when autoplay has just been turned off.
        slideBannerHandler.removeMessages(0)
        if(!autoPlay){
            return
        }

        val r = Runnable {
            if(_binding != null){
                if (suspendAutoScroll) {
                    slideBannerHandler.postDelayed({ autoScrollBanner() }, autoPlayTimeout.toLong())
                    return@Runnable
                }

                val curTab = _binding?.bannerViewPager?.currentItem ?: 0

                // itemCount here is the index of the last page. With 3 pages it is 2: on page 2 a
                // looping banner returns to page 0, while a non-looping one stays put and the
                // timer chain ends because nothing new is posted.
                val itemCount = (_binding?.bannerViewPager?.adapter?.itemCount ?: 0) - 1

                if(curTab >= itemCount){
                    if(loop){
                        _binding?.bannerViewPager?.setCurrentItem(0)
                    }
                }
                else{
                    // Advancing by one animates to the next page. That selection schedules the
                    // next step through the page callback.
                    _binding?.bannerViewPager?.setCurrentItem(_binding?.bannerViewPager?.currentItem?.plus(1) ?: 0)
                }
            }
        }

        slideBannerHandler.postDelayed(r, autoPlayTimeout.toLong())
    }

    /**
     * Entry point of the full reload chain. A fetched list replaces app.slideBannerList and
     * empties slideBannerViewImageList, so loadSlideBanner rebuilds it. A failed fetch sets the
     * list to null, which hides the banner. getBill runs in both cases.
     */
    internal fun callSlideBannerList(){
        val baseActivity = activity as BaseActivity
        NormalApiRequest.getSlideBannerList(app, baseActivity, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                ALog.d("slide banner","got list")
                try {
                    // A response that is not a JSONObject throws here. The catch then leaves both
                    // the old app list and the cached entries in place.
                    obj as JSONObject
                    app.slideBannerList = obj.optJSONArray("banners")
                    slideBannerViewImageList.clear()
                } catch (e : Exception) {
                    e.printStackTrace()
                }
                getBill()
            }
            override fun onFail() {
                app.slideBannerList = null
                getBill()
            }
        })
    }

    /**
     * Makes each panel's arrow match its current expansion state: up when expanded, down
     * otherwise. setLayoutBeforeNetworkRequest calls it after drawing from cached data.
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

    /**
     * Starts the plan description request for the account's monthly plan code, or for an empty
     * code when account info is missing. Its success continues to notifications and news.
     */
    internal fun getAccountInfo() {
        ALog.d("dashboard", "charge mth plan: " + (app.accountInfo?.chargeMthPlan ?: ""))
        getPlanDesc(app.accountInfo?.chargeMthPlan ?: "")
    }

    /**
     * Bills are fetched only for an account that has a line and may call bill detail. Both
     * outcomes of that request go on to the disconnection status. Every other account skips the
     * bill, disconnection and delivery steps and goes straight to getDashboardInfo.
     */
    private fun getBill() {
        if (!Account.isNoLine(app) && Account.canCallBillDetail(app)) {
            val baseActivity = activity as BaseActivity
            DashboardApiRequest.getAllBill(app, baseActivity, object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    getDisconnectionStatus()
                }

                override fun onFailOkBtnClicked() {
                    getDisconnectionStatus()
                }

            }, true)
        } else {
            getDashboardInfo()
        }
    }

    /**
     * Checks the change-of-ownership status, then continues to notifications and news. A failure
     * only stops the swipe indicator and ends the chain there.
     */
    private fun getChangeOwnershipInfo() {
        val baseActivity = activity as BaseActivity
        LoginApiRequest.checkChangeOwnershipOwnerStatusWithForm(app, baseActivity, object :
            CommonCallback {
            override fun onSuccess(obj: Any?) {
                getNotification()
            }

            override fun onFailOkBtnClicked() {
                swipeRefresh(false)
            }
        })
    }

    /**
     * Reads every phone entry from the contacts provider into app.contactList as name, number and
     * thumbnail URI. Reading the provider needs the contacts read permission. A null or empty
     * cursor gives an empty list. The Range lint is suppressed because getColumnIndex is declared
     * to possibly return -1.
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
        if (contactCursor != null && contactCursor.count > 0) {
            while (contactCursor.moveToNext()) {
                val name =
                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val phoneNumber =
                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val imageUri =
                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))
                // orEmpty turns a null number into an empty string before spaces are stripped, so
                // a number written as 12 34 56 is stored as 123456.
                contactList.add(ContactInfo(name, phoneNumber.orEmpty().replace(" ", ""), imageUri))
            }
        }
        contactCursor?.close()
        app.contactList = contactList
    }

    /**
     * Runs on the UI thread. It sets the default panel expansion for the account state, then
     * either draws the restricted layout locally or requests the usage summary. requireActivity
     * throws IllegalStateException when the fragment is detached; that exception is caught, so a
     * late callback ends the chain quietly.
     */
    private fun getDashboardInfo() {
        try {
            requireActivity().runOnUiThread {
                if (needLoading) {
                    this.callbackToMain?.showLoading()
                    ALog.d("loading","show loading1")
                }
                val account = Account
                // Data and day pass open while voice and roaming close only for an account that
                // has a line, is not awaiting payment and is in no suspend hold or TBIR0 state.
                // Every other account starts with all four panels closed and their arrows pointing
                // down.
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
                // No line, pending payment, an overdue 90-day hold or a 90-day overdue TBIR0 state
                // skips the usage request. Notifications are still fetched, and the screen is
                // drawn here with closed panels and empty meters.
                if ((Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(
                        app
                    )) || account.isNoLine(app) || account.isLinePendingPayment(app) || Bill.isTBIR0(
                        app
                    ) == TBIR0State.TBIR0NinetyDaysOverdue
                ) {
                    // getNotification leads on to getNews and prepareShowDashboard.
                    // prepareShowDashboard returns at once for no line or pending payment, so for
                    // those accounts the drawing below does all the work.
                    getNotification()
                    activity?.runOnUiThread {
                        setLayout()
                        setListener()
                        setLayoutText()
                        if (app.serverDate != "") {
                            this.callbackToMain?.reloadSystemOutageLayout()
                        }
                        swipeRefresh(false)
                        handler.postDelayed({
                            this@DashboardFragment.callbackToMain?.hideLoading()
                        }, 500)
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
                        // The percentages are zeroed after setLayout, so the meters redrawn next
                        // show an empty gauge whatever usage was cached.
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
                    // The usage summary is handled by DashboardInfoCallback. The last argument is
                    // the inverse of needLoading, so a background refresh passes true.
                    DashboardApiRequest.getDashboardInfo(app, activity as BaseActivity, DashboardInfoCallback(this), !needLoading)
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the delivery lookup for the account: the paired lookup for a lost SIM, none for a
     * started and paired line or a pending payment, and the general lookup otherwise. Success and
     * failure both continue to getDashboardInfo, so a failed lookup does not stop the chain.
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
     * Ends the chain when the fragment has no activity. Otherwise both outcomes of the
     * disconnection request go on to the delivery status.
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

    /**
     * Fetches the news item, builds newsDetail in the current language and continues to
     * prepareShowDashboard. This happens on success, on failure and after a parse error alike.
     */
    private fun getNews() {
        NormalApiRequest.getNews(
            this.app,
            this.activity as BaseActivity,
            object : ApiCallback {
                override fun onSuccess(objSuccess: Any?, isCachedResult: Boolean) {
                    try {
                        val obj = objSuccess as JSONObject
                        // getJSONObject and getString throw when news, version, go, title, desc,
                        // button or image is missing. Control then jumps to the catch and the
                        // previous newsDetail is kept. titleAlt, descHtml, descAltHtml, button2,
                        // tick_off and tick_on are optional and stay empty when absent.
                        val newsObj = obj.getJSONObject("news")
                        val version = newsObj.getInt("version")
                        val go = newsObj.getString("go")

                        var title = ""
                        var titleAlt = ""
                        var desc = ""
                        var descHtml = ""
                        var descAltHtml = ""
                        var button = ""
                        var button2 = ""
                        var image = ""
                        var goUrl = ""
                        var tickOff = ""
                        var tickOn = ""


                        // Only LANG_EN_HK and LANG_ZH_HK fill the texts. Any other language leaves
                        // them all empty, while version and go are still set.
                        if (app.lang == app.LANG_EN_HK) {
                            title = newsObj.getJSONObject("title").getString("en")
                            if(newsObj.has("titleAlt")){
                                titleAlt = newsObj.getJSONObject("titleAlt").getString("en")
                            }
                            desc = newsObj.getJSONObject("desc").getString("en")
                            if(newsObj.has("descHtml")){
                                descHtml = newsObj.getJSONObject("descHtml").getString("en")
                            }
                            if(newsObj.has("descAltHtml")){
                                descAltHtml = newsObj.getJSONObject("descAltHtml").getString("en")
                            }

                            button = newsObj.getJSONObject("button").getString("en")
                            if(newsObj.has("button2")){
                                button2 = newsObj.getJSONObject("button2").getString("en")
                            }

                            if(newsObj.has("tick_off")){
                                tickOff = newsObj.getJSONObject("tick_off").getString("en")
                            }

                            if(newsObj.has("tick_on")){
                                tickOn = newsObj.getJSONObject("tick_on").getString("en")
                            }

                            image = newsObj.getJSONObject("image").getString("en")
                            goUrl = newsObj.optString("goUrlEn", "")

                            // Each text is encoded back to ISO-8859-1 bytes and decoded again as
                            // UTF-8. If UTF-8 text arrived decoded as Latin-1, this restores the
                            // original characters, because each Latin-1 character maps back to
                            // exactly one byte. For example, é read as its two UTF-8 bytes becomes
                            // é again.
                            title = String(title.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            titleAlt = String(titleAlt.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            desc = String(desc.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            descHtml = String(descHtml.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            descAltHtml = String(descAltHtml.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            button = String(button.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            button2 = String(button2.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            tickOff = String(tickOff.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            tickOn = String(tickOn.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)

                            image = String(image.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                        } else if (app.lang == app.LANG_ZH_HK) {
                            title = newsObj.getJSONObject("title").getString("zh")
                            if(newsObj.has("titleAlt")){
                                titleAlt = newsObj.getJSONObject("titleAlt").getString("zh")
                            }
                            desc = newsObj.getJSONObject("desc").getString("zh")
                            if(newsObj.has("descHtml")){
                                descHtml = newsObj.getJSONObject("descHtml").getString("zh")
                            }
                            if(newsObj.has("descAltHtml")){
                                descAltHtml = newsObj.getJSONObject("descAltHtml").getString("zh")
                            }
                            button = newsObj.getJSONObject("button").getString("zh")
                            if(newsObj.has("button2")){
                                button2 = newsObj.getJSONObject("button2").getString("zh")
                            }

                            if(newsObj.has("tick_off")){
                                tickOff = newsObj.getJSONObject("tick_off").getString("zh")
                            }

                            if(newsObj.has("tick_on")){
                                tickOn = newsObj.getJSONObject("tick_on").getString("zh")
                            }
                            image = newsObj.getJSONObject("image").getString("zh")
                            goUrl = newsObj.optString("goUrlZh", "")

                            // Same byte round trip as in the English branch, applied to the
                            // Chinese texts.
                            title = String(title.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            titleAlt = String(titleAlt.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            desc = String(desc.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            descHtml = String(descHtml.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            descAltHtml = String(descAltHtml.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            button = String(button.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            button2 = String(button2.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            tickOff = String(tickOff.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            tickOn = String(tickOn.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            image = String(image.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                        }

                        // goUrl comes from goUrlEn or goUrlZh and is empty when absent. The final
                        // NewsDetail argument is an empty string here.
                        newsDetail = NewsDetail(
                            version,
                            title,
                            titleAlt,
                            tickOff,
                            tickOn,
                            desc,
                            descHtml,
                            descAltHtml,
                            button,
                            button2,
                            image,
                            go,
                            goUrl,
                            ""
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    prepareShowDashboard()
                }

                override fun onFail() {
                    prepareShowDashboard()
                }

            })
    }

    /**
     * Requests notifications and, on success, continues to getNews. On failure only the swipe
     * indicator stops, and prepareShowDashboard is not reached. The call is skipped entirely when
     * the fragment has no activity.
     */
    private fun getNotification() {
        if (app != null && activity != null) {
            DashboardApiRequest.getNotification(
                this.app,
                this.activity as BaseActivity,
                object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        getNews()
                    }

                    override fun onFailOkBtnClicked() {
                        swipeRefresh(false)
                    }
                },
                !needLoading
            )
        }
    }

    /**
     * Loads the description of the given monthly plan code, then notifications. A failure ends the
     * chain after stopping the swipe indicator.
     */
    private fun getPlanDesc(monthlyPlanCode: String) {
        NormalApiRequest.getPlanDesc(this.app,
            this.activity as BaseActivity,
            object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    getNotification()
                }

                override fun onFailOkBtnClicked() {
                    swipeRefresh(false)
                }
            },
            monthlyPlanCode)
    }

    /**
     * Builds slideBannerViewImageList for the current language from app.slideBannerList. Images
     * already in the app's files directory are used directly; the rest are downloaded through the
     * shared Volley queue. Each entry advances the counter once, whether it is skipped, cached,
     * saved or failed. The entry that brings the counter to the list length posts showSlideBanner
     * to the UI thread and releases the guard.
     */
    private fun loadSlideBanner() {
        try {
            ALog.i("loadSlideBanner", "=============")

            if (loadingSlideBannerImages) {
                ALog.i("loadSlideBanner", "loadingSlideBannerImages")
                return
            }
            loadingSlideBannerImages = true

            // With no banners, or for an account with no line, the container shrinks to 1 px with
            // no margins and becomes invisible rather than gone. A bannerCachedHeight of 1 tells
            // onCreateView not to restore the old height.
            if (app.slideBannerList == null || (app.slideBannerList?.length() ?: 0) == 0 || Account.isNoLine(app)) {
                ALog.i("loadSlideBanner", "slideBannerList = 0")
                val params =
                    _binding?.bannerViewPagerLayout?.layoutParams as? LinearLayout.LayoutParams
                if (params != null) {
                    params.height = 1
                    params.topMargin = 0
                    params.bottomMargin = 0
                    bannerCachedHeight = params.height
                    _binding?.bannerViewPagerLayout?.layoutParams = params
                }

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


            // Picks the suffix for the per-language keys, such as imageUrlEn or imageUrlZh. Any
            // language other than LANG_EN_HK uses Zh.
            val lang = if (app.lang == app.LANG_EN_HK) {
                "En"
            } else {
                "Zh"
            }
            if (lang != slideBannerloadedLangage) {
                slideBannerViewImageList.clear()
            }
            slideBannerloadedLangage = lang

            // The counter starts from zero on each pass while the list itself is kept. Entries
            // already present are therefore found by the duplicate check below rather than
            // re-added.
            toDownloadSlideBannerImageListLoadedCount = 0


            slideBannerList@ for(i in 0 until (app.slideBannerList?.length() ?: 0)){
                val slideBanner = app.slideBannerList?.getJSONObject(i)
                val imageUrl = slideBanner?.optString("imageUrl$lang") ?: ""

                // An entry without an image for this language still counts. A list where every URL
                // is empty therefore still reaches showSlideBanner, which then shows an empty
                // pager.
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
                if (file.exists()) {
                    toDownloadSlideBannerImageListLoadedCount++
                    val go = slideBanner?.optString("go") ?: ""
                    val goValueEn = slideBanner?.optString("goValueEn") ?: ""
                    val slotId = slideBanner?.optString("slotId") ?: ""
                    var add = true
                    // An entry counts as already present when its image path, go, goValueEn and
                    // slotId all match. Repeated passes over cached files therefore do not add it
                    // twice. Keys missing from a stored entry compare as an underscore.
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
                        // showOrder defaults to 99999, so entries without it sort last in
                        // showSlideBanner.
                        js.put("showOrder", slideBanner?.optInt("showOrder", 99999))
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

                // Downloads a banner that is not cached yet. Both the success path and the error
                // path advance the counter, so one failed image does not keep the banner from
                // showing. The success path locks on the fragment while it writes the file, adds
                // the entry and bumps the shared counter.
                val downloadImage = DownloadImage(Request.Method.GET,
                    imageUrl,
                    { response: ByteArray? ->
                        synchronized(this) {
                            ALog.i("loadSlideBanner", "synchronized response")
                            if (response != null) {
                                try {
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
                            // The counter is pre-incremented inside this log message expression,
                            // so this call is what advances it. The comparison just below depends
                            // on it.
                            ALog.i(
                                "loadSlideBanner",
                                "toDownloadSlideBannerImageListLoadedCount 3: " + ++toDownloadSlideBannerImageListLoadedCount
                            )
                            ALog.i(
                                "loadSlideBanner",
                                "compare size 3: " + (app.slideBannerList?.length() ?: 0)
                            )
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
                        // As on the success path, the pre-increment inside the log expression
                        // advances the counter. A failed download therefore still counts toward
                        // showing the banner.
                        ALog.i(
                            "loadSlideBanner",
                            "toDownloadSlideBannerImageListLoadedCount: " + ++toDownloadSlideBannerImageListLoadedCount
                        )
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

                // Images go through the app's one request queue (NetworkSingleton).
                val requestQueue = NetworkSingleton.getInstance(activity).requestQueue
                requestQueue.add(downloadImage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Unregisters before registering, so repeated shows leave exactly one copy of the wrap-around
     * callback on the pager.
     */
    private fun onInfinitePageChangeCallback(listSize: Int) {
        ALog.i("bannerViewPager","onInfinitePageChangeCallback")
        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(bannerSliderInfinitePageChangeCallback)
        _binding?.bannerViewPager?.registerOnPageChangeCallback(bannerSliderInfinitePageChangeCallback)
    }

    /**
     * Detaches the wrap callback and the adapter from the pager before the binding is dropped.
     * Callbacks that arrive later see a null binding and skip their view work.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(bannerSliderInfinitePageChangeCallback)
        _binding?.bannerViewPager?.adapter = null

        _binding = null
    }

    /**
     * Last step of the load chain. No line and pending payment return here, because
     * getDashboardInfo already drew them. Accounts that cannot call bill detail are drawn from
     * cached info with empty meters. All others refresh the host's notification center and
     * profile, show the news and stamp prompts, and either open the current bill or finish with
     * initFragment and restart the 10-second poll.
     */
    private fun prepareShowDashboard() {
        ALog.d("Dashboard", "prepareShowDashboard")
        if (Account.isNoLine(app) || Account.isLinePendingPayment(app)) return
        if (!Account.canCallBillDetail(app))
        {

            // Marks the prompt as shown for accounts without bill detail, the same way
            // getDashboardInfo does for no-line accounts.
            hasShownNoLinePrompt = true
            activity?.runOnUiThread {
                convertNecessaryInfo()

                setLayout()

                setListener()

                setLayoutText()


                swipeRefresh(false)
                handler.postDelayed({
                    callbackToMain?.hideLoading()
                }, 500)
                needLoading = false
                meterNeedRefresh = false

                _binding?.dashboardDataExpandable?.collapse()
                _binding?.dashboardVoiceExpandable?.collapse()
                _binding?.dashboardDaypassExpandable?.collapse()
                _binding?.dashboardRoamingExpandable?.collapse()

                // convertNecessaryInfo has just filled the percentages. They are zeroed so both
                // meters show empty for accounts without bill detail.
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

            // The news and stamp prompts are held back while the account must complete eKYC on
            // opening the app.
            if (!Account.isB4RnrUserNeedForceEkycAtLoginOpenApp(app))
            {
                showNews()
                showStampPrompt()
            }

            setDaypassBanner()

            // When the bill page is requested, the normal finish below is skipped. The loading
            // flags keep their values and the refresh poll is not restarted from here.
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
                startBgFCMCheck()
            }
        }


    }


    // Refreshes when the dashboard info asks for it, otherwise schedules the next check
    private val refreshDashboardRunnable = Runnable {
        // Refreshes only while the fragment is visible and the cached info is marked needRefresh.
        // Otherwise it posts itself again, so polling continues every 10 seconds until onPause or
        // refreshFragment removes it.
        if (isVisible && app.dashBoardInfo != null && app.dashBoardInfo!!.needRefresh) {
            refreshFcm()
        } else {
            startBgFCMCheck()
        }
    }


    /**
     * Starts a background reload: the meters will animate, the swipe indicator shows and the full
     * chain runs from the banner list. needLoading is left unchanged, so no loading dialog appears
     * when it was already false.
     */
    private fun refreshFcm() {
        meterNeedRefresh = true
        swipeRefresh(true)
        callSlideBannerList()
    }

    /**
     * Reloads the slide banner first, then lays out up to three day pass banners from
     * daypassConfig.dashboardBannerList. The row is hidden when no entry has showBanner. Otherwise
     * each shown banner's image is bound from the cache or downloaded, and setDaypassBannerImage
     * makes the row visible.
     */
    private fun setDaypassBanner()
    {
        try {
            loadSlideBanner()
                ALog.d("XXXX", "setDaypassBanner 1: " + app.daypassConfig);
                if (app.daypassConfig != null && app.daypassConfig?.has("dashboardBannerList") == true) {
                            val jsonArray = app.daypassConfig!!.getJSONArray("dashboardBannerList")
                            val jsonObject1 = if (jsonArray.length() >= 1) jsonArray.get(0) as JSONObject else null
                            val jsonObject2 = if (jsonArray.length() >= 2) jsonArray.get(1) as JSONObject else null
                            // Entries beyond the array length are null and count as hidden.
                            val jsonObject3 = if (jsonArray.length() >= 3) jsonArray.get(2) as JSONObject else null

                            val showBanner1 = jsonObject1?.optBoolean("showBanner") ?: false
                            val showBanner2 = jsonObject2?.optBoolean("showBanner") ?: false
                            val showBanner3 = jsonObject3?.optBoolean("showBanner") ?: false

                            if (!showBanner1 && !showBanner2 && !showBanner3) {
                                ALog.d("XXXX", "!!! GONE2");
                                _binding?.dashboardDaypassBannerRow?.visibility = View.GONE
                                daypassIsOn = false
                            } else {
                                // Gap one sits between banners 1 and 2, gap two before banner 3.
                                // For example, banners 1 and 3 shown gives only gap two, while all
                                // three shown gives both gaps.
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

                            // The image key is bannerZh for LANG_ZH_HK and bannerEn for any other
                            // language. The cached file name is derived from the URL the same way
                            // as for slide banners.
                            if (showBanner1) {
                                val photoUrl = jsonObject1!!.getString(if (app.lang == app.LANG_ZH_HK) "bannerZh" else "bannerEn")
                                val editedPhotoUrl = photoUrl.replace("://", "_").replace("/", "_")
                                val file = File(requireContext().filesDir, editedPhotoUrl)

                                if (file.exists()) {
                                    setDaypassBannerImage(file, editedPhotoUrl, 0)
                                } else {
                                    // On success the bytes are saved under the derived name before
                                    // binding, so later loads take the cached path. A null
                                    // response or a failed write leaves that banner unbound.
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
                                    // Downloads go through the app's one request queue.
                                    val queue = NetworkSingleton.getInstance(activity).requestQueue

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
                                    val queue = NetworkSingleton.getInstance(activity).requestQueue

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
                                    val queue = NetworkSingleton.getInstance(activity).requestQueue
                                    queue.add(imageRequest)
                                }
                            }
                        } else {
                            // Without a dashboardBannerList in the config, the row is hidden and
                            // daypassIsOn is cleared.
                            ALog.d("XXXX", "!!! GONE");
                            _binding?.dashboardDaypassBannerRow?.visibility = View.GONE
                            daypassIsOn = false
                        }
        } catch (e: IllegalStateException) {
            // requireContext and requireActivity throw IllegalStateException once the fragment is
            // detached. That ends the banner setup here.
            ALog.e("setDaypassBanner", "IllegalStateException")
            e.printStackTrace()
        }

    }

    private fun setDaypassListener(){
        _binding?.dashboardDaypassBtn?.setOnClickListener{
            // The panel opens only for a started line with no suspend hold and not in a TBIR0
            // overdue or 90-day state. Plain TBIR0 may still open it.
            if (Account.isNoLine(app) || Account.isLinePendingPayment(app)) return@setOnClickListener
            if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2) return@setOnClickListener
            if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays|| Bill.isTBIR0(app) ==
                Bill.TBIR0State.TBIR0Overdue) return@setOnClickListener

            if (!Account.isServiceStarted(app)) return@setOnClickListener
            // An open panel simply closes. A closed one opens, and 300 ms later the scroll view
            // moves to the day pass section's top offset.
            if (_binding?.dashboardDaypassExpandable?.isExpanded == true){
                _binding?.dashboardDaypassExpandable?.toggle()
            }else{
                _binding?.dashboardDaypassExpandable?.toggle()
                // scroll to the day pass section once it has expanded
                handler.postDelayed({
                    ALog.d("heightCalc", "smoothScrollTo 6")
                    _binding?.dashboardScroll?.smoothScrollTo(0, _binding?.dashboardDaypassLayout?.top ?: 0)

                }, 300)
            }


        }

        _binding?.dashboardDaypassArrowImage?.setOnClickListener{
            if (Account.isNoLine(app)|| Account.isLinePendingPayment(app)) return@setOnClickListener
            if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2) return@setOnClickListener
            if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays|| Bill.isTBIR0(app) ==
                Bill.TBIR0State.TBIR0Overdue) return@setOnClickListener
            // if not active yet return
            if (!Account.isServiceStarted(app)) return@setOnClickListener
            if (_binding?.dashboardDaypassExpandable?.isExpanded == true){
                _binding?.dashboardDaypassExpandable?.toggle()
            }else{
                _binding?.dashboardDaypassExpandable?.toggle()
                handler.postDelayed({
                    ALog.d("heightCalc", "smoothScrollTo 6")
                    _binding?.dashboardScroll?.smoothScrollTo(0, _binding?.dashboardDaypassLayout?.top ?: 0)

                }, 300)
            }
        }

        // The collapsed summary text stays hidden in every state; only the arrow follows the
        // expansion.
        _binding?.dashboardDaypassExpandable?.setOnExpansionUpdateListener { fraction, state ->
            when (state){
                ExpandableLayout.State.EXPANDING -> {
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                    _binding?.dashboardDaypassCollapseText?.visibility=View.GONE
                }
                ExpandableLayout.State.COLLAPSING -> {
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                    _binding?.dashboardDaypassCollapseText?.visibility=View.GONE


                }
                ExpandableLayout.State.COLLAPSED -> {
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                    _binding?.dashboardDaypassCollapseText?.visibility=View.GONE

                }
                ExpandableLayout.State.EXPANDED ->{
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                    _binding?.dashboardDaypassCollapseText?.visibility=View.GONE

                }
            }
        }

        _binding?.daypassTopupBtn?.setOnClickListener {
            callbackToMain?.showLoading()
            // The list is loaded first, then the account; DaypassAccountCallback decides between
            // buying a new pass and topping up the current one.
            ServiceApiRequest.getDaypassList(app, activity as BaseActivity, DaypassListenerCallback(this))
        }

        _binding?.addDayPassBtn?.setOnClickListener {
            // daypassChecking returns false when buying must not go ahead, and the tap then does
            // nothing.
            if (!PopupPromptCheckHandler.daypassChecking(app, requireActivity() as MainActivity)) return@setOnClickListener
            callbackToMain?.goToDayPass(API.addDayPass(app))
        }

        _binding?.daypassListBtn?.setOnClickListener {
            // pairedButNotNonEkycRnrChecking has the opposite sense: true means stop. Both checks
            // must pass before the list opens.
            if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) return@setOnClickListener
            if (!PopupPromptCheckHandler.daypassChecking(app, requireActivity() as MainActivity)) return@setOnClickListener
            callbackToMain?.goToDaypassList()
        }

        _binding?.daypassListBtn?.setOnTouchListener(BirdieTapEffectListener())

        // Each banner re-reads daypassConfig at tap time, so the tap follows the current config.
        // It navigates only when that entry has showBanner, using linkZh for LANG_ZH_HK and linkEn
        // otherwise.
        _binding?.daypassBannerView1?.setOnClickListener {
            var showBanner = false
            if (app.daypassConfig!=null) {
                if (app.daypassConfig?.has("dashboardBannerList") == true) {
                    var obj: JSONObject? = null
                    val ja = app.daypassConfig!!.getJSONArray("dashboardBannerList")
                    if (ja.length() >= 1) {
                        obj = ja[0] as JSONObject
                    }
                    showBanner = obj?.optBoolean("showBanner") ?: false
                    if (showBanner) {
                        val link = obj!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                        callbackToMain?.goToDayPass(link)
                    }

                }
            }
        }

        _binding?.daypassBannerView2?.setOnClickListener {
            if (app.daypassConfig!=null){
                if (app.daypassConfig?.has("dashboardBannerList") == true) {
                    var obj: JSONObject? = null
                    val ja = app.daypassConfig!!.getJSONArray("dashboardBannerList")
                    if (ja.length() >= 2) {
                        obj = ja[1] as JSONObject
                    }
                    val showBanner = obj?.optBoolean("showBanner") ?: false
                    if (showBanner) {
                        val link = obj!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                        callbackToMain?.goToDayPass(link)
                    }
                }
            }
        }
        _binding?.daypassBannerView3?.setOnClickListener {
            if (app.daypassConfig!=null){
                if (app.daypassConfig?.has("dashboardBannerList") == true) {
                    var obj: JSONObject? = null
                    val ja = app.daypassConfig!!.getJSONArray("dashboardBannerList")
                    if (ja.length() >= 3) {
                        obj = ja[2] as JSONObject
                    }
                    val showBanner = obj?.optBoolean("showBanner") ?: false
                    if (showBanner) {
                        val link = obj!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                        callbackToMain?.goToDayPass(link)
                    }
                }
            }
        }
    }

    companion object {
        private fun onDaypassBannerError(error: VolleyError) {
            error.printStackTrace()
        }

        /**
         * Writes the downloaded bytes to the app's files under name and binds the file to the
         * third banner slot, since the index passed is fixed at 2. Null bytes do nothing, and
         * write errors are logged.
         */
        private fun saveDaypassBanner(
            name: String,
            fragment: DashboardFragment,
            bytes: ByteArray?
        ) {
            if (bytes != null) {
                try {
                    val outputStream: FileOutputStream =
                        fragment.requireActivity().openFileOutput(name, Context.MODE_PRIVATE)
                    outputStream.write(bytes)
                    outputStream.close()
                    fragment.setDaypassBannerImage(
                        File(fragment.requireContext().filesDir, name),
                        name,
                        2
                    )
                } catch (e: Exception) {
                    ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads the cached file with Glide into slot 0 or 1, or into slot 2 for any other index. It
     * then shows the banner row and sets daypassIsOn. Nothing happens once the view is destroyed.
     */
    private fun setDaypassBannerImage(bannerFile: File, name: String, index: Int = 0) {
        if (_binding==null)
            return
        val bannerView = when (index) {
            0 -> _binding?.daypassBannerView1
            1 -> _binding?.daypassBannerView2
            else -> {
                _binding?.daypassBannerView3
            }
        }
        if (bannerView!=null) {
            Glide
                .with(activity)
                .load(bannerFile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bannerView)

            _binding?.dashboardDaypassBannerRow?.visibility = View.VISIBLE
            daypassIsOn = true
        }
    }




    /**
     * Copies the IDD flags from app.accountInfo into iddInfo: turned on when iddEnabled is Y,
     * auto-pay as given, and hasDeposit when ecrIddDeposit holds any text. Without account info it
     * returns and iddInfo keeps its previous values.
     */
    internal fun setIddRoamingInfo(){
        if(app.accountInfo==null) return

        ALog.d("TTTTTTT",  "..."+iddInfo+ ", "+app +", "+app.accountInfo)

        iddInfo.isIddTurnedOn = app.accountInfo!!.iddEnabled == "Y"
        iddInfo.isAutoPay = app.accountInfo!!.isAutoPay
        iddInfo.hasDeposit = (app.accountInfo!!.ecrIddDeposit != "")
        iddInfo.ecrDeposit = app.accountInfo!!.ecrIddDeposit
    }

    /**
     * Shows the full-speed upgrade info dialog with a single OK button. The clicked view is not
     * used.
     */
    private fun setLayoutText_onUpgradeClick(It : View){
        callbackToMain?.showInfoDialog(  R.array.dashboard_fullspeed_upgrade_prompt_desc, R.array.common_btn_ok, null, false, "", app.getTextByLang( R.array.dashboard_fullspeed_upgrade_prompt_title), null, false, 0, false )

    }

    /**
     * Styles and fills the two data meters from dataLeftPercent and styles the data top-up button.
     * The small meter and summary text show only while the data panel is closed.
     */
    private fun setLocalDataLayout() {

        // check if need to use the 42mbps dial
        val planInfo = app.getPlanInfo(  app.accountInfo?.chargeMthPlan)
        // A plan without a speedProfile group falls back to group 5, which takes the default
        // style.
        val group = planInfo?.optJSONObject("speedProfile")?.optString("group") ?: "5"

        if (group== "1")    // 1 is 42Mbps
        {
            // Group 1 with quota left uses its own colour and pointer. At 0% the pointer is
            // dropped and the meters move without animation.
            if ( dataLeftPercent>0) {
                _binding?.dashboardDataMeter?.setStyle(0xFF33488F.toInt(), R.mipmap.meter_pointer_42mbps)
                _binding?.dashboardDataSmallMeter?.setStyle(0xFF33488F.toInt(), R.mipmap.meter_pointer_42mbps)

                _binding?.dashboardDataMeter?.toPercent( dataLeftPercent, meterNeedRefresh)
                _binding?.dashboardDataSmallMeter?.toPercent( dataLeftPercent, meterNeedRefresh)

            }
            else { // if left quota is 0, use the meter without pointer
                _binding?.dashboardDataMeter?.setStyle(0xFFF47821.toInt(), 0)
                _binding?.dashboardDataSmallMeter?.setStyle(0xFFF47821.toInt(), 0)

                _binding?.dashboardDataMeter?.toPercent( dataLeftPercent, false)
                _binding?.dashboardDataSmallMeter?.toPercent( dataLeftPercent, false)

            }
        }
        else {

            _binding?.dashboardDataMeter?.setStyle(0xFFF47821.toInt(), R.drawable.meter_pointer)
            _binding?.dashboardDataSmallMeter?.setStyle(0xFFF47821.toInt(), R.drawable.meter_pointer)
            _binding?.dashboardDataMeter?.toPercent( dataLeftPercent, meterNeedRefresh)
            _binding?.dashboardDataSmallMeter?.toPercent( dataLeftPercent, meterNeedRefresh)
        }

            // An empty quota switches the data top-up button to the orange style with the white
            // icon; any remaining quota keeps the white style.
            if (dataLeftPercent > 0) {
            _binding?.DashboardDataTopupBtn?.setStyle(BirdieButton.Style.White)
            _binding?.DashboardDataTopupBtn?.setImageResource(R.mipmap.button_icon_topup_data)
        } else {
            _binding?.DashboardDataTopupBtn?.setStyle(BirdieButton.Style.Orange)
            _binding?.DashboardDataTopupBtn?.setImageResource(R.mipmap.button_icon_topup_data_white)
        }



        if (_binding?.dashboardDataExpandable?.isExpanded() == false) {
            _binding?.dashboardDataSmallMeter?.visibility = View.VISIBLE
            _binding?.dashboardDataCollapseText?.visibility = View.VISIBLE
        } else {
            _binding?.dashboardDataSmallMeter?.visibility = View.GONE
            _binding?.dashboardDataCollapseText?.visibility = View.GONE
        }

        // Plain TBIR0 closes every panel, including those opened by the default expansion in
        // getDashboardInfo.
        if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0) {
            _binding?.dashboardDataExpandable?.collapse()
            _binding?.dashboardDaypassExpandable?.collapse()
            _binding?.dashboardVoiceExpandable?.collapse()
            _binding?.dashboardRoamingExpandable?.collapse()
        }
    }

    /**
     * Clears the pending navigation flag before showing the no-line dialog, so the dialog is not
     * requested again. It then forwards app.expDashboardNextIntent when the host is a
     * MainActivity.
     */
    fun showNoLinePendingDialog() {
        app.isNavToNoLinePendingDialogNeeded = false
        callbackToMain?.showAccountInfoDialog(R.array.dashboard_nolinepending_title, R.array.dashboard_nolinepending_desc, R.array.startnow_register_get_blue_sim_card, R.array.startnow_register_get_adopter, false, MainActivity.userGuideRedirectToWeb, MainActivity.userGuideRedirectToWeb, R.color.txtDefault, R.mipmap.noline, "NoLine")
        (activity as? MainActivity)?.sendExpDashboardIntent(app.expDashboardNextIntent)
    }

    /**
     * Wires the data panel. The button and the arrow both toggle it under the same account checks,
     * the rewards label opens its info dialog, and the top-up, voice top-up, share and history
     * buttons get their handlers.
     */
    private fun setLocalDataListener() {
        _binding?.dashboardDataBtn?.setOnClickListener {
            if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
                // Unlike the day pass panel, plain TBIR0 also blocks the data panel, and a line
                // whose service has not started cannot open it.
                if (!(Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
                        || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1
                        || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2
                        || (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0))
                ) {
                    if (Account.isServiceStarted(app)) _binding?.dashboardDataExpandable?.toggle()
                }
            }
        }

        _binding?.aboutDataRewardslbl?.setOnClickListener() {
            var s = app.getTextByLang( R.array.dashboard_about_data_rewards_desc)
            callbackToMain?.showInfoDialog2(0, R.array.dashboard_about_data_rewards_btn, null, false,null,null,  s)



        }


        _binding?.dashboardDataArrowImage?.setOnClickListener {
            if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
                if (!(Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
                        || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1
                        || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2
                        || (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue
                        || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0))
                ) {
                    if (Account.isServiceStarted(app)) _binding?.dashboardDataExpandable?.toggle()
                }
            }
        }
        // Only the settled states change the summary: COLLAPSED shows the small meter and text,
        // EXPANDED hides them, and the moving states leave them as they are.
        _binding?.dashboardDataExpandable?.setOnExpansionUpdateListener(object : ExpandableLayout.OnExpansionUpdateListener {
            override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                when (state) {
                    ExpandableLayout.State.COLLAPSED -> {
                        _binding?.dashboardDataSmallMeter?.visibility = View.VISIBLE
                        _binding?.dashboardDataCollapseText?.visibility = View.VISIBLE
                    }
                    ExpandableLayout.State.EXPANDED -> {
                        _binding?.dashboardDataSmallMeter?.visibility = View.GONE
                        _binding?.dashboardDataCollapseText?.visibility = View.GONE
                    }

                }
            }
        })
        _binding?.DashboardDataTopupBtn?.setOnClickListener(onTopUpButtonClicked)

        _binding?.dashboardVoiceTopupBtn?.setOnClickListener(onVoiceTopUpButtonClicked)

        _binding?.dashboardDataShareBtn?.setOnClickListener(onDtKeypoolTransRecButtonClicked)
        _binding?.dashboardDataHistory?.setOnClickListener(onDtKeypoolTransHisButtonClicked)
        _binding?.dashboardDataHistory?.setOnTouchListener(BirdieTapEffectListener())

    }

    // Arrow and collapsed summary of the data panel follow its expansion state
    private val onDataExpandStateChangeListener = ExpandableLayout.OnExpansionUpdateListener { expansionFraction, state ->
        _binding?.apply {
            when (state) {
                ExpandableLayout.State.COLLAPSED -> {
                    dashboardDataArrowImage.setImageResource(R.mipmap.arrow_orange_down)
                    dashboardDataSmallMeter.visibility = View.VISIBLE
                    dashboardDataCollapseText.visibility = View.VISIBLE
                }
                ExpandableLayout.State.COLLAPSING -> {
                    dashboardDataArrowImage.setImageResource(R.mipmap.arrow_orange_down)
                    dashboardDataSmallMeter.visibility = View.GONE
                    dashboardDataCollapseText.visibility = View.GONE
                }
                ExpandableLayout.State.EXPANDING -> {
                    dashboardDataArrowImage.setImageResource(R.mipmap.arrow_orange_up)
                    dashboardDataSmallMeter.visibility = View.GONE
                    dashboardDataCollapseText.visibility = View.GONE
                }
                ExpandableLayout.State.EXPANDED -> {
                    dashboardDataArrowImage.setImageResource(R.mipmap.arrow_orange_up)
                    dashboardDataSmallMeter.visibility = View.GONE
                    dashboardDataCollapseText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each of these top-up and transfer actions goes ahead only when
     * pairedButNotNonEkycRnrChecking returns false. The transfer history button below opens
     * without that check.
     */
    private val onTopUpButtonClicked = View.OnClickListener {
        if(!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) {
            callbackToMain?.goToTopUp()
        }
    }

    private val onVoiceTopUpButtonClicked = View.OnClickListener {
        if(!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) {
            callbackToMain?.goToVoiceTopUp()
        }
    }

    private val onDtKeypoolTransRecButtonClicked = View.OnClickListener {
        if(!PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) {
            callbackToMain?.goToDataTransfer()
        }
    }

    private val onDtKeypoolTransHisButtonClicked = View.OnClickListener {
        callbackToMain?.goToTransferHistory()
    }

    /**
     * Draws both voice meters: full for unlimited voice, the remaining share within the allowance,
     * and a pointerless meter plus the thereafter row in color_o for usage beyond it. For example,
     * 100 minutes allowed and 130 used gives voiceLeft -30, voiceLeftPercent 0, and the thereafter
     * row.
     */
    private fun setLocalVoiceLayout() {
        if(unlimitedVoice) {
            _binding?.dashboardVoiceSmallMeter?.toPercent(100, meterNeedRefresh)
            _binding?.dashboardVoiceMeter?.toPercent(100, meterNeedRefresh)
            _binding?.dashboardVoiceThereafterMeterUnderline?.visibility = View.GONE
            _binding?.dashboardVoiceThereafterMeterLayout?.visibility = View.GONE

            _binding?.dashboardVoiceSmallMeterUnderline?.setBackgroundColor(ContextCompat.getColor(app, R.color.color_r))
            _binding?.dashboardVoiceMeterUnderline?.setBackgroundColor(ContextCompat.getColor(app, R.color.color_r))
            _binding?.dashboardVoiceMeterMinText?.setTextColor(ContextCompat.getColor(app, R.color.color_r))
            _binding?.dashboardVoiceMeterMaxText?.setTextColor(ContextCompat.getColor(app, R.color.color_r))
        } else {
            _binding?.dashboardVoiceSmallMeter?.toPercent(voiceLeftPercent, meterNeedRefresh)

            if (voiceLeft >= 0) {
                _binding?.dashboardVoiceMeter?.toPercent(voiceLeftPercent, meterNeedRefresh)
                _binding?.dashboardVoiceThereafterMeterUnderline?.visibility = View.GONE
                _binding?.dashboardVoiceThereafterMeterLayout?.visibility = View.GONE

                _binding?.dashboardVoiceSmallMeterUnderline?.setBackgroundColor(ContextCompat.getColor(app, R.color.color_r))
                _binding?.dashboardVoiceMeterUnderline?.setBackgroundColor(ContextCompat.getColor(app, R.color.color_r))
                _binding?.dashboardVoiceMeterMinText?.setTextColor(ContextCompat.getColor(app, R.color.color_r))
                _binding?.dashboardVoiceMeterMaxText?.setTextColor(ContextCompat.getColor(app, R.color.color_r))
            } else {
                _binding?.dashboardVoiceMeter?.toPercent(voiceLeftPercent, false, false)
                _binding?.dashboardVoiceThereafterMeterUnderline?.visibility = View.VISIBLE
                _binding?.dashboardVoiceThereafterMeterLayout?.visibility = View.VISIBLE

                _binding?.dashboardVoiceSmallMeterUnderline?.setBackgroundColor(ContextCompat.getColor(app, R.color.color_o))
                _binding?.dashboardVoiceMeterUnderline?.setBackgroundColor(ContextCompat.getColor(app, R.color.color_o))
                _binding?.dashboardVoiceMeterMinText?.setTextColor(ContextCompat.getColor(app, R.color.color_o))
                _binding?.dashboardVoiceMeterMaxText?.setTextColor(ContextCompat.getColor(app, R.color.color_o))
            }
        }

        // The small meter, its underline and the summary use INVISIBLE rather than GONE, so they
        // keep their space in the header while the panel is open.
        if (_binding?.dashboardVoiceExpandable?.isExpanded != true) {
            _binding?.dashboardVoiceSmallMeter?.visibility = View.VISIBLE
            _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.VISIBLE
            _binding?.dashboardVoiceCollapseText?.visibility = View.VISIBLE
        } else {
            _binding?.dashboardVoiceSmallMeter?.visibility = View.INVISIBLE
            _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.INVISIBLE
            _binding?.dashboardVoiceCollapseText?.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the MMS row only when convertNecessaryInfo found a count other than "0".
     */
    private fun setMmsLayoutPart() {
        if(hasMms) {
            _binding?.localMmsLayout?.visibility = View.VISIBLE
        } else {
            _binding?.localMmsLayout?.visibility = View.GONE
        }
    }

    /**
     * Sets the IDD switch from iddInfo with the listener gate closed, so the redraw does not start
     * the toggle flow.
     */
    internal fun setRoamingLayout() {
        isIddToggleEnabled = false
        _binding?.dashboardRoamingIddToggle?.isChecked = iddInfo.isIddTurnedOn
        isIddToggleEnabled = true
    }

    /**
     * Wires the roaming panel: toggling and scrolling, info and rate pages, the SMS charges page,
     * and the IDD switch with its account checks and time limit.
     */
    private fun setRoamingListener() {
        _binding?.dashboardRoamingBtn?.setOnClickListener {
            // The roaming panel stays shut for no line, pending payment, any suspend hold, any
            // TBIR0 state, or a line whose service has not started.
            if (Account.isNoLine(app) || Account.isLinePendingPayment(app) ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1 ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2 ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0 ||
                !Account.isServiceStarted(app)) {
                return@setOnClickListener
            }

            if (_binding?.dashboardRoamingExpandable?.isExpanded == true) {
                _binding?.dashboardRoamingExpandable?.toggle()
                return@setOnClickListener
            }
            else {
                _binding?.dashboardRoamingExpandable?.toggle()
            }

            // Scroll to the roaming section once it has expanded
            handler.postDelayed({
                ALog.d("heightCalc", "smoothScrollTo 7")
                _binding?.dashboardScroll?.smoothScrollTo(0, (_binding?.dashboardRoamingLayout?.top ?: 0))
            }, 300)
        }

        // The arrow replays a click on the header button, so both go through the same checks and
        // scroll.
        _binding?.dashboardRoamingArrowImage?.setOnClickListener {
            _binding?.dashboardRoamingBtn?.performClick()
        }

        _binding?.dashboardRoamingExpandable?.setOnExpansionUpdateListener { fraction, state ->
            when (state) {
                0 -> _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                1 -> _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                2 -> _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                3 -> _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
            }
        }

        _binding?.dashboardDaypassFaq?.setOnClickListener {
            callbackToMain?.goToDaypassFaq()
        }

        // With IDD features off, the hint and both rate pages show the not-enabled message
        // instead. The SMS charges page opens regardless.
        _binding?.dashboardRoamingPopupBtn?.setOnClickListener {
            if (app.isEnableIddFunc) {
                callbackToMain?.showInfoDialog(0, htmlMessage = app.getTextByLang(R.array.dashboard_roaming_hint2))
            }
            else {
                callbackToMain?.showInfoDialog(R.array.error_roaming_not_enabled)
            }
        }

        _binding?.rvViewRatesBtn?.setOnClickListener {
            if (app.isEnableIddFunc) {
                callbackToMain?.goToRoamingViewRates()
            }
            else {
                callbackToMain?.showInfoDialog(R.array.error_roaming_not_enabled)
            }
        }

        _binding?.iddViewRatesBtn?.setOnClickListener {
            if (app.isEnableIddFunc) {
                callbackToMain?.goToIddViewRates()
            }
            else {
                callbackToMain?.showInfoDialog(R.array.error_roaming_not_enabled)
            }
        }

        _binding?.additionalChargeBtn?.setOnClickListener {
            callbackToMain?.goToRoamingSmsCharges()
        }

        _binding?.dashboardRoamingIddToggle?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                // Programmatic changes arrive with the gate closed and are ignored here.
                if (!isIddToggleEnabled) return
                // A blocking pairing check puts the switch back at once, with the gate closed so
                // the revert is not handled as a new tap.
                if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) {
                    isIddToggleEnabled = false
                    _binding?.dashboardRoamingIddToggle?.isChecked = !isChecked
                    isIddToggleEnabled = true
                    return
                }

                if (!PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                    return
                }

                if (!app.isEnableIddFunc) {
                    isIddToggleEnabled = false
                    _binding?.dashboardRoamingIddToggle?.isChecked = !isChecked
                    isIddToggleEnabled = true
                    callbackToMain?.showInfoDialog(R.array.error_roaming_not_enabled)
                    return
                }

                // The tap is undone on screen before any request is made. isChecked still carries
                // the requested state to the callback, which redraws the switch from the reloaded
                // account info.
                isIddToggleEnabled = false
                _binding?.dashboardRoamingIddToggle?.isChecked = !isChecked
                isIddToggleEnabled = true

                // Milliseconds since the epoch, compared with the last toggle time stored for this
                // user id.
                val currentTime = Calendar.getInstance().time.time
                val lastIddToggleTime = SpData.getLastIddToggleTime(app, SpData.getUserId(app))

                // Only PAID accounts can toggle. DISCONNECT_STAGE1 and DISCONNECT_STAGE2 get a
                // dialog with a reconnect or tariff check action, and any other account type
                // ignores the tap.
                when (app.accountType) {
                    AccountType.PAID -> {
                        // Example: a toggle 10 minutes ago gives 600000 ms, below the limit of
                        // 1800000 ms, so the too-frequent dialog appears and no request is sent.
                        val time = currentTime - lastIddToggleTime

                        // IDD may only be toggled once every 30 minutes
                        if (time < (30 * 60 * 1000)) {
                            callbackToMain?.showInfoDialog(R.array.error_on_idd_too_frequent)
                            return
                        }

                        callbackToMain?.showLoading()
                        // Once the account info is fresh, RoamingIddCallback redraws the toggle
                        // from it and opens the IDD page for the requested state.
                        LoginApiRequest.getAccountInfo(app, activity as BaseActivity, RoamingIddCallback(this@DashboardFragment, isChecked), !needLoading)
                    }

                    AccountType.DISCONNECT_STAGE1 -> {
                        callbackToMain?.showInfoDialog(R.array.error_suspend_settled, R.array.top_up_terminate1_reconnect,
                            RoamingReconnectDialogCallback(this@DashboardFragment), true, buttonLabel = R.array.common_btn_back)
                    }

                    AccountType.DISCONNECT_STAGE2 -> {
                        callbackToMain?.showInfoDialog(R.array.error_suspend_settled, R.array.common_check_tariff_plan,
                            RoamingFreeToPayDialogCallback(this@DashboardFragment), true, buttonLabel = R.array.common_btn_back)
                    }
                }
            }
        })

        _binding?.dashboardRoamingPopupBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.iddViewRatesBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.rvViewRatesBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.additionalChargeBtn?.setOnTouchListener(BirdieTapEffectListener())
    }

    /**
     * Shows the SMS row only when convertNecessaryInfo found a nonzero intra or inter count.
     */
    private fun setSmsLayoutPart() {
        if (hasSms)
            _binding?.localSmsLayout?.visibility = View.VISIBLE
        else
            _binding?.localSmsLayout?.visibility = View.GONE
    }


    /**
     * Used-up voice gets the orange top-up style and its icon; otherwise the white style is used.
     */
    private fun setUsedUpVoiceLayoutPart() {
        if (isUsedUpVoice) {
            _binding?.dashboardVoiceTopupBtn?.setStyle(BirdieButton.Style.Orange)
            _binding?.dashboardVoiceTopupBtn?.setImageResource(R.mipmap.button_icon_unlimit_voice)
            return
        }
        _binding?.dashboardVoiceTopupBtn?.setStyle(BirdieButton.Style.White)
        _binding?.dashboardVoiceTopupBtn?.setImageResource(R.mipmap.button_icon_unlimit_voice_white)

    }

    /**
     * Shows the video call row only when convertNecessaryInfo found a count other than "0".
     */
    private fun setVideoUsageLayoutPart() {
        if (hasVideoUsage) {
            _binding?.localVideoCallUsageLayout?.visibility = View.VISIBLE


        } else {
            _binding?.localVideoCallUsageLayout?.visibility = View.GONE
        }
    }

    /**
     * Wires the voice panel: a shared click handler for button and arrow, arrow and summary
     * updates on expansion, and the SMS, MMS and video call info dialogs.
     */
    private fun setVoiceListener() {
        val newVoiceListener = View.OnClickListener {
            if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
                // Same checks as the data panel: no line, pending payment, suspend holds, every
                // TBIR0 state and a line not yet started all keep the panel closed.
                if (Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldNinetyDays
                    && Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldStage1
                    && Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldStage2
                    && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDaysOverdue
                    && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDays
                    && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0Overdue
                    && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0
                    && Account.isServiceStarted(app)
                ) {
                    if (_binding?.dashboardVoiceExpandable?.isExpanded == true) {
                        _binding?.dashboardVoiceExpandable?.toggle()
                        return@OnClickListener
                    }
                    // After opening, the large meter is redrawn at once without animation, keeping
                    // its current pointer setting. The scroll to the section follows 300 ms later.
                    _binding?.dashboardVoiceExpandable?.toggle()
                    _binding?.dashboardVoiceMeter?.toPercent(
                        voiceLeftPercent,
                        false,
                        _binding?.dashboardVoiceMeter?.shouldDrawPointer ?: false
                    )

                    handler.postDelayed({
                        ALog.d("heightCalc", "smoothScrollTo 3")
                        _binding?.dashboardScroll?.smoothScrollTo(
                            0, _binding?.dashboardVoiceLayout?.top ?: 0
                        )

                    }, 300)
                }
            }

        }
        _binding?.dashboardVoiceBtn?.setOnClickListener(newVoiceListener)
        _binding?.dashboardVoiceArrowImage?.setOnClickListener(newVoiceListener)

        // The small meter, its underline and the summary show only in COLLAPSED; every other state
        // hides them.
        _binding?.dashboardVoiceExpandable?.setOnExpansionUpdateListener { expansionFraction, state ->

            run {
                when (state) {
                    ExpandableLayout.State.EXPANDING -> {
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                        _binding?.dashboardVoiceSmallMeter?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceCollapseText?.visibility = View.INVISIBLE
                    }

                    ExpandableLayout.State.COLLAPSING -> {
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        _binding?.dashboardVoiceSmallMeter?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceCollapseText?.visibility = View.INVISIBLE
                    }

                    ExpandableLayout.State.EXPANDED -> {
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                        _binding?.dashboardVoiceSmallMeter?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.INVISIBLE
                        _binding?.dashboardVoiceCollapseText?.visibility = View.INVISIBLE
                    }

                    ExpandableLayout.State.COLLAPSED -> {
                        _binding?.dashboardVoiceArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                        _binding?.dashboardVoiceSmallMeter?.visibility = View.VISIBLE
                        _binding?.dashboardVoiceSmallMeterUnderline?.visibility = View.VISIBLE
                        _binding?.dashboardVoiceCollapseText?.visibility = View.VISIBLE
                    }
                }
            }
        }





        // The SMS hint text comes from app.smsHintZh for LANG_ZH_HK and from app.smsHintEn
        // otherwise.
        _binding?.localSmsPopupBtn?.setOnClickListener {
            callbackToMain?.showInfoDialog(if (app.lang == app.LANG_ZH_HK) app.smsHintZh else app.smsHintEn)
        }

        _binding?.localMmsPopupBtn?.setOnClickListener {
            callbackToMain?.showInfoDialog(R.array.dashboard_mms_hint)
        }

        _binding?.localVideoCallUsagePopupBtn?.setOnClickListener {
            var title = ""
            var msg = ""
            // For a language other than LANG_EN_HK or LANG_ZH_HK, both title and msg stay empty.
            when (app.lang) {
                app.LANG_EN_HK -> {
                    title = app.getString(R.string.dashboard_video_call_title_en)
                    // A message appears only before service starts, with separate texts for
                    // prepaid and postpaid. A started line gets the title with an empty message.
                    if (Account.isPrepaid(app) && !Account.isServiceStarted(app))
                        msg = app.getString(R.string.dashboard_video_call_hint_1_en)
                    else if (Account.isPostpaid(app) && !Account.isServiceStarted(app))
                        msg = app.getString(R.string.dashboard_video_call_hint_2_en)

                }

                app.LANG_ZH_HK -> {
                    title = app.getString(R.string.dashboard_video_call_title_zh)
                    if (Account.isPrepaid(app) && !Account.isServiceStarted(app))
                        msg = app.getString(R.string.dashboard_video_call_hint_1_zh)
                    else if (Account.isPostpaid(app) && !Account.isServiceStarted(app))
                        msg = app.getString(R.string.dashboard_video_call_hint_2_zh)

                }
            }

            callbackToMain?.showInfoDialog(msg, title = title)

        }
    }


    /**
     * Opens the news dialog only on the first load, even when newsDetail is still null. It then
     * clears firstLoad so later refreshes do not reopen it.
     */
    private fun showNews(){
        ALog.d("newsDialog", "callback show news")
        if (firstLoad) {
            callbackToMain?.showNewsDialog(newsDetail)
        }
        firstLoad = false
    }

    /**
     * Sizes the banner container from the screen width and the slot ratio, orders the entries, and
     * installs a looping or a finite adapter. It then restores the page and wires touch pausing,
     * page margins, wrap-around and auto-play. It is reached through loadSlideBanner once every
     * entry has been handled, and retries itself on a zero width.
     */
    private fun showSlideBanner() {
        val slideBannerConfig = app.slideBannerConfig
        val loop = slideBannerConfig?.optString("loop") ?: "N" == "Y"
        // Looping needs loop set to Y and more than one banner.
        val doLoop = if (slideBannerViewImageList.size <= 1) false else loop

        val displayMetrics = resources.displayMetrics
        // The usable width is the screen width minus dashboard_slide_banner_margin on each side.
        val theCalcBannerWidth = (displayMetrics.widthPixels - resources.getDimension(R.dimen.dashboard_slide_banner_margin).toDouble() * 2).toInt()

        ALog.i("showSlideBanner","theCalcBannerWidth: " + theCalcBannerWidth + ", " + theCalcBannerWidth + ", displayMetrics.widthPixels: " + displayMetrics.widthPixels)
        // A zero width reruns the whole method one second later on the main looper.
        if (theCalcBannerWidth == 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                showSlideBanner()
            }, 1000)
            return
        }
        // A two-banner loop list left from an earlier show still holds the two copies appended
        // below. When this pass handled two entries, the copies at index 2 and 3 are dropped
        // before sorting, so they are not doubled again.
        if (toDownloadSlideBannerImageListLoadedCount == 2
            && slideBannerViewImageList.size == 4 && doLoop) {
            slideBannerViewImageList.removeAt(3)
            slideBannerViewImageList.removeAt(2)
        }
        // Sorted by showOrder, ascending. sortedWith is stable, so ties keep their order, and
        // entries without showOrder go last at 99999.
        slideBannerViewImageList = ArrayList(slideBannerViewImageList.sortedWith { obj1, obj2 ->
            val order1 = obj1.optInt("showOrder", 99999)
            val order2 = obj2.optInt("showOrder", 99999)
            when {
                order1 > order2 -> 1
                order1 < order2 -> -1
                else -> 0
            }
        })
        // Two looping banners are padded to four by repeating both, giving the order A B A B.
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
        // The height keeps the slot's aspect ratio. For example, 1000 px wide with the default
        // 1600 by 500 slot gives 1000 / 1600 × 500 = 312.5, stored as 312 px. That value is also
        // cached for onCreateView.
        val slotWidth = app.slideBannerConfig?.optInt("slotWidth", 1600) ?: 1600
        val slotHeight = app.slideBannerConfig?.optInt("slotHeight", 500) ?: 500
        val newHeight = (theCalcBannerWidth / (slotWidth * 1f)) * slotHeight
        val layoutParams: ViewGroup.LayoutParams? = _binding?.bannerViewPagerLayout?.layoutParams
        layoutParams?.height  = newHeight.toInt()
        _binding?.bannerViewPagerLayout?.layoutParams = layoutParams
        _binding?.bannerViewPagerLayout?.visibility = View.VISIBLE
        bannerCachedHeight = newHeight.toInt()
        ALog.i("setBannerSlider", "setBannerSlider newHeight: " +
                theCalcBannerWidth + ". " + newHeight + ". " + slotWidth + " x " + slotHeight)

        _binding?.bannerViewPager?.apply {
            clipChildren = false
            clipToPadding = false
            // Neighbouring pages are kept created and unclipped so adjacent banners can draw past
            // the page edges. The inner RecyclerView's overscroll effect is turned off.
            offscreenPageLimit = 3
            (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        }

        // A tap hands the entry's go type and its goValueEn or goValueZh value to the host's
        // deep-link handler, tagged bslider. A null response does nothing.
        val callback = object: CommonCallback {
            override fun onSuccess(response: Any?) {
                if (response != null) {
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

        // cornerRadius comes from the config in dp and is scaled by the screen density; it is 0
        // when unset.
        val cornerRadius = app.slideBannerConfig?.optDouble("cornerRadius", 0.0)
            ?.times(resources.displayMetrics.density) ?: 0.0
        ALog.i("bannerViewPager", "1 unregister slideBannerAutoLoopCallback")

        // The auto-play callback is removed before the adapter changes and added back only when
        // autoplay is Y, so it is never registered twice.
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
            // The listener returns performClick's result, which decides whether the touch counts
            // as consumed.
            v.performClick()
        }

        val transformer = CompositePageTransformer()
        // Pages are spaced 12 dp apart, using the system display density.
        transformer.addTransformer(MarginPageTransformer((12 * Resources.getSystem().displayMetrics.density).toInt()))
        _binding?.bannerViewPager?.setPageTransformer(transformer)

        // The default start is page 1, or 0 for two or no entries. A page saved in onPause wins
        // when it is within the list size. In loop mode page 1 is the first real banner, because
        // the wrap callback treats 0 and size + 1 as edge pages.
        var bannerIndex = if (slideBannerViewImageList.size == 2 || slideBannerViewImageList.size<=0) 0 else 1
        if (bannerViewItemBeforePause<=slideBannerViewImageList.size && bannerViewItemBeforePause!=-1) {
            bannerIndex = bannerViewItemBeforePause
        }

        (_binding?.bannerViewPager?.getChildAt(0) as? RecyclerView)
            ?.layoutManager?.scrollToPosition(bannerIndex)

        if (doLoop) {
            onInfinitePageChangeCallback(slideBannerViewImageList.size + 2)
        }

        // With autoplay on, each later page selection schedules the next auto-scroll step through
        // slideBannerAutoLoopCallback.
        val autoplay = app.slideBannerConfig?.optString("autoplay") ?: "N" == "Y"
        if (autoplay) {
            ALog.i("bannerViewPager", "1 register slideBannerAutoLoopCallback")
            _binding?.bannerViewPager?.registerOnPageChangeCallback(slideBannerAutoLoopCallback)
        }
    }

    private fun showStampPrompt() {
        callbackToMain?.showStampDialog()
    }

    private fun startBgFCMCheck() {
        // Fires after 10 seconds; refreshDashboardRunnable posts it again until a refresh is due.
        handler.postDelayed(refreshDashboardRunnable, 1000 * 10)
    }

    /**
     * Removes the pending poll, so no background refresh fires while paused or during a manual
     * reload.
     */
    private fun stopBgFCMCheck() {
        ALog.d("FCM", "Remove dashboard refresh2")
        handler.removeCallbacks(refreshDashboardRunnable)
    }


    /**
     * Sets the swipe indicator and isSwipeRefresh together and drops the saved banner page, so the
     * next showSlideBanner starts from the default page.
     */
    private fun swipeRefreshState(fragment: DashboardFragment,  value: Boolean) {
        fragment.isSwipeRefresh = value
        fragment.bannerViewItemBeforePause = -1
        fragment._binding?.swipeRefresh?.isRefreshing = value
    }

    /**
     * Opens the day pass panel if needed and scrolls to it after 300 ms. With no view it returns
     * before setting the flag. With a view but no panel, the flag stays set for onActivityCreated.
     */
    fun anchorDaypass() {
        _binding ?: return
        needAchorDaypass = true
        _binding?.dashboardDaypassExpandable ?: return
        if (_binding?.dashboardDaypassExpandable?.isExpanded == false) {
            _binding?.dashboardDaypassExpandable?.toggle()
        }
        handler.postDelayed({anchorDaypassScroll(this)}, 300)
    }

    /**
     * Sets the flag first, so a call made before the view exists is still honoured in
     * onActivityCreated. With a view, it opens the voice panel and scrolls to it after 300 ms.
     */
    fun anchorVoice() {
        needAnchorVoice = true
        _binding?.dashboardVoiceExpandable ?: return
        if (_binding?.dashboardVoiceExpandable?.isExpanded == false) {
            _binding?.dashboardVoiceExpandable?.toggle()
        }
        handler.postDelayed({anchorVoiceScroll(this)}, 300)
    }

    /**
     * Turns app.dashBoardInfo into the display strings, percentages and flags read by the layout
     * methods. It does nothing until both dashboard and account info exist. Data figures arrive in
     * MB and are formatted as GB with one decimal before removeDot0.
     */
    override fun convertNecessaryInfo() {
        if(app.dashBoardInfo == null ||
            app.accountInfo == null)
            return

        val dashboardInfo = app.dashBoardInfo!!
        with(CommonTools) {
            // Example: 5120 MB entitled, 1024 MB of top-up and 1536 MB used give 6144 total and
            // 4608 left. These format as 6.0 and 4.5 before removeDot0, and dataLeftPercent
            // becomes 75.
            var dataMegaTotal = dashboardInfo.localDataEntitle.toInt() +
                            dashboardInfo.localDataTopUp.toInt()
            var dataMegaLeft = dataMegaTotal - dashboardInfo.localDataUsage.toInt()

            val MAX = 1022976
            // Both figures are capped at MAX and the remainder is floored at 0, so usage beyond
            // the total reads as an empty meter.
            if (dataMegaTotal > MAX) dataMegaTotal = MAX
            if (dataMegaLeft > MAX) dataMegaLeft = MAX
            if (dataMegaLeft < 0) dataMegaLeft = 0
            dataTotal = removeDot0(String.format("%.1f", dataMegaTotal / 1024f))
            dataLeft = removeDot0(String.format("%.1f", dataMegaLeft / 1024f))
            // A zero total makes 0.0 / 0 NaN, which toInt turns into 0, so the percentage stays 0
            // instead of failing. The same holds for voice below.
            dataLeftPercent = (dataMegaLeft.toDouble() / dataMegaTotal * 100.0).toInt()
            dataLastUpdate = dashboardInfo.localDataLastUpdate

            val voiceTotalValue = dashboardInfo.voiceEntitle.toInt().toLong()
            // An entitlement of 200000 or more counts as unlimited, as does
            // Account.isUnlimitedVoiceVas.
            unlimitedVoice = (voiceTotalValue >= 200000) || Account.isUnlimitedVoiceVas(app)
            var voiceLeftValue =
                (dashboardInfo.voiceEntitle.toInt() - dashboardInfo.voiceUsage.toInt()).toLong()
            // voiceLeft keeps the unclamped value, so setLocalVoiceLayout can tell usage beyond
            // the allowance from exactly zero left.
            voiceLeft = voiceLeftValue
            if (voiceLeftValue <= 0) voiceLeftValue = 0
            voiceTotal = numberFormat(voiceTotalValue.toFloat())
            voiceLeftDisplay = numberFormat(voiceLeftValue.toFloat())
            voiceLeftPercent = (voiceLeftValue.toDouble() / voiceTotalValue * 100.0).toInt()

            // Unlimited voice forces 100% and hides the voice top-up button. Otherwise the button
            // shows, and isUsedUpVoice marks a remainder of exactly 0.
            if (unlimitedVoice) {
                voiceLeftPercent = 100
                isUsedUpVoice = false
                _binding?.dashboardVoiceTopupBtn?.visibility = View.GONE
            } else {
                isUsedUpVoice = voiceLeftValue == 0L
                _binding?.dashboardVoiceTopupBtn?.visibility = View.VISIBLE
            }

            // Usage minus entitlement. It is negative while usage is within the allowance, and
            // setLayoutText reads it only when voice is used up.
            thereafterVoice =
                numberFormat(dashboardInfo.voiceUsage.toInt().toFloat() - dashboardInfo.voiceEntitle.toInt())

            // The SMS, MMS and video counts are strings. Each row is shown when its count is
            // present and not "0"; a missing count hides the row.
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

            // The IDD state is refreshed on every conversion, so setRoamingLayout shows the
            // current switch position.
            setIddRoamingInfo()

        }
    }


    /**
     * Installs the swipe-to-refresh action and carries out any pending day pass or voice anchor
     * requests once the view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        _binding?.swipeRefresh?.setOnRefreshListener {
            // A pull that happens before the first draw has finished is cancelled at once.
            if(!isReady) {
                _binding?.swipeRefresh?.isRefreshing = false
                return@setOnRefreshListener
            }

            (callbackToMain as MainActivity).currentFragment?.let {
                // The refresh goes to the host's current fragment, cast to DashboardFragment, and
                // only when that fragment is visible.
                val fragment = it as DashboardFragment
                if(fragment.isVisible)
                    fragment.refreshFragment()
            }
        }

        if(this.needAchorDaypass) {
            _binding?.dashboardDaypassExpandable?.let { if (!it.isExpanded) it.toggle() }

            handler.postDelayed({
                ALog.d("daypass_show_expand", "DashboardFragment onActivityCreated")
                _binding?.dashboardScroll?.run {
                    val y = _binding?.dashboardDaypassExpandable?.y?.toInt() ?: 0
                    val x = _binding?.dashboardDaypassExpandable?.x?.toInt() ?: 0
                    val topAsDayPass = _binding?.dashboardDaypassExpandable?.top ?: 0
                    ALog.d("daypass_show_expand", "DashboardFragment onActivityCreated x,y= " + x + "," + y)
                    // The target offset is lifted by MainActivity.slideMenuCachedHeight.
                    smoothScrollTo(x, y + topAsDayPass - MainActivity.slideMenuCachedHeight)
                }
            }, 300 )
        }

        // The voice anchor scrolls to the voice panel's own x and y position, without the menu
        // height offset used for day pass.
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

        // After inflating, the banner container gets its previous height back and the day pass row
        // is shown when the last view had banners bound. A cached height of 1 marks a hidden
        // banner and is not restored.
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

        return _binding!!.root
    }

    /**
     * Stops the refresh poll, detaches both banner page callbacks, and saves the current banner
     * page so that showSlideBanner can return to it.
     */
    override fun onPause() {
        this.stopBgFCMCheck()

        ALog.i("bannerViewPager", "pause unregister slideBannerAutoLoopCallback")
        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(this.bannerSliderInfinitePageChangeCallback)
        _binding?.bannerViewPager?.unregisterOnPageChangeCallback(this.slideBannerAutoLoopCallback)

        this.bannerViewItemBeforePause = _binding?.bannerViewPager?.getCurrentItem() ?: -1

        super.onPause()
    }

    /**
     * With needLoading set, the whole chain runs from the banner list. Otherwise the pending
     * refresh callbacks run once and the screen is marked ready. The swipe colours are set in both
     * cases.
     */
    override fun onResumeCheckingSuccess() {
        if(this.needLoading) {
            callSlideBannerList()
        } else {

            //for callback caller which requested refresh
            afterRefreshCallback?.let {
                it.onSuccess(null)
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


    /**
     * Restores the remembered scroll offset for a recreated view and starts recording new offsets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {

            ALog.d("heightCalc", "onViewCreated: scrollY = " + _binding?.dashboardScroll?.getScrollY())

            // The offset is restored only when banners are already loaded and a nonzero offset is
            // saved. The scroll view is hidden, then 300 ms later scrolled to the offset and shown
            // again, so the jump is not visible.
            if(this.slideBannerViewImageList.size > 0 && this.dashboardScrollCachedYPos != 0) {

                _binding?.dashboardScroll?.setVisibility(View.INVISIBLE)
                Handler(Looper.getMainLooper()).postDelayed({

                    _binding?.dashboardScroll?.run {
                        smoothScrollTo(0,dashboardScrollCachedYPos)
                        setVisibility(View.VISIBLE)
                    }

                }, 300 )
            }

            this.beforeBeingOverridenByWrongPos = this.dashboardScrollCachedYPos

            _binding?.dashboardScroll?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                /* before overriden by wrong value, voids caching */
                if(scrollY <= 0 || (beforeBeingOverridenByWrongPos > 0 && scrollY <= beforeBeingOverridenByWrongPos)) {
                    ALog.d("scroll","DashboardFragment scrollY <= 0 failing check")
                    return@setOnScrollChangeListener
                }
                // Example: with 800 remembered, scroll events reporting 0 or 500 during the
                // restore are ignored, while 900 is stored.
                this.dashboardScrollCachedYPos = scrollY
                ALog.d("scroll","DashboardFragment dashboardScrollCachedYPos = "+dashboardScrollCachedYPos)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }



    }


    /**
     * Manual refresh. It marks loading and meter animation, stops the poll so the poll cannot
     * start a second reload, and runs the full chain.
     */
    override fun refreshFragment() {
        needLoading = true
        meterNeedRefresh = true
        stopBgFCMCheck()
        callSlideBannerList()
    }

    /**
     * Redraws every section from the converted fields, runs the lost SIM flow and the pending
     * callbacks, marks the screen ready, and finally empties the meters for restricted accounts.
     * Any exception is logged, and the rest of the redraw is skipped.
     */
    override fun setLayout() {
        try {
            // The host's banners and bars are refreshed before the local sections are drawn.
            callbackToMain?.hideBanners()
            callbackToMain?.refreshActivateLayout()
            callbackToMain?.refreshPayBillLayout()
            callbackToMain?.refreshReconnectLayout()
            callbackToMain?.refreshFreeToPayLayout()
            callbackToMain?.refreshHighUsageLayout()
            callbackToMain?.refreshSettlePaymentLayout()
            callbackToMain?.refreshSystemOutageLayout()

            // For data/voice meter
            setLocalDataLayout()
            setLocalVoiceLayout()
            setUsedUpVoiceLayoutPart()
            setSmsLayoutPart()
            setMmsLayoutPart()
            setVideoUsageLayoutPart()
            setDaypassBanner()

            // roaming
            setRoamingLayout()

            //sim swap
            if (isLostSim) {
                // Pending payment ends the lost SIM flow, a paired SIM opens the lost SIM page, an
                // unpaired one checks delivery first, and no line only hides the spinner. Each
                // branch clears isLostSim and goToBillPage.
                if (!Account.isNoLine(app) && Account.isLinePendingPayment(app)) {
                    isLostSim = false
                    goToBillPage = false
                    callbackToMain?.hideLoading()
                } else if (!Account.isNoLine(app) && Account.isIccidPaired(app)) {
                    callbackToMain?.hideLoading()
                    callbackToMain?.goToSetLostSim()
                    isLostSim = false
                    goToBillPage = false
                } else if (!Account.isNoLine(app) && !Account.isIccidPaired(app)) {
                    isLostSim = false
                    goToBillPage = false
                    callbackToMain?.showLoading()
                    ServiceApiRequest.getDeliveryStatus(app,
                        activity as BaseActivity,
                        object : CommonCallback {
                            override fun onSuccess(obj: Any?) {
                                callbackToMain?.hideLoading()
                                // Delivery code shop-759 shows error_not_yet_activate_759 instead
                                // of the lost SIM page. A failed lookup does nothing.
                                if (app.deliveryStatusJson?.optJSONObject("delivery")
                                        ?.optString("code", "") == "shop-759"
                                ) {
                                    callbackToMain?.showInfoDialog(R.array.error_not_yet_activate_759)
                                } else {
                                    // These delivery statuses do not lead to the lost SIM page
                                    when (app.deliveryStatusJson?.optJSONObject("delivery")
                                        ?.optString("status", "")) {
                                        "C01",
                                        "C02",
                                        "C03",
                                        "C04",
                                        "0" -> return
                                        else -> {}
                                    }
                                    // Any other status, including a missing one, opens the lost
                                    // SIM page.
                                    callbackToMain?.goToSetLostSim()
                                }
                            }

                            override fun onFailOkBtnClicked() {
                            }
                        },
                        false)
                } else { // No line

                    isLostSim = false
                    goToBillPage = false
                    callbackToMain?.hideLoading()
                }

            }

            // Run and clear the pending callbacks once the layout is refreshed
            if (afterRefreshCallback != null) {
                afterRefreshCallback?.onSuccess(null)
                afterRefreshCallback = null
            }
            if (afterRefreshCallback2 != null) {
                afterRefreshCallback2?.onSuccess(null)
                afterRefreshCallback2 = null
            }

            isReady = true

            // No usable line or a long suspension: collapse the panels and show empty meters
            if (Account.isNoLine(app)
                || Account.isLinePendingPayment(app)
                || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
                || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
                || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
            ) {
                // Clearing both flags means the next resume skips the reload, and the meters
                // redraw without animation.
                needLoading = false
                meterNeedRefresh = false
                _binding?.dashboardDataExpandable?.collapse()
                _binding?.dashboardVoiceExpandable?.collapse()
                _binding?.dashboardDaypassExpandable?.collapse()
                _binding?.dashboardRoamingExpandable?.collapse()
                dataLeftPercent = 0
                voiceLeftPercent = 0
                setLocalDataLayout()
                setLocalVoiceLayout()
                _binding?.dashboardDataSmallMeter?.visibility = View.VISIBLE
                _binding?.dashboardDataCollapseText?.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prepares the host's navigation bar, top bars, menu and title, then draws from cached info at
     * once when both dashboard and account info are present.
     */
    override fun setLayoutBeforeNetworkRequest() {
        ALog.d("Dashboard", "setLayoutBeforeNetworkRequest")

        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.dashboard_title)

        _binding?.dashboardRoamingText?.visibility = View.VISIBLE
        _binding?.dashboardRoamingPopupBtn?.visibility = View.VISIBLE

        if ((app.dashBoardInfo != null) && (app.accountInfo != null)) {
            // Fresh cached info is drawn with fixed arrows and no request, and polling starts.
            // Stale info is drawn first and then refreshed in the background through refreshFcm.
            if (!app.dashBoardInfo!!.needRefresh) {
                needLoading = false
                meterNeedRefresh = false
                initFragment()
                fixArrowImage()
                callbackToMain?.hideLoading()
                startBgFCMCheck()
            } else {
                initFragment()
                refreshFcm()
            }
        } else {
            // With nothing cached, needLoading makes onResumeCheckingSuccess run the full chain.
            needLoading = true
            meterNeedRefresh = true
        }
    }

    /**
     * Fills every label in the current language. The figures come from the fields that
     * convertNecessaryInfo sets.
     */
    override fun setLayoutText() {

        // Data Section
        _binding?.dashboardDataDesc?.text = app.getTextByLang(R.array.dashboard_local_title)
        _binding?.dashboardMinDataText?.text = "0GB"
        _binding?.dashboardMeterRemainTextZh?.text =
            if (app.lang == app.LANG_ZH_HK) app.getTextByLang(R.array.dashboard_gb_left) else ""
        _binding?.dashboardMeterRemainTextEn?.text =
            if (app.lang == app.LANG_EN_HK) app.getTextByLang(R.array.dashboard_gb_left) else ""
        _binding?.DashboardDataTopupBtn?.setText(R.array.dashboard_topup_btn)   // Top Up Now btn
        _binding?.dashboardVoiceTopupBtn?.setText(R.array.dashboard_voice_topup_btn)
        _binding?.dashboardDataShareBtn?.setText(R.array.dashboard_share_p2p) // Share btn
        _binding?.dashboardDataHistory?.setText(R.array.dashboard_transaction_btn)

        val aboutDataRewards = SpannableString(app.getTextByLang(R.array.dashboard_about_data_rewards_title))         // About data rewards
        aboutDataRewards.setSpan(UnderlineSpan(), 0, aboutDataRewards.length, 0)
        _binding?.aboutDataRewardslbl?.text = aboutDataRewards


        // Voice Section
        _binding?.dashboardVoiceDesc?.text = app.getTextByLang(R.array.dashboard_voice_detail_title)     // Local Voice
        _binding?.dashboardVoiceMeterMinText?.text = app.getTextByLang(R.array.dashboard_0_min)             // 0 min

        if (app.dashBoardInfo != null) {
            try {
                // Reading an unset lateinit throws, so this tests whether convertNecessaryInfo has
                // run. If it has not, the method returns here, and the SMS, MMS, used-up voice,
                // roaming, day pass and upgrade texts below are left untouched as well.
                dataLastUpdate   // Test is Data Section setup
            } catch (e: UninitializedPropertyAccessException) {
                return
            }

            val planInfo = app.getPlanInfo(app.accountInfo?.chargeMthPlan)
            // A missing plan or speed profile falls back to group 5, 42Mbps and 128kbps.
            val profileGroup = planInfo?.optJSONObject("speedProfile")?.optString("group") ?: "5"
            val speedProfile = planInfo?.optJSONObject("speedProfile")?.optString("speed") ?: "42Mbps"
            val speedProfileFup = planInfo?.optJSONObject("speedProfile")?.optString("fup") ?: "128kbps"

            _binding?.dashboardDataSpeedTabHigh?.text = speedProfile
            _binding?.dashboardDataSpeedTabLow?.text = speedProfileFup
            // The ##1 placeholder receives the formatted valid-until date. The same template
            // serves the voice hint with the voice date.
            _binding?.localTotalDataText?.text = app.getTextByLang(R.array.dashboard_data_valid_till).replace("##1", CommonTools.dobToCommonDateFormat(app, app.dashBoardInfo!!.dataValidUntil))
            _binding?.dashboardVoicePopupText?.text = app.getTextByLang(R.array.dashboard_data_valid_till).replace("##1", CommonTools.dobToCommonDateFormat(app, app.dashBoardInfo!!.voiceValidUntil))
            val lastUpdateString = app.getTextByLang(R.array.dashboard_last_update_at)+ " " +CommonTools.toDashboardDateFormat(app, dataLastUpdate)
            _binding?.dashboardDataLastUpdate?.text = lastUpdateString
            _binding?.dashboardVoiceLastUpdate?.text = lastUpdateString
            val gbString = app.getTextByLang(R.array.dashboard_gb)

            // Handle dashboardDataCollapseText base on lang type
            if (app.lang == app.LANG_ZH_HK) {
                // Chinese puts the remain label before the amount, and English puts it after the
                // amount and the GB text.
                _binding?.dashboardDataCollapseText?.text = app.getTextByLang(R.array.dashboard_chinese_remain) + dataLeft + gbString
            } else {
                _binding?.dashboardDataCollapseText?.text = dataLeft + gbString + " " + app.getTextByLang(R.array.dashboard_eng_remain)
            }

            _binding?.dashboardDataCollapseText?.setTextColor(ContextCompat.getColor(app, R.color.color_g1))
            _binding?.dashboardDataCollapseText?.setTypeface(null)

            // When no data
            if (dataLeft == "0" && profileGroup != "1") {
                // Group 1 plans are handled by the speed section below, so only other groups show
                // the out-of-data text here, in bold with color_r.
                _binding?.dashboardDataCollapseText?.text = app.getTextByLang(R.array.dashboard_out_of_data)
                _binding?.dashboardDataCollapseText?.setTextColor(ContextCompat.getColor(app, R.color.color_r))
                _binding?.dashboardDataCollapseText?.setTypeface(null, Typeface.BOLD)
            }
            _binding?.dashboardMaxDataText?.text = dataTotal + gbString
            _binding?.dashboardMeterDataLeft?.text = dataLeft + gbString

            // Show and update the speed section for speed group 1 plans
            val speedGroup1 = Hardcode.fakeBool(Hardcode.DASHBOARD_SPEED_PS_GROUP_1, false)
            // When the Hardcode entry reports isFake, its value decides; otherwise the plan group
            // must be 1. A missing plan hides the speed section either way.
            if (planInfo != null && (if (speedGroup1.isFake) speedGroup1.value else profileGroup == "1")) {

                _binding?.dashboardDataSpeedTab?.visibility = View.VISIBLE
                _binding?.dashboardDataSpeedPs?.visibility = View.VISIBLE

                // getJSONObject and getString throw when appDesc lacks en or zh, and the exception
                // leaves this method.
                val desc_en = planInfo.getJSONObject("appDesc").getString("en")
                val desc_zh = planInfo.getJSONObject("appDesc").getString("zh")
                val desc = if (app.lang == app.LANG_ZH_HK) desc_zh else desc_en

                // ##1, ##2 and ##3 become the plan description, speedProfile and speedProfileFup.
                _binding?.dashboardDataSpeedPs?.text = app.getTextByLang(R.array.dashboard_speed_ps).replace("##1", desc).replace("##2", speedProfile).replace("##3", speedProfileFup)

                if (dataLeft != "0") { // When has data
                    _binding?.dashboardMeterDataLeft?.setTextColor(0xFF33488F.toInt())
                    _binding?.dashboardMeterRemainTextZh?.setTextColor(0xFF33488F.toInt())
                    _binding?.dashboardMeterRemainTextEn?.setTextColor(0xFF33488F.toInt())
                    _binding?.dashboardDataSpeedTabHigh?.setBackgroundResource(R.drawable.btn_speed_b_bg)
                    _binding?.dashboardDataSpeedTabLow?.setBackgroundResource(R.drawable.btn_speed_g_bg)
                } else {
                    // With no quota left, group 1 shows the unlimited label, blanks the scale and
                    // remain texts, and swaps the tab backgrounds.
                    _binding?.dashboardDataCollapseText?.text = app.getTextByLang(R.array.dashboard_unlimited)
                    _binding?.dashboardMeterDataLeft?.text = app.getTextByLang(R.array.dashboard_unlimited)
                    _binding?.dashboardMeterDataLeft?.setTextColor(0xFFF47821.toInt())
                    _binding?.dashboardMaxDataText?.text = ""
                    _binding?.dashboardMinDataText?.text = ""
                    _binding?.dashboardMeterRemainTextZh?.text = ""
                    _binding?.dashboardMeterRemainTextEn?.text = ""
                    _binding?.dashboardDataSpeedTabHigh?.setBackgroundResource(R.drawable.btn_speed_g_bg)
                    _binding?.dashboardDataSpeedTabLow?.setBackgroundResource(R.drawable.btn_speed_o_bg)
                }

            } else {
                _binding?.dashboardDataSpeedTab?.visibility = View.GONE
                _binding?.dashboardDataSpeedPs?.visibility = View.GONE

                _binding?.dashboardMeterDataLeft?.setTextColor(0xFFA71C20.toInt())
                _binding?.dashboardMeterRemainTextZh?.setTextColor(0xFFA71C20.toInt())
                _binding?.dashboardMeterRemainTextEn?.setTextColor(0xFFA71C20.toInt())
            }

            // Voice
            // Thereafter Voice usage Voice Limit
            _binding?.dashboardVoiceThereafterMeterText?.text = app.getTextByLang(R.array.dashboard_thereafter_voice_usage)
            if (unlimitedVoice == true) {
                _binding?.dashboardVoiceCollapseText?.text = app.getTextByLang(R.array.dashboard_unlimited)
                _binding?.dashboardVoiceLeftText?.text = app.getTextByLang(R.array.dashboard_unlimited)
                _binding?.dashboardVoiceMeterMaxText?.text = app.getTextByLang(R.array.dashboard_unlimited)
                _binding?.dashboardVoiceHint?.visibility = View.GONE
            } else {
                // Normal
                val mins = app.getTextByLang(R.array.dashboard_mins).replace("##1", voiceLeftDisplay)

                // Voice collapse text holds both the Chinese and English remain labels
                _binding?.dashboardVoiceCollapseText?.text = app.getTextByLang(R.array.dashboard_chinese_remain) + mins + " " + app.getTextByLang(R.array.dashboard_eng_remain)

                _binding?.dashboardVoiceCollapseText?.setTextColor(ContextCompat.getColor(app, R.color.color_g1))
                _binding?.dashboardVoiceCollapseText?.setTypeface(null)
                _binding?.dashboardVoiceLeftText?.text = app.getTextByLang(R.array.dashboard_mins_left).replace("##1", voiceLeftDisplay)   // 100 mins left
                _binding?.dashboardVoiceLeftText?.setTextColor(ContextCompat.getColor(app, R.color.color_o))
                _binding?.dashboardVoiceLeftText?.setTypeface(null, Typeface.BOLD)
                _binding?.dashboardVoiceMeterMaxText?.text = app.getTextByLang(R.array.dashboard_mins).replace("##1", voiceTotal)    // "100 mins"
                _binding?.dashboardVoiceHint?.visibility = View.VISIBLE     // Limited Voice Hint
            }
        } else {
            // Without dashboard info, both collapsed summaries show zero.
            _binding?.dashboardDataCollapseText?.text = "0GB"
            _binding?.dashboardVoiceCollapseText?.text = app.getTextByLang(R.array.dashboard_min).replace("##1", "0")
        }

        // Disconnected account
        if (app.accountType == AccountType.DISCONNECT_STAGE2) {
            _binding?.localTotalDataText?.text = app.getTextByLang(R.array.common_not_avbl)
        }

        // SMS
        if (hasSms) {
            _binding?.localSmsPopupText?.text = app.getTextByLang(R.array.dashboard_sms)
            _binding?.smsIntraText?.text = app.getTextByLang(R.array.dashboard_intra)          // Intra
            _binding?.smsInterText?.text = app.getTextByLang(R.array.dashboard_inter)          // Inter
            _binding?.smsIntraDetails?.text = app.getTextByLang(R.array.dashboard_msgs).replace("##1", smsIntra)    // Intra: "100 msgs" display only
            _binding?.smsInterDetails?.text = app.getTextByLang(R.array.dashboard_msgs).replace("##1", smsInter)    // Inter: "100 msgs" display only
        }

        // MMS
        if (hasMms) {
            _binding?.localMmsPopupText?.text = app.getTextByLang(R.array.dashboard_mms)       // MMS
            _binding?.localMmsDetails?.text = app.getTextByLang(R.array.dashboard_msgs).replace("##1", mms)  // MMS: "100 msgs" display only
        }

        // Used up Voice
        if (isUsedUpVoice) { // If Used Up Voice Plan
            _binding?.dashboardVoiceCollapseText?.text = app.getTextByLang(R.array.dashboard_out_of_data)  // Local Voice section when out of voice usages
            _binding?.dashboardVoiceCollapseText?.setTextColor(ContextCompat.getColor(app, R.color.color_r))
            _binding?.dashboardVoiceCollapseText?.setTypeface(null, Typeface.BOLD)

            // Handle thereafterVoice display (remove comma if exists and convert to float)
            val thereafterVoiceValue = thereafterVoice.replace(",", "").toFloat()
            // Example: "1,250" becomes 1250 and fills the thereafter template, while exactly 0
            // shows the second out-of-data text. Either way the text turns color_r and bold.
            if (thereafterVoiceValue == 0f) {
                _binding?.dashboardVoiceLeftText?.text = app.getTextByLang(R.array.dashboard_out_of_data2)    // Out of Data
            } else if (thereafterVoiceValue > 0) {
                _binding?.dashboardVoiceLeftText?.text = app.getTextByLang(R.array.dashboard_thereafter_voice_used_up).replace("##1", thereafterVoice)
            }
            _binding?.dashboardVoiceLeftText?.setTextColor(ContextCompat.getColor(app, R.color.color_r))
            _binding?.dashboardVoiceLeftText?.setTypeface(null, Typeface.BOLD)
        }


        // Roaming & Day Pass Section
        _binding?.dashboardRoamingDesc?.text = app.getTextByLang(R.array.dashboard_roaming_title)
        _binding?.dashboardDaypassDesc?.text = app.getTextByLang(R.array.dashboard_daypass_title)
        _binding?.dashboardDayPassTipsPs?.text = app.getTextByLang(R.array.daypass_roaming_ps)
        _binding?.dashboardDaypassTipsTitle?.text = CommonTools.fromHtml(app.getTextByLang(R.array.dashboard_daypass_tips_title))
        var dashboard_daypass_tips_desc = app.getTextByLang(R.array.dashboard_daypass_tips_desc)
        _binding?.dashboardDaypassTipsDesc?.text = CommonTools.fromHtml(dashboard_daypass_tips_desc)
        _binding?.addDayPassBtn?.setText(R.array.dashboard_daypass_buy_btn)
        _binding?.daypassListBtn?.setText(R.array.dashboard_daypass_list_btn)
        _binding?.dashboardRoamingText?.text = app.getTextByLang(R.array.dashboard_roaming_title)
        _binding?.dashboardDaypassFaq?.text = CommonTools.fromHtml(app.getTextByLang(R.array.dashboard_daypass_faq))
        _binding?.dashboardVoiceHint?.text = app.getTextByLang(R.array.dashboard_limited_voice_hint) // Limited Voice Hint
        _binding?.rvViewRatesBtn?.setText(R.array.dashboard_roaming_view_rates)
        _binding?.iddViewRatesBtn?.setText(R.array.dashboard_idd_view_rates)
        _binding?.additionalChargeBtn?.setText(R.array.dashboard_roaming_sms_rates_pdf)


        val dashBoardInfo = app.dashBoardInfo

        // Setup Daypass topup button
        if (dashBoardInfo != null && dashBoardInfo.dataDaypassUpgrades) {
            // The ##1 placeholder takes locationEn for LANG_EN_HK and locationZh otherwise, and
            // the result is rendered as HTML.
            var daypassLocation = if (app.lang == app.LANG_EN_HK) {
                app.dashBoardInfo!!.locationEn
            } else {
                app.dashBoardInfo!!.locationZh
            }
            _binding?.daypassTopupBtn?.setText(CommonTools.fromHtml(app.getTextByLang(R.array.dashboard_daypass_topup_btn).replace("##1", daypassLocation)))
            _binding?.daypassTopupBtn?.visibility = View.VISIBLE
        } else {
            _binding?.daypassTopupBtn?.visibility = View.GONE
        }

        // Full speed tab upgrade Notes :accountInfo.mthPlanSpeed == "45full"
        val fullSpeedUpgrade = Hardcode.fakeBool(Hardcode.DASHBOARD_FULL_SPEED_UPGRADE, false)
        // A Hardcode entry wins when it reports isFake. Otherwise the notes show only when
        // mthPlanSpeed is 45full.
        val dashboardDataFullSpeedUpgradeNotes = if (fullSpeedUpgrade.isFake) {
            fullSpeedUpgrade.value
        } else {
            app.accountInfo?.mthPlanSpeed == "45full"
        }

        if (dashboardDataFullSpeedUpgradeNotes == true) {
            _binding?.dashboardDataFullSpeedUpgradeNotes?.text = app.getTextByLang(R.array.dashboard_fullspeed_upgrade_notes)
            _binding?.dashboardDataFullSpeedUpgradeNotesLayout?.visibility = View.VISIBLE
            _binding?.dashboardDataFullSpeedUpgradeNotes?.setOnClickListener { view ->
                setLayoutText_onUpgradeClick(view)
            }

        } else {
            _binding?.dashboardDataFullSpeedUpgradeNotesLayout?.visibility = View.GONE
        }
    }




    // Handle click event for Dashboard, maintain setBackground due to dynamic checking
    override fun setListener() {

        // Data Section
        setLocalDataListener()

        // Voice Section
        setVoiceListener()

        // Roaming & Day Pass
        setRoamingListener()

        setDaypassListener()
    }

    /** Runs the swipe refresh update on the UI thread */
    fun swipeRefresh(show: Boolean) {
        // Nothing happens when the fragment has no activity.
        activity?.runOnUiThread { swipeRefreshState(this, show) }
    }

    /**
     * Holder for the IDD settings. It is an inner class, so each instance keeps a reference to its
     * fragment.
     */
    inner class RoamingIDDInfo {
        var hasDeposit: Boolean = false
        var isAutoPay: Boolean = false
        var isIddTurnedOn: Boolean = false
        var ecrDeposit: String = ""
    }
}
