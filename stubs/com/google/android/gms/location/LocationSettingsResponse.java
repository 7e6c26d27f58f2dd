// Stand-in for Google Play services' LocationSettingsResponse: the answer that the device's
// location settings satisfy a LocationSettingsRequest.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
