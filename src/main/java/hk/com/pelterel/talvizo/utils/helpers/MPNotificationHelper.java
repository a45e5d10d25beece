/*
 * Posts and cancels local notifications for a mini app through its MPInterface.
 * notificationRequestHandler rejects a missing activity, unparsable JSON or an empty body by
 * sending an invalid-input error to the page. Otherwise it posts the notification and reports its
 * id back to the page by script. cancelNotification accepts that id as bare text or as JSON and
 * cancels it.
 */
package hk.com.pelterel.talvizo.utils.helpers;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.MPLog;
import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

/**
 * Local notifications of a mini app. createNotification takes {"title": .., "body": ..} and
 * answers onNotificationCreated(id); cancelNotification takes that id (or {"id": id}).
 */
public abstract class MPNotificationHelper {

    private static final String REQUEST = "Notification";

    public static void notificationRequestHandler(MPInterface mpInterface, String json) {
        Activity activity = mpInterface.getActivity();
        JSONObject request;
        try {
            request = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            request = null;
        }
        if (activity == null || request == null || request.optString("body").isEmpty()) {
            mpInterface.getMpJavascriptInterface().sendNativeApiError(
                    MPNativeAPIErrorResponse.getInvalidRequestFormatResponse(REQUEST, MPNativeAPIErrorResponse.INVALID_INPUT));
            return;
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel; creating one that already exists with
            // the same id is allowed, so this runs on every request.
            manager.createNotificationChannel(new NotificationChannel(MPConfig.MP_NOTIFICATION_KEY,
                    MPConfig.MP_HOST, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // An application with no icon resource (id 0) falls back to the system info icon.
        int icon = activity.getApplicationInfo().icon != 0 ? activity.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        // Masking to 31 bits keeps the id a non-negative int; this is the value the page later
        // passes to cancelNotification.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, MPConfig.MP_NOTIFICATION_KEY)
                .setSmallIcon(icon)
                .setContentTitle(request.optString("title", mpInterface.getTitleValue()))
                .setContentText(request.optString("body"))
                .setAutoCancel(true);
        manager.notify(id, builder.build());
        MPLog.logInfo(REQUEST, "created " + id);
        mpInterface.getMpJavascriptInterface().evaluateScript("onNotificationCreated(" + id + ")");
    }

    public static void cancelNotification(MPInterface mpInterface, String body) {
        Activity activity = mpInterface.getActivity();
        int id;
        try {
            String text = body == null ? "" : body.trim();
            // "42" and {"id": 42} both give 42. An empty or null body fails Integer.parseInt and
            // answers the invalid-input error.
            id = text.startsWith("{") ? new JSONObject(text).getInt("id") : Integer.parseInt(text);
        } catch (JSONException | NumberFormatException e) {
            mpInterface.getMpJavascriptInterface().sendNativeApiError(
                    MPNativeAPIErrorResponse.getInvalidRequestFormatResponse(REQUEST, MPNativeAPIErrorResponse.INVALID_INPUT));
            return;
        }
        // Without an activity the cancel is skipped and no error is sent.
        if (activity != null) {
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }
}
