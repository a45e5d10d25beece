package app.util;

import android.util.Log;

/**
 * The mini app's log. Callers may pass a null message, which is logged as such instead of
 * reaching android.util.Log.
 */
public abstract class MPLog {

    private static final String NULL_TAG = "MPLogHelper";
    private static final String NULL_MESSAGE = "Null Log message";

    public static void logDebug(String tag, String message) {
        if (message == null) Log.d(NULL_TAG, NULL_MESSAGE);
        else Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        if (message == null) Log.d(NULL_TAG, NULL_MESSAGE);
        else Log.i(tag, message);
    }

    public static void logWarning(String tag, String message) {
        if (message == null) Log.d(NULL_TAG, NULL_MESSAGE);
        else Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        if (message == null) Log.d(NULL_TAG, NULL_MESSAGE);
        else Log.e(tag, message);
    }
}
