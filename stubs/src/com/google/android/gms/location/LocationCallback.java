// Stand-in for Google's fused location client (com.google.android.gms:play-services-location, which
// needs Google Play services on the device): it takes its fixes from Android's LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
