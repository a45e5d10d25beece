/*
 * Each test starts AppServer on a new port, puts its URL in the app.server.url system property and
 * clears both afterwards. Helpers mark a returning user in SpData, log the seed user in with
 * LoginApiRequest, and start MainActivity again so it begins from the saved session, while await
 * runs the main looper until a screen or dialog appears. startWithTheServerBuildAbove sets the
 * server's build values by reflection before starting, and returnAfterHalfAnHour stops the
 * activity, changes state and advances the looper's clock. Web bridge tests call
 * MyBrowser().handleUri directly and read the WebView's last loaded URL.
 */
package com.quaravia.sim

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import appserver.AppServer
import appserver.Store
import com.google.gson.JsonObject
import com.google.firebase.messaging.RemoteMessage
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.databinding.ActivityMainContentBinding
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.awaitMainLooper
import com.quaravia.sim.UI.stopAppServer
import com.quaravia.sim.UI.Login.BirdieLoginFragment
import com.quaravia.sim.UI.Login.OpenAppConsentFragment
import com.quaravia.sim.UI.Login.QuickTourFragment
import com.quaravia.sim.UI.WhatNew.WhatNewFragment
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.fcm.MyFirebaseMessagingService
import hk.com.zalsalia.birdiescanner.scan.ScannerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The program's start, session, push, deep links and the web bridge, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private lateinit var app: BirdieApplication

    @Before
    fun setUp() {
        // Port 0 lets AppServer pick a free port; the URL it returns is set as the property before
        // the app object is taken.
        System.setProperty("app.server.url", AppServer.start(0))
        app = RuntimeEnvironment.getApplication() as BirdieApplication
    }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property keeps one test's server from reaching the
        // next.
        stopAppServer()
        System.clearProperty("app.server.url")
    }

    /**
     * Every wait runs the main looper for up to 10000 ms until done is true, and names what it
     * waited for.
     */
    private fun await(what: String, done: () -> Boolean) = awaitMainLooper(what, 10000, done)

    private fun screen(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** A user who already agreed and saw the tour. */
    private fun returningUser() {
        // Consent given and the first run over, so a start skips the consent page and the tour.
        SpData.setIsHaveTNCConsent(app, true)
        SpData.setIsFirstTimeOpenApp(app, false)
    }

    /**
     * setup() takes the activity through create, start and resume; the intent, when given, is what
     * it starts with.
     */
    private fun start(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /** Logs the seed user in through the app's own request; the session is then saved. */
    private fun login(activity: MainActivity) {
        // done is only set on success; a failed login leaves it false and the wait below times
        // out.
        var done = false
        LoginApiRequest.loginOTT(app, activity, "demo@example.com", "Demo1234", object : CommonCallback {
            override fun onSuccess(obj: Any?) { done = true }
            override fun onFailOkBtnClicked() {}
        })
        await("login") { done }
    }

    /** Logs the seed user in, then starts the app again with the saved session, up to the dashboard. */
    private fun startOnTheDashboard(): ActivityController<MainActivity> {
        returningUser()
        // This first activity only serves to log in and save the session; the second start reads
        // the saved session from SpData.
        login(start().get())
        val controller = start()
        await("dashboard") { screen(controller.get()) is DashboardFragment }
        return controller
    }

    /** Thirty minutes in the background, with whileAway done meanwhile, make the next resume check the session again. */
    private fun returnAfterHalfAnHour(controller: ActivityController<MainActivity>, whileAway: () -> Unit) {
        controller.pause().stop()
        whileAway()
        // 31 minutes, just over the half hour, so the next resume checks the session with the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        // restart then resume brings back the same activity, not a new one.
        controller.restart().resume()
    }

    @Test
    fun firstStartAsksForConsentThenShowsTheTourAndTheLoginPage() {
        val activity = start().get()
        await("consent page") { screen(activity) is OpenAppConsentFragment }
        // The page fills itself in only once it is on screen.
        val title = screen(activity)!!.requireView().findViewById<android.widget.TextView>(R.id.csTitleLbl)
        // The title is compared with consent_title in the current language, which also shows the
        // page has filled itself in.
        await("consent text") { title.text.toString() == app.getTextByLang(R.array.consent_title) }
        // Agreeing must lead to the tour and store consent, checked at the end, while no session
        // exists yet.
        activity.openAppConsentAgree()
        await("quick tour") { screen(activity) is QuickTourFragment }
        activity.quickTourBack()
        await("login page") { screen(activity) is BirdieLoginFragment }
        assertTrue(SpData.getIsHaveTNCConsent(app))
        assertEquals("", SpData.getSession(app))
    }

    @Test
    fun savedSessionLoadsTheAccountAndShowsTheDashboard() {
        val activity = startOnTheDashboard().get()
        assertTrue(activity.uiLoggedIn)
        // The account loaded from the saved session is the seed user's, with this msisdn.
        assertEquals("91234567", app.accountInfo?.msisdn)
    }

    @Test
    fun expiredSessionReturnsToTheLoginPage() {
        val controller = startOnTheDashboard()
        // The server is told to expire the saved session while the app is away, so the check on
        // return fails and the session is cleared.
        returnAfterHalfAnHour(controller) { AppServer.state().expireSession(SpData.getSession(app)) }
        val activity = controller.get()
        await("login page") { screen(activity) is BirdieLoginFragment }
        assertEquals("", SpData.getSession(app))
    }

    @Test
    fun sessionEndedInTheBackgroundShowsTheLoginPageOnReturn() {
        val controller = startOnTheDashboard()
        // The screen's resume finds no session and changes the screen while it is being resumed.
        returnAfterHalfAnHour(controller) { SpData.setSession(app, "") }
        await("login page") { screen(controller.get()) is BirdieLoginFragment }
    }

    @Test
    fun pushWithAGoKeywordBecomesANotificationThatOpensItsScreen() {
        returningUser()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A data message of type "go" with typeValue "WhatsNew" names the screen the notification
        // opens.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "go")
            .addData("typeValue", "WhatsNew").addData("message", "Something new").build())
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("birdieFcmId", posted.channelId)
        // The intent behind the notification's tap is taken out and used to start MainActivity.
        val opened = shadowOf(posted.contentIntent).savedIntent
        val activity = start(opened).get()
        await("what's new") { screen(activity) is WhatNewFragment }
    }

    @Test
    fun shareLinkWithReferralAndPromoOpensRegistrationWithThem() {
        returningUser()
        // A share link with go=subscribe and ref and promo query values.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier-portal.example/app/sub/jsp/share.jsp?go=subscribe&ref=FRIEND1&promo=SPRING"))
        val activity = start(link).get()
        // The web view must show a register.jsp page whose URL keeps both values.
        await("registration page") { activity.webView?.visibility == View.VISIBLE && app.showingWebUrl.contains("register.jsp") }
        assertTrue(app.showingWebUrl.contains("ref=FRIEND1"))
        assertTrue(app.showingWebUrl.contains("promo=SPRING"))
    }

    /** Starts a returning user with the server's build setting one above this build, until its dialog shows. */
    private fun startWithTheServerBuildAbove(setting: String): ActivityMainContentBinding {
        returningUser()
        // The server's settings object is a private field of Store, so it is read by reflection
        // and changed in place.
        val server = Store::class.java.getDeclaredField("server").apply { isAccessible = true }.get(AppServer.state()) as JsonObject
        // One above this build's VERSION_CODE puts the installed build below the server's value.
        server.addProperty(setting, BuildConfig.VERSION_CODE + 1)
        val content = start().get()._binding!!.activityMainContent
        // The wait ends once the app, on start, shows the upgrade dialog.
        await("upgrade dialog") { content.infoDialogLayout.visibility == View.VISIBLE }
        return content
    }

    @Test
    fun aBuildBelowTheLatestIsOfferedTheUpgrade() {
        val content = startWithTheServerBuildAbove("latest_build")
        // Below latest_build only, the dialog offers a minor upgrade.
        assertEquals(app.getTextByLang(R.array.common_minor_upgrade), content.infoDialogMessage.text.toString())
    }

    @Test
    fun aBuildBelowTheMinimumKeepsTheUpgradeDialogOnItsWayToTheStore() {
        val content = startWithTheServerBuildAbove("min_build")
        // Below min_build, pressing the dialog's button leaves the dialog showing.
        content.infoDialogBtn.performClick()
        assertEquals(View.VISIBLE, content.infoDialogLayout.visibility)
    }

    @Test
    fun aBridgePathOnAnotherSiteGetsNoUserInfo() {
        val activity = startOnTheDashboard().get()
        val page = activity.webView!!
        // The bridge path from another host must not be handled as a request for user info.
        activity.MyBrowser().handleUri(page, "https://elsewhere.example/app/web/get-app-user-info")
        // The check allows for no URL at all: null compared with true passes.
        assertTrue(shadowOf(page).lastLoadedUrl?.contains("onGetAppUserInfoCallback") != true)
    }

    @Test
    fun idScannerPhotoIsUploadedForThePageThatAskedForIt() {
        val activity = startOnTheDashboard().get()
        val page = activity.webView!!
        // scanner=Y makes the page's upload request open ScannerActivity for a result.
        activity.MyBrowser().handleUri(page, AppServer.url() + "app/web/upload-hkid?scanner=Y")
        val scanner = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, scanner.intent.component!!.className)

        // The test writes the photo the scanner would leave, a 300 by 190 JPEG in the cache, and
        // returns its file URI as the result.
        val photo = File(app.cacheDir, "birdie_scanner_result.jpg")
        photo.outputStream().use { Bitmap.createBitmap(300, 190, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The page is told through a javascript URL whose callback starts with true and a quoted
        // value.
        await("page told") { shadowOf(page).lastLoadedUrl?.startsWith("javascript:fn.onUploadHkidCallback(true, '") == true }
    }

    @Test
    fun alipayBridgePathAsksTheServerForTheOrdersPayData() {
        val activity = startOnTheDashboard().get()
        val content = activity._binding!!.activityMainContent
        // ecr names an order the server does not know.
        activity.MyBrowser().handleUri(activity.webView, AppServer.url() + "app/web/alipay?payment=DayPassPayment&ecr=NO-SUCH-ORDER")
        // The processor asks the server for the order's pay data; the server knows no such order
        // and its refusal is shown.
        await("the server's refusal") { content.infoDialogLayout.visibility == View.VISIBLE }
        // The dialog's message must start with the PAYMENT_FAIL text in the current language.
        val refusal = app.getTextByLang(AppError(AppError.Type.PAYMENT_FAIL).errorMessage)
        assertTrue(content.infoDialogMessage.text.startsWith(refusal))
    }
}
