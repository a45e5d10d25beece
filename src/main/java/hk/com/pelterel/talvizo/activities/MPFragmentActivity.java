/*
 * Hosts a web mini app in a WebView and implements MPInterface, so a JavaScript bridge and helper
 * classes can read and change its state. onCreate picks one of two top bars, reads string extras
 * from the launching Intent, styles the bar depending on MPPackageHelper.isPelterelCare, attaches
 * the WebView and either restores saved state or loads the URL. It then builds the permission
 * listeners, opens a Realm for the mini app id and initialises the user id. Permission requests
 * run on new threads, and the outcome reaches the page through the shared permissionCallback
 * field, which each request overwrites. finish hands the current payload back to the caller with
 * RESULT_OK, and onDestroy releases the Realm, location updates, the network receiver and static
 * UserIdManager state.
 */
package hk.com.pelterel.talvizo.activities;

import app.talvizo.handlers.BackPressClickListener;
import app.talvizo.handlers.BackPressRunnable;
import app.talvizo.handlers.CloseClickListener;
import app.talvizo.handlers.ForwardRunnable;
import app.talvizo.handlers.ReloadRunnable;
import app.talvizo.handlers.SetTitleTask;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.permission.MultiplePermissionsResultListener;
import app.permission.PermissionErrorListener;
import app.permission.PermissionResultListener;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.karumi.dexter.PermissionToken;

import app.media.LocationPermissionRequest;
import app.media.MediaResultHandler;
import app.media.QrScannerPermissionCallback;
import app.media.SinglePermissionRequest;
import app.media.StorageCameraPermissionRequest;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.R;
import hk.com.pelterel.talvizo.listeners.MPPermissionCallback;
import hk.com.pelterel.talvizo.model.MiniAppItem;
import hk.com.pelterel.talvizo.utils.helpers.MPPackageHelper;

import app.util.LocationPermissionHandler;
import app.util.LocationUpdateCallback;
import app.util.MPLog;
import app.util.MPUIRequestApplier;
import app.util.NetworkPermissionReceiver;
import app.util.StringUtils;
import app.util.UiHelper;
import app.util.UserIdManager;

import app.realm.RealmHelper;

import io.realm.Realm;

import app.js.MiniAppJsBridge;
import app.js.WebViewHelper;

/**
 * The Class MPFragmentActivity.
 */

public class MPFragmentActivity extends AppCompatActivity implements MPInterface {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Assigned in onCreate and dereferenced without null checks by back handling, lifecycle
     * forwarding and state saving, so these must not run before onCreate has found the view.
     */
    public WebView webView;

    public String url;
    public String mpId;
    public String userId;
    /**
     * Stays "en" unless an MPLANGUAGE_KEY extra or setLanguage replaces it; onCreate only ever
     * stores "zh" or "en".
     */
    public String language = "en";
    public boolean debug = false;
    public boolean uat = false;
    public boolean displayBackButton = false;
    /**
     * When true, onBackPressed leaves navigation to the page's onBackPressed() script, and the
     * back button is kept visible.
     */
    public boolean registeredBackOverride = false;
    public String token;

    public KeyguardManager keyguardManager;

    /**
     * Filled lazily by getActivity and cleared in onDestroy.
     */
    public MPFragmentActivity activity;

    public String titleValue;
    /**
     * Set from the MP_LEVEL_KEY extra; it drives isMainPage, back button visibility and whether
     * onDestroy clears UserIdManager's static user data.
     */
    public boolean isChild;
    public String deviceId;
    public String activationString;
    public String deviceToken;

    /**
     * Returned to the launcher by finish under MP_PAYLOAD_KEY; notify and setPayload both replace
     * it, and it may still be null at finish.
     */
    public String payload;
    public boolean needNotifyUserIdReady = false;

    public boolean loaded = false;

    public String currentMediaFilePath;

    /**
     * Yields null when the Intent carries no extras bundle, and Bundle.getString also yields null
     * when the key is absent or holds a non-String value.
     */
    public String getIntentExtra(String key) {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            return extras.getString(key);
        }
        return null;
    }

    @Override
    public void back() {
        // Posted to the UI thread so the bridge can call it from any thread.
        this.runOnUiThread(new BackPressRunnable(this));
    }

    @Override
    public void close() {
        // Either branch ends in the overridden finish, so a child page and a main page both return
        // the payload the same way.
        if (this.isChild) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every closing path (system back, close button, script call) goes through here, so the
        // launcher always gets RESULT_OK plus the latest payload.
        Intent intent = new Intent();
        intent.putExtra("MP_PAYLOAD_KEY", payload);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void forward() {
        this.runOnUiThread(new ForwardRunnable(this));
    }

    @Override
    public String getActivationString() {
        return activationString;
    }

    @Override
    public Activity getActivity() {
        // Caches this on first use; onDestroy clears it, so a later call caches it again.
        if (activity == null) {
            activity = this;
        }
        return activity;
    }

    @Override
    public String getCurrentMediaFilePath() {
        return currentMediaFilePath;
    }

    @Override
    public String getDeviceID() {
        return deviceId;
    }

    @Override
    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getMpId() {
        return mpId;
    }

    @Override
    public MiniAppJsBridge getMpJavascriptInterface() {
        return mpJavascriptInterface;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public Realm getRealm() {
        return realm;
    }

    @Override
    public String getTitleValue() {
        return titleValue;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public ValueCallback getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getCurrentUserId() {
        return userId;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ValueCallback getmUploadMessage() {
        return mUploadMessage;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isMainPage() {
        return !isChild;
    }

    @Override
    public boolean isNeedNotifyUserIdReady() {
        return needNotifyUserIdReady;
    }

    @Override
    public boolean isRegisteredBackOverride() {
        return registeredBackOverride;
    }

    @Override
    public boolean isUAT() {
        return uat;
    }

    @Override
    public void notify(String payload) {
        this.payload = payload;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media results (camera or picker) are routed to MediaResultHandler with this activity as
        // the interface it reports to.
        MediaResultHandler.handleActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onBackPressed() {

        Log.e("Back Press Override", registeredBackOverride + "");
        // Without a registered override, back walks the WebView history and closes the activity
        // only when there is no history left.
        if (!this.registeredBackOverride) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                this.close();
            }
        }

        // Runs in every case, also right after close was called, so the page always learns of the
        // back press even when the native side already handled it.
        this.mpJavascriptInterface.evaluateScript("onBackPressed()");
    }

    @Override
    public void onCameraPermissionRequested(MPPermissionCallback callback) {
        // Stores the callback before the request starts, because results flow back through
        // permissionCallback; the listeners passed here come from setupPermissionHandler, so they
        // are null until onCreate has run it.
        permissionCallback = callback;
        new Thread(new SinglePermissionRequest(this, Manifest.permission.CAMERA, cameraPermissionHandler, permissionHandler)).start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Requires mpJavascriptInterface to be set, or a rotation would throw a
        // NullPointerException.
        this.mpJavascriptInterface.helper.sendOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window flags are changed before super.onCreate and setContentView; with the status bar
        // kept, fitsSystemWindows on the root then pads the content below it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mp);
        // Portrait is only the default; an MP_ORIENTATION_KEY extra further down can unlock it or
        // switch to landscape.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ConstraintLayout mpActivity = findViewById(R.id.mpActivity);
        mpActivity.setFitsSystemWindows(true); // <- This will adjust the padding to handle insets

        webView = findViewById(R.id.mpWebView);

        //Get url of MP (An url to hosted HTML)
        //Get user id if any
        //Get mp id if any
        //Decide if this is from child mp
        //Get title if any

        ActionBar actionBar = this.getSupportActionBar();

        MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "action bar is null?: " + (actionBar == null));

        // With an action bar, the title bar layout becomes its custom view and the parent
        // Toolbar's content insets are zeroed so the bar reaches both edges; without one, the
        // in-layout bar (ids ending in c) is shown instead. Both branches fill the same four
        // fields, so the code after this never checks which bar is in use.
        if (actionBar != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "action bar is showing?: " + actionBar.isShowing());

            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.mp_title_bar);
            actionBarToolbar = findViewById(R.id.mpTitleBar);

            if (actionBarToolbar != null && actionBarToolbar.getParent() instanceof Toolbar) {
                ((Toolbar) actionBarToolbar.getParent()).setContentInsetsAbsolute(0, 0);
            }


            topBarLayout = findViewById(R.id.topBarLinear);
            titleView = findViewById(R.id.titleTV);
            closeButton = findViewById(R.id.closeButtonIV);
            backButton = findViewById(R.id.backButtonIV);


        } else {
            topBarLayout = findViewById(R.id.topBarC);
            topBarLayout.setVisibility(LinearLayout.VISIBLE);
            titleView = findViewById(R.id.titleTVc);
            closeButton = findViewById(R.id.closeButtonIVc);
            backButton = findViewById(R.id.backButtonIVc);
        }

        // On a new instance titleValue is still null here, so this applies only when a title was
        // stored before onCreate.
        if (titleValue != null && titleView != null) {
            this.setMPTitle(titleValue);
        }


        // Extras are read in a fixed order and later ones can override earlier ones; empty strings
        // are ignored for the URL, ids, token and language.
        String text = this.getIntentExtra("MPSDKURL_KEY");

        if (StringUtils.isNotEmpty(text)) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "url extra: " + text);
            this.url = text;
        }

        text = this.getIntentExtra("MPID_KEY");
        if (StringUtils.isNotEmpty(text)) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "mp id extra: " + text);
            this.mpId = text;
        }

        text = this.getIntentExtra("MPUSER_KEY");
        if (StringUtils.isNotEmpty(text)) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "mp USER id extra: " + text);
            this.userId = text;
        }

        text = this.getIntentExtra("MPTOKEN_KEY");
        if (StringUtils.isNotEmpty(text)) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "mp userToken extra received");
            this.token = text;
        }

        text = this.getIntentExtra("MPLANGUAGE_KEY");
        if (StringUtils.isNotEmpty(text)) {
            // A case-insensitive exact "zh" or any value containing lowercase "zh" maps to "zh",
            // everything else to "en": "zh-HK" gives "zh", "ZH" gives "zh", "ZH-HK" gives "en".
            // setLanguage also notifies the page only when the bridge already exists.
            this.setLanguage("zh".equalsIgnoreCase(text) || text.contains("zh") ? "zh" : "en");
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "mp language : " + this.language);
        }

        text = this.getIntentExtra("MP_TITLE_KEY");
        // Unlike the keys above, an empty title is still applied, which clears the title text.
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "mp title : " + text);
            this.setMPTitle(text);
        }

        text = this.getIntentExtra("MP_LEVEL_KEY");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "mp identity: " + text);
            // Any value other than "CHILD" makes this a main page.
            this.isChild = "CHILD".equalsIgnoreCase(text);
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "mp isCHild: " + this.isChild);
        }

        text = this.getIntentExtra("MP_FROM_FRAGMENT");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "fromMPFragmentText: " + text);
            boolean fromMPFragment = "FROM_FRAGMENT".equalsIgnoreCase(text);
        }

        text = this.getIntentExtra("MP_PARAM_KEY");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "mpParameters: " + text);
            // The parsed item replaces url and mpId unconditionally, even when MPSDKURL_KEY or
            // MPID_KEY were given.
            MiniAppItem item = MiniAppItem.getObject(text);
            this.url = item.getUrl();
            this.mpId = item.getMpId();
            // User id and token from the item only fill gaps: with MPUSER_KEY "u1" and item user
            // "u2" the id stays "u1"; with MPUSER_KEY absent or empty it becomes "u2".
            if (item.getUserId() != null && (this.userId == null || "".equalsIgnoreCase(this.userId))) {
                this.userId = item.getUserId();
            }
            if (item.getToken() != null && (this.token == null || "".equalsIgnoreCase(this.token))) {
                this.token = item.getToken();
            }
        }

        text = this.getIntentExtra("MP_CHILD_ITEM_KEY");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "activationString: " + text);
            activationString = text;
        }

        text = this.getIntentExtra("MP_DEVICE_ID_KEY");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "device: " + text);
            this.deviceId = text;
        }

        text = this.getIntentExtra("MP_UAT_KEY");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "uatString: " + text);
            // Only a case-insensitive "true" enables the flag; any other string sets it false, and
            // an absent key keeps the default false. The same holds for the debug and back-button
            // keys below.
            this.uat = "true".equalsIgnoreCase(text);
        }

        text = this.getIntentExtra("MP_DEBUG_KEY");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "debugString: " + text);
            this.debug = "true".equalsIgnoreCase(text);
        }

        text = this.getIntentExtra("MP_DISPLAY_BACK_BUTTON_KEY");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "backDisplayString: " + text);
            this.displayBackButton = "true".equalsIgnoreCase(text);
        }

        text = this.getIntentExtra("MP_ORIENTATION_KEY");
        if (text != null) {
            MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "lock orientation: " + text);
            // "MP_ORIENTATION_UNSET" lifts the portrait lock set earlier,
            // "MP_ORIENTATION_LANDSCAPE" locks landscape, and any other value, including a
            // misspelling, locks portrait.
            if ("MP_ORIENTATION_UNSET".equalsIgnoreCase(text)) {
                Activity thisActivity = this.getActivity();
                if (thisActivity != null) {
                    thisActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            } else {
                boolean isLandscape = "MP_ORIENTATION_LANDSCAPE".equalsIgnoreCase(text);
                int orientation = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                Activity thisActivity = this.getActivity();
                if (thisActivity != null) {
                    thisActivity.setRequestedOrientation(orientation);
                }

            }
        }


        if (this.backButton != null) {
            // In Pelterel Care the button shows only for a child page, when the extra asks for it,
            // or when a back override is registered; in every other package it is always visible.
            int visibility = this.isChild || this.displayBackButton || this.registeredBackOverride ? View.VISIBLE : View.INVISIBLE;
            visibility = MPPackageHelper.isPelterelCare(this) ? visibility : View.VISIBLE;
            this.backButton.setVisibility(visibility);
            if (MPPackageHelper.isPelterelCare(this)) {
                UiHelper.setBackIcon(backButton, this);
            }
            this.backButton.setOnClickListener(new BackPressClickListener(this));

        }

        // Used without a null check, so both top bar layouts must contain a close button.
        this.closeButton.setOnClickListener(new CloseClickListener(this));

        if (MPPackageHelper.isPelterelCare(this)) {
            // get LayoutParams of the ImageView
            ImageView view = closeButton;
            // The cast requires the close button's parent to be a LinearLayout; weight 1 lets it
            // take the leftover width, and FIT_END then draws the icon against its right edge.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            if (layoutParams != null) {
                // set weight
                layoutParams.weight = 1f; // to span full width of LinearLayout

                // set layout params to ImageView
                view.setLayoutParams(layoutParams);
            }

            // scale the image to the end
            view.setScaleType(ImageView.ScaleType.FIT_END);
            view.setImageResource(R.drawable.ic_care_quit);


            float scale = getResources().getDisplayMetrics().density;
            int paddingEndDp = 20; // your desired padding
            // Converts dp to px with rounding: at density 2.0, 20 × 2 + 0.5 = 40.5, truncated to
            // 40 px; at density 2.625, 52.5 + 0.5 = 53 px.
            int paddingEndPx = (int) (paddingEndDp * scale + 0.5f);
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    paddingEndPx,
                    view.getPaddingBottom()
            );
        }


        if (!MPPackageHelper.isPelterelCare(this)) {
            // INVISIBLE keeps the button's space in the row, which the zero-width weighted params
            // set later rely on.
            closeButton.setVisibility(View.INVISIBLE);
        }

        if (MPPackageHelper.isPelterelCare(this)) {
            // Care styling applies a fixed theme colour to the bar or toolbar and forces white
            // title text; the two log lines record the title text and colour before the change.
            UiHelper.setThemeColor(-1569523, this, topBarLayout, actionBarToolbar);
            MPLog.logInfo("titleTextView", this.titleView.getText().toString());
            MPLog.logInfo("titleTextView", this.titleView.getCurrentTextColor() + "");

            this.titleView.setTextColor(Color.WHITE);
        }

        // Called for its side effect of caching this in activity before WebViewHelper.attach runs.
        getActivity();
        WebViewHelper.attach(this);

        // After recreation the WebView's saved history and page come from the bundle written in
        // onSaveInstanceState, so the URL is not loaded again.
        if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(this.url);
        }

        // Settings are applied after loadUrl or restoreState has already been called.
        WebViewHelper.configureSettings(this.getApplicationContext(), this.webView.getSettings());

        // Outside Care the text title is replaced by a logo, and the close button gets zero width
        // with weight 1 so it fills the rest of the row.
        if (!MPPackageHelper.isPelterelCare(this)) {
            this.titleView.setText("");
            UiHelper.showLogo(this, titleView);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    0,               // width = 0, to use weight
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            param.weight = 1f;
            closeButton.setLayoutParams(param);
        }

        this.keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        // Must come before any permission request, because the request runnables receive these
        // listener fields.
        this.setupPermissionHandler();

        // Realm must be initialised before openRealm, and the Realm is chosen by mpId, so it has
        // to follow the extras that set mpId; a null mpId is passed through as is.
        Realm.init(this.getApplicationContext());
        this.realm = RealmHelper.openRealm(this.mpId);

        RealmHelper.initIdPrefix(this.getApplicationContext());

        MPLog.logInfo(MPFragmentActivity.class.getCanonicalName(), "Is Realm null?" + (this.realm == null));

        // Runs last, after ids, token and the Realm are in place.
        UserIdManager.initUserId(this);
    }

    @Override
    public void onDestroy() {
        activity = null;
        // Assumes onCreate reached openRealm; realm is not null-checked here.
        this.realm.close();

        // Detaches the JavaScript interface named AndroidNativeAPI from the WebView.
        this.webView.removeJavascriptInterface("AndroidNativeAPI");

        mUploadMessage = null;
        uploadMessage = null;
        // Location updates are removed only if setupLocationService created a client and
        // stopLocationService has not dropped the listener.
        if (locationClient != null && locationListener != null) {
            locationClient.removeLocationUpdates(locationListener);
        }
        locationClient = null;
        // The receiver exists only after setupNetworkListener, and was registered on this same
        // activity through getActivity.
        if (networkPermissionReceiver != null) {
            unregisterReceiver(networkPermissionReceiver);
        }
        keyguardManager = null;

        locationPermissionHandler = null;
        cameraPermissionHandler = null;
        storagePermissionHandler = null;
        networkPermissionHandler = null;
        permissionHandler = null;
        permissionCallback = null;
        locationListener = null;
        actionBarToolbar = null;
        topBarLayout = null;
        titleView = null;
        closeButton = null;
        backButton = null;

        // travelCallback is always cleared, but the static user id and mobile number are cleared
        // only when a main page is destroyed, so a closing child page leaves the parent's user
        // data intact.
        UserIdManager.travelCallback = null;

        if (!this.isChild) {
            UserIdManager.userId = null;
            UserIdManager.mobileNumber = null;
        }

        super.onDestroy();
    }

    /**
     * Filled in onCreate from whichever top bar is in use, and nulled in onDestroy.
     */
    public Toolbar actionBarToolbar;
    public LinearLayout topBarLayout;
    public TextView titleView;
    public ImageView closeButton;
    public ImageView backButton;

    @Override
    public void onLocationPermissionListenerRequested(MPPermissionCallback callback) {
        // Works like the camera request, with the location listeners; the network and storage
        // requests below follow the same pattern.
        permissionCallback = callback;
        new Thread(new LocationPermissionRequest(this, locationPermissionHandler, permissionHandler)).start();
    }

    @Override
    public void onNetworkPermissionRequested(MPPermissionCallback callback) {
        permissionCallback = callback;
        new Thread(new SinglePermissionRequest(this, Manifest.permission.ACCESS_NETWORK_STATE, networkPermissionHandler, permissionHandler)).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView with the activity; onResume resumes it the same way.
        this.webView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1009, a grant restarts the camera permission flow with a QR scanner callback
        // built on the bridge helper's interface; a denial or an empty result does nothing here.
        if (requestCode == 1009) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MPInterface mpInterface = (MPInterface) this.mpJavascriptInterface.helper.mpInterface;
                mpInterface.onCameraPermissionRequested(new QrScannerPermissionCallback(mpInterface));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the WebView history into the same bundle onCreate later passes to restoreState.
        this.webView.saveState(outState);
    }

    @Override
    public void onStoragePermissionListenerListenerRequested(MPPermissionCallback callback) {
        permissionCallback = callback;
        new Thread(new StorageCameraPermissionRequest(this, storagePermissionHandler, permissionHandler)).start();
    }

    @Override
    public void refresh() {
        this.runOnUiThread(new ReloadRunnable(this));
    }

    @Override
    public void resetBackButton() {

        // Same rule as in onCreate, but it checks whether the WebView can go back instead of the
        // display-back-button extra, so navigation inside the page can reveal the button; outside
        // Care the button stays visible.
        int visibility = this.isChild || this.registeredBackOverride || this.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE;
        visibility = MPPackageHelper.isPelterelCare(this) ? visibility : View.VISIBLE;
        if (this.backButton != null) {
            this.backButton.setVisibility(visibility);
        }
    }

    @Override
    public void setCurrentMediaFilePath(String currentMediaFilePath) {
        this.currentMediaFilePath = currentMediaFilePath;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    public void setImageToTitle(String avatarURL, String titleText) {
        // UiHelper loads the avatar into the title view, and the text is remembered as titleValue.
        UiHelper.loadRemoteImage(titleView, this, avatarURL, titleText);
        titleValue = titleText;
    }

    @Override
    public void setLanguage(String language) {
        // Null or empty values are ignored; otherwise the page is told through onLanguageChanged,
        // with the value placed inside a single-quoted script string.
        if (StringUtils.isNotEmpty(language)) {
            this.language = language;
            if (this.mpJavascriptInterface != null) {
                this.mpJavascriptInterface.evaluateScript("onLanguageChanged('" + language + "');");
            }
        }
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void setMPTitle(String title) {
        MPLog.logInfo("setMPTitle", title);
        // The view update is posted to the UI thread, but titleValue changes at once, so
        // getTitleValue can return the new title before it is shown.
        this.runOnUiThread(new SetTitleTask(this, title));
        this.titleValue = title;
    }

    @Override
    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    @Override
    public void setMpJavascriptInterface(MiniAppJsBridge mpJavascriptInterface) {
        this.mpJavascriptInterface = mpJavascriptInterface;
    }

    @Override
    public void setNeedNotifyUserIdReady(boolean needNotifyUserIdReady) {
        this.needNotifyUserIdReady = needNotifyUserIdReady;
    }

    @Override
    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public void setRegisteredBackOverride(boolean registeredBackOverride) {
        this.registeredBackOverride = registeredBackOverride;
    }

    @Override
    public void setStyle(String topBar) {
        // Copies the bar views into locals, so the posted runnable gets the views as they are at
        // call time; a null topBar does nothing.
        TextView titleTextView = titleView;
        LinearLayout topBarLinear = topBarLayout;
        Toolbar topBarToolbar = actionBarToolbar;
        Activity activity = this.getActivity();

        if (activity != null && topBar != null) {
            activity.runOnUiThread(new MPUIRequestApplier(topBar, this, titleTextView, topBarLinear, topBarToolbar));
        }


    }

    @Override
    public void setTitleText(String title) {
        // Unlike setMPTitle, this changes only the shown text and leaves titleValue as it was.
        this.runOnUiThread(new SetTitleTask(this, title));
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setUAT(boolean uat) {
        this.uat = uat;
    }

    @Override
    public void setUploadMessage(ValueCallback uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setmUploadMessage(ValueCallback mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public MiniAppJsBridge mpJavascriptInterface;

    public ValueCallback mUploadMessage = null;
    public ValueCallback uploadMessage = null;

    public FusedLocationProviderClient locationClient;

    public Realm realm;

    public LocationUpdateCallback locationListener;

    //Register the listeners to be used
    public MultiplePermissionsResultListener locationPermissionHandler;
    public PermissionResultListener cameraPermissionHandler;
    public MultiplePermissionsResultListener storagePermissionHandler;
    public PermissionResultListener networkPermissionHandler;

    //Register handler
    public PermissionErrorListener permissionHandler;
    /**
     * Callback of the latest request; a denial clears it, while a grant leaves it in place so a
     * request for several permissions can report each grant.
     */
    public MPPermissionCallback permissionCallback;

    @Override
    public void setupLocationService() {
        // Builds a fused location client and an update callback, then makes a
        // LocationPermissionHandler the permission callback so a grant can start updates with
        // them.
        this.locationClient = LocationServices.getFusedLocationProviderClient((Context) this);
        this.locationListener = new LocationUpdateCallback(this);
        permissionCallback = locationClient == null ? null : new LocationPermissionHandler(this, locationClient, locationListener);
        new Thread(new LocationPermissionRequest(this, locationPermissionHandler, permissionHandler)).start();
    }

    private NetworkPermissionReceiver networkPermissionReceiver;

    @Override
    public void setupNetworkListener() {
        if (this.getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            // Listens for CONNECTIVITY_ACTION broadcasts; onDestroy unregisters whatever receiver
            // this field holds.
            networkPermissionReceiver = new NetworkPermissionReceiver(this);
            this.getActivity().registerReceiver(networkPermissionReceiver, intentFilter);
        }

    }

    @Override
    public void setupPermissionHandler() {

        // Each listener is built with this activity; the camera and network requests use
        // single-permission listeners, location and storage multiple-permission ones.
        this.cameraPermissionHandler = new PermissionResultListener(this);
        this.locationPermissionHandler = new MultiplePermissionsResultListener(this);
        this.storagePermissionHandler = new MultiplePermissionsResultListener(this);
        this.networkPermissionHandler = new PermissionResultListener(this);
        this.permissionHandler = new PermissionErrorListener(this);
    }

    @Override
    public void showPermissionDenied(String permission, boolean permanentlyDenied) {
        if (this.permissionCallback != null) {
            this.permissionCallback.onDenied(permission, permanentlyDenied);
        }
        // The callback gets one denial and is then dropped, so later results of the same request
        // are not delivered.
        this.permissionCallback = null;
    }

    @Override
    public void showPermissionGranted(String permission) {
        if (this.permissionCallback != null) {
            this.permissionCallback.onGranted(permission);
        }
    }

    @Override
    public void showPermissionRationale(PermissionToken token) {
        // No rationale is shown: the pending Dexter request simply continues.
        if (token != null) {
            token.continuePermissionRequest();
        }
    }

    @Override
    public void stopLocationService() {
        FusedLocationProviderClient locationProvidrClient = this.locationClient;
        LocationUpdateCallback locationListener = this.locationListener;
        // Requires the bridge to be set; clearing locationRequested marks location as no longer
        // wanted by the page.
        this.getMpJavascriptInterface().helper.locationRequested = false;
        if (locationProvidrClient != null && locationListener != null) {
            locationProvidrClient.removeLocationUpdates(locationListener);
        }
        // Only the listener is dropped; the client stays, and setupLocationService builds a new
        // client and listener anyway.
        this.locationListener = null;
    }


    @Override
    public Context getActivityContext() {
        return this;
    }
}
