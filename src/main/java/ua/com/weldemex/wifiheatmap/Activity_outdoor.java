/*
 * Records outdoor Wi-Fi signal along a GPS track, marks each sample on a map and exports the
 * samples as CSV through a share sheet. Pressing start (start_click) first requires location
 * permission, then flips the recording flag and registers or removes a GPS listener through
 * toggleLocationUpdates. Each fix that is accurate enough appends the current connection's
 * readings to seven parallel public lists, shows the dBm value in a colour from SignalLevels, and
 * drops a coloured marker once onMapReady has stored the map. Save offers KML or CSV; the CSV path
 * builds one row per list index and writes it to a cache file shared via FileProvider. A banner ad
 * sized to the screen width is loaded in onCreate when Activity_MainScreen.shouldShowAds() allows.
 */
package ua.com.weldemex.wifiheatmap;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

import app.heatmap.DialogHelper;
import app.heatmap.LocationPermissions;
import app.heatmap.SignalLevels;

import wifi.heatmap.viewmodel.WifiInfoViewModel;

public class Activity_outdoor extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onMapReady; until then addMarker returns without drawing, so fixes recorded before
     * the map is ready stay in the lists but get no marker.
     */
    private GoogleMap map;
    private FrameLayout adContainer;

    private AdView adView;
    /**
     * Flipped only by start_click after permission is confirmed, then passed to
     * toggleLocationUpdates, so true means updates were asked for.
     */
    private boolean recording = false;

    private TextView statusText;
    /**
     * Seven parallel lists: each accepted fix appends one entry to every list, so index i in all
     * of them is the same sample, and buildCsv walks them by a shared index bounded by
     * latitudes.size().
     */
    public ArrayList<Double> latitudes = new ArrayList<Double>();
    public ArrayList<Double> longitudes = new ArrayList<Double>();
    public ArrayList<Integer> rssiValues = new ArrayList<Integer>();
    public ArrayList<String> bssids = new ArrayList<String>();
    public ArrayList<String> ssids = new ArrayList<String>();
    public ArrayList<Integer> frequencies = new ArrayList<Integer>();
    public ArrayList<Integer> linkSpeeds = new ArrayList<Integer>();
    private final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Registered by toggleLocationUpdates for GPS fixes and removed on stop or in onDestroy.
     */
    final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {

            // Default threshold in metres, kept when the "gps_accuracy" preference does not parse;
            // the preference is reread on every fix, so a changed setting applies at once.
            float gpsAccuracy = 20;
            try {
                SharedPreferences getPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getBaseContext());
                gpsAccuracy = Float
                        .parseFloat(getPrefs.getString("gps_accuracy", "20"));

            } catch (NumberFormatException e) {
            }
            // A fix is kept only when its accuracy radius is within the threshold: with the
            // default 20, a 12.7 m fix is recorded and shown as 12 (the int cast truncates), while
            // 35 m is rejected and shown as low accuracy with "35.0m".
            if (location.getAccuracy() <= gpsAccuracy) {

                statusText.setText(MessageFormat.format("{0}{1}{2}",
                        getString(R.string.gpsaccuracy),
                        (int) location.getAccuracy(),
                        getString(R.string.meter)));
                TextView signalText = findViewById(R.id.outdoor_signal);
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                Log.v("Lat", lat + "");
                Log.v("Lon", lng + "");
                Log.v("Accuracy", location.getAccuracy() + "");
                WifiManager wifiManager = (WifiManager) getApplicationContext()
                        .getSystemService(WIFI_SERVICE);

                if (wifiManager != null) {

                    // With Wi-Fi off nothing is recorded for this fix and the Wi-Fi settings
                    // screen opens, which repeats on every accurate fix until Wi-Fi is on.
                    if (wifiManager.isWifiEnabled()) {

                        // The readings describe the access point the device is connected to, not a
                        // scan of nearby networks.
                        WifiInfo data = wifiManager.getConnectionInfo();
                        latitudes.add(lat);
                        longitudes.add(lng);
                        rssiValues.add(data.getRssi());
                        bssids.add(data.getBSSID());
                        ssids.add(data.getSSID());
                        linkSpeeds.add(data.getLinkSpeed());
                        signalText.setText(MessageFormat.format("{0}{1}",
                                data.getRssi(), getString(R.string.dbm)));
                        // The colour limits are reread on every fix, as addMarker also does, so
                        // the text and the marker use the same scale.
                        int minSignal = SignalLevels
                                .readMinSignal(Activity_outdoor.this);
                        int maxSignal = SignalLevels
                                .readMaxSignal(Activity_outdoor.this);
                        int signalColor = SignalLevels.colorForSignal(
                                data.getRssi(), minSignal,
                                maxSignal);
                        signalText.setTextColor(signalColor);
                        // Appended after the other lists but before addMarker, keeping all seven
                        // lists the same length once this block finishes.
                        frequencies.add(data.getFrequency());
                        // The link speed becomes the marker's snippet, e.g. 72 becomes "72Mbit/s".
                        addMarker(lat, lng, data.getRssi(), data.getLinkSpeed()
                                + "Mbit/s");
                    } else {
                        statusText.setText(R.string.enablewifi);
                        startActivity(new Intent(
                                Settings.ACTION_WIFI_SETTINGS));
                    }
                }

            } else {
                statusText.setText(getString(R.string.lowgpsaccuracy)
                        + location.getAccuracy() + "m");
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    WifiInfoViewModel viewModel;

    /**
     * The positive button is labelled KML and the negative CSV; each listener runs when its button
     * is pressed.
     */
    private void showFormatDialog(String message, DialogInterface.OnClickListener onKmlClicked, DialogInterface.OnClickListener onCsvClicked) {

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("KML", onKmlClicked)
                .setNegativeButton("CSV", onCsvClicked)
                .create()
                .show();
    }

    /**
     * Returns true only when location permission is already held. Otherwise it starts a request
     * with request code 5 (after a refusal, from the reason dialog) and returns false, so callers
     * must stop and wait for the user's answer.
     */
    private boolean ensureLocationPermission() {
        if (!LocationPermissions.hasLocationPermission(this)) {
            final String permission = Manifest.permission.ACCESS_FINE_LOCATION;
            final String permissions[] = new String[]{permission};

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // After a refusal the reason is shown first; its OK button makes the request.
                View.OnClickListener requestPermissions = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 5 identifies this request in the activity's
                        // permission-result callback.
                        ActivityCompat.requestPermissions(Activity_outdoor.this, permissions, 5);
                    }
                };
                DialogHelper.showLocationPermissionDialog(this, (dialog, which) -> requestPermissions.onClick(null));
            } else {
                ActivityCompat.requestPermissions(this, permissions, 5);
            }
            return false;
        } else {
            return true;
        }
    }

    private static void onKmlClicked(DialogInterface dialog, int which) {

    }

    private static void onInitialized(InitializationStatus initializationStatus) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outdoor);

        // Initialize the Mobile Ads SDK.

        MobileAds.initialize(this, initializationStatus -> {
            onInitialized(initializationStatus);
        });

        // ViewModelProvider scopes the view model to this activity, so the same instance survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(WifiInfoViewModel.class);

        adContainer = findViewById(R.id.ad_view_container);

        // Create a new banner ad view and add it to the ad view container.
	adView = new AdView(this);
	// The view is added to the container before any ad is requested; loadAd sets its size first
	// and only then loads.
	adView.setAdUnitId(AD_UNIT_ID);
        adContainer.addView(adView);
        try {
            // Failures here are only printed; map setup continues with getMapAsync below.
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Ads are requested only when the main screen's check allows; otherwise the banner view
        // stays in the container with nothing loaded.
        if (Activity_MainScreen.shouldShowAds()) {

            loadAd();
        }
        statusText = findViewById(R.id.textView44);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        if (mapFragment != null) {
            // onMapReady runs later, so map stays null for a while after onCreate returns.
            mapFragment.getMapAsync(this);
        }
        // Raising the status text and both buttons keeps them drawn above the map fragment.
        statusText.bringToFront();
        ImageButton fab = (FloatingActionButton) findViewById(R.id.button_start);
        FloatingActionButton fabSave = findViewById(R.id.button_save);
        fabSave.bringToFront();
        fab.bringToFront();

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Recording ends with the screen; a listener left registered keeps the activity alive.
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        super.onDestroy();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // For example, 1080 px at density 2.75 gives 392 dp (the cast truncates 392.7), the width
        // passed for the anchored adaptive banner.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Applying the full width of the screen.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    private void onCsvClicked(DialogInterface dialog, int which) {

        // The argument only has to be non-null for buildCsv to produce rows; null would yield
        // "err".
        String csv = buildCsv("test");
        // false selects the .csv file name in shareFile.
        shareFile(csv, false);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the ad size with screen width. You may want to change this behavior based on your app's layout.
        AdSize adSize = getAdSize();

        try {
            // A failure to set the size is ignored and the load still proceeds.
            adView.setAdSize(adSize);
        } catch (Exception e1) {
        }
        adView.loadAd(adRequest);

    }

    /*
     * converts from coordinate + RSSI lists to CSV
     */
    public String buildCsv(String description) {

        // Any non-null description gives the CSV; its value is not written into the rows, which
        // each get a null description.
        if (description != null) {

            Log.v("test", latitudes.size() + "SIZEARRAY");
            String dataString = "";
            for (int i = 0; i < latitudes.size(); i++) {
                // Strings are concatenated in a loop, so the cost grows roughly with the square of
                // the sample count on long tracks.
                dataString += formatCsvRow(latitudes.get(i),
                        longitudes.get(i), rssiValues.get(i),
                        bssids.get(i), ssids.get(i), linkSpeeds.get(i),
                        frequencies.get(i), null) + "\n";
            }
            // The header's column order matches formatCsvRow, which writes longitude before
            // latitude.
            String csvString = "longitude,latitude,rssi(signal),"
                    + "BSSID,SSID,LinkSpeed,Frequency," + "description" + "\n"
                    + dataString;

            Log.v("test", "CSV_START");
            Log.v("test", csvString);
            Log.v("test", "CSV END");

            return csvString;

        } else {
            return "err";
        }
    }

    /**
     * The file name is fixed per format, so each export overwrites the previous file of the same
     * type.
     */
    public void shareFile(String data, boolean kml) {
        String fileName;
        if (kml) {
            fileName = "sharing.kml";
        } else {
            fileName = "sharing.csv";
        }

        File outFile;

        // The file lives under the app's external cache directory; FileProvider.getUriForFile
        // below throws unless the provider registered under package name plus ".provider" exposes
        // this "my_images/" path.
        File path = new File(getExternalCacheDir(),
                "my_images/");

        path.mkdirs();

        outFile = new File(path, fileName);
        FileWriter writer;
        try {
            // The writer is closed only on success; on IOException the trace is printed and no
            // share sheet opens.
            writer = new FileWriter(outFile);
            writer.append(data);
            writer.flush();
            writer.close();

            Uri uri = FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".provider",
                    outFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the receiving app temporary read access to the content URI, so it can open
            // the file without storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("text/plain");

            startActivity(Intent.createChooser(intent, "Share with"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void toggleLocationUpdates(boolean enable) {
        final LocationManager manager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);

        if (manager != null) {
            // Updates are requested only from the GPS provider; with GPS off the user is asked for
            // permission instead, and nothing is recorded. Stopping removes the listener either way.
            if (!enable || manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                if (enable) {
                    // On stop, start_click's "Stopped" stays.
                    this.statusText.setText(R.string.lookingforgps);
                    // Minimum distance in metres between updates; the "gps_distance" preference
                    // replaces the default 10 when it parses as a number.
                    float gpsDistance = 10;

                    try {
                        SharedPreferences getPrefs = PreferenceManager
                                .getDefaultSharedPreferences(getBaseContext());
                        gpsDistance = Float.parseFloat(getPrefs.getString(
                                "gps_distance", "10"));
                    } catch (NumberFormatException e) {
                    }
                    if (ContextCompat
                            .checkSelfPermission(this,
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat
                            .checkSelfPermission(this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Fixes arrive at most every 2000 ms and only after moving gpsDistance
                        // metres, e.g. 10 m by default.
                        manager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, 2000,
                                gpsDistance, locationListener);
                    } else {
                        // Returns without registering anything; start_click has already set
                        // recording to true and shown the pause icon.
                        return;
                    }
                } else {
                    manager.removeUpdates(locationListener);
                }
            } else {
                this.statusText.setText(R.string.turnongps);
                Toast.makeText(this, "No GPS found!",
                        Toast.LENGTH_LONG).show();

                // prompt the user to enable location access
                ensureLocationPermission();

            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The mask keeps only the night bits of uiMode, so the dark style is applied only for
        // night-yes, not for night-no or undefined.
        int uiMode = getResources().getConfiguration().uiMode;

        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // Night mode is on, so apply the map style from res/raw/map
            googleMap.setMapStyle(MapStyleOptions
                    .loadRawResourceStyle(this, R.raw.map));
        }

        // Markers need no permission, so the map is kept for them in any case.
        map = googleMap;

        // Check request location permissions.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ensureLocationPermission();

            // Without permission the map shows no own-location dot; markers are still drawn.
            return;

        }

        // Reached only with fine or coarse permission granted, which the own-location layer
        // requires.
        googleMap.setMyLocationEnabled(true);
    }

    public void addMarker(double lat, double lng, int rssi, String description) {
        // Drawing before onMapReady is skipped; the sample itself is already stored in the lists.
        if (map == null) {
            return;
        }
        LatLng myLoc = new LatLng(lat, lng);
        try {
            // Each new sample recentres the map on its position.
            map.animateCamera(CameraUpdateFactory.newLatLng(myLoc));
        } catch (NullPointerException e) {
        }

        int minSignal = SignalLevels.readMinSignal(Activity_outdoor.this);
        int maxSignal = SignalLevels.readMaxSignal(Activity_outdoor.this);
        int signalColor = SignalLevels.colorForSignal(rssi, minSignal, maxSignal);

        BitmapDescriptor icon = null;
        // Below -100 dBm the marker uses the bundled drawable instead of a tinted default pin:
        // -101 gets the image, -100 gets a hue from colorForSignal.
        if (rssi < -100) {
            // The cast assumes the drawable resource is a BitmapDrawable; any other drawable type
            // throws here.
            Bitmap originalBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.marker_png)).getBitmap();

            try {
                icon = BitmapDescriptorFactory.fromBitmap(originalBitmap);
            } catch (Exception e) {
            }
        } else {
            icon = createMarkerIcon(signalColor);
        }

        // If no icon could be made, the marker falls back to the default pin with the same title
        // and snippet.
        if (icon != null) {
            // The title is the RSSI as text, e.g. "-67", and alpha 0.7 lets overlapping markers
            // show through.
            map.addMarker(new MarkerOptions().position(myLoc).alpha(0.7f)
                    .title(Integer.toString(rssi)).snippet(description)
                    .icon(icon));
        } else {
            map.addMarker(new MarkerOptions()
                    .position(myLoc).alpha(0.7f).title(Integer.toString(rssi))
                    .snippet(description));
        }
    }

    public void save_click(View v) {
        showFormatDialog("Save format: KML - Google Earth, CSV - spreadsheet", (dialog, which) ->
                onKmlClicked(dialog, which),
                // User selects CSV button
                (dialog, which) -> onCsvClicked(dialog, which)
        );
    }

    /**
     * Starts or stops recording
     */
    public void start_click(View v) {
        // Without permission the press only starts the request, so the recording flag and button
        // icon stay as they were.
        if (!ensureLocationPermission()) {
            return;
        }
        if (!recording) {
            recording = true;
            FloatingActionButton fab = findViewById(R.id.button_start);
            fab.setImageResource(R.drawable.ic_pause_white_48px);
        } else {
            recording = false;
            FloatingActionButton fab = findViewById(R.id.button_start);
            fab.setImageResource(R.drawable.ic_play_arrow_white_48px);

            this.statusText.setText(R.string.stopped);
        }
        // Called after the flag flips, so true starts updates and false removes the listener.
        toggleLocationUpdates(recording);
    }

    /**
     * @param latitude
     * @param longitude
     * @param rssi
     * @param bssid
     * @return a CSV-formatted line
     */
    public String formatCsvRow(Double latitude, Double longitude,
                               Integer rssi, String bssid, String ssid, Integer speed, Integer freq,
                               String description) {
        // For latitude 50.45, longitude 30.52, rssi -60, speed 72, frequency 2437 and a null
        // description this gives "30.52,50.45,-60,<bssid>,<ssid>,72,2437,null;"; null values print
        // as "null" and no field is quoted, so a comma inside an SSID shifts the columns.
        return longitude + "," + latitude + "," + rssi + "," + bssid + ","
                + ssid + "," + speed + "," + freq + "," + description + ";";
    }

    BitmapDescriptor createMarkerIcon(int markerIconColor) {
        float[] markerIconHsv = new float[3];
        // Only the hue of the signal colour is kept, since defaultMarker takes a hue alone;
        // saturation and brightness are dropped, so pure green becomes hue 120.
        Color.colorToHSV(markerIconColor, markerIconHsv);
        BitmapDescriptor icon = null;
        try {
            // On any failure null is returned, and addMarker then draws the plain default pin.
            icon = BitmapDescriptorFactory.defaultMarker(markerIconHsv[0]);
        } catch (Exception e) {

        }
        return icon;
    }
}
