package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import app.heatmap.LocationPermissions;

/**
 * The part of the older screens' location helper that app.heatmap.LocationPermissions has no
 * counterpart for (its checks and the permission request are there).
 */
public class LocationPermission {

    /** Opens the system location settings while location is off, since Wi-Fi scans need it. */
    public static void requestSettings(Activity activity) {
        // When location is already on, nothing opens.
        if (LocationPermissions.isLocationEnabled(activity)) {
            return;
        }
        try {
            // On a device with no location settings screen this throws, and the call does nothing.
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
