/*
 * Opens the gift box and its data reward pages through MainActivity and checks promo redemptions
 * both on screen and in the line balance the replacement server keeps. redeem types a code,
 * submits it and returns the first description line once the result area shows and loading has
 * ended.
 */
package com.quaravia.sim.UI.Gift

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.quaravia.sim.R
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The gift box's promo codes and rewards, redeemed against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class GiftboxTest : LoggedInScreenTest() {

    private fun openGiftbox() {
        activity.goToGiftbox()
        await("gift box") { shown<GiftboxMainFragment>(R.id.hideOnStartView)?.visibility == View.VISIBLE && !loadingShown() }
    }

    /** Enters a code, submits it and waits for the result the promo area shows. */
    private fun redeem(code: String): String {
        shown<GiftboxMainFragment>(R.id.promoCodeEditText)!!.let { (it as EditText).setText(code) }
        shown<GiftboxMainFragment>(R.id.promoCodeSubmitBtn)!!.performClick()
        // The loading view must also be hidden, so the label is read only after the server's
        // answer.
        await("promo result") { shown<GiftboxMainFragment>(R.id.promoCodeResultArea)?.visibility == View.VISIBLE && !loadingShown() }
        return (shown<GiftboxMainFragment>(R.id.promoCodeDesc1Lbl) as TextView).text.toString()
    }

    @Test
    fun aValidPromoCodeIsRedeemedAndItsRewardShown() {
        openGiftbox()
        val before = AppServer.state().lineBalance("91234567")
        assertEquals("2GB local data for this bill cycle", redeem("data2gb"))
        // The code adds 2048 MB, that is 2 GB, to the seed line.
        assertEquals(before + 2048, AppServer.state().lineBalance("91234567"))
    }

    @Test
    fun aCiticTicketStopsNoOrdinaryPromoCode() {
        openGiftbox()
        // The ticket is added to the shared account info after the page opened, and the same code
        // must still give the same reward.
        app.accountInfo!!.tickets.add(AccountInfo.Ticket.CITIC01)
        assertEquals("2GB local data for this bill cycle", redeem("data2gb"))
    }

    @Test
    fun anUnknownPromoCodeIsRefused() {
        openGiftbox()
        val before = AppServer.state().lineBalance("91234567")
        assertEquals(app.getTextByLang(R.array.giftbox_promo_error_invalid), redeem("NOSUCHCODE"))
        assertEquals(before, AppServer.state().lineBalance("91234567"))
    }

    @Test
    fun aRedeemedDataRewardShowsInTheHistoryOnTheDayOfItsUse() {
        val rewards = { shown<GiftboxDataRewardFragment>(R.id.recyclerView) as RecyclerView? }
        activity.goToGiftboxDataReward()
        await("data rewards") { (rewards()?.childCount ?: 0) > 1 && !loadingShown() }
        // Taps the first reward's button, then confirms in the host's info dialog.
        rewards()!!.getChildAt(0).findViewById<View>(R.id.button).performClick()
        activity._binding!!.activityMainContent.infoConfirmBtn.performClick()
        await("redeemed") { rewards()?.childCount == 0 && !loadingShown() }

        activity.goToGiftboxDataHistory()
        val used = { shown<GiftboxDataHistoryFragment>(R.id.recyclerView) as RecyclerView? }
        await("history") { (used()?.childCount ?: 0) > 0 && !loadingShown() }
        // Today is taken at UTC+8 and written as day/month/year without leading zeros, the form
        // the history's date label is compared with.
        val today = DateTimeFormatter.ofPattern("d/M/yyyy").format(LocalDate.now(ZoneOffset.ofHours(8)))
        assertEquals(today, used()!!.getChildAt(0).findViewById<TextView>(R.id.dateLbl).text.toString())
    }
}
