/*
 * Keeps process-wide state for the app in one Application object: the chosen language,
 * server-supplied settings and texts, and cached API results shared by the screens. onCreate
 * stores the instance in mThis so that app() and ServerString can reach it, then reads the saved
 * or system language and the app version. A half-hour restartRunnable, started and cancelled by
 * callers, marks that a refresh is needed and drops the cached dashboard. clearTemporaryData
 * resets the cached session data.
 */
package com.quaravia.sim

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log

import androidx.multidex.MultiDex

import com.zalsalia.Config
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.Bill
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DashboardInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPass
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DisconnectQuery
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.LineInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.PlanDesc
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.ContactInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.TransferHistory
import com.quaravia.sim.birdieNetwork.ApiDataType.Login.Banner
import com.quaravia.sim.birdieNetwork.ApiDataType.Notification.NotificationInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.Rewards.MgmInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.CreditCardInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AvailablePlan
import com.quaravia.sim.fcm.HmsHandler

import java.nio.charset.Charset
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Set first thing in onCreate; reading it through app() or ServerString.toString before then
 * throws UninitializedPropertyAccessException.
 */
lateinit var mThis : BirdieApplication

/** The running application, for code that holds no context. */
fun app(): BirdieApplication = mThis

class BirdieApplication : Application() {

    /**
     * Language codes; lang holds one of these once setLanguage has run, and getTextByLang and
     * ServerString.toString compare against them.
     */
    val LANG_EN_HK = "en-hk"
    val LANG_ZH_HK = "zh-hk"

    var bannerList : ArrayList<Banner>? = null
    /**
     * Filled by setLanguage during onCreate, from the saved preference or the system locale.
     */
    lateinit var lang : String
    lateinit var verStr : String
    var currentPlanCode:String = ""
    var accountType: AccountType = AccountType.PAID
    var receiveDataMessage: String? = null
    var notificationList: ArrayList<NotificationInfo>? = null

    var isPromoteOn: Boolean = false
    var isSystemOutage : Boolean = false
    var deeplinkLoginUrl: String = ""
    var showingWebUrl: String = "xxx"
    var needBgFgRefresh = false
    var clearWebHistoryWhenFinishLoading: String = ""

    var inBackground = false
    var backFromBackground = false
    var skipNextResume = false
    var isEnableIddFunc = false
    var waitingPaymentConfirmation = false
    /** The screen the dashboard opens next once its no-line notice is shown (MainActivity.sendExpDashboardIntent). */
    var expDashboardNextIntent: Intent? = null
    var isNavToNoLinePendingDialogNeeded = false
    var travelEntryInSubscription: Boolean = false
    var daypassConfig: JSONObject? = null
    var stampPromptConfig: JSONObject? = null
    var gameMenuConfig: JSONObject? = null
    var dashboardBannerConfig: JSONObject? = null
    var slideBannerConfig: JSONObject? = null
    var whatsappConfig: JSONObject? = null
    var changeOwnershipNewUserExist = false
    var changeOwnershipOwnerExist = false
    var loginGameInfo: JSONObject? = null
    var ekycLoginRedirectConfig: JSONArray? = null
    var ekycBannerRedirectConfig: JSONArray? = null
    var slideBannerList: JSONArray? = null

    var systemOutageUrlEn : String = ""
    var systemOutageUrlZh : String = ""
    var systemOutageMsgEn : String = ""
    var systemOutageMsgZh : String = ""
    var systemOutageButtonEn : String = ""
    var systemOutageButtonZh : String = ""

    var smsHintEn : String = ""
    var smsHintZh : String = ""

    /**
     * Server-supplied texts in both languages; printing one yields the text for the current lang.
     */
    var error133General: ServerString = ServerString()
    var error133Topup: ServerString = ServerString()
    var error133P2P: ServerString = ServerString()
    var roamingVoiceRemarks: ServerString = ServerString()


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the application,
     * which is the main thread, so restartRunnable runs there.
     */
    private val handler = Handler()
    /**
     * Runs once the delay from startRestartRunnable has passed; clearing dashBoardInfo means the
     * dashboard must be fetched again.
     */
    val restartRunnable = Runnable {
        ALog.d("lifecycle", "needBgFgRefresh = true")
        needBgFgRefresh = true
        dashBoardInfo = null
    }

    var promotionAvailable = ArrayList<String>()
    var chatbotButtonEnabled = false

    /**
     * Uses the app's current lang.
     */
    fun getTextByLang(resId: Int): String {
        return getTextByLang(resId, null)
    }

    /**
     * resId must name a string array with English at item 0 and Chinese at item 1, so for "zh-hk"
     * item 1 is returned. A given apiLang overrides lang, a zero id returns an empty string, and
     * any other code returns a fixed message.
     */
    fun getTextByLang(resId: Int, apiLang: String? = null): String {
        if (resId == 0) return ""
        if (apiLang != null) {
            if (apiLang == LANG_EN_HK) return  resources.getStringArray(resId).get(0)
            if (apiLang == LANG_ZH_HK) return  resources.getStringArray(resId).get(1)
            return "You don't have this language"
        }
        if (lang == LANG_EN_HK) return  resources.getStringArray(resId).get(0)
        else if (lang == LANG_ZH_HK) return  resources.getStringArray(resId).get(1)
        else {
            return "You don't have this language"
        }
    }

    var serverDate = ""
    var allPlansInfo: JSONArray? = null
    var allDaypassList = ArrayList<DayPass>()
    var pendingInfo: JSONObject? = null
    class ServerString() {
        var zh: String = ""
        var en: String = ""

        override fun toString(): String {
            // Any lang other than zh-hk yields the English text.
            if (mThis.lang == mThis.LANG_ZH_HK) return zh
            else return en
        }

        /**
         * Missing keys give empty strings. Each value is turned into ISO-8859-1 bytes and decoded
         * as UTF-8, which rebuilds text whose UTF-8 bytes were read as one char per byte.
         */
        constructor(json: JSONObject) : this() {
            zh = String(json.optString("zh", "").toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
            en = String(json.optString("en", "").toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
        }
    }

    /**
     * Scans allPlansInfo in order and returns the first plan whose monthPlanCode equals planCode.
     * A null or empty code, or no loaded plan list, returns null. Each entry must be an object
     * with monthPlanCode, because get throws when the key is missing.
     */
    fun getPlanInfo(planCode: String?): JSONObject? {
        if (planCode == null || planCode == "") return null
        if (allPlansInfo == null) return null
        // The length check skips the loop when the array is empty.
        if (allPlansInfo!!.length() - 1 >= 0) for (i in 0 until allPlansInfo!!.length()) {
            val plan = allPlansInfo!!.optJSONObject(i)
            // get returns an Object, so only a String value equal to planCode matches.
            if (plan.get("monthPlanCode") == planCode) return plan
        }
        return null
    }

    var citiBannerUrl : String = ""
    var citiBannerImageZh : String = ""
    var citiBannerImageEn : String = ""
    var citiBannerEnabled: Boolean = false

    /******* Temporary Data **********/
    var rnrBringMsisdn = true
    var changeOwnershipNewUserStatus = ""
    var changeOwnershipOwnerStatus = "APM"
    var contactList : ArrayList<ContactInfo>? = null
    var lineInfo : ArrayList<LineInfo>? = null
    var dashBoardInfo : DashboardInfo? = null
    var planDesc : PlanDesc? = null
    var mgmInfo : MgmInfo? = null
    var availablePlan: AvailablePlan? = null
    var accountInfo: AccountInfo? = null
    var transferHistory: TransferHistory? = null
    var creditCardInfo: CreditCardInfo? = null
    var billInfo : Bill? = null
    var disconnectQuery: DisconnectQuery? = null
    var pairedDeliveryStatusJson: JSONObject? = null
    var deliveryStatusJson: JSONObject? = null
    var suspendpayPaidDate = ""

    /**
     * Puts the cached session data back to its starting values; changeOwnershipOwnerStatus returns
     * to "APM", its declared default. planDesc, mgmInfo and the server configs are kept.
     */
    fun clearTemporaryData() {
        ALog.d("TTTTTTT", "clearTemporaryData")
        bannerList = null
        receiveDataMessage = null
        lineInfo = null
        dashBoardInfo = null
        availablePlan = null
        accountInfo = null
        contactList = null
        notificationList = null
        loginGameInfo = null
        transferHistory = null
        creditCardInfo = null
        billInfo = null
        disconnectQuery = null
        backFromBackground = false
        pendingInfo = null
        changeOwnershipNewUserExist = false
        changeOwnershipOwnerExist = false
        changeOwnershipNewUserStatus = ""
        changeOwnershipOwnerStatus = "APM"
        pairedDeliveryStatusJson = null
        deliveryStatusJson = null
        suspendpayPaidDate = ""
    }
    /******* Temporary Data **********/

    override fun onCreate() {
        // Assigned before super.onCreate and initializeApp so that anything they reach can already
        // use app().
        mThis = this
        super.onCreate()
        initializeApp()
        // Referencing Config forces its object to be initialized
        val config = Config
    }

    /**
     * Drops a pending restartRunnable post, so the cached dashboard survives if this is called
     * before the delay ends.
     */
    fun cancelRestartRunnable() {
        handler.removeCallbacks(restartRunnable)
    }

    fun startRestartRunnable() {
        // 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes. Posting again without cancelling
        // queues a second run.
        handler.postDelayed(restartRunnable, (1000 * 60 * 30).toLong())
    }

    private fun initializeApp() {
        Log.d("T-performance", "App - initializeApp")
        clearDbReference()
        Log.d("T-performance", "App - clearDbReference")
        openDB()
        Log.d("T-performance", "App - openDB")
        setLanguage()
        Log.d("T-performance", "App - setLanguage")
        // Uses an empty string when the package reports no versionName.
        verStr = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        backFromBackground = false
    }

    private fun clearDbReference() {
    }

    private fun openDB(key: String = "DB_KEY_PLACEHOLDER") {
    }

    private fun setLanguage() {

        var sp = SpData
        // An empty result is treated as no saved choice.
        lang = sp.getLanguage(this)
        if (lang == "") {
            // displayLanguage is the language name in the default locale, so a Chinese locale
            // gives "中文"; every other language falls back to English.
            val sysLang = Locale.getDefault().displayLanguage.toString()
            ALog.d("language", ("system default lang = " + sysLang))
            if (sysLang == "中文") lang = LANG_ZH_HK
            else lang = LANG_EN_HK
            // Saved so that later starts read it directly and skip the locale check.
            sp.setLanguage(this, lang)
        }
    }


    /**
     * Not called from onCreate, so HMS setup happens only where a caller asks for it.
     */
    fun initHuawei() {
        HmsHandler.initHuawei(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing MultiDex here loads the secondary dex files before onCreate and any class in
        // them is used.
        MultiDex.install(this)
    }

}
