/*
 * Hosts a mini app page in a WebView inside a fragment and implements MPInterface, so a JavaScript
 * bridge and helper classes can read and change its state. onCreateView first loads the URL or
 * restores the saved WebView state, then builds the top bar, and then opens a Realm keyed by mpId
 * and sets up user id handling. The setMPParameters overloads and flags such as disableTopBar
 * therefore take effect only if they are set before the view is created. Each permission request
 * runs a request object on a new thread, and the listeners made in setupPermissionHandler report
 * back through showPermissionGranted or showPermissionDenied to one shared pending
 * permissionCallback. Realm, location updates, the network receiver and listener references are
 * released in onPause and onDestroy, and the static UserIdManager fields are cleared when a main
 * page is destroyed.
 */
package hk.com.pelterel.talvizo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.handlers.BackClickListener;
import app.fragment.handlers.BackPressRunnable;
import app.fragment.handlers.CloseClickListener;
import app.fragment.handlers.ForwardRunnable;
import app.fragment.handlers.ReloadRunnable;
import app.fragment.handlers.TitleUpdater;

import app.permission.MultiplePermissionsResultListener;
import app.permission.PermissionErrorListener;
import app.permission.PermissionResultListener;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.single.PermissionListener;

import app.media.MediaResultHandler;
import app.media.LocationPermissionRequest;
import app.media.SinglePermissionRequest;
import app.media.StorageCameraPermissionRequest;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.R;
import hk.com.pelterel.talvizo.listeners.MPCallback;
import hk.com.pelterel.talvizo.listeners.MPPermissionCallback;
import hk.com.pelterel.talvizo.model.MiniAppItem;
import hk.com.pelterel.talvizo.utils.helpers.MPPackageHelper;

import app.realm.RealmHelper;

import app.util.LocationPermissionHandler;
import app.util.LocationUpdateCallback;
import app.util.MPLog;
import app.util.MPUIRequestApplier;
import app.util.NetworkPermissionReceiver;
import app.util.StringUtils;
import app.util.UiHelper;
import app.util.UserIdManager;

import io.realm.Realm;

import app.js.MiniAppJsBridge;
import app.js.WebViewHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class MPFragment extends Fragment implements MPInterface {

    /**
     * Assigned from the layout in initWebView, or replaced through setWebView; resetBackButton,
     * onPause, onResume and onSaveInstanceState dereference it, so they need onCreateView to have
     * run.
     */
    public WebView webView;

    private MiniAppJsBridge mpJavascriptInterface;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private KeyguardManager keyguardManager;
    /**
     * Stays null until setupNetworkListener or setNetworkChangeListener sets it; onResume and
     * onPause register and unregister it only when it is non-null.
     */
    private BroadcastReceiver networkChangeListener = null;
    private Context activityContext;
    private String currentMediaFilePath;
    /**
     * Default kept whenever setLanguage receives an empty value.
     */
    private String language = "en";
    private String payload;
    private String token;
    private String deviceToken;
    private String mpId;
    private String birdieDeviceID;
    private String userId;
    private String url;
    private String title;
    private boolean isDebug = false;
    private boolean isUAT = false;
    /**
     * isMainPage is the negation of this flag; it decides how close behaves and whether onDestroy
     * clears the shared user data in UserIdManager.
     */
    private boolean isChild = false;
    /**
     * Set only by showBackButton and read once in setupViews, so it must be set before
     * onCreateView.
     */
    private boolean displayBackBtn = false;
    /**
     * Makes the back button visible in both resetBackButton and setupViews, whatever the care-mode
     * check or WebView history says.
     */
    public boolean registeredBackOverride = false;
    private boolean needNotifyUserIdReady = false;
    private boolean isLoaded = false;
    /**
     * Read only in setupViews; setting it after the view exists leaves the top bar unchanged.
     */
    private boolean disableTopBar = false;
    private View view;

    /**
     * Opened in setupMPDependingService for the current mpId and closed in onDestroy.
     */
    private Realm realm;
    /**
     * Upload callbacks in two shapes, one for a single Uri and one for an array; onDestroy drops
     * both.
     */
    private ValueCallback<Uri> mUploadMessage = null;
    private ValueCallback<Uri[]> uploadMessage = null;

    /**
     * Created together in setupPermissionHandler, each bound to this fragment; location and
     * storage use separate multi-permission listener instances.
     */
    private MultiplePermissionsResultListener locationPermissionListener;
    private MultiplePermissionsResultListener storagePermissionListener;
    private PermissionListener cameraPermissionListener;
    private PermissionListener networkPermissionListener;
    private PermissionRequestErrorListener errorListener;

    private MPCallback mpCallback;
    /**
     * Only one request can be pending: each on...Requested method overwrites this, so an earlier
     * caller gets no result. showPermissionDenied clears it, while showPermissionGranted keeps it.
     */
    private MPPermissionCallback permissionCallback;
    public final static String TAG = MPFragment.class.getName();

    /**
     * Serialized by getActivationString; null there means no activation string.
     */
    private MiniAppItem childItem;

    public TextView titleTextView;

    /**
     * Interface for miniapps
     */

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isUAT() {
        return isUAT;
    }

    @Override
    public void setUAT(boolean isUAT) {
        this.isUAT = isUAT;
    }

    @Override
    public void setMPTitle(String title) {
        // Logs the title held before this call, because the field is only replaced by setTitle
        // afterwards; the visible text is updated separately on the UI thread.
        MPLog.logWarning("setMPTitle", this.title);
        setTitleText(title);
        setTitle(title);
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public Realm getRealm() {
        return realm;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    @Override
    public ValueCallback<Uri[]> getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public void setUploadMessage(ValueCallback<Uri[]> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    @Override
    public String getMpId() {
        return mpId;
    }

    @Override
    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public void setLanguage(String language) {
        // Empty or null values are ignored. The page is told only once a bridge exists, so calls
        // made before the bridge is attached just store the value.
        if (StringUtils.isNotEmpty(language)) {
            this.language = language;
            if (getMpJavascriptInterface() != null) {
                // escape the value so it stays inside the JS string literal
                String escaped = language.replace("\\", "\\\\").replace("'", "\\'");
                getMpJavascriptInterface().evaluateScript("onLanguageChanged('" + escaped + "');");
            }
        }
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public void setPayload(String payload) {
        this.payload = payload;
        // Each stored payload, including one sent through notify, is forwarded to mpCallback.
        if (mpCallback != null) {
            mpCallback.onUpdate(getPayload());
        }
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getCurrentUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTitleValue() {
        return title;
    }

    @Override
    public MiniAppJsBridge getMpJavascriptInterface() {
        return mpJavascriptInterface;
    }

    @Override
    public void setMpJavascriptInterface(MiniAppJsBridge mpJavascriptInterface) {
        this.mpJavascriptInterface = mpJavascriptInterface;
    }

    @Override
    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    public String getDeviceID() {
        return birdieDeviceID;
    }

    @Override
    public KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    @Override
    public boolean isNeedNotifyUserIdReady() {
        return needNotifyUserIdReady;
    }

    @Override
    public void setNeedNotifyUserIdReady(boolean needNotifyUserIdReady) {
        this.needNotifyUserIdReady = needNotifyUserIdReady;
    }

    @Override
    public void setStyle(String style) {
        // Uses the root view, which is only assigned at the end of onCreateView; a null style is
        // ignored and the style is applied on the UI thread.
        LinearLayout topBarLayout = view.findViewById(R.id.topBarLinear);
        TextView titleTV = titleTextView;
        Activity activity = getActivity();
        if (activity != null && style != null) {
            activity.runOnUiThread(new MPUIRequestApplier(style, this, titleTV, topBarLayout, null));
        }
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    @Override
    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    @Override
    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    @Override
    public String getCurrentMediaFilePath() {
        return currentMediaFilePath;
    }

    @Override
    public void setCurrentMediaFilePath(String currentMediaFilePath) {
        this.currentMediaFilePath = currentMediaFilePath;
    }

    @Override
    public boolean isMainPage() {
        return !isChild();
    }

    public void showLoading() {
        setLoading(View.VISIBLE);
    }

    public void hideLoading() {
        setLoading(View.GONE);
    }

    @Override
    public void notify(final String message) {
        // The payload is stored and forwarded first, so the result intent carries the same value
        // under "MP_PAYLOAD_KEY".
        setPayload(message);
        Intent intent = new Intent();
        intent.putExtra("MP_PAYLOAD_KEY", getPayload());
        // A child page's payload is the result its activity returns to the parent (request 5883).
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void resetBackButton() {
        // The back button shows when a back override is registered or the WebView has history.
        // Outside care mode it is always visible; in care mode it becomes INVISIBLE, keeping its
        // space. For example, in care mode with no override and no history, the result is
        // INVISIBLE.
        boolean showBackButton = registeredBackOverride || webView.canGoBack();
        int visibility = showBackButton || !MPPackageHelper.isPelterelCare(this) ? View.VISIBLE : View.INVISIBLE;
        ImageView backImage = view.findViewById(R.id.backButtonIV);
        if (backImage != null)
            backImage.setVisibility(visibility);
    }

    @Override
    public void setTitleText(String title) {
        Activity activity = getActivity();
        if (activity != null && title != null) {
            // Posted to the UI thread so callers that are not on it can still update the title; a
            // null title or a detached fragment makes this a no-op.
            activity.runOnUiThread(new TitleUpdater(this,title));
        }
    }

    @Override
    public void close() {
        MPLog.logInfo(TAG, "on close");
        // A main page with a host callback lets the host decide how to close; a child page, or a
        // main page without a callback, finishes its own activity.
        if (mpCallback != null && isMainPage()) {
            mpCallback.onClose(this);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void refresh() {
        Activity activity = getActivity();
        if (activity != null) {
            // Reload, forward and back each run on the UI thread and do nothing while the fragment
            // is detached.
            activity.runOnUiThread(new ReloadRunnable(this));
        }
    }

    @Override
    public void forward() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ForwardRunnable(this));
        }
    }

    @Override
    public void back() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new BackPressRunnable(this));
        }
    }

    @Override
    public String getActivationString() {
        return childItem != null ? childItem.toJson() : null;
    }

    @Override
    public void setupLocationService() {
        // Does nothing while detached; otherwise obtainLocation stores the callback and starts the
        // location permission request.
        if (getActivity() == null) {
            return;
        }

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient((Context) getActivity());

        obtainLocation();
    }

    @Override
    public void stopLocationService() {
        FusedLocationProviderClient locationClient =  fusedLocationProviderClient;
        LocationCallback locationCB = locationCallback;
        // This marks location inactive before removing updates, which exist only once
        // setupLocationService has created the client.
        getMpJavascriptInterface().helper.locationRequested = false;
        if (locationClient != null && locationCB != null) {
            locationClient.removeLocationUpdates(locationCB);
        }
        // Dropping the callback here stops onDestroy from removing the same updates again.
        locationCallback = null;
    }

    @Override
    public void onLocationPermissionListenerRequested(MPPermissionCallback callback) {
        // The callback is stored before the thread starts so the result listeners, which report
        // through showPermissionGranted or showPermissionDenied, find it.
        permissionCallback = callback;

        FragmentActivity activity = getActivity();
        MultiplePermissionsResultListener listener = locationPermissionListener;
        PermissionRequestErrorListener errorHandler = errorListener;
        // The request runs off the calling thread and its result comes back later through
        // locationPermissionListener or errorListener, which setupPermissionHandler created during
        // onCreateView.
        Thread thread = new Thread(new LocationPermissionRequest(activity, listener, errorHandler));
        thread.start();
    }

    @Override
    public void onCameraPermissionRequested(MPPermissionCallback callback) {
        permissionCallback = callback;

        FragmentActivity activity = getActivity();
        PermissionListener listener = cameraPermissionListener;
        PermissionRequestErrorListener errorHandler = errorListener;
        // Camera uses the single-permission listener path; the network request below follows the
        // same path with ACCESS_NETWORK_STATE.
        Thread thread = new Thread(new SinglePermissionRequest(activity, Manifest.permission.CAMERA, listener, errorHandler));
        thread.start();
    }

    @Override
    public void onStoragePermissionListenerListenerRequested(MPPermissionCallback callback) {
        permissionCallback = callback;

        FragmentActivity activity = getActivity();
        MultiplePermissionsResultListener storagePermission = storagePermissionListener;
        PermissionRequestErrorListener listener = errorListener;
        // Storage uses the multi-permission listener, so one request may report several results.
        Thread thread = new Thread(new StorageCameraPermissionRequest(activity, storagePermission, listener));
        thread.start();
    }

    @Override
    public void onNetworkPermissionRequested(MPPermissionCallback callback) {
        permissionCallback = callback;

        FragmentActivity activity = getActivity();
        PermissionListener listener = networkPermissionListener;
        PermissionRequestErrorListener listener2 = errorListener;
        Thread thread = new Thread(new SinglePermissionRequest(activity, Manifest.permission.ACCESS_NETWORK_STATE, listener, listener2));
        thread.start();
    }

    @Override
    public void setupNetworkListener() {
        // Creates and registers a receiver only the first time; later calls keep the existing
        // receiver and do not register it again.
        BroadcastReceiver receiver = this.networkChangeListener;
        if (receiver == null && getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            receiver = new NetworkPermissionReceiver(this);
            getActivity().registerReceiver(receiver, intentFilter);
        }
        this.networkChangeListener = receiver;
    }

    @Override
    public void setupPermissionHandler() {
        // Calling this again replaces every listener, so results from requests still in flight go
        // to the old instances.
        cameraPermissionListener = new PermissionResultListener(this);
        locationPermissionListener = new MultiplePermissionsResultListener(this);
        storagePermissionListener = new MultiplePermissionsResultListener(this);
        networkPermissionListener = new PermissionResultListener(this);
        errorListener = new PermissionErrorListener(this);
    }

    @Override
    public void showPermissionGranted(String permission) {
        MPPermissionCallback callback = permissionCallback;
        if (callback != null) {
            callback.onGranted(permission);
        }
    }

    @Override
    public void showPermissionDenied(String permission, boolean isPermanentlyDenied) {
        MPPermissionCallback callback = permissionCallback;
        if(callback != null) {
            callback.onDenied(permission, isPermanentlyDenied);
        }
        // After a denial no further result reaches this callback until a new request stores one.
        permissionCallback = null;
    }

    @Override
    public void showPermissionRationale(PermissionToken raw) {
        if (raw != null) {
            // Continues straight to the system prompt without showing any rationale screen.
            raw.continuePermissionRequest();
        }
    }

    @Override
    public void setImageToTitle(String imageUrl, String imageFallbackUri) {
        UiHelper.loadRemoteImage(titleTextView, this, imageUrl, imageFallbackUri);
    }

    // Sub fragment
    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public void setChildItem(MiniAppItem childItem) {
        this.childItem = childItem;
    }

    public void setLandscape(Boolean landscape) {
        Activity activity = getActivity();

        // Maps to the ActivityInfo constants: true gives 0 (SCREEN_ORIENTATION_LANDSCAPE) and
        // false gives 1 (SCREEN_ORIENTATION_PORTRAIT); the value is worked out even when the
        // activity is missing.
        int orientation = 0;
        if (!landscape) {
            orientation = 1;
        }
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(orientation);
    }

    public void unsetOrientation() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which returns the choice of orientation to the
        // system.
        activity.setRequestedOrientation(-1);
    }

    public void defaultClose(Object obj) {
        // Ignores anything that is not an MPFragment; otherwise it detaches that fragment and then
        // finishes its activity.
        if (obj instanceof MPFragment) {
            FragmentActivity activity = ((MPFragment) obj).getActivity();
            if (activity != null) {
                if (activity.getSupportFragmentManager() != null) {
                    FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction().detach((Fragment) obj);
                    trans.commit();
                }
                activity.finish();
            }
        }
    }

    // Life cycle stuff
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code; MediaResultHandler decides which
        // ones it handles.
        MediaResultHandler.handleActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held from onAttach until onDetach, so getActivityContext returns null outside that
        // window.
        this.activityContext = context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new orientation to the page through the bridge helper.
        mpJavascriptInterface.helper.sendOrientation(newConfig.orientation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mp, container, false);

        // Order matters: initWebView sets webView and starts loading, setupViews reads the title
        // and back-button flags, and setupMPDependingService may replace mpId from the URL before
        // opening Realm. view is assigned last, so methods that use it need onCreateView to have
        // returned.
        initWebView(rootView, savedInstanceState);
        setupViews(rootView);
        Log.e("MINIAPP", "" + url);
        setupMPDependingService();

        view = rootView;
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (webView != null) {
            // Removes the bridge name registered for the page so the destroyed WebView no longer
            // exposes it.
            webView.removeJavascriptInterface("AndroidNativeAPI");
        }
        mUploadMessage = null;
        uploadMessage = null;
        // Removes location updates that are still active, meaning stopLocationService was not
        // called.
        if (fusedLocationProviderClient != null && locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        fusedLocationProviderClient = null;
        keyguardManager = null;
        networkChangeListener = null;
        locationPermissionListener = null;
        cameraPermissionListener = null;
        storagePermissionListener = null;
        networkPermissionListener = null;
        errorListener = null;
        permissionCallback = null;
        mpCallback = null;
        childItem = null;
        locationCallback = null;
        mpJavascriptInterface = null;
        if(titleTextView != null) {
            // Bitmaps behind the title's compound drawables are recycled to free their memory at
            // once; the title view cannot draw them afterwards.
            Drawable[] drawables = titleTextView.getCompoundDrawables();
            if (titleTextView.getCompoundDrawables().length > 0) {
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        if (bitmapDrawable.getBitmap() != null) {
                            bitmapDrawable.getBitmap().recycle();
                        }
                    }
                }
            }
        }
        // travelCallback is cleared for every page, but userId and mobileNumber are cleared only
        // by a main page, so closing a child page keeps the parent's user data.
        UserIdManager.travelCallback = null;
        if (isMainPage()) {
            UserIdManager.userId = null;
            UserIdManager.mobileNumber = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activityContext = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView pausing is paired with unregistering the network receiver; onResume reverses
        // both.
        webView.onPause();
        unregisterNetworkChangeListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        registerNetworkChangeListener();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // initWebView restores from this bundle instead of loading the URL again.
        webView.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        setLogo();
    }

    // Helper functions

    private void setLogo() {
        // Outside care mode the logo is shown and the close button gets zero width with weight 1
        // and full height (-1 is MATCH_PARENT), so it fills the rest of the row.
        if (!MPPackageHelper.isPelterelCare(this)) {
            UiHelper.showLogo(this,titleTextView);
            LinearLayout.LayoutParams res = new LinearLayout.LayoutParams(0, -1);
            res.weight = 1.0f;
            ((ImageView) view.findViewById(R.id.closeButtonIV)).setLayoutParams(res);
        }
    }

    // Private functions

    private void setLoading(int visibility) {
    }

    private void setupMPDependingService() {
        if (getContext() != null) {
            keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        }
        setupPermissionHandler();

        // Runs before Realm is opened so that a mpid taken from the URL picks the Realm that gets
        // opened.
        setCareMpId();

        if (getActivity() != null) {
            Context context = getActivity().getApplicationContext();
            // Realm must be initialised with a context before RealmHelper opens a Realm.
            Realm.init(context);
            realm = RealmHelper.openRealm(mpId);
            RealmHelper.initIdPrefix(context);
        }
        UserIdManager.initUserId(this);
    }

    private void setCareMpId() {
        // Only in care mode and with a URL. A non-empty mpid query value replaces mpId, and lang
        // switches the language only when it equals "zh" in any case. For example,
        // ?mpid=abc&lang=ZH gives mpId "abc" and language "zh", while lang=fr changes nothing.
        if (MPPackageHelper.isPelterelCare(this) && url != null) {
            Uri uri = Uri.parse(url);
            String value = uri.getQueryParameter("mpid");
            if(StringUtils.isNotEmpty(value)) {
                setMpId(value);
            }

            value = uri.getQueryParameter("lang");
            if(StringUtils.isNotEmpty(value) && "zh".equalsIgnoreCase(value)) {
                setLanguage("zh");
            }
        }
    }

    private void initWebView(View rootView, Bundle savedInstanceState) {
        webView = rootView.findViewById(R.id.mpFragmentWebView);
        webView.setBackgroundColor(Color.WHITE);
        // The helper is attached before anything loads; a saved bundle restores history and page
        // state instead of reloading the URL.
        WebViewHelper.attach(this);
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(url);
        }
        if (getActivity() != null) {
            WebViewHelper.configureSettings(getActivity().getApplicationContext(), webView.getSettings());
        }
    }

    private void registerNetworkChangeListener() {
        BroadcastReceiver receiver = this.networkChangeListener;
        // Registers only a receiver that already exists; creating one is the job of
        // setupNetworkListener.
        if (receiver != null && getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterNetworkChangeListener() {
        BroadcastReceiver receiver = this.networkChangeListener;
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    private void setupViews(View rootView) {
        MPLog.logInfo(TAG, "top_bar.xml");
        titleTextView = rootView.findViewById(R.id.titleTV);
        if(MPPackageHelper.isPelterelCare(this)) {
            // setMPTitle then reapplies the title stored before the view existed to the new title
            // view.
            titleTextView.setTextColor(Color.WHITE);
        }
        setMPTitle(title);
        ImageView imageView = rootView.findViewById(R.id.backButtonIV);
        if(imageView != null && MPPackageHelper.isPelterelCare(this)) {
            UiHelper.setBackIcon(imageView, getActivity());
        }
        // VISIBLE when showBackButton was called or an override is registered; otherwise INVISIBLE
        // in care mode and VISIBLE elsewhere.
        int isBackVisible = displayBackBtn || registeredBackOverride ? View.VISIBLE : MPPackageHelper.isPelterelCare(this) ? View.INVISIBLE : View.VISIBLE;

        if (imageView != null) {
            imageView.setVisibility(isBackVisible);
            imageView.setOnClickListener(new BackClickListener(this));
        }
        ImageView closeBtn = rootView.findViewById(R.id.closeButtonIV);
        if (closeBtn != null && MPPackageHelper.isPelterelCare(this)) {
            Context context = getActivity();
            LinearLayout.LayoutParams btnLayout = (LinearLayout.LayoutParams) closeBtn.getLayoutParams();
            if (btnLayout != null) {
                btnLayout.weight = 1.0f;
                closeBtn.setLayoutParams(btnLayout);
            }
            closeBtn.setScaleType(ImageView.ScaleType.FIT_END);
            closeBtn.setImageResource(R.drawable.ic_care_quit);
            // Right padding of 20dp converted to pixels with rounding; at density 2.0, 20 × 2.0 +
            // 0.5 = 40.5 truncates to 40 px, and at 1.5 it gives 30 px.
            closeBtn.setPadding(closeBtn.getPaddingLeft(), closeBtn.getPaddingTop(), (int)(20 * context.getResources().getDisplayMetrics().density + 0.5f), closeBtn.getPaddingBottom());
        }

        if (closeBtn != null) {
            closeBtn.setOnClickListener(new CloseClickListener(this));
            if (!MPPackageHelper.isPelterelCare(this)) {
                // Outside care mode the close button keeps its click handler but is hidden while
                // still taking up space.
                closeBtn.setVisibility(View.INVISIBLE);
            }
        }

        LinearLayout topBarLinear =  rootView.findViewById(R.id.topBarLinear);
        if(MPPackageHelper.isPelterelCare(this)) {
            UiHelper.setThemeColor(-1569523, this, topBarLinear,null);
        }

        // Hides the whole bar, back and close buttons included.
        if (disableTopBar) {
            topBarLinear.setVisibility(View.GONE);
        }
    }

    public void disableTopBar(boolean value) {
        disableTopBar = value;
    }

    @Override
    public boolean isRegisteredBackOverride() {
        return registeredBackOverride;
    }

    @Override
    public void setRegisteredBackOverride(boolean registeredBackOverride) {
        this.registeredBackOverride = registeredBackOverride;
    }

    public void loadUrl() {
        // Does nothing but log a warning when there is no WebView or the URL is empty.
        if (webView != null && StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);

            Log.i(TAG, "LoadUrl: URL loaded successfully: " + url);
        } else {
            Log.w(TAG, "LoadUrl: WebView not initialized or URL is invalid.");
        }
    }

    private void obtainLocation() {
        LocationUpdateCallback callback = new LocationUpdateCallback(this);
        // Stored so that stopLocationService or onDestroy can remove the updates registered with
        // it.
        locationCallback = callback;
        FusedLocationProviderClient client = fusedLocationProviderClient;
        // Without a client the request still runs but passes a null callback, so its result
        // reaches no caller.
        onLocationPermissionListenerRequested(client == null ? null : new LocationPermissionHandler(this,client, callback));
    }

    public void setDeviceId(String deviceId) {
        this.birdieDeviceID = deviceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMPParameters(String mpURL, String mpid, String title, String lang) {
        setUrl(mpURL);
        setMpId(mpid);
        // Before the fragment is attached, setMPTitle only stores the title and setLanguage only
        // stores the language, because the UI update and the script call both need an activity or
        // bridge.
        setMPTitle(title);
        setLanguage(lang);
    }

    public void setMPParameters(MiniAppItem item, String title, String lang) {
        setUrl(item.getUrl());
        setMpId(item.getMpId());
        setUserId(item.getUserId());
        setToken(item.getToken());
        setMPTitle(title);
        setLanguage(lang);
    }

    public void setMPParameters(String mpURL, String mpid, String title, String lang, String userId, String token) {
        setUrl(mpURL);
        setMpId(mpid);
        setMPTitle(title);
        setLanguage(lang);
        setUserId(userId);
        setToken(token);
    }

    /**
     * The callback receives onUpdate for each payload and onClose when a main page closes.
     */
    public void setMpCallback(MPCallback mpCallback) {
        this.mpCallback = mpCallback;
    }

    public MPCallback getMpCallback() {
        return mpCallback;
    }

    public void showBackButton() {
        displayBackBtn = true;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Only stores the receiver; it is registered on the next onResume.
     */
    public void setNetworkChangeListener(BroadcastReceiver receiver) {
        this.networkChangeListener = receiver;
    }

}
