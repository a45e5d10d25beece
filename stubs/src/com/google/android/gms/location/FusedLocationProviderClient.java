// Stand-in for Google's fused location client (com.google.android.gms:play-services-location, which
// needs Google Play services on the device): it takes its fixes from Android's LocationManager.
package com.google.android.gms.location;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(LocationManager manager) {
        this.manager = manager;
    }

    /**
     * Each fix of the provider matching the priority goes to the callback on the looper; without
     * location permission LocationManager throws SecurityException.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        String provider = request.priority == Priority.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
        manager.requestLocationUpdates(provider, request.intervalMillis, 0f, listener, looper);
        listeners.put(callback, listener);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
    }
}
