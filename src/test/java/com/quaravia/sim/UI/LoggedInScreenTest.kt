package com.quaravia.sim.UI

import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import appserver.AppServer
import com.android.volley.RequestQueue
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.MainActivity
import com.quaravia.sim.NetworkSingleton
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Lets the UI thread run (and its clock move) until done() holds, while the server answers on its own threads. */
fun awaitMainLooper(what: String, millis: Long, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    assertTrue("not reached: $what", done())
}

/**
 * Drops the app's requests still under way, so that no answer (nor one the stopping server cuts
 * short) reaches the next test, then stops the replacement server.
 */
fun stopAppServer() {
    NetworkSingleton.getInstance(null).requestQueue.cancelAll(RequestQueue.RequestFilter { true })
    AppServer.stop()
}

/** Starts the replacement server and the app with the seed user logged in, on the dashboard. */
abstract class LoggedInScreenTest {
    protected lateinit var app: BirdieApplication
    protected lateinit var controller: ActivityController<MainActivity>
    protected lateinit var activity: MainActivity

    /** How long await waits by default. */
    protected open val patience = 15000L

    @Before
    fun startLoggedIn() {
        System.setProperty("app.server.url", AppServer.start(0))
        app = RuntimeEnvironment.getApplication() as BirdieApplication
        SpData.setIsHaveTNCConsent(app, true)
        SpData.setIsFirstTimeOpenApp(app, false)
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var loggedIn = false
        LoginApiRequest.loginOTT(app, first, "demo@example.com", "Demo1234", object : CommonCallback {
            override fun onSuccess(obj: Any?) { loggedIn = true }
            override fun onFailOkBtnClicked() {}
        })
        await("login") { loggedIn }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        await("dashboard") { screen() is DashboardFragment }
    }

    @After
    fun stopServer() {
        stopAppServer()
        System.clearProperty("app.server.url")
        // FileProvider keeps the file roots it first read for the whole run, but each test has its own files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    protected fun await(what: String, millis: Long = patience, done: () -> Boolean) = awaitMainLooper(what, millis, done)

    protected fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** The view with this id on the screen shown, when it is a T. */
    protected inline fun <reified T : Fragment> shown(id: Int): View? = (screen() as? T)?.view?.findViewById(id)

    protected fun loadingShown() = activity._binding?.activityMainContent?.loadingView?.visibility == View.VISIBLE
}
