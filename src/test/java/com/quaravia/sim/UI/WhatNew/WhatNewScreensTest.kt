/*
 * Drives the logged-in activity into three web screens, checks the URL each screen's WebView
 * loads, and then talks to each page through the JavaScript interface its fragment registered,
 * just as page script would. page() and loaded() read the current screen's WebView through
 * Robolectric shadows. Every check therefore first awaits the expected fragment and a loaded URL.
 * The two travel tests share travelPageAsksToLogIn, which leaves the app on the login screen with
 * a SIM stored. One test then finishes the login and the other backs out, and each reads the
 * script the app last evaluated in the page.
 */
package com.quaravia.sim.UI.WhatNew

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.Login.BirdieNewLoginFragment
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ExternalLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What's new, the game and the travel-SIM in-app browser, opened from the logged-in app. */
@RunWith(RobolectricTestRunner::class)
class WhatNewScreensTest : LoggedInScreenTest() {
    /**
     * Null when there is no screen or view yet, or the current layout has no such id.
     */
    private fun page(): WebView? = screen()?.view?.findViewById(R.id.wtNewWebView)

    /**
     * Falls back to an empty string when there is no page, which the awaits below treat as nothing
     * loaded yet.
     */
    private fun loaded() = page()?.let { shadowOf(it).lastLoadedUrl } ?: ""

    @Test
    fun whatsNewOpensWithTheSessionAndAnswersThePagesVersionQuestion() {
        activity.goToWtNew()
        await("what's new page") { screen() is WhatNewFragment && loaded() != "" }
        // The URL must begin with the what's-new link, then the stored session, then a further
        // '&'-separated parameter. The URL itself is the assertion message, so a mismatch shows
        // what was loaded.
        assertTrue(loaded(), loaded().startsWith(ExternalLink.whatsNew() + "sessionId=" + SpData.getSession(app) + "&"))

        val bridge = shadowOf(page()).getJavascriptInterface("callback") as WhatNewFragment.JavaScriptMethods
        // The second argument names the page callback. The answer comes back as a javascript: URL
        // loaded into the page, not as a return value, so the await below watches loaded().
        bridge.postMessage("get-app-version", "fn.version")
        await("version answer") { loaded() == "javascript:fn.version(1138)" }
    }

    @Test
    fun gameOpensTheLinkTheServerIssuesInTheAppsLanguage() {
        activity.goToBirdieGameInapp()
        await("game page") { screen() is BirdieGameFragment && loaded() != "" }
        // Only fixed parts of the link are checked, because the token between them comes from the
        // server.
        assertTrue(loaded(), loaded().contains("web/game.jsp?partner=418&token="))
        assertTrue(loaded(), loaded().endsWith("&lang=en"))
    }

    /** The travel page, opened from the dashboard, signs out of the line view and sends a SIM it validated to login. */
    private fun travelPageAsksToLogIn() {
        // The dashboard's own requests are done before the user leaves it.
        await("dashboard ready") { (screen() as? DashboardFragment)?.isReady == true && !loadingShown() }
        activity.goTravelInappPage()
        await("travel page") { screen() is InAppBrowserFragment && loaded() != "" }
        // The page must load exactly the URL that API.goTravelInapp builds for English, an empty
        // second argument and "0".
        assertEquals(API.goTravelInapp("en", "", "0"), loaded())
        assertFalse(activity.uiLoggedIn)

        // The travel page registers its interface under another name, and each message is one JSON
        // string.
        val bridge = shadowOf(page()).getJavascriptInterface("AndroidQuaraViaApp") as InAppBrowserFragment.JavaScriptMethods
        bridge.postMessage("{\"action\":\"iccid_validated\",\"iccid\":\"8985200000000000017\"}")
        await("login for the SIM") { (screen() as? BirdieNewLoginFragment)?.isResumed == true }
        // The ICCID from the message must already be stored by the time the login screen has
        // resumed.
        assertEquals("8985200000000000017", SpData.getTravelIccid(app))
    }

    /** What the app last told the travel page about its login. */
    private fun told() = page()?.let { shadowOf(it).lastEvaluatedJavascript } ?: ""

    @Test
    fun travelSimPageSignsOutOfTheLineViewAndSendsAValidatedSimToLogin() {
        travelPageAsksToLogIn()
        // After the login the app returns to the travel page, which hears that the SIM's owner logged in.
        val login = screen()!!.requireView()
        login.findViewById<EditText>(R.id.inputEmail).setText("demo@example.com")
        login.findViewById<EditText>(R.id.inputPassword).setText("Demo1234")
        login.findViewById<View>(R.id.loginBtnInner).performClick()
        await("back on the travel page") { screen() is InAppBrowserFragment && told().contains("quaraViaLoginCompleted") }
        // The evaluated script carries the result as escaped JSON, hence the backslash-quote
        // pattern. Both the success flag and the same ICCID must appear in it.
        assertTrue(told(), told().contains("success\\\":true") && told().contains("8985200000000000017"))
        assertTrue(activity.uiLoggedIn)
    }

    @Test
    fun travelLoginLeftWithBackReturnsToThePageWhichHearsItWasCancelled() {
        travelPageAsksToLogIn()
        // Leaving the login with back, without submitting, must still bring back the travel page,
        // this time with success false.
        activity.onBackPressed()
        await("back on the travel page") { screen() is InAppBrowserFragment && told().contains("quaraViaLoginCompleted") }
        assertTrue(told(), told().contains("success\\\":false"))
    }
}
