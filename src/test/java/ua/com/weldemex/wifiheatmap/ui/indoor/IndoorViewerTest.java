/*
 * Checks the read-only heatmap viewer. Tests insert samples straight into the database with sample
 * and open indoor_viewonly with arguments built the way the project list builds them. They then
 * switch display modes with the six chips and compare colours at the sample positions, plus the
 * legend's texts, colours, row visibility and average guideline, against values from SignalLevels
 * and ColorIndex. Every colour check goes through assertSpot, which expects spots blended at alpha
 * 100 over the white plan. Connection, plan creation and project lookup come from
 * IndoorSurveyTest.
 */
package ua.com.weldemex.wifiheatmap.ui.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.databinding.LegendBinding;
import app.heatmap.ColorIndex;
import app.heatmap.SignalLevels;
import app.projects.ProjectListNavigationActions;
import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.AppStart;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;
import wifi.heatmap.viewmodel.NetworkEntry;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

/** A finished project's heatmap in six modes with its legend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndoorViewerTest {

    @Test
    public void sixChipsRedrawTheHeatmapAndSetTheLegend() throws Exception {
        IndoorSurveyTest.connect(-50, 300, 2437);
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = IndoorSurveyTest.projectWithPlan("Done");
            // a is strong, fast, low-ping, best AP, with one interferer; b is weak, slow,
            // high-ping, on 5 GHz, not best and with no interferers, so every mode should colour
            // them differently.
            wifiDataIndoor a = sample(id, 100, 100, -50, 300, 10, 2437, true, "Neighbour");
            wifiDataIndoor b = sample(id, 400, 300, -80, 20, 120, 5180, false);
            indoor_viewonly viewer = openViewer(activity, id);
            // opened in signal mode
            assertSpot(viewer, a, SignalLevels.colorForSignal(-50, 0, 0));
            // chips 5 and 6 need the unlock
            assertTrue(!viewer.binding.chip5.isEnabled());
            new ViewModelProvider(activity).get(WifiInfoViewModel.class).addPurchase("com.ua.weldemex.wifiheatmap.premium");
            AppStart.idle(200);
            assertTrue(viewer.binding.chip5.isEnabled() && viewer.binding.chip6.isEnabled());

            LegendBinding legend = viewer.binding.legendTable;
            int[] signal = SignalLevels.signalThresholds();
            View[] chips = {viewer.binding.chip1, viewer.binding.chip2, viewer.binding.chip3, viewer.binding.chip4, viewer.binding.chip5, viewer.binding.chip6};
            // For each chip the expected colours of a and b: in interfering mode a has one
            // interferer and b none, and in best-AP mode level 1 marks the best AP and level 5
            // marks the others.
            int[][] spotColors = {
                    {SignalLevels.colorForSignal(-50, 0, 0), SignalLevels.colorForSignal(-80, 0, 0)},
                    {SignalLevels.colorForCoverage(300), SignalLevels.colorForCoverage(20)},
                    {SignalLevels.colorForRate(10), SignalLevels.colorForRate(120)},
                    {SignalLevels.colorForDistance(1), SignalLevels.colorForDistance(0)},
                    {SignalLevels.colorForChannel(2437, Frequencies.of(a, b)), SignalLevels.colorForChannel(5180, Frequencies.of(a, b))},
                    {ColorIndex.colorForLevel(1), ColorIndex.colorForLevel(5)}};
            // Legend labels for rows 1, 3 and 5 in the first four modes: signal thresholds 0, 2
            // and 4, speed falling from 200, ping rising from 30, and interferer counts 1, 3 and
            // 5.
            String[][] levels = {
                    {"" + signal[0], "" + signal[2], "" + signal[4]},
                    {"200", "50", "1"},
                    {"30", "100", "200"},
                    {"1", "3", "5"}};
            String[] units = {"dBm", activity.getString(R.string.mbps), activity.getString(R.string.ms), "#"};
            // Walking from mode 5 down to 0 clicks each chip after a different mode and ends in
            // signal mode, which the header checks after the loop rely on.
            for (int mode = 5; mode >= 0; mode--) {
                chips[mode].performClick();
                AppStart.idle(200);
                assertSpot(viewer, a, spotColors[mode][0]);
                assertSpot(viewer, b, spotColors[mode][1]);
                // The frequency and best-AP legends have a different row layout, so they are
                // checked separately after the loop.
                if (mode < 4) {
                    assertEquals(levels[mode][0], text(legend.level1Text));
                    assertEquals(levels[mode][1], text(legend.level3Text));
                    assertEquals(levels[mode][2], text(legend.level5Text));
                    assertEquals(units[mode], text(legend.unitText));
                    // the default three-colour palette hides levels 2 and 4
                    assertEquals(View.GONE, legend.level2Row.getVisibility());
                    assertEquals(View.VISIBLE, legend.noSignalRow.getVisibility());
                }
            }
            // signal mode; the average marker sits at the samples' average
            assertEquals(activity.getString(R.string.average) + ": -65", text(viewer.binding.legendHeader.textViewAverageMarker));
            assertEquals(activity.getString(R.string.signal_level_dbm), text(viewer.binding.legendHeader.titleText));
            assertEquals(ColorIndex.colorForLevel(1), color(legend.level1Color));
            assertEquals(activity.getString(R.string.no_signal), text(legend.noSignalText));

            // Speed average (300 + 20) / 2 = 160; on a 1 to 200 scale with high values on the left
            // the guideline sits at 1 - (160 - 1) / (200 - 1), about 0.20.
            chips[1].performClick(); // speed: average 160 of 1..200, higher on the left
            assertEquals(activity.getString(R.string.average) + ": 160", text(viewer.binding.legendHeader.textViewAverageMarker));
            assertEquals(1 - 159f / 199, guide(viewer), 0.01);
            // Ping average (10 + 120) / 2 = 65 gives (65 - 30) / (200 - 30) = 35/170, about 0.21,
            // with low values on the left.
            chips[2].performClick(); // ping: average 65 of 30..200
            assertEquals(activity.getString(R.string.average) + ": 65", text(viewer.binding.legendHeader.textViewAverageMarker));
            assertEquals(35f / 170, guide(viewer), 0.01);

            // In interfering mode row 1 takes level 5's colour, because more interferers is worse.
            chips[3].performClick(); // interfering: colours reversed, "clean" row
            assertEquals(ColorIndex.colorForLevel(5), color(legend.level1Color));
            assertEquals(activity.getString(R.string.clean), text(legend.noSignalText));

            // Two distinct frequencies fill two rows, and row 3 is hidden.
            chips[4].performClick(); // frequency: one row per frequency
            assertEquals(new HashSet<>(Arrays.asList("2437", "5180")), new HashSet<>(Arrays.asList(text(legend.level1Text), text(legend.level2Text))));
            assertEquals(View.VISIBLE, legend.level2Row.getVisibility());
            assertEquals(View.GONE, legend.level3Row.getVisibility());

            chips[5].performClick(); // best AP: two rows
            assertEquals(activity.getString(R.string.best_ap), text(legend.level1Text));
            assertEquals(activity.getString(R.string.not_best_ap), text(legend.level5Text));
            assertEquals(View.GONE, legend.noSignalRow.getVisibility());

            // the details item explains the mode shown
            shadowOf(activity).clickMenuItem(R.id.detailsmenu);
            AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.info_map_bestap), text(details.findViewById(android.R.id.message)));
        }
    }

    @Test
    public void whitelistedInterfererIsNotCounted() throws Exception {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = IndoorSurveyTest.projectWithPlan("Clean");
            // Neighbour is whitelisted before opening, so a counts zero interferers and b counts
            // only Other.
            Activity_MainScreen.getDatabase().getProjectItemDao().updateWhitelist(id, new ArrayList<>(Arrays.asList("Neighbour")));
            wifiDataIndoor a = sample(id, 100, 100, -50, 300, 10, 2437, true, "Neighbour");
            wifiDataIndoor b = sample(id, 400, 300, -50, 300, 10, 2437, true, "Neighbour", "Other");
            indoor_viewonly viewer = openViewer(activity, id);
            viewer.binding.chip4.performClick();
            AppStart.idle(200);
            assertSpot(viewer, a, SignalLevels.colorForDistance(0));
            assertSpot(viewer, b, SignalLevels.colorForDistance(1));
        }
    }

    @Test
    public void projectWithoutPlanSaysSo() throws Exception {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            // A project with no plan file opens with an info dialog instead of a heatmap.
            int id = IndoorPlanTest.newProject("Empty");
            openViewer(activity, id);
            AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.empty_image), text(info.findViewById(android.R.id.message)));
        }
    }

    @Test
    public void viewerWithoutAProjectTakesChipTaps() {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            // Navigates with no arguments at all; a chip tap must still update the legend's unit.
            AppStart.nav(activity).navigate(R.id.indoor_viewonly);
            AppStart.idle(500);
            indoor_viewonly viewer = (indoor_viewonly) IndoorPlanTest.current(activity);
            viewer.binding.chip2.performClick();
            assertEquals(activity.getString(R.string.mbps), text(viewer.binding.legendTable.unitText));
        }
    }

    /** Opens the viewer as the project list does, with the project as "theProject". */
    static indoor_viewonly openViewer(Activity_MainScreen activity, int id) {
        Project_item project = IndoorSurveyTest.project(id);
        // Uses the generated navigation action so the argument key and type match what the viewer
        // reads.
        AppStart.nav(activity).navigate(R.id.indoor_viewonly,
                ProjectListNavigationActions.toIndoorViewonlyAction().setTheProject(project).getArguments());
        AppStart.idle(1500);
        return (indoor_viewonly) IndoorPlanTest.current(activity);
    }

    /**
     * Stores a sample with radius 20 and the given values; each named interferer is added as a -70
     * dBm entry, and the same object is returned so callers can read its x, y.
     */
    static wifiDataIndoor sample(int id, int x, int y, int rssi, int speed, double ping, int freq, boolean best, String... interferers) {
        ArrayList<NetworkEntry> list = new ArrayList<>();
        for (String s : interferers) list.add(new NetworkEntry(s, -70, 6, false));
        wifiDataIndoor d = new wifiDataIndoor(x, y, 0, 0, 20, speed, ping, 5, list, best, rssi, "aa:bb", "HomeNet", freq, 0, "", id);
        Activity_MainScreen.getDatabase().getWifiDataIndoorDao().insertIndoorData(d);
        return d;
    }

    /** The spot's colour drawn at alpha 100 over the white plan. */
    static void assertSpot(indoor_viewonly viewer, wifiDataIndoor s, int color) {
        Bitmap shown = ((BitmapDrawable) viewer.binding.imgPlanDrawing.getDrawable()).getBitmap();
        int p = shown.getPixel(s.getX(), s.getY());
        int[] want = {Color.red(color), Color.green(color), Color.blue(color)};
        int[] got = {Color.red(p), Color.green(p), Color.blue(p)};
        for (int i = 0; i < 3; i++) {
            // Each channel is expected at 255 - (255 - c) * 100 / 255 in integer math, with a
            // tolerance of 3; for example, a pure red spot (255, 0, 0) gives (255, 155, 155).
            assertEquals("spot colour", 255 - (255 - want[i]) * 100 / 255, got[i], 3);
        }
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static float guide(indoor_viewonly viewer) {
        // guidePercent is the guideline's fraction from 0 to 1 across the legend header, which the
        // average tests compare with the expected fraction.
        return ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) viewer.binding.legendHeader.legendAverageGuideline.getLayoutParams()).guidePercent;
    }

    static int color(View v) {
        // Reads the legend swatch's colour from its ColorDrawable background.
        return ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
    }

    static class Frequencies {
        /**
         * Collects the samples' frequencies in argument order, the list colorForChannel takes as
         * its second argument.
         */
        static ArrayList<Integer> of(wifiDataIndoor... s) {
            ArrayList<Integer> frequencies = new ArrayList<>();
            for (wifiDataIndoor d : s) frequencies.add(d.getFrequency());
            return frequencies;
        }
    }
}
