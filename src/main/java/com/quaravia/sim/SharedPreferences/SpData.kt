/*
 * Stores the app's local settings and session data in one private SharedPreferences file, named by
 * BIRDIE_SP, through typed getter and setter pairs, with one key constant per value. Each method
 * opens the file again from the ContextWrapper it is given, so this object holds no data, only key
 * names. Writes use apply(), which updates the in-memory copy at once and saves to disk in the
 * background, so a read right after a set in the same process sees the new value. Two keys hold a
 * JSON object that maps a user id to a Long, and each set rewrites the whole object. The terms
 * list is kept as one JSON string. The generic setSp and getSp methods let callers store values
 * under their own keys in the same file.
 */
package com.quaravia.sim.SharedPreferences

import android.content.ContextWrapper

import com.quaravia.sim.Common.Utility.ALog

import org.json.JSONObject

object SpData {

    /**
     * Name of the preferences file that every method here opens. All keys below, and any key
     * passed to the generic methods, share this one namespace, so a caller key equal to one of
     * these strings reads or overwrites that value.
     */
    private val BIRDIE_SP: String = "BIRDIE"
    private val SP_DATA_DEVICE_ID: String = "deviceId"
    private val SP_DATA_DEVICE_ID_SERVER: String = "server"
    private val SP_DATA_FCM_TOKEN: String = "fcm_token"
    private val SP_DATA_HMS_TOKEN: String = "hms_token"
    private val SP_DATA_APP_LANGUAGE_PREFERENCE: String = "app_language_preference"
    private val SP_DATA_COMMUNICATION_LANGUAGE_PREFERENCE: String = "communication_language_preference"
    private val SP_DATA_SMC_SESSION: String = "smc_session"
    private val SP_DATA_MOBILE_INFO_ID: String = "smc_mobile_info_id"
    private val SP_DATA_MOBILE_NUMBER: String = "smc_mobile_number"
    private val SP_DATA_IS_FB_LOGGED_IN: String = "smc_is_fb_logged_in"
    private val SP_DATA_NICKNAME: String = "smc_nickname"
    private val SP_DATA_CONTACT_EMAIL: String = "smc_contact_email"
    private val SP_DATA_PROFILE_PIC: String = "smc_profile_pic"
    private val SP_DATA_PROFILE_PIC_SIGNATURE: String = "smc_profile_pic_signature"
    private val SP_DATA_USERNAME: String = "smc_login_username"
    private val SP_DATA_USER_ID: String = "smc_user_id"
    private val SP_DATA_EMAIL_VERIFIED: String = "SP_DATA_EMAIL_VERIFIED"
    private val SP_DATA_FIRST_TIME_OPEN_APP: String = "is_first_time_open_app"
    private val SP_DATA_NOTIFICATION_TIME: String = "time_pressed_notification_center"
    private val SP_DATA_NOTIFICATION_TIME_PER_USER: String = "time_pressed_notification_center_per_user"
    private val SP_DATA_IS_REMEMBER_LOGIN_EMAIL: String = "is_remember_login_email"
    private val SP_DATA_LOGIN_EMAIL: String = "login_email"
    private val SP_DATA_REFERRAL_CODE: String = "referral_code"
    private val SP_DATA_ID_TYPE: String = "id_type"
    private val SP_DATA_CONTACT_MOBILE: String = "contact_mobile"
    private val SP_DATA_HKMSISDN_LIST: String = "hkmsisdn_list"
    private val SP_DATA_TNC_JSON: String = "tnc_json"
    private val SP_DATA_NEWS_VERSION: String = "news_version"
    private val SP_DATA_NEWS_VERSION_NOTSHOW_AGAIN: String = "news_version_notshow_again"
    private val SP_DATA_BANNER_SIGNATURE: String = "banner_signature"
    /**
     * These key names are public, so callers can pass them to the generic setSp and getSp methods.
     * They are also var, so assigning a new string changes which entry later calls use, including
     * SP_DATA_TNC_CONSENT inside the consent methods. Values saved under the old string stay in
     * the file.
     */
    var SP_DATA_PENDING_EMAIL: String = "SP_DATA_PENDING_EMAIL"
    var SP_DATA_LOGIN_TYPE: String = "SP_DATA_LOGIN_TYPE"
    var SP_DATA_LOGIN_FB_ID: String = "SP_DATA_LOGIN_FB_ID"
    var SP_DATA_STAMP_COUNT: String = "SP_DATA_STAMP_COUNT"
    var SP_DATA_STAMP_COUNT_WAS_DAYPASS_REWARD: String = "SP_DATA_STAMP_COUNT_WAS_DAYPASS_REWARD"
    var SP_DATA_STAMP_COUNT_CACHE_TIME: String = "SP_DATA_STAMP_COUNT_CACHE_TIME"
    var SP_DATA_TNC_CONSENT: String = "SP_DATA_TNC_CONSENT"
    private val SP_DATA_TRAVEL_ICCID: String = "SP_DATA_TRAVEL_ICCID"

    /**
     * The entry is found by the string value, not by the constant's name, so changing this string
     * makes earlier stored toggle times unreachable.
     */
    private val SP_DATA_IDD_LAST_TOGGLE_TIME: String = "SP_DATA_IDD_LAST_TOGGLE_TIME_NEW"

    private val SP_DATA_DID_SHOW_TOUR: String = "SP_DATA_DID_SHOW_TOUR"
    /**
     * Public but read-only key names that callers can pass to the generic methods.
     */
    val SP_DATA_TOUCH_USER_ID: String = "SP_DATA_TOUCH_USER_ID"
    val SP_DATA_TOUCH_IV: String = "SP_DATA_TOUCH_IV"
    val SP_DATA_TOUCH_KEY_ENCRYPTED: String = "SP_DATA_TOUCH_KEY_ENCRYPTED"


    /**
     * Does a read-modify-write on a JSON map of user id to time. An empty userId returns without
     * writing. Example: stored {"a":100} and setLastIddToggleTime(c, "b", 200) leaves
     * {"a":100,"b":200}.
     */
    fun setLastIddToggleTime(c: ContextWrapper, userId: String, lastToggleTime: Long) {
        if (userId.isEmpty()) {
            return
        }
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        val sessionMapString: String? = sp.getString(SP_DATA_IDD_LAST_TOGGLE_TIME, "")
        // A missing key yields the default "", which starts an empty map.
        val sessionMap = if(sessionMapString == "") {
            JSONObject()
        } else {
            try {
                JSONObject(sessionMapString!!)
            } catch (e: Exception) {
                e.printStackTrace()
                JSONObject()
            }
        }
        // put replaces any earlier value for the same userId, so each user has at most one time.
        sessionMap.put(userId, lastToggleTime)
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_IDD_LAST_TOGGLE_TIME, sessionMap.toString())
        editor.apply()
    }

    /**
     * Returns 0 when nothing is stored, when userId is empty, when userId is not in the map, or
     * when the stored text fails to parse. Example: stored {"a":100} gives 100 for "a" and 0 for
     * "b".
     */
    fun getLastIddToggleTime(c: ContextWrapper, userId: String): Long {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        val sessionMapString: String? = sp.getString(SP_DATA_IDD_LAST_TOGGLE_TIME, "")
        if (sessionMapString == "" || userId.isEmpty()) {
            return 0
        }
        return try {
            val sessionMap = JSONObject(sessionMapString!!)
            sessionMap.optLong(userId)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Replaces the whole stored terms object; entries from an earlier call are not merged in.
     */
    fun setTncList(c: ContextWrapper, json: JSONObject) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_TNC_JSON, json.toString())
        editor.apply()
    }

    /**
     * The default "{}" gives an empty object when setTncList has never been called.
     */
    fun getTncList(c: ContextWrapper): JSONObject {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        val sessionMapString: String? = sp.getString(SP_DATA_TNC_JSON, "{}")
        return JSONObject(sessionMapString)
    }

    /**
     * Two-level lookup: the terms object keyed by tnc, then the string keyed by lang inside it.
     * Example: stored {"p":{"en":"x"}} with tnc "p" and lang "en" gives "x". A missing tnc or a
     * missing lang both give "".
     */
    fun getTncUrl(c: ContextWrapper, tnc: String, lang: String): String {
        val tncs = this.getTncList(c)
        val tncDetail = tncs.optJSONObject(tnc)
        if(tncDetail != null) {
            val tnc = tncDetail.optString(lang)
            return tnc ?: ""
        } else {
            return ""
        }
    }

    /**
     * Reads false until setIsHaveTNCConsent has stored true under the current SP_DATA_TNC_CONSENT
     * key.
     */
    fun getIsHaveTNCConsent(c: ContextWrapper): Boolean {
        return c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
            .getBoolean(SP_DATA_TNC_CONSENT, false)
    }

    fun setIsHaveTNCConsent(c: ContextWrapper, agree: Boolean) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putBoolean(SP_DATA_TNC_CONSENT, agree)
        editor.apply()
    }

    fun setDeviceId(c: ContextWrapper, deviceId: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_DEVICE_ID, deviceId)
        editor.apply()
    }

    /**
     * Returns "" when no device id has been stored.
     */
    fun getDeviceId(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_DEVICE_ID, "")!!
    }

    /**
     * Kept under its own key, separate from the device id, so the two can be updated
     * independently.
     */
    fun setLastDeviceIdServer(c: ContextWrapper, server: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_DEVICE_ID_SERVER, server)
        editor.apply()
    }

    fun getLastDeviceIdServer(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_DEVICE_ID_SERVER, "")!!
    }

    /**
     * The FCM and HMS tokens are stored under separate keys, and neither setter clears the other.
     */
    fun setFcmToken(c: ContextWrapper, token: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_FCM_TOKEN, token)
        editor.apply()
    }

    fun getFcmToken(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_FCM_TOKEN, "")!!
    }

    fun setHmsToken(c: ContextWrapper, token: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_HMS_TOKEN, token)
        editor.apply()
    }

    fun getHmsToken(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_HMS_TOKEN, "")!!
    }

    fun setLanguage(c: ContextWrapper, lang: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_APP_LANGUAGE_PREFERENCE, lang)
        editor.apply()
    }

    /**
     * Defaults to "" when unset; the communication language below has a non-empty default instead.
     */
    fun getLanguage(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_APP_LANGUAGE_PREFERENCE, "") ?: ""
    }

    fun setCommunicationLanguage(c: ContextWrapper, lang: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_COMMUNICATION_LANGUAGE_PREFERENCE, lang)
        editor.apply()
    }

    fun getCommunicationLanguage(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        // Falls back to "en-hk" when nothing has been stored.
        return sp.getString(SP_DATA_COMMUNICATION_LANGUAGE_PREFERENCE, "en-hk") ?: "en-hk"
    }

    /**
     * Session string read back by getSession, which gives "" when none is stored.
     */
    fun setSession(c: ContextWrapper, session: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_SMC_SESSION, session)
        editor.apply()
    }

    fun getSession(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_SMC_SESSION, "") ?: ""
    }

    fun setMobileInfoId(c: ContextWrapper, mobileInfoId: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_MOBILE_INFO_ID, mobileInfoId)
        editor.apply()
    }

    fun getMobileInfoId(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_MOBILE_INFO_ID, "") ?: ""
    }

    fun setMobileNumber(c: ContextWrapper, mobileNumber: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_MOBILE_NUMBER, mobileNumber)
        editor.apply()
    }

    /**
     * Rewrites a leading prefix only in the returned value; the stored string is left as it is.
     * Example: "852202123" gives "852123", "202123" gives "123", and any other value comes back
     * unchanged. The longer prefix is checked first, so a number with it never reaches the shorter
     * branch.
     */
    fun getMobileNumber(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        val mobileNumber = sp.getString(SP_DATA_MOBILE_NUMBER, "") ?: ""
        return if(mobileNumber.startsWith("852202")) {
            mobileNumber.replaceFirst("852202", "852")
        } else if (mobileNumber.startsWith("202")) {
            mobileNumber.replaceFirst("202", "")
        } else {
            mobileNumber
        }
    }

    fun setNickname(c: ContextWrapper, nickname: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_NICKNAME, nickname)
        editor.apply()
    }

    fun getNickname(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_NICKNAME, "") ?: ""
    }

    fun setContactEmail(c: ContextWrapper, contactEmail: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_CONTACT_EMAIL, contactEmail)
        editor.apply()
    }

    fun getContactEmail(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_CONTACT_EMAIL, "") ?: ""
    }

    fun setProfilePic(c: ContextWrapper, profilePic: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_PROFILE_PIC, profilePic)
        editor.apply()
    }

    fun getProfilePic(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_PROFILE_PIC, "") ?: ""
    }

    /**
     * The stored signature is returned as it is by getProfilePicSignature, with "" when unset.
     */
    fun setProfilePicSignature(c: ContextWrapper, profilePicSignature: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_PROFILE_PIC_SIGNATURE, profilePicSignature)
        editor.apply()
    }

    fun getProfilePicSignature(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_PROFILE_PIC_SIGNATURE, "") ?: ""
    }

    /**
     * Stores the given string under the banner key, separate from the profile picture signature
     * key.
     */
    fun setBannerSignature(c: ContextWrapper, profilePicSignature: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_BANNER_SIGNATURE, profilePicSignature)
        editor.apply()
    }

    fun getBannerSignature(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_BANNER_SIGNATURE, "") ?: ""
    }

    fun setUserId(c: ContextWrapper, userId: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_USER_ID, userId)
        editor.apply()
    }

    fun getUserId(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_USER_ID, "") ?: ""
    }

    /**
     * Stored as a String, not a Boolean; getEmailVerified returns "" until one has been set.
     */
    fun setEmailVerified(c: ContextWrapper, userId: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_EMAIL_VERIFIED, userId)
        editor.apply()
    }

    fun getEmailVerified(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_EMAIL_VERIFIED, "") ?: ""
    }

    fun setUsername(c: ContextWrapper, username: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_USERNAME, username)
        editor.apply()
    }

    fun getUsername(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_USERNAME, "") ?: ""
    }

    fun setIsFirstTimeOpenApp(c: ContextWrapper, isFirstTime: Boolean) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putBoolean(SP_DATA_FIRST_TIME_OPEN_APP, isFirstTime)
        editor.apply()
    }

    /**
     * Defaults to true, so the app counts as opened for the first time until
     * setIsFirstTimeOpenApp(c, false) is stored.
     */
    fun getIsFirstTimeOpenApp(c: ContextWrapper): Boolean {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getBoolean(SP_DATA_FIRST_TIME_OPEN_APP, true)
    }

    /**
     * A single time for the whole app, kept apart from the per-user map below.
     */
    fun setNotificationTime(c: ContextWrapper, notificationTime: Long) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putLong(SP_DATA_NOTIFICATION_TIME, notificationTime)
        editor.apply()
    }

    fun getNotificationTime(c: ContextWrapper): Long {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getLong(SP_DATA_NOTIFICATION_TIME, 0)
    }

    /**
     * Same read-modify-write map scheme as the IDD toggle time, under its own key. An empty userId
     * writes nothing, and unparseable stored text is replaced by a map holding only this user.
     */
    fun setNotificationTimePerUser(c: ContextWrapper, userId: String, notificationTime: Long) {
        if (userId.isEmpty()) {
            return
        }
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        val sessionMapString: String? = sp.getString(SP_DATA_NOTIFICATION_TIME_PER_USER, "")
        val sessionMap = if (sessionMapString == "") {
            JSONObject()
        } else {
            try {
                JSONObject(sessionMapString!!)
            } catch (e: Exception) {
                e.printStackTrace()
                JSONObject()
            }
        }
        // Any earlier entry for this user is dropped before the new time goes in, so the map keeps
        // one value per user.
        if (sessionMap.has(userId)) {
            sessionMap.remove(userId)
        }
        sessionMap.put(userId, notificationTime)
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_NOTIFICATION_TIME_PER_USER, sessionMap.toString())
        editor.apply()
    }

    /**
     * Returns 0 when the map is empty, when userId is empty or absent, or when parsing fails, just
     * like getLastIddToggleTime.
     */
    fun getNotificationTimePerUser(c: ContextWrapper, userId: String): Long {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        val sessionMapString: String? = sp.getString(SP_DATA_NOTIFICATION_TIME_PER_USER, "")
        if (sessionMapString == "" || userId.isEmpty()) {
            return 0
        }
        return try {
            val sessionMap = JSONObject(sessionMapString!!)
            sessionMap.optLong(userId)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun setIsRememberLoginEmail(c: ContextWrapper, isRememberLoginEmail: Boolean) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putBoolean(SP_DATA_IS_REMEMBER_LOGIN_EMAIL, isRememberLoginEmail)
        editor.apply()
    }

    /**
     * Defaults to false, so the login email is not treated as remembered until it is set.
     */
    fun getIsRememberLoginEmail(c: ContextWrapper): Boolean {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getBoolean(SP_DATA_IS_REMEMBER_LOGIN_EMAIL, false)
    }

    fun setLoginEmail(c: ContextWrapper, loginEmail: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_LOGIN_EMAIL, loginEmail)
        editor.apply()
    }

    fun getLoginEmail(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_LOGIN_EMAIL, "") ?: ""
    }

    fun setReferralCode(c: ContextWrapper, referralCode: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_REFERRAL_CODE, referralCode)
        editor.apply()
    }

    fun getReferralCode(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_REFERRAL_CODE, "") ?: ""
    }

    fun setIdType(c: ContextWrapper, idType: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_ID_TYPE, idType)
        editor.apply()
    }

    fun getIdType(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_ID_TYPE, "") ?: ""
    }

    fun setContactMobile(c: ContextWrapper, contactMobile: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_CONTACT_MOBILE, contactMobile)
        editor.apply()
    }

    fun getContactMobile(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(SP_DATA_CONTACT_MOBILE, "") ?: ""
    }

    /**
     * putStringSet replaces the whole stored set with the one given; nothing is merged.
     */
    fun sethkMsisdnSet(c: ContextWrapper, hkMsisdn: Set<String>) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putStringSet(SP_DATA_HKMSISDN_LIST, hkMsisdn)
        editor.apply()
    }

    /**
     * Returns an empty set when the key has never been written.
     */
    fun gethkMsisdnSet(c: ContextWrapper): Set<String> {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getStringSet(SP_DATA_HKMSISDN_LIST, emptySet()) ?: emptySet()
    }

    fun setNewsVersion(c: ContextWrapper, newsVersion: Int) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putInt(SP_DATA_NEWS_VERSION, newsVersion)
        editor.apply()
    }

    /**
     * Both news version counters read 0 until they are set, so a stored version of 0 cannot be
     * told apart from one that was never set.
     */
    fun getNewsVersion(c: ContextWrapper): Int {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getInt(SP_DATA_NEWS_VERSION, 0)
    }

    fun setNewsNotShowAgainVersion(c: ContextWrapper, newsVersion: Int) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putInt(SP_DATA_NEWS_VERSION_NOTSHOW_AGAIN, newsVersion)
        editor.apply()
    }

    fun getNewsNotShowAgainVersion(c: ContextWrapper): Int {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getInt(SP_DATA_NEWS_VERSION_NOTSHOW_AGAIN, 0)
    }

    /**
     * The new value is passed to ALog.d under the tag "MergeTravel" before it is stored.
     */
    fun setTravelIccid(c: ContextWrapper, newIccid: String) {
        ALog.d("MergeTravel", "setTravelIccid=${newIccid}")
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(SP_DATA_TRAVEL_ICCID, newIccid)
        editor.apply()
    }

    fun getTravelIccid(c: ContextWrapper): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        // The value read, or null, is logged before the null falls back to "".
        val iccid =  sp.getString(SP_DATA_TRAVEL_ICCID, "")
        ALog.d("MergeTravel", "getTravelIccid=${iccid}")
        return iccid ?: ""
    }

    /**
     * Writes under a caller-chosen key in the same file as every named key above, so a matching
     * key string overwrites that value.
     */
    fun setSpString(c: ContextWrapper, key: String, value: String) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Returns "" for a missing key. Android's SharedPreferences throws ClassCastException if the
     * key holds a value of another type, and the same applies to getSpLong and getSpInt.
     */
    fun getSpString(c: ContextWrapper, key: String): String {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getString(key, "") ?: ""
    }

    fun setSpLong(c: ContextWrapper, key: String, value: Long) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * Returns 0 for a missing key, so a stored 0 looks the same as an absent one.
     */
    fun getSpLong(c: ContextWrapper, key: String): Long {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getLong(key, 0)
    }

    fun setSpInt(c: ContextWrapper, key: String, value: Int) {
        val editor = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Returns 0 for a missing key. A value written with setSpLong must be read back with
     * getSpLong, not with this method.
     */
    fun getSpInt(c: ContextWrapper, key: String): Int {
        val sp = c.getSharedPreferences(BIRDIE_SP, ContextWrapper.MODE_PRIVATE)
        return sp.getInt(key, 0)
    }
}
