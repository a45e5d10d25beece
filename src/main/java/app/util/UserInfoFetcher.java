package app.util;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPNetworkCallback;
import hk.com.pelterel.talvizo.model.MPConfig;

/**
 * Asks the travel user API for the account behind the mini app's user id (a travel number). The
 * answer ({success, error_code, info:{msisdn, accno}}) goes to the callback.
 */
public abstract class UserInfoFetcher {

    public static void fetchUserInfo(MPInterface mpInterface, MPNetworkCallback callback) {
        String body = "uid=" + StringUtils.urlEncode(String.valueOf(mpInterface.getCurrentUserId()));
        new Thread(new HttpRequestTask(MPConfig.getServerUrl(MPConfig.TRAVEL_USER_INFO_PATH), body, callback)).start();
    }
}
