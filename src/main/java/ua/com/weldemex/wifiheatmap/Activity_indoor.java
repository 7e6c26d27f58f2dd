/*
 * Records Wi-Fi measurements on a floor-plan image and draws them as a heatmap. The user drags a
 * marker over the plan, and each accepted press stores the current signal, link speed, frequency,
 * last ping, interfering networks and a better-access-point flag in index-aligned per-spot lists.
 * It may also join the new spot to nearby ones, then redraws through ImageUtils.drawHeatmap.
 * Before measuring, two markers and a typed distance set zoomScale, which with the radius
 * preference gives the pixel radius of new spots. Main-thread handlers run a ping loop, a
 * three-second signal refresh that starts Wi-Fi scans, and an optional autosave.
 */
package ua.com.weldemex.wifiheatmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.LruCache;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import db.HeatmapDatabase;
import db.HeatmapRecords;

import fragments.RetainFragment;

import ua.com.weldemex.wifiheatmap.util.TouchImageView;

import helpers.InterferenceFilter;
import helpers.InterferenceListView;
import helpers.AnalyticsUtils;
import app.draw.HeatmapRenderer;
import app.heatmap.BitmapFiles;
import app.heatmap.DialogHelper;
import app.heatmap.FabColorAnimator;
import app.heatmap.LocationPermissions;
import app.heatmap.SignalLevels;
import app.heatmap.TextFormatter;
import helpers.LocationPermission;
import helpers.PingTask;
import helpers.DialogUtils;
import helpers.FileNameUtils;
import helpers.Tooltip;
import helpers.ViewUtils;

/**
 * The activity is itself the touch listener for both the measuring marker and the scale marker, so
 * one onTouch moves whichever view was touched.
 */
public class Activity_indoor extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Upper bound handed to BitmapFiles.scaleBitmap and FileListStore.loadBitmap whenever a floor
     * plan is decoded, so picked and reloaded plans go through the same limit.
     */
    public static int maxImgResolution = 1500;
    /**
     * Joins between spots: entry i links spot startIndices[i] to spot endIndices[i]. Both lists
     * grow together, and a removed join is overwritten with -1 in both rather than deleted, so
     * positions in the two lists stay paired.
     */
    ArrayList<Integer> startIndices = new ArrayList<>(), endIndices = new ArrayList<>();
    /**
     * addDataPoint stops accepting spots once data_x holds this many entries and shows a message
     * instead.
     */
    int maxSpots = 1500;
    /**
     * Centre of each marker in layout margins, written by set_coordinates_of_markers_for_zoom;
     * being public static, they are readable without a reference to this activity and are shared
     * by every instance.
     */
    public static int marker1CenterX, marker1CenterY, marker2CenterX, marker2CenterY;
    /**
     * Posts onMeasureTimeout, which ends the busy period started by startMeasureTimeout.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Read from the "palette" preference in onCreate; public static like the ping fields below, so
     * there is one value for the whole process.
     */
    public static Boolean paletteEnabled = true;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * pingGateway does nothing while pingDisabled is set. This class only reads lastPing, copying
     * it into data_ping each time a spot is added.
     */
    public static boolean pingDisabled = false;
    public static int lastPing = 0;
    private ViewGroup rootLayout;
    private ImageView marker, zoomMarker;
    private FloatingActionButton startButton;
    private Context appContext;

    private TextView rssiTextView;
    /**
     * True from startMeasureTimeout until the timeout fires; onPutMarkPressed rejects presses in
     * that window.
     */
    public Boolean measureBusy = false;
    private TextView textViewScaleUnit;
    private EditText editText;
    /**
     * Milliseconds between signal refreshes, copied into rssiRefreshDelay, which the onStart and
     * onResume posts use.
     */
    final int rssi_refresh_delay = 3000;
    /**
     * Tutorial progress: markerNeverMoved makes the first marker release show step 2, and
     * putMarkNeverPressed makes the first mark press hide the tutorial. Both survive rotation
     * through the Bundle.
     */
    public boolean markerNeverMoved = true;
    public boolean putMarkNeverPressed = true;

    /**
     * The plan view that receives every redrawn heatmap; its screen position feeds
     * computeStartPosition.
     */
    private TouchImageView views_imageViewImage;

    /**
     * Pixel size of the floor bitmap last loaded, passed to HeatmapRenderer.computePoint; both are
     * 0 after a failed load.
     */
    private int viewImageWidth, viewImageHeight;

    /**
     * Name of the plan file in app-private storage. saveProject derives the project prefix from it
     * when the file exists, and the continue mode derives every list file name from it with
     * replaceSuffix.
     */
    private String imageUri;

    //Timer
    private Runnable rssiRunnable;
    /**
     * Drives the signal refresh. rssiRunnable is only assigned when the first refresh runs, which
     * lets onPause remove it and onResume post it again.
     */
    private Handler rssiHandler = new Handler();
    /**
     * Created in onCreate; each carries one self-rescheduling runnable, pingRunnable or
     * autosaveRunnable.
     */
    private Handler pingHandler, autosaveHandler;
    /**
     * Chooses gateway or DNS as the ping target; pingGateway flips it whenever gateway_retry_count
     * reaches 4. This class only resets that count.
     */
    private Boolean useGateway = true;
    public static int gateway_retry_count = 0;
    /**
     * Milliseconds between autosaves and, below, between pings.
     */
    private static final int autosave_time = 60000;
    private static final int ping_time = 3000;

    //Variables for data
    private int zoomScale;
    /**
     * Radius multiplier from the "measure_radius" preference, one of 0.5, 1, 2 or 3 when set
     * through the radius chooser; getScaledRadius multiplies zoomScale by it.
     */
    private float mScale;

    /**
     * Per-spot data: index i of every list here belongs to spot i, and addDataPoint appends one
     * entry to each so they stay aligned. data_ssid only lives in the Bundle and is not written to
     * project files.
     */
    ArrayList<Integer> data_x = new ArrayList<>();
    ArrayList<Integer> data_y = new ArrayList<>();
    ArrayList<Integer> data_sig = new ArrayList<>();
    ArrayList<String> data_ssid = new ArrayList<>();
    ArrayList<Integer> data_freq = new ArrayList<>();
    ArrayList<Integer> data_mcs = new ArrayList<>();
    ArrayList<Integer> data_radius = new ArrayList<>();
    /**
     * data_ping holds the last ping at mark time, interferingNet the number of interfering SSIDs
     * seen, and bestNet 1 when a stronger access point with the same SSID was seen, else 0.
     */
    ArrayList<Integer> data_ping = new ArrayList<>();
    ArrayList<Integer> interferingNet = new ArrayList<>();
    ArrayList<Integer> bestNet = new ArrayList<>();


    private int zoom_coef = 1;

    /**
     * Holds the plan bitmap under the key "core". It lives in a RetainFragment so a rotated
     * activity gets the same cache, and it is emptied in onPause and onStop.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Receives one row per spot on every save.
     */
    private HeatmapDatabase heatmapStore;
    /**
     * Screen position of the plan view shifted by half a marker width and a full marker height;
     * computePoint measures the marker against this origin.
     */
    private int startX, startY;

    int rssiRefreshDelay = rssi_refresh_delay;


    /**
     * Offset between the finger and the dragged view's margins, fixed at ACTION_DOWN so the view
     * does not jump to the finger.
     */
    private int dX, dY;
    private int pingDelay = ping_time;
    /**
     * Set while a scan is in flight so scheduleWifiScan does not start a second one.
     */
    private Boolean scanBusy = false;
    /**
     * SSIDs found interfering by the latest scan; cleared at each scan result and copied into
     * interferingSsid for each spot.
     */
    private ArrayList<String> currentInterferingSsids = new ArrayList<>();
    /**
     * One SSID list per spot, aligned with data_x.
     */
    private ArrayList<ArrayList<String>> interferingSsid = new ArrayList<>();
    /**
     * SSIDs left out of interference counts, both in the icons and in the saved .int file.
     */
    private ArrayList<String> interferingWhiteList = new ArrayList<>();
    /**
     * False when the latest scan saw a stronger access point with our SSID on another BSSID.
     */
    private boolean nobetter = true;
    /**
     * Replaced by each startWifiScan and null before the first scan, which is why every unregister
     * call sits in a try.
     */
    private BroadcastReceiver scanBroadcastReceiver;
    /**
     * Row picked in the radius chooser; it is written to preferences only if the choice is
     * confirmed.
     */
    private int radiusIndex;
    /**
     * Wall-clock time of the last scan start; 0 means no scan has started yet, which
     * scheduleWifiScan treats as due.
     */
    private long startTimeStamp = 0;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; the callback handles images picked through
     * launchImagePicker.
     */
    ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                // Decodes the picked image, scales it to maxImgResolution and stores it as a
                // timestamped PNG. imageUri only moves to that name when both decoding and saving
                // succeed, so a failed save leaves the previous name in place.
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri pickedUri = data.getData();
                            Bitmap myBitmap;
                            InputStream imageStream;
                            try {
                                // An unreadable URI throws FileNotFoundException, caught below,
                                // and leaves the current plan on screen.
                                imageStream = getContentResolver().openInputStream(pickedUri);
                                // BitmapFactory.decodeStream returns null for data it cannot
                                // decode.
                                myBitmap = BitmapFiles.scaleBitmap(BitmapFactory.decodeStream(imageStream), maxImgResolution);
                                // The picked plan is kept as a private file, as a drawn plan is, so
                                // redraws after a pause and a rotation load it from imageUri.
                                String pickedName = TextFormatter.currentTimestamp() + ".png";
                                if (myBitmap != null && BitmapFiles.saveBitmap(myBitmap, pickedName, Activity_indoor.this) != null) {
                                    imageUri = pickedName;
                                }
                                // The callback runs on the main thread, where runOnUiThread runs
                                // the action at once, so the image is shown before the start
                                // position is recomputed.
                                runOnUiThread(() -> displayFloorImage(myBitmap));

                                runOnUiThread(() -> recomputeStartPosition());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                }

                // cacheBitmap keeps an existing "core" entry and ignores null, so the cache only
                // takes this bitmap when it holds no plan yet.
                private void displayFloorImage(Bitmap bitmap) {
                    cacheBitmap("core", bitmap);
                    views_imageViewImage.setImageBitmap(bitmap);
                    views_imageViewImage.setMaxZoom(4.0F);
                    // A null bitmap throws here, and the old width and height are then kept.
                    try {
                        viewImageWidth = bitmap.getWidth();
                        viewImageHeight = bitmap.getHeight();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                private void recomputeStartPosition() {
                    computeStartPosition();
                }
            }
    );

    /**
     * Returns true only when a bitmap is on screen and its size is recorded. A file name goes
     * through FileListStore.loadBitmap; with no name the bundled floor plan is decoded. When
     * savedBitmap is given it is cached first, and the cache then keeps it over the decoded one.
     */
    private boolean loadFloorImage(String savedImageUri, Bitmap savedBitmap) {
        if (savedBitmap != null) {
            cacheBitmap("core", savedBitmap);
        }

        Bitmap myBitmap = null;
        if (savedImageUri != null) {
            myBitmap = FileListStore.loadBitmap(savedImageUri, this, maxImgResolution);
            try {
                if (myBitmap == null) {
                    // A file that cannot be decoded leaves the view and the sizes unchanged.
                    Toast.makeText(this, "Wrong Image format! Use JPG, PNG", Toast.LENGTH_LONG).show();
                    return false;
                }
                // Any exception from here on is reported as a bad format, and the bitmap is
                // recycled before returning false.
                myBitmap.getWidth();
                myBitmap.getHeight();
                cacheBitmap("core", myBitmap);
            } catch (Exception ex) {
                Toast.makeText(this, "Wrong Image format! Use JPG, PNG", Toast.LENGTH_LONG).show();

                if (myBitmap != null) {
                    myBitmap.recycle();
                }
                return false;
            }
        } else {
            try {
                myBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.floorplan);
                cacheBitmap("core", myBitmap);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }

        if (myBitmap != null) {
            views_imageViewImage.setImageBitmap(myBitmap);
            views_imageViewImage.setMaxZoom(4.0F);

            try {
                viewImageWidth = myBitmap.getWidth();
                viewImageHeight = myBitmap.getHeight();
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            // With nothing to show, the view is cleared and the sizes are set to 0, so later point
            // lookups have no image area.
            views_imageViewImage.setImageBitmap(null);
            views_imageViewImage.setMaxZoom(4.0F);
            viewImageWidth = 0;
            viewImageHeight = 0;
            Toast.makeText(this, "Error loading image!", Toast.LENGTH_LONG).show();
            try {
                AnalyticsUtils.reportError();
            } catch (Exception ignored) {
            }
            return false;
        }
    }
    // End Image Load

    private void computeStartPosition() {
        // Example: a plan view at screen (0, 200) and a 48×96 marker give startX -24 and startY
        // 104, where the marker tip would sit over the image's top-left corner. This needs
        // measured views, so it runs after the first layout and after an image is picked.
        int[] location = new int[2];
        views_imageViewImage.getLocationOnScreen(location);
        startX = location[0] - marker.getMeasuredWidth() / 2;
        startY = location[1] - marker.getMeasuredHeight();
        Log.v("test", "start_x=" + startX + " start_y" + startY);
    }

    private void saveImageAsync(Bitmap compositeMap, String imageName, boolean showSaved) {
        // The PNG and thumbnail are written on a new thread; results and errors reach the screen
        // through runOnUiThread.
        new Thread(() -> saveImageAndThumbnail(imageName, compositeMap, showSaved)).start();
    }

    /**
     * Static dialog handler that asks for location permission and calls
     * LocationPermission.requestSettings only when the permission is missing. The dialog arguments
     * are unused.
     */
    private static void requestWifiPermission(Activity context, DialogInterface dialog, int which) {
        if (!LocationPermissions.hasLocationPermission(context)) {
            LocationPermissions.requestLocationPermission(context);
            LocationPermission.requestSettings(context);
        }
    }

    private void onMeasureTimeout() {
        // Runs on the main thread through timeoutHandler, so presses are accepted again once the
        // configured timeout passes.
        measureBusy = false;
        Log.v("test", "HandlerRun");
    }

    private void showSavedDialog(final String savedImageName) {
        // The positive button opens the saved project.
        DialogHelper.showConfirm(this, "OK", getApplicationContext().getString(R.string.view_heatmap), getApplicationContext().getString(R.string.project_saved), (dialog, which) -> openProjectView(savedImageName, dialog, which), null);
    }

    private void openProjectView(String savedImageName, DialogInterface dialog, int which) {
        // The viewer gets the saved image's file name as "filename"; finish removes this activity
        // so back does not return to it.
        Intent intent = new Intent(Activity_indoor.this, Activity_ProjectView.class);
        intent.putExtra("filename", savedImageName);
        startActivity(intent);
        finish();
    }

    private void saveRadiusSetting(SharedPreferences.Editor settings, DialogInterface dialog, int which) {
        // Example: radiusIndex 0 is stored as "0.5". apply updates the in-memory preferences at
        // once, so the read below already sees it and sets mScale to 0.5. Spots already recorded
        // keep their own data_radius; only later spots use the new scale.
        settings.putString("measure_radius", radiusIndexToString(radiusIndex));
        settings.apply();

        mScale = Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("measure_radius", "1"));
    }

    private void onZoomDialogCancel(DialogInterface dialog, int which) {
        // Resets the tutorial flag and reopens scale mode, where the markers set zoomScale again.
        markerNeverMoved = true;
        setZoomMode(false);
    }

    private void onSmallSpotSettingsClick(DialogInterface dialog, int which) {
        // Both spot-size warnings from setzoom reopen the radius chooser.
        radius_click(null);
    }

    private void onBigSpotSettingsClick(DialogInterface dialog, int which) {
        radius_click(null);
    }

    private void onInterferingMarkerClick(ImageView imageViewInterf, View v) {
        // Both interference icons open the same panel.
        clickInterf(imageViewInterf);
    }

    private void onInterferingMarkerClick2(ImageView imageViewInterf2, View v) {
        clickInterf(imageViewInterf2);
    }

    private void onZoomSwitchChanged(SpannableString text, CompoundButton buttonView, boolean isChecked) {
        // Unchecked: the header returns to the spot-diameter text, and the distance field is
        // hidden and reset to "1", the divisor setzoom then uses. Checked: the header asks for the
        // distance between the markers, and the field and unit label are brought up.
        TextView textViewHeaderZoom = rootLayout.findViewById(R.id.textViewHeaderZoom);
        if (!isChecked) {
            textViewHeaderZoom.setText(text);
            editText.setVisibility(View.GONE);
            textViewScaleUnit.setVisibility(View.GONE);
            editText.setText("1");
            hidekeyboard(editText);
        } else {
            textViewHeaderZoom.setText(FileNameUtils.coloredText(
                    getString(R.string.enter_between),
                    getString(R.string.markers),
                    getString(R.string.setzoomscale),
                    ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker2)
            ));
            editText.setVisibility(View.VISIBLE);
            textViewScaleUnit.setVisibility(View.VISIBLE);
            editText.bringToFront();
            textViewScaleUnit.bringToFront();
        }
    }

    /**
     * Handler for a dialog button that needs no action.
     */
    private static void noOpDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * Every save writes the same set of files; only option 1, the save button, ends with the saved
     * dialog (autosave and back pass 3).
     */
    void saveProject(Bitmap previewImg, int option) {

        // .zsc holds a single value, the scaled radius at save time; the continue mode reads it
        // back into zoomScale.
        ArrayList<Integer> zoom_scaleArray = new ArrayList<>();
        zoom_scaleArray.add(getScaledRadius());
        String file_prefix;


        // A new project gets a timestamp prefix.
        file_prefix = TextFormatter.currentTimestamp();


        Log.v("filelog", "URI " + imageUri);

        // When the plan file already exists, its name passed through replaceSuffix becomes the
        // prefix, so repeated saves of one project rewrite the same file set. The PNG is written
        // on its own thread while the list files below are written on this one.
        if (fileExists(imageUri)) {
            Log.v("filelog", "File" + imageUri + "EXIST");
            file_prefix = TextFormatter.replaceSuffix(imageUri, null);

        }

        //Save file as object

        saveImageAsync(previewImg, file_prefix + ".png", option == 1);
        final ArrayList<String> arrayListStringWhiteList = interferingWhiteList;

        // One file per list, named prefix plus suffix. The continue mode in onCreate reads them
        // back by the same suffixes, so a suffix change must be made in both places.
        FileListStore.save(this, data_x, file_prefix + ".x");
        FileListStore.save(this, data_y, file_prefix + ".y");
        FileListStore.save(this, startIndices, file_prefix + ".xy_start");
        FileListStore.save(this, endIndices, file_prefix + ".xy_end");
        FileListStore.save(this, data_radius, file_prefix + ".rad");
        FileListStore.save(this, data_mcs, file_prefix + ".mcs");
        FileListStore.save(this, data_ping, file_prefix + ".ping");

        // The stored counts come from InterferenceFilter.countPerSpot with the white list, not
        // from interferingNet, so the file reflects the white list at save time.
        FileListStore.save(this, InterferenceFilter.countPerSpot(interferingSsid, arrayListStringWhiteList), file_prefix + ".int");
        FileListStore.save(this, interferingSsid, file_prefix + ".int_ssid");
        FileListStore.save(this, arrayListStringWhiteList, file_prefix + ".int_whitelist");


        FileListStore.save(this, bestNet, file_prefix + ".best");
        FileListStore.save(this, data_sig, file_prefix + ".sig");
        FileListStore.save(this, data_freq, file_prefix + ".freq");
        FileListStore.save(this, zoom_scaleArray, file_prefix + ".zsc");


        // A fixed row keyed "entry" is inserted on every save, followed by one row per spot with
        // its index, position and signal.
        HeatmapRecords.insert(heatmapStore, "entry", 0, 33, 33, -67);
        // Relies on data_y and data_sig being at least as long as data_x, which addDataPoint and
        // undo_click maintain.
        for (int i = 0; i < data_x.size(); i++) {
            HeatmapRecords.insert(heatmapStore, file_prefix, i, data_x.get(i), data_y.get(i), data_sig.get(i));
        }
    }

    public boolean fileExists(String filename) {

        try {
            // Looks the name up in the app's private files directory; any exception counts as the
            // file not existing.
            File file = getBaseContext().getFileStreamPath(filename);
            return file.exists();

        } catch (Exception ignored) {
            return false;
        }

    }

    private void saveImageAndThumbnail(String imageFileName, Bitmap compositeMap, boolean showSaved) {
        // A new image gets both the PNG and a thumbnail. For an image that already exists only the
        // thumbnail is rewritten, so a project's PNG is never replaced.
        if (!fileExists(imageFileName) && getApplicationContext() != null) {
            try {
                FileOutputStream fosImage = getApplicationContext().openFileOutput(imageFileName, Context.MODE_PRIVATE);
                // compress reports a failed write (e.g. storage full) by returning false.
                boolean written = compositeMap.compress(Bitmap.CompressFormat.PNG, 80, fosImage);
                fosImage.close();
                Log.v("test", "Saving image DONE: " + imageFileName);

                FileOutputStream fosThumbnail;
                Bitmap mDestinationBitmap;
                String thumbnailFileName = TextFormatter.replaceSuffix(imageFileName, "thb");
                // The thumbnail keeps the aspect ratio within 250 px: 1000×500 gives 250×125,
                // 400×800 gives 125×250, and a plan up to 250 on both sides stays at 250×250.
                int thumbWidth = 250;
                int thumbHeight = 250;

                int originalWidth = compositeMap.getWidth();
                int originalHeight = compositeMap.getHeight();

                if ((originalWidth > 250) || (originalHeight > 250)) {
                    if (originalWidth > originalHeight) {
                        thumbHeight = 250 * originalHeight / originalWidth;
                    } else {
                        thumbWidth = 250 * originalWidth / originalHeight;
                    }
                }
                try {
                    // The thumbnail is first rendered fresh from the heatmap; the scaled composite
                    // is used only if that throws.
                    mDestinationBitmap = buildHeatmapBitmap(0);
                } catch (Exception e) {
                    mDestinationBitmap = Bitmap.createScaledBitmap(compositeMap, thumbWidth, thumbHeight, false);
                }

                fosThumbnail = getApplicationContext().openFileOutput(thumbnailFileName, Context.MODE_PRIVATE);
                // PNG is lossless, so the quality 80 has no effect. written is false if either
                // compress failed, and the throw below sends both cases to the error message.
                written = mDestinationBitmap.compress(Bitmap.CompressFormat.PNG, 80, fosThumbnail) && written;
                fosThumbnail.close();
                if (!written) {
                    throw new IOException("Writing " + imageFileName + " failed");
                }

            } catch (Exception e) {
                // Toasts must be shown from the main thread, hence runOnUiThread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error saving image!", Toast.LENGTH_LONG).show());
                return;
            }
        } else {

            // Same thumbnail sizing and fallback as above; the existing PNG is left untouched.
            Log.v("filelog", "Skipped saving" + imageFileName);
            FileOutputStream fosThumbnail;
            Bitmap mDestinationBitmap;
            try {
                String thumbnailFileName = TextFormatter.replaceSuffix(imageFileName, "thb");
                int thumbWidth = 250;
                int thumbHeight = 250;

                int originalWidth = compositeMap.getWidth();
                int originalHeight = compositeMap.getHeight();

                if ((originalWidth > 250) || (originalHeight > 250)) {
                    if (originalWidth > originalHeight) {
                        thumbHeight = 250 * originalHeight / originalWidth;
                    } else {
                        thumbWidth = 250 * originalWidth / originalHeight;
                    }
                }
                try {
                    mDestinationBitmap = buildHeatmapBitmap(0);
                } catch (Exception e) {
                    mDestinationBitmap = Bitmap.createScaledBitmap(compositeMap, thumbWidth, thumbHeight, false);
                }

                fosThumbnail = getApplicationContext().openFileOutput(thumbnailFileName, Context.MODE_PRIVATE);
                boolean written = mDestinationBitmap.compress(Bitmap.CompressFormat.PNG, 80, fosThumbnail);
                fosThumbnail.close();
                if (!written) {
                    throw new IOException("Writing " + thumbnailFileName + " failed");
                }

            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error saving image!", Toast.LENGTH_LONG).show());
                return;
            }
        }
        // A failed write ends above with an error message instead of the saved dialog.
        if (showSaved) {
            runOnUiThread(() -> showSavedDialog(imageFileName));
        }

    }

    private boolean showTooltipOnLongClick(String message, View v) {
        // Returning false leaves the long click unconsumed.
        showTooltip(v, message, null);
        return false;
    }

    void scheduleWifiScan() {
        // Needs location permission and location turned on, since Android ties scan results to
        // location access; otherwise it returns silently.
        if (!LocationPermissions.hasLocationPermission(this)) {
            return;
        }
        if (!LocationPermissions.isLocationEnabled(this)) {
            return;
        }

        Log.v("scanwifi", "Scan Try " + scanBusy);
        //No double scanning
        //Scan at most once in 30 seconds
        long delta = System.currentTimeMillis() - startTimeStamp;
        // Example: a scan started at 10 000 ms allows the next one at a call after 40 000 ms;
        // calls in between only log.
        if ((delta > 30000L) || (startTimeStamp == 0)) {
            if (!scanBusy) {
                Log.v("scanwifi", "****** RUNNING ******" + scanBusy);

                startTimeStamp = System.currentTimeMillis();
                // scanBusy is cleared in the receiver when results arrive, or in onPause when the
                // receiver is dropped; a scan that never reports back otherwise blocks later scans.
                scanBusy = true;
                startWifiScan();
            }
        } else {
            Log.v("scanwifi", "Scan Not Run - early");
        }
    }

    /**
     * Works only when Wi-Fi is enabled and connected (network id not -1). The connected BSSID,
     * frequency and connection info are captured now, and the receiver compares each result with
     * them.
     */
    public void startWifiScan() {
        if (!LocationPermissions.hasLocationPermission(this)) {
            return;
        }
        Log.v("scan", "Startscan");
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            if (wifiManager.getConnectionInfo().getNetworkId() != -1) {
                final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                final String myBSSID = wifiManager.getConnectionInfo().getBSSID();
                final int myFreq = wifiManager.getConnectionInfo().getFrequency();

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                scanBroadcastReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Each pass rebuilds the interfering list and the better-AP flag from
                        // scratch, so entries from an older scan vanish.
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        if (scanResults != null) {
                            currentInterferingSsids.clear();
                            nobetter = true;
                            for (int i = 0; i < scanResults.size(); i++) {
                                //Check the best network
                                if ((Math.abs(myFreq - scanResults.get(i).frequency)) < 1200) { //check only in same band
                                    // Same band means frequencies less than 1200 MHz apart: 2437
                                    // and 5180 are 2743 apart and are skipped, while 5180 and 5500
                                    // are 320 apart and are compared. getSSID returns the name in
                                    // quotes, so the quotes are trimmed before matching.
                                    if ((scanResults.get(i).SSID).equals(TextFormatter.trimQuotes(connectionInfo.getSSID()))) {
                                        if ((!(scanResults.get(i).BSSID).equals(myBSSID)) && (scanResults.get(i).level > connectionInfo.getRssi())) {
                                            Log.v("allscan", scanResults.get(i).SSID + "/" + scanResults.get(i).BSSID);
                                            nobetter = false;
                                        }
                                    }
                                }
                                //Check interfering networks
                                if (((scanResults.get(i).BSSID).equals(myBSSID))) {
                                    // Our own access point is never counted as interfering.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        Log.v("scan", "MY NETWORK" + scanResults.get(i).SSID + WifiUtils.channelWidthLabel(20));
                                    }
                                } else {
                                    int interfChw;
                                    // ScanResult.channelWidth exists from API 23, the first level
                                    // above LOLLIPOP_MR1; older devices assume 20.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        interfChw = scanResults.get(i).channelWidth;
                                    } else {
                                        interfChw = 20;
                                    }
                                    // Our side is passed with width 20; the test itself, including
                                    // how the level is used, belongs to
                                    // SignalLevels.rangesOverlap.
                                    if (SignalLevels.rangesOverlap(
                                            myFreq,
                                            20,
                                            scanResults.get(i).frequency,
                                            interfChw,
                                            scanResults.get(i).level
                                    )) {
                                        Log.v("scan", "Interfering: " + scanResults.get(i).SSID);
                                        // The white list is matched against these SSIDs.
                                        currentInterferingSsids.add(scanResults.get(i).SSID);
                                        // Called for each interfering network found, so the panel
                                        // refreshes while the loop runs.
                                        updateInterferingView();
                                    }
                                }
                            }
                            Log.v("scan", "Finishscan");
                            Log.v("scanwifi", "**** Stopscan ****");
                            ViewUtils.scanFinished(marker);
                            // Only a non-null result list reaches this point, clears scanBusy and
                            // unregisters the receiver.
                            scanBusy = false;
                            try {
                                unregisterReceiver(scanBroadcastReceiver);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                };

                try {
                    // Registered before startScan so a result broadcast cannot arrive before
                    // anything listens.
                    registerReceiver(scanBroadcastReceiver, intentFilter);
                } catch (Exception ignored) {
                }
                try {
                    wifiManager.startScan();
                } catch (NullPointerException e) {
                }
            }
        }
    }

    void setLongClickTooltip(View v, String message) {
        // A missing view gets no tooltip.
        if (v != null) {
            v.setOnLongClickListener(v1 -> showTooltipOnLongClick(message, v1));
        }
    }

    void updateInterferingView() {
        // The icons are shown once, only while both the first icon and the panel are hidden, and
        // get their click handlers then. The list is refilled on every call. Tinting uses
        // Context.getColor(int), available from API 23, so older devices skip it.
        ImageView imageViewInterf1 = findViewById(R.id.imageViewInterf1);
        ImageView imageViewInterf2 = findViewById(R.id.imageViewInterf2);

        if ((imageViewInterf1.getVisibility() != View.VISIBLE) && (findViewById(R.id.layout_interfering).getVisibility() != View.VISIBLE)) {
            imageViewInterf1.setVisibility(View.VISIBLE);
            imageViewInterf2.setVisibility(View.VISIBLE);
            ViewUtils.blink(imageViewInterf2, appContext);
            imageViewInterf1.setOnClickListener(v -> onInterferingMarkerClick(imageViewInterf1, v));
            imageViewInterf2.setOnClickListener(v -> onInterferingMarkerClick2(imageViewInterf2, v));
        }
        InterferenceListView.fill(this, findViewById(R.id.linearLayoutInterf), currentInterferingSsids, interferingWhiteList);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> countInterf = InterferenceFilter.nonWhitelisted(currentInterferingSsids, interferingWhiteList);
            // When every interfering SSID is white-listed, both icons turn interf_3 and the
            // blinking second icon is hidden.
            if (countInterf.size() == 0) {
                imageViewInterf2.setImageTintList(ColorStateList.valueOf(getColor(R.color.interf_3)));
                imageViewInterf1.setImageTintList(ColorStateList.valueOf(getColor(R.color.interf_3)));
                imageViewInterf2.setVisibility(View.INVISIBLE);
            } else {
                imageViewInterf2.setImageTintList(ColorStateList.valueOf(getColor(R.color.interf_1)));
                imageViewInterf1.setImageTintList(ColorStateList.valueOf(getColor(R.color.interf_2)));
                imageViewInterf2.setVisibility(View.VISIBLE);
            }
        }
    }

    void showTooltip(View tooltipAnchor, String text, Tooltip.Listener onClickListener) {
        // Hidden by clicking it; the listener may be null, as showTooltipOnLongClick passes.
        Tooltip.on(this, tooltipAnchor)
                .autoHide(false, 1000L)
                .clickToHide(true)
                .corner(30)
                .position(Tooltip.Position.TOP)
                .text(text)
                .listener(onClickListener)
                .show();
    }

    public void showTutorial(int level) {
        // Level 0 hides the tutorial. Levels 1 and 2 first hide it through a recursive level-0
        // call, then set the hint and shake the marker or the start button. Other levels do
        // nothing.
        LinearLayout mLinearLayoutTutorial = rootLayout.findViewById(R.id.indoor_tutorial);
        TextView textViewHeaderHelper = rootLayout.findViewById(R.id.textViewHeaderHelper);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        if (level == 0) {
            mLinearLayoutTutorial.setVisibility(View.GONE);
        }

        if (level == 1) {
            showTutorial(0);
            textViewHeaderHelper.setText(FileNameUtils.coloredText(
                    getString(R.string.move),
                    getString(R.string.marker_red),
                    getString(R.string.acc_to_your_location),
                    ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker)
            ));
            mLinearLayoutTutorial.setVisibility(View.VISIBLE);
            marker.startAnimation(shake);
        }
        if (level == 2) {
            showTutorial(0);
            startButton.show();
            textViewHeaderHelper.setText(FileNameUtils.coloredText(
                    getString(R.string.press),
                    getString(R.string.put_mark),
                    getString(R.string.button_to_yourdata),
                    ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker)
            ));
            mLinearLayoutTutorial.setVisibility(View.VISIBLE);
            startButton.startAnimation(shake);
        }
    }

    private Bitmap buildHeatmapBitmap(int heightScale) {
        // The plan is reloaded into the cache when onPause or onStop evicted it. heightScale is 0
        // for the screen and thumbnails and 5 for saved previews; all per-spot lists and joins go
        // to ImageUtils.drawHeatmap.
        Bitmap base = getCachedBitmap("core");
        if (base == null) {
            loadFloorImage(imageUri, null);
        }

        return ImageUtils.drawHeatmap(this, heightScale, imageUri, getScaledRadius(), data_x, data_y, data_radius, data_sig, data_mcs, data_ping, interferingNet, bestNet, data_freq, startIndices, endIndices, getCachedBitmap("core"));
    }

    private void addDataPoint(int X, int Y) {
        // Does nothing when Wi-Fi is off. Each accepted spot appends exactly one entry to every
        // per-spot list, keeping them aligned by index.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (wifiManager.isWifiEnabled()) {

                data_x = FileListStore.ensureList(data_x);
                data_y = FileListStore.ensureList(data_y);
                data_radius = FileListStore.ensureList(data_radius);
                data_sig = FileListStore.ensureList(data_sig);
                data_mcs = FileListStore.ensureList(data_mcs);
                data_ping = FileListStore.ensureList(data_ping);
                interferingNet = FileListStore.ensureList(interferingNet);
                bestNet = FileListStore.ensureList(bestNet);
                data_freq = FileListStore.ensureList(data_freq);
                if (data_x == null) {
                    data_ssid = new ArrayList<>();
                }
                endIndices = FileListStore.ensureList(endIndices);
                startIndices = FileListStore.ensureList(startIndices);

                // The spot limit is checked on data_x, the list all the others follow.
                if (data_x.size() < maxSpots) {
                    data_x.add(X);
                    data_y.add(Y);
                    data_sig.add(wifiManager.getConnectionInfo().getRssi());
                    data_ssid.add(wifiManager.getConnectionInfo().getSSID());
                    data_mcs.add(wifiManager.getConnectionInfo().getLinkSpeed());
                    data_ping.add(lastPing);
                    // The raw count is stored; the white list is applied only when saving.
                    interferingNet.add(currentInterferingSsids.size());
                    // A copy, because the next scan clears currentInterferingSsids.
                    interferingSsid.add(new ArrayList<String>(currentInterferingSsids));
                    int bestNetTmp;
                    // nobetter is set afresh by each scan result, so a spot records 1 only while
                    // the latest scan saw a stronger same-SSID access point.
                    if (!nobetter) {
                        bestNetTmp = 1;
                    } else {
                        bestNetTmp = 0;
                    }

                    if (bestNet != null) {
                        bestNet.add(bestNetTmp);
                    } else {
                        bestNet = new ArrayList<>();
                        bestNet.add(bestNetTmp);
                        try {
                            AnalyticsUtils.reportError();
                        } catch (Exception ignored) {
                        }

                    }


                    // Each spot keeps its own radius, so later scale or radius changes do not
                    // redraw old spots.
                    data_radius.add(getScaledRadius());
                    data_freq.add(wifiManager.getConnectionInfo().getFrequency());

                    Log.v("test", "Added data: X:" + X + ",Y:" + Y + " Sig:" + wifiManager.getConnectionInfo().getRssi() + "###" + data_x.size());


                    // Autofill joins the new spot to nearby ones. findNearbySpots returns five
                    // indices, with -1 for none, and each hit adds a join from the new spot.
                    // Example: the seventh spot (index 6) with [2, -1, 4, -1, -1] adds joins 6→2
                    // and 6→4.
                    if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("autofill", true)) {
                        int pref_rssi_min = SignalLevels.readMinSignal(this);
                        int pref_rssi_max = SignalLevels.readMaxSignal(this);

                        if (data_x.size() > 0) {
                            int[] nearbySpotIndices = WifiUtils.findNearbySpots(X, Y, wifiManager.getConnectionInfo().getRssi(), data_x, data_y, data_sig, getScaledRadius(), pref_rssi_min, pref_rssi_max);
                            if (nearbySpotIndices[0] != -1) {
                                Log.v("test", "Nearby spots detected#0 :" + nearbySpotIndices[0]);
                                startIndices.add(data_x.size() - 1);
                                endIndices.add(nearbySpotIndices[0]);
                            }

                            if (nearbySpotIndices[1] != -1) {
                                Log.v("test", "Nearby spots detected#1 :" + nearbySpotIndices[1]);
                                startIndices.add(data_x.size() - 1);
                                endIndices.add(nearbySpotIndices[1]);
                            }
                            if (nearbySpotIndices[2] != -1) {
                                Log.v("test", "Nearby spots detected#2 :" + nearbySpotIndices[2]);
                                startIndices.add(data_x.size() - 1);
                                endIndices.add(nearbySpotIndices[2]);
                            }
                            if (nearbySpotIndices[3] != -1) {
                                Log.v("test", "Nearby spots detected#3 :" + nearbySpotIndices[3]);
                                startIndices.add(data_x.size() - 1);
                                endIndices.add(nearbySpotIndices[3]);
                            }
                            if (nearbySpotIndices[4] != -1) {
                                Log.v("test", "Nearby spots detected#4 :" + nearbySpotIndices[4]);
                                startIndices.add(data_x.size() - 1);
                                endIndices.add(nearbySpotIndices[4]);
                            }

                        }
                    }
                } else {
                    // Reached when maxSpots is hit.
                    Toast.makeText(this, "Please upgrade to pro version", Toast.LENGTH_LONG).show();
                }
            } else {
                Log.v("test", "WIFI IS OFF/Not Connected");
            }
        }

    }


    public void removeJoinsFor(int spotIndex) {
        // Join slots are set to -1 instead of removed, keeping startIndices and endIndices paired.
        // The Integer is unboxed for ==, so values compare by number. Only joins starting at the
        // spot are cleared, which covers every join a new spot created in addDataPoint.
        for (int i = 0; i < startIndices.size(); i++) {
            Log.v("test", "Compare" + String.valueOf(startIndices.get(i)) + " vs " + spotIndex);
            if (startIndices.get(i) == spotIndex) {
                Log.v("test", "Detected join - Start, Removing" + i);
                startIndices.set(i, -1);
                endIndices.set(i, -1);
            }
        }
    }

    /**
     * Builds the screen, reuses or creates the bitmap cache, restores any Bundle state, then loads
     * the plan according to the "mode" extra and draws the first heatmap. Restored state comes
     * first so the mode branches can tell a fresh start from a rotation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_indoor);
        heatmapStore = new HeatmapDatabase(getApplicationContext());
        appContext = getApplicationContext();


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext);

        // The cache budget is an eighth of the max heap, in kilobytes to match sizeOf: a 256 MB
        // heap gives 262 144 KB and a 32 768 KB cache.
        int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int memCacheSize = memClass / 8;
        // Keep the bitmap cache across configuration changes
        RetainFragment retainFragment = RetainFragment.findOrCreate(getSupportFragmentManager());
        bitmapCache = retainFragment.cache;
        if (bitmapCache == null) {
            bitmapCache = new LruCache<String, Bitmap>(memCacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
            // Stored back in the fragment so the next instance after rotation finds it.
            retainFragment.cache = bitmapCache;
        }

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        // ImageLoader is initialised with default settings each time the activity is created.
        ImageLoader.getInstance().init(config);

        Intent i = this.getIntent();
        String mode = i.getStringExtra("mode");

        //Load views
        rootLayout = findViewById(R.id.activity_indoor);
        // Views are looked up once here, and later methods use these fields.
        marker = rootLayout.findViewById(R.id.imagemarker);
        zoomMarker = rootLayout.findViewById(R.id.imagemarkerzoom);
        rssiTextView = rootLayout.findViewById(R.id.text_indoor_rssi);
        textViewScaleUnit = rootLayout.findViewById(R.id.textView12);
        startButton = rootLayout.findViewById(R.id.button_start);

        views_imageViewImage = findViewById(R.id.img);


        editText = rootLayout.findViewById(R.id.editScale);

        pingHandler = new Handler();
        autosaveHandler = new Handler();

        // onStart and onResume restart this loop; startPingLoop drops a pending run first, so the
        // calls do not stack.
        startPingLoop();

        // The autojoin button's icon starts out matching the saved autofill setting, the same look
        // autofill_click gives it when turning autofill off.
        if (!PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("autofill", true)) {
            FloatingActionButton fabFloatingActionButton = findViewById(R.id.indoorFabAutojoin);
            fabFloatingActionButton.setRotation(0);
            fabFloatingActionButton.setImageResource(R.drawable.three_dots);
        }

        Log.v("test", "MODE:" + mode);


        marker.setOnTouchListener(this);
        zoomMarker.setOnTouchListener(this);
        marker.bringToFront();
        startButton.bringToFront();
        zoomMarker.bringToFront();
        editText.bringToFront();

        marker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker2));
        zoomMarker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker2));

        // paletteEnabled and mScale are read before the state restore and the plan load.
        paletteEnabled = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("palette", true);
        mScale = Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("measure_radius", "1"));

        //Restore data after screen rotation
        if (savedInstanceState != null) {
            // Keys here must match onSaveInstanceState; data_sig is stored as "data_signal".
            imageUri = savedInstanceState.getString("URI_Image");
            data_x = savedInstanceState.getIntegerArrayList("data_x");
            data_y = savedInstanceState.getIntegerArrayList("data_y");
            data_sig = savedInstanceState.getIntegerArrayList("data_signal");
            data_radius = savedInstanceState.getIntegerArrayList("data_radius");
            data_freq = savedInstanceState.getIntegerArrayList("data_freq");
            data_ssid = savedInstanceState.getStringArrayList("data_ssid");

            data_mcs = savedInstanceState.getIntegerArrayList("data_mcs");
            data_ping = savedInstanceState.getIntegerArrayList("data_ping");
            interferingNet = savedInstanceState.getIntegerArrayList("data_interfering");
            // Unchecked cast from Serializable; the value was written as an ArrayList of
            // ArrayLists.
            interferingSsid = (ArrayList<ArrayList<String>>) savedInstanceState.getSerializable("interfering_Arraynetworks_ssid");
            interferingWhiteList = savedInstanceState.getStringArrayList("interferingWhiteList");
            bestNet = savedInstanceState.getIntegerArrayList("data_best");
            startIndices = savedInstanceState.getIntegerArrayList("xy_start_index");
            endIndices = savedInstanceState.getIntegerArrayList("xy_end_index");
            markerNeverMoved = savedInstanceState.getBoolean("marker_never_moved");
            putMarkNeverPressed = savedInstanceState.getBoolean("putmark_never_pressed");
            zoomScale = savedInstanceState.getInt("zoom_scale");
            // A non-zero scale means it was set before rotation, so measuring mode returns.
            if (zoomScale != 0) {
                setZoomMode(true);
            }
            Log.v("test", "::::::" + imageUri);

            // Bundle getters return null for absent keys, so every list passes through ensureList
            // before use.
            data_x = FileListStore.ensureList(data_x);
            data_y = FileListStore.ensureList(data_y);
            data_sig = FileListStore.ensureList(data_sig);
            data_radius = FileListStore.ensureList(data_radius);
            data_freq = FileListStore.ensureList(data_freq);
            data_mcs = FileListStore.ensureList(data_mcs);
            data_ping = FileListStore.ensureList(data_ping);
            interferingNet = FileListStore.ensureList(interferingNet);
            bestNet = FileListStore.ensureList(bestNet);
            startIndices = FileListStore.ensureList(startIndices);
            endIndices = FileListStore.ensureList(endIndices);
        }
        // With no mode extra, the activity falls back to the demo.
        if (mode == null) {
            mode = "demo_click";
        }
        switch (mode) {
            case "demo_click":
                // Demo: the bundled plan, with measuring mode straight away and zoomScale 150.
                // setZoomMode does not read zoomScale, so setting it afterwards changes nothing.
                loadFloorImage(null, null);
                setZoomMode(true);
                zoomScale = 150;
                Log.v("test", "DEMO MODE");
                break;
            case "created_plan":
                // A null imageUri means a fresh start: the plan name comes from the intent and
                // scale mode opens. After rotation imageUri is restored and measuring resumes.
                if (imageUri == null) {
                    imageUri = getIntent().getStringExtra("uri_string");
                    Log.v("test", "CREATED PLAN URI is: " + getIntent().getStringExtra("uri_string"));
                    loadFloorImage(getIntent().getStringExtra("uri_string"), null);
                    setZoomMode(false);
                } else {
                    loadFloorImage(imageUri, null);
                    setZoomMode(true);
                    marker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker));
                }
                break;
            case "continue_heatmap":
                imageUri = getIntent().getStringExtra("uri_string");
                loadFloorImage(imageUri, null);
                setZoomMode(true);
                marker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker));

                // Project files are read only when no spots were restored, so a rotation keeps the
                // in-memory data instead of reloading the last save.
                if (data_x.size() == 0) {
                    ArrayList<Integer> dataForZoomScale = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "zsc"));
                    data_sig = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "sig"));
                    data_mcs = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "mcs"));
                    data_ping = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "ping"));

                    data_freq = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "freq"));
                    interferingNet = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "int"));
                    interferingWhiteList = FileListStore.loadStrings(this, TextFormatter.replaceSuffix(imageUri, "int_whitelist"));
                    // Each spot gets one placeholder entry per counted network, e.g. count 3 gives
                    // three "3interf" entries, so the recount on save keeps 3; this keeps
                    // interferingSsid aligned with the other lists.
                    for (int interferingCount : interferingNet
                    ) {
                        interferingSsid.add(new ArrayList<String>());
                        for (int n = 0; n < interferingCount; n++) {
                            interferingSsid.get(interferingSsid.size() - 1).add(interferingCount + "interf");
                        }
                    }
                    bestNet = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "best"));
                    data_sig = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "sig"));
                    data_radius = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "rad"));
                    data_x = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "x"));
                    data_y = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "y"));
                    startIndices = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "xy_start"));
                    endIndices = FileListStore.loadIntegerList(this, TextFormatter.replaceSuffix(imageUri, "xy_end"));

                    // A missing or empty .zsc falls back to 150.
                    if (dataForZoomScale != null && dataForZoomScale.size() != 0) {
                        zoomScale = dataForZoomScale.get(0);
                    } else {
                        zoomScale = 150;
                    }


                    data_x = FileListStore.ensureList(data_x);
                    data_y = FileListStore.ensureList(data_y);
                    data_sig = FileListStore.ensureList(data_sig);
                    data_radius = FileListStore.ensureList(data_radius);
                    data_freq = FileListStore.ensureList(data_freq);
                    data_mcs = FileListStore.ensureList(data_mcs);
                    data_ping = FileListStore.ensureList(data_ping);
                    interferingNet = FileListStore.ensureList(interferingNet);
                    bestNet = FileListStore.ensureList(bestNet);
                    startIndices = FileListStore.ensureList(startIndices);
                    endIndices = FileListStore.ensureList(endIndices);
                }
                break;
            default:
                // Other modes: a restored imageUri means rotation, so the plan reloads. Otherwise
                // the picker opens and scale mode starts, and the picked image arrives in
                // pickImageLauncher.
                if (imageUri != null) {
                    Log.v("ActivityIndoor", "Screen rotated. loading uri: " + imageUri);
                    loadFloorImage(imageUri, null);
                    setZoomMode(true);
                    marker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker));
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    try {
                        launchImagePicker();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Cannot start image picker!", Toast.LENGTH_LONG).show();
                    }

                    setZoomMode(false);
                }
                break;
        }

        setLongClickTooltip(findViewById(R.id.indoorFabAutojoin), "autojoin");
        setLongClickTooltip(findViewById(R.id.indoorFabRadius), "Radius");
        setLongClickTooltip(findViewById(R.id.indoorFabUndo), "Undo");
        setLongClickTooltip(findViewById(R.id.indoorFabSave), "Save");

        // First draw; buildHeatmapBitmap loads the plan if the cache lacks it.
        views_imageViewImage.setImageBitmap(buildHeatmapBitmap(0));

        // The start position needs measured views, so it is computed after the first layout pass,
        // and the listener then removes itself so it runs once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                computeStartPosition();
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        startAutosaveIfEnabled();
    }

    public void launchImagePicker() {

        // Results come back through pickImageLauncher; a missing picker throws
        // ActivityNotFoundException, which onCreate catches.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("*/*");
        Log.v("imagpicker", "going to OG");
        pickImageLauncher.launch(intent);
    }

    Runnable pingRunnable = new Runnable() {
        // Runs on the main thread every pingDelay milliseconds.
        public void run() {
            try {
                pingGateway();
            } finally {
                // Reschedule even if the update method throws an exception
                pingHandler.postDelayed(pingRunnable, pingDelay);
            }
        }
    };

    public void pingGateway() {

        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String gatewayAddress = null;
        String dnsAddress = "0.0.0.0";

        if (manager != null) {
            gatewayAddress = TextFormatter.formatIpAddress(manager.getDhcpInfo().gateway);
            dnsAddress = TextFormatter.formatIpAddress(manager.getDhcpInfo().dns1);
        }
        if (!pingDisabled) {
            // A new PingTask each time, since an AsyncTask instance can execute only once.
            AsyncTask<String, Integer, Double> pingTasker = new PingTask();
            String ipToPing;
            if (gateway_retry_count < 4) {
                ipToPing = useGateway ? gatewayAddress : dnsAddress;
            } else {

                gateway_retry_count = 0;
                useGateway = !useGateway;
                ipToPing = dnsAddress;
            }

            if (ipToPing != null && !ipToPing.equals("0.0.0.0")) {
                pingTasker.execute(ipToPing);
            }
        }
    }


    Runnable autosaveRunnable = new Runnable() {
        // Saves with option 3, so no dialog appears, using a preview drawn with height scale 5, as
        // back does.
        public void run() {
            try {
                saveProject(buildHeatmapBitmap(5), 3);
                Toast.makeText(getApplicationContext(), "Auto save", Toast.LENGTH_SHORT).show();
            } finally {
                // Reschedule even if saving throws an exception
                autosaveHandler.postDelayed(autosaveRunnable, autosave_time);
            }
        }
    };

    void startAutosaveIfEnabled() {
        if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("autosave", false)) {
            // Saves right away, then every minute; a save still pending is dropped first, so
            // onCreate and onResume together start one loop.
            stopAutosave();
            autosaveHandler.post(autosaveRunnable);
        }
    }

    void startPingLoop() {
        // Runs one ping right away and schedules the rest; called from onCreate, onStart and onResume,
        // so a ping still pending is dropped first to keep one loop.
        stopPingLoop();
        pingHandler.post(pingRunnable);
    }

    /**
     * autosaveHandler is created in onCreate; the null check covers calls made before it exists.
     */
    void stopAutosave() {
        if (autosaveHandler != null) {
            autosaveHandler.removeCallbacks(autosaveRunnable);
        }
    }

    void stopPingLoop() {
        pingHandler.removeCallbacks(pingRunnable);
    }

    /**
     * Shows the current signal and colours the text, marker and start button by
     * SignalLevels.colorForSignal within the preference limits, then asks for a scan. This runs
     * every 3 seconds, but scheduleWifiScan limits scans to one per 30 seconds.
     */
    public void updateRssiDisplay() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            int rssi = wifiManager.getConnectionInfo().getRssi();
            rssiTextView.setText(String.valueOf(rssi));
            TextView textViewRssiExt = rootLayout.findViewById(R.id.text_indoor_rssi_ext);
            int rssiColor = SignalLevels.colorForSignal(rssi, SignalLevels.readMinSignal(this), SignalLevels.readMaxSignal(this));
            rssiTextView.setTextColor(rssiColor);
            textViewRssiExt.setTextColor(rssiColor);
            FabColorAnimator.animateTint(startButton, marker, rssiColor);
            scheduleWifiScan();
        }
    }

    /**
     * Unregister sits in a try because the receiver may be null or already unregistered by its own
     * onReceive.
     */
    @Override
    public void onDestroy() {
        stopPingLoop();
        stopAutosave();
        try {
            unregisterReceiver(scanBroadcastReceiver);
        } catch (Exception e) {
        }
        evictBitmap("core");
        super.onDestroy();
    }

    /**
     * Back always saves (option 3, no dialog), logs the spot count as "score" and closes without
     * waiting for the PNG thread.
     */
    @Override
    public void onBackPressed() {
        saveProject(buildHeatmapBitmap(5), 3);
        Bundle params = new Bundle();
        params.putString("score", data_x.size() + "");


        mFirebaseAnalytics.logEvent("post_score", params);

        finish();
    }

    /**
     * Drags a marker by setting its margins from raw screen coordinates. Example: a down at (500,
     * 800) with margins (450, 700) gives dX 50 and dY 100, and a move to (520, 850) sets margins
     * (470, 750). While the zoom line view is visible the marker centres are updated too. Returns
     * true to keep receiving the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        ConstraintLayout.LayoutParams lParams;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                dX = X - lParams.leftMargin;
                dY = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                // The first release of a marker moves the tutorial to step 2.
                if (markerNeverMoved) {
                    markerNeverMoved = !markerNeverMoved;
                    showTutorial(2);
                }

                break;
            case MotionEvent.ACTION_MOVE:

                ViewGroup.MarginLayoutParams mlp = (ConstraintLayout.LayoutParams) view.getLayoutParams();

                mlp.leftMargin = X - dX;
                mlp.topMargin = Y - dY;
                mlp.rightMargin = (int) getResources().getDimension(R.dimen.layoutparams);
                mlp.bottomMargin = (int) getResources().getDimension(R.dimen.layoutparams);

                DrawViewZooms dLine = rootLayout.findViewById(R.id.view_draw_zooms);
                if (dLine.getVisibility() == View.VISIBLE) {
                    set_coordinates_of_markers_for_zoom(view);
                }
                view.setLayoutParams(mlp);

                break;
        }
        rootLayout.invalidate();
        return true;
    }

    public void set_coordinates_of_markers_for_zoom(View view) {
        // Store marker centre coordinates for the zoom line
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        DrawViewZooms dLine = rootLayout.findViewById(R.id.view_draw_zooms);
        if (view == marker) {
            // Both markers' centres use marker's measured width on both axes, whichever view is
            // passed.
            marker1CenterX = layoutParams.leftMargin + marker.getMeasuredWidth() / 2;
            marker1CenterY = layoutParams.topMargin + marker.getMeasuredWidth() / 2;
        } else {

            marker2CenterX = layoutParams.leftMargin + marker.getMeasuredWidth() / 2;
            marker2CenterY = layoutParams.topMargin + marker.getMeasuredWidth() / 2;
        }
        dLine.invalidate();

    }

    /**
     * Layout click target; forwards to onPutMarkPressed without a view.
     */
    public void putMark_(View v) {

        onPutMarkPressed(null);
    }

    /**
     * Returns true only when a spot was added and the heatmap redrawn. The measure timeout starts
     * before any other check, so even a press that adds nothing blocks the next one until it
     * expires.
     */
    public boolean onPutMarkPressed(View v) {
        if (measureBusy) {
            Toast.makeText(this, R.string.toofast, Toast.LENGTH_SHORT).show();
            return false;
        }
        startMeasureTimeout();
        if (putMarkNeverPressed) {
            putMarkNeverPressed = !putMarkNeverPressed;
            showTutorial(0);
        }
        // When exactly one spot is recorded, the permission dialog is offered before adding the
        // next one, if the permission is still missing.
        if (data_x != null && data_x.size() == 1) {
            requestWifiPermissionIfMissing();
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (wifiManager.isWifiEnabled()) {
                try {
                    int[] point = getPointCoordinates(marker);
                    // -1 means the marker is outside the image; getPointCoordinates has already
                    // told the user.
                    if (point[0] == -1) {
                        return false;
                    }
                    addDataPoint(point[0], point[1]);
                    views_imageViewImage.setImageBitmap(buildHeatmapBitmap(0));
                    return true;
                } catch (IllegalStateException e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            Toast.makeText(this, "Not connected to Wi-Fi", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Maps a radius chooser row to its preference string; unknown rows give "1".
     * getRadiusIndexFromPrefs is the inverse.
     */
    public String radiusIndexToString(int index) {
        String result = "1";
        switch (index) {
            case 0:
                result = "0.5";
                break;
            case 1:
                result = "1";
                break;
            case 2:
                result = "2";
                break;
            case 3:
                result = "3";
                break;
        }
        return result;
    }

    public void cacheBitmap(String key, Bitmap bitmap) {
        // A null bitmap is reported and not cached.
        if (bitmap == null) {
            try {
                AnalyticsUtils.reportError();
            } catch (Exception ignored) {
            }
            return;
        }
        // An existing entry is kept, so the first bitmap stored under a key stays until it is
        // evicted.
        if (getCachedBitmap(key) == null) {
            Log.v("ActivityIndoor", "Adding bitmap to memory cache");
            bitmapCache.put(key, bitmap);
        }
    }

    public void requestWifiPermissionIfMissing() {
        // Nothing is asked when location permission is already granted.
        if (LocationPermissions.hasLocationPermission(this)) {
            return;
        }
        DialogHelper.showLocationPermissionDialog(this, (dialog, which) -> requestWifiPermission(Activity_indoor.this, dialog, which));
    }

    public void startMeasureTimeout() {
        // Example: "1000" blocks further marks for one second, and a second press inside that
        // second shows the toofast message.
        int measurementTimeout = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("measure_timeout", "1000"));
        measureBusy = true;
        timeoutHandler.postDelayed(() -> onMeasureTimeout(), measurementTimeout);
    }

    public void evictBitmap(String key) {
        // Removes the cache entry only, leaving the bitmap itself alone.
        if (getCachedBitmap(key) != null) {
            bitmapCache.remove(key);
        }
    }

    public Bitmap getCachedBitmap(String key) {
        // Returns null when the key is absent or was evicted.
        return (bitmapCache.get(key));
    }

    public void autofill_click(View autofillButton) {
        // Flips the autofill preference and its button look. Only spots added afterwards are
        // affected; joins already made stay.
        SharedPreferences.Editor settingsEdit = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("autofill", true)) {
            autofillButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorFabBg)));
            settingsEdit.putBoolean("autofill", false);
            Toast.makeText(this, R.string.autofill_off, Toast.LENGTH_SHORT).show();
            ((FloatingActionButton) autofillButton).setImageResource(R.drawable.three_dots);
            autofillButton.setRotation(0);
        } else {
            settingsEdit.putBoolean("autofill", true);
            Toast.makeText(this, R.string.autofill_on, Toast.LENGTH_SHORT).show();
            ((FloatingActionButton) autofillButton).setImageResource(R.drawable.ic_connection);
            autofillButton.setRotation(45);
            autofillButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorFabActive)));
        }
        settingsEdit.apply();
    }

    public void undo_click(View v) {
        // Joins of the last spot are cleared before the lists shrink, while its index is still
        // data_x.size() - 1. With no spots the index is -1, which only matches joins already
        // cleared. Each list drops its last entry only if it is non-empty.
        removeJoinsFor(data_x.size() - 1);
        if (data_x.size()!=0){
        data_x.remove(data_x.size() - 1);
        }
        if (data_y.size()!=0){
        data_y.remove(data_y.size() - 1);
        }
        if (data_mcs.size()!=0){
        data_mcs.remove(data_mcs.size() - 1);
        }
        if (data_ping.size()!=0){
        data_ping.remove(data_ping.size() - 1);
        }
        if (interferingNet.size()!=0){
        interferingNet.remove(interferingNet.size() - 1);
        }
        if (interferingSsid.size()!=0){
        interferingSsid.remove(interferingSsid.size() - 1);
        }
        if (bestNet.size()!=0){
        bestNet.remove(bestNet.size() - 1);
        }
        if (data_sig.size()!=0){
        data_sig.remove(data_sig.size() - 1);
        }
        if (data_freq.size()!=0){
        data_freq.remove(data_freq.size() - 1);
        }
        if (data_radius.size()!=0){
        data_radius.remove(data_radius.size() - 1);
        }
        // Redraw so the removed spot disappears.
        views_imageViewImage.setImageBitmap(buildHeatmapBitmap(0));
    }

    public void clickInterf(View view) {
        // Opens the interference panel and hides both icons.
        View view_alert_interferencion = findViewById(R.id.layout_interfering);
        if (view_alert_interferencion.getVisibility() != View.VISIBLE) {
            view_alert_interferencion.setVisibility(View.VISIBLE);
            view.setVisibility(View.INVISIBLE);
            findViewById(R.id.imageViewInterf2).setVisibility(View.INVISIBLE);
            findViewById(R.id.imageViewInterf1).setVisibility(View.INVISIBLE);
        }

    }

    public void click_close_interfering(View view) {
        // Closes the panel and shows both icons, then updateInterferingView re-tints them and may
        // hide the second one again.
        View view_alert_interferencion = findViewById(R.id.layout_interfering);
        if (view_alert_interferencion.getVisibility() == View.VISIBLE) {
            view_alert_interferencion.setVisibility(View.INVISIBLE);

            findViewById(R.id.imageViewInterf1).setVisibility(View.VISIBLE);
            findViewById(R.id.imageViewInterf2).setVisibility(View.VISIBLE);
            updateInterferingView();
        }

    }

    public int[] getPointCoordinates(View markerView) {
        int[] result;
        // computePoint gets the marker view, the plan view, the start offsets and the image size;
        // a first element of -1 marks a point outside the image.
        result = HeatmapRenderer.computePoint(markerView, views_imageViewImage, startX, startY, viewImageWidth, viewImageHeight);

        try {
            if (result[0] == -1) {
                Toast toast = Toast.makeText(this, "Out of Image", Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
        }
        return result;
    }

    int getRadiusIndexFromPrefs() {
        // Exact float comparison works because 0.5, 1, 2 and 3 are exactly representable. Any
        // other stored value gives -1, which goes to the chooser as the preselected row.
        int result = -1;
        float radiusSize = Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("measure_radius", "1"));
        Log.v("test", "value TEST" + radiusSize);
        if (radiusSize == 0.5) {
            result = 0;
        }
        if (radiusSize == 1f) {
            result = 1;
        }
        if (radiusSize == 2f) {
            result = 2;
        }
        if (radiusSize == 3f) {
            result = 3;
        }
        return result;
    }

    /**
     * Restarts the ping loop and starts the three-second signal refresh; the refresh runnable
     * stores itself in rssiRunnable so onPause can remove it and onResume can post it again.
     * Marker centres are recorded for the zoom line.
     */
    @Override
    protected void onStart() {
        Log.v("test", "onStart");
        super.onStart();
        startPingLoop();

        // Refresh the RSSI display periodically
        rssiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateRssiDisplay();
                rssiRunnable = this;
                rssiHandler.postDelayed(rssiRunnable, rssiRefreshDelay);
            }
        }, rssiRefreshDelay);

        set_coordinates_of_markers_for_zoom(marker);
        set_coordinates_of_markers_for_zoom(zoomMarker);
    }

    @Override
    public void onStop() {
        stopPingLoop();
        stopAutosave();
        try {
            unregisterReceiver(scanBroadcastReceiver);
        } catch (Exception e) {
        }
        evictBitmap("core");
        super.onStop();
    }

    @Override
    protected void onPause() {
        Log.v("test", "onPause");
        rssiHandler.removeCallbacks(rssiRunnable);
        stopPingLoop();
        stopAutosave();
        try {
            unregisterReceiver(scanBroadcastReceiver);
        } catch (Exception e) {
        }
        // The dropped scan never reports back, so the next one may start after resume.
        scanBusy = false;
        evictBitmap("core");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("test", "onResume");
        rssiHandler.postDelayed(rssiRunnable, rssiRefreshDelay);
        startPingLoop();
        startAutosaveIfEnabled();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("URI_Image", imageUri);
        savedInstanceState.putIntegerArrayList("data_x", data_x);
        savedInstanceState.putIntegerArrayList("data_y", data_y);
        savedInstanceState.putIntegerArrayList("data_signal", data_sig);
        savedInstanceState.putIntegerArrayList("data_mcs", data_mcs);
        savedInstanceState.putIntegerArrayList("data_ping", data_ping);
        savedInstanceState.putIntegerArrayList("data_interfering", interferingNet);
        savedInstanceState.putSerializable("interfering_Arraynetworks_ssid", interferingSsid);
        Log.v("savestate", interferingWhiteList.size() + "- save");
        savedInstanceState.putStringArrayList("interferingWhiteList", interferingWhiteList);
        savedInstanceState.putIntegerArrayList("data_best", bestNet);
        savedInstanceState.putIntegerArrayList("data_freq", data_freq);
        savedInstanceState.putStringArrayList("data_ssid", data_ssid);
        savedInstanceState.putIntegerArrayList("data_radius", data_radius);
        savedInstanceState.putIntegerArrayList("xy_start_index", startIndices);
        savedInstanceState.putIntegerArrayList("xy_end_index", endIndices);
        savedInstanceState.putInt("zoom_scale", zoomScale);
        savedInstanceState.putBoolean("marker_never_moved", markerNeverMoved);
        savedInstanceState.putBoolean("putmark_never_pressed", putMarkNeverPressed);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * true is measuring mode: the marker becomes the location pin, the scale tools hide, the
     * signal and interference views show, and tutorial step 1 appears when there are no spots.
     * false is scale mode: both markers spin, the zoom line and distance controls show, and the
     * start button and signal readout hide.
     */
    public void setZoomMode(Boolean onOff) {
        DrawViewZooms drawViewZooms = rootLayout.findViewById(R.id.view_draw_zooms);
        TextView textViewHeaderZoom = rootLayout.findViewById(R.id.textViewHeaderZoom);
        LinearLayout linearLayout = rootLayout.findViewById(R.id.indoor_zoom);
        FloatingActionButton button_zoom = rootLayout.findViewById(R.id.button_zoom);
        View view_alert_interferencion = rootLayout.findViewById(R.id.Layout_dBm);

        if (onOff) {
            drawViewZooms.setVisibility(View.GONE);
            button_zoom.hide();
            zoomMarker.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            textViewScaleUnit.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            marker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker));
            rssiTextView.setVisibility(View.VISIBLE);
            view_alert_interferencion.setVisibility(View.VISIBLE);

            marker.setImageResource(R.drawable.ic_location);
            if (data_x.size() == 0) {
                markerNeverMoved = true;
                showTutorial(1);
            } else {
                showTutorial(0);
            }

        } else {

            // ***   Resize :

            DialogHelper.showInfo(this, getString(R.string.set_the_scale));

            //Set bring to front
            marker.bringToFront();
            startButton.bringToFront();
            zoomMarker.bringToFront();
            editText.bringToFront();

            marker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker2));
            zoomMarker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker2));

            SpannableString measure_radius_title = FileNameUtils.coloredText(
                    getString(R.string.set),
                    getString(R.string.diameter_of_spot),
                    getString(R.string.moving_markers),
                    ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker2)
            );

            Switch mSwitch = findViewById(R.id.switch1);
            // The listener is set each time scale mode opens, so the header text follows the
            // switch.
            mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onZoomSwitchChanged(measure_radius_title, buttonView, isChecked));
            drawViewZooms.setVisibility(View.VISIBLE);
            // The unit label switches to feet when the "measure_units" preference is set.
            if (PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("measure_units", false)) {
                textViewScaleUnit.setText(R.string.feet);
            }
            setRotatingAnimation(zoomMarker, true);
            setRotatingAnimation(marker, true);

            startButton.hide();
            linearLayout.setVisibility(View.VISIBLE);
            textViewHeaderZoom.setText(measure_radius_title);
            rssiTextView.setVisibility(View.GONE);
            zoomMarker.setVisibility(View.VISIBLE);
            marker.setVisibility(View.VISIBLE);
            marker.bringToFront();
            zoomMarker.bringToFront();

            button_zoom.show();
            button_zoom.bringToFront();

            view_alert_interferencion.setVisibility(View.GONE);

            marker.setImageResource(R.drawable.tilt_shift);

            if (data_x.size() == 0) {
                markerNeverMoved = false;//false to show the tutorial for mark!
                showTutorial(0);
            } else {
                showTutorial(0);
            }
        }
    }

    public void setRotatingAnimation(View imgViewMarker, boolean on) {
        // Spins 0 to 350 degrees around the view centre every 1.4 s, forever; turning it off
        // clears the view's animation.
        RotateAnimation rotateImg = new RotateAnimation(0.0f, 350.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateImg.setInterpolator(new LinearInterpolator()); // For smooth animation
        rotateImg.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        rotateImg.setDuration(1400);

        if (on) {
            imgViewMarker.startAnimation(rotateImg);
        } else {
            imgViewMarker.setAnimation(null);
        }

    }

    public void hidekeyboard(View v) {

        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    public void setzoom(View ok_button) {


        // Distance between the two markers in the coordinates getPointCoordinates returns.
        double deltaX = getPointCoordinates(marker)[0] - getPointCoordinates(zoomMarker)[0];
        double deltaY = getPointCoordinates(marker)[1] - getPointCoordinates(zoomMarker)[1];
        double deltaXSquared = (deltaX * deltaX);
        double deltaYSquared = (deltaY * deltaY);
        // Markers on the same point give no scale.
        if ((deltaXSquared == 0) && (deltaYSquared == 0)) {
            Toast toast = Toast.makeText(this, R.string.movemarkerstoimage, Toast.LENGTH_LONG);
            toast.show();
        } else {


            float value = 1;

            try {
                value = (Float.parseFloat(editText.getText().toString()));

            } catch (NumberFormatException e) {
                Toast.makeText(this, "Incorrect zoom value. Set to default.", Toast.LENGTH_LONG).show();

            }


            // !(value > 0) also rejects NaN, which parseFloat accepts as "NaN".
            if (!(value > 0) || (value == 0)) {
                Toast toast = Toast.makeText(this, R.string.entercorrectdistance, Toast.LENGTH_LONG);
                toast.show();
            } else {
                // zoomScale ends as half the pixels per distance unit, the radius of a spot one
                // unit across. Example: markers 300 px apart on x and 400 px apart on y are 500 px
                // apart; a distance of 5 gives 100 px per unit and zoomScale 50.
                zoomScale = (int) Math.sqrt(deltaXSquared + deltaYSquared);
                Log.v("test", "Lenght " + zoomScale);
                zoomMarker.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                marker.setColorFilter(ContextCompat.getColor(Activity_indoor.this, R.color.colorMarker));
                setRotatingAnimation(zoomMarker, false);
                setRotatingAnimation(marker, false);
                zoomScale = (int) (zoomScale / value);
                zoomScale = zoomScale / 2;

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                // The warnings compare the spot diameter with the screen width. On a 1080 px
                // screen, a diameter under 77 px (1080/14) is small and one over 360 px (1080/3)
                // is big, so the example's 100 px passes both.
                if (zoomScale * 2 < (width / 14)) {
                    DialogHelper.showConfirm(this, "OK", "Spot settings", "Measuring spot will be very SMALL. To make it bigger, open settings", (dialog, which) -> onSmallSpotSettingsClick(dialog, which), null);

                }
                if (zoomScale * 2 > (width / 3)) {
                    DialogHelper.showConfirm(this, "OK", "Spot settings", "Measuring spot will be very BIG. To make it smaller, open settings", (dialog, which) -> onBigSpotSettingsClick(dialog, which), null);
                }


                Log.v("test", "PixelZoom pixels/meter" + zoomScale);
                hidekeyboard(editText);
                // The scale is set, so measuring starts.
                setZoomMode(true);
            }

        }


    }

    public void radius_click(View button_radius) {
        // The editor is made here and committed by saveRadiusSetting only when the choice is
        // confirmed; the chooser opens on the row matching the saved radius.
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();

        DialogUtils.showRadiusChooser(this, getString(R.string.diameter_of_spot), (dialog, which) -> saveRadiusSetting(settings, dialog, which), (dialog, which) -> noOpDialogClick(dialog, which), (dialog, which) -> onZoomDialogCancel(dialog, which), (dialog, which) -> setRadiusIndex(dialog, which), getRadiusIndexFromPrefs());
    }

    private void setRadiusIndex(DialogInterface dialog, int which) {
        // Runs as rows are picked; nothing is stored until the choice is confirmed.
        this.radiusIndex = which;
    }

    public int getScaledRadius() {
        // zoomScale times mScale, truncated: 75 with mScale 0.5 gives 37.
        int resultRadius = zoomScale;

        double scaledRadius = resultRadius;
        try {
            scaledRadius = scaledRadius * mScale;

            resultRadius = (int) scaledRadius;
        } catch (NumberFormatException e) {

        }
        return resultRadius;
    }

    public void saveimage_click(View saveButton) {
        // Option 1 makes the save end with the saved dialog.
        final Bitmap previewImg = buildHeatmapBitmap(5);
        saveProject(previewImg, 1);
    }
}
