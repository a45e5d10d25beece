/*
 * Static helpers that read device facts: the full display size, sent to the page as a JSON-like
 * object through onDimensionObtained, and the Settings.Secure android_id value.
 */
package app.media;

import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.view.Display;

import app.js.MiniAppJsBridge;

import hk.com.pelterel.talvizo.MPInterface;

public abstract class DeviceInfo {

    public static void sendDimensions(MPInterface mpInterface) {
        Display display = mpInterface.getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getRealSize measures the whole display including system bars, not just the app window.
        display.getRealSize(point);
        int width = point.x;
        int height = point.y;
        MiniAppJsBridge mpJavascriptInterface = mpInterface.getMpJavascriptInterface();
        // Both numbers are written as quoted strings: a 1080 by 2400 screen gives {"height":
        // "2400", "width":"1080"}.
        String dimension = "{\"height\": \"" + height + "\", \"width\":\"" + width + "\"}";
        mpJavascriptInterface.evaluateScript("onDimensionObtained(" + dimension + ")");
    }

    public static String getDeviceId(MPInterface mpInterface) {
        Context ctx = mpInterface.getActivity().getBaseContext();
        return Settings.Secure.getString(ctx.getContentResolver(), "android_id");
    }

    public static String getAndroidId(Context context) {
        // A null context yields null instead of failing on getContentResolver.
        if (context == null) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");

        return androidId;
    }
}
