/*
 * Runs the older indoor survey under Robolectric at a fixed screen size. A plan bitmap is written
 * to the app's files, the device is connected through AppStart, and Activity_indoor is started
 * with a mode extra: created_plan, continue_heatmap, demo_click or load_image. Tests calibrate by
 * dragging markers, take samples with Start, white-list interfering networks, undo, save the
 * plan-named list files through FileListStore, and load them again. The local idle moves only the
 * looper clock, while lastScanLongAgo shifts the wall-clock scan start instead. The older drawing
 * screen, picked plans, the autosave timer (counted in HeatmapDatabase) and the InterferenceFilter
 * helpers are covered too.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import db.HeatmapDatabase;
import helpers.InterferenceFilter;

/** The older indoor survey, started as the host starts Activity_indoor, on a plan and a network of the test's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-mdpi")
public class IndoorActivityTest {

    /**
     * Events are in the view's own coordinates: down at 500,500, one move to the offset point,
     * then up there, so the view is dragged by dx, dy.
     */
    private static void drag(View marker, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 + dx, 500 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Advances only the main looper's clock by ms; no real time passes, unlike AppStart.idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void drawnPlanIsCalibratedMeasuredSavedAndContinued() throws Exception {
        AppStart.grantLocation();
        // HomeNet is the connected network; Neighbour, at 2442 MHz against 2437, is the one
        // interfering network the test expects.
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, Arrays.asList(
                AppStart.scanResult("HomeNet", "aa:bb:cc:00:00:01", -55, 2437),
                AppStart.scanResult("Neighbour", "aa:bb:cc:00:00:02", -60, 2442)));
        WifiManager wifi = (WifiManager) AppStart.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setNetworkId(1);
        Bitmap planBitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        planBitmap.eraseColor(Color.WHITE);
        // A 400x600 white PNG whose base name "plan" becomes the prefix of every saved list file.
        try (FileOutputStream out = AppStart.app().openFileOutput("plan.png", 0)) {
            planBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent(AppStart.app(), Activity_indoor.class)
                .putExtra("mode", "created_plan").putExtra("uri_string", "plan.png").putExtra("demo", 0);
        Activity_indoor indoor = Robolectric.buildActivity(Activity_indoor.class, start).setup().get();
        idle(100);

        // calibration: the two markers 2 m apart
        View marker = indoor.findViewById(R.id.imagemarker);
        View zoomMarker = indoor.findViewById(R.id.imagemarkerzoom);
        // A created plan opens in calibration, with the second marker visible.
        assertEquals(View.VISIBLE, zoomMarker.getVisibility());
        // A (60, 80) drag moves the marker about 100 px, but the distance is measured from the
        // markers' actual positions, not assumed.
        drag(zoomMarker, 60, 80);
        int[] p1 = indoor.getPointCoordinates(marker);
        int[] p2 = indoor.getPointCoordinates(zoomMarker);
        int distance = (int) Math.hypot(p1[0] - p2[0], p1[1] - p2[1]);
        ((EditText) indoor.findViewById(R.id.editScale)).setText("2");
        indoor.findViewById(R.id.button_zoom).performClick();
        // The scaled radius is (int)(distance / 2 m) / 2; for example, markers 100 px apart give
        // 50 px per metre and a radius of 25.
        assertEquals((int) (distance / 2f) / 2, indoor.getScaledRadius());
        assertEquals(View.GONE, zoomMarker.getVisibility());

        // the scan finds the neighbour on an overlapping channel; the user white-lists it
        idle(3500);
        AppStart.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(10);
        LinearLayout list = indoor.findViewById(R.id.linearLayoutInterf);
        // Only Neighbour is listed; the connected HomeNet is not counted as interference.
        assertEquals(1, list.getChildCount());
        ((CheckBox) list.getChildAt(0)).setChecked(true);

        // three samples at three marker positions, then undo the last
        for (int i = 0; i < 3; i++) {
            // Each Start is followed by 1.1 s of looper time, then the marker moves by (40, 30)
            // for the next spot.
            indoor.findViewById(R.id.button_start).performClick();
            idle(1100);
            drag(marker, 40, 30);
        }
        assertEquals(3, indoor.data_x.size());
        // Every sample records the connected RSSI of -55.
        assertEquals(Arrays.asList(-55, -55, -55), indoor.data_sig);
        // Undo drops only the last sample.
        indoor.findViewById(R.id.indoorFabUndo).performClick();
        assertEquals(2, indoor.data_x.size());

        // save: the old-format files, then the project view opens
        indoor.findViewById(R.id.indoorFabSave).performClick();
        // waitForDialog returns the dialog shown after the files are written.
        AlertDialog saved = waitForDialog();
        // The files are named after the plan with one extension per list: .x for x positions, .zsc
        // for the radius, .int_whitelist for the white list and .int for the counts per spot.
        assertEquals(indoor.data_x, FileListStore.loadIntegerList(indoor, "plan.x"));
        assertEquals(Arrays.asList(indoor.getScaledRadius()), FileListStore.loadIntegerList(indoor, "plan.zsc"));
        assertEquals(Arrays.asList("Neighbour"), FileListStore.loadStrings(indoor, "plan.int_whitelist"));
        // Both remaining spots count 0 interferers because Neighbour is white-listed.
        assertEquals(Arrays.asList(0, 0), FileListStore.loadIntegerList(indoor, "plan.int"));
        assertTrue(indoor.getFileStreamPath("plan.thb").exists());
        // The positive button opens the project view for plan.png.
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent view = shadowOf(indoor).getNextStartedActivity();
        assertEquals(Activity_ProjectView.class.getName(), view.getComponent().getClassName());
        assertEquals("plan.png", view.getStringExtra("filename"));

        // continuing the project reloads the spots and the white list
        Intent next = new Intent(AppStart.app(), Activity_indoor.class)
                .putExtra("mode", "continue_heatmap").putExtra("uri_string", "plan.png");
        // continue_heatmap reads the same plan-named files, so the spots match the first screen's.
        Activity_indoor continued = Robolectric.buildActivity(Activity_indoor.class, next).setup().get();
        assertEquals(indoor.data_x, continued.data_x);
        // The white list is private, so it is read through reflection.
        Field whiteList = Activity_indoor.class.getDeclaredField("interferingWhiteList");
        whiteList.setAccessible(true);
        assertEquals(Arrays.asList("Neighbour"), whiteList.get(continued));
    }

    @Test
    public void newSpotJoinsNearbySpotsAndUndoDropsItsJoins() {
        AppStart.grantLocation();
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, new ArrayList<>());
        // the demo plan starts calibrated (spot radius 150 px), so the spots below are all near
        Activity_indoor indoor = Robolectric.buildActivity(Activity_indoor.class,
                new Intent(AppStart.app(), Activity_indoor.class).putExtra("mode", "demo_click")).setup().get();
        idle(100);
        View marker = indoor.findViewById(R.id.imagemarker);
        for (int i = 0; i < 3; i++) {
            indoor.findViewById(R.id.button_start).performClick();
            idle(1100);
            drag(marker, 20, 0);
        }
        assertEquals(3, indoor.data_x.size());
        // After three spots the link lists read [1, 2, 2] and [0, 0, 1]: pairs (1,0), (2,0) and
        // (2,1), so the third spot joins both earlier ones.
        assertEquals(Arrays.asList(1, 2, 2), indoor.startIndices);
        assertEquals(Arrays.asList(0, 0, 1), indoor.endIndices);
        indoor.findViewById(R.id.indoorFabUndo).performClick();
        // Undoing the third spot sets its two links to -1 rather than removing them, so both lists
        // keep three entries.
        assertEquals(Arrays.asList(1, -1, -1), indoor.startIndices);
        assertEquals(Arrays.asList(0, -1, -1), indoor.endIndices);
    }

    @Test
    public void olderDrawingScreenHandsItsPlanToTheSurveyWithHelpTips() throws Exception {
        // The older drawing screen: its help button steps through four tips, each dismissed by
        // tapping its text.
        Activity_draw draw = Robolectric.buildActivity(Activity_draw.class).setup().get();
        idle(10);
        draw.findViewById(R.id.draw_help).performClick();
        for (String tip : new String[]{"Draw mode", "Select color", "Undo", "Save&start measuring"}) {
            idle(10);
            // The search covers the whole window, so the tip is found wherever it is attached.
            View shown = findText((android.view.ViewGroup) draw.getWindow().getDecorView(), tip);
            assertTrue(tip, shown != null);
            shown.performClick();
        }

        DrawView2 dv = draw.findViewById(R.id.view_draw);
        long t = SystemClock.uptimeMillis();
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 100, 0));
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 100, 0));
        draw.findViewById(R.id.drawFabSave).performClick();
        // The saved dialog's positive button starts Activity_indoor with created_plan and the
        // saved plan's file name.
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent plan = shadowOf(draw).getNextStartedActivity();
        assertEquals(Activity_indoor.class.getName(), plan.getComponent().getClassName());
        assertEquals("created_plan", plan.getStringExtra("mode"));
        String file = plan.getStringExtra("uri_string");
        // The named plan exists in the app's files folder.
        assertTrue(draw.getFileStreamPath(file).exists());

        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, new ArrayList<>());
        Activity_indoor indoor = Robolectric.buildActivity(Activity_indoor.class, plan).setup().get();
        idle(100);
        // the drawn plan is shown for calibration
        assertEquals(View.VISIBLE, indoor.findViewById(R.id.imagemarkerzoom).getVisibility());
        assertTrue(((android.widget.ImageView) indoor.findViewById(R.id.img)).getDrawable() != null);
    }

    private static View findText(android.view.ViewGroup group, String text) {
        // Depth-first search that returns the first TextView whose text equals the string, or null
        // if there is none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) child).getText())) {
                return child;
            }
            if (child instanceof android.view.ViewGroup) {
                View found = findText((android.view.ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedPlanStaysAfterRotation() throws Exception {
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, new ArrayList<>());
        // The image is written to the cache folder and handed back as a file URI, as a picker
        // would return it.
        File picked = new File(AppStart.app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<Activity_indoor> controller = Robolectric.buildActivity(Activity_indoor.class,
                new Intent(AppStart.app(), Activity_indoor.class).putExtra("mode", "load_image")).setup();
        // load_image starts a pick for result at once; the reply is fed back with the file URI.
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(10);
        // After recreate replays a rotation, the picked plan must still be in place.
        controller.recreate();
        idle(100);
        // the rotated screen shows the picked plan and does not ask for one again
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        // The image view shows the 300 px-wide picked bitmap.
        assertEquals(300, ((ImageView) controller.get().findViewById(R.id.img)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void eachScanTellsAfreshWhetherAStrongerAccessPointIsNear() throws Exception {
        AppStart.grantLocation();
        // A second access point of the same network, at -40, is stronger than the connected -55.
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, Arrays.asList(
                AppStart.scanResult("HomeNet", "aa:bb:cc:00:00:01", -55, 2437),
                AppStart.scanResult("HomeNet", "aa:bb:cc:00:00:03", -40, 2437)));
        WifiManager wifi = (WifiManager) AppStart.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setNetworkId(1);
        ActivityController<Activity_indoor> controller = Robolectric.buildActivity(Activity_indoor.class,
                new Intent(AppStart.app(), Activity_indoor.class).putExtra("mode", "demo_click")).setup();
        Activity_indoor indoor = controller.get();
        idle(3500);
        // The first sample is taken while the stronger access point is in the scan results.
        indoor.findViewById(R.id.button_start).performClick();
        // the next scan is still pending when the screen pauses
        shadowOf(wifi).setScanResults(new ArrayList<>());
        lastScanLongAgo(indoor);
        idle(3500);
        // The pause and resume fall while a scan is pending; later scans must still be taken
        // afterwards.
        controller.pause().resume();
        // Now only the connected access point is seen, so the second sample must report no
        // stronger one.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(AppStart.scanResult("HomeNet", "aa:bb:cc:00:00:01", -55, 2437))));
        lastScanLongAgo(indoor);
        idle(3500);
        indoor.findViewById(R.id.button_start).performClick();
        // bestNet holds one value per sample: 1 with a stronger access point in that scan and 0
        // without; a stale 1 in the second place would mean the old result was reused.
        assertEquals(Arrays.asList(1, 0), indoor.bestNet);
    }

    /** Moves the last scan's start (wall-clock time) 31 s back, past the 30 s between scans. */
    private static void lastScanLongAgo(Activity_indoor indoor) throws ReflectiveOperationException {
        // The field is private, so it is read and rewritten through reflection, 31000 ms lower
        // than before.
        Field start = Activity_indoor.class.getDeclaredField("startTimeStamp");
        start.setAccessible(true);
        start.setLong(indoor, start.getLong(indoor) - 31000);
    }

    @Test
    public void continuedProjectKeepsItsInterferenceCountsOnSave() throws Exception {
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, new ArrayList<>());
        try (FileOutputStream out = AppStart.app().openFileOutput("plan.png", 0)) {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One spot is written in the list files with an interference count of 3; no white-list
        // file is written.
        FileListStore.save(AppStart.app(), new ArrayList<>(Arrays.asList(100)), "plan.x");
        FileListStore.save(AppStart.app(), new ArrayList<>(Arrays.asList(100)), "plan.y");
        FileListStore.save(AppStart.app(), new ArrayList<>(Arrays.asList(-55)), "plan.sig");
        FileListStore.save(AppStart.app(), new ArrayList<>(Arrays.asList(3)), "plan.int");
        Activity_indoor continued = Robolectric.buildActivity(Activity_indoor.class, new Intent(AppStart.app(), Activity_indoor.class)
                .putExtra("mode", "continue_heatmap").putExtra("uri_string", "plan.png")).setup().get();
        continued.findViewById(R.id.indoorFabSave).performClick();
        // The saved count is the 3 written before, not a recomputed value.
        assertEquals(Arrays.asList(3), FileListStore.loadIntegerList(continued, "plan.int"));
    }

    @Test
    public void autosaveSavesOnceAMinuteWithoutTheSavedDialog() throws Exception {
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, new ArrayList<>());
        // Autosave is switched on before the screen starts.
        PreferenceManager.getDefaultSharedPreferences(AppStart.app()).edit().putBoolean("autosave", true).commit();
        Robolectric.buildActivity(Activity_indoor.class,
                new Intent(AppStart.app(), Activity_indoor.class).putExtra("mode", "demo_click")).setup();
        // The count is taken after 1 s of looper time; one more minute must add exactly one save.
        idle(1000);
        long before = saves();
        idle(60000);
        assertEquals(1, saves() - before);
        // Real sleeps between short idles give background work time to post a dialog; none may be
        // shown.
        for (int i = 0; i < 40; i++) {
            idle(10);
            Thread.sleep(50);
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** Each save of the survey records one "entry" row before its spots. */
    private static long saves() {
        // Counts rows named 'entry' in the heatmap table, through a new helper on the same
        // application.
        return DatabaseUtils.queryNumEntries(new HeatmapDatabase(AppStart.app()).getReadableDatabase(), "heatmap", "name = 'entry'");
    }

    @Test
    public void interferenceCountsLeaveOutWhiteListedNetworks() {
        ArrayList<ArrayList<String>> perSpot = new ArrayList<>();
        perSpot.add(new ArrayList<>(Arrays.asList("A", "B")));
        perSpot.add(new ArrayList<>());
        perSpot.add(new ArrayList<>(Arrays.asList("B")));
        ArrayList<String> whiteList = new ArrayList<>(Arrays.asList("B"));
        // Per spot: A and B minus the white-listed B gives 1, the empty spot gives 0, and B alone
        // gives 0.
        assertEquals(Arrays.asList(1, 0, 0), InterferenceFilter.countPerSpot(perSpot, whiteList));
        // nonWhitelisted drops the listed names and keeps the rest.
        assertEquals(Arrays.asList("A"), InterferenceFilter.nonWhitelisted(perSpot.get(0), whiteList));
    }

    private static AlertDialog waitForDialog() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Dialogs already shown are counted first, so only a dialog shown after the call is
        // returned.
        int before = ShadowDialog.getShownDialogs().size();
        while (System.currentTimeMillis() < end) {
            idle(10);
            if (ShadowDialog.getShownDialogs().size() > before) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(50);
        }
        // After 10 s without a new dialog the test fails.
        throw new AssertionError("no saved dialog");
    }
}
