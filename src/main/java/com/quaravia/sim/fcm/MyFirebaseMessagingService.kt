/*
 * Turns Firebase Cloud Messaging data payloads into system notifications that reopen MainActivity
 * with the parsed message attached. onMessageReceived hands each RemoteMessage to parseData, which
 * reads the "type" key and, for "go" messages, maps the lowercased "typeValue" onto a goType
 * string. sendNotification then picks a title and text, wraps the RemotePushData in a one-shot
 * PendingIntent and posts it on the "birdieFcmId" channel. The activity reads that object back
 * with getRemotePushData and can clear it with removePushData. Parsing also writes shared
 * application state: the language and the dashboard refresh flag.
 */
package com.quaravia.sim.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Locale
import java.util.Random

import compat.NotificationChannelFactory
import compat.NotificationChannelSetup

/**
 * Receives FCM messages and token refreshes; the companion object holds helpers that read and
 * clear the extra this service attaches to its intents.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Tag for the ALog calls in onMessageReceived and parseData; the token and notification
         * logs use "FCM" instead.
         */
        private val TAG = "MyFcmListenerService"

        // For other Activity to handle the notification message
        fun getRemotePushData(intent: Intent?): RemotePushData? {
            // Both a missing extra and one of another type end up as null: casting a null or
            // mismatched value throws, and the catch turns any exception into null instead of
            // passing it to the caller.
            return if (intent == null) null else try {
                intent.getSerializableExtra("FCM_REMOTE_PUSH_DATA") as RemotePushData
            } catch (e: Exception) {
                null
            }
        }

        fun removePushData(intent: Intent?) {
            if (intent != null) {
                try {
                    // After this, a second getRemotePushData on the same intent returns null; a
                    // null intent is ignored and any exception is swallowed.
                    intent.removeExtra("FCM_REMOTE_PUSH_DATA")
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Same notification path as the instance sendNotification below, callable without a
         * service instance; the intent is built from MainActivity.mthis, while c supplies the
         * builder, resources and NotificationManager.
         */
        fun sendNotification(data: RemotePushData, c: Context) {
            val title: String
            val content: String
            // Types come from parseData: 1 is "go", 2 is "receiveData", 3 is "inAppBrowser". Only
            // TYPE_OPEN_APP may post without a message, with "" as text; every other case returns
            // without posting when its text is null, and any other type posts nothing.
            if (data.type == 1) {
                title = data.title
                content = if (data.goType == "TYPE_OPEN_APP") {
                    when(data.fcmContent!=null){
                        true -> {
                            data.fcmContent!!
                        }false ->{
                            ""
                        }
                    }
                } else {
                    data.fcmContent?:return
                }
            } else if (data.type == 2) {
                title = data.title
                content = data.receiveMessage?:return
            } else if (data.type == 3) {
                title = data.title
                content = data.receiveMessage?:return
            } else {
                return
            }
            // The random value in 0..4,999,999 serves as both the notification id and the
            // PendingIntent request code, so each post normally gets its own pending intent and
            // extras; two posts that draw the same value share an id.
            val notifyId = Random().nextInt(5000000)

            // Create an explicit intent for an Activity in your app
            val intent = Intent(MainActivity.mthis, MainActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers
            // this intent to it instead of starting another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("FCM_BROADCAST_TYPE", "FCM_MESSAGE_RECEIVED")
            // getRemotePushData reads this extra back under the same key, so the two keys must
            // stay identical.
            intent.putExtra("FCM_REMOTE_PUSH_DATA", data)
            val notificationBuilder = NotificationCompat.Builder(c)
            notificationBuilder.setSmallIcon(R.mipmap.notification_icon_birdielogo)
            // FLAG_ONE_SHOT lets the pending intent fire once; FLAG_IMMUTABLE states the
            // mutability that Android 12 and later require for a PendingIntent.
            val pendingIntent = PendingIntent.getActivity(c, notifyId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            notificationBuilder.setContentIntent(pendingIntent)
            val icon = BitmapFactory.decodeResource(c.resources, R.mipmap.app_icon)
            notificationBuilder.setLargeIcon(icon)
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(content)
            // BigTextStyle repeats the content so a long message expands instead of being cut to
            // one line.
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle()
                    .bigText(content))
            notificationBuilder.setAutoCancel(true)
            val notificationManager = c.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android 8.0 (API 26); older versions post
            // without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "birdieFcmId"
                val channel = notificationManager.getNotificationChannel(channelId)
                // The channel is built only when absent, so its name is the title of whichever
                // notification first reaches this point, and later posts reuse it as created.
                if (channel == null) {
                    NotificationChannelSetup.prepare()
                    val mChannel = NotificationChannelFactory.create(channelId, title, NotificationManager.IMPORTANCE_DEFAULT)
                    mChannel.enableVibration(false)
                    mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    notificationManager.createNotificationChannel(mChannel)
                }
                notificationBuilder.setChannelId(channelId)
            }
            // Posting under a fresh random id keeps earlier notifications visible instead of
            // replacing them.
            notificationManager.notify(notifyId, notificationBuilder.build())
        }
    }

    /**
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        ALog.d(TAG, "onMessageReceived from (" + remoteMessage.from + ")")

        // Only the data map is parsed below; a notification part of the message is not read by
        // this service.
        ALog.d(TAG, "Message data payload 1: " + remoteMessage.data)
        // parseData catches errors in its body and still returns an object, so a notification is
        // attempted for each message and sendNotification decides from the parsed fields whether
        // anything is shown.
        sendNotification(parseData(remoteMessage), this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ALog.d("FCM", "FCM token updated")
        // The refreshed token is persisted so it can be read later from SpData, and the server
        // learns it for this device (skipped until the device has an id).
        SpData.setFcmToken(this, token)
        val bd = application as BirdieApplication
        // An empty stored mobile number is sent as null through ifEmpty, together with the current
        // bd.lang.
        NormalApiRequest.updateDevice(bd, null, SpData.getMobileNumber(this).ifEmpty { null }, bd.lang)
    }

    /**
     * Fills a fresh RemotePushData from the data map; an exception inside the outer try is logged
     * and the object is returned with whatever fields were set before it.
     */
    private fun parseData(remoteMessage: RemoteMessage): RemotePushData {
        val bd = application as BirdieApplication
        val remotePushData = RemotePushData()
        try {
            val type = remoteMessage.data["type"]
            try {
                // msgId is copied as is and is null when the key is absent.
                remotePushData.msgId = remoteMessage.data["msgId"]
            } catch (e: Exception) {
                remotePushData.msgId = null
                e.printStackTrace()
            }
            // Refreshes the application-wide language from SpData on every message, before any
            // branch, even when "type" is missing.
            bd.lang = SpData.getLanguage(this)
            // A missing or unrecognised "type" leaves type and the other fields at
            // RemotePushData's defaults, and sendNotification decides from those.
            if (type != null) when (type) {
                "go" -> {
                    remotePushData.type = 1
                    // Lowercasing with Locale.ROOT keeps matching independent of device locale, so
                    // each comparison below sees a lowercase value and the first matching branch
                    // wins. Example: typeValue "MyPlan" becomes "myplan" and gives TYPE_MY_PLAN.
                    val goTo = (remoteMessage.data["typeValue"] as String?)?.lowercase(Locale.ROOT)
                    val fcmContent = remoteMessage.data["message"]
                    // An unmatched typeValue leaves goType and fcmContent at their defaults while
                    // type is already 1.
                    if (goTo == subscribe) {
                        remotePushData.goType = "TYPE_SUBSCRIBE"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == getEmail) {
                        remotePushData.goType = "TYPE_GET_EMAIL"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == pushSetting) {
                        remotePushData.goType = "TYPE_PUSH_SETTING"
                        remotePushData.fcmContent = fcmContent
                    }
                         else if (goTo == giftbox) {
                        remotePushData.goType = "TYPE_GIFTBOX"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == lostSim) {
                        remotePushData.goType = "TYPE_LOST_SIM"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == whatsNew) {
                        remotePushData.goType = "TYPE_WHAT_NEW"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == billDetail) {
                        remotePushData.goType = "TYPE_BILL_PAGE"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == openApp) {
                        remotePushData.goType = "TYPE_OPEN_APP"
                        remotePushData.fcmContent = fcmContent
                    } else  if (goTo == dashboard) {
                        remotePushData.goType = "TYPE_DASHBOARD"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == freeToPaid) {
                        remotePushData.goType = "TYPE_FREE_TO_PAID"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == myplan) {
                        remotePushData.goType = "TYPE_MY_PLAN"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == rewards) {
                        remotePushData.goType = "TYPE_REWARD"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == forum) {
                        remotePushData.goType = "TYPE_FORUM"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == dashboardPass) {
                        remotePushData.goType = "TYPE_DASHBOARD_PASS"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == dashboardVoice) {
                        remotePushData.goType = "TYPE_DASHBOARD_VOICE"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == monthTopup) {
                        remotePushData.goType = "TYPE_MONTHLY_TOPUP"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == changePlan) {
                        remotePushData.goType = "TYPE_CHANGE_PLAN"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == cashout) {
                        remotePushData.goType = "TYPE_CASHOUT"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == p2p) {
                        remotePushData.goType = "TYPE_P2P"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == topUp) {
                        remotePushData.goType = "TYPE_TOPUP"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == myPayment) {
                        remotePushData.goType = "TYPE_MY_PAYMENT"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == login) {
                        remotePushData.goType = "TYPE_LOGIN"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == loginDashboard || goTo == loginDashboard.lowercase(Locale.ROOT)) {
                        remotePushData.goType = "TYPE_LOGIN_DASHBOARD"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == mgm) {
                        remotePushData.goType = "TYPE_MGM"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == msgus) {
                        remotePushData.goType = "TYPE_MSGUS"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == hotfaq) {
                        remotePushData.goType = "TYPE_HOTFAQ"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == CONewUserDetail || goTo == CONewUserDetail.lowercase(Locale.ROOT)) {
                        remotePushData.goType = "TYPE_CO_NEWUSER"
                        remotePushData.fcmContent = fcmContent
                    } else if (goTo == COOriUserDetail || goTo == COOriUserDetail.lowercase(Locale.ROOT)) {
                        remotePushData.goType = "TYPE_CO_OWNER"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == miniapp) {
                        remotePushData.goType = "TYPE_MINIAPP"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == undoterm) {
                        remotePushData.goType = "TYPE_CANCEL_TERMINATION"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == rnrretry) {
                        remotePushData.goType = "TYPE_RNR_RETRY"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == rnreKYCIntro) {
                        remotePushData.goType = "TYPE_RNR_eKYCIntro"
                        remotePushData.fcmContent = fcmContent
                    }else if (goTo == daypassUpgradeForToday.lowercase(Locale.getDefault())) {
                        remotePushData.goType = "TYPE_daypassUpgradeForToday"
                        remotePushData.fcmContent = fcmContent
                    }else if (goTo == rnreKYCIntro.lowercase()) {
                        remotePushData.goType = "TYPE_RNR_eKYCIntro"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == goUrlInApp.lowercase()) {
                        // URL destinations also carry "urlEn" and "urlZh"; absent keys become "",
                        // so goUrlEn and goUrlZh hold strings after this branch.
                        remotePushData.goType = "TYPE_goUrlInApp"
                        remotePushData.fcmContent = fcmContent
                        var urlEn = remoteMessage.data["urlEn"] as String?
                        if (urlEn == null)
                            urlEn = ""
                        var urlZh = remoteMessage.data["urlZh"] as String?
                        if (urlZh == null)
                            urlZh = ""
                        remotePushData.goUrlEn = urlEn
                        remotePushData.goUrlZh = urlZh
                    }
                    else if (goTo == dayPassInApp.lowercase()) {
                        remotePushData.goType = "TYPE_dayPassInApp"
                        remotePushData.fcmContent = fcmContent
                        var urlEn = remoteMessage.data["urlEn"] as String?
                        if (urlEn == null)
                            urlEn = ""
                        var urlZh = remoteMessage.data["urlZh"] as String?
                        if (urlZh == null)
                            urlZh = ""
                        remotePushData.goUrlEn = urlEn
                        remotePushData.goUrlZh = urlZh
                    }
                    else if (goTo == rnreKYC) {
                        remotePushData.goType = "TYPE_RNR_eKYC"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == rnreKYC.lowercase(Locale.ROOT)) {
                        remotePushData.goType = "TYPE_RNR_eKYC"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == goUrl.lowercase(Locale.ROOT)) {
                        remotePushData.goType = "TYPE_goUrl"
                        remotePushData.fcmContent = fcmContent
                        var urlEn = remoteMessage.data["urlEn"] as String?
                        if (urlEn == null)
                            urlEn = ""
                        var urlZh = remoteMessage.data["urlZh"] as String?
                        if (urlZh == null)
                            urlZh = ""
                        remotePushData.goUrlEn = urlEn
                        remotePushData.goUrlZh = urlZh
                    }
                    else if (goTo == bill2) {
                        // Equality rather than prefix matching: "bill" matches only itself, so
                        // "billdetail" has already mapped to TYPE_BILL_PAGE.
                        remotePushData.goType = "TYPE_bill2"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == dayPassDestination) {
                        remotePushData.goType = "TYPE_dayPassDestination"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == dayPassDestination.lowercase(Locale.ROOT)) {
                        remotePushData.goType = "TYPE_dayPassDestination"
                        remotePushData.fcmContent = fcmContent
                    }else if (goTo == dayPassOverview) {
                        remotePushData.goType = "TYPE_dayPassOverview"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == dayPassOverview.lowercase(Locale.ROOT)) {
                        remotePushData.goType = "TYPE_dayPassOverview"
                        remotePushData.fcmContent = fcmContent
                    }
                    else if (goTo == game) {
                        remotePushData.goType = "TYPE_game"
                        remotePushData.fcmContent = fcmContent
                    }
                }
                "receiveData" -> {
                    remotePushData.type = 2
                    remotePushData.receiveMessage = remoteMessage.data["message"]

                    // A "receiveData" push marks the cached dashboard info for refresh; nothing is
                    // marked while dashBoardInfo is null.
                    if (bd.dashBoardInfo != null) {
                        bd.dashBoardInfo!!.needRefresh = true
                    }
                }
                "inAppBrowser" -> {
                    // The link comes from "typeValue" and, when that is missing or empty, from
                    // "url"; the result passes through CommonTools.fromHtml, is converted to a
                    // string and trimmed before being stored.
                    var inAppBrowserUrl = remoteMessage.data["typeValue"] as String?
                    if (inAppBrowserUrl == null || inAppBrowserUrl == "") {
                        inAppBrowserUrl = remoteMessage.data["url"] as String?
                    }
                    inAppBrowserUrl = (CommonTools.fromHtml(inAppBrowserUrl)).toString().trim()
                    // type is set only after the URL step, so an exception from fromHtml leaves
                    // type at its default and the catch below returns the object without it.
                    remotePushData.type = 3
                    remotePushData.inAppBrowserUrl = inAppBrowserUrl
                    remotePushData.receiveMessage = remoteMessage.data["message"]
                }
            }
        } catch (e: Exception) {
            // Each parse error ends here; the partly filled object is still returned to
            // onMessageReceived and handed to sendNotification.
            ALog.d(TAG, "Error parsing FCM")
            e.printStackTrace()
        }
        return remotePushData
    }

    /**
     * Same rules as the companion sendNotification, but it logs the parsed fields and builds the
     * intent from the service itself; onMessageReceived reaches this one because a member wins
     * over a companion function with the same signature.
     */
    private fun sendNotification(data: RemotePushData, c: Context) {
        ALog.d("FCM", "sendNotification..." + data.type + ", " + data.goType + "..." + data.fcmContent)
        val title: String
        val content: String
        if (data.type == 1) {
            title = data.title
            content = if (data.goType == "TYPE_OPEN_APP") {
                when(data.fcmContent!=null){
                    true -> {
                        data.fcmContent!!
                    }false ->{
                        ""
                    }
                }
            } else {
                data.fcmContent?:return
            }
        } else if (data.type == 2) {
            title = data.title
            // A "receiveData" push without "message" still sets the dashboard flag in parseData
            // but shows nothing.
            content = data.receiveMessage?:return
        } else if (data.type == 3) {
            title = data.title
            // An "inAppBrowser" push likewise needs "message" to post.
            content = data.receiveMessage?:return
        } else {
            return
        }
        ALog.d("FCM", "create notif.")
        val notifyId = Random().nextInt(5000000)

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("FCM_BROADCAST_TYPE", "FCM_MESSAGE_RECEIVED")
        intent.putExtra("FCM_REMOTE_PUSH_DATA", data)
        val notificationBuilder = NotificationCompat.Builder(c)
        notificationBuilder.setSmallIcon(R.mipmap.notification_icon_birdielogo)
        val pendingIntent = PendingIntent.getActivity(c, notifyId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        notificationBuilder.setContentIntent(pendingIntent)
        val icon = BitmapFactory.decodeResource(c.resources, R.mipmap.app_icon)
        notificationBuilder.setLargeIcon(icon)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(content)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(content))
        notificationBuilder.setAutoCancel(true)
        val notificationManager = c.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "birdieFcmId"
            val channel = notificationManager.getNotificationChannel(channelId)
            // Whichever sendNotification first posts on Android 8.0 or later creates the shared
            // channel, named with that notification's title.
            if (channel == null) {
                NotificationChannelSetup.prepare()
                val mChannel = NotificationChannelFactory.create(channelId, title, NotificationManager.IMPORTANCE_DEFAULT)
                mChannel.enableVibration(false)
                mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationManager.createNotificationChannel(mChannel)
            }
            notificationBuilder.setChannelId(channelId)
        }
        notificationManager.notify(notifyId, notificationBuilder.build())
    }

    /**
     * Route names compared against the lowercased typeValue in parseData; all-lowercase constants
     * match directly.
     */
    private val subscribe = "subscribe"
    private val getEmail = "getemail"
    private val pushSetting = "pushsetting"
    private val lostSim = "lostsim"
    private val whatsNew = "whatsnew"
    private val billDetail = "billdetail"
    private val openApp = "openapp"
    private val dashboard = "dashboard"
    private val freeToPaid = "freetopaid"
    private val myplan = "myplan"
    private val rewards = "rewards"
    private val forum = "forum"
    private val giftbox = "giftbox"
    private val dashboardPass = "dashboardpass"
    private val dashboardVoice = "dashboardvoice"
    private val monthTopup = "mthtopup"
    private val changePlan = "changeplan"
    private val cashout = "cashout"
    private val p2p = "p2p"
    private val topUp = "topup"
    private val myPayment = "mypayment"
    private val fbMigrate = "fbMigrate"
    private val login = "login"
    /**
     * Mixed-case constants like this one and those below match only through their lowercased form
     * in parseData.
     */
    private val loginDashboard = "loginDashboard"
    private val mgm = "mgm"
    private val msgus = "msgus"
    private val hotfaq = "hotfaq"
    private val CONewUserDetail = "CONewUserDetail"
    private val COOriUserDetail = "COOriUserDetail"
    private val miniapp = "miniapp"
    private val undoterm = "undoterm"
    private val rnrretry = "rnrretry"
    private val rnreKYCIntro = "RNReKYCIntro"
    private val daypassUpgradeForToday = "daypassUpgradeForToday"
    private val rnreKYC = "RNReKYC"
    private val goUrl = "goUrl"
    private val goUrlInApp = "goUrlInApp"
    private val dayPassInApp = "dayPassInApp"
    private val bill2 = "bill"
    private val dayPassDestination = "dayPassDestination"
    private val dayPassOverview = "dayPassOverview"
    private val game = "game"
}
