/*
 * Drives the slide menu and bottom bar of MainActivity for a logged-in user, building on
 * LoggedInScreenTest's activity, app, screen, shown, await and loadingShown. Each test starts only
 * once the dashboard reports ready with no loading shown. Because the drawer's state settles only
 * when the decor view is drawn, menuOpen draws it into a bitmap before asking, and waits poll it
 * until the menu opens or closes. The tests then check the menu's logged-in contents, navigation
 * from menu and bar, the WhatsApp link with no settings loaded, taps while loading, and logout.
 */
package com.quaravia.sim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.quaravia.sim.Model.Account
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.Dashboard.MyPlanFragment
import com.quaravia.sim.UI.Gift.GiftboxMainFragment
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.UI.Login.BirdieLoginFragment
import com.quaravia.sim.UI.Setting.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The slide menu and the bottom bar of a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class MenuAndBarsTest : LoggedInScreenTest() {
    /**
     * The activity's view binding; it must be set, since the activity is up by the time any test
     * runs.
     */
    private fun binding() = activity._binding!!

    /** The drawer slides as it is drawn, which Robolectric does only when asked. */
    private fun menuOpen(): Boolean {
        // The bitmap is a throwaway target; only the drawing pass matters.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)))
        return binding().drawer.isDrawerOpen(binding().navView)
    }

    @Before
    fun dashboardReady() = await("dashboard ready") { (screen() as? DashboardFragment)?.isReady == true && !loadingShown() }

    @Test
    fun menuShowsTheLineAndItsItemsAndTheBottomBarOpenTheirScreens() {
        binding().activityMainContent.menuBtn.performClick()
        await("menu open") { menuOpen() }
        val menu = binding().itemNavHeader
        assertEquals(View.VISIBLE, menu.afterLoginMenu.visibility)
        // The plan line is the myplan_title text with its "##1" placeholder replaced by the
        // account's displayed mobile number.
        assertEquals(app.getTextByLang(R.array.myplan_title).replace("##1", Account.mobileNumberDisplay(app)), menu.menuMyPlanText.text.toString())

        menu.menuPlanBtn.performClick()
        // The plan screen must have filled its text, with loading gone and the drawer closed by
        // the tap.
        await("my plan loaded, menu closed") {
            (shown<MyPlanFragment>(R.id.myPlanText) as? TextView)?.text?.isNotEmpty() == true && !loadingShown() && !menuOpen()
        }
        // The bar's buttons are AnimatedButtons, which answer callOnClick.
        binding().activityMainContent.navGiftboxBtn.callOnClick()
        await("gift box") { screen() is GiftboxMainFragment }
        binding().activityMainContent.navHomeBtn.callOnClick()
        await("dashboard") { screen() is DashboardFragment }
    }

    @Test
    fun whatsAppBeforeItsSettingsLoadOpensTheFixedLink() {
        // With no WhatsApp settings loaded, the button must still start an activity for a fixed
        // link.
        app.whatsappConfig = null
        binding().itemNavHeader.menuWhatsappBtn.performClick()
        assertEquals("https://wa.me/85212345678", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun homeFromTheMenuKeepsTheDashboardAndLeavesAScreenOpenedFromIt() {
        val home = binding().itemNavHeader.menuHomeBtn
        home.performClick()
        // Home while the dashboard is shown is checked at once, with no wait, as the dashboard
        // stays.
        assertTrue(screen() is DashboardFragment)
        binding().itemNavHeader.menuSettingBtn.performClick()
        await("settings") { screen() is SettingFragment && !loadingShown() }
        home.performClick()
        await("dashboard") { screen() is DashboardFragment }
    }

    @Test
    fun anItemTappedWhileLoadingOnlyClosesTheMenu() {
        activity.openDrawer()
        await("menu open") { menuOpen() }
        // Loading is shown while the menu is open, so the bill item's tap below should only close
        // the drawer and leave the dashboard.
        activity.showLoading()
        binding().itemNavHeader.menuBillBtn.performClick()
        await("menu closed") { !menuOpen() }
        assertTrue(screen() is DashboardFragment)
    }

    @Test
    fun logoutFromTheMenuForgetsTheSessionAndShowsTheLoginPage() {
        activity.openDrawer()
        await("menu open") { menuOpen() }
        binding().itemNavHeader.menuLogoutBtn.performClick()
        await("login page") { screen() is BirdieLoginFragment }
        // Logout clears the saved session to an empty string and switches the header to the
        // logged-out menu.
        assertEquals("", SpData.getSession(app))
        assertEquals(View.VISIBLE, binding().itemNavHeader.beforeLoginMenu.visibility)
    }
}
