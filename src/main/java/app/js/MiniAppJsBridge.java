/*
 * Lets a web page in a WebView call native device, storage, media, payment and app-control
 * functions, and sends each answer back by evaluating a named JavaScript callback in that page.
 * Script calls land in the annotated methods, which forward to the MPInterface given to the
 * constructor, start task objects on a new thread or on the activity's UI thread, or build a reply
 * string themselves. Replies go through evaluateScript, which posts a ScriptEvalRunnable to the
 * WebView. Failures go through sendNativeApiError, which wraps a serialized error in an
 * onNativeAPIError call. The MiniAppNativeHelper built in the constructor keeps flags and crop
 * options that several entry points share.
 */
package app.js;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.media.AllPermissionsReporter;
import app.media.ConnectivityPermissionCallback;
import app.media.DeviceInfo;
import app.media.GalleryPermissionCallback2;
import app.media.ImageCapturePermissionCallback;
import app.media.MiniAppNativeHelper;
import app.media.PermissionSaveTask;
import app.media.QrScannerPermissionCallback;
import app.media.VideoPermissionCallback;

import app.crop.AspectRatio;
import app.crop.SharePayload;
import app.crop.UserInfoPayload;

import app.payment.AlipayPayInfoRequest;
import app.payment.AlipayPayTask;
import app.payment.EcrRequestTask;
import app.payment.PaymentNotifier;
import app.payment.WebViewLoadTask;

import app.realm.DeleteAllDispatcher;
import app.realm.DeleteDocumentDispatcher;
import app.realm.FetchAllTask;
import app.realm.FetchDocumentTask;
import app.realm.SaveDocumentTask;

import app.util.GsonHolder;
import app.util.GupInfoRequest;
import app.util.MPLog;
import app.util.StringUtils;
import app.util.UserIdManager;
import app.util.TravelApiCallback;
import app.util.UserInfoFetcher;
import app.util.GupInfoCallback;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.MPPackageInfo;
import hk.com.pelterel.talvizo.model.MPPermission;
import hk.com.pelterel.talvizo.model.requests.MPApplicationRequest;
import hk.com.pelterel.talvizo.model.requests.MPECRRequest;
import hk.com.pelterel.talvizo.model.requests.MPOctopusRequest;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;
import hk.com.pelterel.talvizo.utils.MPManager;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;
import hk.com.pelterel.talvizo.utils.helpers.MPNotificationHelper;
import hk.com.pelterel.talvizo.utils.helpers.MPPackageHelper;

import java.util.List;
import java.util.Locale;

/**
 *
 * Handles all JavaScript method call exposed to mini app Web view and return result to corresponding
 * javascript function for handling.
 *
 */
public final class MiniAppJsBridge {

    /**
     * Zero; used as the start index when getDeviceLanguage trims the locale string.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Typed as Object and cast to MPInterface at each use; it is final and only the constructor
     * assigns it, always from an MPInterface parameter, so every cast back succeeds.
     */
    public final Object mpInterface;
    /**
     * Wraps the same interface; helper.mpInterface and this.mpInterface are used interchangeably
     * by the methods below, and the helper's flags and cropOptions persist across calls for the
     * bridge's lifetime.
     */
    public final MiniAppNativeHelper helper;

    public MiniAppJsBridge(final MPInterface mpInterface) {
        this.mpInterface = mpInterface;
        this.helper = new MiniAppNativeHelper(mpInterface);
    }

    /**
     * Replies to the page after a photo is picked or captured. The URL-encoded value is only
     * tested for null to choose the branch; the script itself receives filePath with line breaks
     * stripped, not the encoded form.
     */
    public final void sendPhotoResult(final String imageType, final String filePath) {
        MPLog.logError("l.d", "imageResultHandler: image data empty? " + "".equalsIgnoreCase(filePath));
        MPLog.logError("l.d", "image extension: " + imageType);
        final String url = StringUtils.urlEncode(filePath);
        if (url != null) {
            // Line breaks are removed because a raw newline inside a single-quoted JavaScript
            // literal would end the statement; e.g. imageType "jpg" and filePath "/a/b.jpg" give
            // onPhotoTaken(true, 'jpg', '/a/b.jpg').
            final String action = "onPhotoTaken(" + true + ", '" + imageType + "', '" + StringUtils.removeLineBreaks(filePath) + "')";
            final Runnable callback = new ScriptEvalRunnable(this, action);
            ((MPInterface) mpInterface).getWebView().post(callback);
        } else {
            // When encoding yields null, the page still gets a callback, with false and two empty
            // strings, so it is not left waiting.
            final String action = "onPhotoTaken(" + false + ",'', '')";
            final Runnable callback = new ScriptEvalRunnable(this, action);
            ((MPInterface) mpInterface).getWebView().post(callback);
        }
    }

    @JavascriptInterface
    public void alipayRequestWithECR(final String data) {
        // A non-empty request is handed to AlipayPayInfoRequest on a new thread, keeping the
        // bridge thread free. Null or empty data skips the request entirely and reports a format
        // error straight back to the page.
        if (StringUtils.isNotEmpty(data)) {
            new Thread(new AlipayPayInfoRequest((MPInterface) mpInterface, data)).start();
        } else {
            // Filling the template gives { 'resultStatus': '4000', 'result': '', 'memo': '',
            // 'message': 'Request format error' }. No placeholder is a substring of another, so
            // the replacement order does not change the result.
            final String response = "{ 'resultStatus': '###resultStatus###', 'result': '###result###', 'memo': '###memo###', 'message': '###message###' }"
                    .replace("###result###", "")
                    .replace("###resultStatus###", "4000")
                    .replace("###memo###", "")
                    .replace("###message###", "Request format error")
                   ;
            PaymentNotifier.notifyAlipayFinished(((MPInterface) mpInterface), response);
        }
    }

    @JavascriptInterface
    public void alipayRequestWithPayData(final String payInfo) {
        // Same split as alipayRequestWithECR, but the payload goes to AlipayPayTask; an empty
        // payInfo gets the identical 4000 format-error reply.
        if (StringUtils.isNotEmpty(payInfo)) {
            new Thread(new AlipayPayTask((MPInterface) mpInterface, payInfo)).start();
        } else {
            final String response = "{ 'resultStatus': '###resultStatus###', 'result': '###result###', 'memo': '###memo###', 'message': '###message###' }"
                    .replace("###result###", "")
                    .replace("###resultStatus###", "4000")
                    .replace("###memo###", "")
                    .replace("###message###", "Request format error")
                    ;
            PaymentNotifier.notifyAlipayFinished(((MPInterface) mpInterface), response);        }

    }

    /**
     * Both replies are posted to the same WebView queue in this order, so the page's
     * onNativeAPIError runs before its onPhotoTaken(false, '', '').
     */
    public final void sendPhotoCancel(final String action) {
        final MPNativeAPIErrorResponse response = MPNativeAPIErrorResponse.getCancelActionResponse(action);
        sendNativeApiError(response);
        final Runnable callback = new ScriptEvalRunnable(this, "onPhotoTaken(" + false + ",'', '')");
        ((MPInterface) mpInterface).getWebView().post(callback);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void back() {
        ((MPInterface) this.mpInterface).back();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void cancelNotification(final String body) {
        MPNotificationHelper.cancelNotification((MPInterface) mpInterface, body);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void checkGooglePayAvailability() {
        MPGooglePayHelper.checkGooglePayAvailability(((MPInterface) mpInterface));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void checkHasOctopusInstalled() {
            // Answers whether any installed package name contains the searched fragment.
            // getInstalledPackages(0) is scanned linearly and the loop stops at the first match.
            // With no attached activity the answer is false, so the page always gets a reply.
            boolean isOctopusInstalled;
            final Activity activity = ((MPInterface) mpInterface).getActivity();
            if (activity != null) {
                final PackageManager pm = activity.getPackageManager();
                final List<PackageInfo> packages = pm.getInstalledPackages(0);
                isOctopusInstalled = false;
                for (int i = 0; i < packages.size(); i++) {
                    final String name = packages.get(i).packageName;
                    if (name.contains("com.octopuscards")) {
                        isOctopusInstalled = true;
                        break;
                    }
                }
            } else {
                isOctopusInstalled = false;
            }
            // Sends a bare boolean, e.g. onOctopusInstalled(true).
            evaluateScript("onOctopusInstalled(" + isOctopusInstalled + ")");
    }

    @JavascriptInterface
    public void checkSystemDarkMode() {
        helper.sendDarkMode(((MPInterface) mpInterface));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void close() {
        ((MPInterface) mpInterface).close();
    }

    @JavascriptInterface
    public void createNotification(final String notificationJson) {
        MPNotificationHelper.notificationRequestHandler(((MPInterface) mpInterface), notificationJson);
    }

    /**
     * delete, deleteAll, fetch and fetchAll run their task objects on the activity's UI thread
     * because bridge methods are called on a background thread. Each assumes an activity is
     * attached, since getActivity is dereferenced without a null check.
     */
    @JavascriptInterface
    public void delete(final String id) {
        ((MPInterface) mpInterface).getActivity().runOnUiThread(new DeleteDocumentDispatcher((MPInterface) mpInterface, id));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void deleteAll() {
        ((MPInterface) mpInterface).getActivity().runOnUiThread(new DeleteAllDispatcher((MPInterface) mpInterface));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void fetch(final String id) {
        ((MPInterface) mpInterface).getActivity().runOnUiThread(new FetchDocumentTask((MPInterface) mpInterface, id));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void fetchAll() {
        ((MPInterface) mpInterface).getActivity().runOnUiThread(new FetchAllTask((MPInterface) mpInterface));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void forward() {
        ((MPInterface) mpInterface).forward();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getAllPermissions() {
        // Runs on the UI thread like the storage tasks above; AllPermissionsReporter receives only
        // the interface and does its own reporting.
        final AllPermissionsReporter runnable = new AllPermissionsReporter(((MPInterface) mpInterface));
        ((MPInterface) mpInterface).getActivity().runOnUiThread(runnable);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getAuthentication() {
        // Picks a localized title and body from MPConfig by the current language. The two-argument
        // overload below lets the page supply its own text instead.
        final String language = ((MPInterface) helper.mpInterface).getLanguage();
        helper.authenticate(
                MPConfig.getAuthenticationTitle(language),
                MPConfig.getAuthenticationBody(language));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getBackOverridingStatus() {
        // Reports the flag set by registerBackOverride and unRegisterBackOverride, e.g.
        // onBackOverridingStatus(false) before any registration.
        evaluateScript("onBackOverridingStatus(" + ((MPInterface) mpInterface).isRegisteredBackOverride() + ")");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getBirdieDeviceID() {
        final String deviceId = ((MPInterface) mpInterface).getDeviceID();
        // A null device id is sent as an empty string. This uses the interface's id, whereas
        // getDeviceID below uses DeviceInfo.getDeviceId.
        evaluateScript("onBirdieDeviceIdObtained('" + ( (deviceId != null) ? deviceId : "" ) + "');");
    }

    @JavascriptInterface
    public void getCareUserProfile() {
        // The local deliberately shadows the field so the rest of the method works with the cast
        // type.
        final MPInterface mpInterface = ((MPInterface) this.mpInterface);
        // Only packages passing this check get a profile request; all others get a
        // permission-denied error with the message "Invalid application."
        if (MPPackageHelper.isPelterelCare(mpInterface)) {
            final GupInfoCallback callback = new GupInfoCallback(mpInterface);
            final String isPelterelCare = "Is current package care app: " + MPPackageHelper.isPelterelCare(mpInterface);
            Log.d("i.e", isPelterelCare);
            final String userId = mpInterface.getCurrentUserId();
            if (MPPackageHelper.isPelterelCare(mpInterface)) {
                // With a user id, GupInfoRequest runs on a new thread and reports through
                // GupInfoCallback. Without one, an "Invalid Input" network error is sent instead
                // of making a request.
                if (StringUtils.isNotEmpty(userId)) {
                    new Thread(new GupInfoRequest(userId, mpInterface, callback)).start();
                } else {
                    // The error goes through whatever bridge the interface currently holds; if
                    // that is null, nothing is sent.
                    final MiniAppJsBridge javascriptInterface = mpInterface.getMpJavascriptInterface();
                    if (javascriptInterface != null) {
                        javascriptInterface.sendNativeApiError(MPNativeAPIErrorResponse.getNetworkAPIErrorResponse("Invalid Input"));
                    }
                }
            }
        } else {
            ((MPInterface) mpInterface).getMpJavascriptInterface().sendNativeApiError(
                    MPNativeAPIErrorResponse.getPermissionDeniedResponse("Invalid application."));
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getConnectivity() {
        // The network listener is only set up on the first request
        if (!helper.connectivityListening) {
            // The flag sits on the shared helper, so later calls skip setupNetworkListener but
            // still request network permission below on every call.
            helper.connectivityListening = true;
            ((MPInterface) helper.mpInterface).setupNetworkListener();
        }
        ((MPInterface) helper.mpInterface).onNetworkPermissionRequested(new ConnectivityPermissionCallback(helper));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getDeviceBrand() {
        ((MPInterface)mpInterface).getMpJavascriptInterface().evaluateScript("onBrandObtained('" + Build.BRAND + "')");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getDeviceDimension() {
        // DeviceInfo sends the dimension callback itself, so no script is built here.
        DeviceInfo.sendDimensions((MPInterface) mpInterface);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getDeviceID() {
        // Uses DeviceInfo's id directly, with no null fallback, unlike getBirdieDeviceID.
        evaluateScript("onDeviceIDObtained('" + DeviceInfo.getDeviceId((MPInterface) mpInterface) +"')");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getDeviceLanguage() {
        final String locale = Locale.getDefault().toString();
        // Keeps at most five characters of Locale.toString(): "en_US" stays "en_US", "zh_HK_#Hant"
        // becomes "zh_HK", and "en" stays "en" because Math.min caps the end index at the string
        // length.
        evaluateScript("onDeviceLanguageObtained('" + locale.substring(DEFAULT_FLAG, Math.min(5, locale.length())) +"')");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getDeviceLocation() {
        // The flag is set only once, but setupLocationService runs on every call whether or not it
        // was already set.
        if (!helper.locationRequested) {
            helper.locationRequested = true;
        }
        ((MPInterface) helper.mpInterface).setupLocationService();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getDeviceModel() {
        ((MPInterface)mpInterface).getMpJavascriptInterface().evaluateScript("onModelObtained('" + String.valueOf(Build.MODEL) + "')");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getDeviceOS() {
        ((MPInterface)mpInterface).getMpJavascriptInterface().evaluateScript("onOSObtained('Android " + String.valueOf(Build.VERSION.RELEASE) + "')");
    }

    @JavascriptInterface
    public void getECRNumber(final String data) {
        // A null parse result or missing essential parameters count as invalid input.
        final MPECRRequest ecrRequest = MPECRRequest.fromJson(data);
        final boolean hasError = ecrRequest == null || !ecrRequest.validateEssentialParameters();
        // On invalid input the page gets an error and also onECRNumberObtained(''), so a caller
        // waiting on that callback still receives an empty answer.
        if (hasError) {
            MPNativeAPIErrorResponse error = MPNativeAPIErrorResponse.getInvalidRequestFormatResponse(
                    "ECR Request",
                    "Invalid Input");
            ((MPInterface) mpInterface).getMpJavascriptInterface().sendNativeApiError(error);
            ((MPInterface) mpInterface).getMpJavascriptInterface().evaluateScript("onECRNumberObtained('')");
        } else {
            // A valid request is handled by EcrRequestTask on a new thread.
            new Thread(new EcrRequestTask((MPInterface) mpInterface, ecrRequest)).start();
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getLanguage() {
        evaluateScript("onLanguageChanged('" + ((MPInterface) mpInterface).getLanguage() + "');");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getMiniAppInfo() {
        final MPInterface helperInterface = (MPInterface) helper.mpInterface;
        // The environment label depends only on isUAT: true gives "UAT", false gives "PROD".
        final String environment = helperInterface.isUAT() ? "UAT" : "PROD";
        // Builds a JSON object literal by concatenation and inserts it unquoted into the call, so
        // the page receives an object rather than a string, e.g. onMiniAppInfoObtained({ "mpId":
        // "m1", ... }).
        final String info = "{ \"mpId\": \"" + helperInterface.getMpId() + "\",  \"url\": \""
                + helperInterface.getUrl() + "\", \"parentApp\": \""
                + MPPackageHelper.getAppPackageInfo(helperInterface.getActivity()).getName()
                + "\", \"sdkVersion\": \"1.4.4\", \"os\": \"Android\", \"environment\": \"" + environment + "\" }";
        helperInterface.getMpJavascriptInterface().evaluateScript("onMiniAppInfoObtained(" + info + ")");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getOrientation() {
        if (!helper.orientationListening) {
            helper.orientationListening = true;
        }
        // Sends the current Configuration.orientation value, which is ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE in typical use. The helper flag is set on the first call only.
        helper.sendOrientation(((MPInterface) helper.mpInterface).getActivity().getResources().getConfiguration().orientation);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getParentAppInfo() {
        final MPPackageInfo packageInfo = MPPackageHelper.getAppPackageInfo(((MPInterface) mpInterface).getActivity().getApplicationContext());
        // toJson output is inserted unquoted, so the page receives it as an object literal.
        evaluateScript("onParentAppInfoObtained(" + packageInfo.toJson() + ")");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getParentPackageName() {
        final MPPackageInfo packageInfo = MPPackageHelper.getAppPackageInfo(((MPInterface) mpInterface).getActivity().getApplicationContext());
        // A missing package info or name becomes an empty string in the reply.
        final String packageName = packageInfo == null ? null : packageInfo.getName();
        evaluateScript("onParentPackageNameObtained('" + (packageName == null ? "" : packageName) + "')");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getSDKVersion() {
        evaluateScript("onSDKVersion('1.4.4A')");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getUserInfo() {
        // Reuses buildUserInfoJson; its output is inserted as an object literal, e.g.
        // onUserInfoObtained({"uid": "u1", ...}).
        evaluateScript("onUserInfoObtained(" + buildUserInfoJson() + ")");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getyQz5uN6624joumgG3DPXKg() {
        // Reads the static fields of UserIdManager. A null or empty value is sent as '', e.g. uid
        // "u1" with no mobile number gives onyQz5uN6624joumgG3DPXKgReturn('u1', '').
        final String uid = UserIdManager.userId;
        final String mobileNumber = UserIdManager.mobileNumber;
        final String script = "onyQz5uN6624joumgG3DPXKgReturn('"
                + ((StringUtils.isNotEmpty(uid)) ? uid : "") + "', '"
                + ((StringUtils.isNotEmpty(mobileNumber)) ? mobileNumber : "") + "')";
        evaluateScript(script);
    }

    @JavascriptInterface
    public void googlePayRequest(final String paymentData) {
        MPGooglePayHelper.makeTransaction(((MPInterface) mpInterface), paymentData);
    }

    @JavascriptInterface
    public void haptic(final String type) {
    }

    @JavascriptInterface
    public void loadAlbum() {
        // Opens a content picker for any image type and grants read access to the returned URI.
        // Request code 1003 keeps this result apart from the video picker's 1004.
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((MPInterface) mpInterface).startActivityForResult(galleryIntent, 1003);
    }

    @JavascriptInterface
    public void loadAlbumWithCrop(final int x, final int y) {
        // Only a positive width and height replace the crop ratio. Otherwise the helper keeps its
        // previous cropOptions, so loadAlbumWithCrop(0, 0) after loadAlbumWithCrop(16, 9) still
        // crops at 16:9.
        if (x > 0 && y > 0) {
            helper.cropOptions = new AspectRatio(x, y);
        }
        ((MPInterface) helper.mpInterface).onStoragePermissionListenerListenerRequested(new GalleryPermissionCallback2(helper));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void loadCamera() {
        ((MPInterface) mpInterface).onStoragePermissionListenerListenerRequested(new ImageCapturePermissionCallback(((MPInterface) mpInterface)));
    }

    @JavascriptInterface
    public void loadCameraWithCrop(final int x, final int y) {
        // Same rule as loadAlbumWithCrop. The capture then starts through the storage-permission
        // request with ImageCapturePermissionCallback, the same path loadCamera uses.
        if (x > 0 && y > 0) {
            helper.cropOptions = new AspectRatio(x, y);
        }
        ((MPInterface) helper.mpInterface).onStoragePermissionListenerListenerRequested(new ImageCapturePermissionCallback(((MPInterface) helper.mpInterface)));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void loadExternalBrowser(final String url) {
        // Logs the requested URL at error level before the helper opens it.
        Log.e("MiniApp", "loadExternalBrowser('" + url + "')");
        helper.openExternalBrowser(url);
    }

    /**
     * The scanner asks for camera permission, whereas the photo and video capture entry points go
     * through the storage-permission request.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void loadQRCodeScanner() {
        ((MPInterface) mpInterface).onCameraPermissionRequested(new QrScannerPermissionCallback(((MPInterface) mpInterface)));
    }

    @JavascriptInterface
    public void loadVideoCamera() {
        ((MPInterface) mpInterface).onStoragePermissionListenerListenerRequested(new VideoPermissionCallback(((MPInterface) mpInterface)));
    }

    @JavascriptInterface
    public void loadVideoGallery() {
        // Opens a picker for any video type. EXTRA_SIZE_LIMIT is given in bytes as a long, here
        // 15,000,000, and request code 1004 identifies the result.
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 15000000L);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((MPInterface) mpInterface).startActivityForResult(intent, 1004);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void locationOff() {
        ((MPInterface) mpInterface).stopLocationService();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void locationOn() {
        // Same behavior as getDeviceLocation: the location service is set up on every call.
        if (!helper.locationRequested) {
            helper.locationRequested = true;
        }
        ((MPInterface) helper.mpInterface).setupLocationService();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void notify(final String toast) {
        ((MPInterface) mpInterface).notify(toast);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void octopusPaymentRequest(final String payment) {
        // Stays false unless a matching package is found, so a missing activity also ends in the
        // not-installed error below.
        boolean isOctopusInstalled = false;
        final MPOctopusRequest octopusRequest = MPOctopusRequest.fromJson(payment);
        // A parsed request with a non-empty ecr is required; anything else gets an invalid-format
        // error and no package scan.
        if (octopusRequest != null && StringUtils.isNotEmpty(octopusRequest.getEcr())) {
            final Activity activity = ((MPInterface) mpInterface).getActivity();
            if (activity != null) {
                final PackageManager pm = activity.getPackageManager();
                final List<PackageInfo> packages = pm.getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    final String name = packages.get(i).packageName;
                    if (name.contains("com.octopuscards")) {
                        isOctopusInstalled = true;
                        // The request's lang wins when it is non-empty; otherwise the interface's
                        // current language is used.
                        final String language = StringUtils.isNotEmpty(octopusRequest.getLang()) ? octopusRequest.getLang() : ((MPInterface) mpInterface).getLanguage();
                        // Fills the placeholders, e.g. ecr "E1" and lang "en" give the payment
                        // page path followed by ?nav=false&payment_type=octopus&ecr=E1&lang=en.
                        String url = MPConfig.getServerUrl(MPConfig.OCTOPUS_PAYMENT_PAGE_PATH)
                                + "?nav=false&payment_type=octopus&ecr=###ecr###&lang=###lang###";
                        url = url
                                .replace("###ecr###", octopusRequest.getEcr())
                                .replace("###lang###", language);
                        if (((MPInterface) mpInterface).getActivity() != null) {
                            ((MPInterface) mpInterface).getActivity().runOnUiThread(new WebViewLoadTask(
                                    (MPInterface) mpInterface,
                                    url));
                        }
                        // Stops at the first matching package so the page is loaded only once.
                        break;
                    }
                }
            }
            if (!isOctopusInstalled) {
                ((MPInterface) mpInterface).getMpJavascriptInterface().sendNativeApiError(
                        MPNativeAPIErrorResponse.OCTOPUS_APP_NOT_INSTALLED_ERROR);
            }
        } else {
            MPNativeAPIErrorResponse error = MPNativeAPIErrorResponse.getInvalidRequestFormatResponse(
                    "Octopus Payment Request",
                    "Invalid Input");
            ((MPInterface) mpInterface).getMpJavascriptInterface().sendNativeApiError(error);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void onNotificationCreated(final int id) {
        // Echoes the id back to the page as a number, e.g. onNotificationCreated(7).
        evaluateScript("onNotificationCreated(" + id + ")");
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void refresh() {
        ((MPInterface) mpInterface).refresh();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void registerBackOverride() {
        ((MPInterface) mpInterface).setRegisteredBackOverride(true);
        // Confirms with a fixed true after setting the flag that getBackOverridingStatus reports.
        evaluateScript("onRegisterBackOverride(true)");
    }

    @JavascriptInterface
    public void save(final String document) {
        ((MPInterface) mpInterface).getActivity().runOnUiThread(new SaveDocumentTask((MPInterface) mpInterface, document));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void sdkMasterControl(final String data) {
        // The raw JSON string is passed unchanged to MPManager together with the interface.
        MPManager.displayChildWithJson(data, (MPInterface) mpInterface);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setApplicationConfig(final String config) {
        final MPInterface helperInterface = (MPInterface) helper.mpInterface;
        // A null parse result leaves every setting unchanged. Otherwise each field below is
        // applied only when present and non-empty in the request.
        final MPApplicationRequest request = MPApplicationRequest.fromJson(config);
        if (request != null) {
            final String mpId = request.getMpId();
            if (StringUtils.isNotEmpty(mpId)) {
                helperInterface.setMpId(mpId);
            }
            final String language = request.getLanguage();
            if (StringUtils.isNotEmpty(language)) {
                // Normalizes the language: "zh" in any case becomes "zh" and anything else becomes
                // "en", e.g. "ZH" gives zh and "fr" gives en.
                helperInterface.setLanguage(!"zh".equalsIgnoreCase(language) ? "en" : "zh");
            }
            if (StringUtils.isNotEmpty(request.getDebug())) {
                // The string getter only tests that the field is present; isDebug supplies the
                // value that is stored.
                helperInterface.setDebug(request.isDebug());
            }
            if (StringUtils.isNotEmpty(request.getUat())) {
                helperInterface.setUAT(request.isUat());
            }
            if (StringUtils.isNotEmpty(request.getPrivateDebug())) {
                // Built after the updates above, so the mpId and uat set in this same request are
                // already reflected, and a uat value sent in the same request decides whether the
                // info is returned.
                final String debugInfo = "{\"uid\": \"" + helperInterface.getCurrentUserId() + "\", \"token\":\""
                        + helperInterface.getToken() + "\", \"mpId\": \"" + helperInterface.getMpId()
                        + "\", \"uat\": \"" + helperInterface.isUAT() + "\", \"debug\": \""
                        + helperInterface.isDebug() + "\"}";
                // Debug details are only sent back in the UAT environment
                if (helperInterface.isUAT()) {
                    helperInterface.getMpJavascriptInterface().evaluateScript("onMiniAppInfoObtained(" + debugInfo + ")");
                }
            }
        }
    }

    @JavascriptInterface
    public void setImageToTitle(final String imagePath, final String resize) {
                ((MPInterface) mpInterface).setImageToTitle(imagePath, resize);
    }

    /**
     * Passes the language through unchanged, unlike setApplicationConfig, which reduces it to "zh"
     * or "en".
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setLanguage(final String language) {
        ((MPInterface) mpInterface).setLanguage(language);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setMpId(final String id) {
        ((MPInterface) mpInterface).setMpId(id);
    }

    @JavascriptInterface
    public void setStyle(final String style) {
        // Logs the style string at error level before forwarding it.
        MPLog.logError("l.d", "Style: " + style);
        ((MPInterface) mpInterface).setStyle(style);
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        ((MPInterface) mpInterface).setMPTitle(title);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setTravelUserNumber(final String userId) {
        ((MPInterface) mpInterface).setUserId(userId);
        // The new callback replaces any previous one held in UserIdManager's static field, and the
        // fetch then runs against that stored instance. The user id is set before this.
        UserIdManager.travelCallback = new TravelApiCallback(((MPInterface) mpInterface));
        UserInfoFetcher.fetchUserInfo(((MPInterface) mpInterface), UserIdManager.travelCallback);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setUserId(final String userId) {
        ((MPInterface) this.mpInterface).setUserId(userId);
    }

    @JavascriptInterface
    public void setUserInfo(final String info) {
        // Null or empty info returns without parsing or logging.
        if (StringUtils.isNotEmpty(info)) {
            MPLog.logError("i.y", info);
            if (StringUtils.isNotEmpty(info)) {
                final UserInfoPayload userPayload = GsonHolder.getGson().fromJson(info, UserInfoPayload.class);
                // A parsed payload is not supported and fails with a ClassCastException
                if (userPayload != null) {
                    throw new ClassCastException();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setUserToken(final String token) {
        ((MPInterface) this.mpInterface).setToken(token);
    }

    @JavascriptInterface
    public void share(final String message) {
        MPLog.logError("l.d", "Share sheet with message: " + message);
        // A parsed payload is not supported and fails with a ClassCastException
        if (GsonHolder.getGson().fromJson(message, SharePayload.class) != null) {
            throw new ClassCastException();
        }

    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void share() {
        if (GsonHolder.getGson().fromJson((String) null, SharePayload.class) != null) {
            throw new ClassCastException();
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showDialog(final String message) {
        //do nothing
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showLongToast(final String message) {
        // Null or empty messages get an invalid-format error instead of a toast. Toast display is
        // moved to the UI thread because bridge calls arrive on a background thread.
        if (message != null && !"".equalsIgnoreCase(message)) {
            final Activity activity = ((MPInterface) mpInterface).getActivity();
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
        } else {
            sendNativeApiError(MPNativeAPIErrorResponse.getInvalidRequestFormatResponse(
                    "Long Toast Message",
                    "Toast message is empty"));
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showToast(final String message) {
        // Same as showLongToast but with Toast.LENGTH_SHORT and a different request name in the
        // error.
        if (message != null && !"".equalsIgnoreCase(message)) {
            final Activity activity = ((MPInterface) mpInterface).getActivity();
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
        } else {
            sendNativeApiError(MPNativeAPIErrorResponse.getInvalidRequestFormatResponse(
                    "Toast Message",
                    "Toast message is empty"));
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void unRegisterBackOverride() {
        ((MPInterface) mpInterface).setRegisteredBackOverride(false);
        // Confirms with a fixed true after clearing the back-override flag.
        evaluateScript("onUnregisterBackOverride(true)");
    }

    @JavascriptInterface
    public void updatePermissions(final String permissions) {
        // Empty input or JSON that MPPermission cannot parse is ignored without any reply to the
        // page.
        if (StringUtils.isNotEmpty(permissions)) {
            Log.e("f.y", permissions);
            final MPPermission permission = MPPermission.fromJson(permissions);
            if (permission != null) {
                ((MPInterface) mpInterface).getActivity().runOnUiThread(new PermissionSaveTask(permission, ((MPInterface) mpInterface)));
            }
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getAuthentication(final String title, final String body) {
        // Uses the caller's title and body as given, without the MPConfig localization the
        // no-argument overload applies.
        helper.authenticate(title, body);
    }

    /**
     * Builds the user-info JSON by concatenation. A null uid, token or parent app becomes "". A
     * null device id falls back to DeviceInfo.getDeviceId. A missing activity or package info
     * leaves parentApp empty. Example: {"uid": "u1", "token":"", "deviceId": "d1", "parentApp":
     * ""}.
     */
    public final String buildUserInfoJson() {
        final String userId = ((MPInterface)mpInterface).getCurrentUserId();
        final String token = ((MPInterface)this.mpInterface).getToken();
        final String deviceId = ((MPInterface)this.mpInterface).getDeviceID();
        final String parentAppName;
        if ((((MPInterface)mpInterface).getActivity() != null) && (MPPackageHelper.getAppPackageInfo(((MPInterface)mpInterface).getActivity().getApplicationContext()) != null)) {
            final MPPackageInfo packageInfo = MPPackageHelper.getAppPackageInfo(((MPInterface)mpInterface).getActivity().getApplicationContext());
            final String packageName = packageInfo == null ? null : packageInfo.getName();
            parentAppName = (packageName == null) ? "" : packageName;
        } else {
            parentAppName = "";
        }
        return "{\"uid\": \"" + ((userId == null) ? "" : userId) +
                "\", \"token\":\""+ ((token == null) ? "" : token) +"\", " +
                "\"deviceId\": \"" + ((deviceId == null) ? DeviceInfo.getDeviceId((MPInterface) mpInterface) : deviceId) +
                "\", \"parentApp\": \"" + ((parentAppName == null) ? "" : parentAppName) +
                "\"}";
    }

    /**
     * WebView script evaluation must run on the UI thread, so the script is posted to the
     * WebView's queue rather than run on the calling bridge thread. Replies are run in the order
     * they were posted.
     */
    public final void evaluateScript(final String script) {
        final Runnable task = new ScriptEvalRunnable(this, script);
        ((MPInterface) this.mpInterface).getWebView().post(task);
    }

    public final void sendNativeApiError(final MPNativeAPIErrorResponse response) {
        final String error = response.toJson();
        Log.e("l.d", "Error response: " + error);
        // Wraps the serialized error in a single-quoted JSON.parse call so the page receives a
        // parsed object, e.g. toJson output {"code":1} becomes
        // onNativeAPIError(JSON.parse('{"code":1}')).
        final String json = "JSON.parse('" + error + "')";
        evaluateScript("onNativeAPIError(" + json + ")");
        Log.e("l.d", "Error: onNativeAPIError(" + json + ")");
    }
}
