package app.heatmap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class LocationPermissions {

    /**
     * Check if the application has permission to access fine location.
     *
     * @param activity the activity context
     * @return true if permission granted, false otherwise
     */
    public static boolean hasLocationPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request location permission from the user.
     *
     * @param activity the activity context
     */
    public static void requestLocationPermission(Activity activity) {
        // 2 is the request code that comes back in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                2
        );
    }

    /**
     * Check if location services are enabled on the device.
     *
     * @param context the application or activity context
     * @return true if location services are enabled, false otherwise
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Reports disabled rather than throwing when the system service is unavailable.
        if (lm == null) {
            return false;
        }
        // Check GPS or network provider
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

}
