/*
 * Tests the request layer against a JDK HttpServer on a free loopback port. Its handler records
 * each request body by path, and records SMC calls also by action. It answers each action with the
 * JSON the test placed in replies. A test sets the reply, makes the call and awaits its callback.
 * It then checks both the parsed result and the bytes that were sent. setUp stores a fixed session
 * and device id, which the checks expect to find in request bodies. The tests cover a parsed
 * account query, the error types of bad replies, an expired session and a multipart upload.
 */
package com.quaravia.sim.birdieNetwork

import android.os.Looper
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApi
import com.quaravia.sim.birdieNetwork.Common.NormalApiData
import com.quaravia.sim.birdieNetwork.Common.VolleyMultipartRequest
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/** The request layer against a small server on loopback that answers each SMC action as the test sets. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private lateinit var server: HttpServer
    private lateinit var app: BirdieApplication
    private lateinit var activity: BaseActivity
    /** Reply per SMC action; "request_id" is echoed unless the reply sets its own. */
    private val replies = ConcurrentHashMap<String, JSONObject>()
    /**
     * Raw request bodies, keyed by URL path and, for SMC calls, also by action. The handler runs
     * on the server's threads while the test reads on its own, hence the concurrent maps.
     */
    private val received = ConcurrentHashMap<String, ByteArray>()

    @Before
    fun setUp() {
        // Port 0 picks a free port, which setUp reads back from server.address to build the base
        // URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes()
            val path = exchange.requestURI.path
            received[path] = body
            val reply = when {
                path.endsWith("/jsp/smc/api.jsp") -> {
                    // An SMC call carries its parameters in a data object. Its action selects the
                    // reply, and its request_id is read from it for the echo.
                    val data = JSONObject(String(body)).getJSONObject("data")
                    received[data.getString("action")] = body
                    // Copies the stored reply through its string form, so adding request_id leaves
                    // the stored reply unchanged. For an action with no reply set, the string is
                    // "null", which is not a JSON object, so the handler throws instead of
                    // answering.
                    val r = JSONObject(replies[data.getString("action")].toString())
                    // Echoing the id makes the reply match its request. A reply that sets its own
                    // request_id is how the mismatch case below is produced.
                    if (!r.has("request_id")) r.put("request_id", data.getString("request_id"))
                    r.toString()
                }
                // The upload endpoint always answers with this fixed path, and the upload test
                // expects it back.
                path.endsWith("/uploadFile.do") -> """{"status":"S","code":"0","path":"upload/2024/abc.png"}"""
                // An HTML page sent with status 200, for the case where the caller asked for JSON.
                path.endsWith(".html") -> "<html>busy</html>"
                else -> "{}"
            }.toByteArray()
            // The length sent is the byte count of the reply, which is already converted to bytes
            // above.
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        // The base URL ends in a slash, so request paths appended to it fall under the root
        // context created above.
        System.setProperty("app.server.url", "http://127.0.0.1:${server.address.port}/")
        app = RuntimeEnvironment.getApplication() as BirdieApplication
        activity = Robolectric.buildActivity(BaseActivity::class.java).create().get()
        // A known session and device id, checked later in the account query body and in the upload
        // form.
        SpData.setSession(app, "SESSION1")
        SpData.setDeviceId(app, "DEVICE1")
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("app.server.url")
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer in time", done())
    }

    /**
     * A success reply: status S, code 0 and an empty message, plus the given fields. A given pair
     * can also set request_id.
     */
    private fun ok(vararg pairs: Pair<String, Any>) = JSONObject().put("status", "S").put("code", "0").put("message", "").apply { pairs.forEach { put(it.first, it.second) } }
    /**
     * A failure reply with status F, the given code and a message naming it.
     */
    private fun fail(code: String) = JSONObject().put("status", "F").put("code", code).put("message", "failed $code")

    /** Captures what a plain SMC call reports. */
    private inner class Capture : ApiCallback {
        var success: Any? = null
        var error: ApiError? = null
        override fun onSuccess(obj: Any?, isCachedResult: Boolean) { success = obj }
        override fun onFail() {}
        override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) { error = apiError }
    }

    private fun call(action: String): Capture {
        val capture = Capture()
        BirdieSpecific.call(app, activity, hashMapOf("action" to action), capture)
        // Waits for either outcome. The no-argument onFail() sets neither field, so a call that
        // ends there fails on the await timeout.
        await { capture.success != null || capture.error != null }
        return capture
    }

    @Test
    fun accountQueryReachesOnSuccessWithTheParsedAccount() {
        // The reply holds a single line; its fields are expected on AccountInfo, and the server
        // date on the application.
        replies[BirdieSpecific.ACCTQUERY] = ok("server_date" to "2024-05-01 10:00:00",
            "lines" to org.json.JSONArray().put(JSONObject().put("id_type", "I").put("msisdn", "51234567")
                .put("status", "active").put("autopay", "Y").put("ticket_giftcard", "2")))
        var result: Any? = null
        LoginApiRequest.refreshAccount2(app, activity, object : CommonCallback {
            override fun onSuccess(obj: Any?) { result = obj }
        })
        await { result != null }

        // The body recorded under the action name, used to check the envelope: env at the top
        // level, and the session and device id inside data.
        val sent = JSONObject(String(received.getValue(BirdieSpecific.ACCTQUERY)))
        assertEquals("PROD", sent.getString("env"))
        assertEquals("SESSION1", sent.getJSONObject("data").getString("session"))
        assertEquals("DEVICE1", sent.getJSONObject("data").getString("device_id"))
        val info = app.accountInfo!!
        assertEquals("51234567", info.msisdn)
        assertTrue(info.isAutoPay)
        // ticket_giftcard, sent as the string "2", comes back as the integer value of the GiftCard
        // ticket group.
        assertEquals(2, info.getTicketFromGroup(AccountInfo.TicketGroup.GiftCard)!!.value)
        assertEquals("2024-05-01 10:00:00", app.serverDate)
        // The line's id_type is also written to shared preferences.
        assertEquals("I", SpData.getIdType(app))
    }

    @Test
    fun failuresReachTheErrorPathWithTheirType() {
        replies[BirdieSpecific.DASHBOARD] = fail("2")
        // Failure code 2 is typed as a data format or validation error, is flagged as coming from
        // SMC, and keeps its code and action.
        call(BirdieSpecific.DASHBOARD).error!!.let {
            assertTrue(it.isFromSmc)
            assertEquals(AppError.Type.DATA_FORMAT_OR_VALIDATION, it.error.type)
            assertEquals("2", it.statusCode)
            assertEquals(BirdieSpecific.DASHBOARD, it.action)
        }

        // code 133: the "not allowed" error ApiCallback shows with the cut-over date
        replies[BirdieSpecific.UPDPNBOLTON] = fail("133")
        // The error message is a string array resource, so it is compared by resource id.
        call(BirdieSpecific.UPDPNBOLTON).error!!.let {
            assertEquals(AppError.Type.MONTHLY_TOP_UP_ERROR, it.error.type)
            assertEquals(R.array.error_133_not_allow, it.error.errorMessage)
        }

        // a warning 137 counts as success, a reply for another request does not
        replies[BirdieSpecific.BILLDETAIL] = JSONObject().put("status", "W").put("code", "137").put("amount", "1")
        // The whole reply object reaches onSuccess, so its extra amount field can be read back.
        assertEquals("1", (call(BirdieSpecific.BILLDETAIL).success as JSONObject).getString("amount"))
        // ok() puts the given request_id over nothing, so the handler keeps "other" instead of
        // echoing the real id.
        replies[BirdieSpecific.MGMINFO] = ok("request_id" to "other")
        assertEquals(AppError.Type.REQUEST_ID_NOT_MATCH, call(BirdieSpecific.MGMINFO).error!!.error.type)

        // a reply without its code, and a page where JSON was asked for, still reach the error path
        replies[BirdieSpecific.DASHBOARD] = JSONObject().put("status", "F")
        // Status F with no code field is typed as a general API error.
        assertEquals(AppError.Type.API_ERROR, call(BirdieSpecific.DASHBOARD).error!!.error.type)
        val page = Capture()
        // NormalApi takes a full URL instead of an action, and busy.html reaches the handler's
        // HTML branch.
        NormalApi.call(NormalApiData().also { it.app = app; it.activity = activity; it.url = API.baseUrl + "busy.html" }, page)
        await { page.error != null }
        assertEquals(AppError.Type.API_ERROR, page.error!!.error.type)
    }

    @Test
    fun expiredSessionIsClearedAndReported() {
        replies[BirdieSpecific.CHKSESSION] = fail("101")
        // A referral code is stored first, so the test can see that the expiry clears it too.
        SpData.setReferralCode(app, "REF1")
        var expired = false
        LoginApiRequest.checkSession(app, activity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {}
            override fun onSuccessButFailResult(obj: Any?) { expired = true }
        })
        // Code 101 from the session check ends on onSuccessButFailResult, not on an error
        // callback.
        await { expired }
        assertEquals("", SpData.getSession(app))
        assertEquals("", SpData.getReferralCode(app))
    }

    @Test
    fun documentUploadSendsTheFileAndReturnsItsPath() {
        // A small file in the app's cache directory, whose bytes are then searched for in the
        // multipart body.
        val file = File(app.cacheDir, "receipt.png").apply { writeBytes("PNGDATA-12345".toByteArray()) }
        var path: Any? = null
        // The user id passed here must appear below as its own form field.
        VolleyMultipartRequest.uploadDocument(app, activity, file, true, object : CommonCallback {
            override fun onSuccess(obj: Any?) { path = obj }
        }, "USER9")
        await { path != null }

        assertEquals("upload/2024/abc.png", path)
        // Decoded as ISO-8859-1 so that every byte maps to one character and the raw multipart
        // text can be searched.
        val body = String(received.getValue("/app/sim/uploadFile.do"), Charsets.ISO_8859_1)
        assertTrue(body.contains("filename=\"receipt.png\""))
        assertTrue(body.contains("PNGDATA-12345"))
        // A multipart part puts a blank line (CRLF CRLF) between its headers and its value, so
        // this matches the field's exact value.
        assertTrue(body.contains("name=\"userId\"\r\n\r\nUSER9"))
        // The session stored in setUp is also sent as its own form field.
        assertTrue(body.contains("name=\"session\"\r\n\r\nSESSION1"))
    }
}
