/*
 * Holds the shared string keys, query parameter names, server paths and bilingual UI text, plus
 * static lookups that pick Chinese or English text. Each lookup method takes a language code and
 * returns the Chinese text only when it equals "zh", ignoring case. Any other code gets English,
 * and a null code throws NullPointerException. The loading and authentication texts are non-final
 * statics, so their setters change them for the whole process, and later getter calls see the new
 * values.
 */
package hk.com.pelterel.talvizo.model;

import java.util.UUID;

/**
 * Declared final so it cannot be subclassed; every member is static and is reached through the
 * class name.
 */
public final class MPConfig {
    /**
     * Color Constants
     */
    public static final String MPCOLOR_KEY = "MP_COLOR_KEY";
    public static final String MPID_KEY = "MPID_KEY";
    public static final String MPUSER_KEY = "MPUSER_KEY";
    public static final String MPFULLSCREEN_KEY = "MP_FULLSCREEN_KEY";
    public static final String MPLANGUAGE_KEY = "MPLANGUAGE_KEY";
    /**
     * Query parameter whose value MiniAppItem.deepLinkResolver stores as the item's landscape
     * value.
     */
    public static final String MP_QUERY_NAME_FS = "fs";
    public static final String MP_DISPLAY_BACK_BUTTON_KEY = "MP_DISPLAY_BACK_BUTTON_KEY";
    public static final String MP_NOTIFICATION_KEY = "MP_NOTIFICATION_KEY";
    public static final String MP_DEBUG_KEY = "MP_DEBUG_KEY";
    public static final String MP_UAT_KEY = "MP_UAT_KEY";
    /**
     * App Constants
     */
    public static final String MP_HOST = "miniapp";
    public static final String MP_QUERY_NAME_DEVICEID = "deviceId";
    public static final String MP_QUERY_NAME_URL = "url";
    public static final String MP_QUERY_NAME_USERID = "userid";
    public static final String MP_QUERY_NAME_TOKEN = "token";
    /**
     * Together with url, these are the only query parameters a deep link must carry non-empty to
     * resolve to an item.
     */
    public static final String MP_QUERY_NAME_MPID = "mpid";
    public static final int MP_REQUEST_RESULT_CODE = 5883;
    public static final String MPRESULT_KEY = "MP_PAYLOAD_KEY";
    public static final String MPTOKEN_KEY = "MPTOKEN_KEY";
    public static final String MPSDKURL_KEY = "MPSDKURL_KEY";
    public static final String MPTITLE_KEY = "MP_TITLE_KEY";
    public static final String MP_ORIENTATION_UNSET = "MP_ORIENTATION_UNSET";
    public static final String MP_ORIENTATION_LANDSCAPE = "MP_ORIENTATION_LANDSCAPE";
    public static final String MP_ORIENTATION_PORTRAIT = "MP_ORIENTATION_PORTRAIT";
    public static final String MP_ORIENTATION_KEY = "MP_ORIENTATION_KEY";
    public static final String MP_DISABLE_TOP_BAR_KEY = "MP_DISABLE_TOP_BAR_KEY";
    public static final String MP_CHILD_ITEM_KEY = "MP_CHILD_ITEM_KEY";
    public static final String MP_PARAM_KEY = "MP_PARAM_KEY";
    public static final String MP_SECOND_RESULT_KEY = "MP_SECOND_RESULT_KEY";
    public static final String MP_DEVICE_ID_KEY = "MP_DEVICE_ID_KEY";

    public static final int MP_TITLE_LENGTH_LIMIT = 15;
    public static final int MP_CHINESE_TITLE_LENGTH_LIMIT = 13;
    public static final String MP_TITLE_LENGTH_TAIL = "...";
    public static final String SDK_VERSION = "1.4.4";

    /**
     * Server addresses: every path below hangs off one base, the JVM property app.server.url
     * (ending with "/"), by default the local server http://127.0.0.1:8080/.
     */
    public static final String PAYMENT_API_PATH = "wap/wmc/servlet/PciPaymentApi";
    public static final String PAYMENT_API_UAT_PATH = "waptest/wmc/servlet/PciPaymentApi";
    public static final String OCTOPUS_PAYMENT_PAGE_PATH = "wmc/jsp/payui/payment.jsp";
    public static final String TRAVEL_USER_INFO_PATH = "miniapp/travel/userinfo";
    public static final String CARE_PROFILE_PATH = "miniapp/care/profile";

    public static String getServerUrl(String path) {
        return System.getProperty("app.server.url", "http://127.0.0.1:8080/") + path;
    }
    /**
     * Keys shared with MPPermission, whose switches map each one to its stored location, camera or
     * storage field.
     */
    public static final String LOCATION_PERMISSION_KEY = "LocationData";
    public static final String CAMERA_PERMISSION_KEY = "camera";
    public static final String CAMERA_STORAGE_PERMISSION_KEY = "cameraStorage";
    public static final String ACCEPT_en = "Accept";
    public static final String ACCEPT_zh = "允許";
    public static final String DECLINE_MSG_en = "You have previously decline to share location data with this mini app.";
    public static final String DECLINE_MSG_zh = "定位數據分享已設為不允許";
    public static final String DECLINE_en = "Decline";
    public static final String DECLINE_zh = "不允許";
    public static final String LOCATION_PERMISSION_NAME_en = "Location Data";
    public static final String LOCATION_PERMISSION_NAME_zh = "定位數據";
    public static final String CAMERA_PERMISSION_NAME_en = "Camera";
    public static final String CAMERA_PERMISSION_NAME_zh = "相機";
    public static final String CAMERA_STOAGE_PERMISSION_NAME_en = "Camera and Storage";
    public static final String CAMERA_STOAGE_PERMISSION_NAME_zh = "相機及檔案存取";
    /**
     * The Chinese question is a prefix only; getPermissionQuestion appends the permission name
     * with no suffix.
     */
    public static final String PERMISSION_zh = "請允許此小程序使用";
    public static final String PERMISSION_PREFIX_en = "Would you like to share the ";
    public static final String PERMISSION_SUFFIX_en = " with this mini app?";

    /**
     * Loading text Constants
     */
    public static String LOADING_TEXT_ZH = "正在加載...";
    public static String LOADING_TEXT_EN = "Loading...";

    /**
     * Authentication Constants
     */
    public static String AUTHENTICATION_BODY_EN = "We would like you to authenticate for this action";
    public static String AUTHENTICATION_BODY_ZH = "請為此行動作出授權";
    public static String AUTHENTICATION_FAILED_EN = "Device Authentication is failed";
    public static String AUTHENTICATION_FAILED_ZH = "Device Authentication is failed";
    public static String AUTHENTICATION_NOT_SETUP_EN = "Device authentication is yet setup";
    public static String AUTHENTICATION_NOT_SETUP_ZH = "你的裝置未有設定裝置授權";
    public static String AUTHENTICATION_NOT_SUPPORT_OS_EN = "Device authentication is not supported for this OS Version";
    public static String AUTHENTICATION_NOT_SUPPORT_OS_ZH = "你的裝置行動系統不支援裝置授權";
    public static String AUTHENTICATION_SUCCESSFUL_EN = "Device Authentication is successful";
    public static String AUTHENTICATION_SUCCESSFUL_ZH = "Device Authentication is successful";
    public static String AUTHENTICATION_TITLE_EN = "Authentication";
    public static String AUTHENTICATION_TITLE_ZH = "授權";

    /**
     * Each setter replaces only the English field for the whole process. The matching Chinese
     * field keeps its value, so a "zh" lookup of body or title is unaffected.
     */
    public static void setAuthenticationBody(String authenticationBody) {
        AUTHENTICATION_BODY_EN = authenticationBody;
    }

    public static void setAuthenticationFailed(String authenticationFailed) {
        AUTHENTICATION_FAILED_EN = authenticationFailed;
    }

    public static void setAuthenticationNotSetup(String authenticationNotSetup) {
        AUTHENTICATION_NOT_SETUP_EN = authenticationNotSetup;
    }

    public static void setAuthenticationNotSupportOs(String authenticationNotSupportOs) {
        AUTHENTICATION_NOT_SUPPORT_OS_EN = authenticationNotSupportOs;
    }

    public static void setAuthenticationSuccessful(String authenticationSuccessful) {
        AUTHENTICATION_SUCCESSFUL_EN = authenticationSuccessful;
    }

    public static void setAuthenticationTitle(String authenticationTitle) {
        AUTHENTICATION_TITLE_EN = authenticationTitle;
    }

    /**
     * Example: getAuthenticationBody("ZH") returns the Chinese body because the comparison ignores
     * case, while "zh-HK" or "en" return the English one.
     */
    public static String getAuthenticationBody(String lang) {
        if (lang.equalsIgnoreCase("zh")) {
            return AUTHENTICATION_BODY_ZH;
        } else {
            return AUTHENTICATION_BODY_EN;
        }
    }

    public static String getAuthenticationFailed() {
        return AUTHENTICATION_FAILED_EN;
    }

    public static String getAuthenticationNotSetup() {
        return AUTHENTICATION_NOT_SETUP_EN;
    }

    public static String getAuthenticationNotSupportOs() {
        return AUTHENTICATION_NOT_SUPPORT_OS_EN;
    }

    public static String getAuthenticationSuccessful() {
        return AUTHENTICATION_SUCCESSFUL_EN;
    }

    public static String getAuthenticationTitle(String lang) {
        if (lang.equalsIgnoreCase("zh")) {
            return AUTHENTICATION_TITLE_ZH;
        } else {
            return AUTHENTICATION_TITLE_EN;
        }
    }

    public static String getAccept(String lang) {
        if (lang.equalsIgnoreCase("zh")) {
            return ACCEPT_zh;
        } else {
            return ACCEPT_en;
        }
    }

    public static String getDeclineMessage(String lang) {
        if (lang.equalsIgnoreCase("zh")) {
            return DECLINE_MSG_zh;
        } else {
            return DECLINE_MSG_en;
        }
    }

    public static String getDecline(String lang) {
        if (lang.equalsIgnoreCase("zh")) {
            return DECLINE_zh;
        } else {
            return DECLINE_en;
        }
    }

    public static String getLocationPermissionName(String lang) {
        if (lang.equalsIgnoreCase("zh")) {
            return LOCATION_PERMISSION_NAME_zh;
        } else {
            return LOCATION_PERMISSION_NAME_en;
        }
    }

    public static String getCameraPermissionName(String lang) {
        if (lang.equalsIgnoreCase("zh")) {
            return CAMERA_PERMISSION_NAME_zh;
        } else {
            return CAMERA_PERMISSION_NAME_en;
        }
    }

    public static String getCameraStoagePermissionName(String lang) {
        if (lang.equalsIgnoreCase("zh")) {
            return CAMERA_STOAGE_PERMISSION_NAME_zh;
        } else {
            return CAMERA_STOAGE_PERMISSION_NAME_en;
        }
    }

    /**
     * Returns a new random version 4 UUID on each call, in its 36-character hyphenated text form.
     */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Example: ("en", "Camera") gives "Would you like to share the Camera with this mini app?".
     * For "zh" the name is appended right after PERMISSION_zh. permissionName is inserted as
     * given, so a null name appears as "null".
     */
    public static String getPermissionQuestion(String lang, String permissionName) {
        if (lang.equalsIgnoreCase("zh")) {
            return PERMISSION_zh + permissionName;
        } else {
            return PERMISSION_PREFIX_en + permissionName + PERMISSION_SUFFIX_en;
        }
    }
}
