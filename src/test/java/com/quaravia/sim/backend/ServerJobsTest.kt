/*
 * Runs the app's own request classes against AppServer, which is started on a free port before
 * each test. Each test checks what the app stored from the answers and, through AppServer.state(),
 * what became of the server's data. Every request reports to a Result or Capture callback. run()
 * starts the request and pumps the main looper until that callback has fired, so a test reads
 * stored values only after the answer was handled. logIn makes the two calls a session needs. The
 * tests build on it to read the dashboard, move data between lines, and check refusals.
 */
package com.quaravia.sim.backend

import android.os.Looper
import appserver.AppServer
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.DataTransfer.ActiveUserInfo
import com.quaravia.sim.UI.stopAppServer
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.DataTransferApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.TransferHistoryApiRequest
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's own request classes against the replacement server (stubs/server) and its seed data. */
@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {
    private lateinit var app: BirdieApplication
    private lateinit var activity: BaseActivity

    @Before
    fun setUp() {
        // Port 0 lets AppServer.start pick a free port. The URL it returns goes into
        // app.server.url before the activity is built.
        System.setProperty("app.server.url", AppServer.start(0))
        app = RuntimeEnvironment.getApplication() as BirdieApplication
        activity = Robolectric.buildActivity(BaseActivity::class.java).create().get()
    }

    @After
    fun tearDown() {
        // Stops the server and clears the property, so the next test's setUp starts a new server
        // with its own URL.
        stopAppServer()
        System.clearProperty("app.server.url")
    }

    /** What a request reported to its CommonCallback. */
    private class Result : CommonCallback {
        var success: Any? = null
        var failedResult = false
        /**
         * Each of the three overrides sets done, so run() returns after a success, a refused
         * result or a dismissed error alike.
         */
        var done = false
        override fun onSuccess(obj: Any?) { success = obj; done = true }
        override fun onSuccessButFailResult(obj: Any?) { failedResult = true; done = true }
        override fun onFailOkBtnClicked() { done = true }
    }

    private fun await(done: () -> Boolean) {
        // Ten-second deadline. Each pass runs the main looper's queued tasks, so callbacks posted
        // there fire, and then sleeps 10 ms.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // This line is also reached on timeout, so a request that never answers fails here instead
        // of hanging the test.
        assertTrue("no answer in time", done())
    }

    /**
     * Calls request with a fresh Result and waits until one of its callbacks has fired. success
     * stays null when the request ended on another path.
     */
    private fun run(request: (Result) -> Unit): Result {
        val result = Result()
        request(result)
        await { result.done }
        return result
    }

    private fun logIn(user: String = "demo@example.com", pwd: String = "Demo1234") {
        // The two calls run strictly one after the other, because run waits for each answer before
        // returning.
        run { LoginApiRequest.loginOTT(app, activity, user, pwd, it) }
        run { LoginApiRequest.getSessionInfo(app, activity, it) }
    }

    @Test
    fun seedAccountLogsInAndReadsItsDashboard() {
        logIn()
        assertNotEquals("", SpData.getSession(app))
        assertEquals("MI20001", SpData.getMobileInfoId(app))

        run { DashboardApiRequest.getDashboardInfo(app, activity, it) }
        val dashboard = app.dashBoardInfo!!
        // The dashboard holds its figures as strings, so the seed account's numbers are compared
        // as text.
        assertEquals("20480", dashboard.localDataEntitle)
        assertEquals("1024", dashboard.localDataTopUp)
        assertEquals("5632", dashboard.localDataUsage)
        assertEquals("15872", dashboard.validTransfer)
        assertEquals("98", dashboard.monthPlanCharge)
    }

    @Test
    fun dataTransferMovesDataFromOneLineToTheOther() {
        logIn()
        // The recipient is looked up by number first, because transferData takes the recipient's
        // mobileInfoId, not the number.
        val recipient = run { DataTransferApiRequest.checkActiveUser(app, activity, "92345678", it) }.success as ActiveUserInfo
        run { DataTransferApiRequest.transferData(app, activity, recipient.mobileInfoId, "2048", it) }

        val server = AppServer.state()
        // Worked numbers: the sender's 15872 drops by 2048 to 13824, and the recipient's 8192
        // rises to 10240.
        assertEquals(15872 - 2048, server.lineBalance("91234567"))
        assertEquals(8192 + 2048, server.lineBalance("92345678"))
        run { DashboardApiRequest.getDashboardInfo(app, activity, it) }
        // The sender's usage grows by the transfer: 5632 plus 2048 gives 7680.
        assertEquals("7680", app.dashBoardInfo!!.localDataUsage)
        run { TransferHistoryApiRequest.getHistory(app, activity, it) }
        // single() also fails when the history holds no sent entry or more than one.
        val sent = app.transferHistory!!.sentList.single()
        assertEquals("92345678", sent.msisdn)
        assertEquals(2048, sent.dataTransferred)
    }

    /** Captures the error an action call reports. */
    private class Capture : ApiCallback {
        var error: ApiError? = null
        override fun onSuccess(obj: Any?, isCachedResult: Boolean) {}
        override fun onFail() {}
        override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) { error = apiError }
    }

    @Test
    fun badPasswordExpiredSessionAndUnknownPromoCodeAreRefused() {
        val capture = Capture()
        // Calls the action layer directly with a wrong password, because only an ApiCallback
        // receives the ApiError with its status code and type.
        BirdieSpecific.call(app, activity, hashMapOf("action" to BirdieSpecific.LOGINOTT, "username" to "demo@example.com", "pwd" to "wrong"), capture)
        await { capture.error != null }
        assertEquals("102", capture.error!!.statusCode)
        assertEquals(AppError.Type.LOGIN_FAIL, capture.error!!.error.type)
        // A refused login leaves no session stored.
        assertEquals("", SpData.getSession(app))

        logIn()
        val promo = run { GiftApiRequest.validatePromoCode(app, activity, "NOSUCHCODE", it) }.success as JSONObject
        // The unknown code still arrives through onSuccess; the refusal is in the code field of
        // the returned JSON.
        assertEquals("12", promo.getString("code"))

        // The session is expired on the server only. The app still holds it until checkSession
        // gets the refusal, ends on onSuccessButFailResult, and the stored session is cleared.
        AppServer.state().expireSession(SpData.getSession(app))
        assertTrue(run { LoginApiRequest.checkSession(app, activity, it) }.failedResult)
        assertEquals("", SpData.getSession(app))
    }
}
