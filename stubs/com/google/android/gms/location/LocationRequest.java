// Stand-in for Google Play services' LocationRequest: the quality of location updates asked for.
package com.google.android.gms.location;

public class LocationRequest {

    /** Asks for no location of its own; only updates other apps cause. */
    public static final int PRIORITY_PASSIVE = 105;

    private int priority = 102;
    private long interval;
    private long fastestInterval;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    int getPriority() {
        return priority;
    }
}
