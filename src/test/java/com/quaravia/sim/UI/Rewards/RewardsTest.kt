package com.quaravia.sim.UI.Rewards

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.R
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.UI.Stamp2.Stamp2HowToEarnFragment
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
        val desc = { (shown<RewardPayFragmentV2>(R.id.mgmDesc) as TextView?)?.text?.toString() ?: "" }
        await("rewards") { desc().startsWith("Invite friends") && !loadingShown() }
        assertEquals("DEMO01", (shown<RewardPayFragmentV2>(R.id.referralCode) as TextView).text.toString())
        assertEquals("$50", (shown<RewardPayFragmentV2>(R.id.referralAmount) as TextView).text.toString())

        activity.goToBgb()
        val programme = { shown<BGBPayFragment>(R.id.knowMoreRecyclerView1) as RecyclerView? }
        // The section title and its two rows.
        await("referral programme") { programme()?.adapter?.itemCount == 3 }

        activity.goToBirdieMembership()
        val table = { shown<BirdieMembershipFragment>(R.id.membershipRecyclerView) as RecyclerView? }
        await("membership table") { table()?.adapter?.itemCount == 3 }
    }

    @Test
    fun stampHowToEarnListsItsFourWaysAndClosesBack() {
        activity.goToStamp2HowToEarn()
        val boxes = { shown<Stamp2HowToEarnFragment>(R.id.contentLayout) as ViewGroup? }
        // Four boxes and the gap after the last one.
        await("how to earn") { boxes()?.childCount == 5 }
        shown<Stamp2HowToEarnFragment>(R.id.closeButton)!!.performClick()
        await("back") { screen() is DashboardFragment }
    }
}
