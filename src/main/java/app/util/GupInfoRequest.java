package app.util;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPNetworkCallback;
import hk.com.pelterel.talvizo.model.MPConfig;

/**
 * Fetches the Care user profile of a user id; the status and body go to the callback.
 */
public final class GupInfoRequest implements Runnable {

    public final String userId;
    public final MPInterface mpInterface;
    public final MPNetworkCallback callback;

    public GupInfoRequest(String userId, MPInterface mpInterface, MPNetworkCallback callback) {
        this.userId = userId;
        this.mpInterface = mpInterface;
        this.callback = callback;
    }

    @Override
    public void run() {
        String body = "uid=" + StringUtils.urlEncode(userId) + "&lang=" + mpInterface.getLanguage();
        new HttpRequestTask(MPConfig.getServerUrl(MPConfig.CARE_PROFILE_PATH), body, callback).run();
    }
}
