// Stand-in for Google's fused location client (com.google.android.gms:play-services-location, which
// needs Google Play services on the device): it takes its fixes from Android's LocationManager.
package com.google.android.gms.location;

public final class LocationRequest {

    final int priority;
    final long intervalMillis;

    private LocationRequest(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    public static final class Builder {

        private final int priority;
        private final long intervalMillis;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public LocationRequest build() {
            return new LocationRequest(priority, intervalMillis);
        }
    }
}
