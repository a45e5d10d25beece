/*
 * Forwards the fused location provider's fixes to the mini app page by evaluating a JavaScript
 * call on the bridge. Only the last location of each batch is sent, and only while a bridge exists
 * and its helper's locationRequested flag, which LocationPermissionHandler sets, is on.
 */
package app.util;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.js.MiniAppJsBridge;
import hk.com.pelterel.talvizo.MPInterface;

/**
 * Sends each location update to the page as onLocationObtained({latitude, longitude, accuracy})
 * while the page has location on.
 */
public final class LocationUpdateCallback extends LocationCallback {

    public final MPInterface mpInterface;

    public LocationUpdateCallback(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        MiniAppJsBridge bridge = mpInterface.getMpJavascriptInterface();
        Location location = result.getLastLocation();
        // Any of these returns without a word to the page, so fixes before the page asked, or
        // after it stopped, are dropped.
        if (bridge == null || location == null || !bridge.helper.locationRequested) {
            return;
        }
        // Each number is sent as a quoted string, e.g. {"latitude": "22.3", ...}, so the page
        // receives text rather than numbers.
        bridge.evaluateScript("onLocationObtained({\"latitude\": \"" + location.getLatitude()
                + "\", \"longitude\": \"" + location.getLongitude()
                + "\", \"accuracy\": \"" + location.getAccuracy() + "\"})");
    }
}
