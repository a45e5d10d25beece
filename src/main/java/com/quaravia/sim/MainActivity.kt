/*
 * Hosts every screen in one fragment container and answers the FragmentCallback calls made by
 * screens, web pages, pushes and deep links. Startup runs the splash, notification permission,
 * version and config checks, then showFirstPage picks consent, tour, dashboard or login;
 * goToDashboard loads session and account before the dashboard becomes the root. showFragment and
 * showRootFragment keep currentFragment in step with the container, while web views, the PDF view
 * and in-layout dialogs lie over the screens and Back closes them top down. Web pages reach native
 * features through MyBrowser.handleUri, and activity results return by request code to whoever
 * asked.
 */
package com.quaravia.sim

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.StringSignature
import com.google.firebase.analytics.FirebaseAnalytics
import com.gun0912.tedpermission.TedPermission
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.alipay.AlipayProcessor
import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.Common.payment.handler.AlipayPaymentHandler
import com.quaravia.sim.Common.GooglePayUtil.CreditCardPaymentHandler
import com.quaravia.sim.Common.GooglePayUtil.GooglePayPaymentHandler
import com.quaravia.sim.Common.GooglePayUtil.OctopusPayPaymentHandler
import com.quaravia.sim.Common.GooglePayUtil.GooglePayProcessor
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.Model.BitmapUploadInfo
import com.quaravia.sim.Model.FileUploadInfo
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.Billing.CurrentBillFragment
import com.quaravia.sim.UI.CustomUi.BannerView
import com.quaravia.sim.UI.CustomUi.ThankyouPageFragment
import com.quaravia.sim.UI.Dashboard.ChangeownerFormFragment
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.Dashboard.IddViewRatesFragment
import com.quaravia.sim.UI.Dashboard.MyOrderFragment
import com.quaravia.sim.UI.Dashboard.MyPlanFragment
import com.quaravia.sim.UI.Dashboard.RoamingViewRatesFragment
import com.quaravia.sim.UI.DataTransfer.DataTransferFragment
import com.quaravia.sim.UI.DataTransfer.ReceiveAnimationFragment
import com.quaravia.sim.UI.DataTransfer.TransferAnimationFragment
import com.quaravia.sim.UI.DataTransfer.TransferHistoryFragment
import com.quaravia.sim.UI.Daypass.DayPassFragment
import com.quaravia.sim.UI.Daypass.DaypassHistoryDetailFragment
import com.quaravia.sim.UI.Daypass.DaypassHistoryListFragment
import com.quaravia.sim.UI.Daypass.DaypassListFragment
import com.quaravia.sim.UI.Daypass.DaypassTopupFragment
import com.quaravia.sim.UI.Gift.GiftboxDataHistoryFragment
import com.quaravia.sim.UI.Gift.GiftboxDataRewardFragment
import com.quaravia.sim.UI.Gift.GiftboxDaypassHistoryFragment
import com.quaravia.sim.UI.Gift.GiftboxDiscountFragment
import com.quaravia.sim.UI.Gift.GiftboxDiscountHistoryFragment
import com.quaravia.sim.UI.Gift.GiftboxMainFragment
import com.quaravia.sim.UI.Help.HelpFragment
import com.quaravia.sim.UI.Help.HotFaqWebappFragment
import com.quaravia.sim.UI.Help.MessageUsFragment
import com.quaravia.sim.UI.Login.BirdieLoginFragment
import com.quaravia.sim.UI.Login.BirdieNewLoginFragment
import com.quaravia.sim.UI.Login.OpenAppConsentFragment
import com.quaravia.sim.UI.Login.QuickTourFragment
import com.quaravia.sim.UI.Miniprogram.MiniprogramFragment
import com.quaravia.sim.UI.NotificationCenter.NotificationFragment
import com.quaravia.sim.UI.Rewards.BGBPayFragment
import com.quaravia.sim.UI.Rewards.BirdieMembershipFragment
import com.quaravia.sim.UI.Rewards.CheckRewardPayFragment
import com.quaravia.sim.UI.Rewards.RewardHistoryFragment
import com.quaravia.sim.UI.Rewards.RewardPayFragmentV2
import com.quaravia.sim.UI.Setting.AboutUsFragment
import com.quaravia.sim.UI.Setting.AllTncFragment
import com.quaravia.sim.UI.Setting.ChangePasswordFragment
import com.quaravia.sim.UI.Setting.CreditCardManagementFragment
import com.quaravia.sim.UI.Setting.DistrictAdapter
import com.quaravia.sim.UI.Setting.DistrictCallback
import com.quaravia.sim.UI.Setting.DistrictItem
import com.quaravia.sim.UI.Setting.FaqV2Fragment
import com.quaravia.sim.UI.Setting.OthersFragment
import com.quaravia.sim.UI.Setting.PersonalInfoFragment
import com.quaravia.sim.UI.Setting.PpFragment
import com.quaravia.sim.UI.Setting.PromotionFragment
import com.quaravia.sim.UI.Setting.SettingFragment
import com.quaravia.sim.UI.Setting.SimManagementFragment
import com.quaravia.sim.UI.Setting.UserTitleAdapter
import com.quaravia.sim.UI.Setting.UserTitleCallback
import com.quaravia.sim.UI.Setting.UserTitleItem
import com.quaravia.sim.UI.Stamp2.Stamp2HowToEarnFragment
import com.quaravia.sim.UI.TopUp.TopUpFragment
import com.quaravia.sim.UI.TopUp.VoiceTopUpFragment
import com.quaravia.sim.UI.WhatNew.BirdieGameFragment
import com.quaravia.sim.UI.WhatNew.InAppBrowserFragment
import com.quaravia.sim.UI.WhatNew.WhatNewFragment
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.NewsDetail
import com.quaravia.sim.birdieNetwork.ApiRequest.BillApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.GetAccountInfoCallback
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NotificationApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.ExternalLink
import com.quaravia.sim.birdieNetwork.Common.VolleyMultipartRequest
import com.quaravia.sim.databinding.ActivityMainBinding
import com.quaravia.sim.fcm.MyFirebaseMessagingService
import com.quaravia.sim.fcm.RemotePushData
import com.soundcloud.android.crop.Crop
import com.zalsalia.Config
import hk.com.pelterel.talvizo.fragment.MPFragment
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

/**
 * The app's one activity: it hosts every screen (fragments in the content's fragment container),
 * the main web views, the slide menu, the top and bottom bars, the loading overlay and the
 * in-layout dialogs, and it answers every FragmentCallback the screens call.
 */
class MainActivity : BaseActivity(), FragmentCallback {

    companion object {
        private const val TAG = "MainActivity"

        /** Set in onCreate; push notifications and web screens reach the running activity here. */
        lateinit var mthis: MainActivity

        /** Height of the top bar, measured once the content is laid out. */
        var slideMenuCachedHeight = 0

        /** Both buttons of the no-line notice lead to the subscription page. */
        val userGuideRedirectToWeb = View.OnClickListener { mthis.goToSubscription() }

        /**
         * Request codes of the activity results this activity starts itself; onActivityResult
         * dispatches on them.
         */
        private const val CAMERA_CODE = 2001
        private const val GALLERY_CODE = 2002
        private const val DOCUMENT_CODE = 2003
        private const val FILE_CHOOSER_CODE = 2004
        private const val HKID_SCANNER_CODE = 2005

        /** Activity results the mini-program container (MPFragment) started: payment sheet and child mini-app. */
        private const val MP_PAYMENT_CODE = 5858
        private const val MP_CHILD_CODE = 5883
    }

    /** File metadata read from a content URI. */
    data class UploadFileInfo(val name: String, val size: String, val uri: Uri)

    /**
     * Null until onCreate inflates the layout; content and menu read through it, so every UI
     * helper that starts with them returns early while it is null.
     */
    var _binding: ActivityMainBinding? = null

    /**
     * Request code whose result carries a "qrCode" extra, handed to the visible web page's
     * fn.scanIccidCallback.
     */
    val QR_CODE_SCANNER_CODE = 2
    /**
     * Read from the package info in onCreate and returned to pages that ask through
     * /get-app-version.
     */
    var appVersionCode = 0

    /**
     * True once afterDashboardRefreshData has shown the dashboard, false after logout or
     * showLoginPage; menus, bars, deep links and go types read this flag rather than the saved
     * session.
     */
    var uiLoggedIn = false
    /**
     * Follows the loading overlay; while it is true Back does nothing beyond closing the drawer.
     */
    var isLoading = false
    var loadingProgress = 0
    /**
     * True while the upload sheet is up, so Back closes the sheet before anything under it.
     */
    var isShowingUploadChoice = false
    /**
     * When true, the next successful dashboard load runs parseIntentData once; onNewIntent sets it
     * when a session exists but the dashboard has not been shown yet, so the intent waits for it.
     */
    var parseFCMData = true
    /**
     * When set, the next successful dashboard load also runs refreshDashboard and clears the flag.
     */
    var showSuspendHoldStage33PaymentDoneAfterRefresh = false

    /**
     * The content's webViewContainer, assigned in onCreate before setupWebViews configures it.
     */
    var webView: WebView? = null
    /**
     * After a Back pop with this set, the main web view is shown again over the new screen and the
     * flag is cleared.
     */
    var needBackToPreLoginWebview = false
    /**
     * What loadDayPassWebview last showed, e.g. "allPlans" from goToAllPlansPage.
     */
    var webViewDayPassType = ""

    /**
     * Kept instances: showFragment finds them on the back stack by class name and pops back to
     * them instead of stacking a second copy.
     */
    val dashboardFragment = DashboardFragment()
    val inAppBrowserFragment = InAppBrowserFragment()
    /**
     * Created on first use by goToMiniprogram or goToMiniprogramDev and kept afterwards; activity
     * results for its MPFragment children are forwarded through it.
     */
    var miniprogramFragment: MiniprogramFragment? = null
    val wtNewFragment = WhatNewFragment()
    val helpFragment = HelpFragment()
    /**
     * The latest Message Us screen opened through openMessageUs; the upload sheet hands camera,
     * gallery and document choices to it while it is added.
     */
    var messageUsFragment: MessageUsFragment? = null
    val hotFaqWebappFragment = HotFaqWebappFragment()

    /**
     * Updated after each screen change to what the container holds.
     */
    var currentFragment: Fragment? = null
    var callbackToFragment: Fragment? = null
    var dashboardViewPager: ViewPager2? = null

    /**
     * Main-thread handler: posts the first page until the window is attached and is lent to the
     * splash listener.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guards updateConfig so the config is fetched once per activity instance.
     */
    private var configRequested = false
    /**
     * True between onStop and the next onResume.
     */
    private var activityStopped = false

    /** What the upload sheet was opened for, so its result goes back to the asker. */
    private var uploadForWeb: String = ""
    /**
     * The web view whose upload path opened the sheet; its JS callbacks receive the upload result
     * or the removal.
     */
    private var uploadWebView: WebView? = null
    /**
     * Routes the sheet's choices to messageUsFragment while it is added.
     */
    private var uploadForMessageUs = false
    /**
     * Set only when the sheet is opened from a PersonalInfoFragment with no upload web view shown;
     * the crop result is delivered to it.
     */
    private var uploadForPersonalInfo: PersonalInfoFragment? = null
    /**
     * The pending file chooser of a web page's file input; it is answered once, with null when a
     * new chooser replaces it.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /** The info dialog on screen: how its Back behaves. */
    private var infoDialogCancelable = true
    /**
     * With this set, Back on the info dialog also runs the callback's onCancelClicked.
     */
    private var infoDialogForceBack = false
    private var infoDialogCallback: DialogOnClickCallback? = null

    /**
     * Getters, so content and menu are null until onCreate inflates the layout.
     */
    private val content get() = _binding?.activityMainContent
    private val menu get() = _binding?.itemNavHeader

    // ====================
    // = Start
    // ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so code reaching the activity through the companion finds this instance even
        // before the layout exists.
        mthis = this
        if (Config.ENABLE_EDGE_TO_EDGE) {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
                navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
            )
        }
        // The layout must be set before any content access below; content is null until this runs.
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(_binding!!.root)
        if (Config.ENABLE_EDGE_TO_EDGE) {
            // The content keeps clear of the system bars it now draws behind.
            ViewCompat.setOnApplyWindowInsetsListener(_binding!!.root) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Top and bottom padding equal the status and navigation bar heights, so the main
                // parent sits between them; returning CONSUMED stops the insets from reaching
                // child views.
                content?.mainParent?.setPadding(0, bars.top, 0, bars.bottom)
                WindowInsetsCompat.CONSUMED
            }
        }
        // The int versionCode is read from this package's info; pages get it through
        // /get-app-version.
        @Suppress("DEPRECATION")
        appVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode

        // The main web view must be assigned before setupWebViews, which also configures the three
        // other web views.
        webView = content?.webViewContainer
        setupWebViews()
        setupTopBar()
        setupBottomBar()
        // The overlay starts hidden; its empty click listener swallows taps, so nothing under it
        // can be pressed while loading.
        content?.loadingView?.visibility = View.GONE
        content?.loadingView?.setOnClickListener { }
        // Posted so the height is read after the first layout pass; before that the bar measures
        // 0.
        content?.birdieActionBar?.post {
            slideMenuCachedHeight = content?.birdieActionBar?.height ?: 0
        }
        _binding?.navView?.let { it.viewTreeObserver.addOnGlobalLayoutListener(MenuGlobalLayoutListener(it, this)) }
        menu?.menuMiniprogramBtn?.setOnLongClickListener(MiniprogramDevLongClickListener())

        // Splash, notification permission (Android 13 and later), version check and config fetch
        // all start here without waiting for each other.
        startSplash()
        askNotificationPermission()
        checkVersion()
        updateConfig()
        // An empty stored device id means none has been generated yet.
        if (SpData.getDeviceId(this) == "") {
            LoginApiRequest.generateDeviceId(app, this)
        }
        // A recreated activity gets its screens back from the fragment manager. The first screen
        // comes once the window is attached: a screen fills itself in only when it is visible.
        if (savedInstanceState == null) handler.post { showFirstPage() }
    }

    /** The splash layer: the bird and the name hold, then shrink into the top bar (SplashAnimatorListener). */
    private fun startSplash() {
        val splash = content?.splashScreen ?: return
        splash.visibility = View.VISIBLE
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // The animator lasts 1 ms; the visible hold and shrink timing lies with
        // SplashAnimatorListener and the handler it gets.
        animator.duration = 1
        animator.addListener(SplashAnimatorListener(handler, this, splash))
        animator.start()
    }

    private fun askNotificationPermission() {
        // POST_NOTIFICATIONS exists from Android 13 (TIRAMISU); earlier versions show
        // notifications without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.with(this)
                .setPermissionListener(PostNotificationsPermissionListener())
                .setPermissions(Manifest.permission.POST_NOTIFICATIONS)
                .check()
        }
    }

    private fun checkVersion() {
        NormalApiRequest.versionPriorityCheck(app, this, CheckVersionCallback(this))
    }

    /** Fetches the remote config once per start; UpdateConfigCallback then fetches the T&C list. */
    fun updateConfig() {
        // Later calls return at once, even when the first fetch failed.
        if (configRequested) return
        configRequested = true
        NormalApiRequest.getConfig(app, this, UpdateConfigCallback(this))
    }

    /** Fetches the T&C list (names to per-language URLs) that goToTnc, goToAllTnc and goToPp open. */
    fun UpdateTnc() {
        NormalApiRequest.getTnc(app, this, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                // A result that is not a JSONObject is ignored, keeping the stored list as it was.
                val json = obj as? JSONObject ?: return
                SpData.setTncList(this@MainActivity, json)
            }

            // A failure keeps the previously stored list.
            override fun onFail() {}
        })
    }

    /** First run asks for consent, then shows the quick tour; after that the saved session decides. */
    private fun showFirstPage() {
        // Consent comes before the tour: e.g. a first launch without consent shows
        // OpenAppConsentFragment; after agreeing, showFirstPage runs again and, with the
        // first-time flag still set, shows the tour; quickTourBack clears that flag and the third
        // pass starts the session.
        when {
            !SpData.getIsHaveTNCConsent(this) -> showRootFragment(OpenAppConsentFragment())
            SpData.getIsFirstTimeOpenApp(this) -> showRootFragment(QuickTourFragment())
            else -> startSession()
        }
    }

    private fun startSession() {
        enableSideMenu()
        // A non-empty stored session goes straight to the dashboard reload; without one the login
        // page shows and any pending push or deep link is processed now, since no dashboard load
        // will run it.
        if (SpData.getSession(this) != "") {
            goToDashboard()
        } else {
            showLoginPage()
            parseIntentData()
        }
    }

    override fun openAppConsentAgree() {
        // Consent is stored before showFirstPage re-evaluates, so the consent screen does not come
        // back.
        SpData.setIsHaveTNCConsent(this, true)
        showFirstPage()
    }

    override fun openAppConsentCancel() {
        // Declining finishes the activity instead of going on.
        finish()
    }

    override fun quitTourNextPage() {
        (currentRoot() as? QuickTourFragment)?.goNextPage()
    }

    override fun quickTourBack() {
        // Leaving the tour clears the first-time flag so that showFirstPage moves on to
        // startSession.
        SpData.setIsFirstTimeOpenApp(this, false)
        showFirstPage()
    }

    // ====================
    // = Lifecycle
    // ====================

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so parseIntentData reads the new one.
        setIntent(intent)
        // Handled now when the UI is logged in, or when no session exists and the login page is
        // the end state; otherwise a dashboard load is pending and the flag makes
        // afterDashboardRefreshData process the intent.
        if (uiLoggedIn || SpData.getSession(this) == "") {
            parseIntentData()
        } else {
            parseFCMData = true
        }
    }

    override fun onResume() {
        // Set before the fragments resume: BaseFragment.onResume reads backFromBackground.
        app.cancelRestartRunnable()
        // skipNextResume is set before this activity starts another app's activity (camera,
        // browser, pickers); the return from it is not counted as coming back from the background.
        if (app.skipNextResume) {
            app.skipNextResume = false
        } else if (app.inBackground) {
            app.backFromBackground = true
        }
        // Cleared only after it was read above, so a stop followed by a resume yields
        // backFromBackground.
        app.inBackground = false
        activityStopped = false
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // A pause that is not a finish cancels and starts the app's restart runnable again;
        // onResume and onDestroy cancel it.
        if (!isFinishing) {
            app.cancelRestartRunnable()
            app.startRestartRunnable()
        }
    }

    override fun onStop() {
        super.onStop()
        // The next onResume turns inBackground into backFromBackground unless skipNextResume was
        // set.
        activityStopped = true
        app.inBackground = true
    }

    override fun onDestroy() {
        app.cancelRestartRunnable()
        super.onDestroy()
    }

    /** The session is gone: clear it and everything read with it, then show the login page. */
    fun expireSession() {
        // Local logout first, so the session-expired dialog appears over the login page.
        logoutWithoutServerApi()
        showInfoDialog(AppError(AppError.Type.SESSION_EXPIRE).errorMessage)
    }

    /** True while a session is saved; otherwise, when asked to, returns to the login page. */
    fun checkAppAuthenticationThenGoHomePageIfFailed(goHome: Boolean): Boolean {
        // An empty saved session is the only not-authenticated case; uiLoggedIn is not consulted.
        if (SpData.getSession(this) != "") return true
        if (goHome) goToLogin()
        return false
    }

    // ====================
    // = Back
    // ====================

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the topmost layer and stops: drawer, upload sheet, second info dialog, info
        // dialog, the other in-layout dialogs, popup web view, PDF, the three web views,
        // screen-specific handling, then the back stack.
        val c = content
        if (_binding?.drawer?.isDrawerOpen(_binding!!.navView) == true) {
            closeDrawer()
            return
        }
        // While the overlay shows, Back does nothing at all beyond the drawer check above.
        if (isLoading) return
        if (isShowingUploadChoice) {
            hideUploadChoice()
            return
        }
        if (c?.infoDialogLayout2?.visibility == View.VISIBLE) {
            c.infoDialogLayout2.visibility = View.GONE
            return
        }
        if (c?.infoDialogLayout?.visibility == View.VISIBLE) {
            // A non-cancelable info dialog (isCancelable false, or a forced upgrade) stays up on
            // Back.
            if (!infoDialogCancelable) return
            c.infoDialogLayout.visibility = View.GONE
            // Only a forceBack dialog reports Back as a cancel; others close without their
            // callback hearing anything.
            if (infoDialogForceBack) infoDialogCallback?.onCancelClicked()
            return
        }
        // Checked in this order, and only the first visible one closes; e.g. with the email dialog
        // and the district picker both open, the email dialog closes first.
        for (layout in listOf(c?.dialogLayout, c?.newsDialogLayout, c?.stampDialogLayout, c?.simOnHandDialogLayout,
            c?.bitmapDialogLayout, c?.emailBillLayout, c?.emailSuccessLayout, c?.enterTextLayout, c?.districtLayout,
            c?.userTitleLayout)) {
            if (layout?.visibility == View.VISIBLE) {
                layout.visibility = View.GONE
                return
            }
        }
        if (c?.webViewPopup?.visibility == View.VISIBLE) {
            c.webViewPopup.visibility = View.GONE
            return
        }
        if (c?.pdfView?.visibility == View.VISIBLE) {
            // The close button belongs to the PDF view here, so it goes too.
            c.pdfView.visibility = View.GONE
            c.closeBtn.visibility = View.GONE
            return
        }
        for (web in listOf(c?.webViewDayPassPayment, c?.webViewDayPass, webView)) {
            if (web?.visibility == View.VISIBLE) {
                // Each web view first steps back in its own history; when it has none, the main
                // one is hidden and blanked through hideWebView and the day-pass ones are only
                // hidden.
                if (web.canGoBack()) web.goBack() else if (web == webView) hideWebView() else web.visibility = View.GONE
                return
            }
        }
        // Screens may take Back themselves; a branch that returns ends it there, the others fall
        // through to the stack below, e.g. a consent screen with canBack true reaches the exit
        // dialog, since it is the root.
        when (val fragment = currentRoot()) {
            is OpenAppConsentFragment -> if (!fragment.canBack) return
            is QuickTourFragment -> {
                quickTourBack()
                return
            }
            is BirdieLoginFragment -> if (fragment.isShowingLoginDialog()) {
                // With its login dialog open, the login screen handles Back itself.
                fragment.onBackPressed()
                return
            }
            is InAppBrowserFragment -> if (fragment.handleBack()) return
            is BirdieNewLoginFragment -> if (inAppBrowserFragment.isWaitingMobileLogin) {
                // The travel page is waiting for a mobile login: the login screen is popped, then
                // the in-app browser hears that the login was cancelled.
                onSuperBackPressed()
                inAppBrowserFragment.onLoginCancelled()
                return
            }
            is MiniprogramFragment -> {
                // Inside the mini-program container, Back goes to the hosted MPFragment's own back
                // handling instead of leaving the screen.
                val mp = fragment.childFragmentManager.fragments.filterIsInstance<MPFragment>().firstOrNull()
                if (mp != null) {
                    mp.back()
                    return
                }
            }
        }
        // More than one entry means a screen above the root, so it is popped; the root alone
        // (showRootFragment adds it as the only entry) asks whether to exit.
        if (supportFragmentManager.backStackEntryCount > 1) {
            onSuperBackPressed()
            // After the pop, a pending request brings the main web view back over the new screen.
            if (needBackToPreLoginWebview) {
                needBackToPreLoginWebview = false
                c?.webViewContainer?.visibility = View.VISIBLE
                webView?.visibility = View.VISIBLE
            }
        } else {
            // Two buttons, OK and Cancel; ResumeExitDialogCallback acts on the choice.
            showInfoDialog(R.array.common_exit_app, R.array.common_btn_ok, ResumeExitDialogCallback(this), true, btnCancelId = R.array.common_btn_cancel)
        }
    }

    /** Back without the overlay handling above: pops the top screen, never the root one. */
    @Suppress("DEPRECATION")
    fun onSuperBackPressed() {
        // Guarded so the root screen is not popped, which would leave the container empty.
        if (supportFragmentManager.backStackEntryCount > 1) super.onBackPressed()
        // Pending transactions run now, so currentRoot below reads the screen after the pop.
        runPendingTransactions()
        currentFragment = currentRoot()
    }

    override fun fragmentBackBtnPressed() {
        // Screen back buttons use the same layered Back as the device key.
        @Suppress("DEPRECATION")
        onBackPressed()
    }

    // ====================
    // = Screens
    // ====================

    /** The screen in the fragment container. */
    private fun currentRoot(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Puts fragment in the container, as a step Back can undo when addToBackStack is set. */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        // No change once the activity is finishing or its fragment manager is destroyed.
        if (isFinishing || supportFragmentManager.isDestroyed) return
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
        // The entry is named by the class's simple name; showFragment and backToDashboard pop to
        // these names, so instances of one class share a name and a pop reaches the most recent
        // entry with it.
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.simpleName)
        // commitAllowingStateLoss lets a change through after the state was saved, e.g. from a
        // network callback while the activity is stopped; such a change can be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss()
        // Executed at once so that currentFragment and currentRoot agree right after.
        runPendingTransactions()
        currentFragment = fragment
    }

    /** Applies committed screen changes now, unless a change is already being applied (then it runs right after). */
    private fun runPendingTransactions() {
        try {
            supportFragmentManager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            // Only logged; the committed change is not dropped, it runs in the pass already going
            // on.
            ALog.d(TAG, "screen change follows the running one")
        }
    }

    /** Opens a screen on top of the current one; the same screen twice in a row is shown once. */
    private fun showFragment(fragment: Fragment) {
        // Compared by identity: a kept instance already on screen, such as dashboardFragment, is
        // not stacked again, while a new instance of the same class is.
        if (currentRoot() === fragment && fragment.isAdded) return
        // A replaced fragment kept on the back stack is not added but still has its fragment
        // manager, so both tests are needed to find it.
        @Suppress("DEPRECATION")
        if (fragment.isAdded || fragment.fragmentManager != null) {
            // A kept instance that is further down the back stack: go back to it.
            supportFragmentManager.popBackStackImmediate(fragment.javaClass.simpleName, 0)
            currentFragment = currentRoot()
            // Done when popping reached it; otherwise (no entry with that name) it is added fresh
            // below.
            if (currentRoot() === fragment) return
        }
        // Web views lie over the screens, so they are hidden before the new screen shows.
        hideAllWebview()
        replaceFragment(fragment, true)
    }

    /** Starts a new stack with this screen alone; Back on it asks whether to leave the app. */
    private fun showRootFragment(fragment: Fragment) {
        if (isFinishing || supportFragmentManager.isDestroyed) return
        try {
            // Empties the back stack, its first entry included, so the new screen becomes the
            // single entry.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: IllegalStateException) {
            // A screen's own onResume starts a new stack while screens are changing: queued, replaceFragment runs it.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        hideAllWebview()
        replaceFragment(fragment, true)
    }

    /** Screens whose fragment class the app does not hold yet; see the README. */
    private fun screenNotAvailable(name: String) {
        // Only logs; the user stays on the current screen.
        ALog.e(TAG, "screen not available: $name")
    }

    // ====================
    // = Session
    // ====================

    /**
     * Reloads the session and the account, then shows the dashboard (GoToDashboardCallback); on
     * failure the login page comes back.
     */
    fun goToDashboard(callback: CommonCallback? = null) {
        // Outside callers take the non-login path; loginSuccess uses the private overload with
        // isFromLogin true.
        goToDashboard(callback, false)
    }

    private fun goToDashboard(callback: CommonCallback?, isFromLogin: Boolean) {
        showLoading()
        // EmptyCallback stands in when no callback is given, so GoToDashboardCallback gets a
        // non-null one.
        LoginApiRequest.getSessionInfo(app, this, GoToDashboardCallback(isFromLogin, this, callback ?: EmptyCallback()))
    }

    /** The session is loaded: read the account (an account with no line yet has none, only its order's delivery), then build the menu and show the dashboard. */
    fun afterDashboardRefreshData(callback: CommonCallback?) {
        val accountRead = object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                // The account type is derived before the menu and banners below, which read it.
                Account.determineAccountType(app)
                // Set before enableSideMenu and refreshMenu so they show the logged-in items.
                uiLoggedIn = true
                enableSideMenu()
                setMenuProfile()
                refreshMenu()
                refreshTopBar()
                // A new root: screens opened before login leave the stack.
                showRootFragment(dashboardFragment)
                hideLoading()
                // Checked after the dashboard became root, so the in-app browser goes back on top
                // of it.
                if (inAppBrowserFragment.isWaitingMobileLogin) {
                    // The travel page asked for this login: back to it, and it hears the result.
                    showFragment(inAppBrowserFragment)
                    inAppBrowserFragment.onLoggedIn()
                }
                // Cleared before parsing, so a push or link that itself reloads the dashboard is
                // not processed a second time.
                if (parseFCMData) {
                    parseFCMData = false
                    parseIntentData()
                }
                // The no-line notice shows only when the app asked for it and the account has no
                // line.
                if (app.isNavToNoLinePendingDialogNeeded && Account.isNoLine(app)) {
                    dashboardFragment.showNoLinePendingDialog()
                }
                if (showSuspendHoldStage33PaymentDoneAfterRefresh) {
                    showSuspendHoldStage33PaymentDoneAfterRefresh = false
                    refreshDashboard()
                }
                // The caller's callback comes last, after every screen change above.
                callback?.onSuccess(obj)
            }

            // On failure only the overlay goes; the current screen stays as it was.
            override fun onFailOkBtnClicked() {
                hideLoading()
                callback?.onFailOkBtnClicked()
            }
        }
        // A null or empty line list means no line yet: instead of the account request,
        // GetAccountInfoCallback handles a null result with accountRead passed on to it; otherwise
        // getAccountInfo fetches the account and answers accountRead.
        if (app.lineInfo.isNullOrEmpty()) GetAccountInfoCallback(app, accountRead, this).onSuccess(null) else LoginApiRequest.getAccountInfo(app, this, accountRead)
    }

    /** Back to the account's home screen, keeping the data loaded with the session. */
    override fun backToDashboard() {
        hideAllWebview()
        // Before login there is no dashboard, so the login page shows instead.
        if (!uiLoggedIn) {
            goToLogin()
            return
        }
        // Pops back to the kept dashboard if it is on the stack; if that does not leave it on
        // screen, it becomes the new root.
        if (dashboardFragment.isAdded) {
            supportFragmentManager.popBackStackImmediate(dashboardFragment.javaClass.simpleName, 0)
            currentFragment = currentRoot()
        }
        if (currentRoot() !== dashboardFragment) showRootFragment(dashboardFragment)
        refreshMenu()
    }

    fun refreshDashboardWithCallback(callback: CommonCallback) {
        // The cached dashboard info is dropped before the reload starts.
        app.dashBoardInfo = null
        goToDashboard(callback)
    }

    /** Hides the pre-login page (and its sign-in dialog) once a login went through. */
    fun hidePreLogin() {
        dimTopBar(false)
        hideAllWebview()
    }

    /** The pre-login page: banners, sign-in and subscribe. */
    fun showLoginPage() {
        hideLoading()
        // Marked logged out before refreshMenu, so the pre-login items show.
        uiLoggedIn = false
        refreshMenu()
        // Not rebuilt when the login screen is already on screen, so its state stays.
        if (currentRoot() !is BirdieLoginFragment) showRootFragment(BirdieLoginFragment())
    }

    override fun goToLogin() {
        showLoginPage()
    }

    override fun goToNewLogin(url: String, isFromTravel: Boolean, travelIccid: String) {
        // A travel login remembers the ICCID, which the travel header and the travel page read.
        if (isFromTravel && travelIccid != "") SpData.setTravelIccid(app, travelIccid)
        // A non-empty URL is a web login page: it opens in the main web view and the native login
        // screen is not shown.
        if (url != "") {
            loadWebView(url)
            return
        }
        if (currentRoot() !is BirdieNewLoginFragment) showFragment(BirdieNewLoginFragment())
    }

    override fun loginSuccess(isLostSim: Boolean) {
        dashboardFragment.isLostSim = isLostSim
        // The login path of goToDashboard, with the lost-SIM flag set on the dashboard before it
        // loads.
        goToDashboard(HideLoadingCallback(this), true)
    }

    override fun reloadSessionInfo(callback: CommonCallback) {
        LoginApiRequest.getSessionInfo(app, this, ReloadSessionInfoCallback(callback))
    }

    override fun checkServerStatus(callback: CommonCallback) {
        LoginApiRequest.checkSession(app, this, callback)
    }

    /** Tells the server, then forgets the session here. */
    override fun logout() {
        // Neither request gets a callback; the local state is cleared straight after them.
        LoginApiRequest.logout(app, this)
        NormalApiRequest.unRegDevice(app, this)
        logoutWithoutServerApi()
    }

    override fun logoutWithoutServerApi() {
        // An empty session is what every session check here reads as logged out.
        SpData.setSession(this, "")
        SpData.setMobileInfoId(this, "")
        SpData.setReferralCode(app, "")
        SpData.setSpString(this, SpData.SP_DATA_LOGIN_TYPE, "")
        app.clearTemporaryData()
        uiLoggedIn = false
        // Account's counter goes back to 0 with the session.
        Account.calledAutoGoSubscribe = 0
        hideAllWebview()
        hideBanners()
        // The login page comes last, after the web views and banners are gone.
        showLoginPage()
    }

    override fun logoutAndBackToLogin() {
        logout()
    }

    override fun goToForgotPasswordWeb() {
        loadWebView(webPage("forgotPassword.jsp"))
    }

    // ====================
    // = Web views
    // ====================

    /** A page of the app's own web flows, under the app server's JSP folder. */
    private fun webPage(page: String, vararg query: Pair<String, String>): String {
        // Each value is URL-encoded and joined with "?" first and "&" after; e.g.
        // webPage("reconnect.jsp", "withPayment" to "Y") gives the JSP entry followed by
        // web/reconnect.jsp?withPayment=Y. Empty values are still added, e.g. ref=.
        var url = API.birdieServerJspEntry + "web/" + page
        for ((key, value) in query) {
            url += (if (url.contains("?")) "&" else "?") + key + "=" + URLEncoder.encode(value, "UTF-8")
        }
        return url
    }

    /** Adds what the app's own pages need: platform, language and, for the app's hosts, the session. */
    private fun withAppParams(url: String): String {
        // Strings not starting with http, such as about:blank, pass unchanged.
        if (!url.startsWith("http")) return url
        // The language is appended with "&" to what addAndroidPostfix returns: zh for Traditional
        // Chinese, en otherwise.
        var result = API.addAndroidPostfix(url) + "&lang=" + (if (app.lang == app.LANG_ZH_HK) "zh" else "en")
        // Session, device id and mobile info id go only to URLs that API.isUrlAllowAppendSession
        // accepts; other sites get platform and language alone.
        if (API.isUrlAllowAppendSession(url)) {
            result += "&session=" + SpData.getSession(this) +
                    "&deviceId=" + SpData.getDeviceId(this) +
                    "&mobileInfoId=" + SpData.getMobileInfoId(this)
        }
        return result
    }

    private fun setupWebViews() {
        val c = content ?: return
        // All four web views share one setup: JavaScript and DOM storage on, text zoom fixed at
        // 100% so the system font size does not rescale the pages, and the app's user agent
        // string.
        for (web in listOf(c.webViewContainer, c.webViewDayPass, c.webViewDayPassPayment, c.webViewPopup)) {
            web.settings.javaScriptEnabled = true
            web.settings.domStorageEnabled = true
            web.settings.loadsImagesAutomatically = true
            web.settings.textZoom = 100
            web.settings.userAgentString = CommonTools.getWebappVersionString()
            // Each view gets its own MyBrowser instance.
            web.webViewClient = MyBrowser()
            web.webChromeClient = MyWebChromeClient()
            // All start hidden; the load functions show them.
            web.visibility = View.GONE
        }
        c.pdfView.visibility = View.GONE
        c.closeBtn.visibility = View.GONE
        // The close button hides every web layer, not only the one it sits on.
        c.closeBtn.setOnClickListener { hideAllWebview() }
    }

    override fun loadWebView(url: String) {
        val c = content ?: return
        // The overlay stays until MyBrowser.onPageFinished hides it.
        showLoading()
        c.webViewContainer.visibility = View.VISIBLE
        webView?.visibility = View.VISIBLE
        // The URL is recorded as given, without the parameters added below.
        app.showingWebUrl = url
        webView?.loadUrl(withAppParams(url))
    }

    /** A page over everything else, e.g. a notice the current page opens. */
    override fun loadWebView2(url: String) {
        val c = content ?: return
        showLoading()
        c.webViewPopup.visibility = View.VISIBLE
        // The popup has its own layer; Back closes it before the day-pass and main web views.
        c.webViewPopup.loadUrl(withAppParams(url))
    }

    override fun loadInAppWebView(url: String, showSpecialBack: Boolean, fromOpenInApp: Boolean, hideSpecialBack: Boolean) {
        loadWebView(url)
        // The close button shows only with showSpecialBack set and hideSpecialBack clear.
        content?.closeBtn?.visibility = if (showSpecialBack && !hideSpecialBack) View.VISIBLE else View.GONE
    }

    override fun loadExternalBrowser(url: String) {
        // The browser's return is not counted as coming back from the background.
        app.skipNextResume = true
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Fetches the PDF and shows it; without a PDF engine the system viewer opens it instead. */
    override fun loadPdfView(url: String, showSpecialBack: Boolean, fromOpenInApp: Boolean) {
        val c = content ?: return
        showLoading()
        c.closeBtn.visibility = if (showSpecialBack) View.VISIBLE else View.GONE
        // The download runs on a plain thread; the views are touched only back on the UI thread.
        Thread {
            val bytes = try {
                // Any failure, such as a bad URL or no network, gives null, which shows the
                // network error dialog.
                URL(url).openStream().use { it.readBytes() }
            } catch (e: Exception) {
                null
            }
            runOnUiThread {
                hideLoading()
                if (bytes == null) {
                    showInfoDialog(R.array.error_network_error)
                    return@runOnUiThread
                }
                // Catching Throwable covers errors such as a missing class as well as exceptions
                // from the PDF view.
                try {
                    c.pdfView.visibility = View.VISIBLE
                    c.pdfView.fromBytes(bytes).load()
                } catch (e: Throwable) {
                    c.pdfView.visibility = View.GONE
                    loadExternalBrowser(url)
                }
            }
        }.start()
    }

    override fun hideWebView() {
        webView?.visibility = View.GONE
        content?.webViewContainer?.visibility = View.GONE
        content?.closeBtn?.visibility = View.GONE
        // Loading about:blank stops the page and its scripts and drops what was shown.
        webView?.loadUrl("about:blank")
    }

    fun hideAllWebview() {
        // The main web view goes through hideWebView, so it is also blanked; the other layers are
        // only hidden.
        val c = content ?: return
        hideWebView()
        c.webViewDayPass.visibility = View.GONE
        c.webViewDayPassPayment.visibility = View.GONE
        c.webViewPopup.visibility = View.GONE
        c.pdfView.visibility = View.GONE
    }

    override fun isWebviewOn(): Boolean {
        val c = content ?: return false
        // The PDF view counts as a web layer here.
        return listOf(c.webViewContainer, c.webViewDayPass, c.webViewDayPassPayment, c.webViewPopup, c.pdfView)
            .any { it.visibility == View.VISIBLE }
    }

    /** The day-pass pages; type tells what is shown ("allPlans", "payComplete", "outage" ...). */
    fun loadDayPassWebview(url: String, type: String) {
        val c = content ?: return
        showLoading()
        // The type is kept before the page loads, for code that reads webViewDayPassType later.
        webViewDayPassType = type
        c.webViewDayPass.visibility = View.VISIBLE
        c.webViewDayPass.loadUrl(withAppParams(url))
    }

    override fun loadDaypassPaymentWebView(url: String) {
        val c = content ?: return
        showLoading()
        c.webViewDayPassPayment.visibility = View.VISIBLE
        c.webViewDayPassPayment.loadUrl(withAppParams(url))
    }

    override fun goToDayPass(url: String) {
        val fragment = DayPassFragment()
        // A new DayPassFragment each time, with the URL set before it is shown.
        fragment.url = url
        showFragment(fragment)
    }

    override fun goToInAppBrowser(url: String, hideHotFaq: Boolean, isTravelInapp: Boolean, origin: String) {
        ALog.d(TAG, "in-app browser from $origin")
        inAppBrowserFragment.url = url
        inAppBrowserFragment.hideHotFaq = hideHotFaq
        inAppBrowserFragment.isTravelInapp = isTravelInapp
        // Settings go onto the kept fragment before showing it; if it is already on screen it
        // reloads with them instead.
        inAppBrowserFragment.isLoggedIn = uiLoggedIn
        if (currentRoot() === inAppBrowserFragment) inAppBrowserFragment.reload() else showFragment(inAppBrowserFragment)
    }

    /**
     * The web client of every app web view (also lent to the FAQ and in-app browser screens): app
     * bridge paths the pages navigate to are handled here instead of being loaded.
     */
    inner class MyBrowser : WebViewClient() {
        private var travelInApp = false

        fun setTravelInApp(b: Boolean) {
            travelInApp = b
        }

        /**
         * Both overloads lead to handleUri; true means the app handled the URL and the view does
         * not load it.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            return handleUri(view, request.url.toString())
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            return handleUri(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoading()
            // A one-shot marker: the first finished page whose URL contains it clears that view's
            // back history, so Back cannot return to the pages before it, and the marker is
            // emptied.
            val clearWhen = app.clearWebHistoryWhenFinishLoading
            if (clearWhen != "" && url?.contains(clearWhen) == true) {
                view?.clearHistory()
                app.clearWebHistoryWhenFinishLoading = ""
            }
        }

        fun handleUri(view: WebView?, url: String): Boolean {
            ALog.d("WebView", "handleUri: $url")
            val uri = Uri.parse(url)
            val scheme = uri.scheme ?: ""
            // Any scheme other than http and https goes to an outside app; true keeps the web view
            // from loading it, false (no app found) lets the view try.
            if (scheme != "http" && scheme != "https") {
                // tel:, mailto:, wallet and store links go to the apps that handle them.
                return try {
                    app.skipNextResume = true
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    true
                } catch (e: Exception) {
                    false
                }
            }
            val path = uri.path ?: ""
            // Pages on hosts that may not get the session cannot call the bridge paths; their
            // links are only checked as app links, and a link that is none returns false so the
            // view loads it.
            if (!API.isUrlAllowAppendSession(url)) return parseWebToAppLinkData(url, false, "web")
            // Paths match by their ending, whatever host or folder comes before.
            when {
                path.endsWith("/get-app-version") ->
                    view?.loadUrl("javascript:fn.onGetVersionCallback('$appVersionCode')")
                path.endsWith("/get-app-info") ->
                    view?.loadUrl("javascript:fn.onGetInfoCallback('" + CommonTools.getVersionJson(app) + "')")
                path.endsWith("/get-app-user-info") ->
                    view?.loadUrl("javascript:window.vcCallJsMethod('onGetAppUserInfoCallback', '" + CommonTools.getUserInfoJson(app) + "')")
                path.endsWith("/debug-msg") -> ALog.d("WebView", "web view debug url = $url")
                path.endsWith("/app-back") -> fragmentBackBtnPressed()
                path.endsWith("/close-webview") -> hideAllWebview()
                path.endsWith("/go-faq") -> goToFaq()
                path.endsWith("/go-facebook") -> loadExternalBrowser(ExternalLink.openFbBirdiePage())
                path.endsWith("/go-msgus") -> goToMessageUsFromMenu()
                path.endsWith("/hide-loading") -> hideLoading()
                path.endsWith("/show-loading") -> showLoading()
                path.endsWith("/show-menu") -> openDrawer()
                path.endsWith("/hide-menu") -> closeDrawer()
                // Both open the url query parameter in the outside browser; without it nothing
                // opens but the navigation is still taken.
                path.endsWith("/whatsapp-link") || path.endsWith("/pop-browser") ->
                    uri.getQueryParameter("url")?.let { loadExternalBrowser(it) }
                path.endsWith("/open-pdf") -> uri.getQueryParameter("url")?.let { loadPdfView(it, true) }
                path.endsWith("/web-login-success") -> {
                    showLoading()
                    // The overlay shows first; the callback is run directly here with a null
                    // result.
                    HandleUriWebLoginCallback(url, this@MainActivity).onSuccess(null)
                }
                path.endsWith("/refresh-account") ->
                    LoginApiRequest.checkSession(app, this@MainActivity, HandleUriLoginCallback(this@MainActivity))
                path.endsWith("/refresh-session") -> {
                    showLoading()
                    LoginApiRequest.checkSession(app, this@MainActivity, HandleUriSessionCallback(this@MainActivity, url))
                }
                path.endsWith("/refresh-stay") ->
                    LoginApiRequest.checkSession(app, this@MainActivity, HandleUriStayCallback(this@MainActivity, uri.getQueryParameter("stay") ?: ""))
                // The camera permission is asked first; ScanIccidPermissionListener gets the view
                // that asked.
                path.endsWith("/scan-iccid") ->
                    TedPermission.with(this@MainActivity)
                        .setPermissionListener(ScanIccidPermissionListener(this@MainActivity, view))
                        .setPermissions(Manifest.permission.CAMERA)
                        .check()
                // The asking view is kept for the result; the ID scanner is used only for an HKID
                // upload with scanner=Y.
                path.endsWith("/upload-hkid") || path.endsWith("/upload-iccid") || path.endsWith("/upload-student-id") -> {
                    uploadWebView = view
                    choosePhoto(
                        isHkIdUpload = path.endsWith("/upload-hkid"),
                        isIccidUpload = path.endsWith("/upload-iccid"),
                        isStudentIdUpload = path.endsWith("/upload-student-id"),
                        isHkidScannerNeeded = uri.getQueryParameter("scanner") == "Y"
                    )
                }
                path.endsWith("/pay") -> {
                    // e.g. /pay?action=TopupPayment&method=M&ecr=E1&amount=50 pays 50.0 for ECR E1
                    // with the handler whose tag is M; a missing or non-numeric amount becomes
                    // 0.0.
                    val action = PaymentProcessorV2.PaymentAction.valueOf(uri.getQueryParameter("action") ?: "")
                    val method = uri.getQueryParameter("method") ?: ""
                    val paymentHandler = listOf(AlipayPaymentHandler.instance, GooglePayPaymentHandler.instance,
                        CreditCardPaymentHandler.instance, OctopusPayPaymentHandler.instance).first { it.tag == method }
                    val ecr = uri.getQueryParameter("ecr") ?: ""
                    val amount = uri.getQueryParameter("amount")?.toDoubleOrNull() ?: 0.0
                    PaymentProcessorV2.pay(app, this@MainActivity, amount, ecr, paymentHandler, action,
                        WebPaymentListener(action, this@MainActivity, paymentHandler, ecr))
                }
                // Wallet-specific paths take an API.Payment name and pass its confirmApi to that
                // wallet's processor.
                path.endsWith("/alipay") -> {
                    val payment = API.Payment.valueOf(uri.getQueryParameter("payment") ?: "")
                    val ecr = uri.getQueryParameter("ecr") ?: ""
                    AlipayProcessor.pay(app, this@MainActivity, ecr, payment.confirmApi, WebAlipayListener(payment, this@MainActivity, ecr))
                }
                path.endsWith("/googlepay") -> {
                    val payment = API.Payment.valueOf(uri.getQueryParameter("payment") ?: "")
                    val ecr = uri.getQueryParameter("ecr") ?: ""
                    val amount = uri.getQueryParameter("amount")?.toDoubleOrNull() ?: 0.0
                    GooglePayProcessor.pay(app, this@MainActivity, amount, ecr, payment.confirmApi, WebGooglePayListener(payment, this@MainActivity, ecr))
                }
                path.endsWith("/save-form-image") -> {
                    showLoading()
                    NormalApiRequest.getSavedChangeOwnerFormBase64(app, this@MainActivity, uri.getQueryParameter("path") ?: "", SaveFormImageCallback(this@MainActivity))
                }
                // luckyNum is passed as given, possibly null, while ref defaults to empty.
                path.endsWith("/update-referral") ->
                    LoginApiRequest.updateDeeplinkParams(app, this@MainActivity, uri.getQueryParameter("ref") ?: "", uri.getQueryParameter("luckyNum"), true, UpdateReferralCallback())
                path.endsWith("/notification-read") ->
                    NotificationApiRequest.updateMessageToRead(app, this@MainActivity, NotificationReadCallback(), uri.getQueryParameter("pushId") ?: "")
                path.endsWith("/change-next-plan") ->
                    GiftApiRequest.changeNextMonthPlanCode(app, this@MainActivity, uri.getQueryParameter("planCode") ?: "", uri.getQueryParameter("speedCode") ?: "", ChangeNextPlanCallback(this@MainActivity))
                // push=Y turns the preference on; any other value, or none, turns it off.
                path.endsWith("/push-preference") ->
                    SettingApiRequest.updatePreference(app, this@MainActivity, PushPreferenceCallback(this@MainActivity), uri.getQueryParameter("push") == "Y")
                // The keyword is mapped by RemotePushData.parse, then follows the same path as
                // push and deep-link go types.
                path.endsWith("/go") ->
                    handleGoTypeDeepLink(RemotePushData.parse(uri.getQueryParameter("type") ?: ""), uri.getQueryParameter("url") ?: "", "web")
                else -> return parseWebToAppLinkData(url, false, "web")
            }
            // Every matched path is consumed: the view does not load it.
            return true
        }
    }

    /** JavaScript confirm() and alert() in the app's web views show the app's own dialog. */
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            // Returning true tells the WebView the app shows the dialog; JsConfirmDialogCallback
            // confirms or cancels result, which the page's confirm() waits on.
            showInfoDialog(message ?: "", R.array.common_btn_ok, JsConfirmDialogCallback(result), true, btnCancelId = R.array.common_btn_cancel)
            return true
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            showInfoDialog(message ?: "")
            // The alert is confirmed at once, so the page's script goes on while the dialog is
            // still showing.
            result?.confirm()
            return true
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            // An earlier chooser still waiting is answered with null, as a cancel, before the new
            // one is kept.
            fileChooserCallback?.onReceiveValue(null)
            fileChooserCallback = filePathCallback
            // If no app handles the intent, or the params are null, the callback is dropped and
            // false tells the WebView no chooser was shown.
            return try {
                app.skipNextResume = true
                @Suppress("DEPRECATION")
                startActivityForResult(fileChooserParams!!.createIntent(), FILE_CHOOSER_CODE)
                true
            } catch (e: Exception) {
                fileChooserCallback = null
                false
            }
        }
    }

    // ====================
    // = Push and deep links
    // ====================

    /** Acts on what the starting intent carries: an opened push notification or a deep link. */
    fun parseIntentData() {
        val intent = intent ?: return
        // A push payload goes before the intent's data URI; it is removed from the intent first,
        // so a later call does not open it again.
        val push = MyFirebaseMessagingService.getRemotePushData(intent)
        if (push != null) {
            MyFirebaseMessagingService.removePushData(intent)
            onPushOpened(push)
            return
        }
        val data = intent.data ?: return
        // Cleared before processing, so the same link is not handled again by a later
        // parseIntentData, e.g. after the dashboard load.
        intent.data = null
        processDeeplink(data.toString(), false, "deeplink")
    }

    private fun onPushOpened(data: RemotePushData) {
        val msgId = data.msgId
        // The click is counted only when the push carries a message id.
        if (msgId != null && msgId != "") NormalApiRequest.updateClickCount(app, this, msgId)
        when (data.type) {
            RemotePushData.TYPE_GO_TO_SPECIFIC_PAGE -> {
                // The URL in the app language; a missing one gives an empty string.
                val url = (if (app.lang == app.LANG_ZH_HK) data.goUrlZh else data.goUrlEn) ?: ""
                handleGoTypeDeepLink(data.goType ?: "", url, "push")
            }
            RemotePushData.TYPE_RECEIVE_DATA -> {
                // The message is stored for the receive animation screen opened next.
                app.receiveDataMessage = data.receiveMessage
                goToReceiveAnimation()
            }
            RemotePushData.TYPE_IN_APP_BROWSER -> goToInAppBrowser(data.inAppBrowserUrl, origin = "push")
        }
    }

    /** Whether a URL is one of the app's share links (…/share.jsp?go=…&ref=…). */
    private fun isAppLink(uri: Uri): Boolean =
        (uri.scheme == "https" || uri.scheme == "http") && uri.path?.endsWith("/share.jsp") == true

    /**
     * An app link: referral and promotion parameters go to registration or subscription, a mail
     * id is recorded on the profile first, and "go" opens that screen.
     */
    override fun processDeeplink(strUrl: String, isCheckOnly: Boolean, origin: String): Boolean {
        val uri = Uri.parse(strUrl)
        // Anything that is not an http(s) URL ending in /share.jsp returns false, so the caller
        // can treat it as an ordinary link.
        if (!isAppLink(uri)) return false
        // isCheckOnly answers whether the URL is an app link without acting on it.
        if (isCheckOnly) return true
        ALog.d(TAG, "deep link from $origin")
        val ref = uri.getQueryParameter("ref") ?: ""
        val promo = uri.getQueryParameter("promo") ?: ""
        val rSource = uri.getQueryParameter("rSource") ?: ""
        val sSource = uri.getQueryParameter("sSource") ?: ""
        val flag = uri.getQueryParameter("flag") ?: ""
        val luckyNum = uri.getQueryParameter("luckyNum") ?: ""
        val mailId = uri.getQueryParameter("mailId") ?: ""
        val action = uri.getQueryParameter("action") ?: ""
        val go = uri.getQueryParameter("go") ?: ""
        // Before login, ref, promo or action opens registration with every parameter, e.g.
        // share.jsp?ref=ABC opens register.jsp?ref=ABC&promo=&rSource=...; a link with none of
        // them follows its go keyword.
        if (!uiLoggedIn) {
            if (ref != "" || promo != "" || action != "") {
                goToNewAccReg(ref, promo, rSource, sSource, flag, luckyNum, mailId, action)
            } else if (go != "") {
                handleGoTypeDeepLink(RemotePushData.parse(go), "", origin)
            }
            return true
        }
        // Once logged in, a mail id goes before the rest: the personal info fetch starts and the
        // link's other parameters are not handled here.
        if (mailId != "") {
            SettingApiRequest.getPersonalInfo(app, this, ProcessDeeplinkTrkFlagCallback(mailId, this))
            return true
        }
        // Referral and lucky number are recorded on the account before the link is acted on; a
        // promo alone is not recorded.
        if (ref != "" || luckyNum != "") {
            LoginApiRequest.updateDeeplinkParams(app, this, ref, luckyNum, true, ReferralLinkHideWebviewCallback(this))
        }
        if (ref != "" || promo != "") {
            handleShareLink(ref, promo, rSource, sSource, flag, luckyNum, strUrl)
        } else if (go != "") {
            handleGoTypeDeepLink(RemotePushData.parse(go), "", origin)
        }
        return true
    }

    /** A link tapped inside one of the app's web pages that leads into the app. */
    override fun parseWebToAppLinkData(urlLink: String?, isCheckOnly: Boolean, origin: String): Boolean {
        // A null link falls back to app.deeplinkLoginUrl; an empty one means nothing to do.
        val link = urlLink ?: app.deeplinkLoginUrl
        if (link == "") return false
        return processDeeplink(link, isCheckOnly, origin)
    }

    override fun handleShareLink(ref: String, promo: String, rSource: String, sSource: String, flag: String, luckyNum: String, fullUrl: String) {
        // No line yet, or not logged in, opens subscription with the link's parameters.
        if (Account.isNoLine(app) || !uiLoggedIn) {
            goToSubscription(ref, promo, rSource, sSource, flag, fullUrl)
        } else {
            // A line holder redeems a promotion code in the gift box.
            goToGiftbox()
        }
    }

    /** Opens the screen a go-type keyword (RemotePushData.parse) names; goUrl serves the URL kinds. */
    override fun handleGoTypeDeepLink(goValue: String, goUrl: String, origin: String) {
        ALog.d(TAG, "go $goValue from $origin")
        // Only these nine types work before login; any other type, even an unknown one, sends a
        // logged-out user to the login screen and is not handled.
        val needsLogin = goValue != RemotePushData.TYPE_OPEN_APP && goValue != RemotePushData.TYPE_SUBSCRIBE &&
                goValue != RemotePushData.TYPE_LOGIN && goValue != RemotePushData.TYPE_GO_URL &&
                goValue != RemotePushData.TYPE_goUrlInApp && goValue != RemotePushData.TYPE_FORUM &&
                goValue != RemotePushData.TYPE_MSGUS && goValue != RemotePushData.TYPE_HOTFAQ &&
                goValue != RemotePushData.TYPE_WHAT_NEW
        if (needsLogin && !uiLoggedIn) {
            goToNewLogin("")
            return
        }
        when (goValue) {
            RemotePushData.TYPE_REWARD, RemotePushData.TYPE_MGM, RemotePushData.TYPE_CASHOUT -> goToReward()
            RemotePushData.TYPE_SUBSCRIBE -> goToSubscription()
            RemotePushData.TYPE_GET_EMAIL -> goToPersonalInfo(false)
            RemotePushData.TYPE_PUSH_SETTING -> goToPromotion()
            RemotePushData.TYPE_LOST_SIM -> goToSetLostSim()
            RemotePushData.TYPE_WHAT_NEW -> goToWtNew()
            RemotePushData.TYPE_BILL_PAGE, RemotePushData.TYPE_bill2 -> goToCurrentBill()
            // Opening the app is the whole action.
            RemotePushData.TYPE_OPEN_APP -> {}
            RemotePushData.TYPE_DASHBOARD ->
                LoginApiRequest.refreshAccount(app, this, DashboardLinkHideWebviewCallback(this))
            RemotePushData.TYPE_LOGIN_DASHBOARD -> reloadSessionInfo(LoginDashboardLinkHideWebviewCallback(this))
            RemotePushData.TYPE_FREE_TO_PAID -> goToFreeToPayFlow()
            RemotePushData.TYPE_MY_PLAN -> goToMyPlan()
            RemotePushData.TYPE_FORUM -> loadExternalBrowser(ExternalLink.prodForum() + (if (app.lang == app.LANG_ZH_HK) "zh" else "en"))
            RemotePushData.TYPE_GIFTBOX -> goToGiftbox()
            RemotePushData.TYPE_DASHBOARD_PASS -> goToDashboardAnchorDayPass()
            RemotePushData.TYPE_DASHBOARD_VOICE -> goToDashboardAnchorVoice()
            RemotePushData.TYPE_MONTHLY_TOPUP -> goToTopUp(true)
            RemotePushData.TYPE_TOPUP -> goToTopUp(false)
            RemotePushData.TYPE_CHANGE_PLAN -> goToChangeBaseMonthPlan(origin)
            RemotePushData.TYPE_P2P -> goToDataTransfer()
            RemotePushData.TYPE_MY_PAYMENT -> goToSetCreditCard(false, false)
            RemotePushData.TYPE_LOGIN -> if (!uiLoggedIn) goToNewLogin("")
            RemotePushData.TYPE_MSGUS -> goToMessageUsFromMenu()
            RemotePushData.TYPE_HOTFAQ -> showFragment(hotFaqWebappFragment)
            RemotePushData.TYPE_CO_OWNER -> goToChangeOwnershipOwner()
            RemotePushData.TYPE_CO_NEWUSER -> goToChangeOwnershipNewuser()
            // An empty goUrl opens the default mini-program URL.
            RemotePushData.TYPE_MINIAPP -> goToMiniprogram(if (goUrl != "") goUrl else API.miniprogramUrl)
            RemotePushData.TYPE_CANCEL_TERMINATION -> goToSettingReconnect()
            RemotePushData.TYPE_RNR_RETRY -> goToRNRRejectFlow()
            RemotePushData.TYPE_RNR_eKYCIntro, RemotePushData.TYPE_RNR_eKYC -> goToRNRIntroFlow()
            RemotePushData.TYPE_daypassUpgradeForToday -> {
                showLoading()
                // The dashboard info is fetched first; HandleGoTypeDeepLinkDaypassCallback acts on
                // it.
                DashboardApiRequest.getDashboardInfo(app, this, HandleGoTypeDeepLinkDaypassCallback(this))
            }
            RemotePushData.TYPE_dayPassInApp -> loadDayPassWebview(goUrl, "dayPassInApp")
            RemotePushData.TYPE_goUrlInApp -> goToInAppBrowser(goUrl, origin = origin)
            // An empty URL does nothing.
            RemotePushData.TYPE_GO_URL -> if (goUrl != "") loadExternalBrowser(goUrl)
            RemotePushData.TYPE_dayPassDestination, RemotePushData.TYPE_dayPassOverview -> goToDaypassList()
            RemotePushData.TYPE_game -> goToBirdieGameInapp()
            else -> ALog.d(TAG, "unknown go type: $goValue")
        }
    }

    override fun onNotificationClicked(type: String, typeValue: String) {
        // Other types are ignored.
        when (type) {
            "go" -> handleGoTypeDeepLink(RemotePushData.parse(typeValue), "", "notification")
            "inAppBrowser" -> goToInAppBrowser(typeValue, origin = "notification")
            "receiveData" -> {
                app.receiveDataMessage = typeValue
                goToReceiveAnimation()
            }
        }
    }

    override fun onLoginBannerClicked(type: String, typeValue: String) {
        // Other types are ignored.
        when (type) {
            "go" -> handleGoTypeDeepLink(RemotePushData.parse(typeValue), "", "loginBanner")
            "url" -> goToInAppBrowser(typeValue, origin = "loginBanner")
            "link" -> loadExternalBrowser(typeValue)
        }
    }

    /** Processes a deep-link intent that was kept for after the dashboard's no-line notice. */
    fun sendExpDashboardIntent(nextIntent: Intent?) {
        if (nextIntent == null) return
        // Dropped from the app before it is processed, so the kept intent runs once.
        app.expDashboardNextIntent = null
        setIntent(nextIntent)
        parseIntentData()
    }

    // ====================
    // = Loading overlay
    // ====================

    /** Safe from any thread: the overlay is changed on the UI thread. */
    override fun showLoading() {
        runOnUiThread {
            val view = content?.loadingView ?: return@runOnUiThread
            // A fade-out still running is cancelled and alpha reset to 1, so the overlay shows
            // fully at once.
            view.animate().cancel()
            isLoading = true
            view.alpha = 1f
            view.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        hideLoading(null)
    }

    /** Fades the overlay out (HideLoadingAnimatorListener), then calls back; safe from any thread. */
    override fun hideLoading(callback: CommonCallback?) {
        runOnUiThread {
            val view = content?.loadingView
            // Already hidden, or no layout: isLoading is cleared and the callback runs at once,
            // without a fade.
            if (view == null || view.visibility != View.VISIBLE) {
                isLoading = false
                callback?.onSuccess(null)
                return@runOnUiThread
            }
            view.animate().cancel()
            // A 200 ms fade to transparent; HideLoadingAnimatorListener gets the callback.
            view.animate().alpha(0f).setDuration(200).setListener(HideLoadingAnimatorListener(this, callback)).start()
        }
    }

    // ====================
    // = Dialogs
    // ====================

    override fun showInfoDialog(msg: Int, btnTextId: Int, callback: DialogOnClickCallback?, isDoubleBtn: Boolean, errorMessage: String?, title: String?, htmlMessage: String?, versionUpgrade: Boolean, btnCancelId: Int, upBottomButton: Boolean, msgString: String?, message: String?, dialogContentArrayId: Int, dialogContentStr: String?, forceBack: Boolean, btnLeftType: Int, isBefore90days: Boolean, extraMessage: String, errorCode: String, footer: String, cancelBtn: Int, backTextId: Int, isCancelBtnClickTriggerSuccess: Boolean, cancelBtnResId: Int, listener: DialogInterface.OnClickListener?, buttonLabel: Int, showFullImage: Boolean, confirmBtnTextId: Int, confirmTextArrayId: Int, dialogCallback: DialogOnClickCallback?, isCancelable: Boolean, cancelTextArrayId: Int) {
        // Text comes from the first non-null of msgString, message and dialogContentStr; otherwise
        // from the language table by dialogContentArrayId when non-zero, else by msg.
        val text = msgString ?: message ?: dialogContentStr
            ?: app.getTextByLang(if (dialogContentArrayId != 0) dialogContentArrayId else msg)
        showInfoDialog(text, btnTextId, callback, isDoubleBtn, errorMessage, title, htmlMessage, versionUpgrade, btnCancelId, upBottomButton,
            forceBack, btnLeftType, isBefore90days, extraMessage, errorCode, footer, cancelBtn, backTextId, isCancelBtnClickTriggerSuccess,
            cancelBtnResId, listener, buttonLabel, showFullImage, confirmBtnTextId, confirmTextArrayId, dialogCallback, isCancelable, cancelTextArrayId)
    }

    override fun showInfoDialog(message: String, btnTextId: Int, callback: DialogOnClickCallback?, isDoubleBtn: Boolean, errorMessage: String?, title: String?, htmlMessage: String?, versionUpgrade: Boolean, btnCancelId: Int, upBottomButton: Boolean, forceBack: Boolean, btnLeftType: Int, isBefore90days: Boolean, extraMessage: String, errorCode: String, footer: String, cancelBtn: Int, backTextId: Int, isCancelBtnClickTriggerSuccess: Boolean, cancelBtnResId: Int, listener: DialogInterface.OnClickListener?, buttonLabel: Int, showFullImage: Boolean, confirmBtnTextId: Int, confirmTextArrayId: Int, dialogCallback: DialogOnClickCallback?, isCancelable: Boolean, cancelTextArrayId: Int) {
        runOnUiThread {
            val c = content ?: return@runOnUiThread
            // callback wins over dialogCallback when both are given.
            val onClick = callback ?: dialogCallback
            // The first non-zero of six cancel-label ids; any one of them also makes the dialog
            // two-button.
            val leftId = listOf(btnLeftType, buttonLabel, cancelBtn, backTextId, cancelBtnResId, cancelTextArrayId).firstOrNull { it != 0 } ?: 0
            val twoButtons = isDoubleBtn || leftId != 0
            // Confirm label: first non-zero of confirmBtnTextId, confirmTextArrayId and btnTextId,
            // else OK.
            val confirmId = listOf(confirmBtnTextId, confirmTextArrayId, btnTextId).firstOrNull { it != 0 } ?: R.array.common_btn_ok
            // Without one of the cancel labels above, btnCancelId names the left button.
            val cancelId = if (leftId != 0) leftId else btnCancelId

            // htmlMessage replaces message when given; extraMessage is appended to either.
            var body = (htmlMessage ?: message) + extraMessage
            val below = listOf(errorMessage ?: "", errorCode, footer).filter { it != "" }.joinToString("")
            // Error message, error code and footer are joined with no separator and put below in
            // small type; e.g. errorMessage "Timeout" and errorCode "E12" add
            // "<br/><small>TimeoutE12</small>".
            if (below != "") body += "<br/><small>" + below.replace("\n", "<br/>") + "</small>"
            c.infoDialogTitle.text = title ?: ""
            c.infoDialogTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Parsed as HTML only with htmlMessage, an error block, or markup in the text;
            // otherwise the text is set as it is.
            c.infoDialogMessage.text = if (htmlMessage != null || below != "" || CommonTools.stringContainsHtml(body)) CommonTools.fromHtml(body) else body
            // Scrolled to the top, since one layout is reused for every message.
            c.infoDialogMessageScroll.scrollTo(0, 0)

            infoDialogCallback = onClick
            infoDialogForceBack = forceBack
            // A forced upgrade cannot be closed with Back even when isCancelable is true.
            infoDialogCancelable = isCancelable && !versionUpgrade
            val confirm = View.OnClickListener {
                // The upgrade dialog stays open after confirm, so returning from the store finds
                // it still there.
                if (!versionUpgrade) c.infoDialogLayout.visibility = View.GONE
                if (versionUpgrade) CommonTools.callMarketPlace(this, packageName)
                // listener, when given, hears the positive button before the callback and is
                // passed a null dialog.
                listener?.onClick(null, DialogInterface.BUTTON_POSITIVE)
                onClick?.onConfirmClicked()
            }
            val cancel = View.OnClickListener {
                c.infoDialogLayout.visibility = View.GONE
                // isCancelBtnClickTriggerSuccess makes the left button call onConfirmClicked
                // instead of onCancelClicked.
                if (isCancelBtnClickTriggerSuccess) onClick?.onConfirmClicked() else onClick?.onCancelClicked()
            }
            // upBottomButton wins over the single and double layouts: only the bottom button
            // shows, with the confirm label and no cancel.
            c.infoDialogSingleBtnLayout.visibility = if (!twoButtons && !upBottomButton) View.VISIBLE else View.GONE
            c.infoDialogDoubleBtnLayout.visibility = if (twoButtons && !upBottomButton) View.VISIBLE else View.GONE
            c.infoDialogBottomBtnLayout.visibility = if (upBottomButton) View.VISIBLE else View.GONE
            c.infoDialogBtnText.text = app.getTextByLang(confirmId)
            // The confirm buttons of all three layouts share one listener, so whichever layout
            // shows behaves alike.
            c.infoDialogBtn.setOnClickListener(confirm)
            c.infoDialogBottomBtnText.text = app.getTextByLang(confirmId)
            c.infoDialogBottomBtn.setOnClickListener(confirm)
            c.infoConfirmBtnText.setText(app.getTextByLang(confirmId))
            c.infoConfirmBtn.setOnClickListener(confirm)
            c.infoConfirmBtnTextCover.setOnClickListener(confirm)
            c.infoCancelBtnText.text = app.getTextByLang(cancelId)
            c.infoCancelBtn.setOnClickListener(cancel)
            c.infoDialogLayout.visibility = View.VISIBLE
            // The keyboard is hidden so it does not cover the dialog.
            hideKeyboard()
        }
    }

    override fun showInfoDialog2(messageId: Int, btnTextId: Int, callback: DialogOnClickCallback?, isDoubleBtn: Boolean, errorMessage: String?, title: String?, htmlMessage: String?, message: String?) {
        runOnUiThread {
            val c = content ?: return@runOnUiThread
            // A second, independent dialog layer; Back closes it before the main info dialog, and
            // its Back does not reach the callback.
            val body = htmlMessage ?: message ?: app.getTextByLang(messageId)
            c.infoDialogTitle2.text = title ?: ""
            c.infoDialogTitle2.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Always parsed as HTML, with errorMessage appended straight after the body.
            c.infoDialogMessage2.text = CommonTools.fromHtml(body + (errorMessage ?: ""))
            // btnTextId 0 falls back to OK.
            val buttonText = app.getTextByLang(if (btnTextId != 0) btnTextId else R.array.common_btn_ok)
            val confirm = View.OnClickListener {
                c.infoDialogLayout2.visibility = View.GONE
                callback?.onConfirmClicked()
            }
            c.infoDialogSingleBtnLayout2.visibility = if (isDoubleBtn) View.GONE else View.VISIBLE
            c.infoDialogDoubleBtnLayout2.visibility = if (isDoubleBtn) View.VISIBLE else View.GONE
            c.infoDialogBtnText2.text = buttonText
            c.infoDialogBtn2.setOnClickListener(confirm)
            c.infoConfirmBtnText2.text = buttonText
            c.infoConfirmBtn2.setOnClickListener(confirm)
            c.infoCancelBtnText2.text = app.getTextByLang(R.array.common_btn_cancel)
            c.infoCancelBtn2.setOnClickListener {
                c.infoDialogLayout2.visibility = View.GONE
                callback?.onCancelClicked()
            }
            c.infoDialogLayout2.visibility = View.VISIBLE
        }
    }

    fun showMinorUpgradeDialog() {
        // An optional upgrade: confirm opens the store listing, cancel only closes.
        showInfoDialog(R.array.common_minor_upgrade, R.array.common_btn_ok, object : DialogOnClickCallback {
            override fun onConfirmClicked() {
                CommonTools.callMarketPlace(this@MainActivity, packageName)
            }

            override fun onCancelClicked() {}
        }, true, btnCancelId = R.array.common_btn_cancel)
    }

    /** A forced upgrade: the only way on is the store. */
    fun showMajorUpgradeDialog() {
        // No callback and not cancelable; confirm opens the store and leaves the dialog up.
        showInfoDialog(R.array.common_major_upgrade, R.array.common_btn_ok, null, versionUpgrade = true, isCancelable = false)
    }

    fun showSuspendOverduePrompt(back: Boolean) {
        // "##1" in the text becomes the displayed mobile number.
        showInfoDialog(
            app.getTextByLang(R.array.dashboard_suspend_payment_reconnect).replace("##1", Account.mobileNumberDisplay(app)),
            R.array.common_btn_back, SuspendOverduePromptCallback(back, this)
        )
    }

    override fun showDialog(titleId: Int, messageId: Int, imageId: Int, onClickListener: View.OnClickListener?, okBtnTextId: Int, cancelBtnId: Int) {
        // Texts come from resource ids through the language table; imageId 0 hides the image.
        val c = content ?: return
        c.dialogTitle.text = app.getTextByLang(titleId)
        c.dialogMessage.text = CommonTools.fromHtml(app.getTextByLang(messageId))
        if (imageId != 0) {
            c.dialogImage.setImageResource(imageId)
            c.dialogImage.visibility = View.VISIBLE
        } else {
            c.dialogImage.visibility = View.GONE
        }
        c.dialogConfirmBtnText.text = app.getTextByLang(okBtnTextId)
        c.dialogConfirmBtn.setOnClickListener {
            c.dialogLayout.visibility = View.GONE
            onClickListener?.onClick(it)
        }
        c.dialogCancelBtnText.text = app.getTextByLang(cancelBtnId)
        // cancelBtnId 0 hides the cancel button, leaving one button.
        c.dialogCancelBtn.visibility = if (cancelBtnId != 0) View.VISIBLE else View.GONE
        // The default cancel only closes; showAccountInfoDialog replaces this listener with its
        // own action.
        c.dialogCancelBtn.setOnClickListener { c.dialogLayout.visibility = View.GONE }
        c.dialogLayout.visibility = View.VISIBLE
    }

    override fun dismissDialog() {
        content?.dialogLayout?.visibility = View.GONE
    }

    override fun showAccountInfoDialog(titleId: Int, descId: Int, btn1TextId: Int, btn2TextId: Int, isSingleButton: Boolean, btn1Action: View.OnClickListener?, btn2Action: View.OnClickListener?, textColorId: Int, imageId: Int, tag: String) {
        val c = content ?: return
        ALog.d(TAG, "account notice $tag")
        // Built on showDialog; a single-button request passes 0 as the cancel label so that button
        // is hidden.
        showDialog(titleId, descId, imageId, btn1Action, btn1TextId, if (isSingleButton) 0 else btn2TextId)
        if (textColorId != 0) c.dialogMessage.setTextColor(ContextCompat.getColor(this, textColorId))
        // Registered after showDialog, so it overrides the plain close listener set there.
        c.dialogCancelBtn.setOnClickListener {
            c.dialogLayout.visibility = View.GONE
            btn2Action?.onClick(it)
        }
    }

    override fun showBitmapDialog(info: BitmapUploadInfo, isSingleButton: Boolean, callback: DialogOnClickCallback) {
        showBitmapPreview(info.title ?: "", info.fileName, info.bitmap, isSingleButton, callback)
    }

    override fun showBitmapDialog(info: FileUploadInfo, isSingleButton: Boolean, callback: DialogOnClickCallback, watermarkNeeded: Boolean) {
        // Decoded from the path at full size; a null path or an undecodable file leaves the image
        // empty.
        val bitmap = info.filePath?.let { BitmapFactory.decodeFile(it) }
        showBitmapPreview(info.fileType?.displayName ?: "", info.fileName ?: "", bitmap, isSingleButton, callback)
    }

    override fun showHKIdBitmapDialog(info: BitmapUploadInfo, callback: DialogOnClickCallback) {
        showBitmapPreview(info.title ?: "", info.fileName, info.bitmap, false, callback)
    }

    /** Preview of a picked picture: back, or (two buttons) delete. */
    private fun showBitmapPreview(title: String, name: String, bitmap: Bitmap?, isSingleButton: Boolean, callback: DialogOnClickCallback) {
        val c = content ?: return
        c.dialogBitmapTitle.text = title
        c.dialogBitmapName.text = name
        c.dialogBitmapImage.setImageBitmap(bitmap)
        c.bitmapDialogSingleBtnLayout.visibility = if (isSingleButton) View.VISIBLE else View.GONE
        c.bitmapDialogDoubleBtnLayout.visibility = if (isSingleButton) View.GONE else View.VISIBLE
        val back = View.OnClickListener {
            c.bitmapDialogLayout.visibility = View.GONE
            // Back reports onCancelClicked and Delete onConfirmClicked; both close the preview
            // first.
            callback.onCancelClicked()
        }
        c.dialogBitmapBackBtnText.text = app.getTextByLang(R.array.common_btn_back)
        c.dialogBitmapBackBtn.setOnClickListener(back)
        c.dialogBitmapBackBtnText2.text = app.getTextByLang(R.array.common_btn_back)
        c.dialogBitmapBackBtn2.setOnClickListener(back)
        c.dialogBitmapDelBtnText.text = app.getTextByLang(R.array.common_btn_delete)
        c.dialogBitmapDelBtn.setOnClickListener {
            c.bitmapDialogLayout.visibility = View.GONE
            callback.onConfirmClicked()
        }
        c.bitmapDialogLayout.visibility = View.VISIBLE
    }

    override fun showDistrictDialog(list: List<DistrictItem>, callback: DistrictCallback) {
        val c = content ?: return
        // The adapter gets a close function, so a pick hides the list before the caller's callback
        // runs.
        showPickerDialog(c.districtLayout, c.districtRecyclerView) { close ->
            DistrictAdapter(list, object : DistrictCallback {
                override fun onClick(position: Int) = close { callback.onClick(position) }
            })
        }
    }

    override fun showUserTitleDialog(list: List<UserTitleItem>, callback: UserTitleCallback) {
        val c = content ?: return
        showPickerDialog(c.userTitleLayout, c.userTitleRecyclerView) { close ->
            UserTitleAdapter(list, object : UserTitleCallback {
                override fun onClick(position: Int) = close { callback.onClick(position) }
            })
        }
    }

    /** A list over the page to pick one row from: a pick closes it and then runs, a tap beside it only closes it. */
    private fun showPickerDialog(layout: View, rows: RecyclerView, adapter: (close: (picked: () -> Unit) -> Unit) -> RecyclerView.Adapter<*>) {
        // The adapter factory is called with the close function the rows use on a pick.
        rows.layoutManager = LinearLayoutManager(this)
        rows.adapter = adapter { picked ->
            layout.visibility = View.GONE
            picked()
        }
        // A tap on the layout outside the rows only hides it, with no callback.
        layout.setOnClickListener { layout.visibility = View.GONE }
        layout.visibility = View.VISIBLE
    }

    /** The opening prompt of the day, unless "don't show again" was ticked for this version. */
    override fun showNewsDialog(newsDetail: NewsDetail?) {
        val c = content ?: return
        if (newsDetail == null) return
        // Skipped when the stored don't-show version is at or above this news version; e.g. ticked
        // at version 5, news version 5 stays hidden and version 6 shows.
        if (SpData.getNewsNotShowAgainVersion(this) >= newsDetail.version) return
        // The shown version is recorded before the dialog appears.
        SpData.setNewsVersion(this, newsDetail.version)
        c.newsDialogTitle.text = newsDetail.title
        c.newsDialogMessage.text = CommonTools.fromHtml(if (newsDetail.descHtml != "") newsDetail.descHtml else newsDetail.desc)
        c.newsDialogScrollView.scrollTo(0, 0)
        // An empty second button text means a single button.
        val twoButtons = newsDetail.button2Text != ""
        c.newsDialogSingleBtnLayout.visibility = if (twoButtons) View.GONE else View.VISIBLE
        c.newsDialogDoubleBtnLayout.visibility = if (twoButtons) View.VISIBLE else View.GONE
        val go = View.OnClickListener {
            c.newsDialogLayout.visibility = View.GONE
            // An empty goType only closes; otherwise the news' goValue serves as the URL for URL
            // types.
            if (newsDetail.goType != "") handleGoTypeDeepLink(RemotePushData.parse(newsDetail.goType), newsDetail.goValue, "news")
        }
        c.newsDialogBtnText.text = newsDetail.buttonText
        c.newsDialogBtn.setOnClickListener(go)
        c.newsConfirmBtnText.setText(newsDetail.buttonText)
        c.newsConfirmBtn.setOnClickListener(go)
        c.newsConfirmBtnTextCover.setOnClickListener(go)
        c.newsCancelBtnText.text = newsDetail.button2Text
        c.newsCancelBtn.setOnClickListener { c.newsDialogLayout.visibility = View.GONE }
        // The tick is kept in the checkbox's tag as "Y" or "N", starting at "N" each time.
        c.newsDialogRememberCheckBox.tag = "N"
        NewsDialogCallback(this, newsDetail).onSuccess(null)
        c.newsDialogRememberBtn.visibility = if (newsDetail.tickText != "") View.VISIBLE else View.GONE
        c.newsDialogRememberBtn.setOnClickListener {
            // Each press flips "Y" and "N" and stores this news version to suppress, or 0 to show
            // it again.
            val tick = if (c.newsDialogRememberCheckBox.tag == "Y") "N" else "Y"
            c.newsDialogRememberCheckBox.tag = tick
            c.newsDialogRememberCheckBox.isEnabled = false
            c.newsDialogRememberCheckBox.imageAlpha = 0x80
            SpData.setNewsNotShowAgainVersion(this, if (tick == "Y") newsDetail.version else 0)
            NewsDialogCallback(this, newsDetail).onSuccess(null)
        }
        c.newsDialogLayout.visibility = View.VISIBLE
    }

    /**
     * The stamp prompt: when the stamp count reached a step of the "stampPrompt" config (keyed by
     * count, {"type": "data"|…, "title", "message"}), the step's reward is offered once.
     */
    override fun showStampDialog() {
        // No stampPromptConfig, no prompt.
        val config = app.stampPromptConfig ?: return
        GiftApiRequest.getStampCount(app, this, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                val count = obj as? Int ?: return
                // The last prompted count is stored per mobile info id, so each line is tracked on
                // its own.
                val key = SpData.SP_DATA_STAMP_COUNT + "|prompted|" + SpData.getMobileInfoId(app)
                // Counts at or below the stored one were handled; e.g. stored 3 and count 3
                // returns at once.
                if (count <= SpData.getSpInt(app, key)) return
                // Ref holders carry the reward, count and type into StampDialogCallback.
                val reward = Ref.ObjectRef<JSONObject?>()
                reward.element = config.optJSONObject(count.toString())
                val stampCount = Ref.IntRef()
                stampCount.element = count
                val isGoData = Ref.BooleanRef()
                isGoData.element = reward.element?.optString("type") == "data"
                // A count that is no step of the config is marked as prompted without a dialog, so
                // it is not checked again.
                if (reward.element == null) {
                    SpData.setSpInt(app, key, count)
                    return
                }
                // Message in the app language: messageZh for Traditional Chinese, messageEn
                // otherwise.
                content?.stampDialogMessage?.text = reward.element?.optString(if (app.lang == app.LANG_ZH_HK) "messageZh" else "messageEn") ?: ""
                GiftApiRequest.getGiftboxRewardSummary(app, this@MainActivity, StampDialogCallback(reward, this@MainActivity, key, stampCount, isGoData))
            }

            override fun onFailOkBtnClicked() {}
        })
    }

    override fun showSimOnHandDialog() {
        val c = content ?: return
        c.simOnHandDialogTitle.text = app.getTextByLang(R.array.myplan_btn_sim_on_hand)
        c.simOnHandDialogMessage.text = CommonTools.fromHtml(app.getTextByLang(R.array.myplan_sim_on_hand_desc))
        c.simOnHandDialogBtnText.text = app.getTextByLang(R.array.common_btn_ok)
        c.simOnHandDialogBtn.setOnClickListener { c.simOnHandDialogLayout.visibility = View.GONE }
        c.simOnHandDialogLayout.visibility = View.VISIBLE
    }

    override fun showTravelSim2in1Dialog() {
        showInfoDialog(R.array.myplan_travel_2in1_desc, callback = EmptyDialogClickCallback(), title = app.getTextByLang(R.array.myplan_btravel_btn_title))
    }

    override fun isEnterTextDialogVisible(): Boolean = content?.enterTextLayout?.visibility == View.VISIBLE

    /** One line of text; confirm hands the dialog to callback, which reads the text and closes it. */
    override fun showEnterTextDialog(title: String, hint: String, preset: String, filter: InputFilter?, callback: CommonCallback, isEmail: Boolean) {
        val c = content ?: return
        c.enterTextHint.text = title
        c.enterTextEditText.hint = hint
        c.enterTextEditText.setText(preset)
        // A given filter replaces all earlier ones; none clears them.
        c.enterTextEditText.filters = if (filter != null) arrayOf(filter) else arrayOf()
        c.enterTextEditText.inputType = if (isEmail) android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else android.text.InputType.TYPE_CLASS_TEXT
        c.enterTextConfirmBtnText.text = app.getTextByLang(R.array.common_btn_confirm)
        // Confirm does not close the dialog: e.g. ChangeOwnershipHkidCheckCallback closes it only
        // after a passed check and keeps it open on a wrong number.
        c.enterTextConfirmBtn.setOnClickListener { callback.onSuccess(c.enterTextEditText.text.toString()) }
        c.enterTextCancelBtnText.text = app.getTextByLang(R.array.common_btn_cancel)
        c.enterTextCancelBtn.setOnClickListener { closeEnterTextDialog() }
        c.enterTextLayout.visibility = View.VISIBLE
    }

    override fun closeEnterTextDialog() {
        hideKeyboard()
        content?.enterTextLayout?.visibility = View.GONE
    }

    /** Asks where to send the bill (EmailBillCallback shows the result). */
    override fun showEmailBillDialog(invoiceNo: String) {
        showEmailDialog(R.array.bill_email_bill, R.array.bill_email_bill_desc) { email ->
            BillApiRequest.emailBill(app, this, EmailBillCallback(this, email), invoiceNo, true, email)
        }
    }

    override fun showSendDaypassHistoryDetailDialog(transactionId: String) {
        showEmailDialog(R.array.daypass_btn_email_record, R.array.daypass_email_record_desc) {
            ServiceApiRequest.sendDaypassHistoryDetail(transactionId, app, this, DaypassHistoryCallback(this))
        }
        // The receipt goes to the account's address, which the dialog shows and does not let change.
        content?.dialogEmailEditText?.isEnabled = false
    }

    private fun showEmailDialog(titleId: Int, descId: Int, send: (String) -> Unit) {
        val c = content ?: return
        c.emailBillTitle.text = app.getTextByLang(titleId)
        c.emailBillDesc.text = app.getTextByLang(descId)
        c.dialogEmailHint.hint = app.getTextByLang(R.array.setting_contact_email)
        // Preset to the stored contact email and editable unless the caller disables it
        // afterwards.
        c.dialogEmailEditText.setText(SpData.getContactEmail(this))
        c.dialogEmailEditText.isEnabled = true
        c.emailBillConfirmBtnText.text = app.getTextByLang(R.array.common_btn_confirm)
        c.emailBillConfirmBtn.setOnClickListener {
            // Trimmed before checking; an invalid address puts an error on the field and nothing
            // is sent.
            val email = c.dialogEmailEditText.text.toString().trim()
            if (!CommonTools.isEmailValid(email)) {
                c.dialogEmailHint.error = app.getTextByLang(R.array.setting_invalid_email)
                return@setOnClickListener
            }
            c.dialogEmailHint.error = null
            showLoading()
            // The dialog is not closed here.
            send(email)
        }
        c.emailBillCancelBtnText.text = app.getTextByLang(R.array.common_btn_cancel)
        c.emailBillCancelBtn.setOnClickListener {
            hideKeyboard()
            c.emailBillLayout.visibility = View.GONE
        }
        c.emailBillLayout.visibility = View.VISIBLE
    }

    fun showEmailBillSuccessDialog(email: String) {
        val c = content ?: return
        c.successTitle.text = app.getTextByLang(R.array.bill_email_sent_title)
        // "##1" becomes the address the bill was sent to.
        c.successDesc.text = app.getTextByLang(R.array.bill_email_sent_desc).replace("##1", email)
        c.successOkBtnText.text = app.getTextByLang(R.array.common_btn_ok)
        c.successOkBtn.setOnClickListener { c.emailSuccessLayout.visibility = View.GONE }
        c.emailSuccessLayout.visibility = View.VISIBLE
    }

    override fun goToThankyouPage(titleRes: Int, imgRes: Int, text: String, btnText: String, callback: View.OnClickListener?) {
        // A new screen each time, filled in before it is shown.
        val fragment = ThankyouPageFragment()
        fragment.titleRes = titleRes
        fragment.imgRes = imgRes
        fragment.text = text
        fragment.btnText = btnText
        fragment.btnCallback = callback
        showFragment(fragment)
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's window token hides the keyboard whichever field holds focus.
        imm.hideSoftInputFromWindow(_binding?.root?.windowToken, 0)
    }

    // ====================
    // = Top bar, bottom bar and menu
    // ====================

    private fun setupTopBar() {
        val c = content ?: return
        c.menuBtn.setOnClickListener { openDrawer() }
        c.menuBtn2.setOnClickListener { openDrawer() }
        c.topBackIcon.setOnClickListener { fragmentBackBtnPressed() }
        c.topBackIcon2.setOnClickListener { fragmentBackBtnPressed() }
        c.topBarNotificationBtn.setOnClickListener { goToNotificationCenter() }
        c.topBarChatBtn.setOnClickListener { goToMessageUsFromMenu() }
        c.btnChatbot.setOnClickListener { goToMessageUsFromMenu() }
        // The dynamic button asks the current screen, when it is a BaseFragment, to act.
        c.topBarDynamicBtn.setOnClickListener { (currentRoot() as? BaseFragment)?.onTapTopDynamicBtn() }
        c.travelHeaderMobile.setOnClickListener { goTravelHeaderMobile() }
        // The indicator shows only in debug builds, so its long press is reachable only there.
        c.hardcodeIndicator.visibility = if (BuildConfig.DEBUG) View.VISIBLE else View.GONE
        // Debug: a long press asks for a URL to open in the main web view.
        c.hardcodeIndicator.setOnLongClickListener {
            showEnterTextDialog("URL", "https://", "", null, SetMenuEnterTextCallback(this))
            true
        }
        // "##1" becomes the app's version string.
        c.versionText.text = app.getTextByLang(R.array.common_version).replace("##1", app.verStr)
    }

    private fun setupBottomBar() {
        val c = content ?: return
        c.navHomeBtn.setOnClickListener { backToDashboard() }
        c.navBillBtn.setOnClickListener { goToCurrentBill() }
        c.navDaypassBtn.setOnClickListener { goToDaypassList() }
        c.navGiftboxBtn.setOnClickListener { goToGiftbox() }
        c.navNotificationBtn.setOnClickListener { goToNotificationCenter() }
        c.navOfferBtn.setOnClickListener { goToReward() }
        // Labels are set here and again by refreshLanguageUi when the language changes.
        setBottomBarText()
    }

    private fun setBottomBarText() {
        val c = content ?: return
        c.navHomeBtn.textView.text = app.getTextByLang(R.array.dashboard_title)
        c.navBillBtn.textView.text = app.getTextByLang(R.array.bill_monthly_bill)
        c.navDaypassBtn.textView.text = app.getTextByLang(R.array.daypass_list_title)
        c.navGiftboxBtn.textView.text = app.getTextByLang(R.array.giftbox_title)
        c.navNotificationBtn.textView.text = app.getTextByLang(R.array.setting_app_notification)
        c.navOfferBtn.textView.text = app.getTextByLang(R.array.reward_pay_my_reward)
    }

    /**
     * With a title, the page name replaces the logo; show puts a back arrow where the menu
     * button is.
     */
    override fun showTitle(titleId: Int, show: Boolean, title: String?, color: Int, resId: Int) {
        runOnUiThread {
            val c = content ?: return@runOnUiThread
            // title wins; otherwise titleId, else resId, through the language table.
            val text = title ?: app.getTextByLang(if (titleId != 0) titleId else resId)
            c.fragmentTitle.text = text
            c.fragmentTitle.visibility = if (text != "") View.VISIBLE else View.GONE
            // An empty title shows the logo instead.
            c.mainTopLogo.visibility = if (text != "") View.GONE else View.VISIBLE
            // color 0 keeps the current text color.
            if (color != 0) c.fragmentTitle.setTextColor(color)
            // The back arrow replaces the menu button only when show is true and a title is shown.
            c.topBackIcon.visibility = if (show && text != "") View.VISIBLE else View.GONE
            c.menuBtn.visibility = if (show && text != "") View.GONE else View.VISIBLE
        }
    }

    override fun refreshTopBar(hideNotificationBtn: Boolean, hideChatBtn: Boolean, topBarClickable: Boolean, chooseTopBarImgIndex: Boolean, to_Title: Boolean, to_showArrowDown: Boolean) {
        runOnUiThread {
            val c = content ?: return@runOnUiThread
            c.birdieActionBar.visibility = View.VISIBLE
            // The notification button needs login; the chat button needs the app's
            // chatbotButtonEnabled.
            c.topBarNotificationBtn.visibility = if (!hideNotificationBtn && uiLoggedIn) View.VISIBLE else View.GONE
            c.topBarChatBtn.visibility = if (!hideChatBtn && app.chatbotButtonEnabled) View.VISIBLE else View.GONE
            // Unread counts items whose read is not "Y"; a null list gives 0 and hides the badge.
            val unread = app.notificationList?.count { it.read != "Y" } ?: 0
            c.notificationNumber.visibility = if (unread > 0 && uiLoggedIn) View.VISIBLE else View.GONE
            c.notificationNumberText.text = unread.toString()
            c.titleLayout.isClickable = topBarClickable
            // A clickable title forwards to the current screen's onTapTopDynamicBtn; otherwise the
            // listener is removed.
            c.titleLayout.setOnClickListener(if (topBarClickable) View.OnClickListener { (currentRoot() as? BaseFragment)?.onTapTopDynamicBtn() } else null)
            c.topBarDynamicBtn.visibility = if (to_showArrowDown) View.VISIBLE else View.GONE
            // to_Title only hides the logo; this method does not show it again.
            if (to_Title) c.mainTopLogo.visibility = View.GONE
            c.headerDivider.visibility = View.VISIBLE
        }
    }

    override fun refreshTravelTopBar() {
        runOnUiThread { setTravelHeader() }
    }

    /** The travel SIM header shows while a travel SIM waits to be added to a login. */
    fun setTravelHeader() {
        val c = content ?: return
        val iccid = SpData.getTravelIccid(app)
        // Needs the MERGE_TRAVEL build flag, a stored ICCID and no login.
        val show = Config.MERGE_TRAVEL && iccid != "" && !uiLoggedIn
        c.travelHeader.visibility = if (show) View.VISIBLE else View.GONE
        c.travelHeaderMobile.text = SpData.getMobileNumber(app)
        c.travelHeaderTravel.text = iccid
    }

    override fun goTravelHeaderMobile() {
        goToNewLogin("", true, SpData.getTravelIccid(app))
    }

    override fun updateBtnChatbotVisibility(visibility: Int) {
        // The requested visibility applies only while the chatbot button is enabled; otherwise it
        // stays hidden.
        content?.btnChatbot?.visibility = if (app.chatbotButtonEnabled) visibility else View.GONE
    }

    override fun dimTopBar(dim: Boolean) {
        content?.loginDimTopView1?.visibility = if (dim) View.VISIBLE else View.GONE
        content?.loginDimTopView2?.visibility = if (dim) View.VISIBLE else View.GONE
    }

    override fun showNavBar(show: Boolean) {
        // Shown only when asked and logged in.
        runOnUiThread { content?.botNavBar?.visibility = if (show && uiLoggedIn) View.VISIBLE else View.GONE }
    }

    /** Leaves only the screen itself: no banners and no chat button. */
    override fun showOnlyFragment() {
        runOnUiThread {
            content?.viewBanners?.visibility = View.GONE
            content?.btnChatbot?.visibility = View.GONE
        }
    }

    override fun disableMainBtn() {
        content?.menuBtn?.isEnabled = false
        content?.topBarNotificationBtn?.isEnabled = false
    }

    override fun enableMainBtn() {
        content?.menuBtn?.isEnabled = true
        content?.topBarNotificationBtn?.isEnabled = true
    }

    override fun openDrawer() {
        val nav = _binding?.navView ?: return
        // A locked drawer (disableSideMenu) does not open; the menu is refreshed before opening.
        if (_binding?.drawer?.getDrawerLockMode(nav) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            refreshMenu()
            _binding?.drawer?.openDrawer(nav)
        }
    }

    override fun closeDrawer() {
        _binding?.drawer?.closeDrawers()
    }

    override fun enableSideMenu() {
        // Unlocked drawer and visible menu button go together; disableSideMenu reverses both.
        _binding?.drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        content?.menuBtn?.visibility = View.VISIBLE
    }

    override fun disableSideMenu() {
        _binding?.drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        content?.menuBtn?.visibility = View.GONE
    }

    override fun setMenuProfile() {
        runOnUiThread {
            val m = menu ?: return@runOnUiThread
            val nickname = SpData.getNickname(app)
            m.menuNameText.text = nickname
            m.menuNickname.text = nickname
            m.menuPhone.text = Account.mobileNumberDisplay(app)
            // Extra lines: e.g. 3 lines show "+2"; one line or none hides the row.
            val count = app.lineInfo?.size ?: 0
            m.menuAddNumberLayout.visibility = if (count > 1) View.VISIBLE else View.GONE
            m.menuAdditionalNumberText.text = if (count > 1) "+" + (count - 1) else ""
            val pic = SpData.getProfilePic(app)
            if (pic != "") {
                // The signature makes Glide load the picture again when the stored signature
                // changes, even for the same URL.
                Glide.with(this).load(pic).signature(StringSignature(SpData.getProfilePicSignature(app))).into(m.menuProfilePic)
            }
        }
    }

    /** Shows the logged-in or the pre-login items, in the current language; isEnable unlocks the drawer. */
    override fun refreshMenu(isEnable: Boolean) {
        runOnUiThread {
            val m = menu ?: return@runOnUiThread
            // isEnable only unlocks the drawer; it does not lock it.
            if (isEnable) _binding?.drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            m.afterLoginMenu.visibility = if (uiLoggedIn) View.VISIBLE else View.GONE
            m.beforeLoginMenu.visibility = if (uiLoggedIn) View.GONE else View.VISIBLE
            m.menuProfileLayout.visibility = if (uiLoggedIn) View.VISIBLE else View.GONE
            m.menuLogoutBtn.visibility = if (uiLoggedIn) View.VISIBLE else View.GONE
            if (uiLoggedIn) {
                // Subscribe shows for an account without a line, Activate SIM for one with a line
                // but no paired ICCID.
                val noLine = Account.isNoLine(app)
                m.menuSubscribeBtn.visibility = if (noLine) View.VISIBLE else View.GONE
                m.menuActivateSimBtn.visibility = if (!noLine && !Account.isIccidPaired(app)) View.VISIBLE else View.GONE
            }
            m.menuTravelInappBtn.visibility = if (Config.MERGE_TRAVEL) View.VISIBLE else View.GONE
            m.menuDebugBtn.visibility = if (BuildConfig.DEBUG) View.VISIBLE else View.GONE
            m.menuVersionText.text = app.getTextByLang(R.array.common_version).replace("##1", app.verStr)
            setMenuText()
        }
    }

    private fun setMenuText() {
        val m = menu ?: return
        // "##1" in the My Plan and Bill labels becomes the displayed mobile number.
        val number = Account.mobileNumberDisplay(app)
        m.menuHomeText.text = app.getTextByLang(R.array.common_back_home)
        m.menuDashboardText.text = app.getTextByLang(R.array.dashboard_title)
        m.menuMyPlanText.text = app.getTextByLang(R.array.myplan_title).replace("##1", number)
        m.menuRewardText.text = app.getTextByLang(R.array.reward_pay_my_reward)
        m.menuBillText.text = app.getTextByLang(R.array.bill_title).replace("##1", number)
        m.menuTravelInappText.text = app.getTextByLang(R.array.myplan_btravel_btn_title)
        m.menuActivateSimText.text = app.getTextByLang(R.array.myplan_activate_sim)
        m.menuSettingText.text = app.getTextByLang(R.array.setting_title)
        m.menuNotificationText.text = app.getTextByLang(R.array.setting_app_notification)
        m.menuHelpText2.text = app.getTextByLang(R.array.help_title)
        m.menuLostSimText.text = app.getTextByLang(R.array.setting_lost_replace_sim)
        m.menuGiftboxText.text = app.getTextByLang(R.array.giftbox_title)
        m.menuDaypassText.text = app.getTextByLang(R.array.daypass_list_title)
        m.menuMiniprogramText.text = app.getTextByLang(R.array.sidemenu_miniprogram)
        m.menuGameText.text = app.getTextByLang(R.array.sidemenu_game)
        m.menuGameBeforeText.text = app.getTextByLang(R.array.sidemenu_game)
        m.menuWtNewText.text = app.getTextByLang(R.array.sidemenu_wtnew)
        m.menuWtNewBeforeText.text = app.getTextByLang(R.array.sidemenu_wtnew)
        m.menuAllPlansBtnBeforeText.text = app.getTextByLang(R.array.help_all_plans)
        m.menuAboutusText.text = app.getTextByLang(R.array.setting_about_us)
        m.menuTncText.text = app.getTextByLang(R.array.consent_desc_tnc)
        m.menuTncBtn.text = app.getTextByLang(R.array.consent_desc_tnc)
        m.menuPpText.text = app.getTextByLang(R.array.setting_pp)
        m.menuPpBtn.text = app.getTextByLang(R.array.setting_pp)
        m.menuRateText.text = app.getTextByLang(R.array.setting_app_rating)
        m.menuWhatsappText.text = app.getTextByLang(R.array.sidemenu_whatsapp)
        m.menuSubText.text = app.getTextByLang(R.array.giftbox_go_subscribe)
    }

    /** The language toggle shows the other language's name. */
    fun refreshLanguageUi(lang: String) {
        // The toggle shows Chinese while English is on, and English otherwise.
        menu?.menuLangText?.text = app.getTextByLang(if (lang == app.LANG_EN_HK) R.array.consent_lang_chi else R.array.consent_lang_eng)
        setMenuText()
        setBottomBarText()
    }

    override fun onLanguageChanged() {
        // The travel header is set again, as it holds language-dependent text around the stored
        // numbers.
        refreshLanguageUi(app.lang)
        setTravelHeader()
    }

    // ====================
    // = Banners
    // ====================

    override fun showBanner(imgRes: Int, desc: String, btnText: String, callback: () -> Unit) {
        showBanner(BannerView(this, desc, imgRes, desc, btnText, callback))
    }

    /** A banner is shown once: another one with the same tag is not added again. */
    override fun showBanner(banner: View) {
        runOnUiThread {
            val container = content?.viewBanners ?: return@runOnUiThread
            // A view already among the container's children is not added again.
            for (i in 0 until container.childCount) {
                if (container.getChildAt(i) == banner) return@runOnUiThread
            }
            container.addView(banner)
            container.visibility = View.VISIBLE
        }
    }

    override fun hideBanners() {
        runOnUiThread {
            content?.viewBanners?.removeAllViews()
            content?.viewBanners?.visibility = View.GONE
        }
    }

    override fun refreshDashboard() {
        // Every banner is removed first, then each refresh adds back those whose conditions hold;
        // the dashboard fragment refreshes only while added.
        hideBanners()
        refreshActivateLayout()
        refreshPayBillLayout()
        refreshReconnectLayout()
        refreshFreeToPayLayout()
        refreshHighUsageLayout()
        refreshSettlePaymentLayout()
        refreshSystemOutageLayout()
        if (dashboardFragment.isAdded) dashboardFragment.refreshFragment()
    }

    /** Asks the server whether a system outage is announced, then shows or drops its banner. */
    override fun reloadSystemOutageLayout() {
        NormalApiRequest.getSystemOutage(app, this, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                val json = obj as? JSONObject ?: return
                // enable defaults to "N", so a missing field means no outage.
                app.isSystemOutage = json.optString("enable", "N") == "Y"
                app.systemOutageUrlEn = json.optString("urlEn")
                app.systemOutageUrlZh = json.optString("urlZh")
                app.systemOutageMsgEn = json.optString("msgEn")
                app.systemOutageMsgZh = json.optString("msgZh")
                app.systemOutageButtonEn = json.optString("buttonEn")
                app.systemOutageButtonZh = json.optString("buttonZh")
                refreshSystemOutageLayout()
            }

            override fun onFailOkBtnClicked() {}
        })
    }

    override fun refreshSystemOutageLayout() {
        if (app.isSystemOutage) showBanner(BannerView.SystemOutage(app, this))
    }

    override fun refreshFreeToPayLayout() {
        if (uiLoggedIn && Account.isNoLine(app)) showBanner(BannerView.NoLine(app, this))
    }

    override fun refreshReconnectLayout() {
        if (!uiLoggedIn || app.accountInfo == null) return
        // Disconnect stage 1 shows Restore; otherwise a voluntary suspension shows Reconnect.
        if (app.accountType == AccountType.DISCONNECT_STAGE1) {
            showBanner(BannerView.Restore(app, this))
        } else if (Account.isVoluntarySuspended(app)) {
            showBanner(BannerView.Reconnect(app, this))
        }
    }

    override fun refreshActivateLayout() {
        // Only a logged-in account with a line whose ICCID is not paired gets an activation
        // banner, the port-in one or the normal one.
        if (!uiLoggedIn || app.accountInfo == null || Account.isNoLine(app) || Account.isIccidPaired(app)) return
        showBanner(if (Account.isPortin(app)) BannerView.PortInActivation(app, this) else BannerView.Activation(app, this))
    }

    override fun refreshPayBillLayout() {
        if (!uiLoggedIn || app.accountInfo == null || !Bill.isOverdue(app)) return
        // The first matching state wins, from the TBIR0 states to the suspend states; an overdue
        // bill in none of them gets no banner.
        when {
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue -> showBanner(BannerView.TBIR0Overdue(app, this))
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue -> showBanner(BannerView.TBIR0NinetyDaysOverdue(app, this))
            Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays -> showBanner(BannerView.SuspendHoldNinetyDaysOverdue(app, this))
            Bill.getOverdueState(app) == Bill.OverdueState.SuspendHold -> showBanner(BannerView.SuspendHoldOverdue(app, this))
            Bill.getOverdueState(app) == Bill.OverdueState.SuspendPay -> showBanner(BannerView.SuspendPayOverdue(app, this))
        }
    }

    override fun refreshHighUsageLayout() {
        if (!uiLoggedIn || app.accountInfo?.iddHighUsage == null) return
        // HighUsage may give null, and then nothing is shown.
        BannerView.HighUsage(app, this)?.let { showBanner(it) }
    }

    override fun refreshSettlePaymentLayout() {
        // Ninety-day banners for accounts that are not overdue; overdue ones go through
        // refreshPayBillLayout.
        if (!uiLoggedIn || app.accountInfo == null || Bill.isOverdue(app)) return
        if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays) {
            showBanner(BannerView.TBIR0NinetyDays(app, this))
        } else if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays) {
            showBanner(BannerView.SuspendHoldNinetyDays(app, this))
        }
    }

    override fun refreshGiftbox() {
        (currentRoot() as? GiftboxMainFragment)?.refreshFragment()
    }

    override fun refreshNotificationCenter() {
        (currentRoot() as? NotificationFragment)?.refreshFragment()
        // The top bar is refreshed too, for its unread badge.
        refreshTopBar()
    }

    override fun hideGameInapp() {
        val game = supportFragmentManager.fragments.filterIsInstance<BirdieGameFragment>().firstOrNull() ?: return
        // Marked for removal whether or not it is shown; popped only when it is the current
        // screen.
        game.toBeRemoved = true
        if (currentRoot() === game) onSuperBackPressed()
    }

    fun onFacebookMigrationClicked() {
        goToChangePassword()
    }

    override fun logFirebaseAnalytics(item: String) {
        FirebaseAnalytics.getInstance(this).logEvent(item, Bundle())
    }

    override fun logFirebaseAnalyticsClick(item: String) {
        val bundle = Bundle()
        // Logged as the standard select_content event with the item as ITEM_NAME.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item)
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    override fun testPicker() {
        // An empty title picker whose pick does nothing.
        showUserTitleDialog(listOf(), object : UserTitleCallback {
            override fun onClick(position: Int) {}
        })
    }

    // ====================
    // = Uploads and activity results
    // ====================

    /**
     * The upload sheet: camera, gallery, a document, or removing the current picture. A message
     * form (isMessageUs) and the personal-info screen (profile or ID photo, asked with no web page
     * shown) take the file themselves; a web page's upload (HKID, ICCID, student ID) is sent to the
     * server here and its file id handed back to the page.
     */
    override fun choosePhoto(isMessageUs: Boolean, isHkIdUpload: Boolean, isIccidUpload: Boolean, isDocument: Boolean, isStudentIdUpload: Boolean, isHkidScannerNeeded: Boolean, choosePhoto: Boolean) {
        val c = content ?: return
        uploadForMessageUs = isMessageUs
        // The personal-info screen is the target when the sheet is not for Message Us, no upload
        // web view is shown and the current screen is PersonalInfoFragment; otherwise null.
        uploadForPersonalInfo = if (isMessageUs || uploadWebView?.isShown == true) null else currentRoot() as? PersonalInfoFragment
        // Copied into a local, so the listeners below keep this request's target even if a later
        // call changes the field.
        val personalInfo = uploadForPersonalInfo
        // Also read by uploadForWebPage to pick the page's upload callback; empty means none.
        uploadForWeb = when {
            isHkIdUpload -> "hkid"
            isIccidUpload -> "iccid"
            isStudentIdUpload -> "studentId"
            else -> ""
        }
        // HKID with scanner: the scanner activity replaces the sheet, and its file result comes
        // back under HKID_SCANNER_CODE.
        if (isHkIdUpload && isHkidScannerNeeded) {
            app.skipNextResume = true
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(this, hk.com.zalsalia.birdiescanner.scan.ScannerActivity::class.java), HKID_SCANNER_CODE)
            return
        }
        c.takePhotoText.text = app.getTextByLang(R.array.upload_take_photo)
        c.galleryText.text = app.getTextByLang(R.array.upload_gallery)
        c.documentText.text = app.getTextByLang(R.array.upload_document)
        c.removePhotoBtnText.text = app.getTextByLang(R.array.setting_id_remove)
        c.uploadCancelText.text = app.getTextByLang(R.array.common_btn_cancel)
        // Document only when asked for, Remove only when choosePhoto is set.
        c.documentBtn.visibility = if (isDocument) View.VISIBLE else View.GONE
        c.removePhotoBtn.visibility = if (choosePhoto) View.VISIBLE else View.GONE
        c.takePhotoBtn.setOnClickListener {
            hideUploadChoice()
            when {
                // Each choice goes to the first that applies: the personal-info screen, an added
                // Message Us screen, or this activity's camera or gallery, whose result is
                // uploaded for the web page.
                personalInfo != null -> personalInfo.onTakePhotoFromCamera(isHkIdUpload)
                uploadForMessageUs && messageUsFragment?.isAdded == true -> messageUsFragment?.onTakePhotoFromCamera()
                else -> openCamera()
            }
        }
        c.galleryBtn.setOnClickListener {
            hideUploadChoice()
            when {
                personalInfo != null -> personalInfo.onChoosePhotoFromGallery(isHkIdUpload)
                uploadForMessageUs && messageUsFragment?.isAdded == true -> messageUsFragment?.onChoosePhotoFromGallery()
                else -> openGallery(false)
            }
        }
        c.documentBtn.setOnClickListener {
            hideUploadChoice()
            // Document picks go to an added Message Us screen, otherwise to this activity's
            // document picker.
            if (uploadForMessageUs && messageUsFragment?.isAdded == true) messageUsFragment?.onChooseDocument() else openGallery(true)
        }
        c.removePhotoBtn.setOnClickListener {
            hideUploadChoice()
            // Without the personal-info screen, removal is told to the asking web page through
            // fn.onUploadRemoved.
            if (personalInfo != null) personalInfo.onRemovePhoto() else uploadWebView?.loadUrl("javascript:fn.onUploadRemoved()")
        }
        c.uploadCancelBtn.setOnClickListener { hideUploadChoice() }
        // Tapping the dimmed background cancels the sheet.
        c.uploadBgClick.setOnClickListener { hideUploadChoice() }
        c.uploadBg.visibility = View.VISIBLE
        c.uploadBgClick.visibility = View.VISIBLE
        c.uploadFromView.visibility = View.VISIBLE
        isShowingUploadChoice = true
    }

    override fun openCameraOnly(isHkIdUpload: Boolean, isIccidUpload: Boolean, isDocument: Boolean, isStudentIdUpload: Boolean, isHkidScannerNeeded: Boolean, choosePhoto: Boolean) {
        // Goes straight to the camera with the web upload type set; the result follows
        // CAMERA_CODE.
        uploadForMessageUs = false
        uploadForWeb = when {
            isHkIdUpload -> "hkid"
            isIccidUpload -> "iccid"
            isStudentIdUpload -> "studentId"
            else -> ""
        }
        openCamera()
    }

    private fun hideUploadChoice() {
        val c = content ?: return
        c.uploadBg.visibility = View.GONE
        c.uploadBgClick.visibility = View.GONE
        c.uploadFromView.visibility = View.GONE
        isShowingUploadChoice = false
    }

    private fun openCamera() {
        TedPermission.with(this)
            .setPermissionListener(object : com.gun0912.tedpermission.PermissionListener {
                // Started without EXTRA_OUTPUT, so the camera hands back only a small bitmap in
                // the "data" extra, which CAMERA_CODE uploads.
                override fun onPermissionGranted() {
                    app.skipNextResume = true
                    @Suppress("DEPRECATION")
                    startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_CODE)
                }

                // A denial does nothing.
                override fun onPermissionDenied(deniedPermissions: List<String>?) {}
            })
            .setPermissions(Manifest.permission.CAMERA)
            .check()
    }

    private fun openGallery(document: Boolean) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Documents accept any type, pictures only images.
        intent.type = if (document) "*/*" else "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        app.skipNextResume = true
        @Suppress("DEPRECATION")
        startActivityForResult(intent, if (document) DOCUMENT_CODE else GALLERY_CODE)
    }

    /** Sends the picked picture for the web page that asked, which hears back through its JS callback. */
    private fun uploadForWebPage(bitmap: Bitmap) {
        val web = uploadWebView
        // The web upload type picks the callback; with no type nothing is sent and the method
        // returns before any request.
        val callback: ApiCallback = when (uploadForWeb) {
            "hkid" -> UploadHkidCallback(web, this)
            "iccid" -> UploadIccidCallback(web, this)
            "studentId" -> UploadStudentIdCallback(web, this)
            else -> return
        }
        showLoading()
        // All three types go through the HKID photo upload; only the callback differs.
        VolleyMultipartRequest.uploadHkIdPhoto(app, this, bitmap, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                // On success the overlay is hidden here; failures go straight to the type's
                // callback.
                hideLoading()
                callback.onSuccess(obj, isCachedResult)
            }

            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: com.quaravia.sim.birdieNetwork.Common.ApiError, disableErrorPrompt: Boolean) {
                callback.onFail(app, activity, apiError, disableErrorPrompt)
            }

            override fun onFail() {
                callback.onFail()
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            QR_CODE_SCANNER_CODE -> {
                // A missing extra becomes empty and counts as failure.
                val qrCode = data?.getStringExtra("qrCode") ?: ""
                if (resultCode == Activity.RESULT_OK && qrCode != "") {
                    // JSONObject.quote passes the code as a quoted, escaped string; a failure
                    // calls the same function with true.
                    visibleWebView()?.evaluateJavascript("fn.scanIccidCallback(false, " + JSONObject.quote(qrCode) + ")", null)
                } else {
                    visibleWebView()?.loadUrl("javascript:fn.scanIccidCallback(true)")
                }
            }
            // Only OK results reach the in-app browser; a cancel is ignored.
            InAppBrowserFragment.QR_CODE_SCANNER_CODE_TRAVEL_INAPP ->
                if (resultCode == Activity.RESULT_OK) inAppBrowserFragment.onQrCodeReady(data?.getStringExtra("qrCode") ?: "")
            // Google Pay results are forwarded by these request codes to the processor and handler
            // that wait for them.
            9999 -> GooglePayProcessor.onActivityResult(requestCode, resultCode, data)
            9998 -> GooglePayPaymentHandler.instance.onActivityResult(requestCode, resultCode, data)
            // Results are passed to every MPFragment inside the mini-program screen.
            MP_PAYMENT_CODE, MP_CHILD_CODE ->
                miniprogramFragment?.childFragmentManager?.fragments?.filterIsInstance<MPFragment>()
                    ?.forEach { it.onActivityResult(requestCode, resultCode, data) }
            CAMERA_CODE -> {
                @Suppress("DEPRECATION")
                val bitmap = data?.extras?.get("data") as? Bitmap
                if (resultCode == Activity.RESULT_OK && bitmap != null) uploadForWebPage(bitmap)
            }
            // The ID scanner hands its confirmed photo back as a file Uri.
            GALLERY_CODE, DOCUMENT_CODE, HKID_SCANNER_CODE -> {
                val uri = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) {
                    // Decoded at full size from the content stream; an undecodable file shows the
                    // not-found dialog, a cancel shows nothing.
                    val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    if (bitmap != null) uploadForWebPage(bitmap) else showInfoDialog(R.array.setting_image_not_found)
                }
            }
            FILE_CHOOSER_CODE -> {
                // parseResult gives null for a cancel; the callback is cleared so it is answered
                // once.
                fileChooserCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                fileChooserCallback = null
            }
            // The profile photo's crop, which the personal-info screen started with this activity.
            Crop.REQUEST_CROP -> if (resultCode == Activity.RESULT_OK) uploadForPersonalInfo?.onImageCropped()
        }
    }

    private fun visibleWebView(): WebView? {
        val c = content ?: return webView
        // The first visible of main, day-pass payment, day-pass and popup, falling back to the
        // main one when none shows.
        return listOf(webView, c.webViewDayPassPayment, c.webViewDayPass, c.webViewPopup).firstOrNull { it?.visibility == View.VISIBLE } ?: webView
    }

    // ====================
    // = Screens each goTo opens
    // ====================

    override fun goToTnc(tnc: String) {
        // An unknown name or language gives an empty URL and nothing opens.
        val url = SpData.getTncUrl(this, tnc, app.lang)
        if (url != "") loadWebView(url)
    }

    override fun goToAllTnc(fromSetting: Boolean) = showFragment(AllTncFragment())

    /**
     * The service T&C list is the same screen with isServiceTnc set.
     */
    override fun goToAllTnc2(fromSetting: Boolean) = showFragment(AllTncFragment().also { it.isServiceTnc = true })

    override fun goToAboutUs() = showFragment(AboutUsFragment())

    override fun goToPp(fromSetting: Boolean) = showFragment(PpFragment())

    override fun goToOthers() = showFragment(OthersFragment())

    /**
     * The settings screen is told whether the UI is logged in before it shows.
     */
    override fun goToSetting() = showFragment(SettingFragment().also { it.setIfUiLoggedIn(uiLoggedIn) })

    override fun goToPersonalInfo(isFromSubsInfo: Boolean) = showFragment(PersonalInfoFragment())

    override fun goToResendVerifyEmail() = goToPersonalInfo(false)

    override fun goToChangePassword() = showFragment(ChangePasswordFragment())

    override fun goToSimManagement() = showFragment(SimManagementFragment())

    override fun goToSetLostSim() = loadWebView(webPage("lostSim.jsp"))

    override fun goToSettingReconnect() = loadWebView(webPage("reconnect.jsp"))

    override fun goToReconnect() = goToSettingReconnect()

    override fun goToReconnectWithPayment() = loadWebView(webPage("reconnect.jsp", "withPayment" to "Y"))

    override fun goToFreeToPayFlow() = loadWebView(webPage("freeToPay.jsp"))

    /**
     * The three activation entries only log through screenNotAvailable.
     */
    override fun goToSetSimActivation() = screenNotAvailable("SimActivationFragment")

    override fun goToActivation() = screenNotAvailable("SimActivationFragment")

    override fun goToLoginActivation() = screenNotAvailable("SimActivationFragment")

    override fun goToSetSimSuspension() = loadWebView(webPage("suspension.jsp"))

    /**
     * The number is URL-encoded into the query.
     */
    override fun goToSetRemoteCallForward(forwardingNumber: String) = loadWebView(webPage("callForward.jsp", "number" to forwardingNumber))

    override fun goToSetDisconnect() = loadWebView(webPage("disconnect.jsp"))

    override fun goToSetChangeMobileNumber() = loadWebView(webPage("changeNumber.jsp"))

    override fun goToSetBadSim() = loadWebView(webPage("badSim.jsp"))

    /** The owner's change of ownership, after the ID number prompt (CheckHkidPromptSuccessCallback). */
    override fun goToSetChangeOwnership() = askHkid { code ->
        LoginApiRequest.checkHkId(app, this, SpData.getIdType(app).ifEmpty { "I" }, code,
            CheckHkidPromptSuccessCallback(this, object : CommonCallback {
                // A passed check opens the owner's side, where the server's stage picks the page.
                override fun onSuccess(obj: Any?) = goToChangeOwnershipOwner()
                override fun onFailOkBtnClicked() {}
            }))
    }

    override fun goToRNRIntroFlow() = loadWebView(webPage("rnr/intro.jsp"))

    override fun goToRNRRejectFlow() = loadWebView(webPage("rnr/reject.jsp"))

    /** A screen hands its button's action over: the eKYC submission opens the RNR flow. */
    override fun didTapButton(data: Any?) = goToRNRIntroFlow()

    override fun goToBirdieGameInapp() {
        // Reuses a game fragment the manager still holds, clearing its removal mark, so the game
        // keeps its state.
        val game = supportFragmentManager.fragments.filterIsInstance<BirdieGameFragment>().firstOrNull() ?: BirdieGameFragment()
        game.toBeRemoved = false
        showFragment(game)
    }

    override fun goToTransferAnimation(name: String, data: String) {
        val fragment = TransferAnimationFragment()
        fragment.name = name
        fragment.data = data
        showFragment(fragment)
    }

    override fun goToTransferHistory() = showFragment(TransferHistoryFragment())

    /** After a transfer's animation, the new transfer page takes the place of the animation and the page that started it. */
    override fun goToDataTransfer() {
        // From the animation screen the stack is popped down to and including the last
        // DataTransferFragment entry; e.g. Dashboard, DataTransfer, TransferAnimation becomes
        // Dashboard before the new DataTransfer is pushed.
        if (currentRoot() is TransferAnimationFragment) {
            supportFragmentManager.popBackStackImmediate(DataTransferFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        showFragment(DataTransferFragment())
    }

    override fun goToReceiveAnimation() = showFragment(ReceiveAnimationFragment())

    override fun goToMyPlan() = showFragment(MyPlanFragment())

    override fun goToPromotion() = showFragment(PromotionFragment())

    override fun goToCurrentBill() = showFragment(CurrentBillFragment())

    override fun goToPendingPayment() = goToCurrentBill()

    /**
     * origin is sent to the page.
     */
    override fun goToChangeBaseMonthPlan(origin: String) = loadWebView(webPage("changePlan.jsp", "origin" to origin))

    /**
     * Opens in the day-pass web view with type "allPlans".
     */
    override fun goToAllPlansPage() = loadDayPassWebview(webPage("allPlans.jsp"), "allPlans")

    override fun goToPlanDetail() = loadWebView(webPage("planDetail.jsp"))

    override fun goToSubscription(ref: String, promo: String, rSource: String, sSource: String, flag: String, fullUrl: String) {
        // Empty parameters are still sent, e.g. "ref=".
        loadWebView(webPage("subscribe.jsp", "ref" to ref, "promo" to promo, "rSource" to rSource, "sSource" to sSource, "flag" to flag))
    }

    override fun goToNewAccReg(ref: String, promo: String, rSource: String, sSource: String, flag: String, luckyNum: String, mailId: String, action: String) {
        loadWebView(webPage("register.jsp", "ref" to ref, "promo" to promo, "rSource" to rSource, "sSource" to sSource,
            "flag" to flag, "luckyNum" to luckyNum, "mailId" to mailId, "action" to action))
    }

    override fun goToNotificationCenter() = showFragment(NotificationFragment())

    /** Asks for the ID number before a change of ownership; a right answer goes on to callback. */
    override fun checkHkidForChangeOwnership(callback: CommonCallback) = askHkid { code ->
        LoginApiRequest.checkHkId(app, this, SpData.getIdType(app).ifEmpty { "I" }, code,
            ChangeOwnershipHkidCheckCallback(this, callback))
    }

    /** The ID number prompt; check gets the number typed once it is confirmed. */
    private fun askHkid(check: (String) -> Unit) {
        // Upper-case filter on the input; the callers default an empty ID type to "I".
        showEnterTextDialog(app.getTextByLang(R.array.setting_prompt_enter_hkid), app.getTextByLang(R.array.setting_prompt_enter_hkid_hint), "", CommonTools.forceUppercaseFilter, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                // The overlay shows before the check starts; the text dialog stays open meanwhile.
                showLoading()
                // A non-string result becomes empty.
                check(obj as? String ?: "")
            }

            override fun onFailOkBtnClicked() {}
        })
    }

    override fun goToChangeOwnershipForm() = showFragment(ChangeownerFormFragment())

    override fun goToChangeOwnershipNewuser() = loadWebView(webPage("changeOwnership/newuser.jsp"))

    /** The owner's side: the stage the server reports picks setup or edit (ChangeOwnershipOwnerStageCallback). */
    override fun goToChangeOwnershipOwner() {
        showLoading()
        // The overlay shows until ChangeOwnershipOwnerStageCallback has the stage.
        LoginApiRequest.checkChangeOwnershipOwnerStatus(app, this, ChangeOwnershipOwnerStageCallback(this))
    }

    override fun goToChangeOwnershipSetup() = loadWebView(webPage("changeOwnership/setup.jsp"))

    override fun goToChangeOwnershipEdit() = loadWebView(webPage("changeOwnership/edit.jsp"))

    override fun goToMessageUs(isFromWebView: Boolean, backToDashboard: Boolean, userId: String, session: String) {
        // Each call builds a fresh form, kept in messageUsFragment for the upload sheet.
        openMessageUs(MessageUsFragment().also { it.userId = userId; it.session = session })
    }

    override fun goToMessageUsWithParams(ref: String, name: String, email: String, mobile: String, json: String, userId: String, session: String) {
        openMessageUs(MessageUsFragment().also { it.setWithParam(ref, json, name, email, mobile, userId, session) })
    }

    override fun goToNewMessageus(ref: String, name: String, email: String, mobile: String, json: String, userId: String, session: String) {
        goToMessageUsWithParams(ref, name, email, mobile, json, userId, session)
    }

    /** From a help page that knows no contact details: the form asks for them, as before login. */
    override fun goToMessageUsInNew(userId: String, session: String) {
        goToMessageUsBeforeLogin(false, userId, session)
    }

    override fun goToMessageUsBeforeLogin(isFromWebView: Boolean, userId: String, session: String) {
        openMessageUs(MessageUsFragment().also { it.setWithBeforeLogin(); it.userId = userId; it.session = session })
    }

    /**
     * Before login the form asks for contact details.
     */
    override fun goToMessageUsFromMenu() = if (uiLoggedIn) openMessageUs(MessageUsFragment()) else goToMessageUsBeforeLogin()

    private fun openMessageUs(fragment: MessageUsFragment) {
        // Kept so the upload sheet's camera, gallery and document choices reach this form.
        messageUsFragment = fragment
        showFragment(fragment)
    }

    override fun goToGiftbox() = showFragment(GiftboxMainFragment())

    override fun goToGiftboxDataHistory() = showFragment(GiftboxDataHistoryFragment())

    override fun goToGiftboxDaypassHistory() = showFragment(GiftboxDaypassHistoryFragment())

    override fun goToGiftboxDataReward() = showFragment(GiftboxDataRewardFragment())

    override fun goToGiftboxDiscount() = showFragment(GiftboxDiscountFragment())

    override fun goToGiftboxDiscountHistory() = showFragment(GiftboxDiscountHistoryFragment())

    override fun goToBirdieMembership() = showFragment(BirdieMembershipFragment())

    override fun goToCitiPointRedeem() {
        // Nothing opens while no URL is configured.
        if (app.citiBannerUrl != "") goToInAppBrowser(app.citiBannerUrl, origin = "citi")
    }

    override fun goToStamp2HowToEarn() = showFragment(Stamp2HowToEarnFragment())

    override fun goToHelp() {
        // The kept help screen is told the login state each time before it shows.
        helpFragment.isLoggedIn = uiLoggedIn
        showFragment(helpFragment)
    }

    override fun goToHelpDeskIfNecessary() = goToHelp()

    override fun goToFaq(type: String) {
        val fragment = FaqV2Fragment()
        // A new FAQ screen each time, filtered by type.
        fragment.type = type
        showFragment(fragment)
    }

    override fun goToDaypassFaq() = goToFaq("daypass")

    override fun goToAdditionalCharges() = loadWebView(webPage("additionalCharges.jsp"))

    /** The travel SIM page: a logged-in user is signed out of the line view first (GoTravelInappPageCallback). */
    override fun goTravelInappPage() {
        if (uiLoggedIn) {
            // The session check runs first; GoTravelInappPageCallback carries on from there.
            LoginApiRequest.checkSessionForTravel(app, uiLoggedIn, this, GoTravelInappPageCallback(this))
        } else {
            postGoTravelInappPage()
        }
    }

    fun postGoTravelInappPage() {
        val lang = if (app.lang == app.LANG_ZH_HK) "zh" else "en"
        val iccid = SpData.getTravelIccid(app)
        // The last argument is "1" when a travel ICCID is stored, "0" otherwise.
        goToInAppBrowser(API.goTravelInapp(lang, iccid, if (iccid != "") "1" else "0"), hideHotFaq = true, isTravelInapp = true, origin = "menu")
    }

    override fun goToReward() = showFragment(RewardPayFragmentV2())

    override fun goToRewardHistory() = showFragment(RewardHistoryFragment())

    override fun goToCheckReward() = showFragment(CheckRewardPayFragment())

    override fun goToBgb() = showFragment(BGBPayFragment())

    override fun goToMgmRank() = loadWebView(webPage("mgmRank.jsp"))

    override fun goToMyOrder() {
        val fragment = MyOrderFragment()
        // The order screen is told the login state before it shows.
        fragment.isLoggedIn = uiLoggedIn
        showFragment(fragment)
    }

    override fun goToDashboardAnchorVoice() {
        // Back to the dashboard first, then its anchorVoice is called.
        backToDashboard()
        dashboardFragment.anchorVoice()
    }

    override fun goToDashboardAnchorDayPass() {
        // Back to the dashboard first, then its anchorDaypass is called.
        backToDashboard()
        dashboardFragment.anchorDaypass()
    }

    override fun goToVoiceTopUp() = showFragment(VoiceTopUpFragment())

    override fun goToDaypassTopup() = showFragment(DaypassTopupFragment())

    override fun goToDaypassList() = showFragment(DaypassListFragment())

    override fun goToDaypassHistoryList() = showFragment(DaypassHistoryListFragment())

    override fun goToDaypassHistoryDetail(transactionId: String) {
        val fragment = DaypassHistoryDetailFragment()
        // The transaction id is set before the screen shows.
        fragment.transactionId = transactionId
        showFragment(fragment)
    }

    override fun goToDayPassPayment(productId: String, quantity: String, code: String, dpUpg: String) {
        // Opens in the day-pass payment web view, all four values URL-encoded.
        loadDaypassPaymentWebView(webPage("dayPassPayment.jsp", "productId" to productId, "quantity" to quantity, "code" to code, "dpUpg" to dpUpg))
    }

    override fun goToWtNew() = showFragment(wtNewFragment)

    override fun goToRoamingViewRates() = showFragment(RoamingViewRatesFragment())

    override fun goToRoamingSmsCharges() = loadWebView(webPage("roamingSms.jsp"))

    override fun goToIddViewRates() = showFragment(IddViewRatesFragment())

    override fun goToChangePayment() = goToSetCreditCard(false, false)

    /** The stored card; mustGoToWeb opens the card page to enter or change it. */
    override fun goToSetCreditCard(isAutoPay: Boolean, mustGoToWeb: Boolean) {
        // mustGoToWeb opens the card page with autopay Y or N instead of the card screen.
        if (mustGoToWeb) {
            loadWebView(webPage("creditCard.jsp", "autopay" to if (isAutoPay) "Y" else "N"))
            return
        }
        val fragment = CreditCardManagementFragment()
        fragment.isAutoPay = isAutoPay
        showFragment(fragment)
    }

    override fun goToTopUp(openMonthly: Boolean) {
        val fragment = TopUpFragment()
        // openMonthly is set before the screen shows.
        fragment.openMonthly = openMonthly
        showFragment(fragment)
    }

    override fun goToTopUpTab() = goToTopUp(false)

    override fun goToTouchOnOff() = screenNotAvailable("TouchIdFragment")

    override fun goToMiniprogram(url: String) {
        // One mini-program screen is kept; a new URL replaces the old one.
        val fragment = miniprogramFragment ?: MiniprogramFragment()
        miniprogramFragment = fragment
        fragment.url = url
        showFragment(fragment)
        // After showing, an added screen loads the URL at once, whether it was new or kept.
        if (fragment.isAdded) fragment.loadUrl()
    }

    /** Debug entry: asks for an ICCID, then opens the mini-program with it (EnterTextCallback). */
    override fun goToMiniprogramDev() {
        // Created without showing, so the dialog can prefill the screen's debug ICCID.
        if (miniprogramFragment == null) miniprogramFragment = MiniprogramFragment()
        showEnterTextDialog("ICCID", "", miniprogramFragment?.debugIccid ?: "", null, EnterTextCallback(this))
    }
}
