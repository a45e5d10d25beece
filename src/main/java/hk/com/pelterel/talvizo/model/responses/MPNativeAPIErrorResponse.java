/*
 * Builds failure payloads for native API requests. Each static factory passes the private
 * constructor a numeric code string, a request label, a message and a timestamp from
 * RealmHelper.currentTimestamp, and the constructor always sets status to "failure". The string
 * constants supply the request labels and message texts, and the codes in use are 1, 4, 7, 8, 9,
 * 10, 12 and 13. toJson serialises the fields with a plain GsonBuilder instead of the GsonHolder
 * instance.
 */
package hk.com.pelterel.talvizo.model.responses;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.realm.RealmHelper;

public class MPNativeAPIErrorResponse {
    
    public static final String OCTOPUS_APP_NOT_INSTALLED = "Octopus App is not installed";
    public static final String OCTOPUS_REQUEST = "Octopus Payment Request";
    public static final String REQUEST_LOCATION = "Location";
    public static final String REQUEST_LOAD_IMAGE_CAMERA = "Camera";
    public static final String REQUEST_LOAD_QR_CODE_SCANNER = "QR Code Scanner";
    public static final String REQUEST_GET_CONNECTIVITY = "Connectivity";
    public static final String INVALID_INPUT = "Invalid Input";
    private static final String REQUEST_IMAGE = "Image";
    private static final String REQUEST_API = "Backend Api";
    private static final String REQUEST_LOAD_EXTERNAL_BROWSER = "External Browser";
    public static final String TOAST_MESSAGE_EMPTY = "Toast message is empty";
    public static final String ECR_REQUEST = "ECR Request";
    public static final String UNABLE_TO_CROP_PHOTO = "Unable to crop photo ";
    public static final String UNABLE_TO_FETCH_DATA = "Unable to fetch data";
    public static final String UNABLE_TO_RETRIEVE_ITEM = "Unable to retrieve item";
    public static final String UNABLE_TO_RETRIEVE_PHOTO = "Unable to retrieve photo";
    /**
     * Created once when the class is initialised, so its time field records that moment rather
     * than when the error is reported.
     */
    public static MPNativeAPIErrorResponse OCTOPUS_APP_NOT_INSTALLED_ERROR = new MPNativeAPIErrorResponse("1", OCTOPUS_REQUEST,
            OCTOPUS_APP_NOT_INSTALLED, RealmHelper.currentTimestamp());
    private String code;
    private String status;
    private String request;
    private String message;
    private String time;

    private MPNativeAPIErrorResponse(String code, String request, String message, String time) {
        this.code = code;
        // Fixed for every instance, because every factory here reports a failure.
        this.status = "failure";
        this.request = request;
        this.message = message;
        this.time = time;
    }

    /**
     * Code 12, with the caller's action name as the request. For example, "Camera" gives request
     * Camera and the message "Request is cancelled".
     */
    public static MPNativeAPIErrorResponse getCancelActionResponse(String requestAction) {
        return new MPNativeAPIErrorResponse("12", requestAction, "Request is cancelled", RealmHelper.currentTimestamp());
    }

    public static MPNativeAPIErrorResponse getImageEncodingResponse() {
        return new MPNativeAPIErrorResponse("9", REQUEST_IMAGE, "Failed to encode image", RealmHelper.currentTimestamp());
    }

    /**
     * Appends detail after a colon, so "decode" gives "Failed to process image: decode". A null
     * detail appears as the text null through string concatenation.
     */
    public static MPNativeAPIErrorResponse getImageProcessingResponse(String detail) {
        return new MPNativeAPIErrorResponse("10", REQUEST_IMAGE, "Failed to process image: " + detail, RealmHelper.currentTimestamp());
    }

    /**
     * Code 4 passes detail through unchanged as the message.
     */
    public static MPNativeAPIErrorResponse getInvalidRequestFormatResponse(String requestType, String detail) {
        return new MPNativeAPIErrorResponse("4", requestType, detail, RealmHelper.currentTimestamp());
    }

    public static MPNativeAPIErrorResponse getNetworkAPIErrorResponse(String detail) {
        return new MPNativeAPIErrorResponse("13", REQUEST_API, detail, RealmHelper.currentTimestamp());
    }

    /**
     * Both overloads use code 7. This one labels the request with jsReq and names the permission
     * inside the message.
     */
    public static MPNativeAPIErrorResponse getPermissionDeniedResponse(String permission, String jsReq) {
        return new MPNativeAPIErrorResponse("7", jsReq, "Permission " + permission + " is denied", RealmHelper.currentTimestamp());
    }

    /**
     * Leaves request as an empty string and appends requestTag to the message instead.
     */
    public static MPNativeAPIErrorResponse getPermissionDeniedResponse(String requestTag) {
        return new MPNativeAPIErrorResponse("7", "", "Permission is denied: " + requestTag, RealmHelper.currentTimestamp());
    }

    public static MPNativeAPIErrorResponse getURLInvalidResponse() {
        return new MPNativeAPIErrorResponse("8", REQUEST_LOAD_EXTERNAL_BROWSER, "Url invalid", RealmHelper.currentTimestamp());
    }

    /**
     * Gson drops null fields by default. For example, a null detail passed to
     * getInvalidRequestFormatResponse omits message from the output.
     */
    public String toJson() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
