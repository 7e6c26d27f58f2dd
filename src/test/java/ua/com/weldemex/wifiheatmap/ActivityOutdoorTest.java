/*
 * Drives the GPS survey screen under Robolectric. Location permission is granted or withheld
 * through the shadow app. Each simulated GPS fix is paired with the Wi-Fi state that
 * AppStart.connect sets just before it, and the tests check the markers on the shadow map and the
 * shared CSV. The fix helper moves a per-test fix time on by 3 s per call, so every location is
 * newer than the one before. share clears FileProvider's static cache, taps Save, takes the
 * dialog's negative button, and reads the file behind the chooser's stream URI. Other tests cover
 * the permission request, the rationale path, and stopping updates with the button or by
 * destroying the screen.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.heatmap.ColorIndex;

/** The older GPS survey (Activity_outdoor), started as the host starts an activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOutdoorTest {

    /**
     * Time of the last simulated fix. Because it is an instance field, each test starts from the
     * same base, and fix adds 3000 ms before each use.
     */
    private long fixTime = 1_000_000L;

    @Test
    public void fixesBecomeColouredMarkersAndSaveSharesCsv() throws Exception {
        // Permission and an enabled GPS provider must be in place before the screen starts;
        // without them it asks for permission instead, as the third test shows.
        AppStart.grantLocation();
        Activity_outdoor activity = Robolectric.buildActivity(Activity_outdoor.class).setup().get();
        // Runs posted work, including the map's asynchronous setup, before Start is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_start).performClick();

        fix(-50, 50.4501, 30.5234);
        fix(-70, 50.4511, 30.5244);
        fix(-90, 50.4521, 30.5254);

        List<Marker> markers = map(activity).getMarkers();
        // One marker per fix, in fix order, each titled with its RSSI as text.
        assertEquals(3, markers.size());
        assertEquals("-70", markers.get(1).getTitle());
        assertEquals(50.4521, markers.get(2).getPosition().latitude, 1e-9);
        // default thresholds, three-colour palette: good green, middle yellow, weak red
        assertEquals(hue(ColorIndex.colorForLevel(1)), markers.get(0).getIcon().getHue(), 0.01);
        // Each level colour is compared by hue alone, with ±0.01 degrees allowed for float
        // rounding; -50, -70 and -90 fall into levels 1, 3 and 5.
        assertEquals(hue(ColorIndex.colorForLevel(3)), markers.get(1).getIcon().getHue(), 0.01);
        assertEquals(hue(ColorIndex.colorForLevel(5)), markers.get(2).getIcon().getHue(), 0.01);

        String csv = share(activity);
        String[] lines = csv.split("\n");
        // A header line plus one row per fix gives 4 lines for 3 fixes.
        assertEquals(4, lines.length);
        // Rows put longitude first, so the fix at (50.4521, 30.5254) is written as
        // 30.5254,50.4521.
        assertTrue(lines[3].startsWith("30.5254,50.4521,-90,"));
    }

    @Test
    public void csvRowsHoldLongitudeLatitudeAndTheLink() throws Exception {
        AppStart.grantLocation();
        Activity_outdoor activity = Robolectric.buildActivity(Activity_outdoor.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_start).performClick();
        fix(-61, 48.1, 11.5);

        // The whole file for one fix is the header, then longitude, latitude, RSSI, BSSID, quoted
        // SSID, link speed 72, frequency 2437 and a description that prints as null, with the row
        // ending in ';' and a newline.
        assertEquals("longitude,latitude,rssi(signal),BSSID,SSID,LinkSpeed,Frequency,description\n"
                + "11.5,48.1,-61,aa:bb:cc:00:00:01,\"Field\",72,2437,null;\n", share(activity));
    }

    @Test
    public void withoutLocationPermissionItAsksForIt() {
        // No grantLocation here, so creating the screen triggers the runtime request.
        Activity_outdoor activity = Robolectric.buildActivity(Activity_outdoor.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The request uses code 5 and names fine location first.
        assertEquals(5, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
    }

    @Test
    public void afterARefusalStartExplainsAsksAgainAndMarksOnceGranted() {
        Activity_outdoor activity = Robolectric.buildActivity(Activity_outdoor.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // With the rationale flag set, Start shows an explanation dialog before asking again.
        shadowOf(AppStart.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.findViewById(R.id.button_start).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the explanation issues a new request, which is a different object from the
        // first.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        // Once granted, the next Start begins updates, so one fix makes exactly one marker.
        AppStart.grantLocation();
        activity.findViewById(R.id.button_start).performClick();
        fix(-50, 50.4501, 30.5234);
        assertEquals(1, map(activity).getMarkers().size());
    }

    @Test
    public void stopWithGpsOffAndLeavingTheScreenEndTheUpdates() {
        AppStart.grantLocation();
        ActivityController<Activity_outdoor> controller = Robolectric.buildActivity(Activity_outdoor.class).setup();
        Activity_outdoor activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager lm = (LocationManager) AppStart.app().getSystemService(Context.LOCATION_SERVICE);
        activity.findViewById(R.id.button_start).performClick();
        fix(-50, 50.4501, 30.5234);
        // With GPS off, the second Start tap stops the survey; the fix sent after GPS comes back
        // on must not be recorded.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.button_start).performClick();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(-60, 50.4511, 30.5244);
        assertEquals(1, activity.latitudes.size());

        // A third tap starts again; after destroy, the next fix must add nothing, so the listener
        // is gone with the screen.
        activity.findViewById(R.id.button_start).performClick();
        controller.pause().stop().destroy();
        fix(-70, 50.4521, 30.5254);
        assertEquals(1, activity.latitudes.size());
    }

    /** Connects the device with the RSSI, then feeds a GPS fix 3 s after the one before. */
    private void fix(int rssi, double lat, double lng) {
        // The connection is set again before each fix, so each marker carries the RSSI passed
        // here.
        AppStart.connect("Field", "aa:bb:cc:00:00:01", rssi, 72, 2437, new ArrayList<>());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        // The elapsed-realtime nanos follow the same clock, so both timestamps rise by 3 s per
        // fix.
        fixTime += 3000;
        location.setTime(fixTime);
        location.setElapsedRealtimeNanos(fixTime * 1_000_000L);
        LocationManager lm = (LocationManager) AppStart.app().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the location to registered listeners, and idling runs whatever
        // they post.
        shadowOf(lm).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves as CSV and reads the file the share intent points at. */
    private static String share(Activity_outdoor activity) throws Exception {
        // FileProvider keeps the roots it read first; each test has a cache directory of its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Save shows a choice dialog; its negative button is the CSV export that ends in a share
        // chooser.
        activity.findViewById(R.id.button_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent whose stream extra is the file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider authority is the package name plus ".provider".
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        // content://<authority>/my_images/sharing.csv is my_images/ in the external cache
        File file = new File(activity.getExternalCacheDir(), uri.getPath());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static GoogleMap map(Activity_outdoor activity) {
        SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        // The one-element array lets the lambda store the map. getMapAsync answers only once the
        // looper runs, hence the idle before returning.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static float hue(int color) {
        float[] hsv = new float[3];
        // colorToHSV writes the hue in degrees, from 0 to 360, into hsv[0].
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }
}
