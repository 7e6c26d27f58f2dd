// Stand-in for Google Play services' SettingsClient: checks location settings against the
// device's own LocationManager instead of the Play services location service.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Succeeds when location is on and a location provider is enabled (or every request is
     * passive); otherwise fails with a ResolvableApiException (RESOLUTION_REQUIRED) whose
     * resolution opens the system location settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean needsProvider = false;
        for (LocationRequest r : request.getRequests()) {
            if (r.getPriority() != LocationRequest.PRIORITY_PASSIVE) {
                needsProvider = true;
            }
        }
        if (!needsProvider || locationAvailable()) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        // Play services shows an in-app dialog to turn location on; this stub's resolution opens
        // the system settings screen instead.
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, settings,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(
                CommonStatusCodes.RESOLUTION_REQUIRED, "Location is turned off", resolution)));
    }

    private boolean locationAvailable() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || !LocationManagerCompat.isLocationEnabled(lm)) {
            return false;
        }
        for (String provider : lm.getProviders(false)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && lm.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }
}
