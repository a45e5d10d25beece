/*
 * Gives data from the seed line to another through the transfer page and checks the balances the
 * replacement server keeps, the history list, back during the animation, the contacts permission
 * asked from the dashboard and a recipient picked from an in-test phone book. A transfer is made
 * with real touch events on the swipe button.
 */
package com.quaravia.sim.UI.DataTransfer

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.SystemClock
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.quaravia.sim.R
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.LoggedInScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Giving data to another line, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class DataTransferTest : LoggedInScreenTest() {

    /** Drags the swipe button's thumb from its start to the far end and lets go. */
    private fun swipe(button: View) {
        val thumb = button.findViewById<View>(R.id.custom_swipe_btn)
        val y = button.height / 2f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) = button.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
        // All events share one down time and stay on the button's vertical middle. With a 100 px
        // thumb on a 1000 px button the press lands at 75, each move adds 25 and the last is held
        // at 949, so 35 moves reach the far end without passing it.
        var x = thumb.width * 0.75f
        send(MotionEvent.ACTION_DOWN, x)
        while (x < button.width - thumb.width / 2f - 1) {
            x = minOf(x + thumb.width / 4f, button.width - thumb.width / 2f - 1)
            send(MotionEvent.ACTION_MOVE, x)
        }
        send(MotionEvent.ACTION_UP, x)
    }

    /** The phone's contacts: one friend, stored with the country code. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers every query with the same single row, whatever the projection, selection or
         * sort, and takes no writes; the number keeps its country code and spaces.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_THUMBNAIL_URI)).apply { addRow(arrayOf("Friend", "+852 9234 5678", null)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun openDataTransfer() {
        activity.goToDataTransfer()
        // Waits for the transfer layout to show and the loading view to hide before the tests type
        // or swipe.
        await("data transfer") { shown<DataTransferFragment>(R.id.transferLayout)?.visibility == View.VISIBLE && !loadingShown() }
    }

    /** Swipes to give the chosen amount and waits until the app is back on the transfer page. */
    private fun swipeToGive() {
        swipe(shown<DataTransferFragment>(R.id.dataTransferSwipeBtn)!!)
        // The page is already a DataTransferFragment before the swipe, so waiting for the
        // animation page first keeps the second await from passing at once.
        await("transfer animation") { screen() is TransferAnimationFragment }
        await("data transfer again") { screen() is DataTransferFragment && !loadingShown() }
    }

    @Test
    fun givingDataMovesItAtTheServerAndShowsInTheHistory() {
        val from = AppServer.state().lineBalance("91234567")
        val to = AppServer.state().lineBalance("92345678")
        openDataTransfer()
        (shown<DataTransferFragment>(R.id.phoneNumber) as EditText).setText("92345678")
        swipeToGive()
        activity.onBackPressed() // closes "Transfer successful"
        assertEquals(from - 512, AppServer.state().lineBalance("91234567"))
        assertEquals(to + 512, AppServer.state().lineBalance("92345678"))

        // Granted before opening the history so that page does not stop to ask for contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shown<DataTransferFragment>(R.id.transferHistoryBtn)!!.performClick()
        val list = { shown<TransferHistoryFragment>(R.id.historyRecyclerView) as RecyclerView? }
        await("sent history") { (list()?.adapter?.itemCount ?: 0) > 0 && list()!!.getChildAt(0) != null }
        val row = list()!!.getChildAt(0)
        assertEquals("92345678", row.findViewById<TextView>(R.id.recipientText).text.toString())
        // The 512 MB given shows as 512 / 1024 = 0.5GB.
        assertEquals("0.5GB", row.findViewById<TextView>(R.id.amountText).text.toString())

        // Back leads through the new transfer page to the dashboard: no animation page stays under it.
        activity.onBackPressed()
        await("transfer page") { screen() is DataTransferFragment }
        activity.onBackPressed()
        await("dashboard") { screen() is DashboardFragment }
    }

    @Test
    fun backDuringTheAnimationStaysOnTheTransferPageAndStillTellsTheSuccess() {
        openDataTransfer()
        // Kept to prove by identity that back during the animation leaves this same fragment on
        // screen, not a new transfer page.
        val page = screen()
        (shown<DataTransferFragment>(R.id.phoneNumber) as EditText).setText("92345678")
        swipe(shown<DataTransferFragment>(R.id.dataTransferSwipeBtn)!!)
        await("transfer animation") { screen() is TransferAnimationFragment }
        activity.onBackPressed()
        val success = activity._binding!!.activityMainContent.infoDialogLayout2
        await("success told") { success.visibility == View.VISIBLE }
        assertSame(page, screen())
        activity.onBackPressed() // closes "Transfer successful"
        activity.onBackPressed()
        await("dashboard") { screen() is DashboardFragment }
    }

    @Test
    fun historyFromTheDashboardOpensWhileItAsksForTheContactsPermission() {
        await("dashboard ready") { (screen() as? DashboardFragment)?.isReady == true }
        shown<DashboardFragment>(R.id.dashboardDataHistory)!!.callOnClick()
        // No answer is given to the request, so the history page must open while the permission
        // question is still pending.
        await("contacts asked") { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.READ_CONTACTS) == true }
        await("history page") { shown<TransferHistoryFragment>(R.id.historyRecyclerView)?.isShown == true }
    }

    @Test
    fun aContactPickedFromThePhoneBookGetsTheData() {
        // Registered under the phone contacts authority, so the app's queries for phone contacts
        // reach the Contacts provider above.
        Robolectric.buildContentProvider(Contacts::class.java).create(Phone.CONTENT_URI.authority)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val to = AppServer.state().lineBalance("92345678")
        openDataTransfer()
        shown<DataTransferFragment>(R.id.phoneBookBtn)!!.performClick()
        val contacts = { shown<DataTransferFragment>(R.id.contactListRecyclerView) as RecyclerView? }
        await("contact list") { contacts()?.getChildAt(0) != null }
        // Choosing the contact puts the friend's name in the number field, which the next await
        // checks along with the loading view clearing.
        contacts()!!.getChildAt(0).findViewById<View>(R.id.selectContactBtn).performClick()
        await("contact checked") { (shown<DataTransferFragment>(R.id.phoneNumber) as TextView).text.contains("Friend") && !loadingShown() }
        swipeToGive()
        assertEquals(to + 512, AppServer.state().lineBalance("92345678"))
    }
}
