/*
 * Runs the outdoor survey screen inside the launched app with simulated GPS fixes and Wi-Fi state,
 * then checks what reaches the Room tables and the map. Each test creates a project row, opens the
 * screen through navigation with its id, and presses scanButton to start recording. Fixes then
 * arrive through the shadow LocationManager, and each accepted fix should become one
 * wifiDataOutdoor row and one marker. The cases cover the accuracy limit and its setting, missing
 * Wi-Fi, the free-version point limit and a purchase that lifts it, the missing-permission path,
 * and stopping with GPS off.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataOutdoor;
import ua.com.weldemex.wifiheatmap.ui.outdoor.outdoor;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

/** The outdoor survey (ui/outdoor/outdoor) reached from the app's start, fed with GPS fixes of its own. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorSurveyTest {

    /**
     * This is the clock for the fixes. JUnit makes a new instance for each test, so every test
     * starts from the same time, and each fix moves it 3 s on.
     */
    private long fixTime = 1_000_000L;

    @Test
    public void accurateFixesBecomeMarkersAndRowsAndReopenShowsThem() {
        AppStart.grantLocation();
        AppStart.connect("Park", "aa:bb:cc:00:00:01", -58, 72, 2437, new ArrayList<>());
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject();
            outdoor screen = open(activity, id);
            // Recording starts with this press, before any fix is sent.
            screen.requireView().findViewById(R.id.scanButton).performClick();

            // The accuracies are 5, 60 and 12 m. The 60 m fix is over the default limit and is
            // dropped, so two rows result, from the first and third fixes.
            fix(50.4501, 30.5234, 5);
            fix(50.4511, 30.5244, 60);
            fix(50.4521, 30.5254, 12);

            List<wifiDataOutdoor> rows = rows(id);
            assertEquals(2, rows.size());
            // The -58 and 72 passed to connect reappear in each row as signal and mcs.
            assertEquals(-58, rows.get(0).signal);
            assertEquals("aa:bb:cc:00:00:01", rows.get(0).bssid);
            assertEquals(72, rows.get(0).mcs);
            assertEquals(50.4501, rows.get(0).latLng.latitude, 1e-9);
            assertEquals(30.5254, rows.get(1).latLng.longitude, 1e-9);
            List<Marker> markers = map(screen).getMarkers();
            assertEquals(2, markers.size());
            // Each marker's title is the signal as text, and markers follow the order of the rows.
            assertEquals("-58", markers.get(1).getTitle());
            assertEquals(50.4521, markers.get(1).getPosition().latitude, 1e-9);
            // the last fix was accurate; the coarse one before it showed only the accuracy text
            assertTrue(status(screen), status(screen).matches("GPS accuracy \\d+m"));

            // Leaving the screen and idling lets it write the project summary: measures_count of 2
            // and a lat taken from one of the stored fixes.
            AppStart.nav(activity).popBackStack();
            AppStart.idle(1000);
            Project_item project = Activity_MainScreen.getDatabase().getProjectItemDao().getProjectByKey(id).get(0);
            assertEquals(2, project.measures_count);
            assertTrue(project.lat == 50.4501 || project.lat == 50.4521);

            // Reopening rebuilds the markers from the stored rows, oldest first.
            outdoor reopened = open(activity, id);
            List<Marker> shown = map(reopened).getMarkers();
            assertEquals(2, shown.size());
            assertEquals(50.4501, shown.get(0).getPosition().latitude, 1e-9);
        }
    }

    @Test
    public void coarseFixOnlyShowsAccuracyAndLimitComesFromSettings() {
        AppStart.grantLocation();
        AppStart.connect("Park", "aa:bb:cc:00:00:01", -58, 72, 2437, new ArrayList<>());
        // The limit is read from the gps_accuracy preference as a string, and it is committed
        // before launch so the screen sees it.
        PreferenceManager.getDefaultSharedPreferences(AppStart.app()).edit().putString("gps_accuracy", "8").commit();
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject();
            outdoor screen = open(activity, id);
            screen.requireView().findViewById(R.id.scanButton).performClick();

            fix(50.45, 30.52, 9);
            // 9 m exceeds the 8 m limit, so only the status text changes, formatted from the float
            // accuracy as 9.0m.
            assertEquals("Low GPS accuracy 9.0m", status(screen));
            assertEquals(0, rows(id).size());
            assertEquals(0, map(screen).getMarkers().size());

            // 8 m equals the limit and is kept, so the comparison allows equality.
            fix(50.46, 30.53, 8);
            assertEquals(1, rows(id).size());
        } finally {
            // Removes the override whether the test passes or fails.
            PreferenceManager.getDefaultSharedPreferences(AppStart.app()).edit().remove("gps_accuracy").commit();
        }
    }

    @Test
    public void withoutWifiConnectionTheFixOpensWifiSettings() {
        AppStart.grantLocation();
        // These are the values Android reports when no network is connected: <unknown ssid>, BSSID
        // 02:00:00:00:00:00 and -127 dBm.
        AppStart.connect("<unknown ssid>", "02:00:00:00:00:00", -127, -1, -1, new ArrayList<>());
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject();
            outdoor screen = open(activity, id);
            screen.requireView().findViewById(R.id.scanButton).performClick();
            // Clears the intents started so far, so the check below sees only what the fix
            // triggered.
            shadowOf(activity).clearNextStartedActivities();

            fix(50.45, 30.52, 5);

            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            assertEquals(activity.getString(R.string.enablewifi), status(screen));
            assertEquals(0, rows(id).size());
        }
    }

    @Test
    public void pastFiftyPointsOnlyPremiumKeepsRecording() {
        AppStart.grantLocation();
        AppStart.connect("Park", "aa:bb:cc:00:00:01", -58, 72, 2437, new ArrayList<>());
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject();
            // Pre-fills 51 rows, one past fifty, at latitudes 50.000 to 50.050.
            for (int i = 0; i < 51; i++) {
                Activity_MainScreen.getDatabase().getWifiDataOutdoorDao().insertOutdoorData(new wifiDataOutdoor(id,
                        new LatLng(50 + i * 0.001, 30), -60, "b", "s", 2437, 72, 1, 1, i, "", new ArrayList<>()));
            }
            outdoor screen = open(activity, id);
            screen.requireView().findViewById(R.id.scanButton).performClick();

            fix(50.45, 30.52, 5);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            // The next fix is refused with the limit dialog. No row is added and every location
            // listener is removed.
            assertEquals("Free version limit", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(51, rows(id).size());
            assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());

            // Records the premium purchase in the activity-scoped WifiInfoViewModel. Updates
            // stopped at the limit, so scanButton is pressed again before the next fix.
            new ViewModelProvider(activity).get(WifiInfoViewModel.class).addPurchase("com.ua.weldemex.wifiheatmap.premium");
            AppStart.idle(300);
            screen.requireView().findViewById(R.id.scanButton).performClick();
            fix(50.46, 30.53, 5);
            assertEquals(52, rows(id).size());
        }
    }

    @Test
    public void withoutLocationPermissionStoredPointsShowAndScanAsksForIt() {
        AppStart.connect("Park", "aa:bb:cc:00:00:01", -58, 72, 2437, new ArrayList<>());
        // There is no grantLocation here, and the rationale flag marks the permission as denied
        // once before.
        shadowOf(AppStart.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject();
            Activity_MainScreen.getDatabase().getWifiDataOutdoorDao().insertOutdoorData(new wifiDataOutdoor(id,
                    new LatLng(50.45, 30.52), -60, "b", "s", 2437, 72, 1, 1, 1, "", new ArrayList<>()));
            outdoor screen = open(activity, id);
            // Stored points are drawn even without the location permission.
            assertEquals(1, map(screen).getMarkers().size());

            // the user once denied the permission: the scan button explains, and its OK asks again
            screen.requireView().findViewById(R.id.scanButton).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle(100);
            // The repeated permission request carries request code 5.
            assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void onADeviceWithoutWifiAnAccurateFixAsksForWifi() {
        AppStart.grantLocation();
        ((ShadowContextImpl) Shadow.extract(((ContextWrapper) AppStart.app()).getBaseContext())).removeSystemService(Context.WIFI_SERVICE);
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject();
            outdoor screen = open(activity, id);
            screen.requireView().findViewById(R.id.scanButton).performClick();

            fix(50.45, 30.52, 5);
            assertEquals(activity.getString(R.string.enablewifi), status(screen));
            assertEquals(0, rows(id).size());
        }
    }

    @Test
    public void stopWithGpsOffEndsTheUpdates() {
        AppStart.grantLocation();
        AppStart.connect("Park", "aa:bb:cc:00:00:01", -58, 72, 2437, new ArrayList<>());
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject();
            outdoor screen = open(activity, id);
            screen.requireView().findViewById(R.id.scanButton).performClick();
            fix(50.4501, 30.5234, 5);
            // With the GPS provider off, pressing scanButton again must still stop recording and
            // show the stopped status.
            shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            screen.requireView().findViewById(R.id.scanButton).performClick();
            assertEquals(activity.getString(R.string.stopped), status(screen));
            shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // The fix after GPS returns is not stored, and the count staying at 1 shows the
            // updates really ended.
            fix(50.4511, 30.5244, 5);
            assertEquals(1, rows(id).size());
        }
    }

    /**
     * Inserts a type 1 project, the type the project list shows as outdoor, and returns its key
     * narrowed from the DAO's long.
     */
    private static int newProject() {
        return (int) Activity_MainScreen.getDatabase().getProjectItemDao()
                .insertProject(new Project_item("Park", System.currentTimeMillis(), 1));
    }

    /** Opens the project as the project list does and waits for the map and the device readings. */
    private static outdoor open(Activity_MainScreen activity, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The screen takes its project key from the "id" argument.
        AppStart.nav(activity).navigate(R.id.outdoor, bundle);
        AppStart.idle(1500);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The current screen is the nav host's primary navigation fragment. The cast fails if
        // navigation did not reach outdoor.
        return (outdoor) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static GoogleMap map(outdoor screen) {
        SupportMapFragment mapFragment = (SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync delivers the map through a callback, so it is captured in a one-element
        // array. The idle lets the callback run; if it has not run, null is returned.
        mapFragment.getMapAsync(m -> map[0] = m);
        AppStart.idle(100);
        return map[0];
    }

    private static LocationManager locationManager() {
        return (LocationManager) AppStart.app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix, 3 s after the one before, then time for the background writes. */
    private void fix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // Both clocks are set, the elapsed one in nanoseconds (ms × 1,000,000), so either
        // timestamp shows the 3 s step.
        fixTime += 3000;
        location.setTime(fixTime);
        location.setElapsedRealtimeNanos(fixTime * 1_000_000L);
        shadowOf(locationManager()).simulateLocation(location);
        AppStart.idle(500);
    }

    private static List<wifiDataOutdoor> rows(int id) {
        return Activity_MainScreen.getDatabase().getWifiDataOutdoorDao().getOutdoorDataByProject(id);
    }

    private static String status(outdoor screen) {
        return ((TextView) screen.requireView().findViewById(R.id.statusText)).getText().toString();
    }
}
