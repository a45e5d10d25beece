/*
 * Drives the logged-in dashboard and the pages reached from it (my plan, my order, day pass
 * top-up, change of ownership, IDD) through MainActivity's navigation calls and real clicks. It
 * then checks what the fragments show or what the replacement server holds. Views are always
 * looked up through screen(), so each lookup goes to whichever fragment is in the container at
 * that moment, and every change that depends on a server answer is polled with await.
 */
package com.quaravia.sim.UI.Dashboard

import android.Manifest
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import appserver.AppServer
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.AnimatedButton
import com.quaravia.sim.UI.Daypass.DaypassTopupFragment
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File
import net.cachapa.expandablelayout.ExpandableLayout

/** The dashboard, my plan and my order screens of the seed account, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class DashboardScreensTest : LoggedInScreenTest() {

    /**
     * Runs after the base class's setup, which waits only for a DashboardFragment; waiting for
     * isReady as well means the sections and figures are in place.
     */
    @Before
    fun dashboardReady() = await("dashboard ready") { (screen() as? DashboardFragment)?.isReady == true }

    /**
     * Throws when no fragment or view is shown, so ask only for ids on the current screen.
     */
    private fun view(id: Int): View = screen()!!.requireView().findViewById(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun dashboardWiresEveryButtonOfItsSections() {
        val clickable = mapOf(
            "data" to listOf(R.id.dashboardDataBtn, R.id.dashboardDataArrowImage, R.id.aboutDataRewardslbl,
                R.id.DashboardDataTopupBtn, R.id.dashboardDataShareBtn, R.id.dashboardDataHistory),
            "voice" to listOf(R.id.dashboardVoiceBtn, R.id.dashboardVoiceArrowImage, R.id.dashboardVoiceTopupBtn,
                R.id.localSmsPopupBtn, R.id.localMmsPopupBtn, R.id.localVideoCallUsagePopupBtn),
            "day pass" to listOf(R.id.dashboardDaypassBtn, R.id.dashboardDaypassArrowImage, R.id.daypassTopupBtn,
                R.id.addDayPassBtn, R.id.daypassListBtn, R.id.daypassBannerView1, R.id.daypassBannerView2,
                R.id.daypassBannerView3, R.id.dashboardDaypassFaq),
            "roaming" to listOf(R.id.dashboardRoamingBtn, R.id.dashboardRoamingArrowImage, R.id.dashboardRoamingPopupBtn,
                R.id.rvViewRatesBtn, R.id.iddViewRatesBtn, R.id.additionalChargeBtn))
        // An AnimatedButton (BirdieButton) keeps its listener to itself.
        val ownListener = AnimatedButton::class.java.getDeclaredField("onclick").apply { isAccessible = true }
        for ((section, ids) in clickable) for (id in ids) {
            val v = view(id)
            // hasOnClickListeners only sees listeners set on View itself, so for an AnimatedButton
            // the private field read above must be non-null instead.
            val wired = if (v is AnimatedButton) ownListener.get(v) != null else v.hasOnClickListeners()
            assertTrue("$section: ${activity.resources.getResourceEntryName(id)} has no click listener", wired)
        }

        // The voice section opens from its header.
        view(R.id.dashboardVoiceBtn).performClick()
        await("voice section open") { (view(R.id.dashboardVoiceExpandable) as ExpandableLayout).isExpanded }

        // The roaming rates button opens its page.
        view(R.id.rvViewRatesBtn).callOnClick()
        await("roaming rates page") { screen() is RoamingViewRatesFragment }
    }

    @Test
    fun iddToggleReloadsTheAccountThenOpensTheIddPageForTheNewState() {
        val toggle = view(R.id.dashboardRoamingIddToggle) as CompoundButton
        assertTrue(toggle.isChecked)  // the seed line has IDD on

        toggle.performClick()
        await("IDD page") { app.showingWebUrl.contains("roamingIdd.jsp") }
        // The URL must carry the state the switch was moved to (off, so idd=N), not the one the
        // account had; the message shows the URL on failure.
        assertTrue(app.showingWebUrl, app.showingWebUrl.contains("idd=N"))
        // The switch keeps the account's state until the web page changes it.
        assertTrue(toggle.isChecked)
    }

    @Test
    fun dayPassPurchaseWithNoUpgradeOnOfferStaysOnItsPage() {
        activity.goToDaypassTopup()
        await("day pass top-up") { screen() is DaypassTopupFragment && !loadingShown() }
        // Emptying the upgrade list of the shared dashboard info after the page has loaded leaves
        // the purchase button nothing to offer.
        app.dashBoardInfo!!.daypassUpgradeList.clear()
        view(R.id.purchaseRecordBtn).performClick()
        assertTrue(screen() is DaypassTopupFragment)
    }

    @Test
    fun myPlanShowsThePlanTheServerHolds() {
        activity.goToMyPlan()
        await("my plan") { screen() is MyPlanFragment && text(R.id.myPlanText) != "" }
        assertEquals("20GB plan", text(R.id.myPlanText))
        // The template's ##1 is filled with the minutes without a thousands separator.
        assertEquals(app.getTextByLang(R.array.myplan_mins).replace("##1", "3000"), text(R.id.voiceText))
        // An active line's plan has no offer to tell of and no order to show.
        assertEquals(View.GONE, view(R.id.aboutOfferButton).visibility)
        assertEquals(View.GONE, view(R.id.myOrderBoxView).visibility)
    }

    @Test
    fun planChangedOnItsPageShowsInMyPlanUntilCancelled() {
        activity.goToChangeBaseMonthPlan("myplan")
        // Feeds the change-next-plan address straight to the web view's URI handler, as a link on
        // the change-plan page would; the await below expects the name the server gives this plan
        // code.
        activity.MyBrowser().handleUri(activity.webView, AppServer.url() + "app/web/change-next-plan?planCode=MH005&speedCode=")
        // Looks the button up anew on each call, since my plan is a new fragment after navigating;
        // null while no view is there.
        val cancel = { screen()?.view?.findViewById<View>(R.id.cancelChangePlanBtn)?.visibility }
        await("my plan with the next plan") { screen() is MyPlanFragment && text(R.id.nextPlanText) == "10GB plan" && !loadingShown() }
        assertEquals(View.VISIBLE, cancel())

        view(R.id.cancelChangePlanBtn).performClick()
        await("change cancelled") { cancel() == View.GONE && !loadingShown() }
    }

    @Test
    fun changeOfOwnershipAsksForTheWholeIdThenOpensTheOwnersEditPage() {
        // The ID prompt and the info dialog are host views in the activity's main content, not in
        // the shown fragment.
        val content = activity._binding!!.activityMainContent
        activity.goToSetChangeOwnership()
        // A blank entry is a wrong ID; the whole ID, as the prompt asks, goes on to the owner's page (no record at the server: edit).
        content.enterTextConfirmBtn.performClick()
        // The first tap is made with the field empty, and the dialog must show the wrong-ID text
        // in the current language before the whole ID is typed.
        await("wrong ID") { content.infoDialogMessage.text.toString() == app.getTextByLang(R.array.setting_prompt_hkid_wrong) && !loadingShown() }
        content.enterTextEditText.setText("A1234563")
        content.enterTextConfirmBtn.performClick()
        await("owner's page") { app.showingWebUrl.contains("changeOwnership/edit.jsp") }
    }

    @Test
    fun myOrderShowsTheServersDeliveryFaqInThePagesLanguage() {
        activity.goToMyOrder()
        await("my order") { screen() is MyOrderFragment && text(R.id.myOrderFaq1HeaderTitle) != "" }
        assertEquals("Delivery", text(R.id.myOrderFaq1HeaderTitle))
    }

    @Test
    fun myOrderOfAnEsimNotYetInstalledSavesItsQrCode() {
        var loggedIn = false
        LoginApiRequest.loginOTT(app, activity, "friend@example.com", "Friend5678", object : CommonCallback {
            override fun onSuccess(obj: Any?) { loggedIn = true }
            override fun onFailOkBtnClicked() {}
        })
        await("login") { loggedIn }
        activity.goToDashboard()
        // The stored mobile number switching to the second account's line shows the dashboard was
        // reloaded for it.
        await("friend's dashboard") { SpData.getMobileNumber(app) == "92345678" && !loadingShown() }
        activity.goToMyPlan()
        // shown returns null while another fragment is in the container, so the check fails rather
        // than throws until my plan is up.
        await("my plan with my order") { shown<MyPlanFragment>(R.id.myPlanMyOrderView)?.visibility == View.VISIBLE && !loadingShown() }
        view(R.id.myPlanMyOrderBtn).callOnClick()
        await("my order") { shown<MyOrderFragment>(R.id.scrollView)?.visibility == View.VISIBLE }

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        view(R.id.myOrderESIMDownloadQRBtn).callOnClick()
        // single fails when the media scanner got no path or more than one, so exactly one file
        // must have been saved.
        val saved = File(ShadowMediaScannerConnection.getSavedPaths().single())
        assertTrue(saved.name.endsWith(".png") && saved.length() > 0)
    }
}
