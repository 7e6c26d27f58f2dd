/*
 * Runs an outdoor Wi-Fi survey on a map for one project. While scanning is on, each GPS fix within
 * the accuracy preference is joined with the latest Wi-Fi reading, ping values and nearby networks
 * into a wifiDataOutdoor point. That point is drawn as a colored marker, inserted into the
 * database on a worker thread and added to OutdoorViewModel. On resume, stored points are read on
 * a worker thread and pushed to the view model, whose observer draws them once and fits the
 * camera. On pause, updates stop and the project's point count, first location and address are
 * saved.
 */
package ua.com.weldemex.wifiheatmap.ui.outdoor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import databinding.FragmentOutdoorBinding;
import app.heatmap.DialogHelper;
import app.heatmap.LocationPermissions;
import app.heatmap.SignalLevels;
import app.heatmap.TextFormatter;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wifi.heatmap.viewmodel.NetworkEntry;
import wifi.heatmap.viewmodel.OutdoorViewModel;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataOutdoor;

public class outdoor extends Fragment implements OnMapReadyCallback {



    FragmentOutdoorBinding binding;
    /**
     * Starts false and is only ever set to true, by onPremiumChanged; while it is false, the
     * listener stops scanning once the list holds more than 50 points.
     */
    boolean isPremium;
    private OutdoorViewModel scanViewModel;
    private WifiInfoViewModel heatmapViewModel;
    AppDatabase database;
    /**
     * Counts the markers placed by addMarker. While it is 0, the next list from the view model is
     * drawn in full; after that, lists only replace wifiDataList.
     */
    int markerCount;
    /**
     * Stays 0 when no "id" argument was passed, and onResume then loads nothing.
     */
    private int projectId = 0;
    /**
     * Null until onMapReady runs. addMarker skips points while it is null, which leaves
     * markerCount at 0, so a later list is drawn again.
     */
    private GoogleMap googleMap;
    /**
     * Assigned only in onMapReady; onPause uses it to remove the listener.
     */
    LocationManager locationManager;
    /**
     * Latest list from the view model; used for the free-version limit and the project summary.
     */
    List<wifiDataOutdoor> wifiDataList;
    /**
     * Latest non-null Wi-Fi reading; no point can be built until one has arrived.
     */
    WifiInfo wifiInfo;
    /**
     * Grows with every stored point that is drawn and is never reset, so the camera fit covers
     * every point seen by this fragment instance.
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Nearby networks stored with each new point; still null if none have been published yet.
     */
    ArrayList<NetworkEntry> interferingNetworks;


    /**
     * Returns true only when location permission is already held; otherwise it requests it (from
     * the OK of a rationale dialog when one should be shown) and returns false, so the caller has
     * to retry later.
     */
    private boolean checkLocationPermission() {
        if (!LocationPermissions.hasLocationPermission(requireActivity())) {
            final String[] permissions =
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat
                        .requestPermissions(requireActivity(), permissions, 5);
            }  else {
                // When a rationale should be shown, the request is made from the dialog's OK.
                DialogHelper.showLocationPermissionDialog(requireContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat
                                .requestPermissions(requireActivity(), permissions, 5);
                    }
                });

                return false;

            }
            return false;
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The project id comes from the "id" argument; without arguments it stays 0.
        if (getArguments() != null ){
            projectId = getArguments().getInt("id");
            Log.v("theProjectID is:", ""+projectId);
        }

        // The database comes from the main activity's static accessor; the load and save helpers
        // check it for null.
        database = Activity_MainScreen.getDatabase();
    }

    /**
     * Runs on the worker thread started by reloadWifiData, because the DAO call returns its list
     * synchronously. The result goes to the view model, not straight to the map.
     */
    private void loadWifiDataFromDb() {

        if (database != null) {
            List<wifiDataOutdoor> wifiData = database.getWifiDataOutdoorDao().getOutdoorDataByProject(projectId);
            scanViewModel.setOutdoorPoints(wifiData);
        }
    }

    /**
     * Observer of the view model's point list. The list is always kept, but markers are drawn only
     * when none are on the map yet, so reloading the same project on every resume does not
     * duplicate them.
     */
    private void onWifiDataLoaded(List<wifiDataOutdoor> dataFromDb) {
        wifiDataList = dataFromDb;
        if (markerCount == 0) {
            for (wifiDataOutdoor wifiDataItem : dataFromDb) {
                addMarker(wifiDataItem);
                boundsBuilder.include(wifiDataItem.latLng);
            }
            // Uses 100 px of padding around the bounds. build() throws when no point was included
            // (an empty project), and the camera call fails if the map is not ready; either
            // failure is ignored and the camera stays put.
            try {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100);
                googleMap.animateCamera(cu);
            } catch (Exception e) {

            }
        }

    }
    /**
     * Null readings are ignored, so the last reading stays in use. The RSSI label is colored on
     * the scale between the min and max signal preferences.
     */
    private void onWifiInfoChanged(WifiInfo info) {
        if (info == null) {
            return;
        }

        wifiInfo = info;
        binding.rssiText.setTextColor(SignalLevels.colorForSignal(info.getRssi(), SignalLevels.readMinSignal(requireContext()), SignalLevels.readMaxSignal(requireContext())));
        binding.rssiText.setText(""+info.getRssi());

    }
    private void setInterferingNetworks(ArrayList info) {

        interferingNetworks = info;
    }

    /**
     * A false value leaves isPremium unchanged, so premium can be granted here but never
     * withdrawn; the value comes from the getConnected stream.
     */
    private void onPremiumChanged(Boolean premium) {
        if (premium){
            isPremium =premium;
        }
    }



    /**
     * Registered for GPS updates by startLocationUpdates; removed there when scanning stops, or in
     * onPause.
     */
    final LocationListener locationListener = new LocationListener() {

        @SuppressLint("SetTextI18n")
        public void onLocationChanged(Location location) {
            // The accuracy limit in meters comes from the gps_accuracy string preference; if it is
            // missing or not a number, 20 is kept. With the default, a fix with accuracy 12.6
            // passes and shows 12 in the status; a fix with accuracy 35 gets the low-accuracy
            // text.
            float prefsAccuracy = 20f;
            try {
                 prefsAccuracy = Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("gps_accuracy", "20"));
            } catch (Exception e) {}
            // Any exception in this block is swallowed, so a failing fix is dropped without a
            // message.
            try {
            if (location.getAccuracy() <=prefsAccuracy) {
                binding.statusText.setText(MessageFormat.format("{0}{1}{2}",
                        getString(R.string.gpsaccuracy),
                        (int)location.getAccuracy(),
                        getString(R.string.meter)));
                Log.v("Accuracy", ""+location.getAccuracy());
                if (wifiInfo == null) {
                    // No Wi-Fi reading has arrived (the device has no Wi-Fi), so no point can be built.
                    binding.statusText.setText(R.string.enablewifi);
                    return;
                }
                // The readable timestamp uses the device's default locale and time zone and is
                // stored next to the epoch milliseconds.
                SimpleDateFormat datastamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String stringdate =  datastamp.format(new Date());
                // Position comes from this fix, but radio values, pings and nearby networks are
                // whatever was last published, so a point can pair a new fix with an older
                // reading.
                wifiDataOutdoor newPoint = new wifiDataOutdoor(projectId,
                        new LatLng(location.getLatitude(),location.getLongitude()),
                        wifiInfo.getRssi(),
                        wifiInfo.getBSSID(),
                        wifiInfo.getSSID(),
                        wifiInfo.getFrequency(),
                        wifiInfo.getLinkSpeed(),
                        heatmapViewModel.getGatewayPing().getValue(),
                        heatmapViewModel.getInternetPing().getValue(),
                        System.currentTimeMillis(),
                        stringdate,
                        interferingNetworks);
                // Fixes still update the accuracy text while scanning is off or the screen is
                // hidden, but a point is recorded only when both flags are true.
                if (heatmapViewModel.getScanning().getValue() && heatmapViewModel.getVisible().getValue()) {
                    // An RSSI of -127 means there is no Wi-Fi connection.
                    if (newPoint.signal != -127) {

                        // With 51 or more points already in the list, the new point is dropped, a
                        // dialog is shown, and clicking the scan button switches scanning off
                        // through onScanButtonClicked.
                        if (!isPremium && wifiDataList.size() >50){
                            DialogHelper.showInfo(requireContext(),"Free version limit");
                            binding.scanButton.performClick();

                        }
                        else {
                            // The point is drawn and saved here directly; onWifiDataLoaded will
                            // not draw it again, because markerCount is non-zero once any marker
                            // is on the map.
                            addMarker(newPoint);

                            saveWifiDataAsync(newPoint);
                            scanViewModel.addOutdoorPoint(0, newPoint);
                        }

                    } else {
                    // With an RSSI of -127 the point is discarded and the system Wi-Fi settings
                    // screen is opened.
                    binding.statusText.setText(R.string.enablewifi);
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    }
                }
            } else { binding.statusText.setText(getString(R.string.lowgpsaccuracy) +location.getAccuracy()+ "m");
            }
            } catch (Exception e) {


            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }

    };




    /**
     * Each call centers the camera on the point, and markerCount grows with each marker placed.
     * Signals below -100 use the bundled marker bitmap; other signals get a default pin tinted by
     * the hue of their scale color, e.g. -105 dBm takes the bitmap and -70 dBm a tinted pin. If no
     * icon can be made, a plain marker is added. The title shows the signal and the snippet shows
     * mcs with the Mbps unit.
     */
    public void addMarker(wifiDataOutdoor point) {
        if (googleMap == null) return;
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(point.latLng));

        final int minSignal = SignalLevels.readMinSignal(requireContext());
        final int maxSignal = SignalLevels.readMaxSignal(requireContext());
        final int signalColor = SignalLevels.colorForSignal(point.signal, minSignal, maxSignal);
        BitmapDescriptor markerIcon;

        if(point.signal< -100){
            Drawable dw = ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.marker_png, requireContext().getTheme());
            Bitmap bmp ;
            if (dw != null) {
                // The marker resource must be a bitmap drawable for this cast to succeed.
                bmp = ((BitmapDrawable) dw).getBitmap();
            }
            else bmp = null;
            try {
                markerIcon = BitmapDescriptorFactory.fromBitmap(bmp);
            } catch (Exception e) {
                markerIcon=null;
            }
        }
        else {
            markerIcon = createHeatmapIcon(signalColor);
        }
        if (markerIcon != null) {
            googleMap.addMarker(
                        new MarkerOptions()
                                .position(point.latLng)
                                .alpha(0.7f)
                                .title(Integer.toString(point.signal))
                                .snippet(point.mcs + getResources().getString(R.string.mbps))
                                .icon(markerIcon));
            markerCount =markerCount+1;

        } else {
            googleMap.addMarker(
                    new MarkerOptions()
                            .position(point.latLng)
                            .alpha(0.7f)
                            .title(Integer.toString(point.signal))
                            .snippet(point.mcs + getResources().getString(R.string.mbps)));
            markerCount =markerCount+1;
        }
    }


    /**
     * Keeps only the hue (0 to 360 degrees) of the scale color, because default markers are tinted
     * by hue alone; saturation and brightness are lost. Returns null if the descriptor cannot be
     * created, and addMarker then falls back to an uncolored marker.
     */
    BitmapDescriptor createHeatmapIcon(int color) {
        final BitmapDescriptor markerIcon;
        final float[] shadeHsv = new float[3];
        Color.colorToHSV(color, shadeHsv);
        try {
            markerIcon = BitmapDescriptorFactory.defaultMarker(shadeHsv[0]);

        } catch (Exception e) {
            return null;
        }
        return markerIcon;


    }

    @Override
    public void onMapReady(GoogleMap mMap) {

        // Stored in the field so that onPause can remove the listener.
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();

        // Without permission there is no last location; the map is still kept and permission asked below.
        Location location = null;
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With enabledOnly set to false, getBestProvider may return a disabled provider, whose
            // last known location can still exist.
            location =  locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
        }
        if (location !=null){
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            LatLng latLng = new LatLng(latitude, longitude);
            // The second animation, to zoom 17 at the same spot, starts right away and supersedes
            // this zoom-13 one.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,13));
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17).build()));
        }

        // Change map style depending on dark theme
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map));
        }
        // The map is stored in both branches, so markers can be drawn either way; only the
        // my-location layer requires a granted permission.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            // Request permission; markers are drawn meanwhile.
            this.googleMap = mMap;
            checkLocationPermission();
        } else {
            mMap.setMyLocationEnabled(true);
            this.googleMap = mMap;
        }
    }



    // Reloads wifi data from the database in the background.
    void reloadWifiData() {
        // The DAO query runs off the main thread; its result arrives through the view model
        // observer.
        new Thread(this::loadWifiDataFromDb).start();
    }

    // Saves new wifi data point to the database.
    void saveWifiDataAsync(wifiDataOutdoor point) {
        // Each point is inserted on its own thread. A duplicate primary key raises
        // SQLiteConstraintException, which is reported by a toast on the UI thread; the point
        // remains on the map and in the view model.
        new Thread(
                () -> {
                    if (database != null) {
                        try {
                            database.getWifiDataOutdoorDao().insertOutdoorData(point);

                        } catch (SQLiteConstraintException c) {
                            requireActivity()
                                    .runOnUiThread(
                                            () -> {
                                                showDuplicatePrimaryError();
                                            });
                        }
                    }

                            }).start();
    }

    // Saves the project's point count, location and address to the database.
    private void saveProjectSummary(){
        // Runs on a worker thread from onPause. The point count is written even when it is zero.
        // Location and address come from the first list element and are written only when the list
        // has a point; an empty address leaves the stored one unchanged. All failures are ignored.
        try {
            if (wifiDataList != null && database != null) {
                int pointCount = wifiDataList.size();
                database.getProjectItemDao().updateMeasuresCount(projectId, pointCount);
                if(pointCount!=0) {

                    database.getProjectItemDao().updateLatLng(projectId, wifiDataList.get(0).latLng.latitude, wifiDataList.get(0).latLng.longitude);
                    String projectAddress = TextFormatter.addressFromLatLng(wifiDataList.get(0).latLng, requireContext());
                    if (!projectAddress.equals("")) {
                        database.getProjectItemDao().updateAddress(projectId, projectAddress);
                    }
                }
            }
        } catch (Exception we) {


        }
    }

    private void showDuplicatePrimaryError() {
        Toast.makeText(requireContext(), "DublicatePrimary", Toast.LENGTH_LONG).show();
    }



    /**
     * Starts or stops GPS updates for locationListener. Starting needs the GPS provider enabled
     * and a location permission, and uses a 2000 ms minimum interval with the gps_distance
     * preference as the minimum distance (10 m if missing or not a number). Stopping removes the
     * listener even when GPS is off.
     */
    public void startLocationUpdates(boolean isEnabled, Context context, TextView statusviewText) {

        LocationManager  mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        if (mLocationManager != null){
            // Stopping removes the listener even with GPS off, and keeps the "stopped" text.
            if (!isEnabled || mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    if (isEnabled){
                        statusviewText.setText(R.string.lookingforgps);

                        float minDistance = 10.0f;

                        try {
                            minDistance = Float.parseFloat((PreferenceManager.getDefaultSharedPreferences(context)).getString("gps_distance", "10"));
                        } catch (NumberFormatException eff) {}

                        // Without either permission it returns with no updates registered, while
                        // the status still reads looking for GPS.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            {

                                return;
                            }
                        }
                        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, minDistance, locationListener);

                    }else {
                        mLocationManager.removeUpdates(locationListener);

                    }


            } else {
                // Reached only when starting with GPS off: the status asks the user to turn GPS
                // on, and the permission check may also prompt.
                statusviewText.setText(R.string.turnongps);
                Toast.makeText(context, "No GPS found!", Toast.LENGTH_LONG).show();
                checkLocationPermission();

            }
        }
    }

    /**
     * Permission is checked first. When it is missing, the click only triggers the request and
     * scanning state is unchanged, so the user has to tap again. Otherwise the enabled flag flips,
     * the icon switches between pause and play, and location updates follow the new flag.
     */
    public void onScanButtonClicked(View v) {
        if (!checkLocationPermission()) {
            return;
        }

        if (!scanViewModel.getEnabled().getValue()) {
            scanViewModel.setEnabled(true);
            binding.scanButton.setImageResource(R.drawable.ic_pause_white_48px);

        } else {
            scanViewModel.setEnabled(false);
            binding.scanButton.setImageResource(R.drawable.ic_play_arrow_white_48px);
            binding.statusText.setText(R.string.stopped);

        }

        startLocationUpdates(scanViewModel.getEnabled().getValue(),v.getContext(),binding.statusText);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOutdoorBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }



    @Override
    public void onPause() {
        super.onPause();
        try {
            // locationManager is null until onMapReady has run; the resulting exception is
            // ignored.
            locationManager.removeUpdates(locationListener);

        } catch (Exception e) {
        }

        // The summary is written on a worker thread because it writes to the database.
        new Thread(this::saveProjectSummary).start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes wifiDataList; markers are redrawn only if none are
        // on the map.
        if (projectId != 0) {
            reloadWifiData();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both view models are activity scoped, so their scanning, visibility and Wi-Fi data are
        // shared across fragments of the same activity.
        scanViewModel = new ViewModelProvider(requireActivity()).get(OutdoorViewModel.class);
        heatmapViewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
        scanViewModel.getOutdoorPoints().observe(getViewLifecycleOwner(), v -> onWifiDataLoaded(v));
        heatmapViewModel.getWifiInfo().observe(getViewLifecycleOwner(), v -> onWifiInfoChanged(v));
        heatmapViewModel.getNetworks().observe(getViewLifecycleOwner(), v -> setInterferingNetworks(v));



        try {
            // An initialization failure is only printed; the map is still requested below.
            MapsInitializer.initialize(requireContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady arrives asynchronously, so stored points may come before the map exists;
        // markerCount then stays 0 and a later list draws them.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);

        }
        // Keeps the status text and scan button drawn above the map.
        binding.statusText.bringToFront();
        binding.scanButton.bringToFront();

        binding.scanButton.setOnClickListener(this::onScanButtonClicked);
        // Premium status is taken from the getConnected stream.
        heatmapViewModel.getConnected().observe(getViewLifecycleOwner(), v -> onPremiumChanged(v));


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
