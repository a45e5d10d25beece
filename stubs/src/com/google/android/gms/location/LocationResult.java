// Stand-in for Google's fused location client (com.google.android.gms:play-services-location, which
// needs Google Play services on the device): it takes its fixes from Android's LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {

    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
