/*
 * Shared state and entry points behind the mini app's native features. Photos flow through
 * handleImageIntent: a picked image either goes to the crop screen when cropOptions is set, or is
 * typed by processCroppedImage and loaded on a new thread by PhotoUriLoader, which sends a data
 * URL or falls back to sendPhotoError. The other methods open links, start device-credential
 * checks, and push auth results, orientation and dark mode to the page as script calls. The
 * listening flags decide whether orientation and connectivity changes are pushed, and networkName
 * is filled in by ConnectivityPermissionCallback.
 */
package app.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.crop.AspectRatio;
import app.js.MiniAppJsBridge;
import app.js.ScriptEvalRunnable;
import app.media2.MediaHelper;
import app.util.MPLog;
import app.util.StringUtils;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.R;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MiniAppNativeHelper {
    /**
     * When false, sendOrientation still works out the string but sends nothing.
     */
    public boolean orientationListening;
    /**
     * Read by ConnectivityPermissionCallback to decide whether to push the network name.
     */
    public boolean connectivityListening;
    public String networkName;
    /**
     * One-shot crop settings: when set, the next image through handleImageIntent is cropped, and
     * the field is then cleared.
     */
    public AspectRatio cropOptions;
    public boolean locationRequested;
    /**
     * Held as Object and cast to MPInterface at each use; the constructor only stores an
     * MPInterface.
     */
    public final Object mpInterface;

    public final void loadPhotoFromUri(Uri uri, String extension) {
        // A null Uri or an empty extension fails at once, while a null extension passes because
        // equalsIgnoreCase(null) is false; loading then runs on a new thread, off the caller's
        // thread.
        if (uri != null && !"".equalsIgnoreCase(extension)) {
            Thread thread = new Thread(new PhotoUriLoader(this, uri, extension));
            thread.start();
        } else {
            sendPhotoError("Unable to retrieve photo");
        }

    }

    /**
     * Works out the image type and loads it: content Uris ask the content resolver for their MIME
     * type, others derive it from the file extension in the Uri text. Only JPEG and PNG types, or
     * an unknown type, are loaded; a null Uri returns without sending anything to the page.
     */
    public final void processCroppedImage(Uri fgCroppedUri) {
        if (fgCroppedUri != null) {
            MPLog.logInfo("f.g", "processCroppedImage: " + fgCroppedUri.getPath());
            Context activity = ((MPInterface) this.mpInterface).getActivity();
            String mimeType = null;
            if (fgCroppedUri.getScheme() != null) {
                if (fgCroppedUri.getScheme().equals("content")) {
                    mimeType = activity.getContentResolver().getType(fgCroppedUri);
                } else {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(fgCroppedUri.toString());
                    if (extension != null) {
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        mimeType = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
                    }
                }
            }

            boolean isImage = false;
            String fileType = "";
            if (mimeType != null) {
                MPLog.logInfo("f.g", "File type: " + mimeType);
                String type = mimeType.toLowerCase();
                // image/jpg is accepted as a JPEG alias; any other type, such as image/gif, falls
                // to default and gets the photo error.
                switch (type) {
                    case "image/jpeg":
                        isImage = true;
                        fileType = "jpeg";
                        break;
                    case "image/jpg":
                        isImage = true;
                        fileType = "jpeg";
                        break;
                    case "image/png":
                        isImage = true;
                        fileType = "png";
                        break;
                    default:
                        break;
                }
            } else {
                // Without a known type the image is treated as JPEG
                isImage = true;
                fileType = "jpeg";
            }

            if (isImage) {
                this.loadPhotoFromUri(fgCroppedUri, fileType);
            } else {
                this.sendPhotoError("Unable to retrieve photo");
            }
        }
    }

    public final void openExternalBrowser(String url) {
        // Null, empty or whitespace-only URLs get the invalid-URL error without any intent being
        // built.
        if (url != null && !"".equalsIgnoreCase(url.trim())) {
            MPInterface mpInterface = (MPInterface) this.mpInterface;
            if (!StringUtils.isNotEmpty(url)) {
                mpInterface.getMpJavascriptInterface().sendNativeApiError(MPNativeAPIErrorResponse.getURLInvalidResponse());
            } else {
                Uri uri = Uri.parse(url);
                Intent browser = new Intent("android.intent.action.VIEW", uri);
                // CATEGORY_BROWSABLE limits the match to activities that accept links opened from
                // a browser.
                browser.addCategory(Intent.CATEGORY_BROWSABLE);
                PackageManager packageManager = mpInterface.getActivity().getPackageManager();
                // resolveActivity is only logged; the launch is tried regardless, and a missing
                // handler shows up as the ActivityNotFoundException below.
                Log.i("loadExternalBrowser: ", "Intent Resolve: " + browser.resolveActivity(packageManager));
                Log.i("loadExternalBrowser: ", "Remove componentName checking!");
                try {
                    mpInterface.getActivity().startActivity(browser);
                } catch (ActivityNotFoundException e) {
                    mpInterface.getMpJavascriptInterface().sendNativeApiError(MPNativeAPIErrorResponse.getURLInvalidResponse());
                }
            }
        } else {
            ((MPInterface) this.mpInterface).getMpJavascriptInterface().sendNativeApiError(MPNativeAPIErrorResponse.getURLInvalidResponse());
        }

    }

    public final void handleImageIntent(Intent data) {
        // No intent or no data Uri gives the photo error and nothing is loaded.
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
                MPLog.logInfo("f.g", "imageRetrieveFromIntent: " + uri.getPath());
                if (this.cropOptions != null) {
                    MPInterface mpInterface = (MPInterface) this.mpInterface;
                    String mpId = mpInterface.getMpId();
                    // The crop output is /miniprogram/ plus the mini app id plus a MMddHHmmss
                    // stamp: id abc at 14:05:09 on 3 January gives /miniprogram/abc0103140509.jpg,
                    // made a full path by MediaHelper.
                    String outPath = "/miniprogram/" + mpId;
                    Date now = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
                    String date = dateFormat.format(now);
                    String outPath2 = outPath + date + ".jpg";
                    String storagePath = MediaHelper.getStoragePath(outPath2, mpInterface.getActivity());
                    File outFile = new File(storagePath);
                    Uri cropOutUri = Uri.fromFile(outFile);
                    MPLog.logInfo("f.g", "image outUri: " + cropOutUri.getPath());
                    AspectRatio aspectRatio = this.cropOptions;
                    // Non-positive ratios are raised to 1 in the stored object itself, so aspectX
                    // 0 with aspectY 3 crops at 1:3.
                    if (aspectRatio.aspectX <= 0) {
                        aspectRatio.aspectX = 1;
                    }
                    int aspectRatioX = aspectRatio.aspectX;
                    if (aspectRatio.aspectY <= 0) {
                        aspectRatio.aspectY = 1;
                    }
                    ImageCropper.startCropActivity(mpInterface, uri, cropOutUri,
                            1011, aspectRatioX, aspectRatio.aspectY);
                    // Cleared after the crop starts so later images skip cropping unless options
                    // are set again.
                    this.cropOptions = null;
                } else {
                    // Without crop options the picked Uri goes straight to type detection and
                    // loading.
                    this.processCroppedImage(uri);
                }
            } else {
                this.sendPhotoError("Unable to retrieve photo");
            }
        } else {
            MPLog.logInfo("f.g", "imageRetrieveFromIntent data is " + data);
            this.sendPhotoError("Unable to retrieve photo");
        }

    }

    /**
     * Reports a failed photo in two ways: as a native API error, then by calling
     * onPhotoTaken(false,'', ''), which is posted to the WebView so it runs on the UI thread.
     */
    public final void sendPhotoError(String errorMessage) {
        ((MPInterface) this.mpInterface).getMpJavascriptInterface().sendNativeApiError(MPNativeAPIErrorResponse.getImageProcessingResponse(errorMessage));
        MiniAppJsBridge jsInterface = ((MPInterface) this.mpInterface).getMpJavascriptInterface();
        ScriptEvalRunnable photoTaken = new ScriptEvalRunnable(jsInterface, "onPhotoTaken(false,'', '')");
        ((MPInterface) jsInterface.mpInterface).getWebView().post(photoTaken);
    }

    public final void authenticate(String title, String hint) {
        MPInterface mpInterface = (MPInterface) this.mpInterface;
        // isDeviceSecure is true only when a PIN, pattern, password or SIM lock is set; otherwise
        // the not-set-up message is sent with false.
        if (mpInterface.getKeyguardManager().isDeviceSecure()) {
            // createConfirmDeviceCredentialIntent can return null, which is reported as a failed
            // result with the default failure text.
            Intent intent = mpInterface.getKeyguardManager().createConfirmDeviceCredentialIntent(title, hint);
            if (intent != null) {
                // The credential screen's outcome returns under request code 1005.
                mpInterface.startActivityForResult(intent, 1005);
            } else {
                this.sendAuthResult((String) null, false);
            }
        } else {
            this.sendAuthResult(MPConfig.AUTHENTICATION_NOT_SETUP_EN, false);
        }

    }

    public final void sendAuthResult(String message, boolean isAuthenticated) {
        String result = message;
        // A null message is replaced by the success or failure text chosen by isAuthenticated, so
        // sendAuthResult(null, true) calls onAuthFinished('true', ...) with the success text.
        if (message == null) {
            result = isAuthenticated ? MPConfig.AUTHENTICATION_SUCCESSFUL_EN : MPConfig.AUTHENTICATION_FAILED_EN;
        }

        MiniAppJsBridge jsInterface = ((MPInterface) this.mpInterface).getMpJavascriptInterface();
        // The flag goes to the page as the quoted string 'true' or 'false', not as a JavaScript
        // boolean.
        jsInterface.evaluateScript("onAuthFinished('" + isAuthenticated + "', '" + result + "')");
    }

    public final void sendOrientation(int orientation) {
        String orientationString;
        // Only 2 selects the landscape string; any other value is reported as portrait.
        if (orientation == 2) {
            orientationString = StringUtils.getStringResource((MPInterface) this.mpInterface, R.string.LANDSCAPE);
        } else {
            orientationString = StringUtils.getStringResource((MPInterface) this.mpInterface, R.string.PORTRAIT);
        }
        if (this.orientationListening) {
            MiniAppJsBridge jsInterface = ((MPInterface) this.mpInterface).getMpJavascriptInterface();
            jsInterface.evaluateScript("onOrientation('" + orientationString + "')");
        }
    }

    public static void sendDarkMode(MPInterface mpInterface) {
        Context applicationContext = mpInterface.getActivity().getApplicationContext();
        if (applicationContext != null) {
            Resources resource = applicationContext.getResources();
            // Masking uiMode keeps only the night bits, so only UI_MODE_NIGHT_YES counts as dark;
            // NO and UNDEFINED both send false.
            int nightMode = resource.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            MiniAppJsBridge jsInterface = mpInterface.getMpJavascriptInterface();
            boolean isDarkModeActive = Configuration.UI_MODE_NIGHT_YES == nightMode;
            // Unlike onAuthFinished, the value goes to the page as a bare JavaScript boolean.
            jsInterface.evaluateScript("onSystemDarkMode(" + isDarkModeActive + ")");
        }
    }

    /**
     * Every flag starts false; cropOptions and networkName start null.
     */
    public MiniAppNativeHelper(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
        this.orientationListening = false;
        this.connectivityListening = false;
        this.locationRequested = false;
    }
}
