/*
 * Routes each activity result back to the mini-app page by request code: camera and gallery
 * images, crop results, QR scans, auth results, WebView file-chooser uploads, payment results, a
 * string payload and picked videos. Most branches answer through
 * callback.getMpJavascriptInterface() or its helper with data, a cancel notice or a native API
 * error. Camera capture and cropping share state: the callback's current media file path names the
 * captured file. When helper.cropOptions is set, that file goes to the cropper under code 1010,
 * and the 1010 branch then reads the same path back. Crop options and upload callbacks are cleared
 * after use so a later result does not pick them up again.
 */
package app.media;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64OutputStream;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper;

import app.crop.AspectRatio;
import app.js.MiniAppJsBridge;
import app.media2.MediaHelper;
import app.util.MPLog;
import app.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds only a static entry point, so no instance is needed to use it.
 */
public abstract class MediaResultHandler {

    /**
     * Takes the raw onActivityResult arguments plus the host MPInterface. Request codes that no
     * case matches fall to default and are ignored. Within a case, result codes other than the
     * ones it tests also produce no reply to the page.
     */
    @SuppressWarnings("deprecation")
    public static void handleActivityResult(int requestCode, int resultCode,
                                            Intent data, MPInterface callback) {
        // The host's class name serves as the log tag here and in the file-chooser branches below.
        String classname = callback.getClass().getName();
        MPLog.logError(classname, "onActivityResult requestCode: " + requestCode);
        MPLog.logError(classname, "onActivityResult resultCode: " + resultCode);
        switch (requestCode) {
            // camera capture
            case 1001: {
                // Only RESULT_OK and RESULT_CANCELED are acted on; any other result code leaves
                // the page without a reply.
                if (resultCode == Activity.RESULT_OK) {
                    callback.getCurrentMediaFilePath();
                    File scanFile = new File(
                            callback.getCurrentMediaFilePath());
                    MPLog.logError("Data null: ", "" + (data == null));
                    MPLog.logError("Exist? ", "" + scanFile.exists());

                    // If the captured file is present it is used directly. Otherwise the returned
                    // intent, which the log above shows may be null, is handed to
                    // handleImageIntent instead.
                    if (scanFile.exists()) {
                        MiniAppNativeHelper helper = callback.getMpJavascriptInterface().helper;
                        String path = callback.getCurrentMediaFilePath();
                        // A null or empty path cannot name a file, so it falls through to the
                        // photo error below.
                        if (path != null && !"".equalsIgnoreCase(path)) {
                            File imageFile = new File(path);
                            if (imageFile.exists()) {
                                // a pending aspect ratio means the photo goes to the cropper first
                                if (helper.cropOptions != null) {
                                    Uri uri = Uri.fromFile(imageFile);
                                    Object mpInterface = helper.mpInterface;
                                    AspectRatio ratio = helper.cropOptions;
                                    // Non-positive parts become 1 and are written back into the
                                    // shared AspectRatio. For example, cropOptions of (0, 4) is
                                    // cropped as 1:4, and (-2, 0) as 1:1.
                                    if (ratio.aspectX <= 0) {
                                        ratio.aspectX = 1;
                                    }
                                    int aspectX = ratio.aspectX;
                                    if (ratio.aspectY <= 0) {
                                        ratio.aspectY = 1;
                                    }
                                    // The same URI is given as both source and destination, and
                                    // code 1010 sends the outcome to the 1010 branch. That branch
                                    // reloads the file from the current media path.
                                    ImageCropper.startCropActivity((MPInterface) mpInterface, uri, uri, 1010,
                                            aspectX, ratio.aspectY);
                                    // Clearing the options makes the crop apply to this capture
                                    // only; the next capture without new options skips the
                                    // cropper.
                                    helper.cropOptions = null;
                                    break;
                                }
                                // With no crop options the captured file goes straight to
                                // processCroppedImage as a file URI.
                                helper.processCroppedImage(Uri.fromFile(imageFile));
                                break;
                            }
                            helper.sendPhotoError("Unable to retrieve photo");
                            break;
                        }
                        MPLog.logInfo("f.g", "onCameraImageObtained: path is " + path);
                        helper.sendPhotoError("Unable to retrieve photo");
                    } else {
                        callback.getMpJavascriptInterface().helper
                                .handleImageIntent(data);
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {

                    callback.getMpJavascriptInterface().sendPhotoCancel("Camera");
                }
                break;
            }
            // Result of the CropImage library's own crop activity, parsed from the returned
            // intent. If no crop result can be read, a cancel is reported whatever the result
            // code.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {
                CropImageView.CropResult result = CropImage
                        .getActivityResult(data);
                if (result == null) {

                    callback.getMpJavascriptInterface().sendPhotoCancel("IMAGE");
                    break;
                }
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Log.e("CROP URI: ", resultUri.getPath());
                    callback.getMpJavascriptInterface().helper
                            .processCroppedImage(resultUri);
                    // Resets the shared capture path once the cropped image has been handed on, so
                    // a later result does not see this file's path.
                    callback.setCurrentMediaFilePath("");
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Throwable cropError = result.getError();
                    // The throwable's message may be null. An empty string keeps both the log and
                    // the error text free of the word null, giving "Unable to crop photo " with
                    // nothing after it.
                    String errorMessage = cropError.getMessage() != null ? cropError.getMessage() : "";
                    Log.e("CROP lib exception: ", errorMessage);

                    String message = "Unable to crop photo " + StringUtils.urlEncode(errorMessage);
                    MPNativeAPIErrorResponse er = MPNativeAPIErrorResponse.getImageProcessingResponse(message);
                    callback.getMpJavascriptInterface().sendNativeApiError(er);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.getMpJavascriptInterface().sendPhotoCancel("IMAGE");
                    break;
                }
                break;
            }
            // Expects the image URI as a parcelable extra under MP_PAYLOAD_KEY. When the result is
            // OK but that extra is absent, nothing is sent.
            case 1012: {
                Uri resultUri;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    resultUri = data.getParcelableExtra("MP_PAYLOAD_KEY");
                    if (resultUri != null) {
                        callback.getMpJavascriptInterface().helper
                                .processCroppedImage(resultUri);
                    }
                    break;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.getMpJavascriptInterface().sendPhotoCancel("IMAGE");
                    break;
                }
                // Reached for any result code other than OK and CANCELED, and for OK with a null
                // intent; both are reported as an image encoding error.
                callback.getMpJavascriptInterface()
                        .sendNativeApiError(MPNativeAPIErrorResponse.getImageEncodingResponse());
                break;
            }
            // gallery pick
            case 1003:
                // Code 1003 is the one GalleryPermissionCallback uses to start the image picker.
                // An OK result with no intent, or any other result code, sends nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.getMpJavascriptInterface().helper
                            .handleImageIntent(data);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.getMpJavascriptInterface().sendPhotoCancel("Gallery");
                }
                break;
            case 1011: {
                // The picked image URI must come back as the intent's data. If it is missing, a
                // photo error is sent rather than a cancel.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    MPLog.logError("CROP_ALBUM_IMAGE: ", data.toString());
                    MiniAppNativeHelper helper = callback.getMpJavascriptInterface().helper;
                    if (data.getData() != null) {
                        MPLog.logInfo("f.g", "processCroppedImage" + data.toString());
                        helper.processCroppedImage(data.getData());
                    } else {
                        helper.sendPhotoError("Unable to retrieve photo");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.getMpJavascriptInterface().sendPhotoCancel("IMAGE");
                }
                break;
            }
            // Result of the crop started in the camera branch, which wrote its output back to the
            // captured file's URI.
            case 1010: {
                if (resultCode == Activity.RESULT_OK) {
                    callback.getCurrentMediaFilePath();
                    MiniAppNativeHelper helper = callback.getMpJavascriptInterface().helper;
                    String path = callback.getCurrentMediaFilePath();
                    if (path != null && !"".equalsIgnoreCase(path)) {
                        // Loading is handed to ImageFileLoader on a new thread rather than run
                        // here. The break skips the path error below.
                        new Thread(new ImageFileLoader(helper, path)).start();
                        break;
                    }
                    MPLog.logInfo("f.g", "processCroppedImage:  path is " + path);
                    helper.sendPhotoError("Unable to retrieve photo");
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.getMpJavascriptInterface().sendPhotoCancel("IMAGE");
                }
                break;
            }
            // QR code scan
            case 1009: {
                // All three must hold: an intent, RESULT_OK and the QR_CODE extra. A cancelled or
                // failed scan sends nothing to the page.
                if (data != null && resultCode == Activity.RESULT_OK && data
                        .hasExtra("QR_CODE")) {
                    String barcode = data
                            .getStringExtra("QR_CODE");

                    MiniAppNativeHelper helper = callback.getMpJavascriptInterface().helper;
                    // A null extra value is replaced by fixed text, so the page always receives a
                    // string.
                    if (barcode == null) {
                        barcode = "Invalid QR Code";
                    }
                    MiniAppJsBridge bridge = ((MPInterface) helper.mpInterface).getMpJavascriptInterface();
                    // The scanned text is URL-encoded before it is placed inside the single-quoted
                    // argument of the script call, so raw scanner output never goes into the
                    // script string.
                    String encoded = StringUtils.urlEncode(barcode);
                    MPLog.logError("l.d", "onQRCodeValueFetched: " + encoded);
                    bridge.evaluateScript("onQRCodeValueFetched('" + encoded + "')");
                    MPLog.logInfo("f.g", "onQRCodeFinished: "
                            + " QR Code" + barcode);
                }
                break;
            }
            // Reports true only for RESULT_OK and false for every other result code, always
            // passing null as the first argument.
            case 1005:
                callback.getMpJavascriptInterface().helper
                        .sendAuthResult(null, (resultCode == Activity.RESULT_OK));
                break;
            // web file chooser
            case 1006: {
                // Without a pending upload callback there is nobody to answer, so the result is
                // dropped.
                if (callback.getUploadMessage() == null) {
                    break;
                }
                // The platform helper turns the result code and intent into the chosen URIs. The
                // result may be null, as the check below allows, and null is still delivered so
                // the page's pending chooser completes.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);

                if (results != null) {
                    MPLog.logError(classname, "Result: " + results.length);
                }
                callback.getUploadMessage().onReceiveValue(results);
                // Cleared after delivery so this callback is not invoked again by a later result.
                callback.setUploadMessage(null);
                break;
            }
            // Single-URI variant of the upload callback. Anything other than an OK result that
            // carries data delivers null, and the callback is then cleared in the same way.
            case 1007: {
                if (callback.getmUploadMessage() != null) {
                    Uri uri = null;
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        MPLog.logError(classname, "onActivityResult: " + uri.toString());
                    }
                    callback.getmUploadMessage().onReceiveValue(uri);
                    callback.setmUploadMessage(null);
                }
                break;
            }
            case 5858:
                Log.e("GOOGLE_PAY", resultCode + "");
                // Three outcomes: RESULT_OK is success, RESULT_CANCELED is cancellation, and every
                // other code is reported as failure, each with the raw intent.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        MPGooglePayHelper.onPaymentSuccess(data, callback);
                        break;
                    case Activity.RESULT_CANCELED:
                        MPGooglePayHelper.onPaymentCancelled(data, callback);
                        break;
                    default:
                        MPGooglePayHelper.onPaymentFailed(data, callback);
                        break;
                }
                break;
            case 5859:
                Log.e("GOOGLE_PAY_AVAILABLE", resultCode + "");
                // Only RESULT_OK counts as available; cancellation and any other code both report
                // not available.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        MPGooglePayHelper.isAvailable(callback);
                        break;
                    case Activity.RESULT_CANCELED:
                        MPGooglePayHelper.isNotAvailable(callback);
                        break;
                    default:
                        MPGooglePayHelper.isNotAvailable(callback);
                        break;
                }
                break;
            case 5883: {
                // Stores a string payload from the MP_PAYLOAD_KEY extra. Absent data, a missing
                // extra or a non-OK result leave the stored payload unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String payload = data.getStringExtra("MP_PAYLOAD_KEY");
                    if (payload != null) {
                        callback.setPayload(payload);
                    }
                }
                break;
            }
            // video pick, sent to the page as a base64 data URI
            case 1004: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    MiniAppNativeHelper helper = callback.getMpJavascriptInterface().helper;
                    Uri videoUri = data.getData();
                    if (videoUri != null) {
                        MPLog.logInfo("f.g", "onMediaObtained:" + videoUri.getPath());
                        Context context = ((MPInterface) helper.mpInterface).getActivity();
                        // MIME type comes from the content resolver for content URIs, and
                        // otherwise from the lowercased URL extension. For example, a file URI
                        // ending in clip.3GP gives 3gp, which maps to video/3gpp. A URI without a
                        // scheme gets no type.
                        String type;
                        if (videoUri.getScheme() != null) {
                            if (videoUri.getScheme().equals("content")) {
                                type = context.getContentResolver().getType(videoUri);
                            } else {
                                String urlExtension = MimeTypeMap.getFileExtensionFromUrl(videoUri.toString());
                                if (urlExtension != null) {
                                    type = MimeTypeMap.getSingleton()
                                            .getMimeTypeFromExtension(urlExtension.toLowerCase());
                                } else {
                                    type = null;
                                }
                            }
                        } else {
                            type = null;
                        }
                        Activity activity = ((MPInterface) helper.mpInterface).getActivity();
                        String realPath;
                        // The filesystem path is only logged; the bytes are read through the resolver.
                        if (DocumentsContract.isDocumentUri(activity, videoUri)) {
                            // External-storage document ids look like "primary:Movies/a.mp4". The
                            // part before the colon picks the volume, so that id resolves to the
                            // external storage directory plus "/Movies/a.mp4". Any other volume
                            // gets the placeholder text instead of a path.
                            if ("com.android.externalstorage.documents".equals(videoUri.getAuthority())) {
                                String[] split = DocumentsContract.getDocumentId(videoUri).split(":");
                                if ("primary".equalsIgnoreCase(split[0])) {
                                    realPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                                } else {
                                    realPath = "Select Video Only";
                                }
                            } else if ("com.android.providers.downloads.documents"
                                    .equals(videoUri.getAuthority())) {
                                // Download document ids are parsed as a numeric row id and
                                // appended to the public downloads URI. A non-numeric id throws
                                // NumberFormatException, which is turned into the placeholder
                                // text.
                                String documentId = DocumentsContract.getDocumentId(videoUri);
                                try {
                                    realPath = MediaHelper.getVideoPath(activity,
                                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                    Long.valueOf(documentId)), null, null);
                                } catch (NumberFormatException e) {
                                    realPath = "Select Video Only";
                                }
                            } else if ("com.android.providers.media.documents".equals(videoUri.getAuthority())) {
                                // Media document ids look like "video:42", so the prefix chooses
                                // the Images, Video or Audio table and 42 fills the "_id=?"
                                // selection.
                                String[] split = DocumentsContract.getDocumentId(videoUri).split(":");
                                String mediaType = split[0];
                                realPath = MediaHelper.getVideoPath(activity,
                                        "image".equals(mediaType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                : "video".equals(mediaType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                                : "audio".equals(mediaType) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                                : null, "_id=?", new String[]{split[1]});
                            } else {
                                realPath = "Select Video Only";
                            }
                        } else if ("content".equalsIgnoreCase(videoUri.getScheme())) {
                            // For this Photos provider authority the last path segment is taken as
                            // the path; every other content URI is resolved through MediaHelper.
                            if ("com.google.android.apps.photos.content".equals(videoUri.getAuthority())) {
                                realPath = videoUri.getLastPathSegment();
                            } else {
                                realPath = MediaHelper.getVideoPath(activity, videoUri, null, null);
                            }
                        } else if ("file".equalsIgnoreCase(videoUri.getScheme())) {
                            realPath = videoUri.getPath();
                        } else {
                            realPath = "Select Video Only";
                        }
                        MPLog.logInfo("f.g", "File type: " + type);
                        MPLog.logDebug("f.g", "File realPath: " + realPath);
                        // Only an exact video/3gpp type, in any letter case, selects 3gp. Every
                        // other type, including null, falls back to mp4, so the data URI below is
                        // always either video/mp4 or video/3gpp.
                        String videoExtension = "video/3gpp".equalsIgnoreCase(type) ? "3gp" : "mp4";
                        InputStream stream = null;
                        try {
                            // Read through the resolver: under scoped storage the path is not readable.
                            stream = context.getContentResolver().openInputStream(videoUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A URI that cannot be opened ends the branch with an error before any
                            // encoding starts.
                            helper.sendPhotoError("Unable to retrieve item");
                            break;
                        }
                        // Reads the video in 8 KB chunks and encodes each chunk as it arrives, so
                        // the encoded text accumulates in memory in the byte array stream.
                        byte[] buffer = new byte[8192];
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // Flag 0 is Base64.DEFAULT, which wraps the output into lines; those
                        // breaks are removed below before the text goes into a script string.
                        Base64OutputStream base64Stream = new Base64OutputStream(output, 0);
                        try {
                            assert stream != null;
                            while (true) {
                                int read = stream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                base64Stream.write(buffer, 0, read);
                            }
                            // Closing the encoder flushes its last partial group and padding into
                            // the output, so it must run before output is read.
                            base64Stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read or encode failure sends an error and leaves the switch; the
                            // finally block below still closes the input stream.
                            helper.sendPhotoError("Unable to retrieve item");
                            break;
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Line breaks are stripped so the whole encoding fits inside one
                        // single-quoted script argument.
                        String encoded = StringUtils.removeLineBreaks(output.toString());
                        String videoMimeType = "mp4".equalsIgnoreCase(videoExtension) ? "video/mp4" : "video/3gpp";
                        MiniAppJsBridge bridge = ((MPInterface) helper.mpInterface).getMpJavascriptInterface();
                        // Produces text of the form "data:video/mp4;base64, " followed by the
                        // encoding, including the space after the comma.
                        String videoData = "data:" + videoMimeType + ";base64, " + encoded;
                        Log.e("onVideoTaken", "" + videoData.length());
                        System.out.println("onVideoTaken('" + videoData + "')");
                        // The whole data URI is passed inline as the argument of onVideoTaken, so
                        // the script string grows with the size of the video.
                        bridge.evaluateScript("onVideoTaken('" + videoData + "')");
                        break;
                    }
                    // An OK result whose intent carries no URI is reported as an error.
                    helper.sendPhotoError("Unable to retrieve item");
                }
                break;
            }
            // Unknown request codes are ignored without any reply to the page.
            default:
                break;
        }
    }
}
