/*
 * Starts MainActivity with no saved session and logs in through the login and new-login pages with
 * real taps. It then checks the dashboard figures, the slide menu and my plan of an account with
 * only a pending order, and the error dialog on a wrong password. No activity is kept in a field:
 * logIn returns the one it builds, and each check asks for that activity's shown fragment.
 */
package com.quaravia.sim.UI.Login

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import appserver.AppServer
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.Dashboard.MyPlanFragment
import com.quaravia.sim.UI.awaitMainLooper
import com.quaravia.sim.UI.stopAppServer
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

/** The login page and the new-login page against the replacement server, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    private lateinit var app: BirdieApplication

    @Before
    fun setUp() {
        // The server's address goes into the app.server.url system property, which tearDown clears
        // after stopping the server.
        System.setProperty("app.server.url", AppServer.start(0))
        app = RuntimeEnvironment.getApplication() as BirdieApplication
        // A user who already agreed and saw the tour, with no saved session.
        SpData.setIsHaveTNCConsent(app, true)
        SpData.setIsFirstTimeOpenApp(app, false)
    }

    @After
    fun tearDown() {
        stopAppServer()
        System.clearProperty("app.server.url")
    }

    private fun await(what: String, done: () -> Boolean) = awaitMainLooper(what, 15000, done)

    private fun screen(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * Gives an empty string when there is no fragment, view or TextView, so the awaits can poll
     * before the page is up.
     */
    private fun text(fragment: Fragment?, id: Int) = fragment?.view?.findViewById<TextView>(id)?.text?.toString() ?: ""

    /** From the login page to the new-login page, where the e-mail and password are typed and sent. */
    private fun logIn(email: String, password: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A start with no session must land on the login page; the new-login page is reached only
        // through its login button.
        await("login page") { (screen(activity) as? BirdieLoginFragment)?.isResumed == true }
        screen(activity)!!.requireView().findViewById<View>(R.id.loginBtn).performClick()
        await("new login page") { (screen(activity) as? BirdieNewLoginFragment)?.isResumed == true }
        // One more idle after the page resumes, before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle()
        val page = screen(activity)!!.requireView()
        page.findViewById<EditText>(R.id.inputEmail).setText(email)
        page.findViewById<EditText>(R.id.inputPassword).setText(password)
        // Returns right after the tap; each test waits for the outcome it expects.
        page.findViewById<View>(R.id.loginBtnInner).performClick()
        return activity
    }

    @Test
    fun seedAccountLogsInAndLandsOnTheDashboardWithItsDataAndVoiceFigures() {
        val activity = logIn("demo@example.com", "Demo1234")

        // 20480 + 1024 - 5632 MB of data left, 3000 - 125 minutes of voice left.
        val gb = app.getTextByLang(R.array.dashboard_gb)
        // Polled because the figures arrive after the dashboard first shows.
        await("dashboard with figures") { text(screen(activity), R.id.dashboardMeterDataLeft) == "15.5$gb" }
        val dashboard = screen(activity)
        assertTrue(dashboard is DashboardFragment)
        // The total is 20480 + 1024 = 21504 MB, and 21504 / 1024 = 21.
        assertEquals("21$gb", text(dashboard, R.id.dashboardMaxDataText))
        // Dashboard minutes use a thousands separator: 3000 - 125 = 2875 shows as 2,875.
        assertEquals(app.getTextByLang(R.array.dashboard_mins_left).replace("##1", "2,875"), text(dashboard, R.id.dashboardVoiceLeftText))
        assertEquals(app.getTextByLang(R.array.dashboard_mins).replace("##1", "3,000"), text(dashboard, R.id.dashboardVoiceMeterMaxText))
        // A successful login leaves a stored session and the login e-mail.
        assertTrue(SpData.getSession(app) != "")
        assertEquals("demo@example.com", SpData.getLoginEmail(app))
    }

    @Test
    fun accountWithOnlyAPendingOrderLogsInToTheDashboardOfThatOrder() {
        val activity = logIn("new@example.com", "New12345")

        // Waits for isReady rather than just the fragment type, so the menu and dialog below are
        // read after the dashboard has finished loading.
        await("dashboard") { (screen(activity) as? DashboardFragment)?.isReady == true }
        // The slide menu names the pending order's number.
        assertEquals("9345 6789", activity.findViewById<TextView>(R.id.menuPhone).text.toString())
        // A pending order alone must not raise the info dialog.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.infoDialogLayout).visibility)
    }

    @Test
    fun myPlanOfAPendingOrderShowsTheOrderNumberAndTime() {
        val activity = logIn("new@example.com", "New12345")
        await("dashboard") { (screen(activity) as? DashboardFragment)?.isReady == true }
        activity.goToMyPlan()
        // Polls until my plan shows the order number from the server.
        await("order number") { screen(activity) is MyPlanFragment && text(screen(activity), R.id.myOrderBoxHeaderValue) == "ORD7003" }
        assertEquals("1/12/2026", text(screen(activity), R.id.myOrderBoxBuyTimeValue))
    }

    @Test
    fun wrongPasswordShowsTheErrorDialogAndStaysOnTheLoginPage() {
        val activity = logIn("demo@example.com", "wrong-password")

        val dialog = activity.findViewById<View>(R.id.infoDialogLayout)
        // The dialog is a host view found on the activity, and it is polled because the refusal
        // comes from the server.
        await("error dialog") { dialog.visibility == View.VISIBLE }
        val message = activity.findViewById<TextView>(R.id.infoDialogMessage).text.toString()
        assertTrue(message, message.contains(app.getTextByLang(R.array.error_ott_login_fail)))
        assertTrue(screen(activity) is BirdieNewLoginFragment)
        // A refused login leaves no session stored.
        assertEquals("", SpData.getSession(app))
    }
}
