/*
 * Builds every server address the app opens or calls by joining strings onto entry paths that are
 * recomputed on each access, so nothing is cached. Plain config and .do addresses take no
 * arguments. Page addresses append lang(app), and values from callers or stored preferences go
 * through enc before they reach a query. Card and Octopus entry pages share one template,
 * paymentPage, and result pages share Payment.getReturnUrl, which the payment listeners load.
 * apiCodes numbers each SMC action, file name and confirm action by its list position for debug
 * codes.
 */
package com.quaravia.sim.birdieNetwork.Common

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.BuildConfig
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.IddHighUsage
import java.net.URLEncoder

/**
 * Every address of the app's own server. All of them derive from [baseUrl], read on each use from
 * the system property "app.server.url" (ending with "/"), so a run or a test can point the app at
 * another server before the first request.
 *
 * Layout under the base (paths the code does not name are chosen here):
 * - app/<PROD_SERVER_SUB_PATH>/jsp/       JSP entry: the SMC action API [SMC_API], payRsp/..., pages
 * - app/<PROD_SERVER_SUB_PATH>/config/    static JSON and HTML files (GET)
 * - app/<PROD_SERVER_SUB_PATH>/           the .do endpoints (GET/POST) and [uploadFile]
 * - travel/                               the travel web app and its API
 * - miniprogram/                          the mini-program container's start page
 */
object API {
    /**
     * This is the only segment between "app/" and each entry suffix, so changing it moves the JSP,
     * config and .do entries together, but not the travel or miniprogram paths.
     */
    const val PROD_SERVER_SUB_PATH = "sim"

    val baseUrl: String
        get() = System.getProperty("app.server.url", "http://127.0.0.1:8080/")

    /**
     * It is public because callers resolve relative paths such as SMC_API against it.
     */
    val birdieServerJspEntry: String
        get() = baseUrl + "app/" + PROD_SERVER_SUB_PATH + "/jsp/"

    /**
     * Static JSON, HTML and PDF files below are all built on this entry.
     */
    private val configEntry: String
        get() = baseUrl + "app/" + PROD_SERVER_SUB_PATH + "/config/"

    /**
     * The .do endpoints sit directly under the sub path, one level above jsp/ and config/.
     */
    private val doEntry: String
        get() = baseUrl + "app/" + PROD_SERVER_SUB_PATH + "/"

    /**
     * This entry sits directly under baseUrl, outside the app/sim tree.
     */
    private val travelEntry: String
        get() = baseUrl + "travel/"

    /** The SMC action API (BirdieSpecific.call), relative to [birdieServerJspEntry]: JSON POST of {data:{action,...}, env}. */
    const val SMC_API = "smc/api.jsp"

    /**
     * Multipart upload (VolleyMultipartRequest): fields type (profile_pic, id_image, feedback or
     * document), session, deviceId, mobileInfoId, userId, and the file part "file"; answers
     * {status:"S", code:"0", path} (JSON, any other status/code is a failure with "message").
     */
    val uploadFile: String
        get() = doEntry + "uploadFile.do"

    /** Action labels of the two version checks (NormalApiData.action). */
    const val birdie_android_version = "birdie_android_version"
    /**
     * Both labels appear in apiCodes, so their debug numbers depend on list position, and
     * inserting an entry earlier in that list shifts every later number.
     */
    const val birdie_android_priority = "birdie_android_priority"

    /**
     * Any language other than LANG_ZH_HK, including an unset one, falls back to "en".
     */
    private fun lang(app: BirdieApplication) = if (app.lang == app.LANG_ZH_HK) "zh" else "en"
    /**
     * The result starts a query with "?", so it must be the only query on a bare file path. Each
     * call gives a new millisecond value, so every fetch gets a distinct URL.
     */
    private fun timestamp() = "?timestamp=" + System.currentTimeMillis()
    /**
     * Form encoding in UTF-8 stops "&" or "=" in a value from splitting the query; for example, "a
     * b&c" becomes "a+b%26c".
     */
    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")

    // --- numbers for the debug codes: SMC actions, then NormalApi action labels ---
    private val apiCodes = listOf(
        BirdieSpecific.GETDEVICEID, BirdieSpecific.LOGINOTT, BirdieSpecific.LOGINTOUCHKEY, BirdieSpecific.GETTOUCHKEY,
        BirdieSpecific.LOGOUT, BirdieSpecific.CHKSESSION, BirdieSpecific.GETSESSIONINFO, BirdieSpecific.ACCTPROVPENDRECORD,
        BirdieSpecific.ACCTQUERY, BirdieSpecific.ACCTQUERYSENS, BirdieSpecific.ACCTUPDATEVE, BirdieSpecific.ACCTUPDATE,
        BirdieSpecific.LINEUPDATE, BirdieSpecific.CHKEREGEMAIL, BirdieSpecific.CHKNICKNAME, BirdieSpecific.CHGPWD,
        BirdieSpecific.GETPUSHPREF, BirdieSpecific.UPDPUSHPREF, BirdieSpecific.SETAUTOPAY, BirdieSpecific.CHKIDCODE,
        BirdieSpecific.CHANGEOWNERNQUERY, BirdieSpecific.CHANGEOWNEROQUERY, BirdieSpecific.FORMIMAGECABINET,
        BirdieSpecific.FORMIMAGEQUERY, BirdieSpecific.DASHBOARD, BirdieSpecific.DISCONNECTQUERY, BirdieSpecific.BILLDETAILTRIM,
        BirdieSpecific.GETAVAILPLAN, BirdieSpecific.BUYTUPLAN, BirdieSpecific.UPDPNSPEED, BirdieSpecific.UPDPNBOLTON,
        BirdieSpecific.BUYTUPLANPROV, BirdieSpecific.UNLIMITEDVOICEPROV, BirdieSpecific.UPDPNMTHPLAN, BirdieSpecific.DAYPASSLIST,
        BirdieSpecific.DAYPASSACCOUNT, BirdieSpecific.DAYPASSUPGRADEBYDP, BirdieSpecific.DAYPASSHIST,
        BirdieSpecific.DAYPASSHISTDETAIL, BirdieSpecific.DAYPASSHISTHIDE, BirdieSpecific.DAYPASSRECEIPT, BirdieSpecific.BILLDETAIL,
        BirdieSpecific.MAILBILLDETAIL, BirdieSpecific.PAYBILL, BirdieSpecific.CASHCOUPONQUERY, BirdieSpecific.MGMINFO,
        BirdieSpecific.CHKACTVUSR, BirdieSpecific.TFRDATA, BirdieSpecific.BUYBACKDATA, BirdieSpecific.ADDPUSHINBOXC,
        BirdieSpecific.DATADETAIL, BirdieSpecific.GETPUSHINBOX, BirdieSpecific.UPDATEPUSHINBOXREAD,
        BirdieSpecific.UPDATEPUSHINBOXDEL, BirdieSpecific.FEEDBACK, BirdieSpecific.DELIVERYNEWSTATUS,
        BirdieSpecific.DELIVERYLOSTSTATUS, BirdieSpecific.LOGINGAME, BirdieSpecific.ALIPAYPAYDATA, BirdieSpecific.ACCTPROVPAYMENT,
        BirdieSpecific.TRAVEL_SIM_ADD, BirdieSpecific.TRAVEL_SIM_REMOVE,
        "config.json", "daypassConfig.json", "emailBlacklist.json", "giftbox.json?timestamp=", "hkMsisdn.json",
        "banner.json?timestamp=", "allPlans.json?timestamp=", "tenure.json", "rewardPay.json", "systemOutage.json?timestamp=",
        "tncList.json", "dashboardBanner.json", "myOrderFaq.json?timestamp=", "urlList.json?timestamp=", "slideBanner.do",
        "openAppPrompt.do", "getSmartAddress.jsp", "getSavedChangeOwnerFormBase64.do", "regDevice.do", "deregPnToken.do",
        "updateDeviceInfo.do", "pushClicked.do", "validatePromoCode.do", "reservePromoCode.do", "redeemPromoCode.do",
        "redeemReward.do", "getCustomerStampCount.do", "getCustomerRewardSummary.do", "getCustomerRewardListDetail.do",
        "getPromotionAvailableAmount.do", "getPendingRewardPromocodeList.do", birdie_android_version, birdie_android_priority,
        "uploadFile.do"
    ) + Payment.values().map { it.confirmApi }

    /** The number of an action for the "[C...]" debug codes; 0 for an unknown action. */
    fun getApiCode(action: String): Int = apiCodes.indexOf(action) + 1

    // --- files read through NormalApi ---
    fun config() = configEntry + "config.json"
    /**
     * Files without timestamp(), like this one, give the same URL on every call, while the
     * timestamped ones change on each call.
     */
    fun daypassConfig() = configEntry + "daypassConfig.json"
    fun emailBlacklist() = configEntry + "emailBlacklist.json"
    /**
     * The timestamp is added after the file name, so the URL has the form
     * .../config/giftbox.json?timestamp=<millis>.
     */
    fun giftboxConfig() = configEntry + "giftbox.json" + timestamp()
    fun hkMsisdn() = configEntry + "hkMsisdn.json"
    fun banner() = configEntry + "banner.json" + timestamp()
    fun planDesc() = configEntry + "allPlans.json" + timestamp()
    fun tenure() = configEntry + "tenure.json"
    fun rewardPay() = configEntry + "rewardPay.json"
    fun systemOutage() = configEntry + "systemOutage.json" + timestamp()
    fun tncList() = configEntry + "tncList.json"
    fun dashboardBannerConfig() = configEntry + "dashboardBanner.json"
    /** An object {"faq": [...]} (read by MyOrderFragment's OnResumeSuccessCallback). */
    val myOrderFaq get() = configEntry + "myOrderFaq.json" + timestamp()
    /**
     * This is a property, but its getter runs on every read, so two reads give two different
     * timestamps.
     */
    val urlList get() = configEntry + "urlList.json" + timestamp()
    fun versionCheck() = configEntry + "androidVersion.txt"
    /**
     * The build's VERSION_CODE goes into the query; build 42, for example, gives
     * androidPriority.txt?build=42, so each build asks for its own URL.
     */
    fun priorityCheck() = configEntry + "androidPriority.txt?build=" + BuildConfig.VERSION_CODE
    /**
     * The page depends on the language: aboutus_zh.html under a Chinese UI and aboutus_en.html
     * otherwise. The pp and tnc pages below follow the same pattern.
     */
    fun aboutUs(app: BirdieApplication) = configEntry + "aboutus_" + lang(app) + ".html"
    fun pp(app: BirdieApplication) = configEntry + "pp_" + lang(app) + ".html"
    fun tnc2(app: BirdieApplication) = configEntry + "tnc_02_" + lang(app) + ".html"
    fun tnc3(app: BirdieApplication) = configEntry + "tnc_03_" + lang(app) + ".html"
    fun tnc4(app: BirdieApplication) = configEntry + "tnc_04_" + lang(app) + ".html"
    fun tnc5(app: BirdieApplication) = configEntry + "tnc_05_" + lang(app) + ".html"
    fun tncB01(app: BirdieApplication) = configEntry + "tnc_b01_" + lang(app) + ".html"
    fun tncB02(app: BirdieApplication) = configEntry + "tnc_b02_" + lang(app) + ".html"
    fun tncT02(app: BirdieApplication) = configEntry + "tnc_t02_" + lang(app) + ".html"
    fun tncT03(app: BirdieApplication) = configEntry + "tnc_t03_" + lang(app) + ".html"
    fun tncT08(app: BirdieApplication) = configEntry + "tnc_t08_" + lang(app) + ".html"

    // --- .do and JSP endpoints ---
    val slideBannerConfig get() = doEntry + "slideBanner.do"
    /**
     * This address is the same whatever the app's language.
     */
    fun getSlideBannerList(app: BirdieApplication) = doEntry + "slideBannerList.do"
    fun getNews(app: BirdieApplication) = doEntry + "openAppPrompt.do"
    val smartAddress get() = birdieServerJspEntry + "getSmartAddress.jsp"
    val savedChangeOwnerFormBase64 get() = doEntry + "getSavedChangeOwnerFormBase64.do"
    /**
     * regDevice, deregPnToken, updateDeviceInfo and pushClicked share the .do entry and differ
     * only in file name.
     */
    fun regDevice() = doEntry + "regDevice.do"
    fun unRegDevice() = doEntry + "deregPnToken.do"
    fun updateDeviceInfo() = doEntry + "updateDeviceInfo.do"
    fun updateClickCount() = doEntry + "pushClicked.do"
    /**
     * The three promo-code steps are separate endpoints under one entry, and nothing here fixes an
     * order between them.
     */
    fun validatePromoCode() = doEntry + "validatePromoCode.do"
    fun reservePromoCode() = doEntry + "reservePromoCode.do"
    fun redeemPromoCode() = doEntry + "redeemPromoCode.do"
    fun giftboxRedeemReward() = doEntry + "redeemReward.do"
    /**
     * These are getter properties, so a change to the server property applies on the next read.
     */
    val stampCount get() = doEntry + "getCustomerStampCount.do"
    val giftboxRewardSummary get() = doEntry + "getCustomerRewardSummary.do"
    val giftboxRewardListDetail get() = doEntry + "getCustomerRewardListDetail.do"
    val promotionAvailableAmount get() = doEntry + "getPromotionAvailableAmount.do"
    val pendingRewardPromocodeList get() = doEntry + "getPendingRewardPromocodeList.do"

    // --- travel web app and its API (callTravelApi) ---
    fun getTravelInappAlipayPayData(app: BirdieApplication) = travelEntry + "api/alipayPayData"
    /**
     * Both travel API addresses ignore app and sit under travelEntry's api/ path.
     */
    fun getTravelInappConfirmPayment(app: BirdieApplication) = travelEntry + "api/confirmPayment"
    /**
     * Only iccid is encoded. lang and hasIccid go in raw, so callers must pass values that need no
     * escaping, such as "en".
     */
    fun goTravelInapp(lang: String, iccid: String, hasIccid: String) =
        travelEntry + "inapp?lang=" + lang + "&iccid=" + enc(iccid) + "&hasIccid=" + hasIccid
    /**
     * transactionId and price are encoded; "12.50" stays as it is, while a space would become "+".
     */
    fun getTravelPayCreditCardURL(app: BirdieApplication, transactionId: String, price: String) =
        travelEntry + "pay?method=credit_card&transaction_id=" + enc(transactionId) + "&price=" + enc(price) + "&lang=" + lang(app)
    /**
     * This is the same travel pay path as the card URL, with method=octopus.
     */
    fun getTravelPayOctopusURL(app: BirdieApplication, transactionId: String, price: String) =
        travelEntry + "pay?method=octopus&transaction_id=" + enc(transactionId) + "&price=" + enc(price) + "&lang=" + lang(app)

    // --- pages opened in a web view or a browser ---
    val miniprogramUrl get() = baseUrl + "miniprogram/index.html"
    /** "##1" becomes "?m=...&lang=..", "##2" "&m=...&lang=.." (BannerView). */
    val nonEkycRnrUrl get() = birdieServerJspEntry + "rnr.jsp##1"
    /**
     * The login page gets both lang and app=android in its query.
     */
    fun loginPage(app: BirdieApplication) = birdieServerJspEntry + "login.jsp?lang=" + lang(app) + "&app=android"
    fun birdieWebsite(app: BirdieApplication) = baseUrl + "?lang=" + lang(app)
    fun birdieFacebook(app: BirdieApplication) = baseUrl + "social/facebook"
    fun birdieInstagram(app: BirdieApplication) = baseUrl + "social/instagram"
    fun hotFaqWebapp(app: BirdieApplication) = baseUrl + "faq/index.html?lang=" + lang(app)
    /**
     * productId is encoded, so an id holding "&" cannot break the query.
     */
    fun dayPassDetail(app: BirdieApplication, productId: String) =
        birdieServerJspEntry + "daypass.jsp?productId=" + enc(productId) + "&lang=" + lang(app)
    fun addDayPass(app: BirdieApplication) = birdieServerJspEntry + "daypass.jsp?lang=" + lang(app)
    /**
     * Each flag becomes Y or N; for example, (true, false, true) gives idd=Y&autopay=N&deposit=Y.
     */
    fun roamingIdd(app: BirdieApplication, isChecked: Boolean, isAutoPay: Boolean, hasDeposit: Boolean) =
        birdieServerJspEntry + "roamingIdd.jsp?idd=" + yn(isChecked) + "&autopay=" + yn(isAutoPay) +
                "&deposit=" + yn(hasDeposit) + "&lang=" + lang(app)
    fun studentIdUpdate(app: BirdieApplication) = birdieServerJspEntry + "studentId.jsp?lang=" + lang(app)
    fun settingGetPukPin(app: BirdieApplication) = birdieServerJspEntry + "pukPin.jsp?lang=" + lang(app)
    /**
     * The three delivery pages share delivery.jsp and differ only in their type value.
     */
    fun getDeliveryLostSIM(app: BirdieApplication) = birdieServerJspEntry + "delivery.jsp?type=lostSim&lang=" + lang(app)
    fun getStoreDetail759(app: BirdieApplication) = birdieServerJspEntry + "delivery.jsp?type=store759&lang=" + lang(app)
    fun getDeliveryChangeAddr(app: BirdieApplication) = birdieServerJspEntry + "delivery.jsp?type=changeAddr&lang=" + lang(app)
    /**
     * The PDFs are static files under the config entry, chosen by language like the HTML pages.
     */
    fun esimGuidePDF(app: BirdieApplication) = configEntry + "esimGuide_" + lang(app) + ".pdf"
    fun iddPDF(app: BirdieApplication) = configEntry + "iddRates_" + lang(app) + ".pdf"
    fun roamingPDF(app: BirdieApplication) = configEntry + "roamingRates_" + lang(app) + ".pdf"
    fun viewChangeOwner(app: BirdieApplication) = birdieServerJspEntry + "changeOwner.jsp?lang=" + lang(app)
    fun myRewards(app: BirdieApplication) = birdieServerJspEntry + "myRewards.jsp?lang=" + lang(app)
    /**
     * The stored referral code is encoded before it goes into the share link.
     */
    fun getShareLink(app: BirdieApplication) =
        birdieServerJspEntry + "share.jsp?go=subscribe&ref=" + enc(SpData.getReferralCode(app))

    /**
     * This is the single Y/N form used by roamingIdd and getPaymentMethod.
     */
    private fun yn(value: Boolean) = if (value) "Y" else "N"

    /** True only for the app server's own pages, which may be given the session. */
    fun isUrlAllowAppendSession(url: String): Boolean = url.startsWith(baseUrl)

    /**
     * Picks the joiner from the URL's end and query: "a" gives "a?app=android", "a?x=1" gives
     * "a?x=1&app=android", and "a?" gives "a?app=android".
     */
    fun addAndroidPostfix(url: String): String =
        url + (if (url.endsWith("?") || url.endsWith("&")) "" else if (url.contains("?")) "&" else "?") + "app=android"

    // --- payment pages (card and Octopus) and return pages ---
    private fun paymentPage(app: BirdieApplication, type: String, method: PaymentMethod, ecr: String, amount: String) =
        birdieServerJspEntry + "payment.jsp?paymentType=" + type + "&paymentMethod=" + method.tag + "&ecr=" + enc(ecr) +
                "&amount=" + enc(amount) + "&session=" + enc(SpData.getSession(app)) +
                "&mobileInfoId=" + enc(SpData.getMobileInfoId(app)) + "&app=android&lang=" + lang(app)

    /**
     * Each helper here goes through paymentPage, which adds session, mobileInfoId, app=android and
     * lang. They differ only in paymentType and method; billPaymentOctopus, for example, gives
     * paymentType=bill&paymentMethod=octopus.
     */
    fun billPaymentCreditcard(app: BirdieApplication, ecr: String, amount: String) = paymentPage(app, "bill", PaymentMethod.CreditCard, ecr, amount)
    fun billPaymentOctopus(app: BirdieApplication, ecr: String, amount: String) = paymentPage(app, "bill", PaymentMethod.Octopus, ecr, amount)
    /**
     * The disconnect90 type is also used by the card settle helper below, so only the method tag
     * tells the two apart.
     */
    fun billPaymentDisconnect90DaysOctopus(app: BirdieApplication, ecr: String, amount: String) = paymentPage(app, "disconnect90", PaymentMethod.Octopus, ecr, amount)
    /**
     * The settle helpers pass settlePay, settleHold or disconnect90 as paymentType, matching the
     * actionFrom values of the Payment return steps.
     */
    fun getSettlePayWithOverdueUrl(app: BirdieApplication, ecr: String, amount: String) = paymentPage(app, "settlePay", PaymentMethod.CreditCard, ecr, amount)
    fun getSettleHoldWithOverdueUrl(app: BirdieApplication, ecr: String, amount: String) = paymentPage(app, "settleHold", PaymentMethod.CreditCard, ecr, amount)
    fun getSettleDisconnect90WithOverdueUrl(app: BirdieApplication, ecr: String, amount: String) = paymentPage(app, "disconnect90", PaymentMethod.CreditCard, ecr, amount)
    fun getSettlePayWithOverdueUrlOctopus(app: BirdieApplication, ecr: String, amount: String) = paymentPage(app, "settlePay", PaymentMethod.Octopus, ecr, amount)
    fun getSettleHoldWithOverdueUrlOctopus(app: BirdieApplication, ecr: String, amount: String) = paymentPage(app, "settleHold", PaymentMethod.Octopus, ecr, amount)
    /**
     * type is put into the query unencoded, so it must already be query-safe.
     */
    fun genericPaymentCreditcard(app: BirdieApplication, ecr: String, amount: String, type: String) = paymentPage(app, type, PaymentMethod.CreditCard, ecr, amount)
    fun genericPaymentOctopus(app: BirdieApplication, ecr: String, amount: String, type: String) = paymentPage(app, type, PaymentMethod.Octopus, ecr, amount)

    /** Appended to the PAYBILL return_url: the wallets this device can pay with. */
    fun getPaymentMethod(app: BirdieApplication): String =
        "&alipay=" + yn(CommonTools.isPackageInstalled(app, "hk.alipay.wallet")) +
                "&octopus=" + yn(CommonTools.isOctopusInstalled(app)) + "&googlepay=Y"

    /** The value after "&highUse=" on the IDD high-usage return page. */
    fun getHighUsageParam(idd: IddHighUsage): String = enc(idd.iddHighUsageAmount)

    /**
     * tag is the value written after paymentMethod= in payment and return URLs. Within API,
     * paymentPage is only called with CreditCard and Octopus.
     */
    enum class PaymentMethod(val tag: String) {
        CreditCard("credit_card"), Octopus("octopus"), Alipay("alipay"), GooglePay("google_pay")
    }

    /**
     * A payment confirmed through PaymentConfirmApiRequest: [confirmApi] is the SMC action that confirms
     * its ECR, [returnStep] the query of its result page under the JSP entry.
     */
    enum class Payment(val confirmApi: String, private val returnStep: String) {
        /**
         * The s12 return steps carry a paymentType, while the settle variants below use step s16r
         * with actionFrom.
         */
        DayPassPayment("CONFIRMDAYPASS", "step=s12&paymentType=daypass"),
        RoamingIddHighUsagePayment("CONFIRMIDDHIGHUSAGE", "step=s12&paymentType=iddhighusage"),
        BillPayment("CONFIRMBILL", "step=s12&paymentType=bill"),
        /**
         * SuspendPay and SuspendHold differ only in their confirm action and actionFrom value.
         */
        BillPaymentSuspendPay("CONFIRMBILLSUSPENDPAY", "step=s16r&actionFrom=settlePay"),
        BillPaymentSuspendHold("CONFIRMBILLSUSPENDHOLD", "step=s16r&actionFrom=settleHold"),
        /**
         * apiCodes ends with each Payment's confirmApi in declaration order, so
         * CONFIRMBILLDISCONNECT90 gets the last debug number.
         */
        BillPaymentDisconnect90Days("CONFIRMBILLDISCONNECT90", "step=s16r&actionFrom=disconnect90&paymentType=disconnect90");

        /**
         * Builds the result page. For example, BillPayment with CreditCard, ecr "E1", an empty
         * order and failure gives
         * .../jsp/subs?step=s12&paymentType=bill&paymentMethod=credit_card&ecr=E1&order_number=&result=fail&app=android&deviceId=...&lang=en.
         * Only ecr, orderNum and the device id are encoded.
         */
        fun getReturnUrl(app: BirdieApplication, method: PaymentMethod, ecr: String, orderNum: String, isSuccess: Boolean): String =
            birdieServerJspEntry + "subs?" + returnStep + "&paymentMethod=" + method.tag + "&ecr=" + enc(ecr) +
                    "&order_number=" + enc(orderNum) + "&result=" + (if (isSuccess) "success" else "fail") +
                    "&app=android&deviceId=" + enc(SpData.getDeviceId(app)) + "&lang=" + lang(app)
    }
}
