/*
 * Displays a saved Wi-Fi survey project as a heatmap over its floor-plan image and lets the user
 * switch between six measurements, resize the spots, share, rename, delete or reopen the project,
 * and save it for a signed-in user. onCreate loads the plan bitmap and a set of integer lists,
 * each from a file named after the project with its own suffix, then renders mode 0 and builds the
 * legend. Each show*Map method renders through renderHeatmap, shows the result, records
 * currentMode and calls showMapMode, which relabels the legend and places the average marker.
 * Bottom-sheet actions arrive as numbers in onActionSelected. Saving needs a Firebase user;
 * without one, One Tap sign-in runs, and onActivityResult, firebaseSignIn and handleSignedIn then
 * repeat the save.
 */
package ua.com.weldemex.wifiheatmap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.FileProvider;
import androidx.core.widget.TextViewCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import store.ProductIds;

import ua.com.weldemex.wifiheatmap.util.TouchImageView;

import helpers.ProjectStorage;
import app.heatmap.ColorIndex;
import app.heatmap.DialogHelper;
import app.heatmap.SignalLevels;
import app.heatmap.TextFormatter;
import helpers.NetworkUtils;
import helpers.AnalyticsUtils;
import helpers.DialogUtils;
import helpers.FileNameUtils;
import helpers.BottomSheetMenu;
import helpers.ViewUtils;


/**
 * Implementing BottomSheetMenu.OnActionSelectedListener lets the bottom sheet, which is created
 * with this activity, report the chosen action code back to onActionSelected.
 */
public class Activity_ProjectView extends AppCompatActivity implements BottomSheetMenu.OnActionSelectedListener {

    /**
     * Request code given to startIntentSenderForResult for One Tap. onActivityResult only acts on
     * results that carry this code.
     */
    private static final int REQ_ONE_TAP = 2;
    /**
     * Point coordinates, loaded in onCreate from the "x" and "y" suffix files. They are passed
     * with the measurement lists to ImageUtils.drawHeatmap and written out by saveProjectOrSignIn.
     */
    ArrayList<Integer> xCoords = new ArrayList<Integer>();
    ArrayList<Integer> yCoords = new ArrayList<Integer>();
    /**
     * Loaded from the "xy_start" and "xy_end" files. They are only passed through to drawHeatmap
     * and to the saved data.
     */
    ArrayList<Integer> xyStart = new ArrayList<Integer>();
    ArrayList<Integer> xyEnd = new ArrayList<Integer>();
    /**
     * Signal readings from the "sig" file. Their average places the legend marker in mode 0 and is
     * drawn into the shared image's overlays. When saving, each reading is also turned into a
     * colour with colorForSignal.
     */
    ArrayList<Integer> signalValues = new ArrayList<Integer>();
    ArrayList<Integer> speedValues = new ArrayList<>();
    ArrayList<Integer> pingValues = new ArrayList<>();
    ArrayList<Integer> frequencyValues = new ArrayList<>();
    ArrayList<Integer> interferingValues = new ArrayList<>();
    ArrayList<Integer> bestApValues = new ArrayList<>();
    /**
     * Spot radii from the "rad" file. The spot-diameter dialog replaces the whole list with the
     * result of WifiUtils.increaseRadius or decreaseRadius, so later renders and saves use the new
     * radii.
     */
    ArrayList<Integer> radiusValues = new ArrayList<Integer>();
    /**
     * Only element 0 of this list is used. When the list is empty or null, renderHeatmap returns
     * the plain plan and saveProjectOrSignIn uploads the image but no data.
     */
    ArrayList<Integer> zscValues = new ArrayList<Integer>();
    private TouchImageView mapImage;
    /**
     * Floor-plan image, loaded once in onCreate. Every render is given it as the base, and the
     * returned bitmap is what gets displayed.
     */
    private Bitmap baseBitmap;
    private String projectFileName;
    private boolean isAdShown = false;
    /**
     * Map now shown: 0 signal, 1 speed, 2 ping, 3 interfering, 4 frequency, 5 best AP. The info
     * menu item reads it to choose its text, and renderShownMap reads it to redraw after a radius
     * change.
     */
    private int currentMode = 0;
    private FirebaseAuth firebaseAuth;
    FirebaseUser currentUser;
    private final PurchasesUpdatedListener purchasesListener;
    private AdView adView;
    /**
     * Becomes true once the billing query returns at least one purchase. It is passed to
     * ImageUtils.addOverlay when the share image is built.
     */
    private boolean isPurchased = false;
    private final String adUnitId = "ca-app-pub-0000000000000000/0000000000";

    private FrameLayout adContainer;
    private Context appContext;
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;
    /**
     * Set to false when the user closes the One Tap dialog.
     */
    private boolean oneTapEnabled = true;
    private RecyclerView horizontalPicker;
    /**
     * Average of the current mode's values, set by showMapMode and written into the marker text by
     * legend_click.
     */
    private int legendValue;


    /**
     * The listener is final, so it is assigned here; it only forwards billing updates to the
     * static handlePurchasesUpdate.
     */
    public Activity_ProjectView() {
        this.purchasesListener = (billingResult, purchases) -> handlePurchasesUpdate(billingResult,purchases);
    }

    /**
     * Asks for confirmation. On confirm it deletes every app-private file that belongs to the
     * project, shows a toast and closes the screen. The context passed in is the application
     * context, while the dialog itself is attached to the given activity.
     */
    private void confirmDeleteProject(Context context, Activity activity, String projectFileName)
    {
        DialogHelper.showAlertFromContext(activity, null, "Delete project?", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A null extension gives the base name, used for matching across every suffix
                // file of the project.
                String fileName = TextFormatter.replaceSuffix(projectFileName, null);
                // Context.fileList returns the names of every file in the app's private files
                // directory. Every project's files share that directory, so the prefix test below
                // picks out this project's files.
                String[] filelist = context.fileList();
                for (String fileToDel : filelist) {
                    // Only "<name>.<suffix>" files belong to the project; another project whose
                    // name merely contains this one keeps its files.
                    if (fileName != null && fileToDel.startsWith(fileName + ".")) {
                        Log.v("test", "REM" + fileToDel);
                        context.deleteFile(fileToDel);
                    }
                }
                Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
                // The screen is closed because the files it was built from no longer exist.
                Activity_ProjectView.this.finish();

            }
        });

    }

    /**
     * Turns a Google ID token into a Firebase credential and signs in. On success it stores the
     * user and calls handleSignedIn, which repeats the save, this time through the signed-in
     * branch. On failure currentUser is cleared, so the next save starts sign-in again.
     */
    private void firebaseSignIn(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("GoogleSignActivity", "signInWithCredential:success");
                            currentUser = firebaseAuth.getCurrentUser();
                            if (currentUser != null) {
                                Log.d("GoogleSignActivity", "UID:  " + currentUser.getUid());
                                Log.d("GoogleSignActivity", "name: " + currentUser.getDisplayName());
                                Log.d("GoogleSignActivity", "email: " + currentUser.getEmail());
                            }
                            // This runs even if getCurrentUser returned null, in which case the
                            // repeated save goes back to the One Tap branch.
                            handleSignedIn(currentUser);
                        } else {
                            Log.w("GoogleSignActivity", "signInWithCredential:failure", task.getException());
                            currentUser = null;
                        }
                    }
                });
    }


    // Adds the legend and the annotation layers to the heatmap bitmap for sharing.
    private Bitmap composeLegendBitmap(Bitmap baseBitmap) {

        // A missing base gives a null result instead of an exception from ImageUtils.
        if (baseBitmap == null) {
            return null;
        }

        Log.v("crashdebuggers", "F1");
        // The legend is drawn from the live legend layout and toolbar views. The share image
        // therefore matches what showMapMode last set.
        Bitmap bitmapgradient = ImageUtils.addLegend(baseBitmap, findViewById(R.id.legend_layout), findViewById(R.id.toolbar));
        Log.v("crashdebuggers", "F2");
        // Overlays 0, 1 and 3 are stacked in that order, each drawn onto the previous result. All
        // three get the same signal and speed averages and the purchase flag.
        Bitmap bitmapgradient2 = ImageUtils.addOverlay(bitmapgradient, 0, appContext, WifiUtils.average(signalValues), WifiUtils.average(speedValues), isPurchased);
        Log.v("crashdebuggers", "F3");
        Bitmap bitmapgradient3 = ImageUtils.addOverlay(bitmapgradient2, 1, appContext, WifiUtils.average(signalValues), WifiUtils.average(speedValues), isPurchased);
        Log.v("crashdebuggers", "F4");
        Bitmap bitmapgradient4 = ImageUtils.addOverlay(bitmapgradient3, 3, appContext, WifiUtils.average(signalValues), WifiUtils.average(speedValues), isPurchased);
        Log.v("crashdebuggers", "F5");
        return bitmapgradient4;
    }

    /**
     * Works out an anchored adaptive banner size from the screen width in dp. For example, 1080 px
     * at density 2.75 gives 1080 / 2.75 = 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize computeAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Maps the checked chip to its map. Any id not listed, such as the id reported when no chip is
     * checked, falls back to the signal map.
     */
    private void onChipChecked(ChipGroup chipGroup, int checkedId)
    {
        // Responds to child chip checked/unchecked
        Chip chip = chipGroup.findViewById(checkedId);
        if (chip != null) {

            Log.e("OnCheckedChangeListener","Called");
        }

        Log.v("chips",checkedId+"");

        switch(checkedId) {
            case R.id.chip_1:
                showSignalMap();
                break;
            case R.id.chip_2:
                showSpeedMap();
                break;
            case R.id.chip_3:
                showPingMap();
                break;
            case R.id.chip_4:
                showInterferingMap();
                break;
            case R.id.chip_5:
                showFrequencyMap();
                break;
            case R.id.chip_6:
                showBestApMap();
                break;
            default:
                showSignalMap();
        }

    }

    /**
     * The radius list is replaced and the map currently shown is redrawn.
     */
    private void increaseSpotDiameter(DialogInterface dialog, int which) {
        // The field is replaced, not changed in place. renderShownMap then reads the new list, and
        // a later save writes it.
        radiusValues = WifiUtils.increaseRadius(radiusValues);
        Bitmap tempBaseBitmap = renderShownMap();
        ViewUtils.setImage(getApplicationContext(), mapImage, tempBaseBitmap);
    }

    /** Renders the map now shown; the best-AP view (currentMode 5) renders as mode 6. */
    private Bitmap renderShownMap() {
        return renderHeatmap(currentMode == 5 ? 6 : currentMode, baseBitmap);
    }

    /**
     * Mirrors increaseSpotDiameter, using WifiUtils.decreaseRadius and redrawing the map now
     * shown.
     */
    private void decreaseSpotDiameter(DialogInterface dialog, int which) {
        radiusValues = WifiUtils.decreaseRadius(radiusValues);
        Bitmap tempBaseBitmap = renderShownMap();
        ViewUtils.setImage(getApplicationContext(), mapImage, tempBaseBitmap);

    }

    /**
     * Listener for the third button of the spot-diameter dialog. It has no body, so only the
     * dialog's own handling of the click takes place.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
    }

    private static void handlePurchasesUpdate(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            billingResult.getResponseCode();
        }
    }

    /**
     * Positive action of the empty-plan dialog shown in onCreate. It reopens the plan in
     * "created_plan" mode and closes this screen.
     */
    private void openPlanForCapture(DialogInterface dialog, int which) { openIndoorActivity(projectFileName, false); }

    /**
     * A tap on the map toggles the lower panel through show_UI.
     */
    private void onImageClicked(View view) {
        show_UI(view);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Builds a request and sizes the banner from the current screen width, then loads it. An
     * exception from setAdSize is swallowed, so loadAd still runs with whatever size the view
     * already has. It runs only when posted from the billing callback in checkPurchases.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();
        try {
            adView.setAdSize(adSize);
        } catch (Exception e) {

        }
        adView.loadAd(adRequest);
    }

    /**
     * Starts the capture screen for this project and finishes this one, so Back does not return
     * here. The "mode" extra is "created_plan" unless continueHeatmap is set. "demo" is always 0.
     */
    private void openIndoorActivity(String projectFileName, boolean continueHeatmap) {
        Intent intent = new Intent(Activity_ProjectView.this, Activity_indoor.class);
        intent.putExtra("mode", "created_plan");
        intent.putExtra("uri_string", projectFileName);
        intent.putExtra("demo", 0);
        if (continueHeatmap) {
            // Putting the same key again replaces the earlier "created_plan" value.
            intent.putExtra("mode", "continue_heatmap");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Asks for a new base name and renames every file of the project to it. The hint shows the
     * current base name with its dots removed. The dialog is attached to this activity, while file
     * access goes through the context passed in.
     */
    private void renameProject(Context context, String projectFileName) {
        final EditText nameInput = new EditText(context);
        String title = TextFormatter.replaceSuffix(projectFileName, null);
        // replaceSuffix may return null; failing here stops the dialog from being built with no
        // hint.
        Objects.requireNonNull(title);
        nameInput.setHint(title.replace(".", ""));
        // A one-element array lets the anonymous listener write the entered name, since a captured
        // local must be effectively final.
        final String[] enteredName = {""};

        DialogHelper.showInputDialog(Activity_ProjectView.this, getString(R.string.select_new_filename), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dots are removed, so typing "lab.2" gives "lab2". Each renamed file then keeps a
                // single dot before its ending.
                enteredName[0] = nameInput.getText().toString().replace(".", "");
                Log.v("test", "NFM" + enteredName[0]);
                String fileName = TextFormatter.replaceSuffix(projectFileName, null);
                String[] filelist = context.fileList();
                // An empty field keeps the old name shown as the hint. A name with a path
                // separator or the name of another project is refused, so no project's files are
                // lost or overwritten.
                if (enteredName[0].isEmpty() || enteredName[0].equals(fileName)) return;
                if (enteredName[0].indexOf(File.separatorChar) >= 0 || Arrays.asList(filelist).contains(enteredName[0] + ".png")) {
                    Toast.makeText(context, "Invalid filename", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (String fileToRename : filelist) {
                    // This uses the same match as delete. Every matching file keeps its
                    // ending and is given the new base name. A dot typed by the user is stripped
                    // so the ending stays unambiguous.
                    if (fileName != null && fileToRename.startsWith(fileName + ".")) {
                        Log.v("test", "REN" + fileToRename);
                        String ending = FileNameUtils.getEnding(fileToRename);
                        File oldFile = context.getFileStreamPath(fileToRename);
                        File newfile = context.getFileStreamPath(enteredName[0] + "." + ending);
                        Log.v("test", "REN TO" + enteredName[0] + "." + ending);
                        // A failed rename is reported; the activity still finishes.
                        if (!oldFile.renameTo(newfile)) {
                            Toast.makeText(context, "Invalid filename", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The screen closes after renaming because projectFileName still holds the old
                // name.
                finish();

            }
        }, nameInput);
    }

    /**
     * The parameter is not read. The repeated save sees the field currentUser, which
     * firebaseSignIn has just set.
     */
    private void handleSignedIn(FirebaseUser currentUser) {
        saveProjectOrSignIn();
    }

    /**
     * Renders with drawHeatmap mode 6 but records currentMode 5, the value that showMapMode, the
     * info menu and renderShownMap use for the best-AP map.
     */
    void showBestApMap() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Bitmap tempBaseBitmap = renderHeatmap(6, baseBitmap);
        ViewUtils.setImage(getApplicationContext(), mapImage, tempBaseBitmap);
        toolbar.setTitle(R.string.besp_ap_map);
        AnalyticsUtils.logEvent("View", "Best ssid");
        showMapMode(5);
        currentMode = 5;

    }

    /**
     * With a signed-in user, uploads the plan image and, when zsc data exists, every list as text
     * along with per-point colour strings for each measurement. Without a user it starts One Tap
     * sign-in. The result of that arrives in onActivityResult, which leads back here through
     * firebaseSignIn and handleSignedIn.
     */
    public void saveProjectOrSignIn() {
        if (this.currentUser != null) {
            // The image is uploaded even when there is no zsc value and the data upload below is
            // skipped.
            ProjectStorage.saveImage(baseBitmap, projectFileName, this.currentUser);
            // The data is saved only with a zsc value, since get(0) is read below; an empty list
            // is skipped as renderHeatmap does.
            if (zscValues!= null && zscValues.size() > 0) {
                // These calls pass the high value as the offset and the low value as the range
                // into colorForSignal. Keep that argument order if colorForSignal's parameters change.
                int signalOffset = SignalLevels.readMaxSignal(getApplicationContext());
                int signalRange = SignalLevels.readMinSignal(getApplicationContext());
                ArrayList<String> signalColorValues = new ArrayList<>();
                for (int i = 0; i < signalValues.size(); i++) {
                    // The 0xFFFFFF mask drops the alpha byte before formatting. For example,
                    // 0xFF00FF00 becomes "#00FF00", always six upper-case hex digits.
                    signalColorValues.add(String.format("#%06X", (0xFFFFFF & SignalLevels.colorForSignal(signalValues.get(i), signalOffset, signalRange))));
               }
                ArrayList<String> speedColorValues = new ArrayList<>();
                for (int i = 0; i < speedValues.size(); i++) {
                    speedColorValues.add(String.format("#%06X", (0xFFFFFF & SignalLevels.colorForCoverage(speedValues.get(i)))));
                }

                ArrayList<String> bestApValuesColors = new ArrayList<>();
                for (int i = 0; i < bestApValues.size(); i++) {
                    // colorForFlag receives true for a point whose best-AP value is 0 and false
                    // for any other value.
                    bestApValuesColors.add(String.format("#%06X", (0xFFFFFF & SignalLevels.colorForFlag(bestApValues.get(i) == 0))));

                }

                ArrayList<String> frequencyValuesColors = new ArrayList<>();
                for (int i = 0; i < frequencyValues.size(); i++) {
                    // colorForChannel is given the whole list as well as the single value, so each
                    // colour can depend on the full set of frequencies.
                    frequencyValuesColors.add(String.format("#%06X", (0xFFFFFF & SignalLevels.colorForChannel(frequencyValues.get(i), frequencyValues))));
                }

                ArrayList<String> interferingValuesColors = new ArrayList<>();
                for (int i = 0; i < interferingValues.size(); i++) {
                    interferingValuesColors.add(String.format("#%06X", (0xFFFFFF & SignalLevels.colorForDistance(interferingValues.get(i)))));

                }

                ArrayList<String> pingValuesColors = new ArrayList<>();
                for (int i = 0; i < pingValues.size(); i++) {
                    pingValuesColors.add(String.format("#%06X", (0xFFFFFF & SignalLevels.colorForRate(pingValues.get(i)))));
                }

                // Arrays.toString writes each list in bracketed form, so [1, 2, 3] is stored as
                // "[1, 2, 3]" and an empty list as "[]". The order of the arguments must match
                // ProjectStorage.saveData's parameters.
                ProjectStorage.saveData( projectFileName,
                        zscValues.get(0),
                        Arrays.toString(xCoords.toArray(new Integer[0])),
                        Arrays.toString(yCoords.toArray(new Integer[0])),
                        Arrays.toString(radiusValues.toArray(new Integer[0])),
                        Arrays.toString(signalValues.toArray(new Integer[0])),
                        Arrays.toString(speedValues.toArray(new Integer[0])),
                        Arrays.toString(pingValues.toArray(new Integer[0])),
                        Arrays.toString(interferingValues.toArray(new Integer[0])),
                        Arrays.toString(bestApValues.toArray(new Integer[0])),
                        Arrays.toString(frequencyValues.toArray(new Integer[0])),
                        Arrays.toString(xyStart.toArray(new Integer[0])),
                        Arrays.toString(xyEnd.toArray(new Integer[0])),

                        this.currentUser,
                        Arrays.toString(bestApValuesColors.toArray(new String[0])),
                        Arrays.toString(frequencyValuesColors.toArray(new String[0])),
                        Arrays.toString(interferingValuesColors.toArray(new String[0])),
                        Arrays.toString(speedColorValues.toArray(new String[0])),
                        Arrays.toString(pingValuesColors.toArray(new String[0])) ,
                        Arrays.toString(signalColorValues.toArray(new String[0]))  );
            }
        } else {
            // Requests a One Tap pending intent. On success it launches that intent with
            // REQ_ONE_TAP, and the result comes back in onActivityResult. Failures, such as no
            // account being available, are only logged.
            oneTapClient.beginSignIn(signInRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
                        @Override
                        public void onSuccess(BeginSignInResult result) {
                            try {
                                startIntentSenderForResult(
                                        result.getPendingIntent().getIntentSender(), REQ_ONE_TAP,
                                        null, 0, 0, 0);
                            } catch (IntentSender.SendIntentException e) {
                                Log.e("TAG-onetap", "Couldn't start One Tap UI: " + e.getLocalizedMessage());

                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("TAG-onetap", e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Colours the six legend swatches. With base set, swatches 0 to 4 get levels 1 to 5. Otherwise
     * they get levels 5 down to 1, which reverses the scale for the interfering map. Swatch 5
     * always gets level 0.
     */
    void updateLegendColors(boolean base) {
        View C0 = findViewById(R.id.legend_color_0);
        View C1 = findViewById(R.id.legend_color_1);
        View C2 = findViewById(R.id.legend_color_2);
        View C3 = findViewById(R.id.legend_color_3);
        View C4 = findViewById(R.id.legend_color_4);
        View C5 = findViewById(R.id.legend_color_5);

        if (base) {
            C0.setBackgroundColor(ColorIndex.colorForLevel(1));
            C1.setBackgroundColor(ColorIndex.colorForLevel(2));
            C2.setBackgroundColor(ColorIndex.colorForLevel(3));
            C3.setBackgroundColor(ColorIndex.colorForLevel(4));
            C4.setBackgroundColor(ColorIndex.colorForLevel(5));
            C5.setBackgroundColor(ColorIndex.colorForLevel(0));
        } else {
            C0.setBackgroundColor(ColorIndex.colorForLevel(5));
            C1.setBackgroundColor(ColorIndex.colorForLevel(4));
            C2.setBackgroundColor(ColorIndex.colorForLevel(3));
            C3.setBackgroundColor(ColorIndex.colorForLevel(2));
            C4.setBackgroundColor(ColorIndex.colorForLevel(1));
            C5.setBackgroundColor(ColorIndex.colorForLevel(0));
        }
    }

    /**
     * The frequency legend hides the average marker, so showMapMode does not position it for mode
     * 4.
     */
    void showFrequencyMap() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Bitmap tempBaseBitmap = renderHeatmap(4, baseBitmap);
        ViewUtils.setImage(getApplicationContext(), mapImage, tempBaseBitmap);
        currentMode = 4;
        toolbar.setTitle(getResources().getString(R.string.Frequency_map));
        showMapMode(4);
        AnalyticsUtils.logEvent("View", "Frequency");

    }

    /**
     * Rebuilds the legend for a mode. It first resets the colours to base, then sets labels
     * through setLegendLabels, which also restores the default groups through showSignalLegend. It
     * then applies the mode's own legend variant, places the guideline and sets legendValue and
     * the caption. The final legend_click writes the average text. Mode 4 leaves legendValue and
     * the guideline as they were.
     */
    public void showMapMode(int mode) {
        TextView caption = findViewById(R.id.textView_legend_caption);
        updateLegendColors(true);
        switch (mode) {
            case 0:
                int maxSignal = SignalLevels.readMaxSignal(this);
                int minSignal = SignalLevels.readMinSignal(this);

                setLegendLabels("Signal",
                        "dBm",
                        SignalLevels.signalThresholds()[0],
                        SignalLevels.signalThresholds()[1],
                        SignalLevels.signalThresholds()[2],
                        SignalLevels.signalThresholds()[3],
                        SignalLevels.signalThresholds()[4]);

                // higherOnLeft puts stronger signals toward the left end of the gradient, between
                // the stored maximum and minimum.
                positionLegendGuideline(WifiUtils.average(signalValues), maxSignal, minSignal, true);
                legendValue = WifiUtils.average(signalValues);
                caption.setText(R.string.signal_level_dbm);
                break;
            case 1:
                setLegendLabels("Speed",
                        "Mbit/s",
                        200,
                        100,
                        50,
                        20,
                        1);
                // Speed uses a fixed scale from 1 to 200 Mbit/s, with higher speeds toward the
                // left.
                positionLegendGuideline(WifiUtils.average(speedValues), 200, 1, true);
                legendValue = WifiUtils.average(speedValues);
                caption.setText(getString(R.string.link_speed_mbps, getString(R.string.mbps)));
                break;
            case 2:
                setLegendLabels("Ping",
                        "ms",
                        30,
                        50,
                        100,
                        150,
                        200);

                // higherOnLeft is false here, so low ping, the better value, is placed on the left
                // of the 30 to 200 ms scale.
                positionLegendGuideline(WifiUtils.average(pingValues), 200, 30, false);
                legendValue = WifiUtils.average(pingValues);
                caption.setText(R.string.ping_value_ms);
                break;
            case 3:
                setLegendLabels("Interfering",
                        "#",
                        1,
                        2,
                        3,
                        4,
                        5);
                // This must follow setLegendLabels, whose showSignalLegend call would otherwise
                // show the marker again and reset the slot-5 text. The colours are reversed at the
                // end of this case, after the base colours set at the top of the method.
                showInterferingLegend();
                positionLegendGuideline(WifiUtils.average(interferingValues), 5, 1, false);
                legendValue = WifiUtils.average(interferingValues);
                caption.setText(R.string.interfering_networks);
                updateLegendColors(false);
                break;
            case 4:
                setLegendLabels("Frequency",
                        "#",
                        1,
                        2,
                        3,
                        4,
                        5);
                showFrequencyLegend();
                caption.setText(R.string._165channel);
                break;
            case 5:
                setLegendLabels("BSSID",
                        "#",
                        1,
                        2,
                        3,
                        4,
                        5);
                showBestApLegend();
                // The marker sits at the best-AP percentage on a 0 to 100 scale, while the average
                // text shows the plain average of bestApValues.
                positionLegendGuideline(WifiUtils.bestApPercent(bestApValues), 100 , 0, true);
                legendValue = WifiUtils.average(bestApValues);
                caption.setText(R.string.best_signal_ap);
                break;

        }
        // The view argument is not read by legend_click, so null can be passed.
        legend_click(null);
    }

    /**
     * Fills the five scale labels, unit and caption, and resets slot 5 to "no signal". Because it
     * starts with showSignalLegend, any mode-specific legend changes have to be made after this
     * call.
     */
    void setLegendLabels(String legendCaption, String unit, int zero, int one, int two, int three, int four) {
        showSignalLegend();
        TextView zeroText = findViewById(R.id.legend_text_0);
        TextView oneText = findViewById(R.id.legend_text_1);
        TextView twoText = findViewById(R.id.legend_text_2);
        TextView threeText = findViewById(R.id.legend_text_3);
        TextView fourText = findViewById(R.id.legend_text_4);
        TextView unitText = findViewById(R.id.legend_text_value);
        TextView caption = findViewById(R.id.legend_text_caption);
        TextView marker = findViewById(R.id.textView_avegae_marker);
        TextView voidTxt = findViewById(R.id.legend_text_5);
        voidTxt.setText("no signal");
        // Each legend label gets uniform auto-size text.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(zeroText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(oneText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(twoText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(threeText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(fourText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(unitText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(caption, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        zeroText.setText(String.valueOf(zero));
        oneText.setText(String.valueOf(one));
        twoText.setText(String.valueOf(two));
        threeText.setText(String.valueOf(three));
        fourText.setText(String.valueOf(four));
        caption.setText(legendCaption);
        unitText.setText(unit);
        marker.setText(getResources().getString(R.string.average));
    }

    /**
     * Creates a billing client and connects asynchronously. If the setup succeeds and the in-app
     * purchase query returns any purchase, isPurchased is set. If there are no purchases, or the
     * setup fails, the banner load is posted when NetworkUtils.check returns false. A disconnect
     * is only logged.
     */
    public void checkPurchases(final Context context) {

        BillingClient billingClient = BillingClient.newBuilder(context)
                .setListener(this.purchasesListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if ((billingResult.getResponseCode() == 0)) {
                    Log.v("btagnew", billingResult.getResponseCode() + "OK");

                    SkuDetailsParams.newBuilder().setSkusList(ProductIds.getSkus()).setType("inapp");
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                    List<Purchase> purchases = purchasesResult.getPurchasesList();

                    if (purchases != null && purchases.size() != 0) {
                        isPurchased = true;
                    } else {
                        if (!NetworkUtils.check(context)) {
                            // View.post queues the load on the UI thread through the container.
                            // this::loadAd refers to the listener's own private loadAd, not to a
                            // method of the activity.
                            adContainer.post(this::loadAd);
                        }
                    }

                } else {
                    Log.v("btagnew", "billing not ok");
                    if (!NetworkUtils.check(context)) {
                        adContainer.post(this::loadAd);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.v("btagnew", "NOK");

            }

            private void loadAd() {
                loadBannerAd();
            }

        });
    }

    /**
     * Renders the interfering map, which uses reversed legend colours and hides the average
     * marker.
     */
    void showInterferingMap() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Bitmap tempBaseBitmap = renderHeatmap(3, baseBitmap);
        ViewUtils.setImage(getApplicationContext(), mapImage, tempBaseBitmap);
        currentMode = 3;
        showMapMode(3);
        toolbar.setTitle(R.string.interfering_networks);
        AnalyticsUtils.logEvent("View", "Interfering");
    }

    /**
     * Leaves only groups 0 and 4 visible and relabels them as best AP and not best AP. Because it
     * hides groups 1 to 3 and 5, it must run after setLegendLabels has reset them.
     */
    void showBestApLegend() {
        View group0 = findViewById(R.id.legend_group0);
        View group1 = findViewById(R.id.legend_group1);
        View group2 = findViewById(R.id.legend_group2);
        View group3 = findViewById(R.id.legend_group3);
        View group4 = findViewById(R.id.legend_group4);
        View group5 = findViewById(R.id.legend_group5);

        group0.setVisibility(View.VISIBLE);
        group1.setVisibility(View.GONE);
        group2.setVisibility(View.GONE);
        group3.setVisibility(View.GONE);
        group4.setVisibility(View.VISIBLE);
        group5.setVisibility(View.GONE);

        TextView bestApText = findViewById(R.id.legend_text_0);
        TextView notBestApText = findViewById(R.id.legend_text_4);
        bestApText.setText(getResources().getString(R.string.best_ap));
        notBestApText.setText(R.string.not_best_ap);

    }

    /**
     * Shows groups 0 to 4 and hides group 5 and the average marker and its text.
     */
    void showFrequencyLegend() {
        View marker = findViewById(R.id.ImageView_avegae_marker);
        View markertext = findViewById(R.id.textView_avegae_marker);
        View group0 = findViewById(R.id.legend_group0);
        View group1 = findViewById(R.id.legend_group1);
        View group2 = findViewById(R.id.legend_group2);
        View group3 = findViewById(R.id.legend_group3);
        View group4 = findViewById(R.id.legend_group4);
        View group5 = findViewById(R.id.legend_group5);

        marker.setVisibility(View.GONE);
        markertext.setVisibility(View.GONE);

        group0.setVisibility(View.VISIBLE);
        group1.setVisibility(View.VISIBLE);
        group2.setVisibility(View.VISIBLE);
        group3.setVisibility(View.VISIBLE);
        group4.setVisibility(View.VISIBLE);
        group5.setVisibility(View.GONE);

    }

    /**
     * Hides the average marker and its text and renames slot 5 "Clean". Group visibility stays as
     * showSignalLegend left it.
     */
    void showInterferingLegend() {
        View marker = findViewById(R.id.ImageView_avegae_marker);
        View markertext = findViewById(R.id.textView_avegae_marker);
        View group0 = findViewById(R.id.legend_group0);
        View group1 = findViewById(R.id.legend_group1);
        View group2 = findViewById(R.id.legend_group2);
        View group3 = findViewById(R.id.legend_group3);
        View group4 = findViewById(R.id.legend_group4);
        View group5 = findViewById(R.id.legend_group5);
        TextView textview = findViewById(R.id.legend_text_5);
        marker.setVisibility(View.GONE);
        markertext.setVisibility(View.GONE);
        textview.setText("Clean");
    }

    /**
     * Shows the marker and every group, then applies the "palette" preference, which defaults to
     * true. With palette on, groups 1 and 3 are hidden, which leaves four of the five groups
     * shown.
     */
    void showSignalLegend() {
        View marker = findViewById(R.id.ImageView_avegae_marker);
        View markertext = findViewById(R.id.textView_avegae_marker);
        View group1 = findViewById(R.id.legend_group1);
        View group2 = findViewById(R.id.legend_group2);
        View group3 = findViewById(R.id.legend_group3);
        View group4 = findViewById(R.id.legend_group4);
        View group5 = findViewById(R.id.legend_group5);
        marker.setVisibility(View.VISIBLE);
        markertext.setVisibility(View.VISIBLE);
        group1.setVisibility(View.VISIBLE);
        group2.setVisibility(View.VISIBLE);
        group3.setVisibility(View.VISIBLE);
        group4.setVisibility(View.VISIBLE);
        group5.setVisibility(View.VISIBLE);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        boolean palette = sharedPref.getBoolean("palette", true);

        if (palette) {
            group1.setVisibility(View.GONE);
            group3.setVisibility(View.GONE);
        } else {
            group1.setVisibility(View.VISIBLE);
            group3.setVisibility(View.VISIBLE);
        }
    }

    void showPingMap() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Bitmap tempBaseBitmap = renderHeatmap(2, baseBitmap);
        ViewUtils.setImage(getApplicationContext(), mapImage, tempBaseBitmap);
        currentMode = 2;
        showMapMode(2);
        toolbar.setTitle(R.string.ping_map);
        AnalyticsUtils.logEvent("View", "Ping");

    }

    /**
     * Moves the average guideline to a fraction of the legend width and aligns the caption to
     * match. It always returns true. Outside the three special cases, the value is scaled into the
     * range, flipped if higherOnLeft, clamped to [0,1], multiplied by the gradient width and
     * clamped to [0.1,0.9]. Example for speed 50 on 1 to 200 with palette on: 49/199 = 0.246,
     * flipped 0.754, times 0.75 gives 0.565.
     */
    boolean positionLegendGuideline(int valueToLocate, int rangeHigh, int rangeLow, boolean higherOnLeft) {
        double gradientWidth;

        float Percent;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());

        // share of the legend width covered by the gradient, depends on the palette
        boolean palette = sharedPref.getBoolean("palette", true);
        // The gradient covers 75% of the legend width with the palette and 84% without it,
        // matching the narrower legend that has two groups hidden.
        if (palette) {
            gradientWidth = 0.75;
        } else {
            gradientWidth = 0.84;
        }

        Guideline average_guideline = findViewById(R.id.legend_average_guideline);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) average_guideline.getLayoutParams();

        TextView caption = findViewById(R.id.textView_legend_caption);
        // An average below -100 goes to 0.9, the right-hand clamp, with start-aligned text.
        if (valueToLocate < -100) {
            Percent = 0.9f;
            params.guidePercent = Percent;
            average_guideline.setLayoutParams(params);
            caption.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            return true;
        }

        // Any mode with a low bound of 1, which includes speed and interfering, puts an average of
        // -1 at 0.9.
        if ((rangeLow == 1) && (valueToLocate == -1)) {
            Percent = 0.9f;
            params.guidePercent = Percent;
            average_guideline.setLayoutParams(params);
            caption.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            return true;
        }

        // A ping average of 0, the only case with a low bound of 30, also goes to 0.9.
        if ((rangeLow == 30) && (valueToLocate == 0)) {
            Percent = 0.9f;
            params.guidePercent = Percent;
            average_guideline.setLayoutParams(params);
            caption.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            return true;
        }
        // The cast makes this a floating-point division; integer division would turn 49/199 into
        // 0. All callers here pass distinct bounds, so the divisor is never zero.
        Percent = (float) (valueToLocate - rangeLow) / (rangeHigh - rangeLow);
        if (higherOnLeft) {
            Percent = 1 - Percent;
        }
        Log.v("test", Percent + "W/o grayzone");
        if (Percent > 1) {
            Percent = 1;
        }
        if (Percent < 0) {
            Percent = 0;
        }
        Percent = (float) gradientWidth * Percent;

        Log.v("setting_average", Percent + "%,value:" + valueToLocate + "max:" + rangeHigh + "min:" + rangeLow);
        if (Percent > 0.9f) {
            caption.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            Percent = 0.9f;
        }

        // Example for ping 40 on 30 to 200: 10/170 = 0.059, times 0.75 gives 0.044, which is
        // raised to 0.1.
        if (Percent < 0.1f) {
            caption.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            Percent = 0.1f;
        }
        params.guidePercent = Percent;
        average_guideline.setLayoutParams(params);

        // The final alignment depends only on which half the clamped guideline is in: right of 0.5
        // gives start alignment, otherwise end. This replaces the alignment set by either clamp
        // above.
        if (Percent > 0.5f) {
            caption.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else
            caption.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        return true;
    }

    /* share image to external app through a content uri */
    public void shareBitmap(Bitmap image) {
        // Writes the image as a PNG to my_images/sharingimage.png in the external cache, replacing
        // the previous share, then offers it through a chooser. An IOException while writing is
        // printed, and the share continues with whatever file exists.
        File imagesFolder = new File(getExternalCacheDir(), "my_images/");
        imagesFolder.mkdirs();
        File file = new File(imagesFolder, "sharingimage.png");
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored by Bitmap.compress.
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The authority, the package name plus ".provider", must match a FileProvider declared for
        // the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI without any storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/png");

        startActivity(Intent.createChooser(intent, "Share with"));
    }

    /**
     * Renders the signal map, which is also the fallback for an unknown chip id.
     */
    void showSignalMap() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Bitmap tempBaseBitmap = renderHeatmap(0, baseBitmap);
        ViewUtils.setImage(getApplicationContext(), mapImage, tempBaseBitmap);
        currentMode = 0;
        showMapMode(0);
        toolbar.setTitle(getResources().getString(R.string.signal_level_dbm));
        AnalyticsUtils.logEvent("View", "Signal");
    }

    /**
     * Renders the speed map and titles the toolbar with the same formatted string used for its
     * legend caption.
     */
    void showSpeedMap() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Bitmap tempBaseBitmap = renderHeatmap(1, baseBitmap);
        ViewUtils.setImage(getApplicationContext(), mapImage, tempBaseBitmap);
        currentMode = 1;
        showMapMode(1);
        toolbar.setTitle(getString(R.string.link_speed_mbps, getString(R.string.mbps)));
        AnalyticsUtils.logEvent("View", "Speed");
    }

    // shows the average value of the current map next to the legend marker
    public void legend_click(View view) {
        TextView marker = findViewById(R.id.textView_avegae_marker);
        // For legendValue -62 this produces the average string, a colon and "-62".
        marker.setText(String.format("%s: %s", getResources().getString(R.string.average), String.valueOf(legendValue)));
    }

    /**
     * Passes every measurement list, together with zsc element 0, to drawHeatmap for the requested
     * mode. Mode 6 draws the best-AP map. With no zsc value, the plan bitmap itself is returned
     * and no heatmap is drawn.
     */
    private Bitmap renderHeatmap(int mode, Bitmap baseBitmap) {
        if ((zscValues == null)||(zscValues.size() == 0))  return baseBitmap;
        else return ImageUtils.drawHeatmap(appContext, mode, null, zscValues.get(0), xCoords, yCoords, radiusValues, signalValues, speedValues, pingValues, interferingValues, bestApValues, frequencyValues, xyStart, xyEnd, baseBitmap);
    }

    /**
     * Handles only the One Tap result. A Google ID token leads to a Firebase sign-in, while a
     * password credential is only logged. getSignInCredentialFromIntent throws ApiException when
     * no credential is returned: a close by the user clears oneTapEnabled, and network and other
     * errors are logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_ONE_TAP:
                try {
                    SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                    String idToken = credential.getGoogleIdToken();
                    String password = credential.getPassword();
                    if (idToken != null) {
                        // Got an ID token from Google. Use it to authenticate
                        // with Firebase.
                        Log.d("GoogleSignActivity", "Got ID token.");
                        firebaseSignIn(credential.getGoogleIdToken());
                    } else if (password != null) {
                        Log.d("GoogleSignActivity", "Got password.");

                    }
                } catch (ApiException e) {
                    switch (e.getStatusCode()) {
                        case CommonStatusCodes.CANCELED:
                            Log.d("GoogleSignActivity", "One-tap dialog was closed.");
                            oneTapEnabled = false;
                            break;
                        case CommonStatusCodes.NETWORK_ERROR:
                            Log.d("GoogleSignActivity", "One-tap encountered a network error.");
                            break;
                        default:
                            Log.d("GoogleSignActivity", "Couldn't get credential from result." + e.getLocalizedMessage());
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sets up sign-in, the layout, the ad view, the billing check and ads, then loads the project
     * and shows the signal map. setContentView must come before any findViewById. The ad view is
     * created and added before checkPurchases, because the billing callback may post loadBannerAd.
     * zscValues is loaded before the first render, which needs it to draw anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        firebaseAuth = FirebaseAuth.getInstance();

        this.oneTapClient = Identity.getSignInClient(this);
        // The request offers both saved passwords and Google ID tokens. Setting
        // filterByAuthorizedAccounts to false lists every account on the device, not only ones
        // that signed in before. With auto-select, a single matching credential can be returned
        // without a choice.
        this.signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .setAutoSelectEnabled(true)
                .build();

        setContentView(R.layout.project_view_content);
        appContext = getApplicationContext();
        AnalyticsUtils.init(this);
        adContainer = findViewById(R.id.ad_view_container_project_view);

        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        adContainer.addView(adView);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Signal");
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        checkPurchases(getApplicationContext());

        MobileAds.initialize(getApplicationContext(), initializationStatus -> onAdsInitialized(initializationStatus));

        mapImage = findViewById(R.id.imageView);
        horizontalPicker = findViewById(R.id.rv_horizontal_picker);
        horizontalPicker.setItemViewCacheSize(8);
        ArrayList<String> menuitems = new ArrayList<>();
        menuitems.add("Signal");
        menuitems.add("Speed");
        menuitems.add("Ping");
        menuitems.add("Interfering");
        menuitems.add("AP #");
        menuitems.add("Best AP");

        ChipGroup chipGroup = findViewById(R.id.projectviewchipgroup);
        chipGroup.setOnCheckedChangeListener(((chipgroup, checked)-> onChipChecked(chipgroup,checked)));

        // The "filename" extra names the project. Every data file is found by swapping its suffix
        // through TextFormatter.replaceSuffix.
        projectFileName = getIntent().getStringExtra("filename");

        baseBitmap = FileListStore.loadBitmap(this, projectFileName, true);

        // Suffixes map to lists as follows: mcs speed, ping ping, freq frequency, int interfering,
        // best best AP, sig signal, rad radius.
        speedValues = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "mcs"));
        pingValues = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "ping"));
        frequencyValues = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "freq"));
        interferingValues = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "int"));
        bestApValues = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "best"));
        signalValues = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "sig"));
        radiusValues = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "rad"));

        xCoords = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "x"));
        yCoords = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "y"));
        xyStart = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "xy_start"));
        xyEnd = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "xy_end"));

        // A project with no speed readings is taken to have no capture yet, so the user is offered
        // the capture screen. The rest of onCreate still runs and shows the bare plan.
        if (speedValues == null || speedValues.size() == 0) {

            DialogHelper.showConfirm(Activity_ProjectView.this, getString(R.string.not_now), getString(R.string.start_capture), getString(R.string.plan_is_clean), (dialog, which) -> openPlanForCapture(dialog, which), null);
            Log.v("test", "Empty data");
        }

        zscValues = FileListStore.loadIntegerList(appContext, TextFormatter.replaceSuffix(projectFileName, "zsc"));

        // The first render uses mode 0, which matches the initial currentMode. It is set on the
        // image view directly, not through ViewUtils.setImage.
        Bitmap tempBaseBitmap = renderHeatmap(0, baseBitmap);
        mapImage.setImageBitmap(tempBaseBitmap);

        mapImage.setOnClickListener(view -> onImageClicked(view));

        // showMapMode(0) already applies base colours; the extra updateLegendColors call sets the
        // same colours again.
        showMapMode(0);
        updateLegendColors(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    /**
     * Back in the toolbar closes the screen. The settings item opens the bottom sheet and then
     * falls through to super. The info item shows help text chosen by currentMode and returns
     * false for an unknown mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        if (id == R.id.action_settings2) {
            // The sheet is built with this activity as its listener, so the chosen action returns
            // through onActionSelected.
            BottomSheetMenu bottomSheet = new BottomSheetMenu(this);
            bottomSheet.show(getSupportFragmentManager(), "ModalBottomSheet");


        }

        if (id == R.id.action_info) {
            switch (currentMode) {
                case 0:
                    DialogHelper.showMessage(Activity_ProjectView.this, getString(R.string.signal_level_dbm), getString(R.string.info_map_signal));
                    return true;
                case 1:
                    DialogHelper.showMessage(Activity_ProjectView.this, getString(R.string.link_speed_mbps, getString(R.string.mbps)), getString(R.string.info_map_mcs));
                    return true;
                case 2:
                    DialogHelper.showMessage(Activity_ProjectView.this, getString(R.string.ping_map), getString(R.string.info_map_ping));
                    return true;
                case 3:
                    DialogHelper.showMessage(Activity_ProjectView.this, getString(R.string.interfering_networks), getString(R.string.info_map_interfering));
                    return true;
                case 4:
                    DialogHelper.showMessage(Activity_ProjectView.this, getString(R.string.Frequency_map), getString(R.string.info_map_frequency));
                    return true;
                case 5:
                    DialogHelper.showMessage(Activity_ProjectView.this, getString(R.string.best_ap), getString(R.string.info_map_bestap));
                    return true;
                default:
                    return false;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Action codes: 1 share the current map with legend, 3 spot-size dialog, 4 continue capturing,
     * 5 rename, 6 reopen the plan, 7 delete, 10 save or sign in. Other codes do nothing. A null
     * action would throw when the switch unboxes it.
     */
    @Override
    public void onActionSelected(Integer action) {
        Log.v("intcallbk","APV" + action);
        switch (action){
            case 1:
                // The share renders the map shown, as on screen.
                shareBitmap(composeLegendBitmap(renderShownMap()));
                break;
            case 3:
                // The "+" and "-" buttons redraw the map with larger or smaller spots, and the
                // cancel button has an empty listener.
                DialogUtils.showThreeButtonDialog(
                        Activity_ProjectView.this,
                        "+",
                        "-",
                        getResources().getString(R.string.cancel),
                        "Diameter of spot correction. Select action:",
                        (dialog, which) -> increaseSpotDiameter(dialog, which),
                        (dialog, which) -> decreaseSpotDiameter(dialog, which),
                        (dialog, which) -> onDialogCancel(dialog, which));
                break;
            case 4:
                // Opens the capture screen in "continue_heatmap" mode. Action 6 below uses
                // "created_plan" instead.
                openIndoorActivity(projectFileName, true);
                break;
            case 5:
                // The application context is used for file access, while the dialog is attached to
                // this activity.
                renameProject(appContext, projectFileName);
                break;
            case 10:
                saveProjectOrSignIn();
                break;
            case 6:
                openIndoorActivity(projectFileName, false);
                break;
            case 7:
                confirmDeleteProject(appContext, Activity_ProjectView.this, projectFileName);
        }
    }

    /**
     * Toggles the lower panel. ViewUtils.toggleVisibility gets true as its third argument when the
     * panel is not visible and false when it is. The view argument is not read.
     */
    public void show_UI(View viewToShow) {
        LinearLayout view = findViewById(R.id.linear_project_view);
        if (view.getVisibility() != View.VISIBLE) {

            ViewUtils.toggleVisibility(view, true, true);
        } else
            ViewUtils.toggleVisibility(view, true,false);

    }
}
