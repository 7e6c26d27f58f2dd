/*
 * Drives the indoor survey screen under Robolectric with native graphics. Each test fakes a Wi-Fi
 * connection with connect, launches the main activity, and creates a project whose plan is a white
 * PNG. It then navigates to the survey fragment and presses its start button through record.
 * Results are checked by reading the saved rows back from the Room DAOs and sampling pixels of the
 * plan bitmap the fragment shows. IndoorViewerTest reuses connect, projectWithPlan and project,
 * and connect must run before a record for that sample to carry the new values.
 */
package ua.com.weldemex.wifiheatmap.ui.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.AppStart;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;
import wifi.heatmap.viewmodel.NetworkEntry;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

/** Samples recorded at marker positions, undo, spot radius, whitelist and the free limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndoorSurveyTest {

    @Test
    public void samplesAtThreeMarkerPositionsUndoRadiusAndWhitelist() throws Exception {
        // The first sample is taken at -50 dBm and link speed 300 on 2437 MHz; each later connect
        // call changes only what the following record sees.
        connect(-50, 300, 2437);
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = projectWithPlan("Office");
            indoor survey = openSurvey(activity, id);

            record(survey);
            connect(-65, 150, 2437);
            // The pause lets the screen pick up the new reading before the tint is compared and
            // before the next sample is taken.
            AppStart.idle(1200);
            // the start button is tinted with the signal's colour; its icon keeps its own
            assertEquals(survey.binding.tvSignal.getCurrentTextColor(), survey.binding.buttonStart.getBackgroundTintList().getDefaultColor());
            assertEquals(null, survey.binding.buttonStart.getColorFilter());
            // Moves the marker 60 view px to the right and none down, so b should share a's y and
            // sit about 120 plan px to its right.
            drag(survey.binding.imageMarker, 60, 0);
            record(survey);
            // Switching to 5180 shows that frequency is stored per sample, since the third row
            // must carry it while the first two do not.
            connect(-80, 54, 5180);
            AppStart.idle(1200);
            drag(survey.binding.imageMarker, -120, 30);
            record(survey);

            // The test takes the DAO's list order as record order, which the a, b, c naming
            // depends on.
            List<wifiDataIndoor> rows = rows(id);
            assertEquals(3, rows.size());
            wifiDataIndoor a = rows.get(0), b = rows.get(1), c = rows.get(2);
            assertEquals(Arrays.asList(-50, -65, -80), Arrays.asList(a.getRssi(), b.getRssi(), c.getRssi()));
            assertEquals(Arrays.asList(300, 150, 54), Arrays.asList(a.getLinkSpeed(), b.getLinkSpeed(), c.getLinkSpeed()));
            assertEquals(5180, c.getFrequency());
            assertEquals("aa:bb:cc:00:00:01", c.getBssid());
            // A radius of 20 is what a sample gets before the radius dialog is used; the dialog
            // later raises it to 40.
            assertEquals(20, c.getRadius());
            // the plan (640 px) is shown 320 px wide: 60 view px of marker travel are ~120 plan px
            assertEquals(120, b.getX() - a.getX(), 8);
            assertEquals(a.getY(), b.getY());
            // The second drag of -120, 30 view px becomes -240, 60 plan px at the same 2x scale,
            // with tolerances for rounding of the touch position.
            assertEquals(-240, c.getX() - b.getX(), 8);
            assertEquals(60, c.getY() - b.getY(), 5);
            // On an all-white plan any non-white pixel at a sample's own coordinates proves a spot
            // was painted there.
            for (wifiDataIndoor s : rows) assertNotEquals(Color.WHITE, shown(survey).getPixel(s.getX(), s.getY()));
            // A pixel 25 px below the first sample lies outside a radius-20 spot, so it must stay
            // white.
            assertEquals(Color.WHITE, shown(survey).getPixel(a.getX(), a.getY() + 25));

            // undo removes the last row and its spot
            shadowOf(activity).clickMenuItem(R.id.undo);
            AppStart.idle(800);
            assertEquals(2, rows(id).size());
            // Undo must also redraw the plan without c's spot, while b's spot stays painted.
            assertEquals(Color.WHITE, shown(survey).getPixel(c.getX(), c.getY()));
            assertNotEquals(Color.WHITE, shown(survey).getPixel(b.getX(), b.getY()));

            // radius 2x: saved on the project, the next spot is drawn twice as wide
            shadowOf(activity).clickMenuItem(R.id.radius);
            AlertDialog radius = (AlertDialog) ShadowDialog.getLatestDialog();
            // Picks item 2 of the radius list, the 2x choice, and the positive button then
            // confirms it.
            radius.getListView().performItemClick(null, 2, 2);
            radius.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle(200);
            // The project's scale field holds the new radius, 40.
            assertEquals(40, project(id).scale);
            record(survey);
            // Undo left two rows, so the fresh sample is at index 2.
            wifiDataIndoor d = rows(id).get(2);
            assertEquals(40, d.getRadius());
            // A point 30 px below the centre is outside a radius-20 spot but inside a radius-40
            // one, which proves the wider drawing.
            assertNotEquals(Color.WHITE, shown(survey).getPixel(d.getX(), d.getY() + 30));

            // whitelisting the interfering neighbour saves it on the project
            View chip = survey.binding.interferingContainer.getChildAt(0);
            // The chip's second child shows the SSID padded with a space on each side.
            assertEquals(" Neighbour ", ((TextView) ((android.view.ViewGroup) chip).getChildAt(1)).getText().toString());
            chip.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle(1200);
            // The stored whitelist holds the bare SSID without the padding.
            assertEquals(Arrays.asList("Neighbour"), project(id).interfering_whitelist);
            // The fragment's whitelistedNetworks list must mirror the project change, with the
            // entry marked active.
            List<NetworkEntry> listed = survey.whitelistedNetworks;
            assertEquals(1, listed.size());
            assertEquals("Neighbour", listed.get(0).getSsid());
            assertTrue(listed.get(0).getActive());
        }
    }

    @Test
    public void startWithoutAPlanRecordsNothing() throws Exception {
        connect(-50, 300, 2437);
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            // This project never gets a plan file, so the survey opens without an image.
            int id = IndoorPlanTest.newProject("NoPlan");
            record(openSurvey(controller.get(), id));
            assertEquals(0, rows(id).size());
        }
    }

    @Test
    public void lockedSessionRefusesThe52ndSampleUntilAPurchaseUnlocksIt() throws Exception {
        connect(-50, 300, 2437);
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = projectWithPlan("Big");
            // Fifty-one rows at x 10 to 60 fill the free allowance, so the next record would be
            // the 52nd sample.
            for (int i = 0; i < 51; i++) {
                Activity_MainScreen.getDatabase().getWifiDataIndoorDao().insertIndoorData(new wifiDataIndoor(10 + i, 10, 0, 0, 20, 100, 1, 1,
                        new ArrayList<>(), true, -60, "b", "s", 2437, 0, "", id));
            }
            indoor survey = openSurvey(activity, id);
            record(survey);
            // The refused sample adds no row, and a dialog with the limit message is shown
            // instead.
            assertEquals(51, rows(id).size());
            AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Free version limit", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
            refused.dismiss();

            // The purchase is registered on the activity's shared view model, and the open survey
            // unlocks without being reopened.
            new ViewModelProvider(activity).get(WifiInfoViewModel.class).addPurchase("com.ua.weldemex.wifiheatmap.premium");
            AppStart.idle(200);
            record(survey);
            assertEquals(52, rows(id).size());
        }
    }

    /**
     * Grants location, then connects to HomeNet with the given values; the scan also lists
     * Neighbour at -70 dBm on the same frequency, and that network becomes the interfering chip in
     * the first test.
     */
    static void connect(int rssi, int linkSpeed, int freq) {
        AppStart.grantLocation();
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", rssi, linkSpeed, freq, Arrays.asList(
                AppStart.scanResult("HomeNet", "aa:bb:cc:00:00:01", rssi, freq),
                AppStart.scanResult("Neighbour", "aa:bb:cc:00:00:02", -70, freq)));
    }

    /** A project whose plan is a white 640x400 image, as the plan screen leaves it. */
    static int projectWithPlan(String name) throws Exception {
        int id = IndoorPlanTest.newProject(name);
        Bitmap plan = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        plan.eraseColor(Color.WHITE);
        // The file is named after the project, so each test's plan gets its own file.
        File file = new File(AppStart.app().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            plan.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Points the project's filename at the PNG, which openSurvey then passes to the fragment
        // as "img".
        Activity_MainScreen.getDatabase().getProjectItemDao().updateFilename(id, file.getPath());
        return id;
    }

    /**
     * Opens the survey as navigation does, with the project id, zoom 20 and the plan path, then
     * waits for the fragment to load before returning it.
     */
    static indoor openSurvey(Activity_MainScreen activity, int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("zoom", 20);
        args.putString("img", project(id).filename);
        AppStart.nav(activity).navigate(R.id.indoor, args);
        AppStart.idle(1500);
        return (indoor) IndoorPlanTest.current(activity);
    }

    static Project_item project(int id) {
        return Activity_MainScreen.getDatabase().getProjectItemDao().getProjectByKey(id).get(0);
    }

    static List<wifiDataIndoor> rows(int id) {
        return Activity_MainScreen.getDatabase().getWifiDataIndoorDao().getIndoorDataByProject(id);
    }

    /**
     * Taps start once and waits 300 ms so the sample is saved and drawn before the caller asserts.
     */
    static void record(indoor survey) {
        survey.binding.buttonStart.performClick();
        AppStart.idle(300);
    }

    /**
     * Sample x, y values are used directly as pixel coordinates in this bitmap.
     */
    static Bitmap shown(indoor survey) {
        return ((BitmapDrawable) survey.binding.imgPlanDrawing.getDrawable()).getBitmap();
    }

    /** Drags the marker by dx, dy as a finger does. */
    static void drag(View marker, int dx, int dy) {
        // Sends down, move and up at 50 ms steps from a fixed view-local point (100, 100), so only
        // dx and dy matter for the marker's travel.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0);
        marker.dispatchTouchEvent(down);
        marker.dispatchTouchEvent(move);
        marker.dispatchTouchEvent(up);
        AppStart.idle(200);
    }
}
