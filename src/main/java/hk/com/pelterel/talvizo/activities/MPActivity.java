/*
 * Hosts one MPFragment in a screen that keeps the status bar visible. onCreate reads string extras
 * from the launching Intent into fields, lets the MP_PARAM_KEY item override url and id and fill
 * user and token only where they are still empty, then passes the collected values to a new
 * fragment and installs it synchronously. Afterwards the getters for ids, language, token, url,
 * title, Realm and WebView read from the fragment and return null once onDestroy clears it, while
 * debug, UAT and child state are answered from the activity's own fields. Activity results are
 * forwarded to the fragment.
 */
package hk.com.pelterel.talvizo.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import hk.com.pelterel.talvizo.R;
import hk.com.pelterel.talvizo.fragment.MPFragment;
import hk.com.pelterel.talvizo.listeners.MPCallback;
import hk.com.pelterel.talvizo.model.MiniAppItem;

import app.util.MPLog;
import app.util.StringUtils;

import io.realm.Realm;

public class MPActivity extends AppCompatActivity {

    /**
     * Created in onCreate and set to null in onDestroy; the delegating getters check it for null
     * before use.
     */
    public MPFragment fragment;
    /**
     * Static, so one callback is shared by every MPActivity and MPChildActivity instance and
     * outlives each of them; it must be set before onCreate for the new fragment to receive it.
     */
    public static MPCallback callback;
    public String url;
    public String mpId;
    public String language;
    public String mpTitle;
    public String userId;
    public String token;
    /**
     * Boxed flag that starts as FALSE and is only ever assigned a plain boolean, so isMainPage can
     * negate it without meeting null.
     */
    public Boolean child = Boolean.FALSE;
    /**
     * Raw MP_CHILD_ITEM_KEY text, parsed into a MiniAppItem only when handed to the fragment.
     */
    public String childItem;
    public String deviceId;
    public boolean uat;
    public boolean debug;
    public boolean displayBackButton;
    public boolean disableTopBar;
    /**
     * Neither read from the Intent nor passed to the fragment; only its own getter and setter
     * touch it.
     */
    public String deviceToken;

    public static MPCallback getCallback() {
        return callback;
    }

    public static void setCallback(MPCallback callback) {
        MPActivity.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the fragmentInActivity container that the fragment is placed
        // into at the end of this method.
        setContentView(R.layout.fragment_mpactivity);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Clearing FLAG_FULLSCREEN and forcing non-fullscreen keeps the status bar visible even if
        // the theme or window asked for fullscreen.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Url, id, user and token are applied only when non-empty, so an empty extra leaves the
        // field null rather than setting an empty string.
        String valueFromUrl = getExtra("MPSDKURL_KEY");
        if (StringUtils.isNotEmpty(valueFromUrl)) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "url extra: " + valueFromUrl);
            setUrl(valueFromUrl);
        }

        String mpID = getExtra("MPID_KEY");
        if (StringUtils.isNotEmpty(mpID)) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MPID_KEY" + mpID);
            setMpId(mpID);
        }

        String user = getExtra("MPUSER_KEY");
        if (StringUtils.isNotEmpty(user)) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MPUSER_KEY" + user);
            setUserId(user);
        }

        String tokenValue = getExtra("MPTOKEN_KEY");
        if (StringUtils.isNotEmpty(tokenValue)) {
            // Only the key name is logged here, not the token value.
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MPTOKEN_KEY");
            setToken(tokenValue);
        }

        String languageValue = getExtra("MPLANGUAGE_KEY");
        if (StringUtils.isNotEmpty(languageValue)) {
            // Exactly zh in any case, or any value containing lowercase zh such as zh-HK, gives
            // zh; the contains check is case sensitive, so ZH-HK gives en, as does any other
            // non-empty value such as fr.
            String lang = "en";
            if ("zh".equalsIgnoreCase(languageValue) || languageValue.contains("zh")) {
                lang = "zh";
            }
            setLanguage(lang);
        }

        // From here on extras are applied whenever present, even if empty, unlike the id extras
        // above; for the boolean extras an empty value counts as false.
        String title = getExtra("MP_TITLE_KEY");
        if (title != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_TITLE_KEY" + title);
            setMPTitle(title);
        }

        String level = getExtra("MP_LEVEL_KEY");
        if (level != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_LEVEL_KEY" + level);
            // Only CHILD in any case marks a child page; any other level, including an empty one,
            // sets child to false.
            child = "CHILD".equalsIgnoreCase(level);
        }

        String miniAppItem = getExtra("MP_PARAM_KEY");
        if (miniAppItem != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_PARAM_KEY" + miniAppItem);
            // The parsed item always overwrites url and mpId from the earlier extras, even with
            // null values, but fills userId and token only if those are still null or empty; with
            // MPUSER_KEY u1 and an item user u2, userId stays u1.
            MiniAppItem mp = MiniAppItem.getObject(miniAppItem);
            setUrl(mp.getUrl());
            setMpId(mp.getMpId());
            if (mp.getUserId() != null) {
                if (userId == null || "".equalsIgnoreCase(userId)) {
                    setUserId(mp.getUserId());
                }
            }
            if (mp.getToken() != null) {
                if (token == null || "".equalsIgnoreCase(token)) {
                    setToken(mp.getToken());
                }
            }
        }

        childItem = getExtra("MP_CHILD_ITEM_KEY");

        String device = getExtra("MP_DEVICE_ID_KEY");
        if (device != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_DEVICE_ID_KEY" + device);
            setDeviceId(device);
        }

        String u = getExtra("MP_UAT_KEY");
        if (u != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_UAT_KEY" + u);
            // Only the text true in any case enables UAT; values such as yes or 1 disable it.
            boolean v = "true".equalsIgnoreCase(u);
            setUAT(v);
        }

        String d = getExtra("MP_DEBUG_KEY");
        if (d != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_DEBUG_KEY" + d);
            boolean v = "true".equalsIgnoreCase(d);
            setDebug(v);
        }

        String backButton = getExtra("MP_DISPLAY_BACK_BUTTON_KEY");
        if (backButton != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_DISPLAY_BACK_BUTTON_KEY" + backButton);
            displayBackButton = "true".equalsIgnoreCase(backButton);
        }

        String orientation = getExtra("MP_ORIENTATION_KEY");
        if (orientation != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_ORIENTATION_KEY" + orientation);
            // UNSET lets the system choose and LANDSCAPE locks landscape; any other value,
            // including an unknown or empty one, locks portrait. Without the extra, the requested
            // orientation is left untouched.
            if ("MP_ORIENTATION_UNSET".equalsIgnoreCase(orientation)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                boolean isLandscape = "MP_ORIENTATION_LANDSCAPE".equalsIgnoreCase(orientation);
                this.setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        String disableBar = getExtra("MP_DISABLE_TOP_BAR_KEY");
        if (disableBar != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", "MP_DISABLE_TOP_BAR_KEY" + disableBar);
            boolean v = "true".equalsIgnoreCase(disableBar);
            disableTopBar = v;
        }

        // A new fragment is built on every onCreate, including recreation, and configured again
        // from the same Intent extras.
        fragment = new MPFragment();
        MPCallback cb = getCallback();
        if (cb != null) {
            fragment.setMpCallback(cb);
        }
        fragment.setMpId(mpId);
        fragment.setLanguage(language);
        fragment.setUrl(url);
        fragment.setUserId(userId);
        fragment.setToken(token);
        fragment.setTitle(mpTitle);
        fragment.setDeviceId(deviceId);
        // The back button and top bar are only ever switched on here; a false flag makes no call
        // on the fragment at all.
        if (displayBackButton) {
            fragment.showBackButton();
        }
        if (disableTopBar) {
            fragment.disableTopBar(disableTopBar);
        }
        fragment.setDebug(debug);
        fragment.setUAT(uat);
        fragment.setChild(child);
        // The child item text is parsed again for the fragment, while childItem keeps the raw
        // string.
        if (childItem != null) {
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPActivity", childItem);
            fragment.setChildItem(MiniAppItem.getObject(childItem));
        }
        // Replace removes any fragment already in the container, and commitNow attaches the new
        // one before onCreate returns, so the delegating getters see it straight away.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentInActivity, fragment)
                .commitNow();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request and result code is forwarded unfiltered, so the fragment decides which
        // codes it handles.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null when the Intent has no extras, the key is missing, or the value stored under it
     * is not a String.
     */
    public final String getExtra(final String extraKey) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras.getString(extraKey);
        }
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, the delegating getters return null instead of reaching the destroyed
        // fragment.
        fragment = null;
    }

    public MPFragment getFragment() {
        return fragment;
    }

    public String getDeviceID() {
        return fragment == null ? null : fragment.getDeviceID();
    }

    public String getLanguage() {
        return fragment == null ? null : fragment.getLanguage();
    }

    public String getMpId() {
        return fragment == null ? null : fragment.getMpId();
    }

    public Realm getRealm() {
        return fragment == null ? null : fragment.getRealm();
    }

    public String getTitleValue() {
        return fragment == null ? null : fragment.getTitleValue();
    }

    public String getToken() {
        return fragment == null ? null : fragment.getToken();
    }

    public String getUrl() {
        return fragment == null ? null : fragment.getUrl();
    }

    public String getCurrentUserId() {
        return fragment == null ? null : fragment.getCurrentUserId();
    }

    public WebView getWebView() {
        return fragment == null ? null : fragment.getWebView();
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * True unless MP_LEVEL_KEY was CHILD; it reads the activity's own field, not the fragment.
     */
    public boolean isMainPage() {
        return !child;
    }

    public boolean isUAT() {
        return uat;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Null or empty languages are ignored, so a setMPParameters call with an empty language keeps
     * the previous value.
     */
    public void setLanguage(final String lang) {
        if (StringUtils.isNotEmpty(lang)) {
            this.language = lang;
        }
    }

    /**
     * These overloads only change fields, and the fragment receives the fields only in onCreate,
     * so later calls do not reach a fragment already built. Apart from the language, no empty
     * checks are made.
     */
    public void setMPParameters(final String url, final String mpId, final String mpTitle, final String language) {
        this.setUrl(url);
        this.setMpId(mpId);
        this.setMPTitle(mpTitle);
        this.setLanguage(language);
    }

    public void setMPParameters(final String url, final String mpId, final String mpTitle, final String language, final String userId, final String token) {
        this.setUrl(url);
        this.setMpId(mpId);
        this.setMPTitle(mpTitle);
        this.setLanguage(language);
        this.setUserId(userId);
        this.setToken(token);
    }

    /**
     * Copies userId and token from the item even when they are null, unlike onCreate, which keeps
     * non-empty values already set.
     */
    public void setMPParameters(final MiniAppItem item, final String mpTitle, final String language) {
        this.setUrl(item.getUrl());
        this.setMpId(item.getMpId());
        this.setUserId(item.getUserId());
        this.setToken(item.getToken());
        this.setMPTitle(mpTitle);
        this.setLanguage(language);
    }

    public void setMPTitle(final String mpTitle) {
        this.mpTitle = mpTitle;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setUAT(boolean uat) {
        this.uat = uat;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /**
     * Only sets the flag, which the fragment sees only when onCreate reads it.
     */
    public void showBackButton() {
        this.displayBackButton = true;
    }

    public Activity getActivity() {
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
