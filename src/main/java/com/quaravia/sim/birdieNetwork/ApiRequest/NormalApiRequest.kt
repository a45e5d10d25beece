/*
 * Builds requests for a set of configuration, content, banner, plan and device endpoints and sends
 * them through the shared network helpers. Most methods fill one NormalApiData (app, activity, GET
 * or POST, JSON or raw text, URL, optional params) and hand it to NormalApi.call. Some pass the
 * caller's ApiCallback straight through. Others wrap it: they parse the JSON, store results on the
 * BirdieApplication (allPlansInfo, bannerList, planDesc, isEnableIddFunc, slideBannerConfig) and
 * report through a CommonCallback, where the no-argument onFail becomes onFailOkBtnClicked.
 * Several flows chain calls: banners may wait for a promotion lookup, plan details may wait for
 * disconnect status, and slide banners always continue to a second request.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AlertMessage
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.PlanDesc
import com.quaravia.sim.birdieNetwork.ApiDataType.Login.Banner
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.NormalApi
import com.quaravia.sim.birdieNetwork.Common.NormalApiData
import com.quaravia.sim.birdieNetwork.Common.NormalApiJsonForm
import java.net.URLEncoder
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no fields of its own; every result is either written onto the BirdieApplication passed in or
 * handed to the caller's callback.
 */
object NormalApiRequest {
    /**
     * Maps one banner JSON object to a Banner. img_and_en and img_and_zh are read with getString,
     * so a missing image key throws JSONException. The android position and size values stay
     * strings and default to "0", and links and colour default to "". Banner arguments that are
     * not read here are passed as empty strings.
     */
    fun getBannerWithJson(joBanner: JSONObject) : Banner {
        var bannerFileEn = joBanner.getString("img_and_en")
        var bannerFileZh = joBanner.getString("img_and_zh")
        val x = joBanner.optString("android_x", "0")
        val y = joBanner.optString("android_y", "0")
        val width = joBanner.optString("android_width", "0")
        val height = joBanner.optString("android_height", "0")
        val bannerLinkEn = joBanner.optString("link_en", "")
        val bannerLinkZh = joBanner.optString("link_zh", "")
        val iosLinkColor = joBanner.optString("ios_link_color", "")
        val goSub = joBanner.optString("go_subs", "")
        return Banner("", bannerFileEn, bannerFileZh, "", "", x, y, width, height, bannerLinkEn, bannerLinkZh, iosLinkColor, "", "", "", "", goSub)
    }

    /**
     * Sends a PAYBILL request through BirdieSpecific.call rather than NormalApi. return_link is a
     * query string built from method and the app language, e.g. method "visa" with LANG_EN_HK
     * gives "?step=travelwebapppayment_returnurl_visa&lang=en"; any language other than the two HK
     * constants adds no lang parameter.
     */
    fun generateEcrForDebugTravelWebappPayment (app : BirdieApplication, activity : BaseActivity, amount : String, method : String, callback: CommonCallback) {
        var data : HashMap<String, String> = HashMap()
        data.put("action", "PAYBILL")
        data.put("amount", amount)

        var returnUrl = "?step=travelwebapppayment_returnurl_$method"

        var l = app.lang
        if (l == app.LANG_ZH_HK) {
            returnUrl += "&lang=zh"
        } else if (l == app.LANG_EN_HK) {
            returnUrl += "&lang=en"
        }

        data.put("return_link", returnUrl)

        // The reply must be a JSONObject holding an ecr string; getString throws if the key is
        // absent, so the callback then gets neither success nor failure.
        BirdieSpecific.call(app, activity, data, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                var json = obj as JSONObject
                var ecr = json.getString("ecr")

                callback.onSuccess(ecr)
            }
            // Any failure reported here is surfaced to the caller only as onFailOkBtnClicked, with
            // no error details.
            override fun onFail() {

                callback.onFailOkBtnClicked()
            }
        })
    }

    /**
     * Fetched as raw text (isJson = false), and the URL comes from API.aboutUs(app), so it depends
     * on app state rather than being fixed.
     */
    fun getAboutUs(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {

        var data = NormalApiData()
        data.action = "aboutus_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.aboutUs(app)

        return NormalApi.call(data, callback)
    }

    /**
     * Stores the plans array on app.allPlansInfo before the whole JSON goes to the callback, so
     * readers of allPlansInfo see it by the time onSuccess fires. A reply without a plans array
     * throws before the callback is reached.
     */
    fun getAllPlansJsonConfig(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        var data = NormalApiData()
        data.action = "allPlans.json?timestamp="
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.planDesc()

        return NormalApi.call(data, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {

                var json = obj as JSONObject
                var jsonPlans = json.getJSONArray("plans")
                app.allPlansInfo = jsonPlans

                callback.onSuccess(json)
            }

            override fun onFail() {

                callback.onFailOkBtnClicked()
            }
        })
    }

    /**
     * Passes the caller's ApiCallback straight through, so parsing and failure handling are up to
     * the caller.
     */
    fun getConfig(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "config.json"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.config()

        return NormalApi.call(data, callback)
    }

    fun getDaypassConfig(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "daypassConfig.json"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.daypassConfig()
        // The "?d=" suffix holds the current epoch milliseconds, so no two calls share a URL and
        // HTTP caches along the way cannot answer with an older copy. Because the suffix starts
        // with "?", the base URL must carry no query string of its own.
        data.url += "?d=" + System.currentTimeMillis()
        return NormalApi.call(data, callback)
    }

    fun getEmailBlacklist(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "emailBlacklist.json"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.emailBlacklist()
        // Same cache-busting suffix as daypassConfig, with the same rule that the base URL has no
        // query string.
        data.url += "?d=" + System.currentTimeMillis()

        return NormalApi.call(data, callback)
    }


    /**
     * Passes useCache = true to NormalApi. The isCachedResult flag is ignored, so cached and fresh
     * replies reach the caller the same way.
     */
    fun getGiftboxConfig(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        var data = NormalApiData()
        data.action = "giftbox.json?timestamp="
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.giftboxConfig()

        NormalApi.call(data, object : ApiCallback{
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                var json = obj as JSONObject

                callback.onSuccess(json)
            }

            override fun onFail() {

                callback.onFailOkBtnClicked()
            }
        }, useCache = true)
    }

    /**
     * Passes the caller's ApiCallback straight through with a JSON GET.
     */
    fun getHkMsisdn(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "hkMsisdn.json"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.hkMsisdn()

        return NormalApi.call(data, callback)
    }

    /**
     * Rebuilds app.bannerList, then reports success with a null payload, so callers read the
     * banners from the app rather than from the callback. Whether visa banners or ordinary banners
     * are used depends on the visaJP array and, when that array is present, on a promotion amount
     * lookup. useCache = true is passed to NormalApi.
     */
    fun getLoginBanner(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        var data = NormalApiData()
        data.action = "banner.json?timestamp="
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.banner()

        NormalApi.call(data, object : ApiCallback{
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {

                var json = obj as JSONObject
                // The banners array is required; getJSONArray throws if it is missing, before any
                // branch below runs.
                var jsonBanners = json.getJSONArray("banners")
                var bannerList = ArrayList<Banner>()

                // optJSONObject yields null when the key is missing or not an object, so each of
                // these texts falls back to "".
                var jsonActivateSimTopLbl = json.optJSONObject("activateSimTopLbl")
                var activateSimTopLblEn = if (jsonActivateSimTopLbl != null) jsonActivateSimTopLbl.optString("en", "") else ""

                var jsonActivateSimBtn = json.optJSONObject("activateSimBtn")
                var activateSimBtnEn = if (jsonActivateSimBtn != null) jsonActivateSimBtn.optString("en", "") else ""

                var jsonActivateSimTopLbl2 = json.optJSONObject("activateSimTopLbl")
                var activateSimTopLblZh = if (jsonActivateSimTopLbl2 != null) jsonActivateSimTopLbl2.optString("zh", "") else ""

                var jsonActivateSimBtn2 = json.optJSONObject("activateSimBtn")
                var activateSimBtnZh = if (jsonActivateSimBtn2 != null) jsonActivateSimBtn2.optString("zh", "") else ""

                // re-read the zh texts' ISO-8859-1 bytes as UTF-8
                var activateSimTopLblZhTemp = String(activateSimTopLblZh.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                var activateSimBtnZhTemp = String(activateSimBtnZh.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)

                // A missing or non-array visaJP is treated as an empty array, which selects the
                // ordinary banner path below.
                var jsonVisaJPs = json.optJSONArray("visaJP") ?: JSONArray()

                // With no visaJP entries there is no promotion lookup: the list is rebuilt from
                // banners alone and the method returns before the GiftApiRequest call.
                if (jsonVisaJPs.length() == 0) {

                    app.bannerList = ArrayList<Banner>()

                    // With zero banners the loop range 0..-1 is empty, so bannerList ends up empty
                    // but non-null.
                    if (jsonBanners.length() - 1 >= 0)
                        for (i in 0..jsonBanners.length() - 1) {
                            var jsonBanner = jsonBanners.getJSONObject(i)
                            var banner = getBannerWithJson(jsonBanner)
                            app.bannerList!!.add(banner);
                        }
                    callback.onSuccess(null)
                    return
                }

                // Joins app.promotionAvailable with commas and no trailing separator, e.g. A then
                // B gives "A,B". An empty collection sends "".
                var promoCodes = ""
                for(stringCode in app.promotionAvailable){
                    promoCodes += if (promoCodes == "") stringCode else ",$stringCode"
                }
                // This nested request decides between visa and ordinary banners. On its failure
                // app.bannerList is left untouched, because the list is only replaced in onSuccess
                // below.
                GiftApiRequest.getPromotionAvailableAmount(app, activity, promoCodes, object : CommonCallback{
                    override fun onSuccess(obj: Any?) {
                        var json = obj as JSONObject
                        // A missing promo_code_model array counts as empty, which leaves
                        // showVisaBanner false.
                        var promoCodeModels = json.optJSONArray("promo_code_model") ?: JSONArray()
                        var showVisaBanner = false
                        // Stops at the first model with a positive amount. For example, amounts 0
                        // then 50 set showVisaBanner on the second entry. A missing amount counts
                        // as 0.
                        for (i in 0..promoCodeModels.length() - 1) {
                            var promoCodeModel = promoCodeModels.getJSONObject(i)
                            var promoCodeAvailableAmount = promoCodeModel.optInt("promo_code_available_amount", 0)
                            if (promoCodeAvailableAmount > 0) {
                                showVisaBanner = true
                                break
                            }
                        }

                        // Assigns a new list instead of appending, so repeated calls never
                        // duplicate banners.
                        app.bannerList = ArrayList<Banner>()

                        // Visa banners replace the ordinary ones entirely; the two sets are never
                        // mixed.
                        if (showVisaBanner) {
                            for (i in 0..jsonVisaJPs.length() - 1) {
                                var jsonVisaJP = jsonVisaJPs.getJSONObject(i)
                                var banner = getBannerWithJson(jsonVisaJP)
                                app.bannerList!!.add(banner);
                            }
                        } else {
                            if (jsonBanners.length() - 1 >= 0)
                                for (i in 0..jsonBanners.length() - 1) {
                                    var jsonBanner = jsonBanners.getJSONObject(i)
                                    var banner = getBannerWithJson(jsonBanner)
                                    app.bannerList!!.add(banner);
                                }
                        }

                        callback.onSuccess(null)
                    }

                    // A promotion lookup failure is forwarded as the caller's failure, even though
                    // the first banner request succeeded.
                    override fun onFailOkBtnClicked() {
                        callback.onFailOkBtnClicked()
                    }
                })

            }

            // Failure of the banner request itself leaves app.bannerList as it was.
            override fun onFail() {

                callback.onFailOkBtnClicked()
            }
        }, useCache = true)
    }

    fun getMyOrderFaq(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "myOrderFaq.json?timestamp="
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        // API.myOrderFaq is read as a property here, not called like most other API members.
        data.url = API.myOrderFaq

        return NormalApi.call(data, callback)
    }

    /**
     * Unlike most requests here, this one passes showLoading = true, and its URL is built from app
     * state by API.getNews(app).
     */
    fun getNews(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {

        var data = NormalApiData()
        data.action = "openAppPrompt.do"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.getNews(app)

        return NormalApi.call(data, callback, showLoading = true)
    }

    fun getPlanDesc(app : BirdieApplication, activity: BaseActivity, callback: CommonCallback, monthlyPlanCode: String) {
        // The plan lookup waits until disconnectQuery is set or the line is pending payment.
        // Re-entry repeats this check. If the status call fails, the failure is passed to the callback.
        if (app.disconnectQuery == null && !Account.isLinePendingPayment(app))
        {
            DashboardApiRequest.getDisconnectStatus(app, activity, object : CommonCallback{
                override fun onSuccess(obj: Any?) {
                    getPlanDesc(app, activity, callback, monthlyPlanCode)
                }

                override fun onFailOkBtnClicked() {
                    callback.onFailOkBtnClicked()
                }
            })
        }
        else {
            // Runs once the disconnect status condition above is met. It reloads the plan list and
            // sets app.allPlansInfo, app.planDesc and app.isEnableIddFunc before reporting a
            // language-specific notes text.
            var data = NormalApiData()
            data.action = "allPlans.json?timestamp="
            data.app = app
            data.activity = activity
            data.isGet = true
            data.isJson = true
            data.url = API.planDesc()

            return NormalApi.call(data, object : ApiCallback {
                override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                    var json = obj as JSONObject
                    var jsonPlans = json.getJSONArray("plans")
                    app.allPlansInfo = jsonPlans

                    var tempList = ArrayList<PlanDesc>()
                    // Every plan needs monthPlanCode and appDesc.en/zh, or getJSONObject/getString
                    // throw. voice defaults to "0", and Integer.parseInt throws
                    // NumberFormatException on non-numeric text.
                    for (i in 0..jsonPlans.length() - 1) {
                        var jsonPlan = jsonPlans.getJSONObject(i)
                        var mpCode = jsonPlan.getString("monthPlanCode")
                        var paidCode = jsonPlan.getJSONObject("appDesc").getString("en")
                        var paidCodeZh = jsonPlan.getJSONObject("appDesc").getString("zh")
                        var voicePoolStr = jsonPlan.optString("voice", "0")
                        var voicePool = Integer.parseInt(voicePoolStr)
                        // If several plans share monthlyPlanCode, the last one wins. If none
                        // match, app.planDesc keeps its previous value.
                        if (monthlyPlanCode == mpCode) {
                            app.planDesc = PlanDesc(mpCode, paidCode, paidCodeZh, voicePool)
                        }

                        if ("TR" == jsonPlan.getString("type")) {
                            tempList.add(PlanDesc(mpCode, paidCode, paidCodeZh, voicePool))
                        }
                    }

                    // Only the exact value "Y" enables IDD. A missing key yields "" and disables
                    // it.
                    var iddStatus = json.optString("idd")
                    app.isEnableIddFunc = (iddStatus == "Y")
                    ALog.d("", "isEnableIddFunc:  " + iddStatus);

                    // Runs only after app.planDesc and app.isEnableIddFunc have been updated in
                    // this callback.
                    Account.determineAccountType(app)
                    var l = app.lang
                    var spiel = ""
                    // paidNotes is required for the two HK languages; any other language skips it
                    // and the callback receives "". The zh text is re-read through ISO-8859-1
                    // bytes as UTF-8, the same way as the banner texts.
                    if (l == app.LANG_EN_HK) {
                        spiel = json.getJSONObject("paidNotes").getString("en")
                    } else if (l == app.LANG_ZH_HK) {
                        var temp = json.getJSONObject("paidNotes").getString("zh")
                        spiel = String(temp.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                    }

                    callback.onSuccess(spiel)
                }

                override fun onFail() {

                    callback.onFailOkBtnClicked()
                }
            })
        }
    }

    /**
     * Fetched as raw text from a URL built by API.pp(app), with the caller's callback passed
     * through.
     */
    fun getPp(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "pp_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.pp(app)

        return NormalApi.call(data, callback)

    }

    /**
     * JSON GET against API.tenure(), passed straight to the caller's callback.
     */
    fun getRewardKnowMore(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tenure.json"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.tenure()

        return NormalApi.call(data, callback)
    }

    /**
     * JSON GET against API.rewardPay(), passed straight to the caller's callback.
     */
    fun getRewardPay(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "rewardPay.json"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.rewardPay()

        return NormalApi.call(data, callback)
    }

    /**
     * POSTs the stored path and turns the imageBase64Src field into a Bitmap. A missing field
     * decodes "" to an empty byte array, and BitmapFactory.decodeByteArray returns null for data
     * it cannot decode, so the callback may receive null. Malformed Base64 makes Base64.decode
     * throw IllegalArgumentException.
     */
    fun getSavedChangeOwnerFormBase64(app: BirdieApplication, activity: BaseActivity, url: String, callback: CommonCallback) {
        var data = NormalApiData()
        data.action = "getSavedChangeOwnerFormBase64.do"
        data.app = app
        data.activity = activity
        data.isGet = false
        data.isJson = true
        data.url = API.savedChangeOwnerFormBase64
        // params is replaced with a new map here, so only the path entry is sent.
        data.params = HashMap<String, String>()
        data.params!!.put("path", url)

        return NormalApi.call(data, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                var json = obj as JSONObject
                var imageBase64 = json.optString("imageBase64Src", "")
                val decodedString = Base64.decode(imageBase64, Base64.DEFAULT)
                val image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                callback.onSuccess(image)
            }

            override fun onFail() {

                callback.onFailOkBtnClicked()
            }
        })
    }

    /**
     * Loads the slide banner config, then always continues to getSlideBannerList2 with the same
     * callback. The caller therefore only hears the second request's outcome. Both failure
     * overloads set app.slideBannerConfig to null, so an earlier config never outlives a failed
     * refresh.
     */
    fun getSlideBannerList(app: BirdieApplication, activity:BaseActivity, callback: ApiCallback){
        var data = NormalApiData()
        data.action = "slideBanner.do"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.slideBannerConfig
        return NormalApi.call(data, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {

                var json = obj as JSONObject
                app.slideBannerConfig = json
                NormalApiRequest.getSlideBannerList2(app, activity, callback)
            }
            override fun onFail() {
                app.slideBannerConfig = null
                NormalApiRequest.getSlideBannerList2(app, activity, callback)
            }

            override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
                app.slideBannerConfig = null
                NormalApiRequest.getSlideBannerList2(app, activity, callback)
            }
        }, showLoading = true)
    }

    /**
     * Only data.url from the NormalApiData is used. The request goes through
     * NormalApiJsonForm.call2 with a JSON body that holds the mobileInfoId from SpData.
     */
    fun getSlideBannerList2(app: BirdieApplication, activity:BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "slideBanner.do"
        data.app = app
        data.activity = activity
        data.isGet = false
        data.isJson = true
        data.url = API.getSlideBannerList(app)

        var json = JSONObject()
        json.put("mobileInfoId", SpData.getMobileInfoId(app))

        return NormalApiJsonForm.call2(app, activity, data.url, json, callback)

    }

    /**
     * The keyword is URL-encoded as UTF-8 before it goes into the query, e.g. "Tai Koo" becomes
     * "Tai+Koo", since URLEncoder turns spaces into "+". The "_" parameter carries the current
     * milliseconds so each URL is unique. The raw reply is passed to the callback unparsed.
     */
    fun getSmartAddress(app: BirdieApplication, activity: BaseActivity, keyword: String, callback: CommonCallback) {
        var keywordEncodeUrl = URLEncoder.encode(keyword, "utf-8")

        var data = NormalApiData()
        data.action = "getSmartAddress.jsp"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        val timestamp = System.currentTimeMillis()
        data.url = "${API.smartAddress}?queryTerm=$keywordEncodeUrl&action=API_QUERY_ADDR&serverMode=PROD&_=$timestamp"

        return NormalApi.call(data, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                callback.onSuccess(obj)
            }

            override fun onFail() {

                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * Wraps the JSON reply for a CommonCallback. The reply is cast to JSONObject, so a non-object
     * reply throws instead of reaching the callback.
     */
    fun getSystemOutage(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        var data = NormalApiData()
        data.action = "systemOutage.json?timestamp="
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.systemOutage()

        NormalApi.call(data, object : ApiCallback{
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                var json = obj as JSONObject

                callback.onSuccess(json)
            }

            override fun onFail() {

                callback.onFailOkBtnClicked()
            }
        })
    }

    /**
     * This is the JSON list endpoint. The getTnc2 to getTncT08 methods below each fetch raw text
     * from their own app-dependent URL.
     */
    fun getTnc(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tncList.json"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.tncList()

        return NormalApi.call(data, callback)
    }

    fun getTnc2(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_02_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tnc2(app)

        return NormalApi.call(data, callback)
    }

    /**
     * Uses the same action string as getTncT03 but a different URL builder, API.tnc3 rather than
     * API.tncT03.
     */
    fun getTnc3(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_t03_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tnc3(app)

        return NormalApi.call(data, callback)
    }

    fun getTnc4(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_04_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tnc4(app)

        return NormalApi.call(data, callback)

    }

    fun getTnc5(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_05_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tnc5(app)

        return NormalApi.call(data, callback)
    }

    fun getTncB01(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_b01_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tncB01(app)

        return NormalApi.call(data, callback)
    }

    fun getTncB02(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_b02_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tncB02(app)

        return NormalApi.call(data, callback)
    }

    fun getTncT02(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_t02_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tncT02(app)

        return NormalApi.call(data, callback)
    }

    fun getTncT03(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_t03_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tncT03(app)

        return NormalApi.call(data, callback)
    }

    fun getTncT08(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "tnc_t08_en.html"
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.tncT08(app)

        return NormalApi.call(data, callback)
    }

    fun getUrlList(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = "urlList.json?timestamp="
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = true
        data.url = API.urlList

        return NormalApi.call(data, callback)
    }

    /**
     * getPackageInfo on the app's own package may throw NameNotFoundException, which propagates to
     * the caller as declared. An empty deviceId sends nothing. Unlike updateDevice, lang is always
     * "en" and msisdn is always empty.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun registerDeviceToServer(app: BirdieApplication, activity: BaseActivity, deviceId: String) {
        val token = SpData.getFcmToken(app)

        if (deviceId != "") {
            val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName

            var data = NormalApiData()
            data.action = "regDevice.do"
            data.app = app
            data.activity = activity
            data.isGet = false
            data.isJson = true
            data.url = API.regDevice()
            // versionName can be null, so "" is sent in its place.
            data.params.put("appVer", versionName ?: "")
            data.params.put("osVersion", Build.VERSION.RELEASE)
            data.params.put("platform", "Android")
            data.params.put("lang", "en")
            data.params.put("pnToken", token)
            data.params.put("username", "stpnuser")
            data.params.put("key", "YOUR_PN_KEY")
            data.params.put("appId", "BIRDIE")
            data.params.put("msisdn", "")
            data.params.put("deviceId", deviceId)

            return NormalApi.call(data, object : ApiCallback {
                override fun onSuccess(obj: Any?, isCachedResult: Boolean) {}
                // The plain failure shows a CANNOT_REGISTER_DEVICE alert, and its button finishes
                // the activity, so the screen cannot continue without registration.
                override fun onFail() {
                    val apiError = ApiError()
                    apiError.error = AppError(AppError.Type.CANNOT_REGISTER_DEVICE)
                    AlertMessage.show(app, activity, apiError, { dialog: DialogInterface, which: Int ->
                        activity.finish()
                    })
                }

                // If the activity implements FragmentCallback, loading is hidden first. With
                // prompts enabled, only FragmentCallback activities get a dialog, and other
                // activities get nothing. With prompts disabled, control falls to onFail(), which
                // still shows the CANNOT_REGISTER_DEVICE alert.
                override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
                    val showFragDialog = activity is FragmentCallback

                    if (showFragDialog) // hide loading for error from activity
                        (activity as FragmentCallback).hideLoading()

                    if (!disableErrorPrompt) {
                        if (showFragDialog) {
                            // The footer is a template filled in two passes. ##1 becomes 5 when
                            // isFromSmc is set. It becomes 2 when serverStatusNot200 is set and
                            // statusCode is null, empty or not "200". Otherwise it becomes 4. ##2
                            // becomes "/statusCode" when statusCode is non-null. For example,
                            // actionNumber 7 with statusCode "500" gives "[C27/500]". An empty
                            // statusCode gives "[C27/]".
                            var errorDialogFooter = "\n[C##1${apiError.actionNumber}##2]"
                            errorDialogFooter = if (apiError.isFromSmc)
                                errorDialogFooter.replace("##1", "5")
                            else if (apiError.serverStatusNot200) {
                                if (apiError.statusCode == null || apiError.statusCode?.length == 0)
                                    errorDialogFooter.replace("##1", "2")
                                else if (apiError.statusCode != null && apiError.statusCode != "200")
                                    errorDialogFooter.replace("##1", "2")
                                else
                                    errorDialogFooter.replace("##1", "4")
                            }
                            else
                                errorDialogFooter.replace("##1", "4")
                            errorDialogFooter = if(apiError.statusCode != null)
                                errorDialogFooter.replace("##2", "/${apiError.statusCode}")
                            else
                                errorDialogFooter.replace("##2", "")


                            (activity as FragmentCallback).showInfoDialog(apiError.error.errorMessage, footer = errorDialogFooter, callback = object : DialogOnClickCallback {
                                // Confirming finishes the activity; cancelling leaves it open.
                                override fun onConfirmClicked() {
                                    activity.finish()
                                }
                                override fun onCancelClicked() {}})
                        }
                    }
                    else
                        onFail()
                }
            })
        }
    }

    /**
     * Reads the device id and token from SpData and posts a deregistration. An empty stored device
     * id sends nothing. Both outcomes are ignored, so a failure is never reported.
     */
    fun unRegDevice(app: BirdieApplication, activity: BaseActivity) {
        val deviceId = SpData.getDeviceId(app)
        val token = SpData.getFcmToken(app)

        if (deviceId != "") {
            val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName

            var data = NormalApiData()
            data.action = "deregPnToken.do"
            data.app = app
            data.activity = activity
            data.isGet = false
            data.isJson = true
            data.url = API.unRegDevice()
            data.params.put("deviceId", deviceId)
            data.params.put("appVer", versionName ?: "")
            data.params.put("osVersion", Build.VERSION.RELEASE)
            data.params.put("platform", "Android")
            data.params.put("pnToken", token)
            data.params.put("username", "stpnuser")
            data.params.put("key", "YOUR_PN_KEY")
            data.params.put("appId", "BIRDIE")

            return NormalApi.call(data, object : ApiCallback {
                override fun onSuccess(obj: Any?, isCachedResult: Boolean) {}
                override fun onFail() {}
            }, showLoading = true)
        }
    }

    /**
     * There is no empty-deviceId check here, so the click is posted even when SpData holds no
     * device id. Both outcomes are ignored.
     */
    fun updateClickCount(app: BirdieApplication, activity: BaseActivity, msgId: String) {
        val deviceId = SpData.getDeviceId(app)

        var data = NormalApiData()
        data.action = "pushClicked.do"
        data.app = app
        data.activity = activity
        data.isGet = false
        data.isJson = true
        data.url = API.updateClickCount()
        data.params.put("deviceId", deviceId)
        data.params.put("msgId", msgId)

        return NormalApi.call(data, object : ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {}
            override fun onFail() {}
        }, showLoading = true)
    }

    /**
     * activity may be null here. lang maps exactly LANG_EN_HK to "en" and every other non-null
     * value to "zh", and a null lang omits the parameter. msisdn is sent with "852" in front, e.g.
     * "91234567" becomes "85291234567", and null omits it. Nothing is sent when the stored device
     * id is empty.
     */
    fun updateDevice(app: BirdieApplication, activity: BaseActivity?, msisdn: String?, lang: String?) {
        val deviceId = SpData.getDeviceId(app)
        val token = SpData.getFcmToken(app)
        ALog.d("HMS-", "Android: " + token)
        if (deviceId != "") {
            val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName
            var data = NormalApiData()
            data.action = "updateDeviceInfo.do"
            data.app = app
            data.activity = activity
            data.isGet = false
            data.isJson = true
            data.url = API.updateDeviceInfo()
            data.params.put("deviceId", deviceId)
            data.params.put("appVer", versionName ?: "")
            data.params.put("osVersion", Build.VERSION.RELEASE)
            data.params.put("platform", "Android")
            if (lang != null) {
                val l = if (lang == app.LANG_EN_HK) "en" else "zh"
                data.params.put("lang", l)
            }
            data.params.put("pnToken", token)
            data.params.put("username", "stpnuser")
            data.params.put("key", "YOUR_PN_KEY")
            data.params.put("appId", "BIRDIE")
            if (msisdn != null)
                data.params.put("msisdn", "852$msisdn")
            // acctNum is always sent, taken from SpData.getUserId.
            data.params.put("acctNum", SpData.getUserId(app))

            ALog.d("HMS-", "updateDevice: $token")
            return NormalApi.call(data, object : ApiCallback {
                override fun onSuccess(obj: Any?, isCachedResult: Boolean) {}
                override fun onFail() {}
            }, showLoading = true)
        }
    }

    /**
     * The action comes from API.birdie_android_version instead of a literal. The reply is raw
     * text, and loading is shown while it runs.
     */
    fun versionCodeCheck(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = API.birdie_android_version
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.versionCheck()

        return NormalApi.call(data, callback, showLoading = true)
    }

    /**
     * Same shape as versionCodeCheck, using API.birdie_android_priority and API.priorityCheck().
     */
    fun versionPriorityCheck(app: BirdieApplication, activity: BaseActivity, callback: ApiCallback) {
        var data = NormalApiData()
        data.action = API.birdie_android_priority
        data.app = app
        data.activity = activity
        data.isGet = true
        data.isJson = false
        data.url = API.priorityCheck()

        return NormalApi.call(data, callback, showLoading = true)
    }

}
