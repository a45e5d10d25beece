/*
 * Drives the payment screens from a logged-in dashboard: card, wallet and voice top-ups, day-pass
 * purchase and history, the current bill, the disconnect banner, and the V2 confirmation poll.
 * Card payments share one path. A button loads the card page in the web popup, the ecr is read
 * from that page's URL, and payOnCardPage posts the form with the server's gatewayAccepts flag
 * raised. Results are then checked through AppServer.state() and the refreshed screens. texts and
 * allTexts flatten a RecyclerView's rows into one string for contains checks. confirmTopUp builds
 * an order and starts the confirmation loop that the last two tests finish differently.
 */
package com.quaravia.sim.UI

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.quaravia.sim.Common.GooglePayUtil.CreditCardPaymentHandler
import com.quaravia.sim.Common.alipay.AlipayProcessor
import com.quaravia.sim.Common.payment.handler.AlipayPaymentHandler
import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.WebPaymentListener
import com.quaravia.sim.WebAlipayListener
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.Billing.CurrentBillFragment
import com.quaravia.sim.UI.Dashboard.DashboardFragment
import com.quaravia.sim.UI.Daypass.DaypassHistoryDetailFragment
import com.quaravia.sim.UI.Daypass.DaypassHistoryListFragment
import com.quaravia.sim.UI.Daypass.DaypassListFragment
import com.quaravia.sim.UI.TopUp.TopUpFragment
import com.quaravia.sim.UI.TopUp.VoiceTopUpFragment
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DisconnectQuery
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.TopUpApiRequestV2
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** Top up, day pass, bill and their payments, run from the dashboard against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest : LoggedInScreenTest() {
    /**
     * Overrides the inherited patience value with 10000 for every test in this class.
     */
    override val patience = 10000L
    /**
     * The line whose balance the Google Pay test compares before and after.
     */
    private val msisdn = "91234567"

    /**
     * Each test starts only once dashboard data is loaded and the loading cover is off; otherwise
     * a test's first clicks could land on the loading screen.
     */
    @Before
    fun dashboardReady() = await("dashboard") { app.dashBoardInfo != null && content().loadingView.visibility != View.VISIBLE }

    private fun content() = activity._binding!!.activityMainContent

    /**
     * A list that has never been measured or laid out has no child rows to read. Laying it out at
     * 1080x4000 makes the adapter bind rows. With two rows reading "A" and "B" the result is "A |
     * B".
     */
    private fun texts(list: RecyclerView): String {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).joinToString(" | ") { row -> allTexts(list.getChildAt(row)) }
    }

    /**
     * Walks the view tree depth first; leaves that aren't TextViews give "", so nested groups join
     * with spaces.
     */
    private fun allTexts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" ") { allTexts(v.getChildAt(it)) }
        else -> ""
    }

    /** What a browser sends when the user submits a page's form. */
    private fun submit(url: String, form: String) {
        // Plays a form submission over a plain HTTP POST with an url-encoded body; the response
        // body is ignored.
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        // Reading responseCode makes the connection send the request and wait for the answer
        // before the caller goes on.
        c.responseCode
    }

    /** The user pays on the card page; only here does the stand-in gateway accept. */
    private fun payOnCardPage(ecr: String) {
        AppServer.state().gatewayAccepts = true
        submit(API.birdieServerJspEntry + "payment.jsp", "ecr=$ecr&payment_type=credit_card")
        // Lowered again right after the submission, so later card submissions in the same test are
        // refused again.
        AppServer.state().gatewayAccepts = false
    }

    private fun openTopUp(): TopUpFragment {
        activity.goToTopUp(false)
        // Waits until the top-up screen is current and its plan list has at least one item; null
        // at any step counts as 0.
        await("top-up plans") { (screen() as? TopUpFragment)?._binding?.topUpNowRecyclerView?.adapter?.itemCount ?: 0 > 0 }
        return screen() as TopUpFragment
    }

    @Test
    fun creditCardTopUpPaidAtTheBackendRaisesTheBalanceTheDashboardShows() {
        // Reads the dashboard meter text, or null while another screen is showing.
        val meter = { (screen() as? DashboardFragment)?.view?.findViewById<TextView>(R.id.dashboardMeterDataLeft)?.text?.toString() }
        // Compares a prefix, so any unit or formatting after the number doesn't matter.
        await("dashboard balance") { meter()?.startsWith("15.5") == true }
        openTopUp()._binding!!.creditCardBtn.performClick()
        val popup = content().webViewPopup
        await("card page") { shadowOf(popup).lastLoadedUrl?.contains("payment.jsp") == true }
        // The order's ecr is the query parameter of the card page URL that the popup last loaded.
        val ecr = Uri.parse(shadowOf(popup).lastLoadedUrl).getQueryParameter("ecr")!!
        // Unpaid before the form is sent, so the paid check below shows that the submission did
        // it.
        assertFalse(AppServer.state().ecrPaid(ecr))

        payOnCardPage(ecr)
        assertTrue(AppServer.state().ecrPaid(ecr))
        activity.backToDashboard()
        // Returns to the dashboard and refreshes it, so the meter is redrawn from the server's new
        // balance.
        activity.refreshDashboard()
        // The first plan, 1GB, on top of 15.5GB left.
        await("new balance") { meter()?.startsWith("16.5") == true }
    }

    @Test
    fun googlePayTopUpEndsCancelledAndUnpaid() {
        // Captured before the button, so the final assertion shows the line was not charged.
        val before = AppServer.state().lineBalance(msisdn)
        openTopUp()._binding!!.googlepayBtn.performClick()
        // The wallet stand-in is ready, then its payment sheet comes back cancelled: no result page.
        await("cancelled") { ShadowLog.getLogsForTag("KINNNNNN").any { it.msg == "Google Pay CANCELLED" } }
        // After the cancel the app must be back at rest: not waiting for a confirmation, no info
        // dialog, still on the top-up screen, web view hidden.
        await("loading gone") { content().loadingView.visibility != View.VISIBLE }
        assertFalse(app.waitingPaymentConfirmation)
        assertTrue(content().infoDialogLayout.visibility != View.VISIBLE)
        assertTrue(screen() is TopUpFragment)
        assertTrue(content().webViewContainer.visibility != View.VISIBLE)
        assertEquals(before, AppServer.state().lineBalance(msisdn))
    }

    @Test
    fun voiceTopUpPaidByCardTurnsOnUnlimitedVoice() {
        assertFalse(Account.isUnlimitedVoiceVas(app))
        activity.goToVoiceTopUp()
        await("voice top-up") { (screen() as? VoiceTopUpFragment)?.isResumed == true }
        screen()!!.requireView().findViewById<View>(R.id.creditCardBtn).performClick()
        val popup = content().webViewPopup
        await("card page") { shadowOf(popup).lastLoadedUrl?.contains("payment.jsp") == true }
        val page = Uri.parse(shadowOf(popup).lastLoadedUrl)
        // The card page is opened for the voice top-up's price of 40.00.
        assertEquals("40.00", page.getQueryParameter("amount"))

        payOnCardPage(page.getQueryParameter("ecr")!!)
        // Refetches the account, because isUnlimitedVoiceVas reads the app's account data, which
        // the card payment alone doesn't update.
        LoginApiRequest.refreshAccount(app, activity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {}
            override fun onFailOkBtnClicked() {}
        })
        await("unlimited voice") { Account.isUnlimitedVoiceVas(app) }
    }

    @Test
    fun dayPassBoughtOnItsPageShowsInTheListAndTheHistory() {
        activity.goToDaypassList()
        val list = { (screen() as? DaypassListFragment)?.view?.findViewById<RecyclerView>(R.id.dayPassRecyclerView) }
        // The list starts with one pass; the purchase must bring it to two.
        await("day-pass list") { list()?.adapter?.itemCount == 1 }
        list()!!.rootView.findViewById<View>(R.id.addDayPassBtn).performClick()

        // The shop's link for two days of the Asia pass, as the page opens it, then its card page.
        val order = URL(API.addDayPass(app) + "&productId=DP_ASIA&quantity=2&session=" + SpData.getSession(app)).readText()
        // Takes the word characters after "payment.jsp?ecr=" in the returned page as the new
        // order's ecr; !! fails the test if the page has no such link.
        val ecr = Regex("payment\\.jsp\\?ecr=(\\w+)").find(order)!!.groupValues[1]
        payOnCardPage(ecr)

        // Reopening the list reloads it, so the new pass comes from the server.
        activity.goToDaypassList()
        await("two passes") { list()?.adapter?.itemCount == 2 }
        assertTrue(texts(list()!!).contains("Asia day pass"))

        activity.goToDaypassHistoryList()
        val history = { (screen() as? DaypassHistoryListFragment)?.view?.findViewById<RecyclerView>(R.id.daypassRecyclerView) }
        await("history") { history()?.adapter?.itemCount == 2 }
        // The "x2" suffix shows the history row kept the quantity of 2.
        assertTrue(texts(history()!!).contains("Asia day pass x2"))

        // Its receipt goes to the account's address, which the dialog shows and does not let change.
        history()!!.getChildAt(0).findViewById<View>(R.id.normalLayout).performClick()
        val emailBtn = { shown<DaypassHistoryDetailFragment>(R.id.emailBtn) }
        // The detail screen's email button gets its listener once the record has loaded, so
        // clicking earlier would do nothing.
        await("record") { emailBtn()?.hasOnClickListeners() == true }
        emailBtn()!!.performClick()
        assertEquals("demo@example.com", content().dialogEmailEditText.text.toString())
        assertFalse(content().dialogEmailEditText.isEnabled)
        content().emailBillConfirmBtn.performClick()
        // The confirmation dialog carries daypass_sent in the app's current language.
        await("sent") { content().infoDialogMessage.text.toString() == app.getTextByLang(R.array.daypass_sent) }
    }

    @Test
    fun alipayGivenUpOnTakesTheLoadingCoverAway() {
        val page = activity.webView!!
        // The show-loading URL, passed through the browser's handleUri, puts up the loading cover
        // as a page would.
        activity.MyBrowser().handleUri(page, AppServer.url() + "app/web/show-loading")
        await("loading") { loadingShown() }
        // The first pass hides the cover through the older Alipay listener with a user cancel, the
        // second through the V2 WebPaymentListener's onPaymentCancelled.
        WebAlipayListener(API.Payment.BillPayment, activity, "E1").onAlipayCancelled(AlipayProcessor.AlipayCallbackState.CANCELLED_BY_USER)
        await("loading gone") { !loadingShown() }

        activity.MyBrowser().handleUri(page, AppServer.url() + "app/web/show-loading")
        await("loading") { loadingShown() }
        WebPaymentListener(PaymentProcessorV2.PaymentAction.TopupPayment, activity, AlipayPaymentHandler.instance, "E1").onPaymentCancelled()
        await("loading gone") { !loadingShown() }
    }

    @Test
    fun billScreenShowsTheBackendsBill() {
        activity.goToCurrentBill()
        val bill = { (screen() as? CurrentBillFragment)?.view }
        // Waits until the bill screen's amount reads "HK$98", which also means the bill has
        // loaded.
        await("bill") { bill()?.findViewById<TextView>(R.id.amountValueText)?.text?.toString() == "HK$98" }
        val charges = bill()!!.findViewById<RecyclerView>(R.id.basicBill1)
        assertTrue(texts(charges).contains("Monthly plan"))
        // The earlier invoice is listed below the current one.
        assertEquals(View.VISIBLE, bill()!!.findViewById<View>(R.id.invoiceListMonth1View).visibility)
    }

    @Test
    fun aDisconnectDateInAnotherFormatShowsNoBanner() {
        // A disconnect query whose date uses slashes; refreshSettlePaymentLayout must add no
        // banner view for it.
        app.disconnectQuery = DisconnectQuery("Y", "01/12/2024", "")
        activity.refreshSettlePaymentLayout()
        assertEquals(0, activity._binding!!.activityMainContent.viewBanners.childCount)
    }

    /** A 1GB top-up order of the app's own request, then the V2 confirm as the pay listener starts it once a wallet says paid. */
    private fun confirmTopUp(result: (String) -> Unit): String {
        // Stays empty until the order callback stores the ecr, which is what the await waits for.
        var ecr = ""
        // Creates a TU1G order for "20" by "alipay", then hands it to the card handler's V2 flow.
        TopUpApiRequestV2.generateEcrForTopupPayment(app, activity, "TU1G", "20", "alipay", object : CommonCallback {
            override fun onSuccess(obj: Any?) { ecr = (obj as JSONObject).getString("ecr") }
            override fun onFailOkBtnClicked() {}
        })
        await("order") { ecr.isNotEmpty() }
        PaymentProcessorV2.pay(app, activity, 20.0, ecr, CreditCardPaymentHandler.instance, PaymentProcessorV2.PaymentAction.TopupPayment,
            object : PaymentProcessorV2.OnPaymentCompletedListener {
                // Each outcome reaches the caller as a string: "paid " plus the order number,
                // "failed" or "cancelled".
                override fun onPaymentCompleted(json: JSONObject) = result("paid " + json.getString("order_number"))
                override fun onPaymentFailed() = result("failed")
                override fun onPaymentCancelled() = result("cancelled")
            })
        // Starts the confirmation that the pay listener would start after a wallet reports paid;
        // the await below checks that the app now waits for the backend.
        PaymentProcessorV2.confirmPayment()
        await("waiting for the confirmation") { app.waitingPaymentConfirmation }
        // Returned so the caller can pay the order at the card page later.
        return ecr
    }

    @Test
    fun confirmationKeepsAskingUntilTheBackendSaysPaid() {
        var result = ""
        val ecr = confirmTopUp { result = it }
        // Two seconds with the order still unpaid; an empty result shows the confirmation has not
        // finished on its own.
        Thread.sleep(2000)
        assertEquals("", result)
        payOnCardPage(ecr)
        // Given up to 20000 to finish once paid; the order number must begin with "ORD".
        await("paid", 20000) { result.startsWith("paid ORD") }
        assertFalse(app.waitingPaymentConfirmation)
    }

    @Test
    fun confirmationStopsOnceTheUserLeaves() {
        var result = ""
        confirmTopUp { result = it }
        // Tears the activity down while the confirmation is waiting; the flag must drop and no
        // outcome may reach the listener.
        controller.pause().stop().destroy()
        await("polling over", 20000) { !app.waitingPaymentConfirmation }
        assertEquals("", result)
    }
}
