/*
 * Exercises the notification centre from the running activity: the single row is tapped, then
 * deleted. After each step the test first waits for the screen or the app's list to change, then
 * refetches the inbox to check the server's copy. serverInbox reads the server's state, and
 * firstRow reads the screen, giving null once no row is laid out.
 */
package com.quaravia.sim.UI.NotificationCenter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.R
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.birdieNetwork.ApiDataType.Notification.NotificationInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.NotificationApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notification centre's rows, read and deleted against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest : LoggedInScreenTest() {

    /** The inbox as the server now holds it. */
    private fun serverInbox(): List<NotificationInfo> {
        // Only onSuccess sets the flag, so a failed fetch never ends the wait.
        var done = false
        NotificationApiRequest.getNotification(app, activity, object : CommonCallback {
            override fun onSuccess(obj: Any?) { done = true }
            override fun onFailOkBtnClicked() {}
        })
        await("inbox") { done }
        // Copies app.notificationList after the fetch succeeds, so later changes to that list
        // don't alter this snapshot.
        return app.notificationList!!.toList()
    }

    private fun firstRow(): View? = (shown<NotificationFragment>(R.id.notificationRecyclerView) as RecyclerView?)?.getChildAt(0)

    @Test
    fun aTappedNotificationIsMarkedReadAndADeletedOneIsGone() {
        activity.goToNotificationCenter()
        await("notification list") { firstRow() != null }
        // single() also asserts the inbox holds exactly one entry; with none or two it throws.
        assertEquals("N", serverInbox().single().read)

        firstRow()!!.findViewById<View>(R.id.promoNotificationItem).performClick()
        // The local list turns "Y" first; the refetch below then confirms the server took the
        // change.
        await("marked read") { app.notificationList!!.single().read == "Y" }
        assertEquals("Y", serverInbox().single().read)

        firstRow()!!.findViewById<View>(R.id.promoDelBtn).performClick()
        await("row gone") { firstRow() == null }
        assertEquals(0, serverInbox().size)
    }
}
