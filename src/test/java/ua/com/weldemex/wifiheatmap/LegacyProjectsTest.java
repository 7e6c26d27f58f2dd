/*
 * Tests the one-time move of projects from the old file-based format into the Room database, and
 * the reverter that undoes it, by driving the main screen under Robolectric. Each old project is a
 * set of Java-serialized integer lists, one file per field, named after the project with the
 * suffixes in SUFFIXES. Opening the project list first shows the converter screen, which writes
 * Room rows, renames the old files and sets the "wasrun" flag in the "project_converter"
 * preferences. The reverter clears that flag and renames the files back, so the next opening of
 * the list converts again. The helpers at the end write these files into the app's private files
 * directory.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;
import ua.com.weldemex.wifiheatmap.ui.legacyConvertres.project_converter;

/** Indoor projects of the old file-based versions: converted into Room when the list opens, and reverted. */
@RunWith(RobolectricTestRunner.class)
public class LegacyProjectsTest {

    /**
     * The position k of a suffix is also the tens digit of that list's values in writeOldProject:
     * x holds 0.., y holds 10.., sig 20.., mcs 30.., freq 80.., xy_start 90...
     */
    static final String[] SUFFIXES = {"x", "y", "sig", "mcs", "ping", "int", "best", "rad", "freq", "xy_start", "xy_end", "zsc"};

    @Test
    public void openingTheListConvertsOldProjectsOnceAndTheReverterBringsThemBack() throws Exception {
        // Both projects get full lists first; the empty "attic.x" written next replaces attic's x
        // list, so attic ends up with no points.
        writeOldProject("home", 3);
        writeOldProject("attic", 2);
        writeList("attic.x");
        // The project's image; the converted row is expected to point at this file's absolute
        // path.
        try (OutputStream out = AppStart.app().openFileOutput("home.png", Context.MODE_PRIVATE)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            NavController nav = ProjectListTest.openList(activity, 200);
            // The first opening lands on the converter rather than the list.
            assertEquals(R.id.project_converter, nav.getCurrentDestination().getId());
            TextView count = activity.findViewById(R.id.tvCount);
            // Waits at most 50 rounds of idle(100) for the converter to move on to the list.
            for (int tries = 0; tries < 50 && nav.getCurrentDestination().getId() != R.id.projectListContainerFragment; tries++) {
                AppStart.idle(100);
            }
            assertEquals(R.id.projectListContainerFragment, nav.getCurrentDestination().getId());
            // Both old projects are counted and both are handled, although only home becomes a
            // Room row.
            assertEquals("2/2", count.getText().toString());

            List<Project_item> projects = ProjectListTest.db().getProjectItemDao().getProjectsByType(0);
            assertEquals(1, projects.size());
            Project_item home = projects.get(0);
            assertEquals(activity.getString(R.string.project) + "home.wfh", home.name);
            assertEquals(file("home.png").getAbsolutePath(), home.filename);
            assertEquals(3, home.measures_count);
            List<wifiDataIndoor> points = ProjectListTest.db().getWifiDataIndoorDao().getIndoorDataByProject(home.theKey);
            assertEquals(3, points.size());
            // The order of points from the DAO is not fixed, so the point with x == 1 is picked
            // out. With n = 1 the expected values are x 1, y 11, rssi 21 (sig), link speed 31
            // (mcs), frequency 81 (freq) and grid x 91 (xy_start).
            wifiDataIndoor second = points.get(0).getX() == 1 ? points.get(0) : points.get(1);
            assertEquals(1, second.getX());
            assertEquals(11, second.getY());
            assertEquals(21, second.getRssi());
            assertEquals(31, second.getLinkSpeed());
            assertEquals(81, second.getFrequency());
            assertEquals(91, second.getGridX());
            ProjectListTest.assertNames(activity, 0, Arrays.asList(home.name));

            // After conversion the ".mcs" file is renamed to ".mc". Attic is renamed too, although
            // it got no row.
            assertTrue(file("home.mc").exists());
            assertFalse(file("home.mcs").exists());
            assertTrue(file("attic.mc").exists());
            assertTrue(AppStart.app().getSharedPreferences("project_converter", Context.MODE_PRIVATE).getBoolean("wasrun", false));

            // a second opening converts nothing
            nav.navigate(R.id.mainScrollingFragment);
            AppStart.idle(300);
            ProjectListTest.openList(activity);
            assertEquals(R.id.projectListContainerFragment, nav.getCurrentDestination().getId());
            assertEquals(1, ProjectListTest.db().getProjectItemDao().getProjectsByType(0).size());

            // The reverter turns home.mc back into home.mcs and clears the flag that the converter
            // had set.
            nav.navigate(R.id.project_reverter);
            AppStart.idle(1000);
            assertTrue(file("home.mcs").exists());
            assertFalse(file("home.mc").exists());
            // a project without points stays converted
            assertTrue(file("attic.mc").exists());
            assertFalse(AppStart.app().getSharedPreferences("project_converter", Context.MODE_PRIVATE).getBoolean("wasrun", true));
            // back on the list, the conversion is offered again
            nav.popBackStack();
            AppStart.idle(300);
            assertEquals(R.id.project_converter, nav.getCurrentDestination().getId());
            // Gives the restarted conversion time to finish before the controller closes.
            AppStart.idle(2000);
        }
    }

    @Test
    public void oldProjectsWithoutPointsAreOnlyRenamedAndTheConverterLeavesAtOnce() throws Exception {
        // Only an empty x list is written, so the project has no points; the list opens at once
        // and no row is made.
        writeOldProject("attic", 2);
        writeList("attic.x");
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            NavController nav = ProjectListTest.openList(activity);
            assertEquals(R.id.projectListContainerFragment, nav.getCurrentDestination().getId());
            assertEquals(0, ProjectListTest.db().getProjectItemDao().getProjectsByType(0).size());
            assertTrue(file("attic.mc").exists());
            assertFalse(file("attic.mcs").exists());
        }
    }

    @Test
    public void twoProjectsOneWithAShortListAreConvertedTheListStaysAndTheReverterSaysDone() throws Exception {
        writeOldProject("home", 3);
        writeOldProject("garage", 3);
        // The garage signal list gets two values where three are expected.
        writeList("garage.sig", 20, 21);
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            NavController nav = ProjectListTest.openList(activity, 200);
            waitForList(nav);
            AppStart.idle(1500);
            // the converter leaves once: the list stays
            assertEquals(R.id.projectListContainerFragment, nav.getCurrentDestination().getId());
            List<Project_item> projects = ProjectListTest.db().getProjectItemDao().getProjectsByType(0);
            assertEquals(2, projects.size());
            Project_item garage = projects.get(0).name.endsWith("garage.wfh") ? projects.get(0) : projects.get(1);
            List<wifiDataIndoor> points = ProjectListTest.db().getWifiDataIndoorDao().getIndoorDataByProject(garage.theKey);
            assertEquals(3, points.size());
            for (wifiDataIndoor point : points) {
                // A point without a signal value gets 0. With k = 2 the stored values are 20 and
                // 21, so x 0 gives 20, x 1 gives 21 and x 2 gives 0.
                assertEquals(point.getX() == 2 ? 0 : 20 + point.getX(), point.getRssi());
            }

            nav.navigate(R.id.project_reverter);
            AppStart.idle(1000);
            // Here the reverter shows a dialog. Its positive button leads back to the converter,
            // which then moves on to the list.
            AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(done.isShowing());
            done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle(300);
            assertEquals(R.id.project_converter, nav.getCurrentDestination().getId());
            waitForList(nav);
        }
    }

    @Test
    public void aBigProjectIsConvertedOnceAndRenamedThoughTheUserResumesAndLeaves() throws Exception {
        // 2000 points, so the conversion is still running while the activity is paused, resumed
        // and the screen is left.
        writeOldProject("hall", 2000);
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            NavController nav = ProjectListTest.openList(activity, 200);
            assertEquals(R.id.project_converter, nav.getCurrentDestination().getId());
            controller.pause().resume();
            nav.popBackStack();
            // The rename to ".mc" proves the conversion ran to its end even though the screen was
            // left.
            for (int tries = 0; tries < 100 && !file("hall.mc").exists(); tries++) {
                AppStart.idle(100);
            }
            assertTrue(file("hall.mc").exists());
            AppStart.idle(1500);
            // Exactly one row, so the resume did not start a second conversion.
            assertEquals(1, ProjectListTest.db().getProjectItemDao().getProjectsByType(0).size());
        }
    }

    /**
     * Polls at most 100 rounds of idle(100) until the list is the current destination, and returns
     * quietly if it never gets there.
     */
    static void waitForList(NavController nav) {
        for (int tries = 0; tries < 100 && nav.getCurrentDestination().getId() != R.id.projectListContainerFragment; tries++) {
            AppStart.idle(100);
        }
    }

    @Test
    public void readIntListReadsTheOldListsAndGivesAnEmptyListForWhatItCannotRead() throws Exception {
        Context context = AppStart.app();
        writeList("a.x", 5, -7);
        // Integer lists are returned as stored, negative values included.
        assertEquals(Arrays.asList(5, -7), project_converter.readIntList(context, "a.x"));
        writeList("a.y");
        assertTrue(project_converter.readIntList(context, "a.y").isEmpty());
        // A list of numeric strings is parsed into integers.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("a.sig", Context.MODE_PRIVATE))) {
            out.writeObject(new ArrayList<>(Arrays.asList("12", "-3")));
        }
        assertEquals(Arrays.asList(12, -3), project_converter.readIntList(context, "a.sig"));
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("a.mcs", Context.MODE_PRIVATE))) {
            out.writeObject(new ArrayList<>(Arrays.asList("fast")));
        }
        // A string that is not a number makes the whole result empty. A missing file and a null
        // name also give an empty list rather than an error.
        assertTrue(project_converter.readIntList(context, "a.mcs").isEmpty());
        assertTrue(project_converter.readIntList(context, "missing.x").isEmpty());
        assertTrue(project_converter.readIntList(context, null).isEmpty());
    }

    /** One file per value as the old versions wrote them; the n-th value of list k is 10 * k + n. */
    static void writeOldProject(String name, int points) throws Exception {
        for (int k = 0; k < SUFFIXES.length; k++) {
            Integer[] values = new Integer[points];
            for (int n = 0; n < points; n++) {
                values[n] = 10 * k + n;
            }
            writeList(name + "." + SUFFIXES[k], values);
        }
    }

    /**
     * Writes the values as one serialized ArrayList, in the form readIntList and the converter
     * read. An existing file of that name is overwritten.
     */
    static void writeList(String name, Integer... values) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(AppStart.app().openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(new ArrayList<>(Arrays.asList(values)));
        }
    }

    static File file(String name) {
        // Resolves the name inside the app's private files directory, where openFileOutput writes.
        return AppStart.app().getFileStreamPath(name);
    }
}
