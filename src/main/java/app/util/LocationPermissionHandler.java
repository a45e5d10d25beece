/*
 * Chains two consents for a page's location request: the system permission (MPPermissionCallback),
 * then the mini app's own prompt (MiniAppPermissionHandlerCallback). A system grant posts a
 * PermissionRequestTask to the main thread with this object as its handler. Acceptance there sets
 * the bridge helper's locationRequested flag and starts high-accuracy updates, which reach
 * LocationUpdateCallback on the main looper. A system denial, a declined prompt and a
 * SecurityException while starting updates all end in the same permission-denied error sent to the
 * page.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import app.media.PermissionRequestTask;
import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPPermissionCallback;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;
import hk.com.pelterel.talvizo.utils.android.MPPermissionHelper;

/**
 * Location for the page: once the system grants location, the mini app's own prompt (stored per
 * mini app) decides, and on accept location updates start for the LocationUpdateCallback.
 */
public final class LocationPermissionHandler implements MPPermissionCallback,
        MPPermissionHelper.MiniAppPermissionHandlerCallback {

    /**
     * Requested interval between fixes: 10 000 ms, so about one update every 10 s.
     */
    private static final long UPDATE_INTERVAL_MS = 10000L;

    public final MPInterface mpInterface;
    public final FusedLocationProviderClient client;
    public final LocationUpdateCallback callback;

    public LocationPermissionHandler(MPInterface mpInterface, FusedLocationProviderClient client, LocationUpdateCallback callback) {
        this.mpInterface = mpInterface;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onGranted(String permission) {
        String title = MPConfig.getLocationPermissionName(mpInterface.getLanguage());
        // Posted to the main looper so the prompt is shown on the UI thread, whatever thread
        // delivered the grant.
        new Handler(Looper.getMainLooper()).post(
                new PermissionRequestTask(mpInterface, MPConfig.LOCATION_PERMISSION_KEY, this, title));
    }

    @Override
    public void onDenied(String permission, boolean isPermanent) {
        mpInterface.getMpJavascriptInterface().sendNativeApiError(
                MPNativeAPIErrorResponse.getPermissionDeniedResponse(permission, MPNativeAPIErrorResponse.REQUEST_LOCATION));
    }

    @Override
    public void onAccepted() {
        // Set before updates start, because LocationUpdateCallback drops every fix while this flag
        // is false.
        mpInterface.getMpJavascriptInterface().helper.locationRequested = true;
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build();
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Thrown when the location permission is missing at the moment of the call; the page
            // gets the same error as for a refusal, marked as not permanent.
            onDenied(MPConfig.LOCATION_PERMISSION_KEY, false);
        }
    }

    @Override
    public void onDeclined() {
        // A declined prompt is reported with the location key, as not permanent.
        onDenied(MPConfig.LOCATION_PERMISSION_KEY, false);
    }
}
