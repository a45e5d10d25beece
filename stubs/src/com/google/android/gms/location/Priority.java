// Stand-in for Google's fused location client (com.google.android.gms:play-services-location, which
// needs Google Play services on the device): it takes its fixes from Android's LocationManager.
package com.google.android.gms.location;

public final class Priority {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
