/*
 * Contract through which the Google Pay listeners reach the screen hosting a mini-app. It exposes
 * the hosting Activity and Context, the WebView and navigation actions, and session values such as
 * mini-app id, user id, token, device id and language. It also covers permission, location and
 * network hooks, and the callbacks used for file uploads. Most values come as getter and setter
 * pairs, so whoever implements it holds this state for its callers.
 */
package hk.com.pelterel.talvizo;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.karumi.dexter.PermissionToken;

import hk.com.pelterel.talvizo.listeners.MPPermissionCallback;

import io.realm.Realm;

import app.js.MiniAppJsBridge;

public interface MPInterface {

    /**
     * PaymentRequestListener passes this Activity to AutoResolveHelper, so the Google Pay sheet
     * result comes back to this activity.
     */
    Activity getActivity();
    Context getActivityContext();

    void stopLocationService();
    void notify(String page);
    boolean isRegisteredBackOverride();
    void resetBackButton();
    boolean isLoaded();
    boolean isMainPage();
    void close();
    String getTitleValue();
    WebView getWebView();
    void back();
    void forward();
    void refresh();
    KeyguardManager getKeyguardManager();
    String getDeviceToken();
    void setImageToTitle(String domain, String imageId);
    String getPayload();
    Realm getRealm();
    String getDeviceID();
    /**
     * Receives the Dexter PermissionToken, through which a rationale prompt can continue or cancel
     * the pending permission request.
     */
    void showPermissionRationale(PermissionToken token);
    void showPermissionGranted(String permission);
    String getLanguage();
    void setUploadMessage(ValueCallback<Uri[]> uploadMessage);
    void showPermissionDenied(String permission, boolean permanentlyDenied);
    String getMpId();
    boolean isDebug();
    String getUrl();
    void setMPTitle(String title);
    void setPayload(String payload);
    String getCurrentUserId();
    /**
     * The request code given here is the one that comes back with the result in onActivityResult.
     */
    void startActivityForResult(Intent intent, int onActivityResultCallbackID);
    String getToken();
    /**
     * Two upload callback slots are kept: this one takes an array of Uris, while getmUploadMessage
     * and setmUploadMessage handle one that takes a single Uri.
     */
    ValueCallback<Uri[]> getUploadMessage();
    boolean isNeedNotifyUserIdReady();
    void setStyle(String styleCode);
    boolean isUAT();
    void setTitleText(String title);
    ValueCallback<Uri> getmUploadMessage();
    void setDeviceToken(String deviceToken);
    void setmUploadMessage(ValueCallback<Uri> mUploadMessage);
    void setNeedNotifyUserIdReady(boolean needNotifyUserIdReady);
    void setLoaded(boolean loaded);
    String getActivationString();
    void setMpId(String mpId);
    void setLanguage(String language);
    void setRegisteredBackOverride(boolean registeredBackOverride);
    void setUserId(String userId);
    void setupLocationService();
    void setToken(String token);
    void setUAT(boolean UAT);
    MiniAppJsBridge getMpJavascriptInterface();
    void setMpJavascriptInterface(MiniAppJsBridge mpJavascriptInterface);
    String getCurrentMediaFilePath();
    void setCurrentMediaFilePath(String currentMediaFilePath);
    void setDebug(boolean debug);
    void setUrl(String url);
    void setupPermissionHandler();
    /**
     * Each permission request receives an MPPermissionCallback rather than returning a result
     * directly.
     */
    void onStoragePermissionListenerListenerRequested(MPPermissionCallback callback);
    void onLocationPermissionListenerRequested(MPPermissionCallback callback);
    void onCameraPermissionRequested(MPPermissionCallback callback);
    void onNetworkPermissionRequested(MPPermissionCallback callback);
    void setupNetworkListener();

}
