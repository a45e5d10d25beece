/*
 * Opens MPActivity on a mini app URL with an id unique to each test, takes the MiniAppJsBridge
 * registered on its WebView, and calls its commands as page script would. answer() runs the main
 * looper, so posted work lands, then reads the last script evaluated in the WebView. awaitAnswer
 * polls for a given prefix when the answer comes from another thread. Commands that need a
 * permission get it granted through the shadow application, and acceptPrompt then accepts the mini
 * app's own dialog. Tests that reach the server start AppServer, set app.server.url and stop the
 * server in finally. closeMiniApp clears the property and tears the activity down.
 */
package hk.com.pelterel.talvizo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;


import app.js.MiniAppJsBridge;
import app.util.NetworkPermissionReceiver;
import app.util.RequestSigner;
import app.util.StringUtils;
import app.util.UserIdManager;
import appserver.AppServer;
import hk.com.pelterel.talvizo.activities.MPActivity;
import hk.com.pelterel.talvizo.activities.MPFragmentActivity;
import hk.com.pelterel.talvizo.activities.ScannerActivity;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

/**
 * A mini app page hosted by MPFragment (in MPActivity, as MPManager opens a child mini app) calls
 * the native commands through the bridge the WebView was given as "AndroidNativeAPI"; the
 * answers are the scripts native code runs in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MPFragmentBridgeTest {

    private ActivityController<MPActivity> controller;
    private MPActivity activity;
    private ShadowWebView page;
    private MiniAppJsBridge bridge;

    @Before
    public void openMiniApp() {
        // nanoTime gives each test its own MPID_KEY value.
        Intent intent = new Intent()
                .putExtra("MPSDKURL_KEY", "http://127.0.0.1/miniapp/index.html")
                .putExtra("MPID_KEY", "mp-" + System.nanoTime())
                .putExtra("MPLANGUAGE_KEY", "en");
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // and its WebView exist before any test runs.
        controller = Robolectric.buildActivity(MPActivity.class, intent).setup();
        activity = controller.get();
        WebView webView = activity.getWebView();
        page = shadowOf(webView);
        // A null here means no interface was added under the name AndroidNativeAPI.
        bridge = (MiniAppJsBridge) page.getJavascriptInterface("AndroidNativeAPI");
        assertNotNull(bridge);
    }

    @After
    public void closeMiniApp() {
        System.clearProperty("app.server.url");
        // Runs the activity's pause, stop and destroy callbacks in that order.
        controller.pause().stop().destroy();
    }

    private String answer() {
        // Runs posted main-thread work first, so an answer that was posted rather than run inline
        // is already in the page.
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastEvaluatedJavascript();
    }

    /** For answers that come from other threads (permissions, network). */
    private String awaitAnswer(String start) throws InterruptedException {
        // Up to 1000 passes of 10 ms, about ten seconds. Scripts with another prefix are passed
        // over until the wanted one arrives.
        for (int i = 0; i < 1000; i++) {
            String script = answer();
            if (script != null && script.startsWith(start)) return script;
            Thread.sleep(10);
        }
        // On timeout, the failure message carries the last script, to show what the page did get.
        throw new AssertionError("no " + start + " answer, last: " + page.getLastEvaluatedJavascript());
    }

    /** The mini app's own prompt, shown once the system has granted the permission, accepted. */
    private void acceptPrompt(String what) throws InterruptedException {
        // Waits up to about five seconds for any alert dialog, running the main looper on each
        // pass.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(what, prompt);
        // Clicks the positive button and runs the looper, so the work that follows the accepted
        // prompt is done.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageLoadTellsThePageItsUser() throws InterruptedException {
        // Fires the shadow WebView's page-load client callbacks before the fragment loads its URL.
        page.performSuccessfulPageLoadClientCallbacks();
        activity.getFragment().loadUrl();

        String script = answer();
        // The uid goes to onUidInitialised as a JSON string, alongside the parent app's package
        // name.
        assertTrue(script, script.startsWith("onUidInitialised({\"uid\": \""));
        assertTrue(script, script.contains("\"parentApp\": \"com.quaravia.sim\""));

        // A travel page names its user by the line id the app handed it; the server's travel user
        // API answers that line's number and account, which become the page's user.
        System.setProperty("app.server.url", AppServer.start(0));
        try {
            // The line id goes to the server's travel user API, whose answer arrives off the main
            // thread, hence awaitAnswer below.
            bridge.setTravelUserNumber("MI20001");
            // The expected uid is the string built from the line's number and account, encrypted
            // by RequestSigner.encryptAes, with line breaks removed.
            String uid = StringUtils.removeLineBreaks(RequestSigner.encryptAes("bm-91234567-A30001"));
            awaitAnswer("onUidInitialised({\"uid\": \"" + uid + "\"");
            assertEquals("91234567", UserIdManager.mobileNumber);
        } finally {
            // Stops the server even when an assertion fails, so later tests do not find it still
            // running.
            AppServer.stop();
        }
    }

    @Test
    public void deviceInfoCommandsAnswer() {
        bridge.getDeviceModel();
        // Each device command answers with one page callback carrying one value. The model and OS
        // strings come straight from Build.
        assertEquals("onModelObtained('" + Build.MODEL + "')", answer());
        bridge.getDeviceOS();
        assertEquals("onOSObtained('Android " + Build.VERSION.RELEASE + "')", answer());
        bridge.getDeviceLanguage();
        // A two-letter lowercase code with an optional region suffix, such as en or en_US.
        assertTrue(answer().matches("onDeviceLanguageObtained\\('[a-z]{2}(_[A-Z]{2})?'\\)"));
        bridge.getDeviceDimension();
        // Height and width are digits inside quoted strings. The spacing between keys differs, and
        // the pattern keeps it exactly.
        assertTrue(answer().matches("onDimensionObtained\\(\\{\"height\": \"\\d+\", \"width\":\"\\d+\"\\}\\)"));
    }

    @Test
    public void storageSavesFetchesAndDeletesADocument() {
        // data is itself a JSON string inside the command JSON, hence the doubled escapes.
        bridge.save("{\"document\":\"profile\",\"data\":\"{\\\"name\\\":\\\"Ann\\\"}\"}");
        String saved = answer();
        assertTrue(saved, saved.startsWith("onSaveCompleted({\"status\":\"success\",\"document\":\"profile\""));

        bridge.fetch("profile");
        String fetched = answer();
        assertTrue(fetched, fetched.startsWith("onFetchCompleted([{\"mpId\":\""));
        // The fetched data shows the saved JSON with single quotes where the saved text had double
        // quotes.
        assertTrue(fetched, fetched.contains("\"document\":\"profile\"") && fetched.contains("\"data\":\"{'name':'Ann'}\""));

        bridge.delete("profile");
        String deleted = answer();
        assertTrue(deleted, deleted.startsWith("onDeleteCompleted({\"status\":\"success\",\"document\":\"profile\""));
        // A count of 1 means one document was deleted.
        assertTrue(deleted, deleted.contains("\"count\":\"1\""));

        bridge.fetchAll();
        // After the delete nothing is left, so fetchAll answers an empty array.
        assertEquals("onFetchCompleted([])", answer());
    }

    @Test
    public void languageSetByThePageIsReportedBack() {
        bridge.setLanguage("zh");
        // Unlike the device commands, the language answer ends with a semicolon.
        assertEquals("onLanguageChanged('zh');", answer());
        bridge.setApplicationConfig("{\"language\":\"EN\"}");
        // The config gives the language as EN, and the answer reports it in lower case.
        assertEquals("onLanguageChanged('en');", answer());
        bridge.getLanguage();
        // getLanguage reports the language that was set last.
        assertEquals("onLanguageChanged('en');", answer());
    }

    @Test
    public void orientationIsAnsweredAndFollowsRotation() {
        bridge.getOrientation();
        // The default configuration answers portrait.
        assertEquals("onOrientation('portrait')", answer());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After a configuration change to landscape, the page hears the new orientation without
        // asking for it.
        controller.configurationChange(landscape);
        assertEquals("onOrientation('landscape')", answer());
    }

    @Test
    public void connectivityIsReportedOncePermitted() throws InterruptedException {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Marks a connected Wi-Fi network on the shadow connectivity manager, which the answer
        // then reports as WIFI.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The network state permission is granted before the command is called.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        bridge.getConnectivity();

        // The answer is produced on another thread, so the test polls for it.
        assertEquals("onConnectivityChanged('WIFI')", awaitAnswer("onConnectivityChanged("));
    }

    @Test
    public void anActivityHostedPageLeavesNoNetworkListenerBehind() {
        Intent intent = new Intent().putExtra("MPSDKURL_KEY", "http://127.0.0.1/miniapp/index.html").putExtra("MPID_KEY", "mp-" + System.nanoTime());
        // Opens a second host, MPFragmentActivity, next to the activity from openMiniApp, and sets
        // up its network listener.
        ActivityController<MPFragmentActivity> host = Robolectric.buildActivity(MPFragmentActivity.class, intent).setup();
        host.get().setupNetworkListener();
        // Once this host is destroyed, no NetworkPermissionReceiver may remain registered on the
        // application.
        host.pause().stop().destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof NetworkPermissionReceiver);
        }
    }

    @Test
    public void cropErrorWithoutAMessageReachesThePage() {
        // The crop error carries an exception with no message, and the page must still get an
        // onNativeAPIError call.
        activity.getFragment().onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, new RuntimeException()));
        assertTrue(answer().startsWith("onNativeAPIError("));
    }

    @Test
    public void scannedQrCodeReachesThePage() throws InterruptedException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first, so the command goes on to the mini app's own
        // prompt.
        bridge.loadQRCodeScanner();
        acceptPrompt("the mini app's camera prompt");

        // Takes the scanner intent from the started activities, then builds a real ScannerActivity
        // from it and feeds it a decoded result.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).create().get();
        scanner.handleResult(new Result("https://pay.example/qr?id=7 8", null, null, BarcodeFormat.QR_CODE));
        // Hands the scanner's result code and intent back to the mini app activity as the result
        // of its request.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The text arrives form-URL-encoded: ":" becomes %3A, "/" becomes %2F, "?" becomes %3F,
        // "=" becomes %3D, and the space becomes "+".
        assertEquals("onQRCodeValueFetched('https%3A%2F%2Fpay.example%2Fqr%3Fid%3D7+8')", answer());
    }

    @Test
    public void locationCommandGetsTheFixThatWasSet() throws InterruptedException {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        bridge.getDeviceLocation();
        acceptPrompt("the mini app's location prompt");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.3);
        fix.setLongitude(114.17);
        fix.setAccuracy(5f);
        // The simulated location reaches the command's listener. The answer gives each value as a
        // string, so an accuracy of 5f becomes 5.0.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        assertEquals("onLocationObtained({\"latitude\": \"22.3\", \"longitude\": \"114.17\", \"accuracy\": \"5.0\"})",
                answer());
    }

    @Test
    public void ecrNumberComesFromThePaymentGateway() throws InterruptedException {
        // ECR numbers come from the server, so AppServer runs for this test only.
        System.setProperty("app.server.url", AppServer.start(0));
        try {
            bridge.getECRNumber("{\"uid\":\"u1\",\"appid\":\"mp\",\"planid\":\"P9\",\"returnurl\":\"https://r.example/done?x=1\",\"amount\":\"88.5\"}");
            // An amount of 88.5 is answered with an ECR number: ECR followed by word characters.
            assertTrue(awaitAnswer("onECRNumberObtained(").matches("onECRNumberObtained\\('ECR\\w+'\\)"));

            // An amount of 0 is refused with code 13 and an Invalid amount message.
            bridge.getECRNumber("{\"uid\":\"u1\",\"appid\":\"mp\",\"planid\":\"P9\",\"returnurl\":\"https://r.example/done\",\"amount\":\"0\"}");
            String refused = awaitAnswer("onNativeAPIError(");
            assertTrue(refused, refused.contains("\"code\":\"13\"") && refused.contains("Invalid amount"));
        } finally {
            AppServer.stop();
        }
    }

    @Test
    public void googlePayEndsCancelledWithoutPayment() throws InterruptedException {
        // A tokenization spec is set first, after which the availability check answers true.
        MPGooglePayHelper.setTokenizationSpec("cybersource", "merchant-1");
        bridge.checkGooglePayAvailability();
        assertEquals("onGooglePaySupported(true)", awaitAnswer("onGooglePaySupported("));

        // With no payment made, the request ends with completed false and a cancelled message.
        bridge.googlePayRequest("{\"amount\":\"10.00\"}");
        String done = awaitAnswer("onGooglePayCompleted(");
        assertTrue(done, done.contains("\"completed\":\"false\"") && done.contains("Payment is cancelled"));
    }

    @Test
    public void notificationIsPostedAndCancelled() {
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        bridge.createNotification("{\"title\":\"Order\",\"body\":\"Your parcel is on its way\"}");
        String created = answer();
        // The answer carries the new notification's id as digits, and exactly one notification is
        // posted.
        assertTrue(created, created.matches("onNotificationCreated\\(\\d+\\)"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Strips every non-digit from the answer to get the id back, then cancels the notification
        // by that id.
        bridge.cancelNotification(created.replaceAll("\\D", ""));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
