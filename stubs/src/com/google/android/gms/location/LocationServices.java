// Stand-in for Google's fused location client (com.google.android.gms:play-services-location, which
// needs Google Play services on the device): it takes its fixes from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getSystemService(LocationManager.class));
    }
}
