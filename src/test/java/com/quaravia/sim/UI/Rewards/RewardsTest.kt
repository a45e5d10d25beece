/*
 * Opens the rewards, referral programme, membership, reward-history and stamp how-to-earn screens
 * through the activity and waits on their loaded views. Most checks read a view from the current
 * fragment through shown and compare its text or item count with what the server's data should
 * give. The history test swaps the app's in-memory history before sorting, so its expected first
 * row is known. The last two tests count the stamp screen's boxes and read the first title with
 * the language set to Chinese.
 */
package com.quaravia.sim.UI.Rewards

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.UI.Stamp2.Stamp2HowToEarnFragment
import com.quaravia.sim.birdieNetwork.ApiDataType.Rewards.RewardsHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rewards pages, filled from the replacement server's referral and membership data. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest : LoggedInScreenTest() {

    @Test
    fun rewardsShowTheReferralWalletProgrammeAndMembership() {
        activity.goToReward()
        // Gives "" when the view is missing, so the startsWith check stays false instead of null.
        val desc = { (shown<RewardPayFragmentV2>(R.id.mgmDesc) as TextView?)?.text?.toString() ?: "" }
        await("rewards") { desc().startsWith("Invite friends") && !loadingShown() }
        assertEquals("DEMO01", (shown<RewardPayFragmentV2>(R.id.referralCode) as TextView).text.toString())
        // The referral code and amount come from the server's referral data.
        assertEquals("$50", (shown<RewardPayFragmentV2>(R.id.referralAmount) as TextView).text.toString())

        activity.goToBgb()
        val programme = { shown<BGBPayFragment>(R.id.knowMoreRecyclerView1) as RecyclerView? }
        // The section title and its two rows.
        await("referral programme") { programme()?.adapter?.itemCount == 3 }

        activity.goToBirdieMembership()
        val table = { shown<BirdieMembershipFragment>(R.id.membershipRecyclerView) as RecyclerView? }
        // The membership table also needs three adapter items.
        await("membership table") { table()?.adapter?.itemCount == 3 }
    }

    @Test
    fun rewardHistoryFollowsItsAmountHeader() {
        activity.goToRewardHistory()
        val rows = { shown<RewardHistoryFragment>(R.id.historyRecyclerView) as RecyclerView? }
        // Waits for the first rows so the history screen is bound before its data is replaced.
        await("reward history") { (rows()?.childCount ?: 0) > 0 && !loadingShown() }
        // Replaces the loaded history in memory with two entries of amounts 5 and 50; the sort
        // button redraws from this list.
        app.mgmInfo!!.rewardsHistory = listOf(RewardsHistory("H1", "referral", "5", "5", "2024-11-02 10:00:00"),
            RewardsHistory("H2", "referral", "50", "55", "2024-12-02 10:00:00"))
        shown<RewardHistoryFragment>(R.id.sortAmountBtn)!!.performClick()
        await("sorted") { rows()?.childCount == 2 }
        // Expected text is reward_history_unit with "##1" replaced by 5 formatted through
        // numberFormat; the first row must show H1's amount.
        val five = app.getTextByLang(R.array.reward_history_unit).replace("##1", CommonTools.numberFormat(5f))
        assertEquals(five, rows()!!.getChildAt(0).findViewById<TextView>(R.id.amountText).text.toString())
    }

    @Test
    fun stampHowToEarnListsItsFourWaysAndClosesBack() {
        activity.goToStamp2HowToEarn()
        val boxes = { shown<Stamp2HowToEarnFragment>(R.id.contentLayout) as ViewGroup? }
        // Four boxes and the gap after the last one.
        await("how to earn") { boxes()?.childCount == 5 }
        // Closing must take the user back to the dashboard.
        shown<Stamp2HowToEarnFragment>(R.id.closeButton)!!.performClick()
        await("back") { screen() is DashboardFragment }
    }

    @Test
    fun stampHowToEarnInChineseStillTitlesItsBoxes() {
        // Switches the language in memory only, before the screen is built.
        app.lang = app.LANG_ZH_HK
        activity.goToStamp2HowToEarn()
        val boxes = { shown<Stamp2HowToEarnFragment>(R.id.contentLayout) as ViewGroup? }
        await("how to earn") { boxes()?.childCount == 5 }
        // First box, then its header group; the header's second child is the title, which is
        // expected to stay in English.
        val header = (boxes()!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals("Monthly Fee settlement", (header.getChildAt(1) as TextView).text.toString())
    }
}
