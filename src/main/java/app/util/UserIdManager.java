/*
 * Decides which user id the mini-app runs under and tells the page when it is ready. initUserId
 * branches on whether this is the main page and on package checks. It may start a user-info fetch
 * whose TravelApiCallback later calls setHashedUserId, hash a device id, or read a mobile number
 * and token from the WebView URL. setHashedUserId builds a "prefix-id" string, encrypts it with
 * RequestSigner, strips line breaks and stores it as the interface's user id. Whenever an id is
 * stored, a loaded page receives onUidInitialised and any child activation is displayed; an
 * unloaded page is flagged as still needing the notification.
 */
package app.util;

import android.net.Uri;
import android.util.Log;

import app.js.MiniAppJsBridge;
import app.media.DeviceInfo;
import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.MPManager;
import hk.com.pelterel.talvizo.utils.helpers.MPPackageHelper;

public abstract class UserIdManager {
    /**
     * Callback of the most recent fetch; each fetch started by initUserId replaces it.
     */
    public static TravelApiCallback travelCallback;
    /**
     * Raw id last chosen by initUserId: the current user id, or the mobile number from the URL
     * branch. The device-id fallbacks leave it unchanged.
     */
    public static String userId;
    /**
     * Written by TravelApiCallback after a successful response.
     */
    public static String mobileNumber;

    public static void initUserId(MPInterface mpInterface) {
        // Read once up front; the later getCurrentUserId check sees whatever the branches below
        // have set.
        String userId = mpInterface.getCurrentUserId();
        if (mpInterface.isMainPage()) {
            // Debug builds and the travel package fetch user info when a user id exists. Otherwise
            // they hash a device id prefixed with "@".
            if (mpInterface.isDebug() || MPPackageHelper.isTravel(mpInterface)) {
                if (StringUtils.isNotEmpty(userId)) {
                    UserIdManager.userId = userId;
                    travelCallback = new TravelApiCallback(mpInterface);
                    // Hashing happens later in TravelApiCallback, and only on a successful
                    // response.
                    UserInfoFetcher.fetchUserInfo(mpInterface, travelCallback);
                } else {
                    String deviceId = "@" + DeviceInfo.getDeviceId(mpInterface);
                    Log.e("i.y", deviceId);
                    setHashedUserId(mpInterface, deviceId);
                }
            } else if (MPPackageHelper.isPelterelCare(mpInterface)) {
                // Both mm and token must be present in the current page URL's query, or nothing is
                // set here.
                String url = mpInterface.getWebView().getUrl();
                if (url != null) {
                    Uri mpUri = Uri.parse(url);
                    String mm = mpUri.getQueryParameter("mm");
                    String token = mpUri.getQueryParameter("token");
                    if (StringUtils.isNotEmpty(token) && StringUtils.isNotEmpty(mm)) {
                        // getQueryParameter decodes a plus sign as a space, so spaces are turned
                        // back into plus signs: a query value +123 arrives as " 123" and is
                        // restored to "+123".
                        String mobileNumber = mm.replace(" ", "+");
                        String enryptedToken = token.replace(" ", "+");

                        MPLog.logError("SMC", mobileNumber);
                        // This branch stores the mobile number unencrypted as the user id and does
                        // not call setHashedUserId.
                        UserIdManager.userId = mobileNumber;

                        mpInterface.setToken(enryptedToken);
                        mpInterface.setUserId(mobileNumber);
                        // Same notify-or-defer step as in setHashedUserId.
                        if (mpInterface.isLoaded()) {
                            if (mpInterface.getMpJavascriptInterface() != null) {
                                MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();
                                jsBridge.evaluateScript("onUidInitialised(" + jsBridge.buildUserInfoJson() + ")");
                            }
                            mpInterface.setNeedNotifyUserIdReady(false);

                            String childActivationString = mpInterface.getActivationString();
                            MPLog.logError("i.y", "childActivationString: " + childActivationString);
                            if (StringUtils.isNotEmpty(childActivationString)) {
                                MPLog.logError("i.y", "============== " + mpInterface.getCurrentUserId());
                                MPManager.displayChildWithJson(childActivationString, mpInterface);
                            }
                        } else {
                            mpInterface.setNeedNotifyUserIdReady(true);
                        }
                    }
                }
            } else if (StringUtils.isNotEmpty(userId)) {
                // Other packages hash the current user id directly; with none, a "@"-prefixed
                // device id is hashed instead.
                UserIdManager.userId = userId;
                setHashedUserId(mpInterface, userId);
            } else {
                String deviceId = "@" + DeviceInfo.getDeviceId(mpInterface);
                Log.e("i.y", deviceId);
                setHashedUserId(mpInterface, deviceId);
            }

            // If no branch has given the interface a user id, any child activation string is
            // displayed without waiting for one.
            if (!StringUtils.isNotEmpty(mpInterface.getCurrentUserId())) {
                String childActivationString = mpInterface.getActivationString();
                MPLog.logError("i.y", "childActivationString: " + childActivationString);
                if (StringUtils.isNotEmpty(childActivationString)) {
                    MPLog.logError("i.y", "============== " + mpInterface.getCurrentUserId());
                    MPManager.displayChildWithJson(childActivationString, mpInterface);
                }
            }
        } else {
            // Non-main pages derive no id. They only notify the page when the interface already
            // has one, or mark the notification pending.
            if (StringUtils.isNotEmpty(userId)) {
                if (mpInterface.isLoaded()) {
                    if (mpInterface.getMpJavascriptInterface() != null) {
                        MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();
                        jsBridge.evaluateScript("onUidInitialised(" + jsBridge.buildUserInfoJson() + ")");
                    }
                    mpInterface.setNeedNotifyUserIdReady(false);

                    String childActivationString = mpInterface.getActivationString();
                    MPLog.logError("i.y", "childActivationString: " + childActivationString);
                    if (StringUtils.isNotEmpty(childActivationString)) {
                        MPLog.logError("i.y", "============== " + mpInterface.getCurrentUserId());
                        MPManager.displayChildWithJson(childActivationString, mpInterface);
                    }
                } else {
                    mpInterface.setNeedNotifyUserIdReady(true);
                }
            }
        }
    }

    /**
     * Null or empty ids are ignored.
     */
    public static void setHashedUserId(MPInterface mpInterface, String userId) {
        String userIdEncryptedMarket = null;
        // Debug builds always use the "bt" prefix, and release builds use the package prefix. A
        // release build whose package sets none, including one matching the care check, stores
        // nothing.
        String userIdEncryptedDev = "bt";

        if (StringUtils.isNotEmpty(userId)) {
            if (MPPackageHelper.isPelterelCare(mpInterface)) {
                /* NOP for SMC */
            } else {
                if (MPPackageHelper.isQuaraVia(mpInterface)) {
                    userIdEncryptedMarket = "bm";
                } else if (MPPackageHelper.isTravel(mpInterface) || (MPPackageHelper.isTesting(mpInterface) && mpInterface.isDebug())) {
                    userIdEncryptedMarket = "bt";
                }
            }

            String userIdEncrypted = null;

            if (mpInterface.isDebug()) {
                userIdEncrypted = userIdEncryptedDev;
            } else {
                userIdEncrypted = userIdEncryptedMarket;
            }

            if (StringUtils.isNotEmpty(userIdEncrypted)) {
                // For example, prefix bm and id 42 become "bm-42" before encryption.
                userIdEncrypted = "###PLATFORM###-###USERID###".replace("###PLATFORM###", userIdEncrypted)
                        .replace("###USERID###", userId);
                // encryptAes returns null on failure, which the next check treats as no id.
                userIdEncrypted = RequestSigner.encryptAes(userIdEncrypted);

                if (StringUtils.isNotEmpty(userIdEncrypted)) {
                    // The Base64 line breaks would otherwise end up inside the stored id.
                    userIdEncrypted = StringUtils.removeLineBreaks(userIdEncrypted);

                    mpInterface.setUserId(userIdEncrypted);

                    // When the page has not loaded yet, the flag records that onUidInitialised is
                    // still owed.
                    if (mpInterface.isLoaded()) {
                        if (mpInterface.getMpJavascriptInterface() != null) {
                            MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();
                            jsBridge.evaluateScript("onUidInitialised(" + jsBridge.buildUserInfoJson() + ")");
                        }
                        mpInterface.setNeedNotifyUserIdReady(false);

                        String childActivationString = mpInterface.getActivationString();
                        MPLog.logError("i.y", "childActivationString: " + childActivationString);
                        if (StringUtils.isNotEmpty(childActivationString)) {
                            MPLog.logError("i.y", "============== " + mpInterface.getCurrentUserId());
                            MPManager.displayChildWithJson(childActivationString, mpInterface);
                        }
                    } else {
                        mpInterface.setNeedNotifyUserIdReady(true);
                    }
                }
            }
        }
    }
}
