/*
 * Describes one mini app to open: its id, start URL, user id, token, device id and landscape
 * value. Items come from JSON through getObject, from the constructors, or from a deep link URI
 * through deepLinkResolver. toJson writes them back out under the SerializedName keys.
 */
package hk.com.pelterel.talvizo.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import app.util.GsonHolder;
import app.util.StringUtils;

public class MiniAppItem {
    @SerializedName("mpId")
    private String mpId;
    @SerializedName("url")
    private String url;
    @SerializedName("userId")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("landscape")
    private String landscape;

    public MiniAppItem(String mpId, String url) {
        this.mpId = mpId;
        this.url = url;
    }

    public MiniAppItem(String mpId, String url, String userId, String token, String deviceId) {
        this.mpId = mpId;
        this.url = url;
        this.userId = userId;
        this.token = token;
        this.deviceId = deviceId;
    }

    /**
     * Argument order differs from the five-argument constructor: landscape comes third, before
     * userId.
     */
    public MiniAppItem(String mpId, String url, String landscape, String userId, String token, String deviceId) {
        this.mpId = mpId;
        this.url = url;
        this.landscape = landscape;
        this.userId = userId;
        this.token = token;
        this.deviceId = deviceId;
    }

    /**
     * A null or empty string gives null without parsing.
     */
    public static MiniAppItem deepLinkResolver(String urlString) {
        if (StringUtils.isNotEmpty(urlString)) {
            return deepLinkResolver(Uri.parse(urlString));
        }
        return null;
    }

    public static MiniAppItem deepLinkResolver(Uri uri) {
        if (uri != null && uri.getHost() != null && MPConfig.MP_HOST.equalsIgnoreCase(uri.getHost())) {
            String query = uri.getQuery();
            if (query != null && !"".equalsIgnoreCase(query)) {
                String mpId = uri.getQueryParameter(MPConfig.MP_QUERY_NAME_MPID);
                String url = uri.getQueryParameter(MPConfig.MP_QUERY_NAME_URL);
                String fs = uri.getQueryParameter(MPConfig.MP_QUERY_NAME_FS);
                String userId = uri.getQueryParameter(MPConfig.MP_QUERY_NAME_USERID);
                String token = uri.getQueryParameter(MPConfig.MP_QUERY_NAME_TOKEN);
                if (StringUtils.isNotEmpty(mpId) && StringUtils.isNotEmpty(url)) {
                    if (StringUtils.isNotEmpty(fs)) {
                        return new MiniAppItem(mpId, url, fs, userId, token, "");
                    }
                    return new MiniAppItem(mpId, url, userId, token, "");
                }
            }
        }
        return null;
    }

    /**
     * Null or empty input gives null from Gson.
     */
    public static MiniAppItem getObject(String jsonString) {
        return GsonHolder.getGson().fromJson(jsonString, MiniAppItem.class);
    }

    public String getLandscape() {
        return landscape;
    }

    public String getMpId() {
        return mpId;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String toJson() {
        return GsonHolder.getGson().toJson(this);
    }
}
